/*
 * Checks that the camera pans toward its focus and then follows it, and that centerOn keeps the
 * view inside the level. The view window is captured by a layer manager that records it.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.game.LayerManager;

import org.junit.BeforeClass;
import org.junit.Test;

public class CameraTest {

    /** The last view window that the camera gave. */
    private final int[] window = new int[4];

    /**
     * Overrides setViewWindow to record its arguments in window instead of drawing, so the test
     * can read what updateView passed.
     */
    private final LayerManager layers = new LayerManager() {
        public void setViewWindow(final int x, final int y, final int width, final int height) {
            window[0] = x;
            window[1] = y;
            window[2] = width;
            window[3] = height;
        }
    };

    @BeforeClass
    public static void device() {
        Device.start();
    }

    @Test
    public void pansFivePixelsACallThenFollowsTheFocus() throws Exception {
        final Camera camera = new Camera(layers, 400, 400);
        camera.setViewportSize(176, 220);
        final Ball ball = new Ball(new GameWorld(), 195, 195);
        camera.setFocus(0, ball);
        camera.offsetX = 3;
        camera.offsetY = -2;
        camera.updateView();
        // From a view of (0, 0), one call pans 5 px to (5, 5). The window subtracts the offsets: 5
        // - 3 = 2 and 5 + 2 = 7.
        assertArrayEquals(new int[] { 2, 7, 176, 220 }, window);
        for (int i = 0; i < 40; i++) {
            camera.updateView();
        }
        assertEquals(112, camera.viewX);
        // The focus center (195 + 5 = 200) minus half the viewport gives 200 - 88 = 112 and 200 -
        // 110 = 90.
        assertEquals(90, camera.viewY);
        // Layer.move is relative, so the ball goes to (245, 495) with center (250, 500). Once
        // caught up, the camera jumps there in one call: x = 250 - 88 = 162, and y = 390 is
        // clamped to 400 - 220 = 180. The window is then 162 - 3 and 180 + 2.
        ball.move(50, 300);
        camera.updateView();
        assertArrayEquals(new int[] { 159, 182, 176, 220 }, window);
    }

    @Test
    public void centerOnKeepsTheViewInsideTheLevel() {
        final Camera camera = new Camera(layers, 400, 400);
        camera.setViewportSize(176, 220);
        camera.centerOn(10, 10);
        assertEquals(0, camera.viewX);
        assertEquals(0, camera.viewY);
        camera.centerOn(390, 395);
        // 390 - 88 = 302 is clamped to 400 - 176 = 224, and 395 - 110 = 285 is clamped to 180.
        assertEquals(224, camera.viewX);
        assertEquals(180, camera.viewY);
        camera.centerOn(200, 200);
        assertEquals(112, camera.viewX);
        assertEquals(90, camera.viewY);
        camera.setLevel(layers, 100, 400);
        camera.centerOn(200, 200);
        // A level 100 wide is narrower than the 176-px viewport, so viewX stays at 0.
        assertEquals(0, camera.viewX);
        assertEquals(90, camera.viewY);
    }
}
