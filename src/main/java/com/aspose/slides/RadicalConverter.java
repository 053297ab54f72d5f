/*
 * Converts between MathRadical and the RadicalElement form. readRadical builds a radical from the
 * element's base and degree elements. writeRadical fills a new RadicalElement from a MathRadical.
 */
package com.aspose.slides;

class RadicalConverter {
    public static MathRadical readRadical(com.aspose.slides.internal.timing.RadicalElement radical, AudioContainer referenceFactory) {
        MathRadical result = new MathRadical(MathElementConverter.readElement(radical.getBaseElement(), referenceFactory),
                MathElementConverter.readElement(radical.getDegreeElement(), referenceFactory));

        // The hide-degree toggle and the control attributes are read only when properties exist.
        if (radical.getProperties() != null) {
            result.setHideDegree(ToggleConverter.readToggle(radical.getProperties().getHideDegree()));
            // Writes into the radical's own attribute object, using referenceFactory while
            // reading.
            MathAttributesWriter.readAttributes(result.getAttributes(), radical.getProperties().getControlProperties(), referenceFactory);
        }

        return result;
    }

    public static com.aspose.slides.internal.timing.RadicalElement writeRadical(MathRadical radical, MathRenderContext renderContext) {
        com.aspose.slides.internal.timing.RadicalElement xmlRadical = new com.aspose.slides.internal.timing.RadicalElement();

        if (!radical.isDegreeHidden()) {
            com.aspose.slides.internal.timing.RadicalProperties properties = new com.aspose.slides.internal.timing.RadicalProperties();
            properties.getHideDegreeHolder().setValue(ToggleConverter.writeToggle(radical.getHideDegree()));
            MathAttributesWriter.writeAttributes(radical.getAttributes(), properties.ensureControlProperties(), renderContext);

            xmlRadical.getPropertiesHolder().setValue(properties);
        }

        // A null base or degree is not written into the element.
        if (radical.getBase() != null)
            MathElementConverter.writeElement(xmlRadical.getBaseElement(), radical.getBase(), renderContext);

        if (radical.getDegree() != null)
            MathElementConverter.writeElement(xmlRadical.getDegreeElement(), radical.getDegree(), renderContext);

        return xmlRadical;
    }
}
