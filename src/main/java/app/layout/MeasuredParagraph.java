/*
 * Reads a border and a named length from style properties, keeping the border as line attributes
 * and the length as a width that counts as measured only when it is not NaN; copyTo passes the
 * stored line style on to other line attributes.
 */
package app.layout;

import app.codec2.MathUtil2;
import app.codec2.Color2;
import app.codec2.StringUtil;

public final class MeasuredParagraph {
    public LineAttributes paragraph;
    public double measuredWidth;

    public MeasuredParagraph(StyleProperties styleProperties, int borderKey, String lengthName) {
        StringUtil.requireNonEmpty(lengthName);
        this.paragraph = new LineAttributes();
        BorderSpec border = BorderSpec.readBorder(styleProperties, borderKey);
        // An unset border leaves the new attributes as constructed.
        if (!border.unset) {
            border.writeTo(this.paragraph);
        }
        this.measuredWidth = styleProperties.getLengthValue(lengthName);
    }

    public final double getMeasuredWidthOrZero() {
        return isMeasured() ? this.measuredWidth : 0.0d;
    }

    public final boolean isMeasured() {
        return true ^ MathUtil2.isNaN(this.measuredWidth);
    }

    public final boolean hasContent() {
        return this.paragraph.isSet();
    }

    public final void copyTo(LineAttributes lineAttributes) {
        // Dash type, width and root color move over together, and only when the stored attributes
        // are set.
        if (this.paragraph.isSet()) {
            lineAttributes.setDashType(this.paragraph.getLineType());
            lineAttributes.setLineWidth(this.paragraph.getLineWidth(), true);
            Color2 rootColor = this.paragraph.getRootColor();
            lineAttributes.detachFromParent();
            lineAttributes.color = rootColor;
        }
    }
}
