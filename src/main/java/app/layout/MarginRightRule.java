/*
 * Handles margin-right. It resolves the first value against the section width, converts the result
 * with toTwentieths and stores it in the section's property table.
 */
package app.layout;

import app.codec2.FontUtils;

public final class MarginRightRule extends app.layout.FlaggedValueField {

    public MarginRightRule(boolean legacyMode) {
        // legacyMode is passed unchanged to the base field along with the property name.
        super("margin-right", legacyMode);
    }

    @Override
    public final void apply(app.layout.ObjectSequence x, app.layout.SectionProperties2 f1) {
        x.size();
        Integer value = FontUtils.toTwentieths(app.layout.FlaggedValueField.resolveValue(x.first(), f1.getWidth()));
        f1.properties.setValueAt(2290, value);
    }
}
