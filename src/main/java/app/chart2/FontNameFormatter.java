package app.chart2;

import app.contenttype.DocumentLoader.ParseContext;

/**
 * Numbers the embedded font parts (/ppt/fonts/font{0}.fntdata) from the counter the writer shares
 * with it; each call hands out the current number and moves the counter on.
 */
public final class FontNameFormatter extends ParseContext {
    public final MathArrayBlock block;

    public FontNameFormatter(MathArrayBlock block) {
        this.block = block;
    }

    @Override
    public int getCount() {
        return this.block.indexes[0]++;
    }
}
