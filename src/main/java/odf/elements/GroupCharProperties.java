/*
 * Reads and writes a math group-character properties element with four optional children: chr,
 * pos, vertJc and ctrlPr. Parsing fills each field from its matching child, lets a later duplicate
 * replace an earlier one, and skips unknown children. initHandlers builds three setters that
 * assign a given element to chr, pos or vertJc, and one factory that creates ctrlPr at most once.
 * writeContent emits the children that are present in a fixed order under the m prefix, whatever
 * order the input used.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class GroupCharProperties extends ElementBase {
    public static final AttributeNames attributeNames = new AttributeNames("chr", "pos", "vertJc", "ctrlPr");
    public CharValueElement chr;
    public MathValElement pos;
    public MathValElement vertJc;
    public CtrlPropsParser ctrlPr;
    /**
     * Set only by initHandlers, which the reader constructor calls before parsing.
     */
    public CharValueElement.CharValueCallback chrBuilder;
    public MathValElement.MathValElementBase posBuilder;
    public MathValElement.MathValElementBase vertJcBuilder;
    public CtrlPropsParser.CtrlPropsFactory ctrlPrBuilder;

    public GroupCharProperties() {
        this.initialize();
    }

    public GroupCharProperties(XmlReader xmlReader) {
        this.initHandlers();
        this.readContent(xmlReader);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // The setter callbacks overwrite their field with no duplicate check. The ctrlPr factory
        // below, by contrast, throws on a second creation.
        this.chrBuilder = new CharValueElement.CharValueCallback() {
            public void accept(CharValueElement charPr) {
                GroupCharProperties.this.chr = charPr;
            }

            public String getDescription() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_GroupChrPrElementData.SetChrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_CharElementData)";
            }
        };
        this.posBuilder = new MathValElement.MathValElementBase() {
            public void accept(MathValElement mathVal) {
                GroupCharProperties.this.pos = mathVal;
            }

            public String getDescription() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_GroupChrPrElementData.SetPosInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_TopBotElementData)";
            }
        };
        this.vertJcBuilder = new MathValElement.MathValElementBase() {
            public void accept(MathValElement mathVal) {
                GroupCharProperties.this.vertJc = mathVal;
            }

            public String getDescription() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_GroupChrPrElementData.SetVertJcInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_TopBotElementData)";
            }
        };
        this.ctrlPrBuilder = new CtrlPropsParser.CtrlPropsFactory() {
            // The new CtrlPropsParser is stored on the owner and returned in one expression, so
            // the caller fills the same object the owner will later write.
            public CtrlPropsParser createCtrlProps() {
                GroupCharProperties owner = GroupCharProperties.this;
                if (owner.ctrlPr != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
                }
                return owner.ctrlPr = new CtrlPropsParser();
            }

            public String getDescription() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_GroupChrPrElementData.AddCtrlPrInternal()";
            }
        };
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String nodeName = xmlReader.getLocalName();
        // A self-closing element leaves all four children null, and writeContent then emits only
        // the empty wrapper.
        if (!xmlReader.isEmptyElement()) {
            // skip() already leaves the reader on the following node, so no advance is needed after it
            boolean skipped = false;

            while(skipped && !xmlReader.isEof() || xmlReader.advance()) {
                if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), nodeName)) {
                    break;
                }

                if (xmlReader.getNodeType() != 1) {
                    skipped = false;
                } else {
                    // Child-name indexes are 0 chr, 1 pos, 2 vertJc and 3 ctrlPr. pos and vertJc
                    // are both parsed as MathValElement.
                    switch(attributeNames.indexOf(xmlReader.getLocalName())) {
                        case 0:
                            this.chr = new CharValueElement(xmlReader);
                            skipped = false;
                            break;
                        case 1:
                            this.pos = new MathValElement(xmlReader);
                            skipped = false;
                            break;
                        case 2:
                            this.vertJc = new MathValElement(xmlReader);
                            skipped = false;
                            break;
                        case 3:
                            this.ctrlPr = new CtrlPropsParser(xmlReader);
                            skipped = false;
                            break;
                        default:
                            xmlReader.skip();
                            skipped = true;
                    }
                }
            }
        }

    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String elementKindName) {
        // The wrapper uses the caller's prefix and element name, while every child is written with
        // m.
        xmlWriter.writeStartElement(prefix, elementKindName, (String)null);
        if (this.chr != null) {
            this.chr.writeContent("m", xmlWriter, "chr");
        }

        if (this.pos != null) {
            this.pos.writeContent("m", xmlWriter, "pos");
        }

        if (this.vertJc != null) {
            this.vertJc.writeContent("m", xmlWriter, "vertJc");
        }

        // ctrlPr comes last, after chr, pos and vertJc, on every write.
        if (this.ctrlPr != null) {
            this.ctrlPr.writeContent("m", xmlWriter, "ctrlPr");
        }

        xmlWriter.writeEndElement(false);
    }

    public static abstract class GroupCharPrFactory extends MemberInfoBase {
    }
}
