package app.media.chunks;

/**
 * Language codes (Windows LCIDs) of the right-to-left languages: the Arabic locales, Hebrew,
 * Yiddish, Urdu, Farsi, Syriac, Divehi, Pashto, Uyghur, Sindhi and Central Kurdish. A run in one
 * of these languages in a right-to-left paragraph gets its bullet in the right-to-left style.
 */
public final class ChunkTypes {
    private ChunkTypes() {
    }

    public static final short[] KNOWN_CODES = {
        0x0401, 0x0801, 0x0C01, 0x1001, 0x1401, 0x1801, 0x1C01, 0x2001,
        0x2401, 0x2801, 0x2C01, 0x3001, 0x3401, 0x3801, 0x3C01, 0x4001,
        0x040D, 0x043D, 0x0420, 0x0820, 0x0429, 0x045A, 0x0465, 0x0463,
        0x0480, 0x0859, 0x0492
    };
}
