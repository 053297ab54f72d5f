/*
 * Backs a package part with a ZipWriter over the given stream, with its deflater level set to 2,
 * and an ObjectStore that writes through that writer.
 */
package f.g.a.mc.draw;

import app.io2.ByteStream;
import app.crypto.ZipWriter;

public class CompressedStreamFilter extends PackagePartBase {
    public CompressedStreamFilter(ByteStream byteStream) throws Exception {
        ZipWriter zipWriter = new ZipWriter(byteStream);
        this.writer = zipWriter;
        zipWriter.output.deflater.setLevel(2);
        this.store = new ObjectStore(this.writer);
    }
}
