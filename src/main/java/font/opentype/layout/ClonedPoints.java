package font.opentype.layout;

public class ClonedPoints implements EffectsHandler {

    /**
     * A null array is skipped. right and bottom are not read.
     */
    public ClonedPoints(double[] x, double[] y, double right, double bottom) {
        super();

        // the copies are made but not stored
        if (x != null) {
            double[] xCopy = x.clone();
        }
        if (y != null) {
            double[] yCopy = y.clone();
        }
    }
}
