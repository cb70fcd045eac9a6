/*
 * Checks Ball's friction, its whole-pixel moves, undo and bounce, and the degree convention of
 * Vector2. The headless device starts once before the class's tests, since the ball lives in an
 * lcdui layer manager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

public class BallTest {

    @BeforeClass
    public static void device() {
        Device.start();
    }

    @Test
    public void updateMovesWholePixelsWithFrictionAndUndoRevertsTheLastMove() throws Exception {
        final Ball ball = new Ball(new GameWorld(), 20, 20);
        ball.speed = 0.61;
        ball.update(); // 0.6 px kept, no move
        assertEquals(20, ball.getX());
        ball.update(); // 0.6 + 0.59: moves 1, keeps 0.19
        ball.update(); // 0.19 + 0.58 kept
        assertEquals(21, ball.getX());
        assertEquals(20, ball.getY());
        // Speed falls 0.01 each update and the unmoved fraction carries over. After 0.60 and then
        // 1.19 (one pixel, 0.19 left), 0.19 + 0.58 = 0.77 stays below a pixel, so x is 21 and
        // speed 0.58.
        assertEquals(0.58, ball.speed, 1e-9);
        ball.undoMove();
        assertEquals(20, ball.getX());
        ball.speed = 0.009;
        // A speed below the 0.01 step ends at exactly zero rather than going negative.
        ball.update();
        assertEquals(0.0, ball.speed, 0.0);
    }

    @Test
    public void bounceReflectsKeepsTheAngleInRangeAndDampsSpeed() throws Exception {
        final Ball ball = new Ball(new GameWorld(), 20, 20);
        ball.speed = 2.0;
        // At angle 0, a normal of (-1, 0) reflects the ball to 180 and damps the speed by 0.9, so
        // 2.0 becomes 1.8.
        ball.bounce(new Vector2(-1.0, 0.0));
        assertEquals(180.0, ball.angle, 1e-9);
        assertEquals(1.8, ball.speed, 1e-9);
        ball.angle = 45.0;
        ball.bounce(new Vector2(0.0, -1.0));
        // Reflecting 45 off (0, -1) gives -45, which is kept in range as 315.
        assertEquals(315.0, ball.angle, 1e-9);
        ball.angle = 135.0;
        ball.bounce(new Vector2(0.0, 1.0));
        assertEquals(225.0, ball.angle, 1e-9);
    }

    @Test
    public void vectorsFollowTheAngleConventionAndNormalizingZeroGivesZero() {
        // An angle of 90 points along +y, which is downward on screen.
        final Vector2 down = new Vector2(2.0, 90.0, true);
        assertEquals(0.0, down.x, 1e-9);
        assertEquals(2.0, down.y, 1e-9);
        final Vector2 unit = new Vector2(3.0, -4.0).normalized();
        assertEquals(0.6, unit.x, 1e-9);
        assertEquals(-0.8, unit.y, 1e-9);
        final Vector2 zero = new Vector2(0.0, 0.0).normalized();
        assertEquals(0.0, zero.x, 0.0);
        assertEquals(0.0, zero.y, 0.0);
    }
}
