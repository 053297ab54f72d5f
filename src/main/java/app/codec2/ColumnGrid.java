package app.codec2;

import com.aspose.words.internal.zz1E;

import java.io.IOException;
import java.io.Reader;

/**
 * Where a document's characters come from, and where in the input reading starts (offset, line
 * and the offset the line starts at).
 */
public class ColumnGrid {
    public final String publicId;
    public final SystemIdentifier systemId;
    public final Reader reader;
    public int codePage;
    public int offset;
    public int line = 1;
    public int lineStart;

    public ColumnGrid(String publicId, SystemIdentifier systemId, Reader reader) {
        this.publicId = publicId;
        this.systemId = systemId;
        this.reader = reader;
    }

    public Reader openReader(BufferPool options, boolean mainDocument, int xmlVersion) throws IOException, zz1E {
        return reader;
    }

    public int getOffset() {
        return offset;
    }

    public int getLineStart() {
        return lineStart;
    }
}
