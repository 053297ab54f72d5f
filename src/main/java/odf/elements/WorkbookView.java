/*
 * Reads and writes a workbook window element: visibility, a minimized flag, scroll and tab flags,
 * window position and size, tab ratio, first and active sheet indexes, a date-grouping flag, and
 * an optional extLst child. The XmlReader constructor calls setDefaults, which assigns every
 * attribute field its default, before readContent, so absent attributes keep those values.
 * writeContent emits an attribute only when its field differs from that default, so a view read
 * with no attributes writes back with none. Unsigned 32-bit attributes are stored in long fields
 * masked to the low 32 bits.
 */
package odf.elements;

import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.registry.AttributeNames;
import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;

public class WorkbookView extends ElementBase {
    /**
     * Visibility number for visible, computed once through Visibility.parseVisibility. It is used
     * both as the default and as the omit test in writeContent.
     */
    public static final int defaultVisibility;
    public static final AttributeNames attributeNames;
    public int visibility;
    public boolean minimized;
    public boolean showHorizontalScroll;
    public boolean showVerticalScroll;
    public boolean showSheetTabs;
    public int xWindow;
    public int yWindow;
    /**
     * windowWidth, windowHeight, tabRatio, firstSheet and activeTab hold unsigned 32-bit values in
     * longs. The default for width and height is 4294967295.
     */
    public long windowWidth;
    public long windowHeight;
    public long tabRatio;
    public long firstSheet;
    public long activeTab;
    public boolean autoFilterDateGrouping;
    /**
     * Optional extension list child, null unless an extLst element is read.
     */
    public ExtensionListElement extLst;

    public WorkbookView(XmlReader xr) {
        this.setDefaults();
        this.readContent(xr);
    }

