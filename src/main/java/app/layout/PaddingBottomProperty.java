package app.layout;

import app.codec2.FontUtils;
import app.codec2.MathUtil2;

/**
 * Maps padding-bottom onto a paragraph's bottom margin. For tables, it sets property 4310 on all
 * rows, using the length converted by FontUtils.toTwentieths.
 */
public final class PaddingBottomProperty extends MatchRule2 {
    public PaddingBottomProperty(boolean inherited) {
        super("padding-bottom", inherited);
    }

    @Override
    public final void applyToStyle(ObjectSequence values, PropertySet3 paragraphFormat) {
        values.size();
        double len = CssUtil2.resolveLength(values.first());
        // A length that resolves to -Double.MAX_VALUE is treated as no value and skipped.
        if(!MathUtil2.isEqualTo(len, -Double.MAX_VALUE)) {
            paragraphFormat.setBottomMargin(len);
        }
    }

    @Override
    public final void writeToDocument(ObjectSequence values, TableElement table) throws Exception {
        values.size();
        double len = CssUtil2.resolveLength(values.first());
        if(!MathUtil2.isEqualTo(len, -Double.MAX_VALUE)) {
            if(table == null) {
                throw null;
            }
            table.setAllRowsProperty(4310, FontUtils.toTwentieths(len));
        }
    }
}
