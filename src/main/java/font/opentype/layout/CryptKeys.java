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

}
