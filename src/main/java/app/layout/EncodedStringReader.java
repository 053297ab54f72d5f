/*
 * Stores one encoded image and returns the name the document links to. The file name comes from
 * the namer for the format's extension, and an optional relations visitor may replace it. When a
 * resolver is present, the bytes go into its item list as a package entry with the format's MIME
 * type. Otherwise they are written to the combined path on disk.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.FileFormats;
import app.codec2.FileSource;
import app.codec2.PathUtils;
import app.codec2.StringUtils2;

public final class EncodedStringReader extends StringDecoder {
    public EncodedStringReader(ShapeNode reader, MediaNamer provider) {
        super(reader, provider);
    }

    @Override
    public final String decode(byte[] buffer, int length, int format, boolean type) throws Exception {
        MediaNamer provider = source;
        ShapeNode fromType = reader;
        if (provider == null) {
            throw null;
        }
        String extension = FileFormats.getExtensionById(format);
        String tempName = provider.nextImageName(extension);
        String name = provider.combinePath(tempName);

        if (provider.relations != null) {
            NamedValue6 param = new NamedValue6(fromType, type, tempName);
            provider.relations.visit(param);
            // The visitor may rename the image, so the full path is rebuilt from the new name.
            tempName = param.name;
            name = provider.combinePath(tempName);
        }

        if (provider.resolver != null) {
            String fileName = PathUtils.getFileName(tempName);
            StringUtils2.equalsNullSafe(fileName, tempName);
            EntryList2 list2 = provider.resolver;
            PackageItem blob = new PackageItem(null, FileFormats.getMimeTypeById(format), tempName, buffer, 0, length);
            ByteUtil.addEntry(list2.items, blob);
        } else {
            provider.validatePath();
            FileSource output = app.codec2.UnplacedHelpers.createParser(name);
            // Only the first length bytes are written, and the stream is closed even if writing
            // fails.
            try {
                output.stream.write(buffer, 0, length);
            } finally {
                output.close();
            }
        }

        // The image's link is its file name under the relative images path (the full path names the file written
        // here, which the saved document may leave: resolveName keeps a rooted name as it is).
        return provider.resolveName(tempName);
    }
}
