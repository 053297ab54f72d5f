package f.g.a.mc.draw;

/**
 * Represents a LZW Entry instance.
 */

public final class LzwEntry {

    /**
     * -1 marks an empty slot in the encoder's hash table.
     */
    public int code;
    public int prefix;
    public byte suffix;
}
