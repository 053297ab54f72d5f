/*
 * Reads and writes one element that names a cell range, keeping its name, range address, base cell
 * and usable-as value as strings. The reading constructor sets the usable-as default to "none" and
 * then parses attributes. Each attribute is matched first by its raw name and then by a
 * prefix-resolved name. Child elements are skipped up to the matching end tag. writeContent emits
 * the same attributes, leaving out a null base cell and a usable-as value equal to "none", so a
 * default is never written back.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CellRangeReference extends ElementBase {
    public String name;
    public String cellRange;
    public String baseCell;
    public String rangeUsable;
    public static final AttributeNames childNames = new AttributeNames("table:name", "table:cell-range-address", "table:base-cell-address", "table:range-usable-as");

    public CellRangeReference(XmlReader reader) {
        // Set before reading so that an input without table:range-usable-as keeps "none", which
        // writeContent treats as nothing to write.
        this.rangeUsable = "none";
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            boolean handled = false;
            // Attributes with the xmlns prefix are namespace declarations and are not stored.
            if (!"xmlns".equals(reader.getPrefix())) {
                switch (childNames.indexOf(reader.getName())) {
                    case 0:
                        name = reader.getValue();
                        handled = true;
                        break;
                    case 1:
                        cellRange = reader.getValue();
                        handled = true;
                        break;
                    case 2:
                        baseCell = reader.getValue();
                        handled = true;
                        break;
                    case 3:
                        rangeUsable = reader.getValue();
                        handled = true;
                        break;
                }
                if (!handled) {
                    // A miss on the raw name is retried with the name resolvePrefixedName gives
                    // for the attribute, so one table serves both spellings.
                    switch (childNames.indexOf(resolvePrefixedName(reader))) {
                        case 0:
                            name = reader.getValue();
                            break;
                        case 1:
                            cellRange = reader.getValue();
                            break;
                        case 2:
                            baseCell = reader.getValue();
                            break;
                        case 3:
                            rangeUsable = reader.getValue();
                            break;
                    }
                }
            }
        }
        // Moves the reader back from the last attribute to the element node, where the emptiness
        // check and the child loop expect it to be.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }
        // Node type 1 starts an element, 15 ends one; after a skip the reader already stands on the next node.
        nextNode:
        while (true) {
            boolean skipped = false;
            while (((skipped && !reader.isEof()) || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                if (reader.getNodeType() != 1) {
                    continue nextNode;
                }
                // No child names are handled, so every child element is skipped whole; reading
                // stops at the end tag whose local name equals this element's own.
                switch (childNames.indexOf(reader.getLocalName())) {
                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Name and range address are written with no null check, unlike the two optional
        // attributes below.
        writer.writeAttribute("table:name", name);
        writer.writeAttribute("table:cell-range-address", cellRange);
        if (baseCell != null) {
            writer.writeAttribute("table:base-cell-address", baseCell);
        }
        if (!"none".equals(rangeUsable)) {
            writer.writeAttribute("table:range-usable-as", rangeUsable);
        }
        writer.writeEndElement(false);
    }

    /**
     * Builds an instance through the base class's initialize() rather than from XML.
     */
    public CellRangeReference() {
        initialize();
    }

    /**
     * Restores the "none" value that writeContent omits.
     */
    @Override
    public void setDefaults() {
        rangeUsable = "none";
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }
}
