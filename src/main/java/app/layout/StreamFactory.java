package app.layout;

import app.codec2.ByteBuffer2;

/**
 * Opens the data a signature reference points at, so the signature importer can check its digest
 * against the package the signature came with.
 */
public interface StreamFactory {
    ByteBuffer2 openStream(SignatureReference reference) throws Exception;
}
