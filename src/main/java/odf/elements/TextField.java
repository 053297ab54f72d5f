/*
 * Reads and writes a text field: an id GUID and an optional type attribute, plus optional
 * run-properties, paragraph-properties and text children. The reading constructor resets the id to
 * StyleGuid.EMPTY and creates the builders, then parses. Text content is gathered across nodes
 * until an end tag. writeContent writes the id in upper case inside braces and emits the other
 * parts only when they are non-null, in the fixed order rPr, pPr, t. The two builders let outside
 * code add at most one run-properties and one paragraph-properties element.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.text.StyleGuid;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class TextField extends ElementBase {
    public TextCharacterProperties runProps;
    public ParagraphProps paraProps;
    public String text;
    public String type;
    /**
     * Given a fresh object at construction, so setDefaults can copy into it instead of replacing
     * it.
     */
    public StyleGuid id = new StyleGuid();
    /**
     * Entries 0–2 are child element names and 3–4 attribute names; each switch uses only its own
     * range.
     */
    public static final AttributeNames childNames = new AttributeNames("rPr", "pPr", "t", "id", "type");
    public TextCharacterProperties.Creator runPropsBuilder;
    public ParagraphProps.ParagraphPropsBuilder paraPropsBuilder;

    public TextField(XmlReader reader) {
        // Resets id before reading, so a field without an id attribute keeps the empty GUID.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            boolean handled = false;
            if (!"xmlns".equals(reader.getPrefix())) {
                switch (childNames.indexOf(reader.getName())) {
                    case 3:
                        // Replaces the id object with one built from the attribute text, rather
                        // than writing into the shared default.
                        id = new StyleGuid(reader.getValue());
                        handled = true;
                        break;
                    case 4:
                        type = reader.getValue();
                        handled = true;
                        break;
                }
                if (!handled) {
                    // A miss on the raw name is retried with the name resolvePrefixedName gives
                    // for the attribute.
                    switch (childNames.indexOf(resolvePrefixedName(reader))) {
                        case 3:
                            id = new StyleGuid(reader.getValue());
                            break;
                        case 4:
                            type = reader.getValue();
                            break;
                    }
                }
            }
        }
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
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        runProps = new TextCharacterProperties(reader);
                        continue nextNode;
                    case 1:
                        paraProps = new ParagraphProps(reader);
                        continue nextNode;
                    case 2:
                        // Takes the text available at the current position. An empty t element
                        // adds nothing more and moves straight to the next node.
                        text = reader.readString();
                        if (reader.isEmptyElement()) {
                            continue nextNode;
                        }
                        // Keeps reading until the reader stands on an end tag, appending each
                        // readString result with concatNonNull, so text split over several nodes
                        // is joined into one string.
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            text = StringUtils.concatNonNull(text, reader.readString());
                        }
                        continue nextNode;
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
        // Formats the GUID, upper-cases it and wraps it in braces, so lower-case hex letters come
        // out in upper case inside "{" and "}".
        writer.writeAttribute("id", StringUtils.concatStrings("{", StringUtils.toUpper(XmlValues.formatGuid(id.getValue())), "}"));
        if (type != null) {
            writer.writeAttribute("type", type);
        }
        if (runProps != null) {
            runProps.writeContent("a", writer, "rPr");
        }
        if (paraProps != null) {
            paraProps.writeContent("a", writer, "pPr");
        }
        if (text != null) {
            // Text is written last, after both property children, whatever order the input used.
            writeStringElement("a", writer, "t", text, false);
        }
        writer.writeEndElement(false);
    }

    public TextField() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // Copies the empty GUID into the existing id object; a later id attribute then replaces
        // the object.
        StyleGuid.EMPTY.copyTo(id);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        runPropsBuilder = new TextCharacterProperties.Creator() {
            @Override
            public TextCharacterProperties create() {
                // Refuses a second rPr, so an existing run-properties element is never silently
                // replaced; the pPr builder below applies the same rule.
                if (runProps != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <rPr> element can be added.");
                }
                TextCharacterProperties properties = new TextCharacterProperties();
                runProps = properties;
                return properties;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextFieldElementData.AddRPrInternal()";
            }
        };
        paraPropsBuilder = new ParagraphProps.ParagraphPropsBuilder() {
            @Override
            public ParagraphProps create() {
                if (paraProps != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <pPr> element can be added.");
                }
                ParagraphProps properties = new ParagraphProps();
                paraProps = properties;
                return properties;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_TextFieldElementData.AddPPrInternal()";
            }
        };
    }
}
