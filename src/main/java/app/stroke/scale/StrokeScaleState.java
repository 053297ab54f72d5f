/*
 * Derives per-axis or uniform scale factors from an affine matrix and uses them in adjust to keep
 * a stroke scale above a floor tied to the pen's original width. The constructor fixes the mode
 * once; adjust only reads the resulting fields.
 */
package app.stroke.scale;

import app.graphics.brush.AffineMatrix;
import app.linalg.Decomposition;
import app.linalg.Matrix3;
import app.render.stroke.DashPattern;
import app.util.refs.ArrayUtil;

public class StrokeScaleState
{
    public StrokeScaleState(AffineMatrix matrix, DashPattern limits, boolean ignoreTransformScale)
    {
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.uniform = false;
        this.uniformScale = 1.0F;
        this.limits = limits;

        this.threshold = 2.000000f;

        // Unless told to ignore it, a matrix with non-zero m11 and m22 supplies the axis scales
        // directly.
        if (!ignoreTransformScale && matrix.transform.m11 != 0.0D && matrix.transform.m22 != 0.0D)
        {
            this.scaleX = (float) matrix.transform.m11;
            this.scaleY = (float) matrix.transform.m22;
        }
        else
        {
            float[] elements = matrix.getElements();
            float[] roots = ArrayUtil.solveRoots(new float[]{elements[0], elements[1], elements[2], elements[3]});
            // When solveRoots does not return exactly two values, it is retried with the second
            // and third elements swapped.
            if (roots.length != 2)
            {
                roots = ArrayUtil.solveRoots(new float[]{elements[0], elements[2], elements[1], elements[3]});
            }

            // Still not two values: uniform mode, decomposing the matrix without its translation;
            // uniformScale stays 1 if the third decomposition value is zero.
            if (roots.length != 2)
            {
                this.uniform = true;
                elements = matrix.getElements();
                AffineMatrix linear = new AffineMatrix(elements[0], elements[1], elements[2], elements[3], 0.0F, 0.0F);
                elements = linear.getElements();
                double[][] rows = new double[][]{{elements[0], elements[1], 0.0D}, {elements[2], elements[3], 0.0D}, {elements[4], elements[5], 1.0D}};
                Matrix3 matrix3 = new Matrix3(rows);
                Decomposition decomposition = new Decomposition(matrix3);
                float thirdValue = (float) decomposition.values[2];
                if (Math.abs(thirdValue) > 0.0F)
                {
                    this.uniformScale = 2.0F / thirdValue;
                }
            }
            else
            {
                this.scaleX = Math.abs(roots[0]);
                this.scaleY = Math.abs(roots[1]);
            }
        }

    }

    public float adjust(float value)
    {
        float scale;
        if (value <= 0.0F)
        {
            scale = 1.0F;
        }
        else
        {
            scale = value;
        }

        if (this.uniform)
        {
            scale *= this.uniformScale;
        }
        else
        {
            float width;
            if (this.limits.originalWidth > 0.0F)
            {
                width = this.limits.originalWidth;
            }
            else
            {
                width = 1.0F;
            }

            // the smaller of the two axis scales is used
            if (this.scaleX != this.scaleY && !(this.scaleX < this.scaleY))
            {
                scale = Math.max(scale, this.threshold / (this.scaleY * width));
            }
            else
            {
                // For value 0.5, scales 1 and 4 and width 0.5 the floor is 2 / (1 × 0.5) = 4, so
                // scale becomes 4 and adjust returns 8; a non-positive original width counts as 1.
                scale = Math.max(scale, this.threshold / (this.scaleX * width));
            }
        }
        // The threshold multiplies the result in both modes, including the uniform one.
        return scale * this.threshold;
    }


    public final DashPattern limits;
    public final float threshold;
    public float scaleX;
    public float scaleY;
    public boolean uniform;
    public float uniformScale;
}
