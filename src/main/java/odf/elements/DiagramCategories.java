/*
 * Reads a list of cat child elements into TypedPriority items, in document order, and writes them
 * back as dgm:cat children of an element whose prefix and name the caller gives. Attributes of the
 * outer element are not read, and any child other than cat is skipped. setDefaults must run before
 * readContent, because appending needs the list it creates.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.Callback;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DiagramCategories extends ElementBase
{
    /**
     * Only index 0, the name cat, is used, to match child elements.
     */
    public static final AttributeNames CATEGORY_NAMES =
                new AttributeNames("cat");

    public ResizableArray<TypedPriority> categories;

    public DiagramCategories(XmlReader reader)
    {
        setDefaults();
        readContent(reader);
    }

    @Override
    public void writeContent(String w, OoxmlRelationshipWriter ew, String localName)
    {
        ew.writeStartElement(w, localName, null);

        ResizableArray.ListEnumerator<TypedPriority> enumerator = categories.iterator();
        try
        {
            // Each item is written with the dgm prefix and the name cat, whatever prefix w the
            // outer element used.
            while (enumerator.hasNext())
            {
                (enumerator.next()).writeContent("dgm", ew, "cat");
            }
        }
        finally
        {
            Callback.class.isInstance(enumerator);
        }

        ew.writeEndElement(false);
    }

    @Override
    public void setDefaults()
    {
        // Starts an empty list. An empty element, or one with no cat children, leaves it empty,
        // and writeContent then emits the outer element with nothing inside.
        this.categories = new ResizableArray<TypedPriority>();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        final String startLocalName = reader.getLocalName();
        // There is no attribute pass here, so the reader is still on the element and the empty
        // check applies to it directly.
        if (reader.isEmptyElement())
        {
            return;
        }

        // "read" is set when skip() has already moved the reader to the next node
        for (boolean read = false; ; )
        {
            if ((!read) || reader.isEof())
            {
                if (!reader.read())
                {
                    return;
                }
            }
            if (reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), startLocalName))
            {
                return;
            }
            read = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            final String localName = reader.getLocalName();
            if (CATEGORY_NAMES.indexOf(localName) == 0)
            {
                // The cat element is handed to TypedPriority's reader constructor. read stays
                // false, so the next iteration calls read() for the following node.
                TypedPriority item = new TypedPriority(reader);
                categories.appendItem(item);
                continue;
            }
            reader.skip();
            read = true;
        }
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }
}
