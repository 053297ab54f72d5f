/*
 * Writes a package manifest between beginWrite and endWrite: a root entry whose media type marks
 * the document as a presentation or a presentation template, then every supplied entry in order,
 * serialized as a "manifest" element.
 */
package app.chart2;

import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.contenttype.PackagePart;
import app.text.Disposable;
import odf.elements.Manifest;
import odf.elements.ManifestFileEntry;

public class ManifestWriter extends ConnectorBase2
{
    public IndexedItemList<ManifestFileEntry> manifestEntries;

    public final void writeManifest(final boolean b) {
        this.beginWrite();
        final Manifest manifest = new Manifest();
        // Both names refer to the same manifest object.
        final Manifest manifest2 = manifest;
        final ManifestFileEntry e2 = new ManifestFileEntry();
        // The root entry is appended first, so it comes before all supplied entries.
        manifest2.entries.appendItem(e2);
        // true selects the template media type and false selects the plain presentation type.
        final String mediaType = b ? "application/vnd.oasis.opendocument.presentation-template" : "application/vnd.oasis.opendocument.presentation";
        e2.mediaType = mediaType;
        e2.fullPath = "/";
        final IndexedItemList<ManifestFileEntry> entries = this.manifestEntries;
        // A null entry list yields a manifest that holds only the root entry.
        if (entries != null) {
            final ObjectIterator<ManifestFileEntry> iterator = entries.objectIterator();
            try {
                while (iterator.hasNext()) {
                    final ManifestFileEntry entry = (ManifestFileEntry)iterator.next();
                    manifest.entries.appendItem(entry);
                }
            }
            finally {
                if (Disposable.class.isInstance(iterator)) {
                    iterator.dispose();
                }
            }
        }
        manifest.writeContent("manifest", this.xmlStream, "manifest");
        // Closes the write opened by beginWrite; writeContent has to run between the two calls.
        this.endWrite();
    }
    
    public ManifestWriter(final PackagePart packagePart, final ImageLoader imageLoader, final IndexedItemList<ManifestFileEntry> manifestEntries) {
        super(packagePart, imageLoader);
        this.manifestEntries = manifestEntries;
    }
    
    /**
     * Differs from the other constructor only in giving the base a picture registry instead of an
     * image loader.
     */
    public ManifestWriter(final PackagePart packagePart, final PictureRegistry pictureRegistry, final IndexedItemList<ManifestFileEntry> manifestEntries) {
        super(packagePart, pictureRegistry);
        this.manifestEntries = manifestEntries;
    }
}
