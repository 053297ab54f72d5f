/*
 * Converts a math array between the MathArray model and the internal MathArrayElement. Writing
 * leaves out base justification when it is 2, and always sets the two distribution toggles, the
 * row spacing rule and the row spacing before writing the items. Reading fills a new MathArrayData
 * and sets justification, rule and spacing only when the element has them, so missing ones keep
 * that object's own values.
 */
package com.aspose.slides;

import com.aspose.slides.internal.timing.BaseJustificationElement;
import com.aspose.slides.internal.timing.MathArrayElement;
import com.aspose.slides.internal.timing.RowSpacingElement;
import com.aspose.slides.internal.timing.RowSpacingRuleElement;

class MathArrayConverter {

    public static MathArrayElement toInternalMathArray(final MathArray array, final MathRenderContext context) {
        // A null or empty array produces no element at all.
        if (array == null || array.isEmpty()) {
            return null;
        }

        MathArrayElement internalArray = new MathArrayElement();

        // Justification value 2 is not written; on reading, a missing justification is left unset.
        if (array.getBaseJustification() != 2) {
            BaseJustificationElement baseJustification = new BaseJustificationElement();
            baseJustification.setValue(MathAlignmentConverter.toBaseJustificationValue(array.getBaseJustification()));
            internalArray.getBaseJustificationProperty().set(baseJustification);
        }

        internalArray.getMaxDistributionProperty().set(ToggleConverter.toToggle(array.getMaximumDistribution()));
        internalArray.getObjectDistributionProperty().set(ToggleConverter.toToggle(array.getObjectDistribution()));

        RowSpacingRuleElement rowSpacingRule = new RowSpacingRuleElement();
        // The rule is narrowed to a byte; reading masks with 255, so a stored byte of -1 comes
        // back as 255.
        rowSpacingRule.setValue((byte) array.getRowSpacingRule());
        internalArray.getRowSpacingRuleProperty().set(rowSpacingRule);

        RowSpacingElement rowSpacing = new RowSpacingElement();
        rowSpacing.setValue(array.getRowSpacing());
        internalArray.getRowSpacingProperty().set(rowSpacing);

        MathAttributesWriter.writeElements(array.getArrayItems(), internalArray.getElementList(), context);

        return internalArray;
    }

    public static MathArrayData fromInternalMathArray(final MathArrayElement internalArray,
                                                      final AudioContainer audioContainer) {
        // A missing element yields null rather than an empty array.
        if (internalArray == null) {
            return null;
        }

        MathArrayData mathArray = new MathArrayData();
        if (internalArray.getBaseJustification() != null) {
            mathArray.setBaseJustification(MathAlignmentConverter.fromBaseJustificationValue(internalArray.getBaseJustification().getValue()));
        }

        mathArray.setMaximumDistribution(ToggleConverter.fromToggle(internalArray.getMaxDistribution()));
        mathArray.setObjectDistribution(ToggleConverter.fromToggle(internalArray.getObjectDistribution()));
        if (internalArray.getRowSpacingRule() != null) {
            mathArray.setRowSpacingRule(internalArray.getRowSpacingRule().getValue() & 255);
        }

        if (internalArray.getRowSpacing() != null) {
            mathArray.setRowSpacing(internalArray.getRowSpacing().getValue());
        }

        // Items are read into the new object's item list after its scalar settings are in place.
        MathAttributesWriter.readElements(mathArray.getItems(), internalArray.getElements(), audioContainer);
        return mathArray;
    }
}
