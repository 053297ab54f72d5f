/*
 * Reads and writes a document's custom properties as an XML Properties part, moving name/value
 * pairs between a DocumentProperties target and CustomProperty entries. Reading scans the parsed
 * tree for Properties elements in the custom-properties namespace and copies each entry it can.
 * Writing builds a fresh part in index order, picks a value type from each value's Java class and
 * streams the part out. Each method brackets its work with base-class calls: loadVmlDrawing and
 * markIgnored for reading, beginParse and finishParse for writing.
 */
package app.chart2;

import app.contenttype.ContentPart;
import app.contenttype.OwnedPart;
import app.contenttype.RelatedPart;
import app.contenttype.VmlDrawingPartType;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.DateTimeValue;
import odf.elements.CustomPropertiesPart;
import odf.elements.CustomProperty;
import odf.elements.StyleEntry;

import java.util.Date;

public class CustomPropertiesHandler extends VmlDrawingPartType {

    public final void readCustomProperties(Marker18 target) {
        loadVmlDrawing();
        // Nodes that are not of type 1 in that namespace with local name Properties are skipped;
        // each matching element contributes its entries.
        for (; parsedTree.moveNext(); ) {
            if (parsedTree.getNodeType() != 1 ||
                !"http://schemas.openxmlformats.org/officeDocument/2006/custom-properties".equals(parsedTree.getNamespaceUri()) ||
                !"Properties".equals(parsedTree.getLocalName()))
                continue;
            CustomProperty[] props = new CustomPropertiesPart(parsedTree).properties.toArray(new CustomProperty[0]);
            for (int i = 0; i < props.length; i++) {
                // A RuntimeException from one property is swallowed, so the remaining properties
                // still load.
                try {
                    ((DocumentProperties) target).setCustomProperty(props[i].name, props[i].value.value);
                } catch (RuntimeException e) {
                    ArrayHelper.noOp();
                }
            }
        }
        markIgnored();
    }

    public final void writeCustomProperties(Marker18 target) {
        beginParse();
        CustomPropertiesPart cpp = new CustomPropertiesPart();
        for (int i = 0; i < ((DocumentProperties) target).customProperties.count; i++) {
            CustomPropertiesPart owner = cpp;
            CustomProperty cprop = new CustomProperty();
            owner.properties.appendItem(cprop);
            cprop.fmtid = "{D5CDD505-2E9C-101B-9397-08002B2CF9AE}";
            // Property ids start at 2: the first property (i = 0) gets pid 2 and the second gets
            // 3.
            cprop.pid = i + 2;
            Object value = ((DocumentProperties) target)
                    .getCustomProperty(cprop.name = ((DocumentProperties) target).getCustomPropertyName(i));
            if (value != null) {
                if (cprop.value != null) {
                    throw new com.aspose.slides.exceptions.Exception("PropertyValue already is initialized.");
                }
                // The checks run in this order, and any type not listed, such as a Long, is
                // written as its toString text under lpwstr. A null value leaves the entry without
                // a value.
                if (ObjectConverter.isInstanceOfType(value, DateTimeValue.class))
                    cprop.value = new StyleEntry("filetime", value);
                else if (ObjectConverter.isInstanceOfType(value, Date.class))
                    cprop.value = new StyleEntry("filetime", DateTimeValue.fromDate((Date) value));
                else if (ObjectConverter.isInstanceOfType(value, Boolean.class))
                    cprop.value = new StyleEntry("bool", value);
                else if (ObjectConverter.isInstanceOfType(value, Integer.class))
                    cprop.value = new StyleEntry("i4", value);
                else if (ObjectConverter.isInstanceOfType(value, Float.class))
                    cprop.value = new StyleEntry("r4", value);
                else if (ObjectConverter.isInstanceOfType(value, Double.class))
                    cprop.value = new StyleEntry("r8", value);
                else
                    cprop.value = new StyleEntry("lpwstr", value.toString());
            }
        }
        cpp.writeContent(null, xmlStream, "Properties");
        finishParse();
    }

    public CustomPropertiesHandler(ContentPart c, RelatedPart v) {
        super(c, v);
    }

    public CustomPropertiesHandler(ContentPart c, OwnedPart y) {
        super(c, y);
    }
}
