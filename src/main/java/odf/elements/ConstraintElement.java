/*
 * Reads one constraint element from an XML reader into typed fields and writes it back, leaving
 * out each optional attribute that still holds its default. Attribute names and the single child
 * name extLst share one table, so attributes match indexes 1 to 7 and only the child matches 0.
 * The values set by setDefaults mark a field as not read: -1 for type, the parsed self and all
 * codes, an empty forName and NaN for the three numbers. writeContent compares against the same
 * markers, so a value read from XML is written back and an unread optional one stays unwritten.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ConstraintElement extends ElementBase
{
    /**
     * Parsed code of "self"; a targetKind equal to it is the default and is not written.
     */
    public static final int selfValue;
    /**
     * Parsed code of "all"; a ptType equal to it is the default and is not written.
     */
    public static final int allValue;
    /**
     * Index 0 is the child extLst; indexes 1 to 7 are the attributes type, for, forName, ptType,
     * val, fact and max, matching the switch cases below.
     */
    public static final AttributeNames attributeNames;
    public int type;
    public int targetKind;
    public String forName;
    public int ptType;
    public double value;
    public double factor;
    public double max;
    public ExtensionList2 extensionList;
    
    /**
     * Defaults come first so that attributes missing from the XML keep their markers instead of
     * Java field zeros.
     */
    public ConstraintElement(XmlReader xmlReader) {
        this.setDefaults();
        this.readContent(xmlReader);
    }
    
    @Override
    public void readContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        // Namespace declarations are passed over; any other attribute is matched first by its full
        // name, then by the name from resolvePrefixedName, and dropped if neither matches.
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            boolean handled = false;
            switch (ConstraintElement.attributeNames.indexOf(xmlReader.getName())) {
                case 1: {
                    this.type = ConstraintTypeNames.indexOf(xmlReader.getValue());
                    handled = true;
                    break;
                }
                case 2: {
                    this.targetKind = RefValues.parse(xmlReader.getValue());
                    handled = true;
                    break;
                }
                case 3: {
                    this.forName = xmlReader.getValue();
                    handled = true;
                    break;
                }
                case 4: {
                    this.ptType = SelectionTypes.parseSelectionType(xmlReader.getValue());
                    handled = true;
                    break;
                }
                case 5: {
                    this.value = parseDouble(xmlReader.getValue());
                    handled = true;
                    break;
                }
                case 6: {
                    this.factor = parseDouble(xmlReader.getValue());
                    handled = true;
                    break;
                }
                case 7: {
                    this.max = parseDouble(xmlReader.getValue());
                    handled = true;
                    break;
                }
            }
            if (!handled) {
                // The fallback sets the same fields as the first switch; continue goes straight on
                // to the next attribute.
                switch (ConstraintElement.attributeNames.indexOf(resolvePrefixedName(xmlReader))) {
                    case 1: {
                        this.type = ConstraintTypeNames.indexOf(xmlReader.getValue());
                        continue;
                    }
                    case 2: {
                        this.targetKind = RefValues.parse(xmlReader.getValue());
                        continue;
                    }
                    case 3: {
                        this.forName = xmlReader.getValue();
                        continue;
                    }
                    case 4: {
                        this.ptType = SelectionTypes.parseSelectionType(xmlReader.getValue());
                        continue;
                    }
                    case 5: {
                        this.value = parseDouble(xmlReader.getValue());
                        continue;
                    }
                    case 6: {
                        this.factor = parseDouble(xmlReader.getValue());
                        continue;
                    }
                    case 7: {
                        this.max = parseDouble(xmlReader.getValue());
                        continue;
                    }
                }
            }
        }
        // Moves the reader from the last attribute back to the element node, so the empty-element
        // test and the child reads start from the element itself.
        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        outer:
        while (true) {
            // after a skip the reader already stands on the next node
            boolean skipped = false;
            // Ends at the closing type-15 node named like this element or at end of input; while
            // the flag is set the test checks isEof instead of reading.
            while ((skipped && !xmlReader.isEof() || xmlReader.read())
                    && (xmlReader.getNodeType() != 15 || !StringUtils.equalsNullSafe(xmlReader.getLocalName(), elementName))) {
                if (xmlReader.getNodeType() != 1) {
                    // Non-element nodes restart the outer loop, which clears the flag and reads
                    // the next node.
                    continue outer;
                }
                // Only extLst is kept; a later extLst replaces an earlier one, and any other child
                // is skipped with its subtree.
                if (ConstraintElement.attributeNames.indexOf(xmlReader.getLocalName()) == 0) {
                    this.extensionList = new ExtensionList2(xmlReader);
                    continue outer;
                }
                xmlReader.skip();
                skipped = true;
            }
            return;
        }
    }
    
    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String localName) {
        ooxmlRelationshipWriter.writeStartElement(prefix, localName, null);
        // type is written unconditionally, even when it still holds -1.
        ooxmlRelationshipWriter.writeAttributeString("type", ConstraintTypeNames.nameOf(this.type));
        if (this.targetKind != ConstraintElement.selfValue) {
            ooxmlRelationshipWriter.writeAttributeString("for", RefValues.nameOf(this.targetKind));
        }
        // An empty forName is the default and is left out.
        if (!"".equals(this.forName)) {
            ooxmlRelationshipWriter.writeAttributeString("forName", this.forName);
        }
        if (this.ptType != ConstraintElement.allValue) {
            ooxmlRelationshipWriter.writeAttributeString("ptType", SelectionTypes.selectionTypeName(this.ptType));
        }
        // NaN means the value was never read, so the attribute is omitted; for example val="2"
        // read in gives 2.0 and is written back.
        if (!Double.isNaN(this.value)) {
            ooxmlRelationshipWriter.writeAttributeString("val", XmlValues.formatDouble(this.value));
        }
        if (!Double.isNaN(this.factor)) {
            ooxmlRelationshipWriter.writeAttributeString("fact", XmlValues.formatDouble(this.factor));
        }
        if (!Double.isNaN(this.max)) {
            ooxmlRelationshipWriter.writeAttributeString("max", XmlValues.formatDouble(this.max));
        }
        if (this.extensionList != null) {
            // The extension list is always written with the dgm prefix, whatever prefix this
            // element uses.
            this.extensionList.writeContent("dgm", ooxmlRelationshipWriter, "extLst");
        }
        ooxmlRelationshipWriter.writeEndElement(false);
    }
    
    public ConstraintElement() {
        this.initialize();
    }
    
    @Override
    public void setDefaults() {
        // -1 stands for no type read.
        this.type = -1;
        this.targetKind = ConstraintElement.selfValue;
        this.forName = "";
        this.ptType = ConstraintElement.allValue;
        this.value = Double.NaN;
        this.factor = Double.NaN;
        this.max = Double.NaN;
    }
    
    @Override
    public void initDefaults() {
    }
    
    @Override
    public void initHandlers() {
    }
    
    static {
        selfValue = RefValues.parse("self");
        allValue = SelectionTypes.parseSelectionType("all");
        attributeNames = new AttributeNames("extLst", "type", "for", "forName", "ptType", "val", "fact", "max");
    }
}
