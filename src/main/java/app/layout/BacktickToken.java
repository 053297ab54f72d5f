/*
 * Recognises an opening fence of three or more identical backtick or tilde characters, keeps the
 * first word after it in stem, and then decides through canContain which following tokens the open
 * block absorbs as lines, which it refuses, and which fence closes it.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.chart2.ByteUtil;

public final class BacktickToken extends TextBlockBase {

    public String stem;

    @Override
    public final boolean matchesAt(String token, int position) {
        if (!parseToken(token, position)) {
            return false;
        }
        // Fewer than three fence characters, such as "``", never match.
        if (prefixText.length() < 3)
            return false;

        if (leadingSpaceWidth() > 3) {
            return false;
        }

        // Every character after the first must repeat it, so "``~" fails because a different
        // character is found at index 2.
        if (StringUtil.indexNotOf(prefixText, prefixText.charAt(0), 1) != -1) {
            return false;
        }

        // Only backtick fences forbid a backtick in the text after the fence; tilde fences accept
        // any text there.
        if (prefixText.charAt(0) == '`' && bodyText.indexOf('`') != -1)
            return false;

        stem = StringUtils2.trim(bodyText);

        // Only the first space-delimited word is kept, so a body of " java extra" gives stem
        // "java".
        int end = StringUtil.indexOfSpace(stem);
        if (end != -1) {
            stem = stem.substring(0, end + 0);
        }

        return true;
    }

    @Override
    public final boolean isExtraChar(char ch) {
        return ch == '`' || ch == '~';
    }

    @Override
    public final byte getType() {
        return 14;
    }

    @Override
    public final boolean canContain(TextToken3 token) {
        switch (token.getType()) {
            case 6:
            case 8:
                ByteUtil.addItem(lines, StringUtil.removeIndent(token.bodyText, leadingSpaceWidth()));
                showAll();

                return true;
            case 10:
            case 11:
            case 12:
            case 13:
                token.nodeIndex = 2;

                return false;

            case 14:
                // A closing fence must use the same character and be at least as long, so "~~~"
                // cannot close a "~~~~" block.
                if (token.prefixText.length() < prefixText.length()
                        || prefixText.charAt(0) != token.prefixText.charAt(0)) {
                    token.nodeIndex = 2;
                    return false;
                }

                BacktickToken t = (BacktickToken) token;
                // A fence followed by a word is refused; a bare fence is absorbed and this block's
                // visible flag is cleared.
                if (t.stem.length() > 0) {
                    token.nodeIndex = 2;
                    return false;
                } else {
                    visible = false;
                    return true;
                }
        }

        return super.canContain(token);
    }

    @Override
    public final String readPrefix(String source, int start, int end) {
        return "";
    }
}
