package app.graphics.brush;

import app.drawing3.Color2;
import app.drawing3.Transformable;

/**
 * A hatch brush: a small tile with the hatch style index drawn in the foreground colour
 * (primaryPath) over the background colour (secondaryPath), repeated over the filled area.
 */
public final class TilePattern extends Transformable {
    public final int index;
    public final Color2 primaryPath;
    public final Color2 secondaryPath;

    /** The background is black when none is given. */
    public TilePattern(int index, Color2 foreColor) {
        this(index, foreColor, Color2.getBlack());
    }

    public TilePattern(int index, Color2 foreColor, Color2 backColor) {
        this.index = index;
        this.primaryPath = foreColor;
        this.secondaryPath = backColor;
    }

    @Override
    public Object deepClone() {
        TilePattern copy = new TilePattern(index, primaryPath.copy(), secondaryPath.copy());
        copy.matrix = matrix.copy();
        return copy;
    }
}
