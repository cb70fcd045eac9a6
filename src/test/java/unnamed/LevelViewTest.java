/*
 * Shoots the ball right from the level's start, steps the level by hand until the ball stops, and
 * checks where it bounced and where the camera ended.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.game.GameCanvas;

import org.junit.Test;

public class LevelViewTest {

    @Test
    public void aShotBallRollsBouncesOffAWallAndStopsWithTheCameraFollowing() throws Exception {
        Device.start();
        final LevelView level = new LevelView();
        final Ball ball = level.ball;
        // RIGHT turns the aim by +5 degrees, and LEFT then returns it to 0 before FIRE.
        level.keyPressed(level.getKeyCode(GameCanvas.RIGHT));
        assertEquals(5.0, ball.angle, 0.0);
        level.keyPressed(level.getKeyCode(GameCanvas.LEFT));
        level.keyPressed(level.getKeyCode(GameCanvas.FIRE));
        assertTrue(ball.speed > 0.0);
        // the aim stays while the ball rolls
        level.keyPressed(level.getKeyCode(GameCanvas.RIGHT));
        assertEquals(0.0, ball.angle, 0.0);
        int steps = 0, maxX = 0;
        // The 2000-step cap makes a ball that never stops fail the test instead of looping.
        while (ball.speed > 0.0 && steps < 2000) {
            level.step();
            maxX = Math.max(maxX, ball.getX());
            steps++;
        }
        assertEquals(0.0, ball.speed, 0.0);
        // it ran into the left tip of the diamond at x 200 and rolled back from it
        assertEquals(190, maxX);
        assertEquals(180.0, ball.angle, 1e-9);
        assertTrue(ball.getX() < 170);
        // The camera ends centered on the ball's center, 5 px in from its x.
        assertEquals(ball.getX() + 5 - level.getWidth() / 2, level.camera.viewX);
    }
}
