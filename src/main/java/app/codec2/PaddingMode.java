/*
 * Names the padding modes, each bound to its PaddingScheme; for every constant, padding and spec
 * hold the same scheme.
 */
package app.codec2;

public enum PaddingMode {
    PKCS7(PaddingScheme.PKCS7),
    ISO10126_2(PaddingScheme.ISO10126_2),
    X923(PaddingScheme.X923),
    ISO7816_4(PaddingScheme.ISO7816_4),
    TBC(PaddingScheme.TBC),
    CS1(PaddingScheme.CS1),
    CS2(PaddingScheme.CS2),
    CS3(PaddingScheme.CS3);
    
    public final PaddingScheme padding;
    public final PaddingScheme spec;

    private PaddingMode(PaddingScheme padding2) {
        this.padding = padding2;
        this.spec = padding2;
    }
}
