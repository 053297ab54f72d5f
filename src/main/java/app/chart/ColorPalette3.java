package app.chart;

/**
 * A workbook's or chart's theme: its twelve scheme colours and its font scheme. themeIndex names
 * a built-in theme (-1 none); themeBased is set when the theme came with the document.
 */
public class ColorPalette3 {
    public static final String[] NAMES = {"dk1", "lt1", "dk2", "lt2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink"};
    static final int[] DEFAULT_COLORS = {0x000000, 0xFFFFFF, 0x1F497D, 0xEEECE1, 0x4F81BD, 0xC0504D, 0x9BBB59, 0x8064A2, 0x4BACC6, 0xF79646, 0x0000FF, 0x800080};

    public ThemeColor[] entries = new ThemeColor[12];
    public ThemeFontScheme fontScheme = new ThemeFontScheme();
    public int themeIndex = -1;
    public boolean themeBased;

    /** With defaults, the default office theme's colours and fonts; else all black, no fonts. */
    public ColorPalette3(boolean defaults) {
        for (int i = 0; i < 12; i++) {
            this.entries[i] = new ThemeColor(NAMES[i], defaults ? DEFAULT_COLORS[i] : 0);
        }
        if (defaults) {
            this.fontScheme.minorFont.latin = "Calibri";
            this.fontScheme.majorFont.latin = "Cambria";
        }
    }

    public boolean isThemeBased() {
        return this.themeBased;
    }

    /** The opaque colour of scheme entry index (0 dk1 .. 11 folHlink). */
    public Color2 colorAt(int index) {
        return Color2.fromArgbInt(0xFF000000 | this.entries[index].settings.value);
    }

    /** The colour of the scheme entry whose name has the given key (HashUtil.hashKey), or null. */
    public Color2 getColor(int key) {
        for (int i = 0; i < 12; i++) {
            if (HashUtil.hashKey(NAMES[i]) == key) {
                return colorAt(i);
            }
        }
        return null;
    }
}
