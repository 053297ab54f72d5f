/*
 * The line-height CSS property, set up with a true flag and initial value normal; it accepts
 * normal or a non-negative value of type 3, 4 or 5.
 */
package app.layout;

import app.codec2.MathUtil2;

public final class LineHeightProperty extends MediaFeature {
    public LineHeightProperty() {
        super("line-height", true, CssValue.NORMAL);
    }

    @Override
    public final boolean matches(CssValue v) {
        if (v.isSame(CssValue.NORMAL)) {
            return true;
        } else {
            int type = v.type;
            boolean isLength = type == 3 || type == 4 || type == 5;

            // A NaN number fails this comparison, so it is rejected along with negatives.
            return isLength && v.getNumber() >= 0.0;
        }
    }

    /**
     * Only a lone percentage is resolved, and only when the range value is not NaN: 150% with
     * range value 12 becomes a type-4 length of 18. The result then goes through the base
     * normalize.
     */
    @Override
    public final ObjectSequence normalize(ObjectSequence value, MeasureRange range) {
        // A single percentage is resolved against the reference value of the range.
        if (value.size() == 1 && value.first().type == 5 && !MathUtil2.isNaN(range.value)) {
            double percent = ((PercentLength)value.first()).percent;
            double pt = range.value * percent / 100.0;
            value = new ObjectSequence(new CssLength(pt, 4));
        }

        return super.normalize(value, range);
    }
}
