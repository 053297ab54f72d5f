package font.opentype.layout;

/**
 * Two 256-slot tables indexed by byte value. Both start zero-filled.
 */
public class ByteMapping
{
    public int[] forward = new int[256];
    public int[] inverse = new int[256];

    // A CFF encoding: the string id and the glyph of each code.
    public int[] sidByCode = new int[256];
    public int[] glyphByCode = new int[256];
}
