package app.codec2;

import java.net.URL;

/**
 * Names a cached DTD by its public id, or by its system URL when it has no public id.
 */
public final class EntryKey {
    public final String publicId;
    public final URL systemId;

    public EntryKey(String publicId, URL systemId) {
        this.publicId = publicId;
        this.systemId = systemId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof EntryKey)) return false;
        EntryKey key = (EntryKey) other;
        if (publicId != null) return publicId.equals(key.publicId);
        return key.publicId == null && systemId != null && key.systemId != null
                && systemId.toExternalForm().equals(key.systemId.toExternalForm());
    }

    @Override
    public int hashCode() {
        return publicId != null ? publicId.hashCode() : (systemId == null ? 0 : systemId.toExternalForm().hashCode());
    }
}
