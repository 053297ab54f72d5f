package app.codec2;

/**
 * The character substitutions of the Monotype Hadassah font, which holds the Hebrew letters at
 * their Windows-1255 byte codes.
 */
public final class HadassahCmap extends ParamsHolder {
    public static IntHashMap mapping;

    static {
        mapping = new IntHashMap();
        // U+05D0 ALEF .. U+05EA TAV sit at 0xE0 .. 0xFA
        for (int i = 0; i <= 0x1A; i++) {
            mapping.insert(0x05D0 + i, 0xE0 + i, true);
        }
    }

    public HadassahCmap() {
        super(mapping);
    }
}
