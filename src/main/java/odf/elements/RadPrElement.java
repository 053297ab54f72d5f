/*
 * Reads and writes an element whose only content is two optional child elements, degHide and
 * ctrlPr, both written under the prefix "m". Reading builds each child from the reader.
 * initHandlers adds a setter for degHide and a factory for ctrlPr that refuses a second instance.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class RadPrElement extends ElementBase
{
    /**
     * Holds child element names, not attributes: index 0 is degHide and index 1 is ctrlPr, the
     * positions readContent tests for.
     */
    public static final AttributeNames DEG_HIDE_ATTRIBUTES = new AttributeNames("degHide", "ctrlPr");

    public MathValueElement degHide;
    public CtrlPropsParser ctrlPr;

    /**
     * Reads straight away; setDefaults is empty, so not calling it loses nothing.
     */
    public RadPrElement(XmlReader reader)
    {
        initHandlers();
        readContent(reader);
    }

    public RadPrElement()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String containerName = reader.getLocalName();
        // No attributes are read, so this test runs on whatever element the caller positioned the
        // reader on. An empty element leaves both children null.
        if (reader.isEmptyElement())
        {
            return;
        }

        // A non-element node or a recognised child restarts this loop with skipped false, so
        // read() advances. A repeated degHide or ctrlPr replaces the earlier one.
        readChildren:
        while (true)
        {
            // after skip() the reader already sits on the next node, so no read() is needed then
            boolean skipped = false;
            // node type 1 is an element, 15 an end element
            while ((skipped && !reader.isEof() || reader.read())
                    && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), containerName)))
            {
                if (reader.getNodeType() != 1)
                {
                    continue readChildren;
                }

                int degHideIndex = DEG_HIDE_ATTRIBUTES.indexOf(reader.getLocalName());
                if (degHideIndex == 0)
                {
                    degHide = new MathValueElement(reader);
                    continue readChildren;
                }

                if (degHideIndex == 1)
                {
                    ctrlPr = new CtrlPropsParser(reader);
                    continue readChildren;
                }

                reader.skip();
                skipped = true;
            }

            return;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        // Children are written in a fixed order, degHide before ctrlPr, whatever order they were
        // read in.
        writer.writeStartElement(prefix, localName, null);
        MathValueElement vMathValueElement = degHide;
        if (vMathValueElement != null)
        {
            vMathValueElement.writeContent("m", writer, "degHide");
        }

        CtrlPropsParser vCtrlPropsParser = ctrlPr;
        if (vCtrlPropsParser != null)
        {
            vCtrlPropsParser.writeContent("m", writer, "ctrlPr");
        }

        writer.writeEndElement(false);
    }

    @Override
    public void initHandlers()
    {
        degHideSetter = new MathValueElement.MathValueParserBase() {
            @Override
            public void applyTo(MathValueElement degHide1)
            {
                degHide = degHide1;
            }
            
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_RadPrElementData.SetDegHideInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };
        
        ctrlPrFactory = new CtrlPropsParser.CtrlPropsFactory()
        {
            @Override
            public CtrlPropsParser createCtrlProps()
            {
                if (ctrlPr != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
                }

                ctrlPr = new CtrlPropsParser();
                return ctrlPr;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_RadPrElementData.AddCtrlPrInternal()";
            }
        };
    }

    @Override
    public void initDefaults()
    {
    }

    /**
     * Declares no members of its own.
     */
    public abstract static class ChildElementBase extends MemberInfoBase
    {
    }
    
    public CtrlPropsParser.CtrlPropsFactory ctrlPrFactory;
    public MathValueElement.MathValueParserBase degHideSetter;
}
