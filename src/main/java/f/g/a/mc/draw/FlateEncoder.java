/*
 * Deflate-compresses written bytes with java.util.zip and forwards the compressed output to the
 * inner stream through an anonymous OutputStream adapter.
 */
package f.g.a.mc.draw;

import app.io2.ByteStream;

import java.util.zip.DeflaterOutputStream;

public class FlateEncoder extends FilterStream {

    public DeflaterOutputStream deflater;

    @Override
    public void write (byte[]  data, int offset, int length) {
        try {
            deflater.write(data, offset, length);
            // finish completes the deflate stream inside every write, so the whole content is
            // expected in a single call.
            deflater.finish();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close () {
        try {
            deflater.close();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
    
    public FlateEncoder (ByteStream stream) throws Exception {
        super(stream);
        
        
       deflater = new DeflaterOutputStream(new java.io.OutputStream() {
           @Override
           public void write(int b) {
               inner.writeByte((byte) b);
           }

           @Override
           public void write(byte[] b, int off, int len) {
               inner.write(b, off, len);
           }
       });
        
    }
}
