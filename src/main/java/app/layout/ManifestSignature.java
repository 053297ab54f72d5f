package app.layout;

import app.codec2.NameTable;

/** The encryption data of an ODF manifest file entry, with a name table of checksum algorithms and attribute names. */
public final class ManifestSignature {
    /**
     * Entry order is part of the table's contract, so reordering or inserting entries may change
     * which entry a given position refers to.
     */
    public static final NameTable manifestAlgorithms = new NameTable(
            "SHA1",
            "SHA1/1K",
            "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha1-1k",
            "SHA256",
            "SHA256/1K",
            "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0#sha256-1k",
            "checksum-type",
            "checksum",
            "algorithm",
            "key-derivation",
            "start-key-generation"
        );

    public LabelStyle2 sha1Context;
    public KeyDerivationParams sha256Context;
    public EncryptionConfig hmacContext;
    public String algorithmName;
    public byte[] digest;

    /**
     * All three contexts are created here, so they are never null after construction.
     * algorithmName and digest stay null until a caller sets them.
     */
    public ManifestSignature() {
        sha1Context = new LabelStyle2();
        sha256Context = new KeyDerivationParams();
        hmacContext = new EncryptionConfig();
    }
}
