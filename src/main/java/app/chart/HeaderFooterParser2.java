/*
 * Applies one header/footer formatting command to the shared font state and removes it from the
 * text. The command letter sits at index 1 of cmd[0]. Style letters toggle bold, italic,
 * strikeout, superscript, subscript or one of two underline values in context.fontContext. K sets
 * a color, a quoted run sets the font name and style words, and leading digits set the size.
 * cmd[0] is then cut past the last consumed index i, so the caller reads the remaining text back
 * through the same array.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import com.aspose.cells.CellsException;

public class HeaderFooterParser2 extends CommandHandler {
    public HeaderFooterParser2(Host processor) {
        this.context = processor;
    }

    @Override
    public int execute(String[] cmd) {
        // i is the index of the last character the command uses; toggles keep 1, so "&Babc" leaves
        // "abc".
        int i = 1;
        switch (cmd[0].charAt(1)) {
            case 'B':
                if (this.context.fontContext.isBold()) {
                    this.context.fontContext.setBold(false);
                } else {
                    this.context.fontContext.setBold(true);
                }
                break;
            case 'E':
                // E and U share one underline field with values 2 and 1, so E after U switches
                // straight to 2, and only repeating the same letter clears it to 0.
                if (this.context.fontContext.getUnderline() != 2) {
                    this.context.fontContext.setUnderline(2);
                } else {
                    this.context.fontContext.setUnderline(0);
                }
                break;
            case 'I':
                if (this.context.fontContext.isItalic()) {
                    this.context.fontContext.setItalic(false);
                } else {
                    this.context.fontContext.setItalic(true);
                }
                break;
            case 'K':
                i = 7;
                // The color uses indices 2 to 7, so the text must be longer than 7 characters;
                // this throw sits outside the try, so it reaches the caller instead of falling
                // back to black.
                if (7 >= cmd[0].length()) {
                    throw new CellsException(6, "Invalid font color of the page header/footer");
                }
                try {
                    // A plus or minus sign at index 4 selects the theme form; otherwise the pairs
                    // at 2-3, 4-5 and 6-7 give red, green and blue.
                    if (cmd[0].charAt(4) != 43 && cmd[0].charAt(4) != 45) {
                        int r = ByteUtil.parseNumberOr(cmd[0].substring(2, 4), 515);
                        int g = ByteUtil.parseNumberOr(cmd[0].substring(4, 6), 515);
                        int b = ByteUtil.parseNumberOr(cmd[0].substring(6, 8), 515);
                        this.context.fontContext.setColor(Color2.fromRgb(r, g, b));
                    } else {
                        // Theme color index followed by a signed tint percentage
                        int index = ByteUtil.parseNumber(cmd[0].substring(2, 4));
                        // Characters 4 to 7 are a percentage: a parsed 50 gives brightness 0.5.
                        double tint = (double)((float)ByteUtil.parseNumber(cmd[0].substring(4, 8)) / 100.0F);
                        Attribute pc = new Attribute(false);
                        pc.setTypeAndValue(4, index);
                        pc.setBrightness(tint);
                        this.context.fontContext.setColor(pc);
                    }
                } catch (Exception e) {
                    // Any parse failure in either form sets black rather than keeping the previous
                    // color.
                    this.context.fontContext.setColor(Color2.fromRgb(0, 0, 0));
                }
                break;
            case 'S':
                if (this.context.fontContext.isStrikeout()) {
                    this.context.fontContext.setStrikeout(false);
                } else {
                    this.context.fontContext.setStrikeout(true);
                }
                break;
            case 'U':
                if (this.context.fontContext.getUnderline() != 1) {
                    this.context.fontContext.setUnderline(1);
                } else {
                    this.context.fontContext.setUnderline(0);
                }
                break;
            case 'X':
                // &X superscript, &Y subscript
                if (this.context.fontContext.isSuperscript()) {
                    this.context.fontContext.setSuperscript(false);
                } else {
                    this.context.fontContext.setSuperscript(true);
                }
                break;
            case 'Y':
                if (this.context.fontContext.isSubscript()) {
                    this.context.fontContext.setSubscript(false);
                } else {
                    this.context.fontContext.setSubscript(true);
                }
                break;
            case '"':
                int len;
                // For "&\"Arial,Bold\"Text" the scan stops at 12, giving len 10, fontdef
                // "Arial,Bold" and remaining text "Text".
                for(i = 2; i < cmd[0].length() && cmd[0].charAt(i) != 34; ++i) {
                }

                len = i - 2;
                // Without a closing quote the rest of the text is the font definition.
                if (i == cmd[0].length()) {
                    // Without this step back, the final substring would start past the end and
                    // throw.
                    --i;
                }
                if (len >= 0) {
                    String fontdef = cmd[0].substring(2, 2 + len);
                    // Font name, optionally followed by a comma and space-separated style words
                    int comma = fontdef.indexOf(',');
                    if (comma == -1) {
                        this.context.fontContext.setFontName(fontdef);
                    } else {
                        this.context.fontContext.setFontName(fontdef.substring(0, comma));
                        // A name starting with '+' is replaced by the default style's font name
                        if (this.context.fontContext.getFontName().startsWith("+")) {
                            this.context.fontContext.setFontName(this.context.style.sheet.workbook.getDefaultCell().getFontName());
                        }
                        String[] styles = StringUtil.split(fontdef.substring(comma + 1), ' ');
                        for (int n = 0; n < styles.length; n++) {
                            FontStyleHelper.applyStyle(this.context.fontContext, styles[n]);
                        }
                    }
                }
                break;
            default:
                // "&12Text" stops at 3, steps back to 2, parses "12" and leaves "Text"; with no
                // digits i stays 1 and two characters are dropped.
                for(i = 1; i < cmd[0].length() && Character.isDigit(cmd[0].charAt(i)); ++i) {
                }

                if (i > 1) {
                    --i;
                    this.context.fontContext.setFontSize(ByteUtil.parseNumber(cmd[0].substring(1, i + 1)));
                }
        }

        cmd[0] = cmd[0].substring(i + 1);
        this.context.currentAlign = this.context.normalAlign;
        return 1;
    }
}
