/*
 * Rolls balls into triangle walls at speed 1 and checks how resolveCollision moves them back and
 * bounces them. One case sees the step already resolved, and one case has no face that matches.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class TriangleWallTest {

    private final GameWorld world = new GameWorld();

    @BeforeClass
    public static void device() {
        Device.start();
    }

    /**
     * A ball rolled from (x, y) along angle at speed 1 until it first overlaps the wall.
     */
    private Ball runInto(final TriangleWall wall, final int x, final int y, final double angle)
            throws Exception {
        final Ball ball = new Ball(world, x, y);
        ball.angle = angle;
        ball.speed = 1.0;
        // The 50-update cap keeps a ball that misses the wall from rolling forever; the assert
        // below then fails.
        for (int i = 0; i < 50 && !wall.collides(ball); i++) {
            ball.update();
        }
        assertTrue(wall.collides(ball));
        return ball;
    }

    @Test
    public void ballRunIntoTheSlopeIsMovedBackAndBounced() throws Exception {
        final TriangleWall wall = new TriangleWall(world, 100, 100, 1);
        final Ball ball = runInto(wall, 114, 86, 135.0);
        final int x = ball.getX(), y = ball.getY();
        final double speed = ball.speed;
        assertTrue(wall.resolveCollision(ball, false));
        // At 135 degrees the ball heads left and down, so moving it back one step is (+1, -1).
        assertEquals(x + 1, ball.getX());
        assertEquals(y - 1, ball.getY());
        assertEquals(315.0, ball.angle, 1e-9);
        // The heading of 135 is reflected to 315, and the speed is damped by 0.9.
        assertEquals(speed * 0.9, ball.speed, 1e-9);
        // After this move back, the ball no longer overlaps the wall.
        assertFalse(wall.collides(ball));
    }

    @Test
    public void aResolvedStepIsNotMovedBackAgainAndNoFaceFallsBackToTheCorner() throws Exception {
        final TriangleWall wall = new TriangleWall(world, 100, 100, 3);
        Ball ball = runInto(wall, 114, 114, 225.0);
        final int x = ball.getX(), y = ball.getY();
        // With a step already resolved, the ball keeps its place but still bounces, from 225 to
        // 45.
        assertTrue(wall.resolveCollision(ball, true));
        assertEquals(x, ball.getX());
        assertEquals(y, ball.getY());
        assertEquals(45.0, ball.angle, 1e-9);
        // moving right into the left face of a type 1 wall, no face's probe matches
        final TriangleWall left = new TriangleWall(world, 200, 100, 1);
        ball = runInto(left, 180, 100, 0.0);
        final int before = ball.getX();
        assertTrue(left.resolveCollision(ball, false));
        // The fallback still moves the ball back 1 px against its heading and turns it to 270,
        // upward on screen.
        assertEquals(before - 1, ball.getX());
        assertEquals(270.0, ball.angle, 1e-9);
    }
}
