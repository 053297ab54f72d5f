/*
 * Converts colors between a three-channel device space and XYZ connection space, using the
 * profile's three colorant XYZ tags as a 3x3 matrix and its three tone curves. prepare must run
 * before transform: it fills the matrix and curves, and for the non-inverse direction it replaces
 * the matrix with its inverse. transform maps device values through the curves and the matrix to
 * PCS scale. In the other direction it maps PCS values through the inverse matrix, a 0..1 clamp
 * and the tabulated curves, calling apply on the PCS-side values when adapted is set.
 */
package color.icc;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.ArgumentException;

import app.registry.ObjectConverter;
import app.util.refs.ArrayUtil;

public class MatrixCurveTransform extends ColorTransform {

    public TransferCurve[] curves;
    public float[] matrix;

    public MatrixCurveTransform() {
        super();

        matrix = new float[9];
        curves = new TransferCurve[3];
    }

    @Override
    public void prepare() {
        // 'XYZ '
        if (profile.header.pcs != 1482250784) {
            throw new InvalidOperationException();
        }

        super.prepare();

        // Each colorant tag fills one column of the row-major matrix: red's X, Y and Z go to
        // indices 0, 3 and 6, so the matrix times (r, g, b) gives (X, Y, Z).
        loadMatrix(1918392666, (byte) 0, (byte) 3, (byte) 6); // rXYZ
        loadMatrix(1733843290, (byte) 1, (byte) 4, (byte) 7); // gXYZ
        loadMatrix(1649957210, (byte) 2, (byte) 5, (byte) 8); // bXYZ

        if (inverse) {
            curves[0] = getCurve(1918128707); // rTRC
            curves[1] = getCurve(1733579331); // gTRC
            curves[2] = getCurve(1649693251); // bTRC
        } else {
            // The non-inverse direction uses tabulated curves and needs the inverse matrix, built
            // below as the transposed cofactor matrix divided by the determinant.
            curves[0] = tabulate(1918128707);
            curves[1] = tabulate(1733579331);
            curves[2] = tabulate(1649693251);

            // calculate inverse matrix
            float det = matrix[0] * (matrix[4] * matrix[8] - matrix[7] * matrix[5])
                    - matrix[1] * (matrix[3] * matrix[8] - matrix[6] * matrix[5])
                    + matrix[2] * (matrix[3] * matrix[7] - matrix[6] * matrix[4]);

            // Example: a diagonal matrix of 2, 4, 0.5 has det 4. Cofactor 0 is 4*0.5=2, so
            // matrix[0] becomes 0.5, and the result is the diagonal 0.5, 0.25, 2. A zero
            // determinant leaves the matrix as loaded and throws ArgumentException.
            if (det != 0) {
                float[] cofactors = new float[9];

                cofactors[0] =   matrix[4] * matrix[8] - matrix[7] * matrix[5];
                cofactors[1] = -(matrix[3] * matrix[8] - matrix[6] * matrix[5]);
                cofactors[2] =   matrix[3] * matrix[7] - matrix[6] * matrix[4];
                cofactors[3] = -(matrix[1] * matrix[8] - matrix[7] * matrix[2]);
                cofactors[4] =   matrix[0] * matrix[8] - matrix[6] * matrix[2];
                cofactors[5] = -(matrix[0] * matrix[7] - matrix[6] * matrix[1]);
                cofactors[6] =   matrix[1] * matrix[5] - matrix[4] * matrix[2];
                cofactors[7] = -(matrix[0] * matrix[5] - matrix[3] * matrix[2]);
                cofactors[8] =   matrix[0] * matrix[4] - matrix[3] * matrix[1];

                matrix[0] = cofactors[0] / det;
                matrix[1] = cofactors[3] / det;
                matrix[2] = cofactors[6] / det;
                matrix[3] = cofactors[1] / det;
                matrix[4] = cofactors[4] / det;
                matrix[5] = cofactors[7] / det;
                matrix[6] = cofactors[2] / det;
                matrix[7] = cofactors[5] / det;
                matrix[8] = cofactors[8] / det;
            }

            if (det == 0) {
                throw new ArgumentException();
            }
        }

        // Each of the three curves must be resolved; throw null raises a NullPointerException.
        if (curves[0] == null) {
            throw null;
        }
        if (curves[1] == null) {
            throw null;
        }
        if (curves[2] == null) {
            throw null;
        }
    }

    @Override
    public void transform(float[] color) {
        // In the non-inverse direction the input is PCS, so apply runs before the conversion. In
        // the inverse direction it runs on the PCS result below.
        if (adapted && !inverse) {
            apply(color);
        }

        if (inverse) {
            float r = curves[0].evaluate(color[0]);
            float g = curves[1].evaluate(color[1]);
            float b = curves[2].evaluate(color[2]);

            color[0] = LabConverter.toPcsScale(r * matrix[0] + g * matrix[1] + b * matrix[2]);
            color[1] = LabConverter.toPcsScale(r * matrix[3] + g * matrix[4] + b * matrix[5]);
            color[2] = LabConverter.toPcsScale(r * matrix[6] + g * matrix[7] + b * matrix[8]);
        } else {
            float x = LabConverter.fromPcsScale(color[0]);
            float y = LabConverter.fromPcsScale(color[1]);
            float z = LabConverter.fromPcsScale(color[2]);

            color[0] = curves[0].evaluate(ArrayUtil.clamp01(x * matrix[0] + y * matrix[1] + z * matrix[2]));
            color[1] = curves[1].evaluate(ArrayUtil.clamp01(x * matrix[3] + y * matrix[4] + z * matrix[5]));
            color[2] = curves[2].evaluate(ArrayUtil.clamp01(x * matrix[6] + y * matrix[7] + z * matrix[8]));
        }

        if (adapted && inverse) {
            apply(color);
        }
    }

    public final void loadMatrix(int type, byte row1, byte row2, byte row3) {
        XyzTag ter = (XyzTag) profile.findElement(type);
        if (ter == null) {
            throw new InvalidOperationException();
        }

        matrix[ObjectConverter.toInt32(row1, 6)] = ter.xyz.x;
        matrix[ObjectConverter.toInt32(row2, 6)] = ter.xyz.y;
        matrix[ObjectConverter.toInt32(row3, 6)] = ter.xyz.z;
    }
}
