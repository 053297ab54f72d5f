/*
 * Base for text tokens held in a tree of composite nodes. parseToken splits a string, from a start
 * position to its end, into leading spaces, a prefix, the body, a suffix and trailing spaces,
 * using the overridable character tests; subclasses choose marker characters through isExtraChar
 * and decide what they match or contain. The other methods measure those parts or walk up the
 * parent chain to find, show or toggle ancestors of type 12. With the base isExtraChar, prefix and
 * suffix always stay empty.
 */
package app.layout;

import app.codec2.StringUtil;
import app.helpers.Calculations;

 public abstract class TextToken3
 {
    public CompositeNode2 parent;
    public boolean visible = true;
    public String leadingSpace = "";
    public String prefixText = "";
    public String bodyText = "";
    public String suffixText = "";
    public String trailingSpace = "";
    public int nodeIndex;
    /**
     * How a container treats this token: 1 detaches a child once it has been asked, 2 lets only
     * the last open child answer for this token.
     */
    public int tag;

    public int getMaxWidth() {
        return Integer.MAX_VALUE;
    }

    public boolean isBreakable() {
        return false;
    }

    public boolean isSpaceChar(char c) {
        return c == ' ' || c == '\t';
    }

    public boolean isExtraChar(char c) {
        return false;
    }

    public String readLeading(String text, int startPos) {
        int index = startPos;
        while (index < text.length() && isSpaceChar(text.charAt(index))) {
            index++;
        }
        int extent = index - startPos;
        if (extent > 0) {
            return text.substring(startPos, startPos + extent);
        } else {
            return "";
        }
    }

    /**
     * Scans back from the inclusive endPos over marker characters and returns that run only when
     * the character before it is a token character; otherwise the result is empty.
     */
    public String readPrefix(String text, int startPos, int endPos) {
        int scan1 = endPos;
        while (scan1 >= startPos && isExtraChar(text.charAt(scan1))) {
            scan1 -= 1;
        }

        if (scan1 >= 0 && StringUtil.isTokenChar(text.charAt(scan1))) {
            int len = endPos - scan1;
            if (len > 0) {
                return text.substring(scan1 + 1, scan1 + 1 + len);
            }
        }
        return "";
    }

    /**
     * Reads the run of marker characters at startPos, summing DocumentSupport widths, and stops
     * early once the sum equals getMaxWidth(), which by default sets no limit.
     */
    public String readNumber(String text, int startPos) {
        int width = 0;
        int index = startPos;
        while (index < text.length() && isExtraChar(text.charAt(index))) {
            width += DocumentSupport.charWidth(text.charAt(index));
            index += 1;
            if (width == getMaxWidth())
                break;
        }

        if (width > 0) {
            return Calculations.substringDiffStart(index, startPos, startPos, text, startPos);
        } else {
            return "";
        }
    }

    /**
     * Returns the space run at the end of the text without going below startPos: for "ab  " from 0
     * the scan stops at index 1 and the last two characters are returned.
     */
    public String readTrailing(String text, int startPos) {
        if (startPos >= text.length())
            return "";

        int index = text.length();
        while (--index >= startPos && isSpaceChar(text.charAt(index))) ;

        int len = text.length() - 1 - index;
        if (len > 0) {
            return text.substring(index + 1, index + 1 + len);
        }
        return "";
    }

    /**
     * endPos is inclusive, so slicing 2..5 takes four characters, and an end before the start
     * yields an empty string.
     */
    public String sliceRange(String text, int startPos, int endPos) {
        int extent = endPos - startPos + 1;
        if (extent > 0) {
            return text.substring(startPos, startPos + extent);
        } else {
            return "";
        }
    }

    public abstract boolean matchesAt(String text, int startPos);

    public abstract boolean canContain(TextToken3 node);

    public abstract byte getType();

    /**
     * After parseToken the five parts cover the text from startPos to its end, so this equals the
     * text length minus startPos.
     */
    public int getLength() {
        int total = leadingSpace.length();
        total += prefixText.length();
        total += bodyText.length();
        total += suffixText.length();
        total += trailingSpace.length();
        return total;
    }

    public String getBodyText() {
        return bodyText;
    }

    public final boolean parseToken(String fullText, int startPos) {
        // No more text to parse
        if (fullText == null) {
            return false;
        }

        leadingSpace = readLeading(fullText, startPos);
        prefixText = readNumber(fullText, startPos + leadingSpace.length());
        trailingSpace = readTrailing(fullText, startPos + leadingSpace.length() + prefixText.length());
        // maxEnd is the inclusive last index before the trailing spaces, where a suffix search
        // ends.
        int maxEnd = fullText.length() - 1 - trailingSpace.length();
        suffixText = StringUtil.hasText(prefixText) ? readPrefix(fullText, startPos + leadingSpace.length() + prefixText.length(), maxEnd) : "";
        int end = maxEnd - suffixText.length();
        // Without a suffix the trailing spaces are folded back into the body: with the base tests
        // "  ab  " from 0 gives leading "  " and body "ab  ".
        if (!StringUtil.hasText(suffixText)) {
            end = fullText.length() - 1;
            trailingSpace = "";
        }
        bodyText = sliceRange(fullText, startPos + leadingSpace.length() + prefixText.length(), end);
        return true;
    }


    /**
     * Compares by identity and returns -1 when this token is not among its parent's children;
     * parent must be set.
     */
    public final int indexInParent() {
        for (int i = 0; i < parent.children.size(); i += 1) {
            if (parent.getChild(i) == this)
                return i;
        }
        return -1;
    }

    /**
     * Walks up the ancestors from the parent and returns the nearest whose type is listed, or null
     * past the root.
     */
    public final CompositeNode2 findNextOfType(byte... typeCodes) {
        CompositeNode2 p = this.parent;

        while (p != null) {
            if (p.isOneOf(typeCodes)) {
                break;
            }
            p = p.parent;
        }
        return p;
    }

    public final boolean isOneOf(byte... typeCodes) {
        for (byte type : typeCodes) {
            if (getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the body is written; spaces, prefix and suffix are left out unless a subclass overrides
     * this.
     */
    public void writeTo(MarkdownStyler styler) throws Exception {
        styler.writer.writeText(getBodyText(), false);
    }

    public final void detach() {
        if (this.parent != null) {
            this.parent.children.remove(this);
            this.parent = null;
        }
    }

    public final boolean hasNextSpecial() {
        return findNextOfType((byte) 12) != null;
    }

    /**
     * Returns the measured width of the text before the first separator, but the plain character
     * count of the body when it has no separator.
     */
    public final int getUnitWidth() {
        final int length = StringUtil.indexOfSeparator(bodyText);
        if (length == -1)
            return bodyText.length();
        return DocumentSupport.measureTextWidth(bodyText.substring(0, 0 + length));
    }

    public final int leadingSpaceWidth() {
        return DocumentSupport.measureTextWidth(leadingSpace);
    }

    public int getLeadingWidth() {
        return DocumentSupport.measureTextWidth(leadingSpace);
    }

    public final int getPrefixWidth() {
        return DocumentSupport.measureTextWidth(prefixText);
    }

    /**
     * Every type-12 ancestor is toggled, not only the nearest, so calling this twice restores the
     * original flags.
     */
    public final void invertVisibility() {
        TextToken3 p = this.parent;
        while (p != null) {
            if (p.getType() == 12)
                p.visible = !p.visible;
            p = p.parent;
        }
    }

    public final CompositeNode2 firstWithFlag(boolean flag) {
        TextToken3 result = null;
        TextToken3 p = this.parent;
        while (p != null) {
            if (p.getType() == 12 && p.visible == flag) {
                result = p;
                break;
            }
            p = p.parent;
        }
        return (CompositeNode2) result;
    }

    public final void showAll() {
        TextToken3 p = this.parent;
        while (p != null) {
            if (p.getType() == 12)
                p.visible = true;
            p = p.parent;
        }
    }

    /**
     * Unlike firstWithFlag this keeps walking, so it returns the outermost matching type-12
     * ancestor, or null.
     */
    public final CompositeNode2 lastWithFlag(boolean flag) {
        TextToken3 result = null;
        TextToken3 p = this.parent;
        while (p != null) {
            if (p.getType() == 12 && p.visible == flag)
                result = p;
            p = p.parent;
        }
        return (CompositeNode2) result;
    }

    /**
     * parent must be set and hold at least one child.
     */
    public final boolean isFirst() {
        return parent.getChild(0) == this;
    }
}
