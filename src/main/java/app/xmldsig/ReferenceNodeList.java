package app.xmldsig;

import xml.namespace.writer.XmlAttribute;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Nodes a reference may point at besides its document (the signature's objects and references).
 */
public class ReferenceNodeList implements Iterable<XmlNode>
{
    public ArrayList<XmlNode> nodes = new ArrayList<XmlNode>();

    public final void appendItem(XmlNode node)
    {
        nodes.add(node);
    }

    public final int size()
    {
        return nodes.size();
    }

    @Override
    public Iterator<XmlNode> iterator()
    {
        return nodes.iterator();
    }

    /** The first element among the nodes and their descendants whose Id, id or ID attribute is id. */
    public final XmlElement findById(String id)
    {
        for (XmlNode node : nodes)
        {
            XmlElement found = findById(node, id);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    private static XmlElement findById(XmlNode node, String id)
    {
        if (node instanceof XmlElement)
        {
            for (XmlAttribute attribute : ((XmlElement) node).attributeList)
            {
                String name = attribute.getLocalName();
                if (("Id".equals(name) || "id".equals(name) || "ID".equals(name)) && id.equals(attribute.value))
                {
                    return (XmlElement) node;
                }
            }
        }
        for (XmlNode child : node.childList)
        {
            XmlElement found = findById(child, id);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }
}
