/*
 * Represents a diagram conditional element: an optional name attribute, a list of child nodes read
 * from if elements, and an optional else child. readContent takes the name attribute and reads
 * each if child into a LayoutNode appended to children. It reads the else child into elseElement
 * and skips any other element. writeContent writes the name only when it is not empty, then every
 * child back as an if element in list order, then else if present.
 */
package odf.elements;

import app.collections2.ResizableArray;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class DiagramIfElement extends ElementBase
{
    /**
     * Holds if, else and name at indexes 0, 1 and 2; index 2 is only tested against attributes,
     * and 0 and 1 only against child elements.
     */
    public static final AttributeNames IF_ELSE_ATTRS;

    public String name;
    public ResizableArray<LayoutNode> children;
    public LayoutDefinition elseElement;

    public DiagramIfElement(XmlReader reader)
    {
        // setDefaults must run first: it creates the children list that readContent appends to,
        // and without it the first if child would append to a null list.
        setDefaults();
        readContent(reader);
    }

    @Override
    public void readContent(XmlReader reader)
    {
        String localName = reader.getLocalName();
        while (reader.moveToNextAttribute())
        {
            boolean handled = false;
            if ("xmlns".equals(reader.getAttributePrefix()))
                continue;
            if (IF_ELSE_ATTRS.indexOf(reader.getAttributeLocalName()) == 2)
            {
                name = reader.getAttributeValue();
                handled = true;
            }
            if (!handled)
            {
                if (IF_ELSE_ATTRS.indexOf(resolvePrefixedName(reader)) == 2)
                    name = reader.getAttributeValue(); // second pass only when the local name matched nothing
            }
        }
        reader.skipToContent();
        if (reader.isEmptyElement())
            return;
        // after a skip the reader already stands on the next node, so it is not advanced again
        boolean skipPending = false;
        while (((skipPending && !reader.isEof()) || reader.advance())
            && !(reader.getNodeType() == 15 && StringUtils.equalsNullSafe(reader.getLocalName(), localName)))
        {
            skipPending = false;
            if (reader.getNodeType() == 1)
            {
                int index = IF_ELSE_ATTRS.indexOf(reader.getLocalName());
                if (index != 0)
                {
                    if (index != 1)
                    {
                        reader.skipElement();
                        skipPending = true;
                    }
                    else
                    {
                        // A later else child replaces an earlier one, so only the last is kept.
                        elseElement = new LayoutDefinition(reader);
                    }
                }
                else
                {
                    // Each if child adds one entry, so repeated if elements keep their document
                    // order.
                    LayoutNode node = new LayoutNode(reader);
                    children.appendItem(node);
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // The name attribute is left out while name is the empty string that setDefaults puts
        // there.
        if ("".equals(this.name) ? false : true)
        {
            writer.writeAttribute("name", this.name);
        }
        ResizableArray.ListEnumerator<LayoutNode> childIterator = children.iterator();
        while (childIterator.hasNext())
        {
            childIterator.next().writeContent("dgm", writer, "if");
        }
        LayoutDefinition elseElt = this.elseElement;
        if (elseElt != null)
        {
            elseElt.writeContent("dgm", writer, "else");
        }
        writer.writeEndElement(false);
    }
    
    public DiagramIfElement()
    {
        initialize();
    }

    @Override
    public void setDefaults()
    {
        name = "";
        children = new ResizableArray<>();
    }

    @Override
    public void initDefaults()
    {
    }

    @Override
    public void initHandlers()
    {
    }

    static
    {
        IF_ELSE_ATTRS = new AttributeNames("if", "else", "name");
    }
}
