package font.opentype.layout;

/**
 * Two 256-slot tables indexed by byte value. Both start zero-filled.
 */
public class ByteMapping
{
    public int[] forward = new int[256];
    public int[] inverse = new int[256];
}
