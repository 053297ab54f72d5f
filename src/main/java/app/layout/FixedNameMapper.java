/*
 * Name mapper whose decorate always returns the constant value given at construction, whatever
 * base name is passed. The short constructor leaves baseName null and sets options to
 * Guid.DEFAULT; the long constructor takes both explicitly.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.Guid;

public class FixedNameMapper extends IndexedName {
    public ByteStream2 source;
    public String constantValue;
    public String baseName;
    public Guid options;

    public FixedNameMapper(ByteStream2 source, String constantValue) {
        this.source = source;
        this.constantValue = constantValue;
        this.options = Guid.DEFAULT;
    }

    @Override
    public final String decorate(String baseName) {
        return this.constantValue;
    }

    public FixedNameMapper(ByteStream2 source, String constantValue, String baseName, Guid options) {
        this.source = source;
        this.constantValue = constantValue;
        this.baseName = baseName;
        this.options = options;
    }
}
