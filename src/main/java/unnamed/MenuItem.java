package unnamed;

/**
 * One background image of a menu, placed at an offset from its anchor on the screen.
 */
public final class MenuItem {

    private final String imageName;

    /**
     * x and y are offsets in pixels; each axis keeps its own anchor constant.
     */
    private final int x, y, alignX, alignY;

    /**
     * alignX is Graphics.LEFT, HCENTER or RIGHT; alignY is Graphics.TOP, VCENTER or BOTTOM.
     */
    public MenuItem(final String imageName, final int x, final int y, final int alignX,
            final int alignY) {
        this.imageName = imageName;
        this.x = x;
        this.y = y;
        this.alignX = alignX;
        this.alignY = alignY;
    }

    public final String getImageName() {
        return imageName;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getAlignX() {
        return alignX;
    }

    public final int getAlignY() {
        return alignY;
    }
}
