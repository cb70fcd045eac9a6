/*
 * Runs the game's menu and level screens. The first startApp builds the menu view and starts its
 * thread, and registers this midlet with the menu core, so menu commands that name no menu come to
 * commandAction. "play" builds a level, pauses the menu and shows the level. The level's Back
 * stops the level and returns to the menu, and "exit" stops both threads. Whether level is null is
 * the one shared sign of whether a level is running.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The program: shows the menu, and takes its "play" and "exit" commands and the level's Back.
 */
public final class GameMidlet extends MIDlet implements CommandListener {

    private GameView view = null;

    /**
     * Non-null only from a successful "play" until Back. startApp and destroyApp use it to decide
     * what to show and what to stop.
     */
    private LevelView level = null;

    protected final void startApp() {
        if (view == null) {
            view = new GameView();
            com.jarbull.jbf.a.a().a(this);
            new Thread(view).start();
        }
        // on a resume, the level goes on where one is running
        view.paused = level != null;
        Display.getDisplay(this).setCurrent(level != null ? level : view);
    }

    protected final void pauseApp() {
        view.paused = true;
    }

    protected final void destroyApp(final boolean unconditional) {
        view.stop();
        if (level != null) {
            level.stop();
        }
    }

    public final void commandAction(final Command c, final Displayable d) {
        if (c.getLabel().equals("play")) {
            try {
                level = new LevelView();
            } catch (IOException ioe) {
                ioe.printStackTrace();
                return;
            }
            // Without this, the level's Back command would reach no listener; it comes back here
            // and is matched by d == level.
            level.setCommandListener(this);
            view.paused = true;
            new Thread(level).start();
            Display.getDisplay(this).setCurrent(level);
        } else if (c.getLabel().equals("exit")) {
            // Both threads are stopped before the midlet reports itself destroyed.
            destroyApp(true);
            notifyDestroyed();
        } else if (d == level) {
            // the level's Back
            level.stop();
            level = null;
            view.paused = false;
            Display.getDisplay(this).setCurrent(view);
        }
    }
}
