/*
 * Moves a 10×10 ball sprite by a speed and a heading in degrees, losing 0.01 speed on each update
 * until it stops. Fractional motion builds up so slow speeds still move. The last whole-pixel step
 * is kept, so undoMove can step back out of a wall before bounce reflects the heading off a unit
 * normal and cuts the speed by a tenth.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Ball extends Sprite {

    public double speed = 0.0, angle = 0.0;

    private double fracX = 0.0, fracY = 0.0;

    private int lastDx = 0, lastDy = 0;

    public Ball(final GameWorld level, int x, int y) throws IOException {
        super(Image.createImage("/res/image/ingame/ball.png"), 10, 10);
        level.append(this);
        setPosition(x, y);
        setFrame(0);
    }

    public final boolean containsPoint(final int x, final int y) {
        // Treats the ball as a circle of radius 5 around the frame centre; points on the rim count
        // as inside.
        double dx = x - getX() - 5, dy = y - getY() - 5;
        if (Math.sqrt(dx * dx + dy * dy) <= 5.0) {
            return true;
        }
        return false;
    }

    public final void update() {
        if (speed > 0.01) {
            speed -= 0.01;
        } else {
            speed = 0;
        }
        fracX += speed * Math.cos(Math.toRadians(angle));
        fracY += speed * Math.sin(Math.toRadians(angle));
        // Casting truncates toward zero: fracX 1.44 moves one pixel and keeps 0.44 for later.
        int dx = (int) fracX, dy = (int) fracY;
        if (dx != 0 || dy != 0) {
            lastDx = dx;
            lastDy = dy;
            move(dx, dy);
            fracX %= 1.0;
            fracY %= 1.0;
        }
    }

    public final void undoMove() {
        move(-lastDx, -lastDy);
    }

    public final void bounce(final Vector2 normal) {
        Vector2 velocity = new Vector2(speed, angle, true), reflect;
        double dot = velocity.x * normal.x + velocity.y * normal.y;
        reflect = new Vector2(2.0 * normal.x * dot, 2.0 * normal.y * dot);
        velocity = new Vector2(velocity.x - reflect.x, velocity.y - reflect.y);
        // approximate atan2 of the reflected velocity
        double tmpAngle, baseAngle = Math.PI / 4, origY = velocity.y;
        velocity.y = Math.abs(velocity.y);
        if (velocity.x >= 0.0) {
            // Maps the ratio to an angle linearly: (1,0) gives 0, (1,1) gives pi/4 and (0,1) gives
            // pi/2.
            tmpAngle = baseAngle - baseAngle * ((velocity.x - velocity.y) / (velocity.x + velocity.y));
        } else {
            tmpAngle = Math.PI - baseAngle - baseAngle * ((velocity.x + velocity.y) / (velocity.y - velocity.x));
        }
        if (origY < 0.0) {
            tmpAngle = -tmpAngle;
        }
        angle = Math.toDegrees(tmpAngle);
        if (angle < 0.0) {
            angle += 360.0;
        }
        // dampen speed a little bit
        speed *= 0.9;
    }
}
