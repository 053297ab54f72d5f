/*
 * Defines a factory that builds cipher engines, plus an inner encryptor that wraps one such engine
 * for stream output. Construction starts the module first, then throws when approved mode is on,
 * so no subclass can be instantiated in that mode. OutputStreamEngine asks its enclosing factory
 * for an encrypting engine once, at construction, and reuses it for every writer and index
 * mapping.
 */
package app.codec2;

import java.io.OutputStream;
import java.security.SecureRandom;

/**
 * Base class for cipher factories.
 */
public abstract class CipherFactory {
    public CipherFactory() {
        ModuleBootstrap.startModule();

        if (ApprovedMode.isEnabled()) {
            throw new FontException("Attempt to create unapproved factory in approved mode");
        }
    }

    /**
     * @param forEncryption true if encrypting, false otherwise.
     * @return CipherEngine object.
     */
    public abstract CipherEngine createEngine(boolean forEncryption, ByteSource2 encryptionKey, MarkerInterface header, SecureRandom random);

    /**
     * Output encryptor backed by an engine created by this factory.
     */
    public final class OutputStreamEngine implements ExportFactory {
        public final ByteSource2 algorithmDetails;
        public final CipherEngine engine;

        public OutputStreamEngine(ByteSource2 algorithmDetails, MarkerInterface key, SecureRandom random) {
            this.algorithmDetails = algorithmDetails;

            this.engine = CipherFactory.this.createEngine(true, algorithmDetails, key, random);
        }

        @Override
        public final OutputWriter createWriter(OutputStream dOut) {
            // Cipher2 ciphers are handed to the writer directly; any other cipher is reached
            // through the engine.
            if (this.engine.cipher instanceof Cipher2) {
                return new OutputWriter(dOut, (Cipher2) this.engine.cipher);
            } else {
                return new OutputWriter(dOut, this.engine);
            }
        }

        @Override
        public final int mapIndex(int block) {
            return this.engine.mapIndex(block);
        }
    }
}
