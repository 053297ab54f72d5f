package app.layout;

import app.codec2.NumberFormats;

/**
 * Hexadecimal id attributes of the Word XML parts: paragraph and text ids and revision save ids
 * (eight hex digits).
 */
public final class OoxmlFormat {
    private OoxmlFormat() {
    }

    /** A paragraph or text id. */
    public static String formatHexId(int id) {
        return NumberFormats.formatHex8(id);
    }

    /** A revision save id; 0 (none) gives null, so the attribute is left out. */
    public static String formatRsid(int rsid) {
        return rsid == 0 ? null : NumberFormats.formatHex8(rsid);
    }
}
