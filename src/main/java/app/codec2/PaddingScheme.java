package app.codec2;

/** The block paddings a cipher mode can be combined with; name is the padding name used in algorithm names. */
public enum PaddingScheme {
    PKCS7,
    ISO10126_2,
    X923,
    ISO7816_4,
    TBC,
    CS1,
    CS2,
    CS3;

    public final String name;

    PaddingScheme() {
        this.name = name();
    }
}
