/*
 * Reads and writes a matrix element made of an optional mPr properties child and a list of mr row
 * children kept in document order. The reading constructor creates the empty row list and builds
 * the listener objects, then walks the children up to the matching end tag, skipping unknown ones.
 * writeContent emits the properties first and then every row, all under the m prefix, so rows come
 * out in the order they were read wherever mPr appeared in the input.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathMatrixElement extends ElementBase
{
    // Fields
    public static final AttributeNames MATRIX_NAMES = new AttributeNames("mPr",
        /* Child */ "mr");
    /**
     * In MATRIX_NAMES, index 0 is the properties child and index 1 a row; any other name falls to
     * the default skip.
     */
    public MathPropsElement matrixProps;
    public ResizableArray<MathElementList> matrixRows;

    /**
     * Built in initHandlers, together with matrixRowListener; each listener returns a fixed text
     * string from getText.
     */
    public MathPropsElement.MathPropsBase matrixPropsListener;

    @Override
    public void initHandlers()
    {
        matrixPropsListener = new MathPropsElement.MathPropsBase()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MElementData.SetMPrInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MPrElementData)";
            }
        };

        matrixRowListener = new MathElementList.MathElementFactory()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MElementData.AddMrInternal()";
            }
        };
    }

    public MathElementList.MathElementFactory matrixRowListener;

    // Constructors
    public MathMatrixElement(XmlReader reader)
    {
        // setDefaults must run before readContent, because reading appends to matrixRows and
        // setDefaults is what creates it.
        this.setDefaults();
        initHandlers();

        readContent(reader);
    }

    public MathMatrixElement()
    {
        initialize();
    }

    // Methods
    @Override
    public void setDefaults()
    {
        matrixRows = new ResizableArray<MathElementList>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String elementName = reader.getLocalName();
        // An empty element returns at once, leaving matrixProps null and the row list empty.
        if (reader.isEmptyElement())
        {
            return;
        }

        // Set after skipping an unknown child; cleared again by any other node
        boolean isProcessEmptyElements = false;
        // While the flag is set and input remains, hasMore() is not evaluated, so the node reached
        // by skip() is examined directly.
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

            int index = MATRIX_NAMES.indexOf(reader.getLocalName());

            switch (index)
            {
                case 0:
                    MathPropsElement mathProps = new MathPropsElement(reader);
                    // A second mPr replaces the first, so only the last one is kept and written.
                    this.matrixProps = mathProps;
                    isProcessEmptyElements = false;
                    break;
                case 1:
                    MathElementList mathRow = new MathElementList(reader);
                    // Example: three mr children produce three rows, which are written back as
                    // three mr elements in the same order.
                    matrixRows.appendItem(mathRow);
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

        MathPropsElement matrixProps = this.matrixProps;
        // A missing properties child is simply left out of the output.
        if (matrixProps != null)
        {
            matrixProps.writeContent("m", writer, "mPr");
        }

        ResizableArray.ListEnumerator<MathElementList> __enumerator = matrixRows.iterator();
        try
        {
            while (__enumerator.hasNext())
            {
                MathElementList matrixRow = null;
                matrixRow = __enumerator.next();
                matrixRow.writeContent("m", writer, "mr");
            }
        }
        finally
        {
            Disposable.class.isInstance(__enumerator);
        }

        writer.endElement(false);
    }

}
