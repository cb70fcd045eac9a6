package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The level: a ball shot among triangle walls, inside a ring of them, with a camera that follows
 * the ball. A thread that calls run() steps it about 25 times a second.
 */
public final class LevelView extends GameCanvas implements Runnable {

    /**
     * The level is SIZE by SIZE pixels of 10-pixel tiles, so each edge holds 40 walls.
     */
    private static final int SIZE = 400;

    private static final double SHOT_SPEED = 4.0;

    final Ball ball;

    final Camera camera;

    private final GameWorld world = new GameWorld();

    private final Vector walls = new Vector();

    private volatile boolean running = true;

    public LevelView() throws IOException {
        super(false);
        addCommand(new Command("Back", Command.BACK, 1));
        ball = new Ball(world, 60, 195);
        // a ring along the level's edge, solid corners outward, keeps the ball in
        for (int i = 0; i < SIZE / 10; i++) {
            // i % 2 alternates each edge between its two types; at i = 0 the top gets type 3 and
            // the bottom type 1.
            walls.addElement(new TriangleWall(world, i * 10, 0, 3 + i % 2));
            walls.addElement(new TriangleWall(world, i * 10, SIZE - 10, 1 + i % 2));
            // The corner tiles are already placed by the top and bottom rows, so the side columns
            // skip them.
            if (i > 0 && i < SIZE / 10 - 1) {
                walls.addElement(new TriangleWall(world, 0, i * 10, 1 + 2 * (i % 2)));
                walls.addElement(new TriangleWall(world, SIZE - 10, i * 10, 2 + 2 * (i % 2)));
            }
        }
        // diamonds of the four types: 2 and 1 above, 4 and 3 below
        final int[] diamonds = { 200, 190, 120, 300, 300, 80 };
        for (int i = 0; i < diamonds.length; i += 2) {
            for (int type = 1; type <= 4; type++) {
                walls.addElement(new TriangleWall(world, diamonds[i] + 10 * (type % 2),
                        diamonds[i + 1] + 10 * (type / 3), type));
            }
        }
        camera = new Camera(world, SIZE, SIZE);
        camera.setViewportSize(getWidth(), getHeight());
        camera.centerOn(ball.getX() + 5, ball.getY() + 5);
        camera.setFocus(0, ball);
    }

    /**
     * Moves the ball, lets each wall it hits resolve the collision, moves the camera and paints.
     */
    final void step() {
        ball.update();
        // the ball is moved back at most once a step, whichever wall resolves first
        boolean resolved = false;
        for (int i = 0; i < walls.size(); i++) {
            final TriangleWall wall = (TriangleWall) walls.elementAt(i);
            if (wall.collides(ball)) {
                // Passing resolved on means later walls still bounce the ball but don't move it
                // back a second time.
                resolved = wall.resolveCollision(ball, resolved);
            }
        }
        // The camera moves after the collisions, so it follows the ball's resolved position.
        camera.updateView();
        final Graphics g = getGraphics();
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        world.paint(g, 0, 0);
        if (ball.speed == 0) {
            // aim line from the ball's center while it lies still
            final int x = ball.getX() + 5 - camera.viewX + camera.offsetX;
            final int y = ball.getY() + 5 - camera.viewY + camera.offsetY;
            final Vector2 aim = new Vector2(15.0, ball.angle, true);
            g.setColor(255, 255, 0);
            g.drawLine(x, y, x + (int) aim.x, y + (int) aim.y);
        }
        flushGraphics();
    }

    /**
     * LEFT and RIGHT turn the aim and FIRE shoots, while the ball lies still.
     */
    protected final void keyPressed(final int keyCode) {
        // Keys are ignored while the ball rolls, so the aim can't change during a shot.
        if (ball.speed > 0) {
            return;
        }
        switch (getGameAction(keyCode)) {
            case LEFT:
                // The angle is in degrees and is not wrapped here; it may go below 0 or past 360.
                ball.angle -= 5.0;
                break;
            case RIGHT:
                ball.angle += 5.0;
                break;
            case FIRE:
                ball.speed = SHOT_SPEED;
                break;
        }
    }

    public final void run() {
        while (running) {
            step();
            try {
                // The 40 ms sleep comes on top of the step's own time, so the rate is at most 25
                // steps a second.
                Thread.sleep(40);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
        }
    }

    public final void stop() {
        // The loop sees this after its current step and sleep, so one more step may be painted.
        running = false;
    }
}
