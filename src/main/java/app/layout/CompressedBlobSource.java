/*
 * Produces a buffer holding the stored text, encoded with the inherited encoding through a
 * CharWriter and then rewound, so callers read it from the first byte.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.TextCodec;
import app.codec2.CharWriter;

public final class CompressedBlobSource extends BlobSource {

    public String text;

    public CompressedBlobSource(TextCodec codePage, String data, String theme, String text) {
        super(codePage, data, theme);
        this.text = text;
    }

    @Override
    public final ByteBuffer2 createBlob() throws Exception {
        ByteBuffer2 source = new ByteBuffer2(0);
        CharWriter dtStream = new CharWriter(source, encoding, 1024);
        dtStream.writeText(text);
        dtStream.finish(true, true);
        // Without this rewind, the position would be left after the last written byte and a reader
        // would see no data.
        source.setPosition(0L);
        return source;
    }
}
