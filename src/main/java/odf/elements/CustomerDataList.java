/*
 * Reads and writes a list of any number of custData entries followed by at most one tags entry,
 * all written with the p prefix. readContent appends each custData in document order and keeps the
 * last tags child. writeContent writes the list in that same order and then writes tags if
 * present. The reader constructor must create the list through setDefaults before readContent
 * appends to it.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.registry.AttributeNames;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class CustomerDataList extends ElementBase
{
    /**
     * Index 0 fills customDataList and index 1 fills tagList in readContent.
     */
    public static final AttributeNames CHILD_NAMES = new AttributeNames(
        "custData",
        "tags"
    );

    public ResizableArray<RelationshipRef2> customDataList;
    public RelationshipId tagList;

    public RelationshipRef2.RefContext custDataCallback;
    public RelationshipId.RelationshipIdBase tagCallback;

    @Override
    public void writeContent(String nsPrefix, OoxmlRelationshipWriter writer, String elemName)
    {
        writer.writeStartElement(nsPrefix, elemName, null);

        // custData entries come out in list order, and always before tags, whatever order they had
        // in the input.
        ResizableArray.ListEnumerator<RelationshipRef2> items = customDataList.iterator();

        while (items.hasNext())
        {
            items.next().writeContent("p", writer, "custData");
        }

        if (tagList != null)
        {
            tagList.writeContent("p", writer, "tags");
        }

        writer.writeEndElement(false);
    }


    public CustomerDataList()
    {
        initialize();
    }

    public CustomerDataList(XmlReader reader)
    {
        // setDefaults must run first, because it creates the empty customDataList that readContent
        // appends to.
        setDefaults();
        initHandlers();
        readContent(reader);
    }


    @Override
    public void setDefaults()
    {
        customDataList = new ResizableArray<>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
        // Both handlers supply only getText, which returns a fixed descriptive string.
        custDataCallback = new RelationshipRef2.RefContext()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomerDataListElementData.AddCustDataInternal()";
            }
        };

        tagCallback = new RelationshipId.RelationshipIdBase()
        {
            @Override
            public String getText()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CustomerDataListElementData.AddTagsInternal()";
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
            int index = CHILD_NAMES.indexOf(elemName);

            // Each custData becomes a new RelationshipRef2 added at the end, so duplicates are
            // kept. A second tags child replaces the first.
            if (index == 0)
            {
                RelationshipRef2 ref = new RelationshipRef2(reader);
                customDataList.appendItem(ref);
            }
            else if (index == 1)
            {
                tagList = new RelationshipId(reader);
            }
            else
            {
                reader.skip();

                skipped = true;
            }
        }
    }


    public abstract static class Factory extends MemberInfoBase
    {
        public abstract CustomerDataList create();
    }
}
