/*
 * Base for objects carrying an affine transform in matrix. getTransform and duplicate hand out
 * copies, so neither callers nor clones share the stored matrix. applyTo, appendTransform and
 * resetTransform change it. onChanged is empty here and is run with true by dispose.
 */
package app.drawing3;

import app.graphics.brush.AffineMatrix;
import app.text.Callback;
import app.text.ValueProvider;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

public abstract class Transformable implements Callback, ValueProvider, Cloneable {
    public AffineMatrix matrix = new AffineMatrix();
    public boolean dirty=false;
    public void onChanged(boolean transformChanged) {

    }

    public Transformable duplicate()
    {
       Transformable dup;
        try {

            // Object.clone makes a shallow copy, so the matrix reference is replaced right after
            // to avoid sharing one matrix.
            dup = (Transformable)clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        dup.matrix = this.matrix.copy();
        return dup;

    }

    public AffineMatrix getTransform() {
        return this.matrix.copy();
    }

    public void applyTo( AffineMatrix matrix) {
        if (matrix == null) {
            throw new ArgumentNullException("Value cannot be null");
        } else if (matrix.isInvertible() == false) {
            throw new ArgumentException("Value is not valid");
        } else {
            // Non-invertible input is refused above; the argument is concatenated with this.matrix
            // as the target.
            matrix.concatenateInto(this.matrix);
        }
    }

    public void dispose() {
        M();
    }

    public void M() {
        this.onChanged(true);
    }

    /** applyTo */
    public void setTransform(AffineMatrix matrix) {
        applyTo(matrix);
    }

    public void appendTransform(AffineMatrix matrix, int mOrder) {
        if (matrix == null) {
            throw new ArgumentNullException("Value of 'matrix' cannot be null");
        } else if (!matrix.isInvertible()) {
            throw new ArgumentException("Value of 'matrix' is invalid");
        } else {
            // Any nonzero order is folded to 1, so only 0 or 1 reaches concatenate.
            int order = mOrder == 0 ? 0 : 1;
            this.matrix.concatenate(matrix, order);
        }
    }



    /** Sets the transform back to the identity. */
    public void resetTransform() {
        this.matrix = new AffineMatrix();
    }
}
