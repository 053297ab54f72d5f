/*
 * Holds page setup values read from an XML element's attributes and written back to one: paper,
 * scaling and fit counts, page order and orientation, print flags, resolution, copies and a
 * relationship id. The reading constructor loads the defaults first and then applies each
 * recognised attribute, matching by local name and falling back to the prefixed name. Child
 * elements are skipped and not stored. writeContent emits only the attributes whose values differ
 * from the ones setDefaults assigns, and it declares the r prefix when it has to write the
 * relationship id.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class PageSetup extends ElementBase {
    /**
     * Unsigned 32-bit values are kept in long fields so they stay non-negative; each parse is
     * masked with 0xffffffffL, so a parsed -1 becomes 4294967295.
     */
    public long paperSize;
    public long scale;
    public long firstPageNumber;
    public long fitToWidth;
    public long fitToHeight;
    /**
     * pageOrder, orientation, cellComments and errors hold indexes from their name tables, not
     * text.
     */
    public int pageOrder;
    public int orientation;
    public boolean usePrinterDefaults;
    public boolean blackAndWhite;
    public boolean draft;
    public int cellComments;
    public boolean useFirstPageNumber;
    public int errors;
    /**
     * Both dpi fields default to 600 and are written only when they hold a different value.
     */
    public long horizontalDpi;
    public long verticalDpi;
    public long copies;
    /**
     * Null means no r:id attribute is written; setDefaults leaves this field untouched.
     */
    public String relationshipId;

    /**
     * Subclasses carry one action, which apply runs against a setup.
     */
    static public abstract class PageSetupHandler extends MemberInfoBase {
        abstract public void apply(PageSetup setup);
    }

    /**
     * These four defaults are looked up from their name tables once, when the class loads, and
     * writeContent compares against them.
     */
    static public final int DEFAULT_PAGE_ORDER = TraversalOrderNames.parseTraversalOrder("downThenOver");
    static public final int DEFAULT_ORIENTATION = OrientationEnum.parseOrientation("default");
    static public final int DEFAULT_CELL_COMMENTS = DisplayModeValues.parse("none");
    static public final int DEFAULT_ERRORS = BlankModeValues.parse("displayed");
    /**
     * Each name's position is its case number in both switches of readContent, so inserting or
     * reordering names means renumbering every case.
     */
    static public final AttributeNames ATTRIBUTE_NAMES = new AttributeNames("paperSize", "scale", "firstPageNumber", "fitToWidth", "fitToHeight", "pageOrder", "orientation", "usePrinterDefaults", "blackAndWhite", "draft", "cellComments", "useFirstPageNumber", "errors", "horizontalDpi", "verticalDpi", "copies", "r:id");

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    public PageSetup(XmlReader xr) {
        // Runs first so that attributes missing from the element keep their defaults.
        setDefaults();
        readContent(xr);
    }

    @Override
    public void readContent(XmlReader xr) {
        String id = xr.getLocalName();
        // Attributes with the xmlns prefix are namespace declarations and are passed over.
        while (xr.moveToNextAttribute()) {
            if ("xmlns".equals(xr.getPrefix()))
                continue;
            boolean handled = false;
            // When an attribute appears more than once, the last value read wins.
            switch (ATTRIBUTE_NAMES.indexOf(xr.getLocalName())) {
            case 0:
                paperSize = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                handled = true;
                break;
            case 1:
                scale = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                handled = true;
                break;
            case 2:
                firstPageNumber = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                handled = true;
                break;
            case 3:
                fitToWidth = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                handled = true;
                break;
            case 4:
                fitToHeight = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                handled = true;
                break;
            case 5:
                pageOrder = TraversalOrderNames.parseTraversalOrder(xr.getValue());
                handled = true;
                break;
            case 6:
                orientation = OrientationEnum.parseOrientation(xr.getValue());
                handled = true;
                break;
            case 7:
                usePrinterDefaults = XmlValues.parseBoolean(xr.getValue());
                handled = true;
                break;
            case 8:
                blackAndWhite = XmlValues.parseBoolean(xr.getValue());
                handled = true;
                break;
            case 9:
                draft = XmlValues.parseBoolean(xr.getValue());
                handled = true;
                break;
            case 10:
                cellComments = DisplayModeValues.parse(xr.getValue());
                handled = true;
                break;
            case 11:
                useFirstPageNumber = XmlValues.parseBoolean(xr.getValue());
                handled = true;
                break;
            case 12:
                errors = BlankModeValues.parse(xr.getValue());
                handled = true;
                break;
            case 13:
                horizontalDpi = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                handled = true;
                break;
            case 14:
                verticalDpi = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                handled = true;
                break;
            case 15:
                copies = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                handled = true;
                break;
            case 16:
                relationshipId = xr.getValue();
                handled = true;
                break;
            }
            if (!handled)
                switch (ATTRIBUTE_NAMES.indexOf(resolvePrefixedName(xr))) {
                case 0:
                    paperSize = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                    break;
                case 1:
                    scale = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                    break;
                case 2:
                    firstPageNumber = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                    break;
                case 3:
                    fitToWidth = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                    break;
                case 4:
                    fitToHeight = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                    break;
                case 5:
                    pageOrder = TraversalOrderNames.parseTraversalOrder(xr.getValue());
                    break;
                case 6:
                    orientation = OrientationEnum.parseOrientation(xr.getValue());
                    break;
                case 7:
                    usePrinterDefaults = XmlValues.parseBoolean(xr.getValue());
                    break;
                case 8:
                    blackAndWhite = XmlValues.parseBoolean(xr.getValue());
                    break;
                case 9:
                    draft = XmlValues.parseBoolean(xr.getValue());
                    break;
                case 10:
                    cellComments = DisplayModeValues.parse(xr.getValue());
                    break;
                case 11:
                    useFirstPageNumber = XmlValues.parseBoolean(xr.getValue());
                    break;
                case 12:
                    errors = BlankModeValues.parse(xr.getValue());
                    break;
                case 13:
                    horizontalDpi = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                    break;
                case 14:
                    verticalDpi = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                    break;
                case 15:
                    copies = XmlValues.parseUnsignedInt(xr.getValue()) & 0xffffffffL;
                    break;
                case 16:
                    relationshipId = xr.getValue();
                    break;
                }
        }
        xr.moveToElement();
        // An empty element has no children or end tag, so reading stops here; otherwise the loop
        // below would read on into the nodes that follow the element.
        if (xr.isEmptyElement())
            return;
        // node type 1 is an element, 15 an end element; after skip() the reader already stands on the next node
        boolean skipped = false;
        // Every child element is skipped; the loop stops at the end tag whose local name equals
        // id, or when the reader has no more input.
        while ((skipped && !xr.isEof() || xr.read()) && (xr.getNodeType() != 15 || !StringUtils.equalsNullSafe(xr.getLocalName(), id))) {
            switch (xr.getNodeType()) {
            case 1:
                ATTRIBUTE_NAMES.indexOf(xr.getLocalName());
                xr.skip();
                skipped = true;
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
        // Each numeric attribute is left out when it equals the value setDefaults assigns: 1 for
        // paperSize, firstPageNumber, fitToWidth, fitToHeight and copies, 100 for scale and 600
        // for both dpi values. Changing a default in setDefaults means changing the matching
        // constant here too. Example: a scale of 100 writes nothing, while 75 writes scale="75".
        if ((paperSize & 0xffffffffL) != 1)
            ow.writeAttribute("paperSize", XmlValues.formatUnsignedInt(paperSize));
        if ((scale & 0xffffffffL) != 100)
            ow.writeAttribute("scale", XmlValues.formatUnsignedInt(scale));
        if ((firstPageNumber & 0xffffffffL) != 1)
            ow.writeAttribute("firstPageNumber", XmlValues.formatUnsignedInt(firstPageNumber));
        if ((fitToWidth & 0xffffffffL) != 1)
            ow.writeAttribute("fitToWidth", XmlValues.formatUnsignedInt(fitToWidth));
        if ((fitToHeight & 0xffffffffL) != 1)
            ow.writeAttribute("fitToHeight", XmlValues.formatUnsignedInt(fitToHeight));
        if (pageOrder != DEFAULT_PAGE_ORDER)
            ow.writeAttribute("pageOrder", TraversalOrderNames.names.names[pageOrder - TraversalOrderNames.names.baseIndex]);
        if (orientation != DEFAULT_ORIENTATION)
            ow.writeAttribute("orientation", OrientationEnum.orientations.names[orientation - OrientationEnum.orientations.baseIndex]);
        // Written only when false, the opposite of its default, so the value is always "0".
        if (!usePrinterDefaults)
            ow.writeAttribute("usePrinterDefaults", usePrinterDefaults ? "1" : "0");
        // blackAndWhite, draft and useFirstPageNumber default to false and are only ever written
        // as "1".
        if (blackAndWhite)
            ow.writeAttribute("blackAndWhite", blackAndWhite ? "1" : "0");
        if (draft) {
            ow.writeAttribute("draft", draft ? "1" : "0");
        }
        if (cellComments != DEFAULT_CELL_COMMENTS)
            ow.writeAttribute("cellComments", DisplayModeValues.MODES.names[cellComments - DisplayModeValues.MODES.baseIndex]);
        if (useFirstPageNumber)
            ow.writeAttribute("useFirstPageNumber", useFirstPageNumber ? "1" : "0");
        // errors uses the same baseIndex lookup, against the BlankModeValues table.
        if (errors != DEFAULT_ERRORS)
            ow.writeAttribute("errors", BlankModeValues.VALUES.names[errors - BlankModeValues.VALUES.baseIndex]);
        if ((horizontalDpi & 0xffffffffL) != 600) {
            ow.writeAttribute("horizontalDpi", XmlValues.formatUnsignedInt(horizontalDpi));
        }
        if ((verticalDpi & 0xffffffffL) != 600) {
            ow.writeAttribute("verticalDpi", XmlValues.formatUnsignedInt(verticalDpi));
        }
        if ((copies & 0xffffffffL) != 1)
            ow.writeAttribute("copies", XmlValues.formatUnsignedInt(copies));
        if (relationshipId != null) {
            // When strictToTransitional gives null for the relationships namespace, an xmlns:r
            // declaration for it is written first so that the r:id prefix below is bound.
            if (ow.strictToTransitional("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
                ow.writeMappedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            ow.writeAttribute("r:id", relationshipId);
        }
        ow.writeEndElement(false);
    }

    @Override
    public void setDefaults() {
        // Every field except relationshipId is reset here; the omit checks in writeContent rely on
        // these exact values.
        paperSize = 1;
        scale = 100;
        firstPageNumber = 1;
        fitToWidth = 1;
        fitToHeight = 1;
        pageOrder = DEFAULT_PAGE_ORDER;
        orientation = DEFAULT_ORIENTATION;
        usePrinterDefaults = true;
        blackAndWhite = false;
        draft = false;
        cellComments = DEFAULT_CELL_COMMENTS;
        useFirstPageNumber = false;
        errors = DEFAULT_ERRORS;
        horizontalDpi = 600;
        verticalDpi = 600;
        copies = 1;
    }
}
