/*
 * Every entry point throws ArgumentNullException: the constructor throws after super(), copy
 * throws, and get throws through copy.
 */
package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentNullException;

public final class UnsupportedGeometry extends Copyable {
    public UnsupportedGeometry() {
        super();
        throw new ArgumentNullException("value");
    }

    @Override
    public Copyable copy() {
        throw new ArgumentNullException("value");
    }

    @Override
    public Copyable get() {
        copy();
        throw null;
    }
}
