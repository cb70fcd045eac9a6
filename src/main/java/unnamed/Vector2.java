package unnamed;

/**
 * Two-dimensional vector of doubles.
 */
public final class Vector2 {

    public double x, y;

    public Vector2(final double x, final double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Vector of the given length along angle in degrees, the convention of Ball.update.
     */
    public Vector2(final double length, final double angle, final boolean polar) {
        // Screen y grows downward, so 90 degrees points down: length 2 at 90 gives (0, 2). The
        // polar flag only picks this constructor; its value is ignored.
        this(length * Math.cos(Math.toRadians(angle)), length * Math.sin(Math.toRadians(angle)));
    }

    /**
     * Unit vector of the same direction; a zero vector stays zero.
     */
    public final Vector2 normalized() {
        final double length = Math.sqrt(x * x + y * y);
        // The exact zero check keeps this from dividing by zero.
        if (length == 0.0) {
            return new Vector2(0.0, 0.0);
        }
        return new Vector2(x / length, y / length);
    }
}
