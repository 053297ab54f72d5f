package app.codec2;

import app.layout.common.DoubleList;
import java.util.ArrayList;

/**
 * The settings of the shifted copies of a shape (a shadow and the like) that PathTransformer2
 * draws: copyMode 1 draws two copies, each with its own colour and x and y offset; the linear
 * matrix (matrixA to matrixD, as in Matrix2) and the perspective factors act about the anchor,
 * which alignX and alignY place from -0.5 (left, top) through 0 (centre) to 0.5 of the bounds.
 */
public class ShapeTransformBase {
    public int copyMode;
    public ArrayList<Color2> colors = new ArrayList<>();
    public DoubleList xOffsets = new DoubleList();
    public DoubleList yOffsets = new DoubleList();
    public double alignX;
    public double alignY;
    public double matrixA;
    public double matrixB;
    public double matrixC;
    public double matrixD;
    public double perspectiveX;
    public double perspectiveY;

    public double getTranslateX(int index) {
        return xOffsets.get(index);
    }

    public double getTranslateY(int index) {
        return yOffsets.get(index);
    }

    /** Shapes with neither a visible fill nor a visible outline cast no copy (a shadow falls only from what is drawn). */
    public boolean skipInvisible() {
        return true;
    }

    public boolean isTransformed() {
        return false;
    }
}
