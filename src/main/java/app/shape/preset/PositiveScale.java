/*
 * Holds one double that the constructor requires to be above zero, throwing
 * ArgumentOutOfRangeException otherwise; copy and get both go through that check again.
 */
package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public final class PositiveScale extends CopyableValue {
    public double value;

    public PositiveScale(double value) {
        if (value <= 0.0) {
            throw new ArgumentOutOfRangeException("value");
        }

        this.value = value;
    }

    @Override
    public CopyableValue copy() {
        return new PositiveScale(this.value);
    }

    @Override
    public CopyableValue get() {
        return new PositiveScale(this.value);
    }
}
