/*
 * Abstract source of table bytes with an offset; it can be opened as a stream and copied.
 */
package font.opentype.layout;

public abstract class TableSource {

    public long offset;

    public abstract app.io2.ByteStream openStream();

    public abstract Object copy();
}
