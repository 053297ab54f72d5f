/*
 * Computes, once in the constructor, the flags that decide how a token and its record text are
 * parsed, and keeps them in final fields beside the token, bounds and record. Quoted mode needs
 * quotePhraseMode plus either a legacy token under loose policy 1 or an extended token; range
 * needs quoted mode and a flagged first suffix character; span is set by quoted mode or by a
 * category-1 character in a legacy token's run text.
 */
package app.chart2;

import app.chart2.odf.chunks.CharInfo;
import app.text.StringUtils;

public final class FormulaParser {
    public FormulaParser(Token token, ShapeBounds anchor, RecordState rec, byte loosePolicy, boolean quotePhraseMode) {
        this.token = token;
        this.bounds = anchor;
        this.state = rec;
        this.isPlain = loosePolicy == 1 && token.isLegacy();

        // a single case-changing character that is not followed by a marker character turns quote mode off
        if (rec.text.length() == 1 && !StringUtils.isNullOrEmpty(rec.suffix)) {
            char first = rec.text.charAt(0);
            if ((!this.isPlain || CharInfo.isLetter(first))
                    && CharInfo.caseMap[first] != first
                    && (CharInfo.flags[rec.suffix.charAt(0)] & 0xffff & 0x1000) == 0) {
                quotePhraseMode = false;
            }
        }
        // Evaluated after the single-character check above, so that check can still switch quote
        // mode off before it is used here.
        isQuoted = ((isPlain || (token.isExtended()))) && quotePhraseMode;

        boolean isModifier = false;
        if (isQuoted && !StringUtils.isNullOrEmpty(rec.suffix)) {
            int code = CharInfo.flags[rec.suffix.charAt(0)] & 0xffff;
            isModifier = (code & 0x1000) != 0;
        }
        isRange = isModifier;

        boolean hasSpan = isQuoted;
        if (!isQuoted) {
            if (token.isLegacy()) {
                String text = bounds.source.run.getText();
                for (int index = 0; index < text.length(); index++) {
                    if (CharInfo.getCategory(text.charAt(index)) == 1) {
                        hasSpan = true;
                        break;
                    }
                }
            }
        }
        this.hasSpan = hasSpan;
    }

    public final Token token;
    public final ShapeBounds bounds;
    public final RecordState state;
    public final boolean isPlain;
    public final boolean isQuoted;
    public final boolean hasSpan;
    public final boolean isRange;

    public final boolean isQuotedWithoutRange() {
        return this.isQuoted && !isRange;
    }
}
