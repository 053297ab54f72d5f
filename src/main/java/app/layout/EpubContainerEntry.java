/*
 * Describes one package entry by path, media type and size, with an optional owner. The
 * PackagePart constructor picks the media type from the part's extension by its index in
 * PackagePart.ignoredExtensions. ATTRIBUTE_NAMES lists the attribute names of such an entry.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.PathUtils;

public final class EpubContainerEntry
{
    public static final NameTable ATTRIBUTE_NAMES;
    public String mediaType;
    public String path;
    public int size;
    public ManifestSignature owner;
    
    public EpubContainerEntry() {
    }
    
    public boolean hasOwner() {
        return this.owner != null;
    }
    
    /**
     * The stored path is passed through OfficeStyleUtils.prefixSlash each time it is read.
     */
    public String getPath() {
        return OfficeStyleUtils.prefixSlash(this.path);
    }
    
    public EpubContainerEntry(final String mediaType, final String path) {
        this.mediaType = mediaType;
        this.path = path;
    }
    
    public EpubContainerEntry(final PackagePart packagePart) throws Exception {
        this.path = packagePart.getUriName();
        // Indexes 0, 1 and 2 map to the three media types; any other index leaves the media type
        // empty.
        switch (PackagePart.ignoredExtensions.indexOf(PathUtils.getExtension(packagePart.name))) {
            default: {
                this.mediaType = "";
                break;
            }
            case 0: {
                this.mediaType = "text/xml";
                break;
            }
            case 1: {
                this.mediaType = "application/rdf+xml";
                break;
            }
            case 2: {
                this.mediaType = "image/png";
                break;
            }
        }
        // The payload length is cast to int.
        this.size = (int)packagePart.payload.getLength();
    }
    
    static {
        ATTRIBUTE_NAMES = new NameTable(new String[] { "full-path", "media-type", "size", "encryption-data" });
    }
}
