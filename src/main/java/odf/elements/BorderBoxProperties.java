/*
 * Reads and writes a border-box properties element made of nine optional children: eight values
 * held as MathValueElement and one CtrlPropsParser. The reader-based constructor installs the
 * setter callbacks and then parses child elements by their position in BORDER_KEYS. writeContent
 * emits each non-null child in that same order under the "m" prefix. The setter callbacks replace
 * a field outright, while the ctrlPr adder refuses a second instance.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class BorderBoxProperties extends ElementBase {
    /**
     * Positions 0 to 7 map to the MathValueElement fields and position 8 to ctrlPr, and
     * readContent's case numbers follow this order.
     */
    public static final AttributeNames BORDER_KEYS;

    public MathValueElement hideTop;

    public MathValueElement hideBot;

    public MathValueElement hideLeft;

    public MathValueElement hideRight;

    public MathValueElement strikeH;

    public MathValueElement strikeV;

    public MathValueElement strikeBLTR;

    public MathValueElement strikeTLBR;

    public CtrlPropsParser ctrlPr;


    /**
     * No setDefaults call is needed here, because that method is empty and every field starts out
     * null.
     */
    public BorderBoxProperties(XmlReader xmlReader) {
        this.initHandlers();
        this.readContent(xmlReader);
    }

    @Override
    public void writeContent(final String prefix, final OoxmlRelationshipWriter ooxmlRelationshipWriter, final String name) {
        // The element's own prefix and name come from the caller, but every child is written with
        // the fixed prefix "m" and its own fixed name.
        ooxmlRelationshipWriter.writeStartElement(prefix, name, (String)null);
        // Each child is optional and a null field writes nothing, so an object with all fields
        // null produces an empty element.
        if (this.hideTop != null) {
            this.hideTop.writeContent("m", ooxmlRelationshipWriter, "hideTop");
        }
        if (this.hideBot != null) {
            this.hideBot.writeContent("m", ooxmlRelationshipWriter, "hideBot");
        }
        if (this.hideLeft != null) {
            this.hideLeft.writeContent("m", ooxmlRelationshipWriter, "hideLeft");
        }
        if (this.hideRight != null) {
            this.hideRight.writeContent("m", ooxmlRelationshipWriter, "hideRight");
        }
        if (this.strikeH != null) {
            this.strikeH.writeContent("m", ooxmlRelationshipWriter, "strikeH");
        }
        if (this.strikeV != null) {
            this.strikeV.writeContent("m", ooxmlRelationshipWriter, "strikeV");
        }
        if (this.strikeBLTR != null) {
            this.strikeBLTR.writeContent("m", ooxmlRelationshipWriter, "strikeBLTR");
        }
        if (this.strikeTLBR != null) {
            this.strikeTLBR.writeContent("m", ooxmlRelationshipWriter, "strikeTLBR");
        }
        if (this.ctrlPr != null) {
            this.ctrlPr.writeContent("m", ooxmlRelationshipWriter, "ctrlPr");
        }
        ooxmlRelationshipWriter.writeEndElement(false);
    }

    public BorderBoxProperties() {
        this.initialize();
    }

    /**
     * This is empty because every field's default is null, which writeContent treats as absent.
     */
    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(final XmlReader xmlReader) {
        // The name is captured before reading so the end check below can tell this element's
        // closing node apart from others.
        final String fullName = xmlReader.getLocalName();
        // No attributes are read here: the element is checked for emptiness right away, and any
        // attributes it carries are ignored.
        if (xmlReader.isEmptyElement()) {
            return;
        }
        elementLoop:
        while (true) {
            boolean skipped = false;
            // After skip() the reader already stands on the next node.
            while ((skipped && !xmlReader.isEof()) || xmlReader.read()) {
                // A node of type 15 whose local name matches the element's own name ends parsing.
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), fullName)) {
                    return;
                }
                // Nodes that are not of type 1 are passed over, and the next node is read.
                if (xmlReader.getNodeType() != 1) {
                    continue elementLoop;
                }
                // Lookups use only the local name, so a child's namespace prefix does not affect
                // which field it fills.
                switch (BorderBoxProperties.BORDER_KEYS.indexOf(xmlReader.getLocalName())) {
                    case 0: {
                        // A repeated hideTop child replaces the earlier one, and the same holds
                        // for every case below.
                        this.hideTop = new MathValueElement(xmlReader);
                        continue elementLoop;
                    }
                    case 1: {
                        this.hideBot = new MathValueElement(xmlReader);
                        continue elementLoop;
                    }
                    case 2: {
                        this.hideLeft = new MathValueElement(xmlReader);
                        continue elementLoop;
                    }
                    case 3: {
                        this.hideRight = new MathValueElement(xmlReader);
                        continue elementLoop;
                    }
                    case 4: {
                        this.strikeH = new MathValueElement(xmlReader);
                        continue elementLoop;
                    }
                    case 5: {
                        this.strikeV = new MathValueElement(xmlReader);
                        continue elementLoop;
                    }
                    case 6: {
                        this.strikeBLTR = new MathValueElement(xmlReader);
                        continue elementLoop;
                    }
                    case 7: {
                        this.strikeTLBR = new MathValueElement(xmlReader);
                        continue elementLoop;
                    }
                    case 8: {
                        // Unlike ctrlPrAdder, parsing a second ctrlPr does not throw; the later
                        // one simply replaces the first.
                        this.ctrlPr = new CtrlPropsParser(xmlReader);
                        continue elementLoop;
                    }
                    default: {
                        // Unknown children are skipped whole, and skipped stops the loop condition
                        // from reading past the node that skip() left the reader on, unless the
                        // input has ended.
                        xmlReader.skip();
                        skipped = true;
                        continue;
                    }
                }
            }
            // Reached when the reader runs out before the closing node, in which case the object
            // keeps whatever was parsed.
            break;
        }
    }

    static {
        BORDER_KEYS = new AttributeNames("hideTop", "hideBot", "hideLeft", "hideRight", "strikeH", "strikeV", "strikeBLTR", "strikeTLBR", "ctrlPr");
    }

    /**
     * Declares no members of its own.
     */
    public abstract static class BorderBoxReader extends MemberInfoBase {
    }

    /**
     * This is also empty, so no child is created by default, unlike a class whose initDefaults
     * fills a required child.
     */
    @Override
    public void initDefaults() {
    }

    /**
     * Set by initHandlers, and null until that method runs.
     */
    public MathValueElement.MathValueParserBase hideTopSetter;

    @Override
    public void initHandlers() {
        // Each setter's applyTo stores the given element in its field and replaces any existing
        // value without a check, so a null argument clears the field.
        this.hideTopSetter = new MathValueElement.MathValueParserBase() {
            @Override
            public void applyTo(final MathValueElement hideTop) {
                // Writes through the outer instance, so the callback stays tied to the object
                // whose initHandlers created it.
                BorderBoxProperties.this.hideTop = hideTop;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BorderBoxPrElementData.SetHideTopInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };
        this.hideBotSetter = new MathValueElement.MathValueParserBase() {
            @Override
            public void applyTo(final MathValueElement hideBot) {
                BorderBoxProperties.this.hideBot = hideBot;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BorderBoxPrElementData.SetHideBotInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };
        this.hideLeftSetter = new MathValueElement.MathValueParserBase() {
            @Override
            public void applyTo(final MathValueElement hideLeft) {
                BorderBoxProperties.this.hideLeft = hideLeft;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BorderBoxPrElementData.SetHideLeftInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };
        this.hideRightSetter = new MathValueElement.MathValueParserBase() {
            @Override
            public void applyTo(final MathValueElement hideRight) {
                BorderBoxProperties.this.hideRight = hideRight;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BorderBoxPrElementData.SetHideRightInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };
        this.strikeHSetter = new MathValueElement.MathValueParserBase() {
            @Override
            public void applyTo(final MathValueElement strikeH) {
                BorderBoxProperties.this.strikeH = strikeH;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BorderBoxPrElementData.SetStrikeHInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };
        this.strikeVSetter = new MathValueElement.MathValueParserBase() {
            @Override
            public void applyTo(final MathValueElement strikeV) {
                BorderBoxProperties.this.strikeV = strikeV;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BorderBoxPrElementData.SetStrikeVInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };
        this.strikeBLTRSetter = new MathValueElement.MathValueParserBase() {
            @Override
            public void applyTo(final MathValueElement strikeBLTR) {
                BorderBoxProperties.this.strikeBLTR = strikeBLTR;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BorderBoxPrElementData.SetStrikeBLTRInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };
        this.strikeTLBRSetter = new MathValueElement.MathValueParserBase() {
            @Override
            public void applyTo(final MathValueElement strikeTLBR) {
                BorderBoxProperties.this.strikeTLBR = strikeTLBR;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BorderBoxPrElementData.SetStrikeTLBRInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };
        // createCtrlProps allows only one ctrlPr: it throws if the field is already set, and
        // otherwise it creates an empty one, stores it and returns it.
        this.ctrlPrAdder = new CtrlPropsParser.CtrlPropsFactory() {
            @Override
            public CtrlPropsParser createCtrlProps() {
                if (BorderBoxProperties.this.ctrlPr != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
                }
                return BorderBoxProperties.this.ctrlPr = new CtrlPropsParser();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BorderBoxPrElementData.AddCtrlPrInternal()";
            }
        };
    }

    /**
     * Like hideTopSetter, this is assigned in initHandlers.
     */
    public MathValueElement.MathValueParserBase hideBotSetter;

    public MathValueElement.MathValueParserBase hideLeftSetter;

    public MathValueElement.MathValueParserBase hideRightSetter;

    public MathValueElement.MathValueParserBase strikeHSetter;

    public MathValueElement.MathValueParserBase strikeVSetter;

    public MathValueElement.MathValueParserBase strikeBLTRSetter;

    public MathValueElement.MathValueParserBase strikeTLBRSetter;

    /**
     * Set by initHandlers together with the eight setters.
     */
    public CtrlPropsParser.CtrlPropsFactory ctrlPrAdder;


}
