/*
 * Reads and writes a list of sldId entries with the p prefix, keeping them in document order. The
 * reader constructor creates the empty list with setDefaults. readContent then appends a
 * SlideIdEntry for each sldId child and skips everything else. writeContent emits the entries in
 * list order inside this element, so an empty list writes just this element with no children.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SlideIdList2 extends ElementBase
{
    public static final AttributeNames KEYS = new AttributeNames(
        "sldId"
    );

    public ResizableArray<SlideIdEntry> slideIds;
    public SlideIdEntry.SlideIdEntryHandler slideIdCallback;

    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String elemName)
    {
        writer.writeStartElement(nsPrefix, elemName, null);

        ResizableArray.ListEnumerator<SlideIdEntry> items = slideIds.iterator();

        while (items.hasNext())
        {
            items.next().writeContent("p", writer, "sldId");
        }

        writer.writeEndElement(false);
    }


    public SlideIdList2()
    {
        initialize();
    }

    public SlideIdList2(XmlReader reader)
    {
        // Order matters here: slideIds must exist before readContent appends to it.
        setDefaults();
        initHandlers();
        readContent(reader);
    }


    @Override
    public void setDefaults()
    {
        slideIds = new ResizableArray<>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        slideIdCallback = new SlideIdEntry.SlideIdEntryHandler()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideIdListElementData.AddSldIdInternal()";
            }
        };
    }


    @Override
    public void readContent(XmlReader reader)
    {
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

            // Each sldId adds one entry at the end, so duplicates are kept and list order is
            // document order. Any other child is skipped with its content.
            if (index == 0)
            {
                SlideIdEntry item = new SlideIdEntry(reader);
                slideIds.appendItem(item);
            }
            else
            {
                reader.skip();

                skipped = true;
            }
        }
    }


    public abstract static class Adder extends MemberInfoBase
    {
    }
}
