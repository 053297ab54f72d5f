/*
 * Holds a set of lock flags for a shape, each a boolean attribute, plus an optional extension list
 * child. The reader constructor clears every flag, reads the flag attributes and the extLst child,
 * and skips other children. writeContent writes each flag only when true, as "1", and then the
 * extension list under the a14 prefix. A flag read as false therefore comes back out as an absent
 * attribute.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class ShapeLocks extends ElementBase {
    /**
     * Index 0 is the extLst child element, matched only in the child loop. Indexes 1 to 10 are the
     * flag attributes, so the cases in both attribute switches start at 1 and an attribute named
     * extLst is ignored.
     */
    public static final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("extLst", "noGrp", "noSelect", "noRot", "noChangeAspect", "noMove", "noResize", "noEditPoints", "noAdjustHandles", "noChangeArrowheads", "noChangeShapeType");
    /**
     * All ten flags default to false; true means the matching lock is set.
     */
    public boolean noGroup;
    public boolean noSelect;
    public boolean noRotate;
    public boolean noChangeAspect;
    public boolean noMove;
    public boolean noResize;
    public boolean noEditPoints;
    public boolean noAdjustHandles;
    public boolean noChangeArrowheads;
    public boolean noChangeShapeType;
    /**
     * Null unless an extLst child was read; if several appear, only the last one read is kept.
     */
    public ExtensionList2 extensionList;

    public ShapeLocks(XmlReader xmlReader) {
        // Clears all flags first, so any flag missing from the XML reads as false.
        setDefaults();
        readContent(xmlReader);
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String elemName = xmlReader.getElementName();
        while (xmlReader.hasNextAttribute()) {
            if (!"xmlns".equals(xmlReader.getLocalName())) {
                boolean handled = false;
                switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getAttributeName())) {
                    case 1:
                        // XmlValues.parseBoolean turns the attribute text into the flag. On write
                        // the flag comes back as "1" or is omitted.
                        this.noGroup = XmlValues.parseBoolean(xmlReader.getValue());
                        handled = true;
                        break;
                    case 2:
                        this.noSelect = XmlValues.parseBoolean(xmlReader.getValue());
                        handled = true;
                        break;
                    case 3:
                        this.noRotate = XmlValues.parseBoolean(xmlReader.getValue());
                        handled = true;
                        break;
                    case 4:
                        this.noChangeAspect = XmlValues.parseBoolean(xmlReader.getValue());
                        handled = true;
                        break;
                    case 5:
                        this.noMove = XmlValues.parseBoolean(xmlReader.getValue());
                        handled = true;
                        break;
                    case 6:
                        this.noResize = XmlValues.parseBoolean(xmlReader.getValue());
                        handled = true;
                        break;
                    case 7:
                        this.noEditPoints = XmlValues.parseBoolean(xmlReader.getValue());
                        handled = true;
                        break;
                    case 8:
                        this.noAdjustHandles = XmlValues.parseBoolean(xmlReader.getValue());
                        handled = true;
                        break;
                    case 9:
                        this.noChangeArrowheads = XmlValues.parseBoolean(xmlReader.getValue());
                        handled = true;
                        break;
                    case 10:
                        this.noChangeShapeType = XmlValues.parseBoolean(xmlReader.getValue());
                        handled = true;
                        break;
                }
                if (!handled) {
                    // Retry with the name from resolvePrefixedName when the raw attribute name
                    // matched no case; each case sets the same flag as above.
                    switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
                        case 1:
                            this.noGroup = XmlValues.parseBoolean(xmlReader.getValue());
                            break;
                        case 2:
                            this.noSelect = XmlValues.parseBoolean(xmlReader.getValue());
                            break;
                        case 3:
                            this.noRotate = XmlValues.parseBoolean(xmlReader.getValue());
                            break;
                        case 4:
                            this.noChangeAspect = XmlValues.parseBoolean(xmlReader.getValue());
                            break;
                        case 5:
                            this.noMove = XmlValues.parseBoolean(xmlReader.getValue());
                            break;
                        case 6:
                            this.noResize = XmlValues.parseBoolean(xmlReader.getValue());
                            break;
                        case 7:
                            this.noEditPoints = XmlValues.parseBoolean(xmlReader.getValue());
                            break;
                        case 8:
                            this.noAdjustHandles = XmlValues.parseBoolean(xmlReader.getValue());
                            break;
                        case 9:
                            this.noChangeArrowheads = XmlValues.parseBoolean(xmlReader.getValue());
                            break;
                        case 10:
                            this.noChangeShapeType = XmlValues.parseBoolean(xmlReader.getValue());
                            break;
                    }
                }
            }
        }
        xmlReader.skipToContent();
        if (xmlReader.isEmptyElement()) {
            return;
        }
        // attrHandled is set after an unknown child was skipped
        boolean attrHandled = false;
        while (true) {
            // After an unknown child is skipped, the reader already sits on the next node, so that
            // node is examined without advancing. Otherwise advance fetches it, and a false result
            // ends the read.
            if ((attrHandled && !xmlReader.isEof()) || xmlReader.advance()) {
                // Node type 15 carrying this element's name ends the read.
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getElementName(), elemName)) {
                    return;
                }
                boolean attrHandled2 = xmlReader.getNodeType() == 1;
                if (attrHandled2) {
                    switch (ATTRIBUTE_NAMES.indexOf(xmlReader.getElementName())) {
                        case 0:
                            this.extensionList = new ExtensionList2(xmlReader);
                            // Cleared so the next pass calls advance, as for any child that was
                            // read rather than skipped.
                            attrHandled2 = false;
                            break;
                        default:
                            // Unknown children are skipped whole. The flag stays true, so the next
                            // pass reuses the node the skip moved to.
                            xmlReader.skip();
                            break;
                    }
                }
                attrHandled = attrHandled2;
            } else {
                return;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter docwriter, String elemName) {
        docwriter.writeStartElement(prefix, elemName, null);
        if (this.noGroup) {
            // Written only when true, so the ternary always yields "1"; false is the default and
            // is left out. Each flag below follows the same rule.
            docwriter.writeAttribute("noGrp", this.noGroup ? "1" : "0");
        }
        if (this.noSelect) {
            docwriter.writeAttribute("noSelect", this.noSelect ? "1" : "0");
        }
        if (this.noRotate) {
            docwriter.writeAttribute("noRot", this.noRotate ? "1" : "0");
        }
        if (this.noChangeAspect) {
            docwriter.writeAttribute("noChangeAspect", this.noChangeAspect ? "1" : "0");
        }
        if (this.noMove) {
            docwriter.writeAttribute("noMove", this.noMove ? "1" : "0");
        }
        if (this.noResize) {
            docwriter.writeAttribute("noResize", this.noResize ? "1" : "0");
        }
        if (this.noEditPoints) {
            docwriter.writeAttribute("noEditPoints", this.noEditPoints ? "1" : "0");
        }
        if (this.noAdjustHandles) {
            docwriter.writeAttribute("noAdjustHandles", this.noAdjustHandles ? "1" : "0");
        }
        if (this.noChangeArrowheads) {
            docwriter.writeAttribute("noChangeArrowheads", this.noChangeArrowheads ? "1" : "0");
        }
        if (this.noChangeShapeType) {
            docwriter.writeAttribute("noChangeShapeType", this.noChangeShapeType ? "1" : "0");
        }
        if (this.extensionList != null) {
            // The extension list is always written with the a14 prefix, whatever prefix this
            // element itself is written with.
            this.extensionList.writeContent("a14", docwriter, "extLst");
        }
        docwriter.endElement(false);
    }

    @Override
    public void setDefaults() {
        // Clears all ten flags; the extension list field is not touched here.
        this.noGroup = false;
        this.noSelect = false;
        this.noRotate = false;
        this.noChangeAspect = false;
        this.noMove = false;
        this.noResize = false;
        this.noEditPoints = false;
        this.noAdjustHandles = false;
        this.noChangeArrowheads = false;
        this.noChangeShapeType = false;
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void initDefaults() {
    }
}
