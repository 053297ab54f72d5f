package app.chart;

/**
 * One file-entry of an OpenDocument manifest: the part's media type, path, version, size (-1 when
 * unknown) and its encryption data, if any.
 */
public class FileEntry {
    public String mediaType;
    public String fullPath;
    public String version;
    public int size;
    public EncryptionInfo encryption;

    public FileEntry(String mediaType, String fullPath, String version, int size) {
        this.mediaType = mediaType;
        this.fullPath = fullPath;
        this.version = version;
        this.size = size;
    }
}
