/*
 * Base for metafile writers holding the target ByteStream and a closed flag; subclasses implement
 * write.
 */
package app.emf.writers;

import f.g.b.yf0.color.MetafileImage;
import app.io2.ByteStream;

public abstract class RecordWriter {
    public boolean closed = false;
    public ByteStream stream;

    public RecordWriter(ByteStream stream) {
        this.stream = stream;
    }

    public abstract void write(MetafileImage metafileImage);
}
