/*
 * Supplies a font face's bytes under the WOFF MIME type by copying the whole source stream into
 * memory and returning the array. The nested finally blocks close the memory stream and then the
 * input, even when copying fails.
 */
package app.chart2;

import app.io2.ByteStream;
import app.io2.MemoryStream;
import font.tables2.FontFace;

public class WoffFontWriter extends ByteSource {
    @Override
    public String getName() {
        return "application/x-font-woff";
    }

    @Override
    public byte[] loadBytes(FontFace face) {
        ByteStream input = face.source.openStream();
        byte[] bytes;

        try {
            MemoryStream output = new MemoryStream(0);

            try {
                app.util2.Strings.copyStream(input, output);
                bytes = output.toArray();
            } finally {
                output.close();
            }
        } finally {
            if (input != null) {
                input.close();
            }
        }

        return bytes;
    }
}
