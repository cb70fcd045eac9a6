/*
 * Keeps a LayerManager's view window on a level that may be larger than the screen, following a
 * focused sprite. setFocus computes a clamped target centre and arms panning on each axis where
 * the level exceeds the viewport. Each updateView then slides the view 5 pixels toward that target
 * and, once within 5, switches to tracking the sprite directly, clamped to the level edges.
 * setViewportSize must be called before setFocus or centerOn, since both use the half sizes it
 * derives.
 */
package unnamed;

import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public class Camera {

    public int viewX = 0, viewY = 0;
    public int viewportWidth = 0, viewportHeight = 0;
    /**
     * Subtracted from the view position when the window is set, so positive offsets push the level
     * right and down on screen.
     */
    public int offsetX = 0, offsetY = 0;
    private int levelWidth, levelHeight;
    private int halfWidth, halfHeight;
    private boolean scrollableX = false, scrollableY = false;
    /**
     * Level point the view centre pans toward, kept at least half a viewport from each level edge.
     */
    private int targetX = 0, targetY = 0;
    private int focusX, focusY;
    private LayerManager layers;
    private Sprite focus;
    private int focusId;

    public Camera(final LayerManager layers, final int levelWidth, final int levelHeight) {
        setLevel(layers, levelWidth, levelHeight);
    }

    public final void setLevel(final LayerManager layers, final int levelWidth, final int levelHeight) {
        this.layers = layers;
        this.levelWidth = levelWidth;
        this.levelHeight = levelHeight;
    }

    public final void setViewportSize(final int viewportWidth, final int viewportHeight) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        halfWidth = viewportWidth / 2;
        halfHeight = viewportHeight / 2;
    }

    public final int getFocusId() {
        return focusId;
    }

    /**
     * Only a focus id of 0 is tracked by updateView; other ids still set the pan target but leave
     * the view where it is. A null sprite only stores the id.
     */
    public final void setFocus(final int focusId, Sprite focus) {
        this.focusId = focusId;
        this.focus = focus;
        if (focus != null) {
            focusX = focus.getX() + focus.getWidth() / 2;
            focusY = focus.getY() + focus.getHeight() / 2;
            if (levelWidth > viewportWidth) {
                // scroll horizontally
                scrollableX = true;
                // Clamp so the view never shows past an edge: with viewport 240 and level 600, a
                // focus at 50 targets 120 and one at 550 targets 480.
                if (focusX < halfWidth) {
                    targetX = halfWidth;
                } else if (focusX > levelWidth - halfWidth) {
                    targetX = levelWidth - halfWidth;
                } else {
                    targetX = focusX;
                }
            }
            if (levelHeight > viewportHeight) {
                // scroll vertically
                scrollableY = true;
                if (focusY < halfHeight) {
                    targetY = halfHeight;
                } else if (focusY > levelHeight - halfHeight) {
                    targetY = levelHeight - halfHeight;
                } else {
                    targetY = focusY;
                }
            }
        }
    }

    public final void centerOn(final int x, final int y) {
        // Jumps at once with no panning; a point left of half the viewport, or any point when the
        // level fits, puts the view at 0.
        if (x >= halfWidth && levelWidth > viewportWidth) {
            if (x > levelWidth - halfWidth) {
                viewX = levelWidth - viewportWidth;
            } else {
                viewX = x - halfWidth;
            }
        } else {
            viewX = 0;
        }
        if (y >= halfHeight && levelHeight > viewportHeight) {
            if (y > levelHeight - halfHeight) {
                viewY = levelHeight - viewportHeight;
            } else {
                viewY = y - halfHeight;
            }
        } else {
            viewY = 0;
        }
    }

    public final void updateView() {
        // only focus id 0 follows the focused sprite
        if (focusId == 0 && focus != null) {
            focusX = focus.getX() + focus.getWidth() / 2;
            focusY = focus.getY() + focus.getHeight() / 2;
            if (levelWidth > viewportWidth) {
                // scroll horizontally
                if (scrollableX) {
                    // Compares the view centre with the target: view 0, viewport 240 and target
                    // 400 give -280, so it takes 56 calls at 5 pixels to arrive before following
                    // takes over.
                    if (viewX + viewportWidth / 2 - targetX <= -5) {
                        viewX += 5;
                    } else if (viewX + viewportWidth / 2 - targetX >= 5) {
                        viewX -= 5;
                    } else {
                        // Once cleared, scrollableX stays false until setFocus arms it again.
                        scrollableX = false;
                    }
                } else if (focusX < halfWidth) {
                    viewX = 0;
                } else if (focusX > levelWidth - halfWidth) {
                    viewX = levelWidth - viewportWidth;
                } else {
                    viewX = focusX - halfWidth;
                }
            }
            if (levelHeight > viewportHeight) {
                // scroll vertically
                if (scrollableY) {
                    if (viewY + viewportHeight / 2 - targetY <= -5) {
                        viewY += 5;
                    } else if (viewY + viewportHeight / 2 - targetY >= 5) {
                        viewY -= 5;
                    } else {
                        scrollableY = false;
                    }
                } else if (focusY < halfHeight) {
                    viewY = 0;
                } else if (focusY > levelHeight - halfHeight) {
                    viewY = levelHeight - viewportHeight;
                } else {
                    viewY = focusY - halfHeight;
                }
            }
        }
        layers.setViewWindow(viewX - offsetX, viewY - offsetY, viewportWidth, viewportHeight);
    }
}
