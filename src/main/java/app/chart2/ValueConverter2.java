/*
 * Converts between animation variant data and plain values, with one case each for string, int,
 * float, bool and colour. readValue picks the branch from the entry name's position in keyIndex.
 * writeValue picks the target element from the value's runtime type and selects it through the
 * variant's factory by the same names.
 */
package app.chart2;

import app.registry.AttributeNames;
import odf.elements.AnimVariantData;
import odf.elements.BoolValueElement;
import odf.elements.ColorChoice4;
import odf.elements.FloatValueElement;
import odf.elements.ValElement2;
import odf.elements.ValueElement9;

public class ValueConverter2 {

    /**
     * The array order fixes readValue's cases, from strVal at 0 to clrVal at 4, so reordering it
     * changes which cast runs.
     */
    public static final AttributeNames keyIndex = new AttributeNames(new String[] {"strVal", "intVal", "fltVal", "boolVal", "clrVal"});

    public static Object readValue(AnimVariantData variant) {

        // Any index other than 0 to 4 falls past the switch to the exception.
        switch (keyIndex.indexOf(variant.entry.name)) {
            case 0:
                return ((ValueElement9)variant.entry.value).value;
            case 1:
                return ((ValElement2)variant.entry.value).value;
            case 2:
                return ((FloatValueElement)variant.entry.value).value;
            case 3:
                return ((BoolValueElement)variant.entry.value).value;
            case 4:
                // Colours come back as a new ColorFormat3 with a null parent, filled from the
                // colour choice element.
                ColorFormat3 cf = new ColorFormat3(null);
                ColorWriter.readBrushFrom(cf, (ColorChoice4)variant.entry.value);
                return cf;
        }
        throw new com.aspose.slides.exceptions.Exception();
    }

    /**
     * Accepts only String, Integer, Float, Boolean and ParagraphFormat. A Double, a Long or a null
     * value falls through to the exception.
     */
    public static void writeValue(Object value, AnimVariantData variant) {
        if (value instanceof String) {
            ((ValueElement9)variant.factory.select("strVal").value).value = (String)value;
        } else if (value instanceof Integer) {
            ((ValElement2)variant.factory.select("intVal").value).value = (Integer)value;
        } else if (value instanceof Float) {
            ((FloatValueElement)variant.factory.select("fltVal").value).value = (Float)value;
        } else if (value instanceof Boolean) {
            ((BoolValueElement)variant.factory.select("boolVal").value).value = (Boolean)value;
        } else if (value instanceof ParagraphFormat) {
            // Hands the paragraph format and the selected clrVal element to
            // ColorWriter.writeAltColor.
            ColorChoice4 ct = (ColorChoice4) variant.factory.select("clrVal").value;
            ColorWriter.writeAltColor((ParagraphFormat)value, ct);
        } else {
            throw new com.aspose.slides.exceptions.Exception();
        }
    }
}
