/*
 * Reads and writes an element made of up to six optional children, all written with the m prefix.
 * readContent walks the children by local name and builds the matching object for each.
 * writeContent emits the non-null ones in the fixed order opEmu, noBreak, diff, brk, aln, ctrlPr,
 * whatever the input order was. The callback fields, built by initHandlers, offer another way to
 * fill the same fields: each stores the object it receives, and the ctrlPr factory refuses a
 * second control-properties child.
 */
package odf.elements;

import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class BoxProperties extends ElementBase
{
    /**
     * A name's position in this list is the index readContent tests, so the list must stay aligned
     * with the if-chain there.
     */
    public static final AttributeNames KEYS = new AttributeNames(
        "opEmu",
        "noBreak",
        "diff",
        "brk",
        "aln",
        "ctrlPr"
    );

    public MathValueElement opEmu;
    public MathValueElement noBreak;
    public MathValueElement diff;
    public MathAlignment brk;
    public MathValueElement aln;
    public CtrlPropsParser ctrlPr;

    /**
     * Callbacks that store a parsed child into the field of the same name. They are null until
     * initHandlers assigns them.
     */
    public MathValueElement.MathValueParserBase opEmuCallback;
    public MathValueElement.MathValueParserBase noBreakCallback;
    public MathValueElement.MathValueParserBase diffCallback;
    public MathAlignment.AlignmentHandler brkCallback;
    public MathValueElement.MathValueParserBase alnCallback;
    public CtrlPropsParser.CtrlPropsFactory ctrlPrCallback;

    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String elemName)
    {
        writer.writeStartElement(nsPrefix, elemName, null);

        // A null field produces no element, and the order of these blocks fixes the output order.
        if (opEmu != null)
        {
            opEmu.writeContent("m", writer, "opEmu");
        }

        if (noBreak != null)
        {
            noBreak.writeContent("m", writer, "noBreak");
        }

        if (diff != null)
        {
            diff.writeContent("m", writer, "diff");
        }

        if (brk != null)
        {
            brk.writeContent("m", writer, "brk");
        }

        if (aln != null)
        {
            aln.writeContent("m", writer, "aln");
        }

        if (ctrlPr != null)
        {
            ctrlPr.writeContent("m", writer, "ctrlPr");
        }

        writer.writeEndElement(false);
    }


    public BoxProperties()
    {
        initialize();
    }

    /**
     * Runs initHandlers but not setDefaults, so every child field starts null and stays null
     * unless its element appears.
     */
    public BoxProperties(XmlReader reader)
    {
        initHandlers();
        readContent(reader);
    }


    @Override
    public void setDefaults()
    {
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // Each handler's applyTo or apply just assigns to the enclosing field, so a later call
        // replaces an earlier value. getText returns a fixed descriptive string.
        opEmuCallback = new MathValueElement.MathValueParserBase()
        {
            @Override
            public void applyTo(MathValueElement element)
            {
                opEmu = element;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BoxPrElementData.SetOpEmuInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };

        noBreakCallback = new MathValueElement.MathValueParserBase()
        {
            @Override
            public void applyTo(MathValueElement element)
            {
                noBreak = element;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BoxPrElementData.SetNoBreakInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };

        diffCallback = new MathValueElement.MathValueParserBase()
        {
            @Override
            public void applyTo(MathValueElement element)
            {
                diff = element;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BoxPrElementData.SetDiffInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };

        brkCallback = new MathAlignment.AlignmentHandler()
        {
            @Override
            public void apply(MathAlignment alignment)
            {
                brk = alignment;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BoxPrElementData.SetBrkInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_ManualBreakElementData)";
            }
        };

        alnCallback = new MathValueElement.MathValueParserBase()
        {
            @Override
            public void applyTo(MathValueElement element)
            {
                aln = element;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BoxPrElementData.SetAlnInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_OnOffElementData)";
            }
        };

        ctrlPrCallback = new CtrlPropsParser.CtrlPropsFactory()
        {
            @Override
            public CtrlPropsParser createCtrlProps()
            {
                // Unlike the other handlers, this factory allows at most one ctrlPr: a second
                // request throws instead of replacing the first.
                if (ctrlPr != null)
                {
                    throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");
                }

                // The new, empty CtrlPropsParser is stored before it is returned, so the returned
                // object and the field are the same instance.
                ctrlPr = new CtrlPropsParser();
                return ctrlPr;
            }

            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_BoxPrElementData.AddCtrlPrInternal()";
            }
        };
    }


    @Override
    public void readContent(XmlReader reader)
    {
        // Only child elements are read; attributes on this element are not looked at. The loop
        // ends at a type-15 node whose local name matches container.
        String container = reader.getLocalName();

        if (reader.isEmptyElement())
        {
            return;
        }

        boolean skipped = false;

        // After skip() the reader already sits on the next node, so read() is not called again.
        while ((skipped && !reader.isEof() || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), container)))
        {
            skipped = false;

            if (reader.getNodeType() != 1)
            {
                continue;
            }

            String elemName = reader.getLocalName();
            int index = KEYS.indexOf(elemName);

            // A repeated child, ctrlPr included, replaces the earlier one here. Unknown children
            // are skipped along with their content.
            if (index == 0)
            {
                opEmu = new MathValueElement(reader);
            }
            else if (index == 1)
            {
                noBreak = new MathValueElement(reader);
            }
            else if (index == 2)
            {
                diff = new MathValueElement(reader);
            }
            else if (index == 3)
            {
                brk = new MathAlignment(reader);
            }
            else if (index == 4)
            {
                aln = new MathValueElement(reader);
            }
            else if (index == 5)
            {
                ctrlPr = new CtrlPropsParser(reader);
            }
            else
            {
                reader.skip();

                skipped = true;
            }
        }
    }


    public abstract static class Base extends MemberInfoBase
    {
    }
}
