package app.codec2;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;

/** An output stream that runs what is written through a cipher before passing it on. */
public final class OutputWriter extends OutputStream {
    public final OutputStream output;
    public final Cipher2 streamCipher;
    public final CipherEngine engine;

    public OutputWriter(OutputStream output, Cipher2 streamCipher) {
        this.output = output;
        this.streamCipher = streamCipher;
        this.engine = null;
    }

    public OutputWriter(OutputStream output, CipherEngine engine) {
        this.output = output;
        this.streamCipher = null;
        this.engine = engine;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (streamCipher != null) {
            byte[] out = new byte[len];
            streamCipher.processBytes(b, off, len, out, 0);
            output.write(out, 0, len);
        } else {
            byte[] out = engine.cipher.update(b, off, len);
            if (out != null) {
                output.write(out);
            }
        }
    }

    @Override
    public void flush() throws IOException {
        output.flush();
    }

    @Override
    public void close() throws IOException {
        if (engine != null) {
            try {
                byte[] out = engine.cipher.doFinal();
                if (out != null) {
                    output.write(out);
                }
            } catch (GeneralSecurityException e) {
                throw new IOException("Error closing stream: " + e.getMessage(), e);
            }
        }
        output.close();
    }
}
