/*
 * Recognizes ordered list markers made of up to nine digits followed by '.' or ')'. matchesAt
 * checks the token's shape and, on success, records the node kind, a punctuation class and the
 * parsed number. getContentIndent then places the content after the marker.
 */
package app.layout;

import app.codec2.NumberFormats;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.codec2.ChartXmlWriter;

final public class NumberedListMarker extends TreeNodeBase {

    @Override
    public final int getContentIndent() {
        int indent=leadingSpaceWidth();
        // The marker counts as at least 3 wide, so content starts no closer than 3 plus the
        // leading space; if the first child is not of type 13, its own leading space is added as
        // well.
        int pl=Math.max(3, getPrefixWidth()) + indent;
        return !isEmpty() && getChild(0).getType()!=13? pl+getChild(0).leadingSpaceWidth(): pl;
    }

    @Override
    public final boolean isExtraChar(char c) {
        return StringUtil.isDigit(c) || c=='.'|| c==')';
    }

    /** Accepts up to nine digits followed by '.' or ')'. */
    @Override
    public final boolean matchesAt(String list, int offset) {
        if (parseToken(list, offset)) {
            if (this.prefixText.length()<2)
                return false;
            if (leadingSpaceWidth()>3)
                return false;
            if (!StringUtil.isDigit(this.prefixText.charAt(0)))
                return false;
            // lastDigit starts at the last character and steps back over one trailing whitespace,
            // so it lands on the punctuation; for "12. " it goes from 3 to 2.
            int lastDigit=this.prefixText.length()-1;
            if (StringUtil.isWhitespace(this.prefixText.charAt(lastDigit)))
                lastDigit--;
            // lastDigit equals the number of digits, so ten or more digits are rejected.
            if (lastDigit>9)
                return false;
            if (StringUtils2.indexOfAny(this.prefixText, new char[]{'.',')'})!=lastDigit)
                return false;
            // When text follows the marker, the marker must end in whitespace.
            if (this.prefixText.length()+offset<list.length())
                if (!StringUtil.isWhitespace(this.prefixText.charAt(this.prefixText.length()-1)))
                    return false;
            this.nodeIndex=3;
            this.depth=ListUtil.classifyPunctuation(this.prefixText.charAt(lastDigit));
            this.order= NumberFormats.parseIntTrimmed(this.prefixText.substring(0, lastDigit));
            return true;
        }
        return false;
    }

    @Override
    public final byte getType() {
        return 16;
    }

}
