package app.layout;

import app.codec2.StringUtil;
import app.chart2.ByteUtil;

public final class HashTagMatcher extends ChunkFilter {

    /**
     * Accepts an indent of up to 3 and a run of 1 to 6 marks, e.g. "###" gives level 3. Text after
     * the marks must be empty or start with a space.
     */
    @Override
    public final boolean matchesAt(final String s, final int n) {
        if (!this.parseToken(s, n)) {
            return false;
        }
        if (super.getLeadingWidth() > 3) {
            return false;
        }
        if (super.prefixText.length() <= 0 || super.prefixText.length() > 6) {
            return false;
        }
        if (super.bodyText.length() > 0 && !StringUtil.isSpaceChar(super.bodyText.charAt(0))) {
            return false;
        }
        ByteUtil.appendTo(super.lines, super.bodyText);
        super.level = super.prefixText.length();
        return true;
    }

    @Override
    public final byte getType() {
        return 10;
    }

    @Override
    public final boolean isExtraChar(final char c) {
        return c == '#';
    }
}
