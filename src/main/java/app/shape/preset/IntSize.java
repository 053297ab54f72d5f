/*
 * Holds a non-negative integer width and height; the constructor throws
 * ArgumentOutOfRangeException for a negative value, and get returns a new IntSize with the same
 * values.
 */
package app.shape.preset;

import app.registry.Provider2;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public final class IntSize implements Provider2 {
    public int width;
    public int height;

    public IntSize(int w, int h) {
        if (w < 0) throw new ArgumentOutOfRangeException("value");
        width = w;
        if (h < 0) throw new ArgumentOutOfRangeException("value");
        height = h;
    }

    @Override
    public Object get() { return new IntSize(width, height); }
}
