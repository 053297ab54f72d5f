package app.codec2;

import com.aspose.words.internal.zz1E;

import java.io.IOException;

/**
 * A source of document characters: the main document, or an entity read inside another source
 * (parent). It fills a scanner's input window.
 */
public abstract class ChangeHandler {
    public final ChangeHandler parent;
    public final String fromEntity;
    public final String publicId;
    public final SystemIdentifier systemId;

    public ChangeHandler(ChangeHandler parent, String fromEntity, String publicId, SystemIdentifier systemId) {
        this.parent = parent;
        this.fromEntity = fromEntity;
        this.publicId = publicId;
        this.systemId = systemId;
    }

    public abstract int readToken(XmlNameChecker checker) throws IOException, zz1E;

    public abstract boolean readChar(XmlNameChecker checker, int count) throws IOException, zz1E;

    public abstract void close() throws IOException;
}
