/*
 * A text block for preserved text that accepts a token only when its prefix is wider than 3 and
 * its body is not blank. Space and tab count as extra characters. It returns empty strings for
 * prefix, leading and trailing text. Matched and absorbed body text is appended to lines, and
 * joinLines strips trailing character code 11 from the joined result.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public class PreservedTextNode extends TextBlockBase {
    @Override
    public final String joinLines() {
        return StringUtils2.trimTrailingChar(super.joinLines(), (char) 11);
    }

    @Override
    public final int getLeadingWidth() {
        int prefixW = getPrefixWidth();
        int unitW = getUnitWidth();
        // Leading width is the prefix width plus one unit width.
        return unitW + prefixW;
    }

    @Override
    public final boolean matchesAt(String text, int offset) {
        if (!parseToken(text, offset)) {
            return false;
        }
        // A prefix of 3 or fewer characters is rejected even when parseToken succeeded.
        if (getPrefixWidth() <= 3) {
            return false;
        }
        if (StringUtil.isBlank(this.bodyText)) {
            return false;
        }
        ByteUtil.appendTo(this.lines, this.bodyText);
        return true;
    }

    @Override
    public final int getMaxWidth() {
        return 4;
    }

    @Override
    public final byte getType() {
        return (byte) 13;
    }

    @Override
    public final String readPrefix(String pending, int trailing, int visible) {
        return "";
    }

    @Override
    public final boolean isExtraChar(char ch) {
        return ch == ' ' || ch == (char) 9;
    }

    @Override
    public final String readTrailing(String text, int offset) {
        return "";
    }

    @Override
    public final String readLeading(String text, int offset) {
        return "";
    }

    @Override
    public final boolean canContain(TextToken3 other) {
        // Type 8 is refused. Another type-13 block merges its whole body and shows all lines. Type
        // 6 merges only its first 4 characters. Other types defer to the base class.
        switch (other.getType()) {
            case (byte) 6:
                if (!hasNextSpecial()) {
                    break;
                }
                // When no unflagged entry is found, every consecutive type-12 ancestor is hidden
                // and the token is refused.
                if (firstWithFlag(false) == null) {
                    for (TextToken3 tok = this.parent; tok != null && tok.getType() == (byte) 12; tok = tok.parent) {
                        tok.visible = false;
                    }
                    return false;
                }
                showAll();
                break;
            case (byte) 8:
                return false;
            case (byte) 13:
                ByteUtil.appendTo(this.lines, other.bodyText);
                showAll();
                return true;
            default:
                return super.canContain(other);
        }
        ByteUtil.appendTo(this.lines, StringUtil.truncate(other.bodyText, 4));
        return true;
    }
}
