package app.linalg;

/**
 * A 3 by 3 matrix of doubles, kept as rows.
 */
public class Matrix3 {
    public final double[][] rows;

    /** The rows are copied. */
    public Matrix3(double[][] rows) {
        this.rows = new double[3][];
        for (int i = 0; i < 3; i++) {
            this.rows[i] = rows[i].clone();
        }
    }
}
