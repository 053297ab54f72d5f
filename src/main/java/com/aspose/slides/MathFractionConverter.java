/*
 * Reading builds a MathFraction from the numerator and denominator arguments through
 * MathElementConverter. It sets the fraction type and control properties only when a properties
 * element is present. Writing always writes both parts, but adds a properties element holding the
 * type and control properties only when the fraction is not simple.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.MathArgumentElement;
import com.aspose.slides.internal.markup.MathFractionElement;
import com.aspose.slides.internal.markup.MathFractionPropertiesElement;
import com.aspose.slides.internal.markup.MathFractionTypeElement;

/// <summary>
/// Converts MathFraction to and from its markup representation.
/// </summary>
class MathFractionConverter
{
    /**
     * The context is passed unchanged to each nested element read and to the control property
     * read.
     */
    public static MathFraction readFraction(final MathFractionElement fractionData, final AudioContainer context)
    {
        final MathArgumentElement numeratorData = fractionData.getNumerator();
        final MathArgumentElement denominatorData = fractionData.getDenominator();
        final MathFraction fraction = new MathFraction(
            MathElementConverter.readElement(numeratorData, context),
            MathElementConverter.readElement(denominatorData, context));

        // Without a properties element the fraction keeps the type and layout info its constructor
        // gave it.
        if (fractionData.getProperties() != null)
        {
            // The type is optional even when properties exist, but control properties are read
            // whenever the properties element is present.
            if (fractionData.getProperties().getFractionType() != null)
                fraction.setFractionType(MathAlignmentConverter.toFractionType(fractionData.getProperties().getFractionType().getValue()));
            MathAttributesWriter.readControlProperties(fraction.getLayoutInfo(), fractionData.getProperties().getControlProperties(),
                context);
        }

        return fraction;
    }

    /**
     * Both parts are written into the child elements the new fraction element already holds.
     */
    public static MathFractionElement writeFraction(final MathFraction fraction, final MathRenderContext context)
    {
        final MathFractionElement fractionData = new MathFractionElement();

        MathElementConverter.writeElement(fractionData.getNumerator(), fraction.getNumerator(), context);
        MathElementConverter.writeElement(fractionData.getDenominator(), fraction.getDenominator(), context);

        // Simple fractions get no properties element at all, so their control properties are not
        // written either.
        if (!fraction.isSimpleFraction())
        {
            final MathFractionPropertiesElement propertyHolder = new MathFractionPropertiesElement();
            final MathFractionTypeElement propertyItem = new MathFractionTypeElement();
            propertyItem.setValue(MathAlignmentConverter.fromFractionType(fraction.getFractionType()));
            propertyHolder.getItems().add(propertyItem);

            // The holder is added to the fraction's items only after it holds both the type and
            // the control properties.
            MathAttributesWriter.writeControlProperties(fraction.getLayoutInfo(), propertyHolder.getControlPropertiesList(), context);
            fractionData.getItems().add(propertyHolder);
        }

        return fractionData;
    }
}
