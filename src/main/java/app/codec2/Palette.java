/*
 * Builds a fixed table of 26 colors once, at class load, with Android's Color.parseColor, and
 * copies selected entries into named int constants. The constants take their values at load time,
 * so replacing or editing the public colors array later changes colors but leaves the named
 * constants as they were.
 */
package app.codec2;

import android.graphics.Color;

public final class Palette {
    /**
     * Public and not final, so any caller can replace this array or change its entries.
     */
    public static int[] colors;
    public static final int white;
    public static final int blackDeep;
    public static final int black;
    public static final int whiteBright;
    public static final int gray;
    public static final int grayDark;
    public static final int silver;
    public static final int silverMid;
    public static final int silverDark;
    public static final int silverBright;
    public static final int silverPale;
    public static final int lightGray;
    public static final int lightGrayPale;
    public static final int whiteSoft;
    public static final int navy;
    public static final int navyDark;
    public static final int blackMid;
    public static final int blackSoft;
    public static final int blackBright;
    static {
        // Indices 0, 2, 12, 18, 21, 24 and 25 get no named constant and can be reached only
        // through colors.
        int[] paletteColors = {
            Color.parseColor("#FF005C5C"),
            Color.parseColor("#FF000080"),
            Color.parseColor("#FFFFFFFF"),
            Color.parseColor("#FFC0C0C0"),
            Color.parseColor("#FF808080"),
            Color.parseColor("#FFC0C0C0"),
            Color.parseColor("#FFC0C0C0"),
            Color.parseColor("#FFFFFFFF"),
            Color.parseColor("#FF000000"),
            Color.parseColor("#FF000000"),
            Color.parseColor("#FFC0C0C0"),
            Color.parseColor("#FF000000"),
            Color.parseColor("#FFC0C0C0"),
            Color.parseColor("#FF000000"),
            Color.parseColor("#FF000080"),
            Color.parseColor("#FFFFFFFF"),
            Color.parseColor("#FF808080"),
            Color.parseColor("#FFC0C0C0"),
            Color.parseColor("#FF000000"),
            Color.parseColor("#FFFFFFFF"),
            Color.parseColor("#FFE0E0E0"),
            Color.parseColor("#FF808080"),
            Color.parseColor("#FF000000"),
            Color.parseColor("#FFE0E0E0"),
            Color.parseColor("#FFE0E000"),
            Color.parseColor("#FF000000")
        };
        // Each constant below reads paletteColors by index, so reordering the literal above shifts
        // every name whose index lies past the change.
        colors = paletteColors;
        white = paletteColors[1];
        blackDeep = paletteColors[3];
        black = paletteColors[4];
        whiteBright = paletteColors[5];
        gray = paletteColors[6];
        grayDark = paletteColors[7];
        silver = paletteColors[8];
        silverMid = paletteColors[9];
        silverDark = paletteColors[10];
        silverBright = paletteColors[11];
        silverPale = paletteColors[13];
        lightGray = paletteColors[14];
        lightGrayPale = paletteColors[15];
        whiteSoft = paletteColors[16];
        navy = paletteColors[17];
        navyDark = paletteColors[19];
        blackMid = paletteColors[20];
        blackSoft = paletteColors[22];
        blackBright = paletteColors[23];
    }
}
