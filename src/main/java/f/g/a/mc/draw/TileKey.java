package f.g.a.mc.draw;

import app.layout.model.Bounds;

/**
 * The tiling key of a TiledNode. The visitor files the first entry of a key in byId; its bounds are
 * the tile, and a later node under the same key counts how many tiles of that size its own bounds
 * take up.
 */
public class TileKey {
    /** The key the entry and its tiling queue are filed under in the visitor. */
    public int key;
    /** The area this node covers; for the entry filed first, the tile itself. */
    public Bounds bounds;
    /** Tiles are laid from the tile's position to the left instead of to the right. */
    public boolean reversed;
    /** Visible tiles over bounds; 0 until counted. */
    public int tileCount;
    public int tileMode;

    /** True when the two areas do not overlap. */
    public boolean isDisjoint(TileKey other) {
        return bounds.getRight() < other.bounds.x || other.bounds.getRight() < bounds.x
                || bounds.getBottom() < other.bounds.y || other.bounds.getBottom() < bounds.y;
    }

    /** True when other's tile can be repeated over this area, that is it has a width and a height. */
    public boolean isCompatible(TileKey other) {
        return other.bounds.width > 0 && other.bounds.height > 0;
    }
}
