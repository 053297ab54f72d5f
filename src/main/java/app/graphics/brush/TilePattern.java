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

    /** Per hatch style: tile width and height in pixels, and the pen width of its lines. */
    public static final double[][] dimensions = new double[53][];

    static {
        for (int i = 0; i < dimensions.length; i++) {
            dimensions[i] = new double[]{8, 8, 1};
        }
        dimensions[7] = new double[]{8, 4, 1};
        dimensions[8] = new double[]{4, 4, 1};
        dimensions[9] = new double[]{4, 2, 1};
        dimensions[14] = new double[]{4, 2, 1};
        dimensions[15] = new double[]{4, 2, 1};
        dimensions[16] = new double[]{4, 4, 1};
        dimensions[17] = new double[]{8, 4, 1};
        dimensions[18] = new double[]{4, 4, 1};
        dimensions[19] = new double[]{4, 4, 1};
        dimensions[20] = new double[]{4, 4, 2};
        dimensions[21] = new double[]{4, 4, 2};
        dimensions[22] = new double[]{8, 8, 3};
        dimensions[23] = new double[]{8, 8, 3};
        dimensions[24] = new double[]{4, 4, 1};
        dimensions[25] = new double[]{4, 4, 1};
        dimensions[26] = new double[]{2, 2, 1};
        dimensions[27] = new double[]{2, 2, 1};
        dimensions[28] = new double[]{4, 4, 2};
        dimensions[29] = new double[]{4, 4, 2};
        dimensions[48] = new double[]{4, 4, 1};
        dimensions[49] = new double[]{4, 4, 1};
    }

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
