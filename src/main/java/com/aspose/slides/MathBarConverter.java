/*
 * Converts between OMML bar elements and MathBar objects. createMathBar converts the base, builds
 * the bar and copies the optional position and attributes. updateMathBarData does the reverse: it
 * appends a new properties block with position and attributes to the element, then updates the
 * element's base from the bar's base.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.omml.BarElement;
import com.aspose.slides.internal.omml.BarProperties;
import com.aspose.slides.internal.omml.PositionValue;

class MathBarConverter {

    public static MathBar createMathBar(BarElement elementData, AudioContainer container) {
        if (elementData == null) {
            throw new ArgumentNullException("elementData");
        }

        // The base is converted first because the MathBar constructor takes it.
        IMathElement base = MathElementConverter.convert(elementData.getBase(), container);
        MathBar bar = new MathBar(base);
        // Properties and position are both optional; when position is absent the bar keeps its
        // default position.
        if (elementData.getProperties() != null) {
            if (elementData.getProperties().getPosition() != null) {
                bar.setPosition(MathAlignmentConverter.convert(elementData.getProperties().getPosition().getValue()));
            }
            MathAttributesWriter.readAttributes(bar.getAttributes(), elementData.getProperties().getAttributes(), container);
        }

        return bar;
    }

    public static void updateMathBarData(MathBar domObject, BarElement elementData, MathRenderContext context) {
        if (domObject == null) {
            throw new ArgumentNullException("domObject");
        }
        if (elementData == null) {
            throw new ArgumentNullException("elementData");
        }
        
        // The position is written every time, even when it is the default value, and the new block
        // is added to the element's items.
        BarProperties newPr = new BarProperties();
        PositionValue text = new PositionValue();
        text.setValue(MathAlignmentConverter.convertBack(domObject.getPosition()));
        newPr.getItems().add(text);
        MathAttributesWriter.writeAttributes(domObject.getAttributes(), newPr.getOrCreateAttributes(), context);
        elementData.getItems().add(newPr);
        
        // The base is updated after the properties block has been added.
        MathElementConverter.updateElement(elementData.getBase(), domObject.getBase(), context);
    }
}
