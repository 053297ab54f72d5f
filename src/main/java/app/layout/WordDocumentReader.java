package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.StorageDirectory;

/**
 * A PropertyTable built from either a storage directory tree or a binary reader; both constructors
 * pass their argument straight to the base class.
 */
public final class WordDocumentReader extends PropertyTable {
    public WordDocumentReader(StorageDirectory tree) throws Exception {
        super(tree);
    }
    public WordDocumentReader(BinaryReader2 reader) throws Exception {
        super(reader);
    }
}
