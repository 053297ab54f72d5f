/*
 * Turns image bytes into a string of the form "data:<mime type>;base64,<payload>". When the source
 * has a relations visitor, it first reserves an image file name for the type's extension and
 * passes a new member to that visitor.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FileFormats;

public final class DataUriBuilder extends StringDecoder {
    public DataUriBuilder(ShapeNode p, MediaNamer r) {
        super(p, r);
    }

    @Override
    public final String decode(byte[] array, int length, int type, boolean external) throws Exception {
        StringBuilder builder = new StringBuilder();

        // The file name and visitor call happen only when relations exist. The data URI is built
        // and returned either way.
        if (source.relations != null) {
            String fileName = source.nextImageName
                (FileFormats.getExtensionById(type));
            NamedValue6 member = new NamedValue6
                (reader, external, fileName);
            source.relations.visit(member);
        }

        builder.append("data:");

        String mediaType = FileFormats.getMimeTypeById(type);
        // A type with no known MIME type still yields a URI, with nothing between "data:" and
        // ";base64,".
        if (mediaType != null)
            builder.append(mediaType);

        builder.append(";base64,");
        builder.append(ByteUtil.toBase64(array, 0, length));

        return builder.toString();
    }
}
