/*
 * Reads and writes an index element with an outline-level limit, several tri-state flags, an index
 * scope, an optional title template, and lists of entry templates and source styles. setDefaults
 * puts "not given" markers in place. readContent overwrites them from the attributes present, and
 * writeContent leaves out any attribute still equal to its marker, so absent attributes stay
 * absent on output. Entry templates and source styles are appended in reading order and written
 * back in that order.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class IndexElement extends ElementBase {

    /**
     * Element names at positions 0–2 and attribute names at 3–8 share one list; the attribute
     * switch uses only 3–8 and the child switch only 0–2.
     */
    public static final AttributeNames ATTRIBUTES = new AttributeNames("index-title-template",
            "table-of-content-entry-template", "index-source-styles", "text:outline-level", "text:use-outline-level",
            "text:use-index-marks", "text:use-index-source-styles", "text:index-scope",
            "text:relative-tab-stop-position");

    // Attributes
    public long outlineLevel;
    public boolean useOutlineLevel;
    /**
     * Tri-state flags: -1 means not given, 1 is written as true, and any other value as false.
     */
    public byte useIndexMarks;
    public byte useIndexSourceStyles;
    /**
     * Index into ElementKinds.elementKinds; 0 means no scope was read and suppresses the attribute
     * on output.
     */
    public int indexScope;
    public byte relativeTabStopPosition;

    // Elements
    public SpanStyle titleTemplate;
    public ResizableArray<TocIndexEntryElement> entryTemplates;
    public ResizableArray<IndexSourceStyles> sourceStyles;

    public IndexElement() {
        initialize();
    }

    /**
     * Defaults must be in place before reading, because readContent only overwrites fields whose
     * attributes appear and appends to the lists created there.
     */
    public IndexElement(XmlReader data) {
        setDefaults();
        readContent(data);
    }

    @Override
    public void setDefaults() {
        // All 32 bits set marks outline-level as not given.
        this.outlineLevel = 4294967295L;
        // useOutlineLevel defaults to true and is written only when false, so an explicit true is
        // dropped on output.
        this.useOutlineLevel = true;
        this.useIndexMarks = (byte) -1;
        this.useIndexSourceStyles = (byte) -1;
        this.indexScope = 0;
        this.relativeTabStopPosition = (byte) -1;
        this.entryTemplates = new ResizableArray<TocIndexEntryElement>();
        this.sourceStyles = new ResizableArray<IndexSourceStyles>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
    }

    @Override
    public void readContent(XmlReader data) {
        boolean skipped = false;
        String closingElement = data.getLocalName();

        while (data.moveToNextAttribute()) {
            if ("xmlns".equals(data.getAttributeName()))
                continue;

            boolean found = true;
            String prefixedName = data.getAttributeLocalName();
            switch (ATTRIBUTES.indexOf(prefixedName)) {
            case 3:
                // The mask keeps the low 32 bits as a non-negative long; an input of 4294967295
                // matches the not-given marker and is not written back.
                this.outlineLevel = XmlValues.parseUnsignedInt(data.getValue()) & 4294967295L;
                break;
            case 4:
                this.useOutlineLevel = XmlValues.parseBool(data.getValue());
                break;
            case 5:
                this.useIndexMarks = parseBoolean(data.getValue());
                break;
            case 6:
                this.useIndexSourceStyles = parseBoolean(data.getValue());
                break;
            case 7:
                String value7 = data.getValue();
                // Unknown scope names fall back to 0, the not-given value, so they are dropped on
                // output.
                this.indexScope = ElementKinds.elementKinds.containsName(value7)
                        ? ElementKinds.elementKinds.indexOf(value7)
                        : 0;
                break;
            case 8:
                this.relativeTabStopPosition = parseBoolean(data.getValue());
                break;
            default:
                found = false;
            }

            // Second lookup with the name from resolvePrefixedName, covering the same six
            // attributes as the first switch.
            if (!found) {
                String name = resolvePrefixedName(data);
                switch (ATTRIBUTES.indexOf(name)) {
                case 3:
                    this.outlineLevel = XmlValues.parseUnsignedInt(data.getValue()) & 4294967295L;
                    break;
                case 4:
                    this.useOutlineLevel = XmlValues.parseBool(data.getValue());
                    break;
                case 5:
                    this.useIndexMarks = parseBoolean(data.getValue());
                    break;
                case 6:
                    this.useIndexSourceStyles = parseBoolean(data.getValue());
                    break;
                case 7:
                    String value7 = data.getValue();
                    this.indexScope = ElementKinds.elementKinds.containsName(value7)
                            ? ElementKinds.elementKinds.indexOf(value7)
                            : 0;
                    break;
                case 8:
                    this.relativeTabStopPosition = parseBoolean(data.getValue());
                    break;
                }
            }
        }

        data.moveToElement();
        // A self-closing element keeps the empty lists and a null title template.
        if (data.isEmptyElement())
            return;

        // event types: 1 = start element, 15 = end element
        while (skipped && !data.isEof() || data.hasNext()) {
            if (data.getEventType() == 15
                    && StringUtils.equalsNullSafe(data.getLocalName(), closingElement))
                break;
            skipped = false;

            switch (data.getEventType()) {
            case 1:
                switch (ATTRIBUTES.indexOf(data.getLocalName())) {
                case 0:
                    this.titleTemplate = new SpanStyle(data);
                    break;
                case 1:
                    // Entry templates and source styles are appended, so repeats build up in
                    // reading order; a second title template replaces the first.
                    this.entryTemplates.appendItem(new TocIndexEntryElement(data));
                    break;
                case 2:
                    this.sourceStyles.appendItem(new IndexSourceStyles(data));
                    break;
                default:
                    data.skip();
                    skipped = true;
                    break;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter data, String localname) {
        data.startElement(prefix, localname, null);

        // Example: outline-level="3" is stored as 3 and written back; the default 4294967295
        // passes through the mask unchanged, so nothing is written.
        if ((4294967295L & outlineLevel) != 4294967295L) {
            data.writeAttribute("text:outline-level", XmlValues.formatUnsigned(outlineLevel));
        }

        if (useOutlineLevel != true) {
            data.writeAttribute("text:use-outline-level", useOutlineLevel ? "true" : "false");
        }

        if (useIndexMarks != (byte) -1) {
            data.writeAttribute("text:use-index-marks", useIndexMarks == (byte) 1 ? "true" : "false");
        }

        if (useIndexSourceStyles != (byte) -1) {
            data.writeAttribute("text:use-index-source-styles", useIndexSourceStyles == (byte) 1 ? "true" : "false");
        }

        if (indexScope != 0) {
            // The stored index becomes a name again by subtracting baseIndex before indexing
            // names.
            data.writeAttribute("text:index-scope",
                    ElementKinds.elementKinds.names[indexScope - ElementKinds.elementKinds.baseIndex]);
        }

        if (relativeTabStopPosition != (byte) -1) {
            data.writeAttribute("text:relative-tab-stop-position",
                    relativeTabStopPosition == (byte) 1 ? "true" : "false");
        }

        if (titleTemplate != null) {
            titleTemplate.writeContent("text", data, "index-title-template");
        }

        {
            // The lists come after the title template, each written in stored order with the text
            // prefix.
            ResizableArray.ListEnumerator<TocIndexEntryElement> el = entryTemplates.iterator();
            try {
                while (el.hasNext()) {
                    el.next().writeContent("text", data, "table-of-content-entry-template");
                }
            } finally {
                Callback.class.isInstance(el);
            }
        }

        {
            ResizableArray.ListEnumerator<IndexSourceStyles> el = sourceStyles.iterator();
            try {
                while (el.hasNext()) {
                    el.next().writeContent("text", data, "index-source-styles");
                }
            } finally {
                Callback.class.isInstance(el);
            }
        }

        data.endElement(false);
    }
}
