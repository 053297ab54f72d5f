/*
 * Reads and writes a run-properties element whose six optional children are held in fields.
 * Reading walks the child elements by local name and builds each recognised child from the shared
 * reader. A later child with the same name replaces an earlier one, and unknown children are
 * skipped. Writing emits the children in a fixed order under the m prefix. initHandlers builds
 * callback objects, and some of these store a value into the matching field.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RunPropertiesElement extends ElementBase {
    /**
     * Each child field stays null when its element is absent, and a null field is left out on
     * write.
     */
    public MathValueElement litElement;
    public StyleEntry norElement;
    public MathValue2 scrElement;
    public MathValue3 styElement;
    public MathAlignment brkElement;
    public MathValueElement alnElement;

    /**
     * Positions 0 to 5 select the child element cases in readContent; nor's position 1 is also
     * checked again on write.
     */
    public static final AttributeNames runAttributeNames = new AttributeNames(
            "lit", "nor", "scr", "sty", "brk", "aln");

    /**
     * These callback objects are created by initHandlers. The lit, brk and aln ones write straight
     * into their element fields, while the scr and sty ones only supply getText.
     */
    public MathValueElement.MathValueParserBase litFactory;
    public MathValue2.MathValueBase scrFactory;
    public MathValue3.MathValueBase styFactory;
    public MathAlignment.AlignmentHandler brkFactory;
    public MathValueElement.MathValueParserBase alnFactory;

    public RunPropertiesElement(XmlReader reader) {
        // The handlers exist once the constructor returns, even when readContent returns early for
        // an empty element.
        initHandlers();
        readContent(reader);
    }

    public RunPropertiesElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void readContent(XmlReader reader) {
        String startName = reader.getLocalName();

        // No attributes are read, so the reader is still on the element and an empty one has
        // nothing to walk.
        if (reader.isEmptyElement()) return;

        // after a skip the reader already stands on the next node
        boolean skipped = false;
        // skipped stays true after reader.skip(), so read() is not called again and the node the
        // skip landed on is processed.
        while ((skipped && !reader.isEof()) || reader.read()) {
            // The loop ends on a type-15 node with the starting element's local name; only type-1
            // nodes reach the switch.
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startName))
                return;
            skipped = false;
            if (reader.getNodeType() != 1) continue;

            switch (runAttributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    litElement = new MathValueElement(reader);
                    break;
                case 1:
                    // nor is wrapped in a StyleEntry named nor, and writeContent uses that name
                    // both as a guard and as the output tag.
                    norElement = new StyleEntry("nor", new MathValueElement(reader));
                    break;
                case 2:
                    scrElement = new MathValue2(reader);
                    break;
                case 3:
                    styElement = new MathValue3(reader);
                    break;
                case 4:
                    brkElement = new MathAlignment(reader);
                    break;
                case 5:
                    alnElement = new MathValueElement(reader);
                    break;
                default:
                    reader.skip();
                    skipped = true;
                    break;
            }
        }
    }

    @Override
    public void initDefaults() {
    }

    public abstract static class RunPropertiesBase extends MemberInfoBase {
    }

    @Override
    public void writeContent(String name, OoxmlRelationshipWriter writer, String tagName) {
        writer.writeStartElement(name, tagName, null);

        // The output order is lit, nor, scr, sty, brk, aln whatever the input order was, each
        // under the m prefix.
        if (litElement != null) litElement.writeContent("m", writer, "lit");

        if (norElement != null) {
            // nor is written only while its entry's name still looks up to index 1, and the
            // entry's value must be a MathValueElement for the cast below.
            if (runAttributeNames.indexOf(norElement.name) == 1) {
                StyleEntry entry = norElement;
                ((MathValueElement) norElement.value).writeContent("m", writer, entry.name);
            }
        }

        if (scrElement != null) scrElement.writeContent("m", writer, "scr");
        if (styElement != null) styElement.writeContent("m", writer, "sty");
        if (brkElement != null) brkElement.writeContent("m", writer, "brk");
        if (alnElement != null) alnElement.writeContent("m", writer, "aln");

        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers() {
        litFactory = new MathValueElement.MathValueParserBase() {
            @Override
            public void applyTo(MathValueElement value) {
                litElement = value;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_RPRElementData.SetLitInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };

        // Unlike the lit handler, this one overrides only getText and never sets scrElement.
        scrFactory = new MathValue2.MathValueBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_RPRElementData.SetScrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_ScriptElementData)";
            }
        };

        styFactory = new MathValue3.MathValueBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_RPRElementData.SetStyInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_StyleElementData)";
            }
        };

        brkFactory = new MathAlignment.AlignmentHandler() {
            @Override
            public void apply(MathAlignment alignment) {
                brkElement = alignment;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_RPRElementData.SetBrkInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_ManualBreakElementData)";
            }
        };

        alnFactory = new MathValueElement.MathValueParserBase() {
            @Override
            public void applyTo(MathValueElement value) {
                alnElement = value;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_RPRElementData.SetAlnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };
    }
}
