/*
 * Holds one final double that the constructor rejects unless it lies between 0 and 51206400; copy
 * and get return a new instance with that value.
 */
package app.shape.preset;

import app.registry.Provider2;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class BoundedValue implements Provider2 {
    public final double value;

    public BoundedValue(double d) {
        if (0.0 > d || 5.12064E7 < d) {
            throw new ArgumentOutOfRangeException("value",  "Value should be between 0 and 51206400.");
        }
        value = d;
    }

    public BoundedValue copy() {
        return new BoundedValue(value);
    }

    @Override
    public Object get() {
        return copy();
    }
}
