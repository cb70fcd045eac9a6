package unnamed;

import org.microemu.app.Headless;

/**
 * Sets up MicroEmulator's device once, so that the lcdui classes work without a display.
 */
final class Device {

    private static boolean started = false;

    static synchronized void start() {
        // Several test classes call this, and the headless device is started only once per JVM.
        if (!started) {
            Headless.main(new String[0]);
            started = true;
        }
    }
}
