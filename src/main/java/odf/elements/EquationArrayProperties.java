/*
 * Holds the properties of an equation array: up to six optional child elements, each parsed into
 * its own typed field. readContent fills the fields directly as children appear and skips unknown
 * ones until the matching end tag. writeContent emits the non-null fields in a fixed order with
 * prefix m. initHandlers builds listener objects that store a value into the matching field, with
 * the ctrlPr one refusing a second instance. The reader constructor runs initHandlers before
 * parsing, so the listeners also exist on parsed instances.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class EquationArrayProperties extends ElementBase {
    /**
     * Positions 0 to 5 match the cases in readContent, so reordering this list changes which class
     * parses each child.
     */
    public static final AttributeNames CHILD_ELEMENTS = new AttributeNames("baseJc", "maxDist", "objDist", "rSpRule",
            "rSp", "ctrlPr");
    public MathValueElement3 baseJc;
    public MathValueElement maxDist;
    public MathValueElement objDist;
    public ByteValueProperty rSpRule;
    public UnsignedLongValue rSp;
    public CtrlPropsParser ctrlPr;
    /**
     * Each listener writes into the field with the same name and does no parsing; readContent
     * itself never calls them.
     */
    public MathValueElement3.Reader2 baseJcListener;
    public MathValueElement.MathValueParserBase maxDistListener;
    public MathValueElement.MathValueParserBase objDistListener;
    public ByteValueProperty.Visitor rSpRuleListener;
    public UnsignedLongValue.UnsignedLongValueHandler rSpListener;
    public CtrlPropsParser.CtrlPropsFactory ctrlPrListener;

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        baseJcListener = new MathValueElement3.Reader2() {
            @Override
            public String getText() {
                // getText returns a fixed description string, and the setter below just stores the
                // element it is given.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_EqArrPrElementData.SetBaseJcInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_YAlignElementData)";
            }

            @Override
            public void apply(MathValueElement3 f) {
                baseJc = f;
            }
        };

        maxDistListener = new MathValueElement.MathValueParserBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_EqArrPrElementData.SetMaxDistInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }

            @Override
            public void applyTo(MathValueElement f) {
                maxDist = f;
            }
        };

        objDistListener = new MathValueElement.MathValueParserBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_EqArrPrElementData.SetObjDistInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }

            @Override
            public void applyTo(MathValueElement f) {
                objDist = f;
            }
        };

        rSpRuleListener = new ByteValueProperty.Visitor() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_EqArrPrElementData.SetRSpRuleInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SpacingRuleElementData)";
            }

            @Override
            public void visit(ByteValueProperty f) {
                rSpRule = f;
            }
        };

        rSpListener = new UnsignedLongValue.UnsignedLongValueHandler() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_EqArrPrElementData.SetRSpInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_UnSignedIntegerElementData)";
            }

            @Override
            public void bind(UnsignedLongValue f) {
                rSp = f;
            }
        };

        ctrlPrListener = new CtrlPropsParser.CtrlPropsFactory() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_EqArrPrElementData.AddCtrlPrInternal()";
            }

            @Override
            public CtrlPropsParser createCtrlProps() {
                // Calling this factory a second time throws, so it creates at most one instance.
                // readContent assigns ctrlPr directly and is not bound by this check.
                if (ctrlPr != null) {
                    throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
                }

                ctrlPr = new CtrlPropsParser();
                return ctrlPr;
            }
        };

    }

    public EquationArrayProperties() {
        initialize();
    }

    public EquationArrayProperties(XmlReader reader) {
        // Only initHandlers runs here, not initialize(), and no defaults are set, so any child
        // that is not parsed stays null.
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter partWriter, String localName) {
        // Children are written in this fixed order whatever order they were read in, and always
        // with prefix m regardless of the prefix argument.
        partWriter.writeStartElement(prefix, localName, null);
        if (baseJc != null) {
            baseJc.writeContent("m", partWriter, "baseJc");
        }

        if (maxDist != null) {
            maxDist.writeContent("m", partWriter, "maxDist");
        }

        if (objDist != null) {
            objDist.writeContent("m", partWriter, "objDist");
        }

        if (rSpRule != null) {
            rSpRule.writeContent("m", partWriter, "rSpRule");
        }

        if (rSp != null) {
            rSp.writeContent("m", partWriter, "rSp");
        }

        if (ctrlPr != null) {
            ctrlPr.writeContent("m", partWriter, "ctrlPr");
        }

        partWriter.writeEndElement(false);
    }

    @Override
    public void readContent(XmlReader reader) {
        String tagEndName = reader.getLocalName();
        // No attributes are read. A self-closing element has no children, so parsing ends at once.
        if (reader.isEmptyElement()) {
            return;
        } else {
            // true only right after skip(), which already moved the reader on
            boolean isEmpty = false;

            do {
                // After a skip the reader already stands on the next node, so read() is only
                // called when the flag is clear or input has ended.
                while (isEmpty && !reader.isEof() || reader.read()) {
                    switch (reader.getNodeType()) {
                    case 1:
                        String localName = reader.getLocalName();
                        switch (CHILD_ELEMENTS.indexOf(localName)) {
                        case 0:
                            // Each child's constructor consumes its element from the reader; a
                            // repeated child replaces the earlier value.
                            baseJc = new MathValueElement3(reader);
                            isEmpty = false;
                            break;
                        case 1:
                            maxDist = new MathValueElement(reader);
                            isEmpty = false;
                            break;
                        case 2:
                            objDist = new MathValueElement(reader);
                            isEmpty = false;
                            break;
                        case 3:
                            rSpRule = new ByteValueProperty(reader);
                            isEmpty = false;
                            break;
                        case 4:
                            rSp = new UnsignedLongValue(reader);
                            isEmpty = false;
                            break;
                        case 5:
                            ctrlPr = new CtrlPropsParser(reader);
                            isEmpty = false;
                            break;
                        default:
                            // Unrecognised children are skipped with their content and flagged, so
                            // that read() does not pass over the node that skip left current.
                            reader.skip();
                            isEmpty = true;
                        }
                        break;
                    case 15:
                        String s = reader.getLocalName();
                        // Only the end tag with this element's local name stops parsing. Any other
                        // type 15 node falls through to the default case and is ignored.
                        if (StringUtils.equalsNullSafe(s, tagEndName)) {
                            return;
                        }

                        isEmpty = false;
                    default:
                        isEmpty = false;
                    }
                }

                // Reached only if input ends before the closing tag.
                return;
            } while (true);
        }
    }

    public abstract static class EquationBase extends MemberInfoBase {
    }
}
