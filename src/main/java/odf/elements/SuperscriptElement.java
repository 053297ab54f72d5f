/*
 * Reads and writes a superscript construct made of an optional sSupPr properties child, a base e
 * child and a sup child. Reading keeps the last element seen for each of the three names and skips
 * any other element. Writing emits sSupPr, e and sup in that fixed order under the m prefix,
 * whatever their order in the input.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SuperscriptElement extends ElementBase
{
    // Fields
    public static final AttributeNames SUP_NAMES = new AttributeNames("sSupPr",
        /* Child */ "e",
        /* Child */ "sup");
    /**
     * In SUP_NAMES, index 0 is the properties child, 1 the base and 2 the superscript.
     */
    public SuperscriptPropsElement supProps;
    /**
     * Set by reading or by initDefaults. writeContent uses it without a null check, so it must be
     * set before writing, and the same holds for superscript.
     */
    public OMathParser base;
    public OMathParser superscript;

    public SuperscriptPropsElement.SuperscriptPropsBase supPropsListener;

    @Override
    public void initHandlers()
    {
        supPropsListener = new SuperscriptPropsElement.SuperscriptPropsBase()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_SSupElementData.AddSSupPrInternal()";
            }
        };
    }

    // Constructors
    public SuperscriptElement(XmlReader reader)
    {
        // This constructor calls neither setDefaults nor initDefaults, so base and superscript
        // stay null unless the input holds e and sup children.
        initHandlers();

        readContent(reader);
    }

    public SuperscriptElement()
    {
        initialize();
    }

    // Methods
    @Override
    public void setDefaults()
    {
    }

    @Override
    public void initDefaults()
    {
        // Gives both parts empty parsers, so writing after this call does not meet null parts.
        base = new OMathParser();
        superscript = new OMathParser();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        if (reader.isEmptyElement())
        {
            return;
        }

        // Set after skipping an unknown child; cleared again by any other node
        boolean isProcessEmptyElements = false;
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

            int index = SUP_NAMES.indexOf(reader.getLocalName());

            switch (index)
            {
                case 0:
                    SuperscriptPropsElement supProps = new SuperscriptPropsElement(reader);
                    this.supProps = supProps;
                    isProcessEmptyElements = false;
                    break;
                case 1:
                    // A repeated e child replaces the earlier one.
                    OMathParser base = new OMathParser(reader);
                    this.base = base;
                    isProcessEmptyElements = false;
                    break;
                case 2:
                    OMathParser superscript = new OMathParser(reader);
                    this.superscript = superscript;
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

        SuperscriptPropsElement supProps = this.supProps;
        if (supProps != null)
        {
            // The properties are rebuilt here rather than delegated: only their ctrlPr child is
            // written inside sSupPr.
            writer.writeStartElement("m", "sSupPr", null);
            CtrlPropsParser ctrlPr = null;
            if ((ctrlPr = supProps.ctrlPrElement) != null)
            {
                ctrlPr.writeContent("m", writer, "ctrlPr");
            }
            writer.endElement(false);
        }
        base.writeContent("m", writer, "e");
        superscript.writeContent("m", writer, "sup");

        writer.endElement(false);
    }

}
