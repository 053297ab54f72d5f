/*
 * Represents a table-of-contents entry template: an outline level, a style name and an ordered
 * list of parts such as chapter, page number, text, span, tab stop and link start and end. Reading
 * fills the two attributes, then turns each recognised child into a typed object wrapped in a
 * StyleEntry under its element name. Writing emits both attributes, then replays the list in
 * stored order, choosing the cast and output form from each entry's name. The name and object type
 * in every StyleEntry must stay paired as readContent builds them.
 */
package odf.elements;

import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;

public class TocIndexEntryElement extends ElementBase {
    public String styleName;
    public long outlineLevel;
    public ResizableArray<StyleEntry> entries;
    /**
     * One table serves two roles. Indexes 0 to 6 are child element names, used by the child switch
     * and by writeContent; 7 and 8 are the prefixed attribute names. A plain local name such as
     * outline-level does not equal those two keys, so the resolvePrefixedName fallback is what can
     * match them.
     */
    public static final AttributeNames indexEntryKeys = new AttributeNames("index-entry-chapter", "index-entry-page-number", "index-entry-text", "index-entry-span", "index-entry-tab-stop", "index-entry-link-start", "index-entry-link-end", "text:outline-level", "text:style-name");

    public TocIndexEntryElement() {
        initialize();
    }

    public TocIndexEntryElement(XmlReader reader) {
        // setDefaults runs first so entries exists before readContent appends to it. outlineLevel
        // is not set there, so it stays 0 when the attribute is absent.
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();

        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName()))
                continue;
            int i = 0;

            int j = indexEntryKeys.indexOf(reader.getAttributeLocalName());
            switch (j) {
                case 7:
                    // The long is cut to its low 32 bits, so an all-ones 32-bit result is stored
                    // as 4294967295.
                    this.outlineLevel = (XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL);
                    i = 1; break;
                case 8:
                    this.styleName = reader.getAttributeValue();
                    i = 1;
            }

            if (i == 0)
            {
                j = indexEntryKeys.indexOf(resolvePrefixedName(reader));
                switch (j)
                {
                case 7:
                    this.outlineLevel = (XmlValues.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL);
                break;
                case 8:
                    this.styleName = reader.getAttributeValue();
                }
            }
        }

        reader.moveToContent();
        if (reader.isEmptyElement()) {
            return;
        }

        int k = 0;
        do {
            // after a skip the reader already stands on the next node
            if (!((k != 0 && !reader.isAtEnd()) || reader.hasNextChild())) {
                break;
            }
            if ((reader.getNodeType() == 15) && (StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
                break;
            }
            k = 0;
            int m;

            if (reader.getNodeType() == 1) {
                // Recognised parts are appended in document order and repeats are all kept; only
                // unknown names are skipped.
                m = indexEntryKeys.indexOf(reader.getLocalName());
                switch (m)
                {
                case 0:
                    NumericStyle localNumericStyle = new NumericStyle(reader);
                    this.entries.appendItem(new StyleEntry("index-entry-chapter", localNumericStyle));
                break;
                case 1:
                    // Cases 1 and 2 both build a TextStyle, so only the stored name tells them
                    // apart when writing.
                    TextStyle localTextStyle = new TextStyle(reader);
                    this.entries.appendItem(new StyleEntry("index-entry-page-number", localTextStyle));
                break;
                case 2:
                    TextStyle localTextStyleElement = new TextStyle(reader);
                    this.entries.appendItem(new StyleEntry("index-entry-text", localTextStyleElement));
                break;
                case 3:
                    StyleNameElement localStyleNameElement = new StyleNameElement(reader);
                    this.entries.appendItem(new StyleEntry("index-entry-span", localStyleNameElement));
                break;
                case 4:
                    TabStop localTabStop = new TabStop(reader);
                    this.entries.appendItem(new StyleEntry("index-entry-tab-stop", localTabStop));
                break;
                case 5:
                    TextStyleRef localTextStyleRef = new TextStyleRef(reader);
                    this.entries.appendItem(new StyleEntry("index-entry-link-start", localTextStyleRef));
                break;
                case 6:
                    TextStyleNameElement localTextStyleNameElement = new TextStyleNameElement(reader);
                    this.entries.appendItem(new StyleEntry("index-entry-link-end", localTextStyleNameElement));
                break;
                default:
                    reader.skipCurrent();
                    k = 1;
                break;
                }
            }
        } while (true);
    }

    @Override
    public void writeContent(String namespace, OoxmlRelationshipWriter writer, String name) {
        writer.startElement(namespace, name, null);

        // Both attributes are written on every call: outline-level as 0 when never read, and
        // style-name passed to the writer even when null.
        writer.writeAttribute("text:outline-level", XmlValues.formatUnsignedInt(this.outlineLevel));

        writer.writeAttribute("text:style-name", this.styleName);
        ResizableArray.ListEnumerator<StyleEntry> localEnumeration = entries.iterator();
        try {
            while (localEnumeration.hasNext()) {
                StyleEntry localStyleEntry = localEnumeration.next();
                // The entry name picks the cast, so a StyleEntry whose value type differs from
                // what its name implies throws ClassCastException here.
                switch (indexEntryKeys.indexOf(localStyleEntry.name))
                {
                case 0:
                    ((NumericStyle)localStyleEntry.value).writeContent("text", writer, localStyleEntry.name);
                break;
                case 1:
                    ((TextStyle)localStyleEntry.value).writeContent("text", writer, localStyleEntry.name);
                break;
                case 2:
                    ((TextStyle)localStyleEntry.value).writeContent("text", writer, localStyleEntry.name);
                break;
                case 3:
                    ((StyleNameElement)localStyleEntry.value).writeContent("text", writer, localStyleEntry.name);
                break;
                case 4:
                    ((TabStop)localStyleEntry.value).writeContent("text", writer, localStyleEntry.name);
                break;
                case 5:
                    // Link start and end are not delegated. Each is rebuilt here, and only its
                    // styleName field reaches the output, as a text:style-name attribute written
                    // when non-null.
                    TextStyleRef localTextStyleRef = (TextStyleRef)localStyleEntry.value;
                    writer.startElement("text", localStyleEntry.name, null);
                    if (localTextStyleRef.styleName != null) {
                        writer.writeAttribute("text:style-name", localTextStyleRef.styleName);
                    }
                    writer.endElement(false);
                break;
                case 6:
                    TextStyleNameElement localTextStyleNameElement = (TextStyleNameElement)localStyleEntry.value;
                    writer.startElement("text", localStyleEntry.name, null);
                    if (localTextStyleNameElement.styleName != null) {
                        writer.writeAttribute("text:style-name", localTextStyleNameElement.styleName);
                    }
                    writer.endElement(false);
                }
            }
        } finally {
            Callback.class.isInstance(localEnumeration);
        }
        writer.endElement(false);
    }

    @Override
    public void setDefaults() {
        this.entries = new ResizableArray();
    }

    @Override
    public void initDefaults() {}

    @Override
    public void initHandlers() {}
}
