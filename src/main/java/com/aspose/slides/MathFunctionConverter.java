/*
 * Converts a math function element (a function name plus a base) to and from MathFunction through
 * MathElementConverter. Control properties are read when a properties element exists, and written
 * only when the function's layout info is not empty.
 */
package com.aspose.slides;

import com.aspose.slides.internal.markup.MathFunctionElement;
import com.aspose.slides.internal.markup.MathFunctionPropertiesElement;

class MathFunctionConverter
{
    /**
     * The name is read before the base, both with the same context.
     */
    public static MathFunction readFunction(final MathFunctionElement data, final AudioContainer context)
    {
        final IMathElement funcName = MathElementConverter.readElement(data.getFunctionName(), context);
        final IMathElement funcBase = MathElementConverter.readElement(data.getBase(), context);
        final MathFunction function = new MathFunction(funcName, funcBase);

        if (data.getProperties() != null)
        {
            // Without a properties element the function keeps the layout info its constructor gave
            // it.
            MathAttributesWriter.readControlProperties(function.getLayoutInfo(), data.getProperties().getControlProperties(), context);
        }

        return function;
    }

    public static MathFunctionElement writeFunction(final MathFunction function, final MathRenderContext context)
    {
        final MathFunctionElement data = new MathFunctionElement();

        MathElementConverter.writeElement(data.getFunctionName(), function.getName(), context);
        MathElementConverter.writeElement(data.getBase(), function.getBase(), context);

        // Functions with empty layout info produce no properties element.
        if (!function.getLayoutInfo().isEmpty())
        {
            final MathFunctionPropertiesElement bodyData = data.getItems().addNew();
            MathAttributesWriter.writeControlProperties(function.getLayoutInfo(), bodyData.getControlPropertiesList(), context);
        }

        return data;
    }
}
