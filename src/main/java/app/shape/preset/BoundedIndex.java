/*
 * Wraps an int index whose constructor accepts only 1 through 32767, throwing
 * ArgumentOutOfRangeException otherwise.
 */
package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class BoundedIndex {
    public int index;

    public BoundedIndex(int value)
    {
        if (value < 1 || value > 32767)
            throw new ArgumentOutOfRangeException("value");
        this.index = value;
    }
}
