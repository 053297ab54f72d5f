package app.image.header;

import f.g.b.yf0.color.CloneableNode;
import app.drawing3.Font;
import app.drawing3.FontFamily;
import app.table.Record;
import app.text.StringUtils;
import app.font.FontResolver;
import font.fallback.FontLoader;
import font.tables2.FontFace;

/**
 * Logical font fields read from a record, with its face name as bytes and as a string.
 */
public class LogFont extends CloneableNode {
    public short height;
    public short width;
    public short escapement;
    public short orientation;
    public short weight;
    public byte italic;
    public byte underline;
    public byte strikeOut;
    public byte charSet;
    public byte outPrecision;
    public byte clipPrecision;
    public byte quality;
    public byte pitchAndFamily;
    public byte[] faceNameBytes;
    public String faceName;
    /**
     * Face names matched, with comparison mode 3, for symbol-font substitution in resolveFont.
     */
    public static String[] symbolFonts = new String[]{"Wingdings", "Webdings", "Wingdings 2", "Wingdings 3", "Symbol", "Marlett", "MT Extra"};

    /// <summary>
    /// Maps a log font to a font descriptor record
    /// </summary>
    /// <param name="faceName">Name of the font</param>
    /// <param name="lf">WMF log font record</param>
    /// <returns>Font descriptor record built from the log font</returns>
    public static Record toFontDescriptor(String faceName, LogFont lf) {
        // Only height, weight, the style flags, charset and pitch-and-family are carried over;
        // width, escapement, orientation, precisions and quality are dropped.
        Record record = new Record();
        record.left = lf.height;
        record.top = lf.weight;
        record.flagA = lf.italic;
        record.flagB = lf.underline;
        record.flagC = lf.strikeOut;
        record.flagD = lf.charSet;
        record.flagE = lf.pitchAndFamily;
        // The face name is taken as a parameter so resolveFont can pass a substituted one.
        record.label = faceName;
        return record;
    }

    /// <summary>
    /// Resolves the font face for this log font through <seealso cref="FontLoader"/>
    /// </summary>
    public final FontFace toFontObject() {
        // Uses faceName as is, with no symbol-font substitution.
        return FontLoader.resolveFont(toFontDescriptor(this.faceName, this));
    }


    public final Font resolveFont() {
        String fontname = this.faceName;
        // symbol fonts are replaced by the generic sans serif family unless the charset is 2
        if (this.charSet != 2) {
            for (String symbolName : symbolFonts) {
                // The first match stops the search; an unmatched name is kept.
                if (StringUtils.equalsWithComparison(symbolName, fontname, (short) 3)) {
                    fontname = FontFamily.getGenericSansSerif().name;
                    break;
                }

            }
        }

        return FontResolver.createMetricsFont(toFontDescriptor(fontname, this));
    }
}
