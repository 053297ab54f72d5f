package app.codec2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Runs whole blocks or streams through the cipher of an AES encryptor or decryptor: readBlock-style
 * one-shot transforms and an output stream that transforms what is written to it.
 */
public final class CipherStream {
    public final ExportFactory<AesCipherSpecs.CipherSpec> factory;
    /** The key length in 64-bit words, as the callers give it. */
    public final int keyWords;

    public CipherStream(ExportFactory<AesCipherSpecs.CipherSpec> factory, int keyWords) {
        this.factory = factory;
        this.keyWords = keyWords;
    }

    /** The most bytes that transforming length input bytes gives. */
    public int outputSize(int length) {
        return factory.mapIndex(length);
    }

    /** Transforms the first length bytes of input into output; returns the count of bytes written. */
    public int read(byte[] input, int length, byte[] output) {
        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        try (OutputStream writer = factory.createWriter(sink)) {
            writer.write(input, 0, length);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        byte[] result = sink.toByteArray();
        System.arraycopy(result, 0, output, 0, result.length);
        return result.length;
    }

    /** An output stream that transforms what is written and passes it on to output. */
    public OutputStream wrapOutput(OutputStream output) {
        return factory.createWriter(output);
    }

    public OutputStream createOutput(OutputStream output) {
        return wrapOutput(output);
    }
}
