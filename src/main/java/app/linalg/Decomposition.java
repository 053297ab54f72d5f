package app.linalg;

import java.util.Arrays;

/**
 * The singular values of a 3 by 3 matrix, largest first: the square roots of the eigenvalues of
 * its transpose times itself, found by Jacobi rotations.
 */
public class Decomposition {
    public final double[] values;

    public Decomposition(Matrix3 matrix) {
        double[][] m = matrix.rows;
        double[][] a = new double[3][3];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                for (int k = 0; k < 3; k++)
                    a[i][j] += m[k][i] * m[k][j];
        for (int sweep = 0; sweep < 50; sweep++) {
            double off = a[0][1] * a[0][1] + a[0][2] * a[0][2] + a[1][2] * a[1][2];
            if (off < 1e-30)
                break;
            for (int p = 0; p < 2; p++) {
                for (int q = p + 1; q < 3; q++) {
                    if (a[p][q] == 0)
                        continue;
                    // The rotation that zeroes a[p][q].
                    double theta = (a[q][q] - a[p][p]) / (2 * a[p][q]);
                    double t = Math.signum(theta) / (Math.abs(theta) + Math.sqrt(theta * theta + 1));
                    if (theta == 0)
                        t = 1;
                    double c = 1 / Math.sqrt(t * t + 1), s = t * c;
                    for (int k = 0; k < 3; k++) {
                        double kp = a[k][p], kq = a[k][q];
                        a[k][p] = c * kp - s * kq;
                        a[k][q] = s * kp + c * kq;
                    }
                    for (int k = 0; k < 3; k++) {
                        double pk = a[p][k], qk = a[q][k];
                        a[p][k] = c * pk - s * qk;
                        a[q][k] = s * pk + c * qk;
                    }
                }
            }
        }
        values = new double[]{Math.sqrt(Math.max(0, a[0][0])), Math.sqrt(Math.max(0, a[1][1])), Math.sqrt(Math.max(0, a[2][2]))};
        Arrays.sort(values);
        double largest = values[2];
        values[2] = values[0];
        values[0] = largest;
    }
}
