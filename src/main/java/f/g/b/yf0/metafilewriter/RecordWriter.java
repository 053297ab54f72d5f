/*
 * Holds the output stream that subclass write methods such as EmfWriter and WmfWriter write to,
 * plus a public closed flag.
 */
package f.g.b.yf0.metafilewriter;

import app.io2.ByteStream;
import app.imaging.model.MetafileImage;

public abstract class RecordWriter {
    public ByteStream output;

    public boolean closed = false;

    public RecordWriter(ByteStream stream) {
        this.output = stream;
    }

    public abstract void write(MetafileImage image);
}
