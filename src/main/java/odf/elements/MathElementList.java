/*
 * Holds an ordered list of math child elements named e, each parsed by OMathParser. Reading
 * appends one parser per e child in document order and skips every other child. Writing emits the
 * list element and then each entry as m:e in the same order. elementAdder offers a second way to
 * grow the list, by appending a fresh empty parser.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.text.Disposable;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class MathElementList extends ElementBase
{

    public abstract static class MathElementFactory extends MemberInfoBase
    {
    }

    public static final AttributeNames elementAttrName = new AttributeNames("e");


    public ResizableArray<OMathParser> elements;
    public OMathParser.ParserFactory elementAdder;

    /**
     * setDefaults must run before readContent, because reading appends to elements and that list
     * is created only in setDefaults.
     */
    public MathElementList(XmlReader reader)
    {
      setDefaults();
      initHandlers();
      readContent(reader);
    }


    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        ResizableArray.ListEnumerator<OMathParser> enumerator = elements.iterator();
        try
        {

            while (enumerator.hasNext())
            {
                OMathParser item = enumerator.next();
                // Entries are always written with the m prefix and the name e, whatever prefix
                // this list itself was written with.
                item.writeContent("m", writer, "e");
            }
        } finally
        {
            Disposable.class.isInstance(enumerator);
        }
        writer.writeEndElement(false);

    }



    public MathElementList()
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
        String localName = reader.getLocalName();
        if (reader.isEmptyElement())
        {
            return;
        }
        // a skipped child leaves the reader on the next node, so no read is needed then
        boolean skipped = false;

        while (((skipped && !reader.isEof()) || reader.read())
            && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
        {
            skipped = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            // Child names are matched by local name alone, so an e under any prefix is taken as a
            // list entry.
            switch (elementAttrName.indexOf(reader.getLocalName()))
            {
                case 0:
                    OMathParser parser = new OMathParser(reader);
                    // Each e child is appended rather than assigned, so repeated entries are all
                    // kept, in order.
                    elements.appendItem(parser);
                    continue;
                default:
                    reader.skip();
                    skipped = true;
                    continue;
            }
        }
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // Each create call appends a new empty parser and hands it back for the caller to fill.
        // The list holds that same object, so later changes to it show up on write.
        elementAdder = new OMathParser.ParserFactory()
        {

            @Override
            public OMathParser create()
            {
                OMathParser parser = new OMathParser();
                elements.appendItem(parser);
                return parser;
            }
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.m_CT_MRElementData.AddEInternal()";
            }
        };
    }
}
