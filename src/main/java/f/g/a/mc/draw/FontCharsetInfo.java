/*
 * Carries font attributes plus a Positioned value slot tagged with type 6.
 */
package f.g.a.mc.draw;

import app.chart.TextCodec;

public class FontCharsetInfo implements Positioned {
    public long value;
    public int weight = 0;
    public int family = 0;
    public int pitch = 0;
    public int flags = 0;
    public boolean italic = false;
    public boolean underline = false;
    public boolean strikeout = false;
    public int charsetCode;
    public String familyName = "Microsoft Sans Serif";

    /**
     * Looks charsetCode up in CodePageTable.codePages, and an unmapped code falls back to code
     * page 1252.
     */
    public TextCodec getCharset() {
        Object obj = CodePageTable.codePages.get(this.charsetCode);
        return TextCodec.forCodePage(obj != null ? ((Integer) obj).intValue() : 1252);
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public void setValue(long value) {
        this.value = value;
    }

    @Override
    public long getValue() {
        return this.value;
    }
}
