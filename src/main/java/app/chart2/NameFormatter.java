/*
 * Formats a label by casting the object to StyleFamilyProperties and writing its family value as
 * an ObjectTypeRegistry enumeration name; other object types make the cast throw.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.text.EnumBase;
import odf.elements.ObjectTypeRegistry;
import odf.elements.StyleFamilyProperties;

public class NameFormatter extends LabelFormatter {

    public NameFormatter(ThemeRegistry registry) {
    }

    @Override
    public String formatLabel(Object hu) {
        StyleFamilyProperties op = ((StyleFamilyProperties) hu);
        return EnumBase.formatValue(ObjectConverter.typeOf(ObjectTypeRegistry.class), op.family);
    }
}
