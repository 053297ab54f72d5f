package font.opentype.layout;

public class CryptKeys {
    /**
     * All six start at 0 and nothing here changes them.
     */
    public int xPlacement = 0;  // Int32

    public int yPlacement = 0;  // Int32

    public int xAdvance = 0;  // Int32

    public int yAdvance = 0;  // Int32

    public int xPlaDevice = 0;  // Int32

    public int yPlaDevice = 0;  // Int32


    /**
     * Added to the charset, Encoding, CharStrings, Private, FDArray and FDSelect offsets when
     * TopDictParser re-encodes a Top DICT.
     */
    public int charsetDelta;
    public int encodingDelta;
    public int charStringsDelta;
    public int privateDelta;
    public int fdArrayDelta;
    public int fdSelectDelta;
}
