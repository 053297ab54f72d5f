/*
 * Converts a limit math object to and from its document element: the base and limit parts pass
 * through MathElementConverter in both directions, and the control properties are handled by
 * MathAttributesWriter.
 */
package com.aspose.slides;

import com.aspose.slides.internal.dom.MathLimitElement;
import com.aspose.slides.internal.dom.MathLimitPropertiesElement;

class MathLimitConverter {
    public static MathLimit toMathLimit(MathLimitElement limitElement, AudioContainer audioContainer) {
        MathLimit mathBox = new MathLimit(MathElementConverter.read(limitElement.getBase(), audioContainer),
                MathElementConverter.read(limitElement.getLimit(), audioContainer),
                true);

        // Properties are optional in the element; when they are absent, the new object keeps its
        // own layout defaults.
        if (limitElement.getProperties() != null) {
            MathAttributesWriter.read(mathBox.getLayoutInfo(), limitElement.getProperties().getControlProperties(),
                    audioContainer);
        }

        return mathBox;
    }

    public static MathLimitElement fromMathLimit(MathLimit mathBox, MathRenderContext audioContainer) {
        MathLimitElement limitElement = new MathLimitElement();

        MathElementConverter.write(limitElement.getBase(), mathBox.getBase(),
                audioContainer);
        MathElementConverter.write(limitElement.getLimit(), mathBox.getLimit(),
                audioContainer);

        // Default layout info writes no properties element, so reading the element back skips the
        // properties branch.
        if (!mathBox.getLayoutInfo().isDefault()) {
            MathLimitPropertiesElement aligmentScope = limitElement.getPropertiesHolder().addNew();
            MathAttributesWriter.write(mathBox.getLayoutInfo(), aligmentScope.getControlPropertiesHolder(),
                    audioContainer);
        }

        return limitElement;
    }
}
