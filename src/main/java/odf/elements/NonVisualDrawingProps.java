/*
 * Reads and writes the non-visual properties of a drawing element: a numeric id, a name, an
 * optional description, title and hidden flag as attributes, plus optional click and hover
 * hyperlinks and an extension list as children. Attribute and child names share one table. Reading
 * applies defaults first, so absent optional values stay at an empty description and not hidden.
 * Writing always emits id and name, omits each optional attribute left at its default, and writes
 * the children in the fixed order click, hover, extension list.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

// Specifies a non-visual drawing element.
public class NonVisualDrawingProps extends ElementBase {
    /**
     * Held in a long so the full unsigned 32-bit range fits without turning negative.
     */
    public long shapeId; // required UINT
    public String name; // required
    public String description; // optional
    public String title; // optional
    public boolean hidden; // optional

    // hyperlink element related to clicking this part of the drawing
    public Hyperlink hlinkClick; // optional

    // hyperlink element related to hover over this part of the drawing
    public Hyperlink hlinkHover; // optional

    public ExtensionList2 extLst; // optional

    public NonVisualDrawingProps(XmlReader reader) {
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    public NonVisualDrawingProps() {
        initialize();
    }

    @Override
    public void setDefaults() {
        // Description defaults to the empty string, which writeContent treats as absent; title
        // stays null instead.
        description = "";
        hidden = false;
    }

    @Override
    public void initDefaults() {


    }

    @Override
    public void initHandlers() {
        // Each factory creates and stores at most one hyperlink and throws if its field is already
        // set, so a second call cannot replace an existing link.
        hlinkClickFactory = new Hyperlink.HyperlinkFactory() {

            @Override
            public Hyperlink createElement() {
                if (hlinkClick != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <hlinkClick> element can be added.");
                }
                hlinkClick = new Hyperlink();
                return hlinkClick;
            }

            @Override
            public String getText() {
                final String implementerInfo = "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.";
                return implementerInfo + "AddHlinkClickInternal()";
            }

        };
        hlinkHoverFactory = new Hyperlink.HyperlinkFactory() {

            @Override
            public Hyperlink createElement() {
                if (hlinkHover != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <hlinkHover> element can be added.");
                }
                hlinkHover = new Hyperlink();
                return hlinkHover;
            }

            @Override
            public String getText() {
                final String implementerInfo = "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.";
                return implementerInfo + "AddHlinkHoverInternal()";
            }

        };
        // The setter casts the given node to ExtensionList2, so passing any other node type throws
        // a ClassCastException.
        extLstSetter = new ChainedNode.ParentSetter() {

            @Override
            public void setParent(ChainedNode node) {
                extLst = (ExtensionList2) node;
            }

            @Override
            public String getText() {
                final String implementerInfo = "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_NonVisualDrawingPropsElementData.";
                return implementerInfo + "SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

        };
    }

    public Hyperlink.HyperlinkFactory hlinkClickFactory;
    public Hyperlink.HyperlinkFactory hlinkHoverFactory;
    public ChainedNode.ParentSetter extLstSetter;

    /**
     * Indexes 0 to 2 name child elements and 3 to 7 name attributes; the attribute switches have
     * only cases 3 to 7 and the child switch only cases 0 to 2.
     */
    public static final AttributeNames attributeNames = new AttributeNames(
        "hlinkClick",
        "hlinkHover",
        "extLst",
        "id",
        "name",
        "descr",
        "title",
        "hidden"
    );

    @Override
    public void readContent(XmlReader reader) {
        String startingTagName = reader.getLocalName();

        // parse attributes
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributePrefix())) {
                continue;
            }

            boolean attributeConsumed = false;

            switch (attributeNames.indexOf(reader.getAttributeName())) {

                case 3:
                    // Example: if the parser yields the 32-bit pattern of -1 for "4294967295",
                    // widening gives long -1 and the mask turns it back into 4294967295.
                    shapeId = XmlValues.parseUnsignedInt(reader.readValue())
                        // Keep unsigned ints unsigned
                        & 4294967295L;
                    attributeConsumed = true;
                    break;

                case 4:
                    name = reader.readValue();
                    attributeConsumed = true;
                    break;

                case 5:
                    description = reader.readValue();
                    attributeConsumed = true;
                    break;

                case 6:
                    title = reader.readValue();
                    attributeConsumed = true;
                    break;

                case 7:
                    hidden = XmlValues.parseBoolean(reader.readValue());
                    attributeConsumed = true;
                    break;

            }

            if (!attributeConsumed) {
                // The fallback pass works on the resolved prefixed name; each case continues to
                // the next attribute, and an unmatched name is ignored.
                switch (attributeNames.indexOf(resolvePrefixedName(reader))) {

                    case 3:
                        shapeId = XmlValues.parseUnsignedInt(reader.readValue())
                            // Keep unsigned ints unsigned
                            & 4294967295L;
                        continue;

                    case 4:
                        name = reader.readValue();
                        continue;

                    case 5:
                        description = reader.readValue();
                        continue;

                    case 6:
                        title = reader.readValue();
                        continue;

                    case 7:
                        hidden = XmlValues.parseBoolean(reader.readValue());
                        continue;

                }
            }
        }

        reader.moveToContent();

        // Child parsing starts only after all attributes are read; an empty element returns with
        // just the attribute values set.
        if (reader.isEmptyElement()) {
            return;
        }

        // parse child elements; after a skip the reader already stands on the next node
        boolean skipped = false;
        // hasNext moves the reader on ordinary nodes; after a skip only isDone is tested, so the
        // node after the skipped subtree is still examined.
        while ((skipped && !reader.isDone()) || reader.hasNext()) {
            skipped = false;
            int element = reader.getNodeType();
            if (element == 15) {
                String currentTagName = reader.getLocalName();
                if (StringUtils.equalsNullSafe(currentTagName, startingTagName)) {
                    break;
                }
            } else if (element == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {

                    case 0:
                        // Building the link directly here bypasses hlinkClickFactory, so a
                        // repeated hlinkClick child replaces the earlier one instead of throwing.
                        hlinkClick = new Hyperlink(reader);
                        break;

                    case 1:
                        hlinkHover = new Hyperlink(reader);
                        break;

                    case 2:
                        extLst = new ExtensionList2(reader);
                        break;

                    default:
                        reader.skip();
                        skipped = true;
                        break;
                }
            }
        }
    }

    @Override
    public void writeContent(String namespacePrefix, OoxmlRelationshipWriter writer, String tagName) {
        writer.writeStart(namespacePrefix, tagName, null);

        // id and name are written without checks; only the optional attributes below are
        // conditional.
        writer.writeAttribute("id", XmlValues.formatUnsignedInt(shapeId));
        writer.writeAttribute("name", name);
        // An explicit empty descr in the input is therefore not written back.
        if (!"".equals(description)) {
            writer.writeAttribute("descr", description);
        }
        if (title != null) {
            writer.writeAttribute("title", title);
        }
        // hidden is written only when true, so its value is always "1"; false is left implicit.
        if (hidden) {
            writer.writeAttribute("hidden", hidden ? "1" : "0");
        }

        // Children use the a prefix whatever namespacePrefix the caller passes for this element.
        if (hlinkClick != null) {
            hlinkClick.writeContent("a", writer, "hlinkClick");
        }

        if (hlinkHover != null) {
            hlinkHover.writeContent("a", writer, "hlinkHover");
        }

        if (extLst != null) {
            extLst.writeContent("a", writer, "extLst");
        }

        writer.writeEnd(false);
    }
}
