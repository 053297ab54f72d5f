/*
 * Plain mutable state: counters and extents, a working matrix, bounds and samples, and the font's
 * Top DICT entries, each holding its default until code overwrites it.
 */
package font.opentype.layout;

public class FontMatrixState
{
    public int mode;
    public long minX;
    public long minY;
    public long maxX;
    public long maxY;
    public long stepY;
    public long stepX;
    public long bias;
    public long gridSize;
    public long baseX;
    public long baseY;
    public long extentX;
    public long extentY;
    public long scaleF;
    public long scaleG;
    public boolean fixed;
    public long indexI;
    public long indexJ;
    public long indexK;

    public long originO;
    public long limitQ;
    public long spanS;
    public long tickT;
    public long cursorX;
    public long cursorY;
    public long cursorZ;
    public boolean dirty;
    public int precision = 2;

    /**
     * null until a matrix is assigned, whereas bounds and samples start zeroed and empty instead
     * of null.
     */
    public Matrix2D matrix = null;
    public Bounds bounds = new Bounds(0.0, 0.0, 0.0, 0.0);
    public double[] samples = new double[] {};

    /**
     * These start at Long.MIN_VALUE rather than 0, so 0 remains a possible stored value.
     */
    public long lastU = Long.MIN_VALUE;
    public long lastV = Long.MIN_VALUE;
    public long lastW = Long.MIN_VALUE;
    public long lastH = Long.MIN_VALUE;

    public long lastI = Long.MIN_VALUE;

    // The Top DICT values by the names TopDictParser sets and the CFF readers read.
    public long version;
    public long notice;
    public long copyright;
    public long fullName;
    public long familyName;
    public long weight;
    public boolean isFixedPitch;
    public long italicAngle;
    /**
     * Non-zero defaults: underline position -100, thickness 50, charstring type 2 and CID count
     * 8720; other numeric entries start at 0.
     */
    public long underlinePosition = -100;
    public long underlineThickness = 50;
    public int paintType;
    public int charstringType = 2;
    /**
     * Stays null when no matrix is set; the 1/1000 scale is held separately in the static
     * defaultMatrix.
     */
    public Matrix2D fontMatrix = null;
    public long uniqueId;
    public Bounds fontBBox = new Bounds(0.0, 0.0, 0.0, 0.0);
    public long strokeWidth;
    public double[] xuid = new double[] {};
    public long charset;
    public long encoding;
    public long charStrings;
    public long privateSize;
    public long privateOffset;
    public long postScript;
    public long baseFontName;
    public long rosRegistry;
    public long rosOrdering;
    public long rosSupplement;
    public boolean isCidFont;
    public long cidFontVersion;
    public long cidFontRevision;
    public long cidFontType;
    public long cidCount = 8720;
    public long uidBase;
    public long fdArray;
    public long fdSelect;
    public long fontName;

    /**
     * Scales x and y by 1/1000 with no shear or offset in a b c d e f order, so 500 units map to
     * 0.5. It is static and non-final, so any reassignment is seen everywhere.
     */
    public static Matrix2D defaultMatrix =
            new Matrix2D(new double[] { 1 / 1000d, 0, 0, 1 / 1000d, 0,
                    0 });
}
