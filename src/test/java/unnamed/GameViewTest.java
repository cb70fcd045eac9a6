/*
 * Drives the menu view through the menu core. It waits for the layout to load in the background,
 * checks that keys are ignored before the menu exists and during the intro, and then walks from M0
 * into M1. There it cycles the sound option, goes back, and sees "play" handed to the registered
 * listener.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import org.junit.Test;

public class GameViewTest {

    @Test
    public void menuOpensMovesChangesOptionsAndHandsCommandsOn() throws Exception {
        Device.start();
        // A one-element array lets the anonymous listener record the label it receives.
        final String[] handed = new String[1];
        final GameView view = new GameView();
        // a key before the menu is loaded is ignored
        view.keyPressed(view.getKeyCode(GameCanvas.DOWN));
        // Replaces any registered listener; only commands whose name is no menu id reach it.
        com.jarbull.jbf.a.a().a(new CommandListener() {
            public void commandAction(final Command c, final Displayable d) {
                handed[0] = c.getLabel();
            }
        });
        // An off-screen image's Graphics lets paint run without a display.
        final Graphics g = Image.createImage(view.getWidth(), view.getHeight()).getGraphics();
        // Polls up to 500 × 10 ms for the loaded flag, since the layout is parsed on its own
        // thread.
        for (int i = 0; i < 500 && !com.jarbull.jbf.a.a().a_4(); i++) {
            Thread.sleep(10);
        }
        view.paint(g);
        assertEquals("M0", view.getMenu().getId());
        // keys wait for the intro, which the view's thread ends
        view.keyPressed(view.getKeyCode(GameCanvas.DOWN));
        assertEquals(0, view.getMenu().getSelectedIndex());
        // The view's thread runs for 2 s to get past the intro and is then stopped, so the rest of
        // the test drives the view from this thread only.
        new Thread(view).start();
        Thread.sleep(2000);
        view.stop();
        view.paint(g);

        view.keyPressed(view.getKeyCode(GameCanvas.DOWN));
        view.keyPressed(view.getKeyCode(GameCanvas.DOWN));
        view.keyPressed(view.getKeyCode(GameCanvas.UP));
        // DOWN, DOWN, UP from row 0 ends at 1 only if M0 has three or more rows, since moveDown
        // stops at the last row.
        assertEquals(1, view.getMenu().getSelectedIndex());
        view.keyPressed(view.getKeyCode(GameCanvas.FIRE));
        // M0 is not a known menu id for the core, so FIRE on row 1 opens M1 with M0 as its parent.
        assertEquals("M1", view.getMenu().getId());
        final MenuEntry sound = (MenuEntry) view.getMenu().getEntries().elementAt(0);
        view.keyPressed(view.getKeyCode(GameCanvas.RIGHT));
        assertEquals("Off", sound.getValue());
        view.keyPressed(view.getKeyCode(GameCanvas.LEFT));
        assertEquals("On", sound.getValue());
        view.keyPressed(view.getKeyCode(GameCanvas.FIRE));
        // Between two values, RIGHT goes to the next one, LEFT to the previous one, and FIRE also
        // advances, so On becomes Off.
        assertEquals("Off", sound.getValue());
        view.paint(g);
        view.keyPressed(view.getKeyCode(GameCanvas.DOWN));
        // Row 1 of M1 targets "back", which reopens the parent M0. FIRE there sends "play", no
        // menu's id, on to the listener.
        view.keyPressed(view.getKeyCode(GameCanvas.FIRE));
        assertEquals("M0", view.getMenu().getId());
        view.keyPressed(view.getKeyCode(GameCanvas.FIRE));
        assertEquals("play", handed[0]);
    }
}
