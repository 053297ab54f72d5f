/*
 * Holds the optional property children of a math element, one field per child kind, each parsed by
 * its own element class. readContent dispatches each child by its position in childNames and skips
 * unknown ones. writeContent writes the children that are set with prefix m, in the fixed
 * childNames order, whatever order they were read in. initHandlers builds one listener per child
 * that stores a given child in the matching field, and the reader constructor runs it before
 * reading, so the listeners exist once parsing begins.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathPropsElement extends ElementBase {
    public abstract static class MathPropsBase extends MemberInfoBase {
    }

    /**
     * Each child field stays null until that child is read or handed to its listener, and a null
     * field is left out of the output.
     */
    public MathValueElement3 baseJcElement;
    public MathValueElement plcHideElement;
    public ByteValueProperty rSpRuleElement;
    public ByteValueProperty cGpRuleElement;
    public UnsignedLongValue rSpElement;
    public UnsignedLongValue cSpElement;
    public UnsignedLongValue cGpElement;
    public AlternateContent2 mcsElement;
    public CtrlPropsParser ctrlPrElement;

    /**
     * The order matters in two places: a name's index is its switch case in readContent, and
     * writeContent follows the same order. Adding a name means adding both a case and a write
     * line.
     */
    public static final AttributeNames childNames = new AttributeNames(new String[]{"baseJc", "plcHide", "rSpRule", "cGpRule", "rSp", "cSp", "cGp", "mcs", "ctrlPr"});

    /**
     * Builds the listeners, then reads the element the reader stands on.
     */
    public MathPropsElement(XmlReader reader) {
        initHandlers();
        readContent(reader);
    }


    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName) {
        // The start tag is written before any child and closed by endElement(false) after the last
        // one, so every child nests inside it.
        writer.startElement(prefix, localName, null);
        if (baseJcElement != null) baseJcElement.writeContent("m", writer, "baseJc");
        if (plcHideElement != null) plcHideElement.writeContent("m", writer, "plcHide");
        if (rSpRuleElement != null) rSpRuleElement.writeContent("m", writer, "rSpRule");
        if (cGpRuleElement != null) cGpRuleElement.writeContent("m", writer, "cGpRule");
        if (rSpElement != null) rSpElement.writeContent("m", writer, "rSp");
        if (cSpElement != null) cSpElement.writeContent("m", writer, "cSp");
        if (cGpElement != null) cGpElement.writeContent("m", writer, "cGp");
        if (mcsElement != null) mcsElement.writeContent("m", writer, "mcs");
        if (ctrlPrElement != null) ctrlPrElement.writeContent("m", writer, "ctrlPr");
        writer.endElement(false);
    }

    public MathPropsElement() {
        initialize();
    }

    @Override
    public void setDefaults() {
    }


    @Override
    public void readContent(XmlReader reader) {
        // true right after a skip, when the reader already stands on the next node
        boolean advanced = false;
        String elementName = reader.getLocalName();
        // An empty element has no children to read, so all fields keep their earlier values.
        if (reader.isEmptyElement()) return;
        while (((advanced && !reader.isEof()) || reader.hasNextNode())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName))) {
            advanced = false;
            // Nodes whose type is not 1 are passed over. Since advanced is then false, the next
            // iteration calls hasNextNode to move on.
            if (reader.getNodeType() != 1) continue;
            // Worked case: a child named rSp sits at index 4 of childNames, so case 4 reads it
            // into rSpElement. Any index other than 0 to 8 falls to the default branch.
            int index = childNames.indexOf(reader.getLocalName());
            switch (index) {
                // A repeated child replaces the field read before it, so the last occurrence wins.
                // After a recognised child, advanced stays false and hasNextNode is called next.
                case 0:
                    // "baseJc"
                    baseJcElement = new MathValueElement3(reader);
                    break;
                case 1:
                    // "plcHide"
                    plcHideElement = new MathValueElement(reader);
                    break;
                case 2:
                    // "rSpRule"
                    rSpRuleElement = new ByteValueProperty(reader);
                    break;
                case 3:
                    // "cGpRule"
                    cGpRuleElement = new ByteValueProperty(reader);
                    break;
                case 4:
                    // "rSp"
                    rSpElement = new UnsignedLongValue(reader);
                    break;
                case 5:
                    // "cSp"
                    cSpElement = new UnsignedLongValue(reader);
                    break;
                case 6:
                    // "cGp"
                    cGpElement = new UnsignedLongValue(reader);
                    break;
                case 7:
                    // "mcs"
                    mcsElement = new AlternateContent2(reader);
                    break;
                case 8:
                    // "ctrlPr"
                    ctrlPrElement = new CtrlPropsParser(reader);
                    break;
                default:
                    // Skipping leaves the reader on the following node, and advanced tells the
                    // loop condition to examine that node as it is.
                    reader.skip();
                    advanced = true;
            }
        }
    }


    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        // Each of these listeners only assigns its argument to the matching field and does not
        // check whether the field is already set, unlike the ctrlPr factory below.
        baseJcListener = new MathValueElement3.Reader2() {
            @Override
            public void apply(MathValueElement3 args) {
                baseJcElement = args;
            }

            @Override
            public String getText() {
                // getText in each listener returns a fixed string and has no effect on parsing.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MPrElementData.SetBaseJcInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_YAlignElementData)";
            }
        };
        plcHideListener = new MathValueElement.MathValueParserBase() {
            @Override
            public void applyTo(MathValueElement args) {
                plcHideElement = args;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MPrElementData.SetPlcHideInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };
        rSpRuleListener = new ByteValueProperty.Visitor() {
            @Override
            public void visit(ByteValueProperty prop) {
                rSpRuleElement = prop;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MPrElementData.SetRSpRuleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SpacingRuleElementData)";
            }
        };
        cGpRuleListener = new ByteValueProperty.Visitor() {
            @Override
            public void visit(ByteValueProperty prop) {
                cGpRuleElement = prop;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MPrElementData.SetCGpRuleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SpacingRuleElementData)";
            }
        };
        rSpListener = new UnsignedLongValue.UnsignedLongValueHandler() {
            @Override
            public void bind(UnsignedLongValue elem) {
                rSpElement = elem;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MPrElementData.SetRSpInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_UnSignedIntegerElementData)";
            }
        };
        cSpListener = new UnsignedLongValue.UnsignedLongValueHandler() {
            @Override
            public void bind(UnsignedLongValue elem) {
                cSpElement = elem;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MPrElementData.SetCSpInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_UnSignedIntegerElementData)";
            }
        };
        cGpListener = new UnsignedLongValue.UnsignedLongValueHandler() {
            @Override
            public void bind(UnsignedLongValue elem) {
                cGpElement = elem;
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MPrElementData.SetCGpInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_UnSignedIntegerElementData)";
            }
        };
        mcsListener = new AlternateContent2.AlternateContentBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MPrElementData.SetMcsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MCSElementData)";
            }
        };
        ctrlPrListener = new CtrlPropsParser.CtrlPropsFactory() {
            @Override
            public CtrlPropsParser createCtrlProps() {
                // Allows one ctrlPr per instance: the first call creates, stores and returns a new
                // CtrlPropsParser, and a second call throws instead of replacing it. readContent
                // does not go through this check.
                if (ctrlPrElement != null) throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
                return ctrlPrElement = new CtrlPropsParser();
            }

            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MPrElementData.AddCtrlPrInternal()";
            }
        };

    }

    /**
     * Listener fields are null until initHandlers runs. The reader constructor calls it, while the
     * no-argument constructor calls initialize instead.
     */
    public MathValueElement3.Reader2 baseJcListener;

    public MathValueElement.MathValueParserBase plcHideListener;

    public ByteValueProperty.Visitor rSpRuleListener;

    public ByteValueProperty.Visitor cGpRuleListener;

    public UnsignedLongValue.UnsignedLongValueHandler rSpListener;

    public UnsignedLongValue.UnsignedLongValueHandler cSpListener;

    public UnsignedLongValue.UnsignedLongValueHandler cGpListener;

    public AlternateContent2.AlternateContentBase mcsListener;

    public CtrlPropsParser.CtrlPropsFactory ctrlPrListener;
}
