/*
 * Holds one cell record read from an XML element: a cell reference, deleted and undone flags, a
 * cell value and a number format id. The XmlReader constructor resets the defaults, copies each
 * recognized attribute into a field and skips any child element. writeContent writes the element
 * back, leaving out false flags and a number format id that is still unset.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CellRecord extends ElementBase {

    /**
     * Each name's position in this list is the case number used in readContent, so reordering the
     * list changes which field an attribute fills.
     */
    public static final AttributeNames attrNames = new AttributeNames(
        "r",
        "deleted",
        "undone",
        "val",
        "numFmtId"
        );

    /** A Reference to a Cell */
    public String                       cellRef                              ;
    /** (Was Cell Deleted) */
    public boolean                      deleted                              ;
    /** (Was Cell Undone?) */
    public boolean                      undone                               ;
    /** (Cell Value) */
    public String                       value                                ;
    /** Number Format ID */
    public long                         numFmtId                             ;

    /**
     * setDefaults runs first so that attributes missing from the element keep their defaults;
     * cellRef and value stay null unless they are present.
     */
    public CellRecord(XmlReader src) {
        setDefaults();
        readContent(src);
    }

    @Override
    public void readContent(XmlReader src) {
        String curr_name = src.getLocalName();

        while(src.moveToNextAttribute()) {
            if ("xmlns".equals(src.getPrefix())) {continue;}
            boolean found = false;
            if (!found) {
                // The attribute name is first matched as getName returns it; if it is not in the
                // table, the second switch tries again with the name from resolvePrefixedName.
                switch( attrNames.indexOf(src.getName())) { 
                case 0: found = true;        cellRef = src.getValue();                                                  break;
                case 1: found = true;        deleted = XmlValues.parseBoolean(src.getValue());                          break;
                case 2: found = true;        undone = XmlValues.parseBoolean(src.getValue());                           break;
                case 3: found = true;        value = src.getValue();                                                    break;
                // The mask keeps the low 32 bits, so the field holds an unsigned value from 0 to
                // 4294967295.
                case 4: found = true;        numFmtId = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;       break;
                }
            }
            if (!found) {
                switch( attrNames.indexOf(resolvePrefixedName(src))) { 
                case 0: found = true;        cellRef = src.getValue();                                                  break;
                case 1: found = true;        deleted = XmlValues.parseBoolean(src.getValue());                          break;
                case 2: found = true;        undone = XmlValues.parseBoolean(src.getValue());                           break;
                case 3: found = true;        value = src.getValue();                                                    break;
                case 4: found = true;        numFmtId = XmlValues.parseUnsignedInt(src.getValue()) & 4294967295L;       break;
                }
            }
        }
        src.moveToElement();
        if (src.isEmptyElement()) { //empty element
        } else {
            // notCalled: skip() was not called on the previous child, so the reader has to advance
            boolean notCalled = true;
            // stop at the end tag of this element
            while (( ! notCalled && ! src.isEof() || src.read()) && ( src.getNodeType() != 15 || ! StringUtils.equalsNullSafe(src.getLocalName(), curr_name))) {
                if (src.getNodeType() == 1) {
                    String name = src.getLocalName();
                    // The table holds no child element names, so every child element reaches the
                    // default case and is skipped.
                    switch(attrNames.indexOf(name)) {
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
            writer.writeAttribute("r", cellRef);
            // The flags are written only when true, as "1"; false is the default and is left out.
            if (deleted != false) {
                writer.writeAttribute("deleted", (deleted == true)? "1" : "0");
            }
            if (undone != false) {
                writer.writeAttribute("undone", (undone == true)? "1" : "0");
            }
            writer.writeAttribute("val", value);
            // 4294967295 is the unset value from setDefaults: a numFmtId of 7 that was read is
            // written back as "7", while a record without numFmtId writes no such attribute.
            if ((numFmtId & 4294967295L) != 4294967295L) {
                writer.writeAttribute("numFmtId", XmlValues.formatUnsignedInt(numFmtId));
            }
        }
        writer.endElement(false);
    }

    /**
     * Builds an empty record through the inherited initialize instead of reading from a source.
     */
    public CellRecord() {
        initialize();
    }

    @Override
    public void setDefaults() {
        deleted = false;
        undone = false;
        numFmtId = 4294967295L;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
 }