    @Override
    public void readContent(XmlReader xr) {
        String tag = xr.getLocalName();

        while (xr.nextAttribute()) {
            if ("xmlns".equals(xr.getAttributeName())) {
                continue;
            }

            boolean handled = false;
            // Indexes follow attributeNames, where entry 0 is the child name extLst. Attribute
            // cases therefore run from 1 to 13, and an attribute named extLst matches no case.
            switch (attributeNames.indexOf(xr.getAttributeLocalName())) {
                case 1:
                    this.visibility = Visibility.parseVisibility(xr.getValue());
                    handled = true;
                    break;
                case 2:
                    this.minimized = XmlValues.parseBoolean(xr.getValue());
                    handled = true;
                    break;
                case 3:
                    this.showHorizontalScroll = XmlValues.parseBoolean(xr.getValue());
                    handled = true;
                    break;
                case 4:
                    this.showVerticalScroll = XmlValues.parseBoolean(xr.getValue());
                    handled = true;
                    break;
                case 5:
                    this.showSheetTabs = XmlValues.parseBoolean(xr.getValue());
                    handled = true;
                    break;
                case 6:
                    this.xWindow = XmlValues.parseInt(xr.getValue());
                    handled = true;
                    break;
                case 7:
                    this.yWindow = XmlValues.parseInt(xr.getValue());
                    handled = true;
                    break;
                case 8:
                    // The mask keeps only the low 32 bits as a non-negative long. For example, an
                    // int result of -1 sign-extends to all ones and the mask leaves 4294967295,
                    // while 600 stays 600.
                    this.windowWidth = XmlValues.parseUInt32(xr.getValue()) & 4294967295L;
                    handled = true;
                    break;
                case 9:
                    this.windowHeight = XmlValues.parseUInt32(xr.getValue()) & 4294967295L;
                    handled = true;
                    break;
                case 10:
                    this.tabRatio = XmlValues.parseUInt32(xr.getValue()) & 4294967295L;
                    handled = true;
                    break;
                case 11:
                    this.firstSheet = XmlValues.parseUInt32(xr.getValue()) & 4294967295L;
                    handled = true;
                    break;
                case 12:
                    this.activeTab = XmlValues.parseUInt32(xr.getValue()) & 4294967295L;
                    handled = true;
                    break;
                case 13:
                    this.autoFilterDateGrouping = XmlValues.parseBoolean(xr.getValue());
                    handled = true;
            }

            // Tried only when the local name matched none of the thirteen attribute cases. The
            // same index rules apply to the name resolvePrefixedName returns.
            if (!handled) {
                switch (attributeNames.indexOf(resolvePrefixedName(xr))) {
                    case 1:
                        this.visibility = Visibility.parseVisibility(xr.getValue());
                        break;
                    case 2:
                        this.minimized = XmlValues.parseBoolean(xr.getValue());
                        break;
                    case 3:
                        this.showHorizontalScroll = XmlValues.parseBoolean(xr.getValue());
                        break;
                    case 4:
                        this.showVerticalScroll = XmlValues.parseBoolean(xr.getValue());
                        break;
                    case 5:
                        this.showSheetTabs = XmlValues.parseBoolean(xr.getValue());
                        break;
                    case 6:
                        this.xWindow = XmlValues.parseInt(xr.getValue());
                        break;
                    case 7:
                        this.yWindow = XmlValues.parseInt(xr.getValue());
                        break;
                    case 8:
                        this.windowWidth = XmlValues.parseUInt32(xr.getValue()) & 4294967295L;
                        break;
                    case 9:
                        this.windowHeight = XmlValues.parseUInt32(xr.getValue()) & 4294967295L;
                        break;
                    case 10:
                        this.tabRatio = XmlValues.parseUInt32(xr.getValue()) & 4294967295L;
                        break;
                    case 11:
                        this.firstSheet = XmlValues.parseUInt32(xr.getValue()) & 4294967295L;
                        break;
                    case 12:
                        this.activeTab = XmlValues.parseUInt32(xr.getValue()) & 4294967295L;
                        break;
                    case 13:
                        this.autoFilterDateGrouping = XmlValues.parseBoolean(xr.getValue());
                }
            }
        }

        xr.finishStartTag();
        if (xr.isEmptyElement()) {
            return;
        }

        boolean skipped = false;
        // Runs until event type 15 with this element's local name, reacting only to event type 1.
        // After skipElement the current event is re-examined without hasNext unless the reader
        // reports it consumed, so the event following a skipped child is not passed over.
        while ((skipped && !xr.isConsumed() || xr.hasNext()) && (xr.getEventType() != 15 || !StringUtils.equalsNullSafe(xr.getLocalName(), tag))) {
            skipped = false;
            int ev = xr.getEventType();
            if (ev != 1) {
                continue;
            }

            switch (attributeNames.indexOf(xr.getLocalName())) {
                case 0:
                    // A repeated extLst child replaces the earlier one; every other child name is
                    // skipped whole.
                    this.extLst = new ExtensionListElement(xr);
                    break;
                default:
                    xr.skipElement();
                    skipped = true;
            }
        }

    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter out, String localName) {
        out.startElement(prefix, localName, null);

        NameTable2 table;

        if (this.visibility != defaultVisibility) {
            table = Visibility.visibilityTable;
            // The visibility number minus the table's baseIndex indexes the names array. For
            // example, with baseIndex 0 a visibility of 2 writes names[2].
            out.writeAttribute("visibility", table.names[this.visibility - table.baseIndex]);
        }

        // The three scroll and tab flags and autoFilterDateGrouping default to true, and minimized
        // defaults to false. Each is written only when it differs from its default, so the written
        // text is always the non-default one.
        if (this.minimized) {
            out.writeAttribute("minimized", this.minimized ? "1" : "0");
        }

        if (!this.showHorizontalScroll) {
            out.writeAttribute("showHorizontalScroll", this.showHorizontalScroll ? "1" : "0");
        }

        if (!this.showVerticalScroll) {
            out.writeAttribute("showVerticalScroll", this.showVerticalScroll ? "1" : "0");
        }

        if (!this.showSheetTabs) {
            out.writeAttribute("showSheetTabs", this.showSheetTabs ? "1" : "0");
        }

        if (this.xWindow != 0) {
            out.writeAttribute("xWindow", XmlValues.formatInt(this.xWindow));
        }

        if (this.yWindow != 0) {
            out.writeAttribute("yWindow", XmlValues.formatInt(this.yWindow));
        }

        // Width and height default to all 32 bits set, so the field is masked and written only
        // when some bit differs from 4294967295.
        if ((this.windowWidth & 4294967295L) != 4294967295L) {
            out.writeAttribute("windowWidth", XmlValues.formatUnsignedLong(this.windowWidth));
        }

        if ((this.windowHeight & 4294967295L) != 4294967295L) {
            out.writeAttribute("windowHeight", XmlValues.formatUnsignedLong(this.windowHeight));
        }

        // 600 matches the tabRatio default from setDefaults. firstSheet and activeTab are likewise
        // written only when nonzero.
        if ((this.tabRatio & 4294967295L) != 600L) {
            out.writeAttribute("tabRatio", XmlValues.formatUnsignedLong(this.tabRatio));
        }

        if ((this.firstSheet & 4294967295L) != 0L) {
            out.writeAttribute("firstSheet", XmlValues.formatUnsignedLong(this.firstSheet));
        }

        if ((this.activeTab & 4294967295L) != 0L) {
            out.writeAttribute("activeTab", XmlValues.formatUnsignedLong(this.activeTab));
        }

        if (!this.autoFilterDateGrouping) {
            out.writeAttribute("autoFilterDateGrouping",
                    this.autoFilterDateGrouping ? "1" : "0");
        }

        if (this.extLst != null) {
            // The extension list is written under the ssml prefix as extLst, after all attributes,
            // since the start tag's attributes must precede child content.
            this.extLst.writeContent("ssml", out, "extLst");
        }

        out.endElement(false);
    }

    public WorkbookView() {
        this.initialize();
    }

    @Override
    public void setDefaults() {
        // These are the values writeContent compares against. Changing a default here means
        // changing its omit test there too, or values would be dropped or written needlessly.
        this.visibility = defaultVisibility;
        this.minimized = false;
        this.showHorizontalScroll = true;
        this.showVerticalScroll = true;
        this.showSheetTabs = true;
        this.xWindow = 0;
        this.yWindow = 0;
        this.windowWidth = 4294967295L;
        this.windowHeight = 4294967295L;
        this.tabRatio = 600L;
        this.firstSheet = 0L;
        this.activeTab = 0L;
        this.autoFilterDateGrouping = true;
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    static {
        defaultVisibility = Visibility.parseVisibility("visible");
        // Entry order defines the switch indexes in readContent: 0 for the child extLst, then 1 to
        // 13 for the attributes in the order listed.
        attributeNames = new AttributeNames("extLst",
                "visibility",
                "minimized",
                "showHorizontalScroll",
                "showVerticalScroll",
                "showSheetTabs",
                "xWindow",
                "yWindow",
                "windowWidth",
                "windowHeight",
                "tabRatio",
                "firstSheet",
                "activeTab",
                "autoFilterDateGrouping");
    }
}
