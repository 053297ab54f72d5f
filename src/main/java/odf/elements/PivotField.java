/*
 * Holds the settings of a pivot field: field number, display type, flags, an optional offset, axis
 * and position, plus optional references and extLst children. The reading constructor sets
 * defaults, applies attributes by local name with a prefixed-name fallback, and builds the two
 * child objects from their elements while skipping any other child. writeContent writes only the
 * attributes that differ from the setDefaults values, then the children in a fixed order.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PivotField extends ElementBase {
    public int field;
    public int type;
    public boolean dataOnly;
    public boolean labelOnly;
    public boolean grandRow;
    public boolean grandCol;
    public boolean cacheIndex;
    public boolean outline;
    /**
     * Null means no offset attribute is written; setDefaults does not reset offset, references or
     * extLst.
     */
    public String offset;
    public boolean collapsedLevelsAreSubtotals;
    public int axis;
    /**
     * An unsigned 32-bit value kept in a long; the default 4294967295 is the largest such value
     * and is never written.
     */
    public long fieldPosition;
    public ReferencesParser references;
    public ExtensionListElement extLst;

    static public final int DEFAULT_TYPE = DisplayOptions.parseDisplay("normal");
    /**
     * Positions 0 and 1 name the child elements and 2 to 13 name the attributes, so the attribute
     * switches start at case 2 and the child switch uses cases 0 and 1.
     */
    static public final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("references", "extLst", "field", "type", "dataOnly", "labelOnly", "grandRow", "grandCol", "cacheIndex", "outline", "offset", "collapsedLevelsAreSubtotals", "axis", "fieldPosition");

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public PivotField(XmlReader xr) {
        // Defaults come first so that absent attributes keep them.
        setDefaults();
        readContent(xr);
    }

    @Override
    public void readContent(XmlReader xr) {
        String id = xr.getLocalName();
        while (xr.moveToNextAttribute()) {
            if ("xmlns".equals(xr.getPrefix()))
                continue;
            boolean handled = false;
            switch (ATTRIBUTE_NAMES.indexOf(xr.getLocalName())) {
            case 2:
                // field is the one signed value here, parsed with parseInt rather than the
                // unsigned parser.
                field = XmlValues.parseInt(xr.getValue());
                handled = true;
                break;
            case 3:
                type = DisplayOptions.parseDisplay(xr.getValue());
                handled = true;
                break;
            case 4:
                dataOnly = XmlValues.parseBoolean(xr.getValue());
                handled = true;
                break;
            case 5:
                labelOnly = XmlValues.parseBoolean(xr.getValue());
                handled = true;
                break;
            case 6:
                grandRow = XmlValues.parseBoolean(xr.getValue());
                handled = true;
                break;
            case 7:
                grandCol = XmlValues.parseBoolean(xr.getValue());
                handled = true;
                break;
            case 8:
                cacheIndex = XmlValues.parseBoolean(xr.getValue());
                handled = true;
                break;
            case 9:
                outline = XmlValues.parseBoolean(xr.getValue());
                handled = true;
                break;
            case 10:
                offset = xr.getValue();
                handled = true;
                break;
            case 11:
                collapsedLevelsAreSubtotals = XmlValues.parseBoolean(xr.getValue());
                handled = true;
                break;
            case 12:
                axis = AxisTypeNames.parseAxisType(xr.getValue());
                handled = true;
                break;
            case 13:
                // Masking keeps the value between 0 and 4294967295; a parsed -1 becomes
                // 4294967295, which equals the default.
                fieldPosition = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                handled = true;
                break;
            }
            if (!handled)
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xr))) {
                case 2:
                    field = XmlValues.parseInt(xr.getValue());
                    break;
                case 3:
                    type = DisplayOptions.parseDisplay(xr.getValue());
                    break;
                case 4:
                    dataOnly = XmlValues.parseBoolean(xr.getValue());
                    break;
                case 5:
                    labelOnly = XmlValues.parseBoolean(xr.getValue());
                    break;
                case 6:
                    grandRow = XmlValues.parseBoolean(xr.getValue());
                    break;
                case 7:
                    grandCol = XmlValues.parseBoolean(xr.getValue());
                    break;
                case 8:
                    cacheIndex = XmlValues.parseBoolean(xr.getValue());
                    break;
                case 9:
                    outline = XmlValues.parseBoolean(xr.getValue());
                    break;
                case 10:
                    offset = xr.getValue();
                    break;
                case 11:
                    collapsedLevelsAreSubtotals = XmlValues.parseBoolean(xr.getValue());
                    break;
                case 12:
                    axis = AxisTypeNames.parseAxisType(xr.getValue());
                    break;
                case 13:
                    fieldPosition = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                    break;
                }
        }
        xr.moveToElement();
        if (xr.isEmptyElement())
            return;
        // node type 1 is an element, 15 an end element; after skip() the reader already stands on the next node
        boolean skipped = false;
        while ((skipped && !xr.isEof() || xr.read()) && (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getLocalName(), id))) {
            switch (xr.getNodeType()) {
            case 1:
                switch (ATTRIBUTE_NAMES.indexOf(xr.getLocalName())) {
                case 0:
                    // A second references element replaces the first, and a second extLst does the
                    // same.
                    references = new ReferencesParser(xr);
                    // The child is built from the reader's current element; clearing skipped lets
                    // the next iteration call read().
                    skipped = false;
                    break;
                case 1:
                    extLst = new ExtensionListElement(xr);
                    skipped = false;
                    break;
                default:
                    xr.skip();
                    skipped = true;
                    break;
                }
                break;
            default:
                skipped = false;
                break;
            }
        }
    }

    @Override
    public void writeContent(String nsprefix, OoxmlRelationshipWriter ow, String name) {
        ow.writeStartElement(nsprefix, name, null);
        // Omitted at 0, its default; a field of 3 writes field="3".
        if (field != 0)
            ow.writeAttribute("field", XmlValues.formatInt(field));
        // The type index minus the table's baseIndex gives the position of its name in
        // DISPLAY_TABLE.
        if (type != DEFAULT_TYPE)
            ow.writeAttribute("type", DisplayOptions.DISPLAY_TABLE.names[type - DisplayOptions.DISPLAY_TABLE.baseIndex]);
        // dataOnly and outline default to true and are only ever written as "0"; the other flags
        // default to false and are only ever written as "1".
        if (!dataOnly)
            ow.writeAttribute("dataOnly", dataOnly ? "1" : "0");
        if (labelOnly)
            ow.writeAttribute("labelOnly", labelOnly ? "1" : "0");
        if (grandRow)
            ow.writeAttribute("grandRow", grandRow ? "1" : "0");
        if (grandCol)
            ow.writeAttribute("grandCol", grandCol ? "1" : "0");
        if (cacheIndex)
            ow.writeAttribute("cacheIndex", cacheIndex ? "1" : "0");
        if (!outline)
            ow.writeAttribute("outline", outline ? "1" : "0");
        if (offset != null)
            ow.writeAttribute("offset", offset);
        if (collapsedLevelsAreSubtotals)
            ow.writeAttribute("collapsedLevelsAreSubtotals", collapsedLevelsAreSubtotals ? "1" : "0");
        // Axis 0 is the default and is omitted; other values map to names by subtracting
        // baseIndex.
        if (axis != 0)
            ow.writeAttribute("axis", AxisTypeNames.names.names[axis - AxisTypeNames.names.baseIndex]);
        // The comparison is made after masking, so only 4294967295 is left out; a position of 0
        // writes fieldPosition="0".
        if ((fieldPosition & 0xffffffffL) != 4294967295L)
            ow.writeAttribute("fieldPosition", XmlValues.formatUnsignedInt(fieldPosition));
        // Children follow the attributes, references before extLst, always with the "ssml" prefix
        // whatever nsprefix the element uses.
        if (references != null)
            references.writeContent("ssml", ow, "references");
        if (extLst != null)
            extLst.writeContent("ssml", ow, "extLst");
        ow.writeEndElement(false);
    }

    /**
     * Creates a field without reading any XML; it calls initialize instead of setDefaults.
     */
    public PivotField() {
        initialize();
    }

    /**
     * Each value here is the one writeContent checks before writing, so changing one means
     * changing the matching check as well.
     */
    @Override
    public void setDefaults() {
        field = 0;
        type = DEFAULT_TYPE;
        dataOnly = true;
        labelOnly = false;
        grandRow = false;
        grandCol = false;
        cacheIndex = false;
        outline = true;
        collapsedLevelsAreSubtotals = false;
        axis = 0;
        fieldPosition = 4294967295L;
    }
}
