/*
 * Holds an element's pane position, four flags, a set of unsigned counters and positions, an axis
 * code, an optional relationship id and one pivotArea child. The XmlReader constructor applies
 * setDefaults and initDefaults. readContent then copies recognized attributes into fields, passes
 * a pivotArea child to PivotField and skips any other child. writeContent writes the attributes
 * that differ from their defaults and declares the r prefix when r:id needs it. It always writes
 * the pivotArea child last.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PivotAreaRecord extends ElementBase {

    /**
     * The pane code for "topLeft", computed once from CornerPosition; setDefaults assigns it, and
     * writeContent leaves pane out while it is unchanged.
     */
    public static final int               defaultPane                          = CornerPosition.positionIndex("topLeft");
    /**
     * Position 0 is the child element name pivotArea, and positions 1 to 17 are attribute names.
     * Each position is a case number in readContent, so the order must match both switches.
     */
    public static final AttributeNames attrNames = new AttributeNames(
        "pivotArea",
        "pane",
        "showHeader",
        "label",
        "data",
        "extendable",
        "count",
        "axis",
        "dimension",
        "start",
        "min",
        "max",
        "activeRow",
        "activeCol",
        "previousRow",
        "previousCol",
        "click",
        "r:id"
        );

    /**
     * Holds the code from CornerPosition.positionIndex, which is written back through
     * CornerPosition.positionName.
     */
    public int                          pane                                 ;
    /**
     * The four flags default to false and are written, as "1", only when true.
     */
    public boolean                      showHeader                           ;
    public boolean                      label                                ;
    public boolean                      data                                 ;
    public boolean                      extendable                           ;
    /**
     * These unsigned fields hold the low 32 bits of the parsed value, default to 0 and are left
     * out on output while they are 0.
     */
    public long                         count                                ;
    /**
     * Holds the code from AxisTypeNames.parseAxisType; 0 is the default and is not written.
     */
    public int                          axis                                 ;
    public long                         dimension                            ;
    public long                         start                                ;
    public long                         min                                  ;
    public long                         max                                  ;
    public long                         activeRow                            ;
    public long                         activeCol                            ;
    public long                         previousRow                          ;
    public long                         previousCol                          ;
    public long                         click                                ;
    /**
     * Relationship id from r:id; when it is present, writeContent also makes sure the r prefix is
     * declared.
     */
    public String                       relId                                ;
    /**
     * Created empty by initDefaults and replaced when a pivotArea child is read; writeContent
     * needs it to be non-null because it calls it without a check.
     */
    public PivotField                   pivotArea                            ;

    /**
     * initDefaults runs before readContent so that pivotArea exists even when the element has no
     * pivotArea child; setDefaults fills the attribute fields first.
     */
    public PivotAreaRecord(XmlReader src) {
        setDefaults();
        initDefaults();
        readContent(src);
    }

    @Override
    public void readContent(XmlReader src) {
        String curr_name = src.getLocalName();

        while(src.moveToNextAttribute()) {
            if ("xmlns".equals(src.getPrefix())) {continue;}
            boolean found = false;
            if (!found) {
                switch( attrNames.indexOf(src.getName())) { 
                // Cases start at 1 because position 0 is the child element name, so an attribute
                // called pivotArea is ignored.
                case 1:  found = true;        pane = CornerPosition.positionIndex(src.getValue());                        break;
                case 2:  found = true;        showHeader = XmlValues.parseBoolean(src.getValue());                        break;
                case 3:  found = true;        label = XmlValues.parseBoolean(src.getValue());                             break;
                case 4:  found = true;        data = XmlValues.parseBoolean(src.getValue());                              break;
                case 5:  found = true;        extendable = XmlValues.parseBoolean(src.getValue());                        break;
                // Masking with 4294967295 keeps only the low 32 bits, so the field ranges from 0
                // to 4294967295.
                case 6:  found = true;        count = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;           break;
                case 7:  found = true;        axis = AxisTypeNames.parseAxisType(src.getValue());                         break;
                case 8:  found = true;        dimension = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;       break;
                case 9:  found = true;        start = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;           break;
                case 10: found = true;        min = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;             break;
                case 11: found = true;        max = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;             break;
                case 12: found = true;        activeRow = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;       break;
                case 13: found = true;        activeCol = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;       break;
                case 14: found = true;        previousRow = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;     break;
                case 15: found = true;        previousCol = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;     break;
                case 16: found = true;        click = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;           break;
                // relId keeps the raw attribute text. When getName returns the prefixed form r:id,
                // it matches position 17 here; otherwise the second pass below may still match it.
                case 17: found = true;        relId = src.getValue();                                                     break;
                }
            }
            if (!found) {
                // Retries an attribute that was not found above, using the name from
                // resolvePrefixedName against the same positions and fields.
                switch( attrNames.indexOf(resolvePrefixedName(src))) { 
                case 1:  found = true;        pane = CornerPosition.positionIndex(src.getValue());                        break;
                case 2:  found = true;        showHeader = XmlValues.parseBoolean(src.getValue());                        break;
                case 3:  found = true;        label = XmlValues.parseBoolean(src.getValue());                             break;
                case 4:  found = true;        data = XmlValues.parseBoolean(src.getValue());                              break;
                case 5:  found = true;        extendable = XmlValues.parseBoolean(src.getValue());                        break;
                case 6:  found = true;        count = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;           break;
                case 7:  found = true;        axis = AxisTypeNames.parseAxisType(src.getValue());                         break;
                case 8:  found = true;        dimension = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;       break;
                case 9:  found = true;        start = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;           break;
                case 10: found = true;        min = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;             break;
                case 11: found = true;        max = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;             break;
                case 12: found = true;        activeRow = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;       break;
                case 13: found = true;        activeCol = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;       break;
                case 14: found = true;        previousRow = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;     break;
                case 15: found = true;        previousCol = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;     break;
                case 16: found = true;        click = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;           break;
                case 17: found = true;        relId = src.getValue();                                                     break;
                }
            }
        }
        // Returns from the attributes to the element node so that isEmptyElement and the child
        // loop see the element itself.
        src.moveToElement();
        if (src.isEmptyElement()) { //empty element
        } else {
            // notCalled: skip() was not called on the previous child, so the reader has to advance
            boolean notCalled = true;
            // stop at the end tag of this element
            while (( ! notCalled && ! src.isEof() || src.read()) && ( src.getNodeType() != 15 || ! StringUtils.equalsNullSafe(src.getLocalName(), curr_name))) {
                if (src.getNodeType() == 1) {
                    String name = src.getLocalName();
                    switch(attrNames.indexOf(name)) {
                    case 0: { 
                        // A second pivotArea child replaces the first, so only the last one read
                        // is written.
                        pivotArea = new PivotField(/*Ssml: pivotArea*/ src );
                        notCalled = true;
                        break;
                    }
                    default: {
                        src.skip();
                        notCalled = false;
                        break;
                    }
                    }
                } else {
                    notCalled = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String namespaceId, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(namespaceId, localName, null);
        writeAttr: {
            // Attributes are written in table order, and only when they differ from the
            // setDefaults values, so a record read with pane="topLeft" writes no pane attribute.
            if (pane != defaultPane) {
                writer.writeAttribute("pane", CornerPosition.positionName(pane));
            }
            if (showHeader != false) {
                writer.writeAttribute("showHeader", (showHeader == true)? "1" : "0");
            }
            if (label != false) {
                writer.writeAttribute("label", (label == true)? "1" : "0");
            }
            if (data != false) {
                writer.writeAttribute("data", (data == true)? "1" : "0");
            }
            if (extendable != false) {
                writer.writeAttribute("extendable", (extendable == true)? "1" : "0");
            }
            // Only the low 32 bits are compared: a count of 0 is left out, and a count of 12 is
            // written as "12".
            if ((count & 4294967295L) != 0L) {
                writer.writeAttribute("count", XmlValues.formatUnsignedInt(count));
            }
            if (axis != 0) {
                // Turns the axis code back into its name by indexing names at the code minus the
                // table's base index.
                writer.writeAttribute("axis", AxisTypeNames.names.names[axis-AxisTypeNames.names.baseIndex]);
            }
            if ((dimension & 4294967295L) != 0L) {
                writer.writeAttribute("dimension", XmlValues.formatUnsignedInt(dimension));
            }
            if ((start & 4294967295L) != 0L) {
                writer.writeAttribute("start", XmlValues.formatUnsignedInt(start));
            }
            if ((min & 4294967295L) != 0L) {
                writer.writeAttribute("min", XmlValues.formatUnsignedInt(min));
            }
            if ((max & 4294967295L) != 0L) {
                writer.writeAttribute("max", XmlValues.formatUnsignedInt(max));
            }
            if ((activeRow & 4294967295L) != 0L) {
                writer.writeAttribute("activeRow", XmlValues.formatUnsignedInt(activeRow));
            }
            if ((activeCol & 4294967295L) != 0L) {
                writer.writeAttribute("activeCol", XmlValues.formatUnsignedInt(activeCol));
            }
            if ((previousRow & 4294967295L) != 0L) {
                writer.writeAttribute("previousRow", XmlValues.formatUnsignedInt(previousRow));
            }
            if ((previousCol & 4294967295L) != 0L) {
                writer.writeAttribute("previousCol", XmlValues.formatUnsignedInt(previousCol));
            }
            if ((click & 4294967295L) != 0L) {
                writer.writeAttribute("click", XmlValues.formatUnsignedInt(click));
            }
            // The xmlns:r declaration is written as an attribute of this same element, ahead of
            // r:id itself; nothing is declared when relId is null.
            if(null != relId) {
                String ns_uri = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
                // declare the "r" prefix if the writer does not know the namespace yet
                if(null == writer.strictToTransitional(ns_uri)) {
                    String prefix = "r";
                    writer.writeMappedAttribute("xmlns", prefix, null, ns_uri);
                }
                writer.writeAttribute("r:id", relId);
            }
        }
        // pivotArea must be non-null here. Both constructors get an empty one from initDefaults,
        // which a pivotArea child read from the document replaces.
        pivotArea.writeContent("ssml", writer, "pivotArea");
        writer.endElement(false);
    }

    /**
     * Builds an empty record through the inherited initialize; writeContent needs pivotArea to be
     * non-null, which the XmlReader path ensures by calling initDefaults.
     */
    public PivotAreaRecord() {
        initialize();
    }

    /**
     * Every numeric field defaults to 0 except pane; relId and pivotArea are not touched here.
     */
    @Override
    public void setDefaults() {
        pane = defaultPane;
        showHeader = false;
        label = false;
        data = false;
        extendable = false;
        count = 0;
        axis = 0;
        dimension = 0;
        start = 0;
        min = 0;
        max = 0;
        activeRow = 0;
        activeCol = 0;
        previousRow = 0;
        previousCol = 0;
        click = 0;
    }

    @Override
    public void initDefaults() {
        // Provides the empty pivotArea that writeContent relies on when the source element had no
        // pivotArea child.
        pivotArea = new PivotField();
    }

    @Override
    public void initHandlers() {
    }
}
