/*
 * Abstract Vector2D base that encodes text to bytes and passes them through reset and copyBytes in
 * place before returning them. Subclasses supply writeTo, attach and loadResource.
 */
package f.g.a.mc.draw;

public abstract class SeparatorMarker extends Vector2D {

    @Override
    public abstract void writeTo(final ContentStreamWriter writer) throws Exception;

    public abstract void attach(final Vector2D other);

    public final void reset() {
        throw null;
    }

    public final void copyBytes(final byte[] source, final int offset, final int length, final byte[] target) {
        throw null;
    }

    public abstract byte[] loadResource(final String name) throws Exception;

    /** Encodes the text as ContentStreamWriter.writeText does and encrypts the bytes in place. */
    public final byte[] encryptText(final String text) throws Exception {
        byte[] bytes = app.chart.CellsCalculations.encodeStringBytes(app.chart.TextCodec.defaultCodec(), text);
        reset();
        // The same array is passed as both source and target, so the bytes are rewritten where
        // they lie and the encoded array itself is returned.
        copyBytes(bytes, 0, bytes.length, bytes);
        return bytes;
    }

    protected SeparatorMarker() {
        super(null);
    }

}
