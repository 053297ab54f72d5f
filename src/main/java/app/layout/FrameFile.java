/*
 * Saves a frame's payload either as an item in an in-memory entry list or as a file on disk, and
 * returns the file name taken from the frame's link. The constructor gives the base locator empty
 * path values and a message saying that frame files cannot be written to disk when saving to a
 * stream.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.FileSource;
import app.codec2.PathUtils;
import app.codec2.StringUtil;

public final class FrameFile extends ResourceLocator {
    public FrameFile(String referenceId, EntryList2 resolver) throws Exception {
        super(referenceId, resolver, "", "", "Frame file cannot be written to disk when saving the document to a stream.", false, false);
    }

    public final String saveToStream(Annotation2 source) throws Exception {
        source.hasEntries();
        StringUtil.hasText(source.getLink());
        // Only the last path segment of the link is kept, and it serves as both the item name and
        // the disk file name.
        String partName = PathUtils.getFileName(source.getLink());
        EntryList2 entryList2 = this.resolver;
        // When a resolver exists, the whole payload is added as an octet-stream item. Otherwise
        // validatePath runs before combinePath builds the target path.
        if (entryList2 != null) {
            byte[] payload = source.getPayload();
            PackageItem cachedBlob = new PackageItem(null, "application/octet-stream", partName, payload, 0, payload.length);
            ByteUtil.addItem(entryList2.items, cachedBlob);
        } else {
            validatePath();
            FileSource target = app.codec2.UnplacedHelpers.createParser(combinePath(partName));
            try {
                byte[] payload = source.getPayload();
                int length = source.getPayload().length;
                target.stream.write(payload, 0, length);
            } finally {
                // Closing in finally releases the target even if the write throws.
                target.close();
            }
        }
        return partName;
    }
}
