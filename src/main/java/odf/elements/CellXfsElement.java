/*
 * Reads and writes a list of cell format records with an optional unsigned count. readContent
 * takes count from the attributes and turns each "xf" child into a CellXf appended to xfs;
 * writeContent emits the start tag, the count unless it still holds its sentinel, then every
 * record in list order. The reader constructor runs setDefaults before readContent because
 * setDefaults creates the list that reading appends to and sets the sentinel count. xfFactory is a
 * second way to add records, appending an empty CellXf to the same list.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.Disposable;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class CellXfsElement extends ElementBase {
    /**
     * Unsigned 32-bit value held in a long; 0xFFFFFFFF means no count was given, so writeContent
     * leaves the attribute out.
     */
    public long count;
    public ResizableArray<odf.elements.CellXf> xfs;
    public odf.elements.CellXf.CellXfFactory xfFactory;

    @Override
    public void setDefaults() {
        count = 0xFFFFFFFFL;
        xfs = new ResizableArray<CellXf>();
    }

    @Override
    public void readContent(XmlReader r) {
        String nsElementBase = r.getLocalName();

        {
            // Each attribute is matched first by its local name and then, only if that failed, by
            // resolvePrefixedName; declarations named exactly "xmlns" are passed over.
            while (r.moveToNextAttribute())
            {
                boolean skipReading = false;

                if ("xmlns".equals(r.getAttributeName()))
                    continue;

                // Index 1 of XF_NAMES is "count"; index 0 is the "xf" child name.
                if (!skipReading && XF_NAMES.indexOf(r.getAttributeLocalName()) == 1)
                {
                    skipReading = true;
                    // Masking keeps only the low 32 bits, so "5" gives 5 and the stored value
                    // always stays in the unsigned 32-bit range.
                    count = XmlValues.parseUnsigned(r.getAttributeValue()) & 0xFFFFFFFFL;
                }

                if (!skipReading && XF_NAMES.indexOf(resolvePrefixedName(r)) == 1)
                {
                    skipReading = true;
                    count = XmlValues.parseUnsigned(r.getAttributeValue()) & 0xFFFFFFFFL;
                }
            }

            // Moves the reader back from the last attribute to the element, so the empty-element
            // test and the child loop start from the element node.
            r.moveToElement();
        }

        if (r.isEmptyElement()) return;

        while (true)
        {
            // After r.skip() the reader already sits on the next node, so skipCurrentRead makes
            // the loop test that node instead of calling read() and passing over it. The loop ends
            // at the end tag whose local name equals this element's.
            boolean skipCurrentRead = false;
            // node type 1 is an element, 15 an end element
            while(((skipCurrentRead && !r.isEof()) || r.read()) 
                && (r.getNodeType() != 15 || !StringUtils.equalsNullSafe(r.getLocalName(), nsElementBase)))
            {
                skipCurrentRead = false;

                if (r.getNodeType() != 1)
                    continue;

                switch (XF_NAMES.indexOf(r.getLocalName()))
                {
                // Each "xf" child is built from the reader and appended, so xfs keeps the input
                // order.
                case 0:
                    {
                        CellXf xf = new CellXf(r);
                        xfs.appendItem(xf);
                    }
                    break;
                
                default:
                    r.skip();
                    skipCurrentRead = true;
                    break;
                }
            }
        
            // end of while loop
            break;
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter w, String tagName) {
        w.writeStartElement(prefix, tagName, null);

        {
            // A count of exactly 4294967295 read from input matches the sentinel, so it is not
            // written back.
            if ((count & 0xFFFFFFFFL) != 0xFFFFFFFFL)
                w.writeAttribute("count", XmlValues.formatUnsigned(count));
        }

        {{
            ResizableArray.ListEnumerator<odf.elements.CellXf> enumerator = xfs.iterator();
            try
            {
                while (enumerator.hasNext())
                {
                    odf.elements.CellXf item = enumerator.next();
                    item.writeContent("ssml", w, "xf");
                }
            }
            finally
            {
                Disposable.class.isInstance(enumerator);
            }
        }}

        // end of writing children
        w.endElement(false);
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        xfFactory = new CellXf.CellXfFactory() {

            @Override
            public String getText() { return
            "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CellXfsElementData.AddXfInternal()";
            }

            @Override
            public CellXf create() {
                CellXf xf = new CellXf();

                // Records made through the factory land in the same list that writeContent walks.
                xfs.appendItem(xf);
                return xf;
            }
        };
    }

    public abstract static class CellXfBase extends MemberInfoBase {
    }

    public static final AttributeNames XF_NAMES = new AttributeNames("xf", "count");

    public CellXfsElement(XmlReader r) {
        setDefaults();
        initHandlers();
        readContent(r);
    }

    public CellXfsElement() {
        initialize();
    }
}
