/*
 * A single 10×10 tile whose cell index, 1 to 4, picks which triangle is drawn and which diagonal
 * and normals it bounces off. collides does a pixel-level overlap test with the ball.
 * resolveCollision then probes points on the ball with isBehindEdge, steps the ball back at most
 * once, and bounces it off the first matching face, or off the nearest tile corner if none
 * matches. The boolean it takes and returns lets several walls hit in one step share a single
 * undoMove.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public final class TriangleWall extends TiledLayer {

    /**
     * Unit normals passed to Ball.bounce; the diagonal ones are normalized because the reflection
     * formula needs length 1.
     */
    private static final Vector2 LEFT = new Vector2(-1.0, 0.0), RIGHT = new Vector2(1.0, 0.0),
            DOWN = new Vector2(0.0, 1.0), UP = new Vector2(0.0, -1.0),
            UP_RIGHT = new Vector2(1.0, -1.0).normalized(), UP_LEFT = new Vector2(-1.0, -1.0)
                    .normalized(), DOWN_RIGHT = new Vector2(1.0, 1.0).normalized(),
            DOWN_LEFT = new Vector2(-1.0, 1.0).normalized();

    /**
     * Tile cell index 1 to 4; any other value makes isBehindEdge return false and matches no face
     * in resolveCollision.
     */
    private int type;

    public TriangleWall(final GameWorld level, int x, int y, int type) throws IOException {
        super(1, 1, Image.createImage("/res/image/ingame/trianglewall.png"), 10, 10);
        setCell(0, 0, type);
        this.type = type;
        level.append(this);
        setPosition(x, y);
    }

    /**
     * Because the tile is square, comparing squared distances to two opposite corners tells which
     * side of the other diagonal the point is on, and points on it count as behind. Type 1 is true
     * nearer the top-right corner, type 2 nearer the top-left, type 3 nearer the bottom-right and
     * type 4 nearer the bottom-left. For type 1, the top-right corner gives 162 ≥ 0 (true) and the
     * bottom-left gives 0 ≥ 162 (false).
     */
    private boolean isBehindEdge(final int x, final int y) {
        double ax, ay, bx, by;
        switch (type) {
            case 1:
                ax = getX() - x;
                ay = getY() + getHeight() - 1 - y;
                bx = getX() + getWidth() - 1 - x;
                by = getY() - y;
                if (ax * ax + ay * ay >= bx * bx + by * by) {
                    return true;
                }
            break;
            case 2:
                ax = getX() + getWidth() - 1 - x;
                ay = getY() + getHeight() - 1 - y;
                bx = getX() - x;
                by = getY() - y;
                if (ax * ax + ay * ay >= bx * bx + by * by) {
                    return true;
                }
            break;
            case 3:
                ax = getX() + getWidth() - 1 - x;
                ay = getY() + getHeight() - 1 - y;
                bx = getX() - x;
                by = getY() - y;
                if (ax * ax + ay * ay <= bx * bx + by * by) {
                    return true;
                }
            break;
            case 4:
                ax = getX() - x;
                ay = getY() + getHeight() - 1 - y;
                bx = getX() + getWidth() - 1 - x;
                by = getY() - y;
                if (ax * ax + ay * ay <= bx * bx + by * by) {
                    return true;
                }
            break;
        }
        return false;
    }

    public final boolean collides(final Ball ball) {
        // Pixel-level test, so only opaque pixels of the triangle tile and the ball frame count.
        return ball.collidesWith(this, true);
    }

    /**
     * Probes in a fixed order: the diagonal first, then a vertical side, then a horizontal one,
     * and the first probe found behind the diagonal picks the normal. Points sit 2 to 3 pixels in
     * from the ball's frame corners.
     */
    public final boolean resolveCollision(final Ball ball, boolean collisionResolved) {
        int ballMidX = ball.getX() + ball.getWidth() / 2, ballMidY = ball.getY()
                + ball.getHeight() / 2;
        int x[] = new int[2]; // X coords of corners
        x[0] = getX();
        x[1] = getX() + getWidth() - 1;
        int y[] = new int[2]; // Y coords of corners
        y[0] = getY();
        y[1] = getY() + getHeight() - 1;
        int closestX = 0, closestY = 0, minDistX = Integer.MAX_VALUE, minDistY = Integer.MAX_VALUE;
        boolean faceHit = true;
        switch (type) {
            // down left
            case 1:
                // Probe near the ball's bottom-left; the later probes use the middle of its right
                // side and of its top.
                if (isBehindEdge(ball.getX() + 2, ball.getY() + ball.getHeight() - 3)) {
                    // bounce on angled side
                    if (!collisionResolved) {
                        // Only the first wall handled in a step moves the ball back, so two walls
                        // hit together don't undo the same step twice.
                        ball.undoMove();
                        collisionResolved = true;
                    }
                    ball.bounce(UP_RIGHT);
                } else if (isBehindEdge(ball.getX() + ball.getWidth() - 1, ballMidY)) {
                    // bounce on right side
                    if (!collisionResolved) {
                        ball.undoMove();
                        collisionResolved = true;
                    }
                    ball.bounce(LEFT);
                } else if (isBehindEdge(ballMidX, ball.getY())) {
                    // bounce on top side
                    if (!collisionResolved) {
                        ball.undoMove();
                        collisionResolved = true;
                    }
                    ball.bounce(UP);
                } else {
                    faceHit = false;
                }
            break;

            // down right
            case 2:
                if (isBehindEdge(ball.getX() + ball.getWidth() - 3, ball.getY() + ball.getHeight()
                        - 3)) {
                    // bounce on angled side
                    if (!collisionResolved) {
                        ball.undoMove();
                        collisionResolved = true;
                    }
                    ball.bounce(UP_LEFT);
                } else if (isBehindEdge(ball.getX(), ballMidY)) {
                    // bounce on left side
                    if (!collisionResolved) {
                        ball.undoMove();
                        collisionResolved = true;
                    }
                    ball.bounce(RIGHT);
                } else if (isBehindEdge(ballMidX, ball.getY())) {
                    // bounce on top side
                    if (!collisionResolved) {
                        ball.undoMove();
                        collisionResolved = true;
                    }
                    ball.bounce(UP);
                } else {
                    faceHit = false;
                }
            break;

            // up left
            case 3:
                if (isBehindEdge(ball.getX() + 2, ball.getY() + 2)) {
                    // bounce on angled side
                    if (!collisionResolved) {
                        ball.undoMove();
                        collisionResolved = true;
                    }
                    ball.bounce(DOWN_RIGHT);
                } else if (isBehindEdge(ball.getX() + ball.getWidth() - 1, ballMidY)) {
                    // bounce on right side
                    if (!collisionResolved) {
                        ball.undoMove();
                        collisionResolved = true;
                    }
                    ball.bounce(LEFT);
                } else if (isBehindEdge(ballMidX, ball.getY() + ball.getHeight() - 1)) {
                    // bounce on bottom side
                    if (!collisionResolved) {
                        ball.undoMove();
                        collisionResolved = true;
                    }
                    ball.bounce(DOWN);
                } else {
                    faceHit = false;
                }
            break;

            // up right
            case 4:
                if (isBehindEdge(ball.getX() + ball.getWidth() - 3, ball.getY() + 2)) {
                    // bounce on angled side
                    if (!collisionResolved) {
                        ball.undoMove();
                        collisionResolved = true;
                    }
                    ball.bounce(DOWN_LEFT);
                } else if (isBehindEdge(ball.getX(), ballMidY)) {
                    // bounce on left side
                    if (!collisionResolved) {
                        ball.undoMove();
                        collisionResolved = true;
                    }
                    ball.bounce(RIGHT);
                } else if (isBehindEdge(ballMidX, ball.getY() + ball.getHeight() - 1)) {
                    // bounce on bottom side
                    if (!collisionResolved) {
                        ball.undoMove();
                        collisionResolved = true;
                    }
                    ball.bounce(DOWN);
                } else {
                    faceHit = false;
                }
            break;
        }
        // No face matched: step back unless already done and bounce off the nearest corner instead.
        if (!collisionResolved) {
            ball.undoMove();
            collisionResolved = true;
        } else if (faceHit) {
            return collisionResolved;
        }
        // (fallback) else, find corner nearest to ball center
        for (int i = 3; i >= 0; i--) {
            // Picks the nearest x and the nearest y separately; i % 2 and i / 2 visit all four
            // pairs, and ties keep the first seen, the right or bottom edge. E.g. centre (12, 5)
            // on a wall at (0, 0) picks x 9 and y 9 (4 beats 5), giving the normal (3, -4)/5.
            int distX = Math.abs(x[i % 2] - ballMidX);
            if (minDistX > distX) {
                closestX = x[i % 2];
                minDistX = distX;
            }
            int distY = Math.abs(y[i / 2] - ballMidY);
            if (minDistY > distY) {
                closestY = y[i / 2];
                minDistY = distY;
            }
        }
        ball.bounce(new Vector2(ballMidX - closestX, ballMidY - closestY).normalized());
        return collisionResolved;
    }
}
