package xml.namespace.writer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An ordered list of nodes, as queries and child lists return them.
 */
public class XmlNodeList implements Iterable<XmlNode> {
    public final List<XmlNode> nodes;

    public XmlNodeList(List<XmlNode> nodes) {
        this.nodes = nodes;
    }

    public int getCount() {
        return nodes.size();
    }

    public int count() {
        return getCount();
    }

    public int getLength() {
        return getCount();
    }

    /** The node at index, or null when index is out of range. */
    public XmlNode item(int index) {
        return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
    }

    public XmlNode get(int index) {
        return item(index);
    }

    /** Iterates over a copy, so the tree may change while iterating. */
    public Iterator<XmlNode> iterator() {
        return new ArrayList<XmlNode>(nodes).iterator();
    }

    public Iterator<XmlNode> getEnumerator() {
        return iterator();
    }

    public Iterator<XmlNode> javaIterator() {
        return iterator();
    }

    public Iterator<XmlNode> nodeIterator() {
        return iterator();
    }
}
