/*
 * Reads and writes a table-row style element: row heights, an optimal-height flag, a background
 * colour, break and keep-together settings, an optional background image and a list of other child
 * elements. readContent fills the fields from attributes, stores a background-image child in
 * backgroundImage, and wraps every other child in a ThemeElementHandler kept in cellElements.
 * writeContent emits each attribute that is set, then the image, then the handlers in reading
 * order. setDefaults supplies the not-given markers the writer compares against and creates the
 * list readContent appends to.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class TableRowStyleElement extends ElementBase {

    /**
     * Position 0 is the only child element name; 1–7 are attribute names, so the attribute
     * switches ignore 0.
     */
    public static final AttributeNames ATTRIBUTES =
        new AttributeNames("background-image", "style:row-height", "style:min-row-height", "style:use-optimal-row-height", "fo:background-color", "fo:break-before", "fo:break-after", "fo:keep-together");

    // Attributes
    public String rowHeight;
    public String minRowHeight;
    /**
     * Tri-state: -1 means not given, 1 is written as true and anything else as false.
     */
    public byte useOptimalRowHeight;
    public String backgroundColor;
    /**
     * 0 means not given for the three break and keep settings; each is written only when non-zero.
     */
    public int breakBefore;
    public int breakAfter;
    public int keepTogether;

    // Elements
    public ImageElement backgroundImage;
    public ResizableArray<ThemeElementHandler> cellElements;

    public TableRowStyleElement() {
        initialize();
    }

    /**
     * setDefaults runs first, so cellElements exists and the markers are set before any attribute
     * overwrites them.
     */
    public TableRowStyleElement(XmlReader data) {
        setDefaults();
        readContent(data);
    }

    @Override
    public void setDefaults() {
        this.useOptimalRowHeight = (byte)-1;
        this.breakBefore = 0;
        this.breakAfter = 0;
        this.keepTogether = 0;
        this.cellElements = new ResizableArray<ThemeElementHandler>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void readContent(XmlReader data) {
        String closingElement = data.getLocalName();

        while (data.moveToNextAttribute()) {
            if ("xmlns".equals(data.getAttributeName()))
                continue;

            boolean found = true;
            String prefixedName = data.getAttributeLocalName();
            switch (ATTRIBUTES.indexOf(prefixedName)) {
            case 1:
                this.rowHeight = data.getValue();
                break;
            case 2:
                this.minRowHeight = data.getValue();
                break;
            case 3:
                this.useOptimalRowHeight = parseBoolean(data.getValue());
                break;
            case 4:
                this.backgroundColor = data.getValue();
                break;
            case 5:
                // breakBefore is parsed by PageBreakType and breakAfter by BreakType; writeContent
                // converts each back with the same type's toName.
                this.breakBefore = PageBreakType.parsePageBreak(data.getValue());
                break;
            case 6:
                this.breakAfter = BreakType.fromName(data.getValue());
                break;
            case 7:
                this.keepTogether = AutoAlwaysParser.parseAutoAlways(data.getValue());
                break;
            default:
                found = false;
            }

            if (!found) {
                // Retries unmatched attributes with the name from resolvePrefixedName, over the
                // same seven cases.
                String name = resolvePrefixedName(data);
                switch(ATTRIBUTES.indexOf(name)){
                case 1:
                    this.rowHeight = data.getValue();
                    break;
                case 2:
                    this.minRowHeight = data.getValue();
                    break;
                case 3:
                    this.useOptimalRowHeight = parseBoolean(data.getValue());
                    break;
                case 4:
                    this.backgroundColor = data.getValue();
                    break;
                case 5:
                    this.breakBefore = PageBreakType.parsePageBreak(data.getValue());
                    break;
                case 6:
                    this.breakAfter = BreakType.fromName(data.getValue());
                    break;
                case 7:
                    this.keepTogether = AutoAlwaysParser.parseAutoAlways(data.getValue());
                    break;
                }
            }
        }
        
        data.moveToElement();
        if (data.isEmptyElement())
            return;

        // event types: 1 = start element, 15 = end element
        while (data.hasNext()) {
            // This loop has no skip flag: it runs while hasNext() is true and ends at the end tag
            // matching this element's local name.
            if (data.getEventType() == 15 && StringUtils.equalsNullSafe(data.getLocalName(), closingElement))
                break;

            switch (data.getEventType()) {
            case 1:
                switch (ATTRIBUTES.indexOf(data.getLocalName())) {
                case 0:
                    this.backgroundImage = new ImageElement(data);
                    break;
                default:
                    // Any child other than background-image is not skipped but kept as a
                    // ThemeElementHandler, so its content is carried through to output.
                    this.cellElements.appendItem(new ThemeElementHandler(data));
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter data, String localname) {
        data.startElement(prefix, localname, null);

        if (rowHeight != null){
            data.writeAttribute("style:row-height", rowHeight);
        }

        if (minRowHeight != null){
            data.writeAttribute("style:min-row-height", minRowHeight);
        }

        if (useOptimalRowHeight != (byte)-1){
            data.writeAttribute("style:use-optimal-row-height", useOptimalRowHeight == (byte)1 ? "true" : "false");
        }

        if (backgroundColor != null){
            data.writeAttribute("fo:background-color", backgroundColor);
        }

        if (breakBefore != 0) {
            data.writeAttribute("fo:break-before", PageBreakType.toName(breakBefore));
        }

        if (breakAfter != 0) {
            data.writeAttribute("fo:break-after", BreakType.toName(breakAfter));
        }

        if (keepTogether != 0) {
            // The stored value becomes a name again by subtracting baseIndex before indexing
            // autoAlwaysValues.names.
            data.writeAttribute("fo:keep-together",
                    AutoAlwaysParser.autoAlwaysValues.names[keepTogether - AutoAlwaysParser.autoAlwaysValues.baseIndex]);
        }

        // The background image is written after all attributes and before the stored children.
        if (backgroundImage != null){
            backgroundImage.writeContent("style", data, "background-image");
        }

        {
            ResizableArray.ListEnumerator<ThemeElementHandler> el = cellElements.iterator();
            try {
                while (el.hasNext()){
                    // Each handler is given an empty prefix and local name, in the order the
                    // children were read.
                    el.next().writeContent("", data, "");
                }
            } finally {
                Callback.class.isInstance(el);
            }
        }

        data.endElement(false);
    }
}
