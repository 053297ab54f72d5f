/*
 * Serves a font table from an in-memory byte array: each opened stream reads the same array, and a
 * copy shares that array.
 */
package font.opentype.layout;

public class ByteArrayTableSource extends TableSource {

    public ByteArrayTableSource(byte[] data) {
        this.data = data;
    }

    public byte[] data;

    @Override
    public app.io2.ByteStream openStream() {
        return new app.io2.MemoryStream(this.data);
    }

    @Override
    public Object copy() {
        return new ByteArrayTableSource(data);
    }
}
