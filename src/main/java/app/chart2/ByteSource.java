/*
 * Abstract source that names itself and loads bytes for a font face.
 */
package app.chart2;

import font.tables2.FontFace;

public abstract class ByteSource {
    public abstract String getName();

    public abstract byte[] loadBytes(final FontFace font);
}
