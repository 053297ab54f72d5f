/*
 * Reads and writes a document-metadata element as a list of named properties. readContent walks
 * the children of the current element, looks up each local name in PROPERTY_NAMES and appends to
 * properties, in document order, a StyleEntry holding that name and a typed value; children with
 * any other name go whole into userDefinedProperties. Text properties keep a String, creation-date
 * and print-date a DateTimeValue, editing-cycles a Long, editing-duration a DurationValue, and the
 * rest a nested element object built from the reader that later writes itself. writeContent
 * replays properties in stored order under the meta or dc prefix, casting each value back to the
 * type that was read, and then writes the unrecognised children.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import globalization.CultureInfo;
import app.text.Callback;
import app.text.DateTimeValue;
import app.text.DurationValue;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class DocumentPropertiesElement extends ElementBase {
    /**
     * The position of each name here is the case number that both switches use in readContent and
     * writeContent, so inserting or reordering a name shifts every case after it; for example
     * "creation-date" at position 8 selects the DateTimeValue branches.
     */
    public static final AttributeNames PROPERTY_NAMES = new AttributeNames("generator", "title", "description", "subject",
            "keyword", "initial-creator", "creator", "printed-by", "creation-date", "date", "print-date", "template",
            "auto-reload", "hyperlink-behaviour", "language", "editing-cycles", "editing-duration",
            "document-statistic", "user-defined");
    /**
     * One entry per recognised child, in the order read; a repeated child such as two keyword
     * elements gives two entries, and writeContent emits both in that same order.
     */
    public ResizableArray<StyleEntry> properties;
    /**
     * Children whose local name is not in PROPERTY_NAMES; they are written after every entry of
     * properties, so their original position among the known children is not kept.
     */
    public ResizableArray<ThemeElementHandler> userDefinedProperties;

    public DocumentPropertiesElement() {
        initialize();
    }

    public DocumentPropertiesElement(XmlReader reader) {
        // setDefaults must come first because readContent appends to both lists, and appending to
        // a null list would throw NullPointerException.
        setDefaults();
        readContent(reader);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void setDefaults() {
        this.properties = new ResizableArray();
        this.userDefinedProperties = new ResizableArray();
    }

    @Override
    public void readContent(XmlReader reader) {
        // Saved before the reader moves, so the loop below can recognise the end tag of this
        // element and stop there.
        String localName = reader.getLocalName();
        // A self-closing element has no children and no end tag, so reading on would consume the
        // nodes that follow it; both lists stay empty.
        if (reader.isEmptyElement()) {
            return;
        }
        // node type 1 is an element start, 15 an element end
        while (reader.read()
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName))) {
            // Text, whitespace, comments and the end tags of children are passed over; only start
            // tags are dispatched.
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Only the local name is compared, so the same name under any prefix selects the same
            // case.
            switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    // For plain text properties the reader moves one node past the start tag and
                    // takes that node's value, which is the element's text when it has any; the
                    // value is stored as a String.
                    reader.read();
                    this.properties.appendItem(new StyleEntry("generator", reader.getValue()));
                    break;
                case 1:
                    reader.read();
                    this.properties.appendItem(new StyleEntry("title", reader.getValue()));
                    break;
                case 2:
                    reader.read();
                    this.properties.appendItem(new StyleEntry("description", reader.getValue()));
                    break;
                case 3:
                    reader.read();
                    this.properties.appendItem(new StyleEntry("subject", reader.getValue()));
                    break;
                case 4:
                    reader.read();
                    this.properties.appendItem(new StyleEntry("keyword", reader.getValue()));
                    break;
                case 5:
                    reader.read();
                    this.properties.appendItem(new StyleEntry("initial-creator", reader.getValue()));
                    break;
                case 6:
                    reader.read();
                    this.properties.appendItem(new StyleEntry("creator", reader.getValue()));
                    break;
                case 7:
                    reader.read();
                    this.properties.appendItem(new StyleEntry("printed-by", reader.getValue()));
                    break;
                case 8: {
                    reader.read();
                    // Parsed with the invariant culture and style flags 16, so the result does not
                    // depend on the machine's locale; the DateTimeValue is stored, not the source
                    // text.
                    DateTimeValue creationDate = DateTimeValue.parse(reader.getValue(),
                            CultureInfo.getInvariant(), 16).copy();
                    this.properties.appendItem(new StyleEntry("creation-date", creationDate.copy()));
                    break;
                }
                case 9:
                    reader.read();
                    this.properties.appendItem(new StyleEntry("date", reader.getValue()));
                    break;
                case 10: {
                    reader.read();
                    DateTimeValue printDate = DateTimeValue.parse(reader.getValue(),
                            CultureInfo.getInvariant(), 16).copy();
                    this.properties.appendItem(new StyleEntry("print-date", printDate.copy()));
                    break;
                }
                case 11:
                    // Structured properties are given the reader positioned on the child's start
                    // tag and build themselves from it.
                    XlinkElement xlinkElement = new XlinkElement(reader);
                    this.properties.appendItem(new StyleEntry("template", xlinkElement));
                    break;
                case 12:
                    HyperlinkElement3 hyperlinkElement3 = new HyperlinkElement3(reader);
                    this.properties.appendItem(new StyleEntry("auto-reload", hyperlinkElement3));
                    break;
                case 13:
                    HyperlinkElement4 hyperlinkElement4 = new HyperlinkElement4(reader);
                    this.properties.appendItem(new StyleEntry("hyperlink-behaviour", hyperlinkElement4));
                    break;
                case 14:
                    reader.read();
                    this.properties.appendItem(new StyleEntry("language", reader.getValue()));
                    break;
                case 15:
                    reader.read();
                    // Masking with 4294967295L keeps the low 32 bits as a non-negative long, so a
                    // 32-bit result of -1 is stored as 4294967295; the entry holds a Long, which
                    // writeContent casts back.
                    this.properties.appendItem(new StyleEntry("editing-cycles", XmlValues.parseUInt32(reader.getValue())
                            & 4294967295L));
                    break;
                case 16: {
                    reader.read();
                    // The text is converted by parseDuration and stored as a DurationValue, which
                    // writeContent turns back into text with formatDuration.
                    DurationValue duration = parseDuration(reader.getValue()).copy();
                    this.properties.appendItem(new StyleEntry("editing-duration", duration.copy()));
                    break;
                }
                case 17:
                    DocumentStatistics documentStatistics = new DocumentStatistics(reader);
                    this.properties.appendItem(new StyleEntry("document-statistic", documentStatistics));
                    break;
                case 18:
                    MetaItem metaItem = new MetaItem(reader);
                    this.properties.appendItem(new StyleEntry("user-defined", metaItem));
                    break;
                default:
                    // Any other child, whatever its namespace, is kept by a ThemeElementHandler so
                    // it can be written out again.
                    ThemeElementHandler themeElementHandler = new ThemeElementHandler(reader);
                    this.userDefinedProperties.appendItem(themeElementHandler);
                    break;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String elementName) {
        // prefix and elementName come from the caller; the children written below use fixed
        // prefixes instead.
        writer.writeStartElement(prefix, elementName, null);
        ResizableArray.ListEnumerator<StyleEntry> it = this.properties.iterator();
        try {
            // Each value is cast to the type readContent stored for that name, so code that adds
            // entries must use the same types (String, DateTimeValue, Long, DurationValue or the
            // element classes), or the cast throws ClassCastException.
            while (it.hasNext()) {
                StyleEntry styleEntry = it.next();
                // Most properties use the meta prefix. title, description, subject, creator,
                // date and language are written with dc instead.
                String prefix2 = "meta";
                switch (PROPERTY_NAMES.indexOf(styleEntry.name)) {
                    case 0:
                        writeStringElement(prefix2, writer, "generator", (String) styleEntry.value, false);
                        break;
                    case 1:
                        writeStringElement("dc", writer, "title", (String) styleEntry.value, false);
                        break;
                    case 2:
                        writeStringElement("dc", writer, "description", (String) styleEntry.value, false);
                        break;
                    case 3:
                        writeStringElement("dc", writer, "subject", (String) styleEntry.value, false);
                        break;
                    case 4:
                        writeStringElement(prefix2, writer, "keyword", (String) styleEntry.value, false);
                        break;
                    case 5:
                        writeStringElement(prefix2, writer, "initial-creator", (String) styleEntry.value, false);
                        break;
                    case 6:
                        writeStringElement("dc", writer, "creator", (String) styleEntry.value, false);
                        break;
                    case 7:
                        writeStringElement(prefix2, writer, "printed-by", (String) styleEntry.value, false);
                        break;
                    case 8:
                        ObjectConverter.checkUnboxing(styleEntry.value);
                        // Dates are formatted anew with the pattern yyyy-MM-ddTHH:mm:ss.fffffffK
                        // instead of being copied from the source, so creation-date and print-date
                        // can come out with more fractional digits than they were read with; date,
                        // at position 9, keeps and writes its original String.
                        writeStringElement(prefix2, writer, "creation-date", XmlValues.formatDateTime(((DateTimeValue) styleEntry.value).copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"), false);
                        break;
                    case 9:
                        writeStringElement("dc", writer, "date", (String) styleEntry.value, false);
                        break;
                    case 10:
                        ObjectConverter.checkUnboxing(styleEntry.value);
                        writeStringElement(prefix2, writer, "print-date", XmlValues.formatDateTime(((DateTimeValue) styleEntry.value).copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"), false);
                        break;
                    case 11:
                        XlinkElement xlinkElement = (XlinkElement) styleEntry.value;
                        // Structured values write themselves with the meta prefix and the entry
                        // name as the element name.
                        xlinkElement.writeContent(prefix2, writer, styleEntry.name);
                        break;
                    case 12:
                        HyperlinkElement3 hyperlinkElement3 = (HyperlinkElement3) styleEntry.value;
                        hyperlinkElement3.writeContent(prefix2, writer, styleEntry.name);
                        break;
                    case 13:
                        HyperlinkElement4 hyperlinkElement4 = (HyperlinkElement4) styleEntry.value;
                        hyperlinkElement4.writeContent(prefix2, writer, styleEntry.name);
                        break;
                    case 14:
                        writeStringElement("dc", writer, "language", (String) styleEntry.value, false);
                        break;
                    case 15:
                        ObjectConverter.checkUnboxing(styleEntry.value);
                        writeStringElement(prefix2, writer, "editing-cycles",
                                XmlValues.formatLong(((Long) styleEntry.value).longValue()), false);
                        break;
                    case 16:
                        ObjectConverter.checkUnboxing(styleEntry.value);
                        writeStringElement(prefix2, writer, "editing-duration",
                                formatDuration(((DurationValue) styleEntry.value).copy()), false);
                        break;
                    case 17:
                        DocumentStatistics documentStatistics = (DocumentStatistics) styleEntry.value;
                        documentStatistics.writeContent(prefix2, writer, styleEntry.name);
                        break;
                    case 18:
                        MetaItem metaItem = (MetaItem) styleEntry.value;
                        metaItem.writeContent(prefix2, writer, styleEntry.name);
                        break;
                    // readContent never stores an unlisted name; entries added elsewhere under
                    // other names are left out of the output.
                    default:
                        break;
                }
            }
        } finally {
            Callback.class.isInstance(it);
        }
        // Unrecognised children follow all known properties, in the order they were read.
        ResizableArray.ListEnumerator<ThemeElementHandler> themeElementHandlerIterator = this.userDefinedProperties.iterator();
        try {
            while (themeElementHandlerIterator.hasNext()) {
                themeElementHandlerIterator.next().writeContent("", writer, "");
            }
        } finally {
            Callback.class.isInstance(themeElementHandlerIterator);
        }
        // Closes the element opened at the start of this method.
        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers() {
    }

    /**
     * build only delegates to create, so each call yields whatever the subclass's create returns.
     */
    public static abstract class DocumentPropertiesFactory extends MemberInfoBase {
        public abstract DocumentPropertiesElement create();

        public DocumentPropertiesElement build() {
            return create();
        }
    }
}
