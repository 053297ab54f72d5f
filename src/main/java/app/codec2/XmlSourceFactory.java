package app.codec2;

import java.io.Reader;

/**
 * Makes the input source of a document that is given as characters.
 */
public final class XmlSourceFactory {
    public static ColumnGrid createSource(String publicId, SystemIdentifier systemId, Reader reader) {
        return new ColumnGrid(publicId, systemId, reader);
    }
}
