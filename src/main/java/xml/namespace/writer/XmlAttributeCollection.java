package xml.namespace.writer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The live attributes of one element, by position or name.
 */
public class XmlAttributeCollection implements Iterable<XmlAttribute> {
    public final XmlElement owner;

    public XmlAttributeCollection(XmlElement owner) {
        this.owner = owner;
    }

    public int getCount() {
        return owner.attributeList.size();
    }

    public XmlAttribute item(int index) {
        return index >= 0 && index < getCount() ? owner.attributeList.get(index) : null;
    }

    /** The attribute with the qualified name, or null. */
    public XmlAttribute getItem(String name) {
        return owner.getAttributeNode(name);
    }

    public XmlAttribute getItem(String localName, String namespaceUri) {
        return owner.getAttributeNode(localName, namespaceUri);
    }

    public XmlAttribute getAttribute(String name) {
        return getItem(name);
    }

    public XmlAttribute getNode(String name) {
        return getItem(name);
    }

    public XmlAttribute getNamedItem(String name) {
        return getItem(name);
    }

    public void removeAll() {
        for (XmlAttribute attribute : owner.attributeList)
            attribute.ownerElement = null;
        owner.attributeList.clear();
    }

    public Iterator<XmlAttribute> iterator() {
        return new ArrayList<XmlAttribute>(owner.attributeList).iterator();
    }
}
