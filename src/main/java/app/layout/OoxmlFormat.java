package app.layout;

/**
 * Hexadecimal attribute values of the Word XML parts: revision save ids, paragraph and text ids
 * (eight upper-case digits) and four-digit codes such as symbol characters and filter flags.
 */
public final class OoxmlFormat {
    private OoxmlFormat() {
    }

    /** Eight upper-case hex digits, 0x1A2B becomes "00001A2B". */
    public static String toHex8(int value) {
        return String.format("%08X", value);
    }

    /** Four upper-case hex digits of the low 16 bits, 'A' becomes "0041". */
    public static String toHex4(int value) {
        return String.format("%04X", value & 0xFFFF);
    }

    /** A paragraph or text id. */
    public static String formatHexId(int id) {
        return toHex8(id);
    }

    /** A revision save id; 0 (none) gives null, so the attribute is left out. */
    public static String formatRsid(int rsid) {
        return rsid == 0 ? null : toHex8(rsid);
    }
}
