/*
 * Reads and writes a markup-compatibility fallback element: three string attributes and an ordered
 * list of sp and graphicFrame children. Each child is stored in choices as a StyleEntry pairing
 * its element name with a TableShapeFactory or GraphicFrameParser, and writeContent looks up that
 * name to cast the value back. The reader constructor must create the list before readContent
 * appends to it. fallbackSetter lets outside code add an empty child of either kind by name,
 * appending it to the same list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class FallbackElement extends ElementBase {
    /**
     * Each of the three strings stays null when its attribute is absent and is then left out on
     * write.
     */
    public String ignorable;
    public String mustUnderstand;
    public String processContent;
    /**
     * Children in document order; writeContent emits them in that same order.
     */
    public ResizableArray<StyleEntry> choices;

    public StyleEntry.StyleFactory fallbackSetter;

    public FallbackElement(XmlReader reader) {
        // setDefaults creates choices, which the child loop appends to, so it must run before
        // readContent.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        while (reader.moveToNextAttribute()) {
            boolean isAttributeParsed = false;
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // ATTRS indexes 0 and 1 are child names and 2 to 4 attribute names; this lookup uses
            // the reported name, and a miss falls through to the resolvePrefixedName lookup below.
            int Num = ATTRS.indexOf(reader.getName());
            if (Num == 2) {
                ignorable = reader.getValue();
                isAttributeParsed = true;
            } else if (Num == 3) {
                mustUnderstand = reader.getValue();
                isAttributeParsed = true;
            } else if (Num == 4) {
                processContent = reader.getValue();
                isAttributeParsed = true;
            }

            if (!isAttributeParsed) {
                int num = ATTRS.indexOf(resolvePrefixedName(reader));
                if (num == 2) {
                    ignorable = reader.getValue();
                } else if (num == 3) {
                    mustUnderstand = reader.getValue();
                } else if (num == 4) {
                    processContent = reader.getValue();
                }
            }
        }

        // Moves back to the element so isEmptyElement tests the element rather than its last
        // attribute.
        reader.moveToElement();
        if (reader.isEmptyElement()) {
            return;
        }

        // Node type 1 is a start element, 15 an end element; skip() already moves the reader on.
        boolean lastStepWasSkip = false;
        while (true) {
            if ((lastStepWasSkip && !reader.isEof()) == false && reader.read() == false) {
                return;
            }
            if (reader.getNodeType() == 15 &&
                    StringUtils.equalsNullSafe(reader.getLocalName(), elementName)) {
                return;
            }
            lastStepWasSkip = false;

            if (reader.getNodeType() == 1) {
                StyleEntry entry;
                String name = reader.getLocalName();
                int num = ATTRS.indexOf(name);

                // Known children are parsed by their own constructors and appended, so duplicates
                // are all kept; any other child is skipped whole.
                switch (num) {
                    case 0:
                        entry = new StyleEntry("sp", new TableShapeFactory(reader));
                        this.choices.appendItem(entry);
                        break;
                    case 1:
                        entry = new StyleEntry("graphicFrame", new GraphicFrameParser(reader));
                        this.choices.appendItem(entry);
                        break;
                    default:
                        reader.skip();
                        lastStepWasSkip = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String name) {
        writer.writeStartElement(nsPrefix, name, null);

        // Attributes go out with the mc prefix whatever nsPrefix is, and only when present.
        if (ignorable != null)
            writer.writeAttribute("mc:Ignorable", ignorable);
        if (mustUnderstand != null)
            writer.writeAttribute("mc:MustUnderstand", mustUnderstand);
        if (processContent != null)
            writer.writeAttribute("mc:ProcessContent", processContent);

        ResizableArray.ListEnumerator<StyleEntry> styleEntriesEnumerator = choices.iterator();
        try {
            while (styleEntriesEnumerator.hasNext()) {
                StyleEntry styleEntry = styleEntriesEnumerator.next();
                // The stored name picks the cast; an entry whose name is neither sp nor
                // graphicFrame is not written, and children always use the p prefix.
                int num = ATTRS.indexOf(styleEntry.name);
                switch (num) {
                    case 0:
                        ((TableShapeFactory) styleEntry.value).writeContent("p", writer, styleEntry.name);
                        break;
                    case 1:
                        ((GraphicFrameParser) styleEntry.value).writeContent("p", writer, styleEntry.name);
                        break;
                }
            }
        } finally {
            Disposable.class.isInstance(styleEntriesEnumerator);
        }

        writer.writeEndElement(false);
    }

    public static abstract class FallbackHandler extends MemberInfoBase {}

    public static final AttributeNames ATTRS = new AttributeNames(
            "sp",
            "graphicFrame",
            "Ignorable",
            "MustUnderstand",
            "ProcessContent"
    );

    public FallbackElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // A new empty list, so calling setDefaults again drops any children already read.
        this.choices = new ResizableArray<StyleEntry>();
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // create makes an empty child by name, appends it to choices and returns it for the caller
        // to fill; any name other than sp or graphicFrame throws an Exception naming it.
        this.fallbackSetter = new StyleEntry.StyleFactory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.mc_CT_FallbackElementData.AddFallbackInternal(System.String)";
            }

            @Override
            public StyleEntry create(String name) {
                StyleEntry entry;
                int num = ATTRS.indexOf(name);

                switch (num) {
                    case 0:
                        entry = new StyleEntry("sp", new TableShapeFactory());
                        choices.appendItem(entry);
                        break;
                    case 1:
                        entry = new StyleEntry("graphicFrame", new GraphicFrameParser());
                        choices.appendItem(entry);
                        break;
                    default:
                        throw new com.aspose.slides.exceptions.Exception(
                                StringUtils.concatStrings("Wrong element: ", name)
                        );
                }
                return entry;
            }
        };
    }
}
