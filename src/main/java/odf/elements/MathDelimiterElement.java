/*
 * Parses a math delimiter element with an optional dPr properties child and a sequence of e
 * argument children, stored in dPr and elements. writeContent emits them with the m prefix, dPr
 * first and then each e in list order. So when dPr followed an e in the input, the output order
 * differs from the input. elementAppender adds to the same list that readContent fills.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.collections2.ResizableArray.ListEnumerator;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathDelimiterElement extends ElementBase
{
    /**
     * Null until a dPr child is read; a second dPr child replaces the first.
     */
    public ElementDataT dPr;
    /**
     * One OMathParser per e child, in document order.
     */
    public ResizableArray<OMathParser> elements;
    public ElementDataT.EquationPropertiesSetter dPrSetter;
    public OMathParser.ChildHandler elementAppender;
    public static final AttributeNames KNOWN_NAMES = new AttributeNames("dPr", "e");

    public MathDelimiterElement(XmlReader reader)
    {
        // setDefaults creates elements before readContent appends to it.
        setDefaults();
        initHandlers();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // dPr is optional, and when it is null nothing is written for it.
        if (dPr != null)
        {
            dPr.writeContent("m", writer, "dPr");
        }

        ListEnumerator<OMathParser> enumerator = elements.iterator();
        try
        {
            while (enumerator.hasNext())
            {
                enumerator.next().writeContent("m", writer, "e");
            }
        }
        finally
        {
            Callback.class.isInstance(enumerator);
        }

        writer.writeEndElement(false);
    }

    public MathDelimiterElement()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        elements = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();

        // An empty element has no children and no closing node to wait for.
        if (reader.isEmptyElement())
        {
            return;
        }

        // true once skip() has already moved the reader to the next node
        boolean endElement = false;
        // The loop ends on the type-15 node named like this element, leaving the reader there for
        // the caller.
        while ((endElement && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
        {

            if (reader.getNodeType() != 1)
            {
                endElement = false;
                continue;
            }

            // Index 0 is dPr and index 1 is e; any other child is skipped whole, and endElement
            // tells the next pass that skip() has already advanced the reader.
            switch (KNOWN_NAMES.indexOf(reader.getLocalName()))
            {
            case 0:
                dPr = new ElementDataT(reader);
                endElement = false;
                break;
            case 1:
                elements.appendItem(new OMathParser(reader));
                endElement = false;
                break;
            default:
                endElement = true;
                reader.skip();
                break;
            }
        }
    }

    @Override
    public void initHandlers()
    {
        dPrSetter = new ElementDataT.EquationPropertiesSetter()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_DElementData.SetDPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_DPrElementData)";
            }
        };

        elementAppender = new OMathParser.ChildHandler()
        {
            @Override
            public void attach(OMathParser equationElement)
            {
                // Appends to elements, so an attached element is written after the ones already
                // present.
                elements.appendItem(equationElement);
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_DElementData.AppendEInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OMathArgElementData)";
            }
        };
    }

    @Override
    public void initDefaults()
    {
    }
}
