/*
 * Reads and writes a math paragraph made of an optional oMathParaPr properties child and a list of
 * oMath children. Reading walks the children up to the matching end tag, keeps the last properties
 * child, appends each oMath in order and skips any other element. Writing does not delegate the
 * properties to their own writer. Instead it rebuilds an oMathParaPr element holding only its
 * justification value as jc, then writes each oMath, all under the m prefix.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class OMathParagraphElement extends ElementBase
{
    // Fields
    public static final AttributeNames OMATH_PARA_PR_NAMES = new AttributeNames("oMathParaPr",
        /* Child */ "oMath");
    /**
     * In OMATH_PARA_PR_NAMES, index 0 is the properties child and index 1 an oMath child.
     */
    public JustificationElement mathParaPr;
    public ResizableArray<MathElement> oMaths;

    /**
     * Set in initHandlers to an object whose getText returns a fixed string; oMathListener is set
     * the same way.
     */
    public JustificationElement.OMathParaBase mathParaPrListener;

    @Override
    public void initHandlers()
    {
        mathParaPrListener = new JustificationElement.OMathParaBase()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OMathParaElementData.SetOMathParaPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OMathParaPrElementData)";
            }
        };

        oMathListener = new MathElement.MathElementBase()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OMathParaElementData.AddOMathInternal()";
            }
        };
    }

    public MathElement.MathElementBase oMathListener;

    // Constructors
    public OMathParagraphElement(XmlReader reader)
    {
        // The list must exist before reading, because each oMath found is appended to it.
        this.setDefaults();
        initHandlers();

        readContent(reader);
    }

    public OMathParagraphElement()
    {
        initialize();
    }

    // Methods
    @Override
    public void setDefaults()
    {
        oMaths = new ResizableArray<MathElement>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        // An empty element leaves mathParaPr null and oMaths empty, so writing it later produces
        // only the bare start and end tags.
        if (reader.isEmptyElement())
        {
            return;
        }

        // Set after skipping an unknown child; cleared again by any other node
        boolean isProcessEmptyElements = false;
        // With the flag set and input remaining, hasMore() is not evaluated, so the node that
        // skip() moved to is examined directly.
        while ((isProcessEmptyElements && !reader.atEnd()) || reader.hasMore())
        {
            // 15: end element node
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), elementName))
            {
                break;
            }

            // 1: element node
            if (reader.getNodeType() != 1)
            {
                isProcessEmptyElements = false;
                continue;
            }

            int index = OMATH_PARA_PR_NAMES.indexOf(reader.getLocalName());

            switch (index)
            {
                case 0:
                    JustificationElement mathParaPr = new JustificationElement(reader);
                    this.mathParaPr = mathParaPr;
                    isProcessEmptyElements = false;
                    break;
                case 1:
                    MathElement childElement = new MathElement(reader);
                    // Appending keeps the input order of the oMath children, and writeContent
                    // reproduces that order.
                    oMaths.appendItem(childElement);
                    isProcessEmptyElements = false;
                    break;
                default:
                    reader.skip();
                    isProcessEmptyElements = true;
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        JustificationElement mathParaPr = this.mathParaPr;
        if (mathParaPr != null)
        {
            MathValue justenum = null;

            // Only the justification field of the stored properties reaches the output; properties
            // with no justification are written as an empty oMathParaPr element.
            writer.writeStartElement("m", "oMathParaPr", null);
            if ((justenum = mathParaPr.justification) != null)
            {
                justenum.writeContent("m", writer, "jc");
            }
            writer.endElement(false);
        }

        ResizableArray.ListEnumerator<MathElement> __enumerator = oMaths.iterator();
        try
        {
            while (__enumerator.hasNext())
            {
                MathElement omath = null;
                omath = __enumerator.next();
                omath.writeContent("m", writer, "oMath");
            }
        }
        finally
        {
            Disposable.class.isInstance(__enumerator);
        }

        writer.endElement(false);
    }

}
