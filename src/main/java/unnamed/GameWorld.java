package unnamed;

import javax.microedition.lcdui.game.LayerManager;

/**
 * The level: the layers that Ball and TriangleWall append themselves to.
 */
public class GameWorld extends LayerManager {
}
