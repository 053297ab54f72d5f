/*
 * Parses an element whose children are attrName text elements into an ordered list of strings. It
 * writes that list back as the same sequence of attrName children under the "p" prefix. The reader
 * constructor prepares the list through setDefaults and then consumes the element in readContent.
 * writeContent and toArray only read the list that parsing filled.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.collections2.ResizableArray;
import app.collections2.ResizableArray.ListEnumerator;
import app.text.Callback;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class AttributeNameList extends ElementBase
{
    /**
     * One string per attrName child, in document order; setDefaults creates the list, so it stays
     * null until setDefaults has run.
     */
    public ResizableArray<String> names;
    public static final AttributeNames ATTR_NAMES = new AttributeNames("attrName");

    public AttributeNameList(XmlReader reader)
    {
        // setDefaults must run before readContent because parsing appends to names.
        setDefaults();
        readContent(reader);
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        ListEnumerator<String> enumerator = names.iterator();
        try
        {
            while (enumerator.hasNext())
            {
                String entry = enumerator.next();
                writeStringElement("p", writer, "attrName", entry, false);
            }
        }
        finally
        {
            Callback.class.isInstance(enumerator);
        }

        writer.writeEndElement(false);
    }

    public AttributeNameList()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        names = new ResizableArray<>();
    }

    @Override
    public void readContent(XmlReader reader)
    {
        // Captured before reading on because the loop's exit test compares each closing node's
        // local name with it.
        String elementName = reader.getLocalName();

        // An empty element has no closing node to wait for, so reading further would consume the
        // following sibling.
        if (reader.isEmptyElement())
        {
            return;
        }

        // true once skip() has already moved the reader to the next node
        boolean endElement = false;
        // The loop ends on a type-15 node carrying this element's own name, which leaves the
        // reader where the caller expects to read next.
        while ((endElement && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtils.equalsNullSafe(reader.getLocalName(), elementName)))
        {

            if (reader.getNodeType() != 1)
            {
                endElement = false;
                continue;
            }

            // Index 0 of ATTR_NAMES is attrName; any other child element is skipped whole.
            if (ATTR_NAMES.indexOf(reader.getLocalName()) == 0)
            {
                endElement = false;
                String valueStr;
                String initialStr = reader.readString();

                if (reader.isEmptyElement())
                {
                    continue;
                }

                // Text can arrive in several pieces; each new readString result is joined to what
                // was gathered, until a type-15 node ends the child.
                while (true)
                {
                    if (reader.getNodeType() == 15)
                    {
                        break;
                    }

                    reader.read();
                    valueStr = initialStr;
                    initialStr = reader.readString();
                    initialStr = StringUtils.concatNonNull(valueStr, initialStr);
                }
                names.appendItem(initialStr);
            }
            else
            {
                endElement = true;
                reader.skip();
            }
        }
    }

    @Override
    public void initHandlers()
    {
    }

    @Override
    public void initDefaults()
    {
    }

    public static abstract class AttributeNameFactory extends MemberInfoBase
    {
        public abstract AttributeNameList create();
    }

    /**
     * Returns the names in list order as a String array.
     */
    public final String[] toArray()
    {
        return names.toArray(new String[] {});
    }
}
