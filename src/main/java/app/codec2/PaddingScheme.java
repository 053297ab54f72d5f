package app.codec2;

/** The block paddings a cipher mode can be combined with. */
public enum PaddingScheme {
    PKCS7,
    ISO10126_2,
    X923,
    ISO7816_4,
    TBC,
    CS1,
    CS2,
    CS3
}
