package app.layout;

import app.codec2.StringUtil;
import app.chart2.ByteUtil;

public final class HashTagMatcher extends ChunkFilter {

    /**
     * Accepts up to 3 characters and a run of 1 to 6 marks, e.g. "###" gives level 3. Text after
     * the marks must be empty or start with a letter.
     */
    @Override
    public final boolean matchesAt(final String s, final int n) {
        if (!this.matchesStart(s, n)) {
            return false;
        }
        if (super.getLength() > 3) {
            return false;
        }
        if (super.token.length() <= 0 || super.token.length() > 6) {
            return false;
        }
        if (super.value.length() > 0 && !StringUtil.isLetter(super.value.charAt(0))) {
            return false;
        }
        ByteUtil.appendTo(super.buffer, super.value);
        super.level = super.token.length();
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
