package xml.namespace.writer;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.XmlException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A node of an XML document tree: elements, attributes, text and the document itself. Node types
 * follow the usual numbering: 1 element, 2 attribute, 3 text, 4 CDATA, 7 processing instruction,
 * 8 comment, 9 document, 13 whitespace, 14 significant whitespace.
 */
public abstract class XmlNode implements Iterable<XmlNode> {
    public static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";

    /** A qualified name: prefix, local name and namespace. */
    public static final class Name {
        public final String prefix;
        public final String localName;
        public final String namespaceUri;

        public Name(String prefix, String localName, String namespaceUri) {
            this.prefix = prefix == null ? "" : prefix;
            this.localName = localName;
            this.namespaceUri = namespaceUri == null ? "" : namespaceUri;
        }

        public String getQualifiedName() {
            return prefix.isEmpty() ? localName : prefix + ":" + localName;
        }
    }

    public XmlDocument ownerDocument;
    public XmlNode parentNode;
    public final ArrayList<XmlNode> childList = new ArrayList<XmlNode>();

    public XmlNode(XmlDocument ownerDocument) {
        this.ownerDocument = ownerDocument;
    }

    public abstract int getNodeType();

    public abstract String getName();

    public abstract XmlNode cloneNode(boolean deep);

    public String getLocalName() {
        return getName();
    }

    public String getPrefix() {
        return "";
    }

    public String getNamespaceURI() {
        return "";
    }

    public String getValue() {
        return null;
    }

    public void setValue(String value) {
        throw new InvalidOperationException("Cannot set a value on node type " + getNodeType() + ".");
    }

    /** The document this node belongs to; subclasses may answer with their own document type. */
    public XmlDocument getParentCell() {
        return ownerDocument;
    }

    public XmlDocument getOwnerDocument() {
        return getParentCell();
    }

    public XmlDocument getDocument() {
        return getOwnerDocument();
    }

    public XmlNode getParentNode() {
        return parentNode;
    }

    public XmlAttributeCollection getAttributes() {
        return null;
    }

    public XmlAttributeCollection attributes() {
        return getAttributes();
    }

    public XmlNodeList getChildNodes() {
        return new XmlNodeList(childList);
    }

    public XmlNodeList getChildren() {
        return getChildNodes();
    }

    public Iterator<XmlNode> iterator() {
        return getChildNodes().iterator();
    }

    public XmlNode getFirstChild() {
        return childList.isEmpty() ? null : childList.get(0);
    }

    /** The node after this one in its parent's children, or null. */
    public XmlNode getNextSibling() {
        if (parentNode == null) {
            return null;
        }
        ArrayList<XmlNode> siblings = parentNode.childList;
        int index = siblings.indexOf(this);
        return index < 0 || index + 1 >= siblings.size() ? null : siblings.get(index + 1);
    }

    /** The first child element with the given qualified name, or null. */
    public XmlElement getChild(String name) {
        for (XmlNode child : childList)
            if (child instanceof XmlElement && child.getName().equals(name))
                return (XmlElement) child;
        return null;
    }

    /** The first child element with the given local name and namespace, or null. */
    public XmlElement getChild(String localName, String namespaceUri) {
        for (XmlNode child : childList)
            if (child instanceof XmlElement && child.getLocalName().equals(localName) && child.getNamespaceURI().equals(namespaceUri))
                return (XmlElement) child;
        return null;
    }

    // ---- tree changes

    public XmlNode appendChild(XmlNode child) {
        return insertBefore(child, null);
    }

    public XmlNode insertBefore(XmlNode child, XmlNode reference) {
        if (child.ownerDocument != documentOf(this))
            throw new ArgumentException("The node to be inserted is from a different document context.");
        if (child instanceof XmlDocument || child instanceof XmlAttribute)
            throw new InvalidOperationException("The specified node cannot be inserted as the valid child of this node.");
        for (XmlNode node = this; node != null; node = node.parentNode)
            if (node == child)
                throw new ArgumentException("The new child element is an ancestor of the parent node.");
        if (child.parentNode != null)
            child.parentNode.removeChild(child);
        int index = reference == null ? childList.size() : childList.indexOf(reference);
        if (index < 0)
            throw new ArgumentException("The reference node is not a child of this node.");
        childList.add(index, child);
        child.parentNode = this;
        return child;
    }

    public XmlNode removeChild(XmlNode child) {
        if (!childList.remove(child))
            throw new ArgumentException("The node to be removed is not a child of this node.");
        child.parentNode = null;
        return child;
    }

    public XmlNode removeChild(XmlNode child, boolean unused) {
        return removeChild(child);
    }

    public void removeAll() {
        for (XmlNode child : childList)
            child.parentNode = null;
        childList.clear();
    }

    private static XmlDocument documentOf(XmlNode node) {
        return node instanceof XmlDocument ? (XmlDocument) node : node.ownerDocument;
    }

    /** Copies the children of source into this node (clones of the target's document). */
    protected void copyChildren(XmlNode source, boolean deep) {
        if (deep)
            for (XmlNode child : source.childList)
                appendChild(documentOf(this).importNode(child, true));
    }

    // ---- text

    public String getInnerText() {
        StringBuilder sb = new StringBuilder();
        appendText(this, sb);
        return sb.toString();
    }

    private static void appendText(XmlNode node, StringBuilder sb) {
        for (XmlNode child : node.childList) {
            int type = child.getNodeType();
            if (type == 3 || type == 4 || type == 13 || type == 14)
                sb.append(child.getValue());
            else if (type == 1)
                appendText(child, sb);
        }
    }

    public String getText() {
        return getInnerText();
    }

    public String getTextContent() {
        return getInnerText();
    }

    public String getInnerValue() {
        return getInnerText();
    }

    public void setInnerText(String text) {
        removeAll();
        if (text != null && !text.isEmpty())
            appendChild(documentOf(this).createTextNode(text));
    }

    public void setText(String text) {
        setInnerText(text);
    }

    // ---- markup

    public String getOuterXml() {
        StringBuilder sb = new StringBuilder();
        write(sb, new HashMap<String, String>());
        return sb.toString();
    }

    public String toXmlString() {
        return getOuterXml();
    }

    public String getInnerXml() {
        StringBuilder sb = new StringBuilder();
        for (XmlNode child : childList)
            child.write(sb, new HashMap<String, String>(scope(this)));
        return sb.toString();
    }

    /** Replaces the children by the nodes parsed from xml, in the namespace scope of this node. */
    public void setInnerXml(String xml) {
        removeAll();
        StringBuilder wrapper = new StringBuilder("<w");
        for (Map.Entry<String, String> binding : scope(this).entrySet())
            wrapper.append(binding.getKey().isEmpty() ? " xmlns" : " xmlns:" + binding.getKey()).append("=\"").append(escape(binding.getValue(), true)).append('"');
        wrapper.append('>').append(xml).append("</w>");
        XmlDocument document = documentOf(this);
        org.w3c.dom.Element parsed = XmlDocument.parse(new org.xml.sax.InputSource(new java.io.StringReader(wrapper.toString()))).getDocumentElement();
        for (org.w3c.dom.Node child = parsed.getFirstChild(); child != null; child = child.getNextSibling()) {
            XmlNode node = document.convert(child);
            if (node != null)
                appendChild(node);
        }
    }

    public void setContent(String xml) {
        setInnerXml(xml);
    }

    /** The prefix bindings that the xmlns attributes of this node and its ancestors declare. */
    static HashMap<String, String> scope(XmlNode node) {
        ArrayList<XmlNode> path = new ArrayList<XmlNode>();
        for (XmlNode n = node; n != null; n = n.parentNode)
            path.add(0, n);
        HashMap<String, String> bindings = new HashMap<String, String>();
        for (XmlNode n : path)
            if (n instanceof XmlElement) {
                XmlElement e = (XmlElement) n;
                for (XmlAttribute a : e.attributeList)
                    if (XMLNS_NAMESPACE.equals(a.getNamespaceURI()))
                        bindings.put(a.getPrefix().isEmpty() ? "" : a.getLocalName(), a.getValue());
                if (!e.getNamespaceURI().equals(bindings.get(e.getPrefix())))
                    bindings.put(e.getPrefix(), e.getNamespaceURI());
            }
        return bindings;
    }

    /** Appends the markup of this node; scope holds the prefix bindings in force. */
    abstract void write(StringBuilder sb, HashMap<String, String> scope);

    static String escape(String text, boolean attribute) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append(attribute ? "&quot;" : "\""); break;
                case '\n': sb.append(attribute ? "&#xA;" : "\n"); break;
                case '\r': sb.append("&#xD;"); break;
                case '\t': sb.append(attribute ? "&#x9;" : "\t"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    // ---- queries

    /** Descendant elements with the given qualified name, or every one for "*", in document order. */
    public XmlNodeList getElementsByTagName(String name) {
        ArrayList<XmlNode> found = new ArrayList<XmlNode>();
        collect(this, name, null, found);
        return new XmlNodeList(found);
    }

    public XmlNodeList getElementsByTagName(String localName, String namespaceUri) {
        ArrayList<XmlNode> found = new ArrayList<XmlNode>();
        collect(this, localName, namespaceUri == null ? "" : namespaceUri, found);
        return new XmlNodeList(found);
    }

    private static void collect(XmlNode node, String name, String namespaceUri, ArrayList<XmlNode> found) {
        for (XmlNode child : node.childList) {
            if (child instanceof XmlElement) {
                boolean match = namespaceUri == null ? "*".equals(name) || child.getName().equals(name)
                        : ("*".equals(name) || child.getLocalName().equals(name)) && ("*".equals(namespaceUri) || child.getNamespaceURI().equals(namespaceUri));
                if (match)
                    found.add(child);
                collect(child, name, namespaceUri, found);
            }
        }
    }

    public XmlNodeList selectNodes(String xpath) {
        return selectNodes(xpath, null);
    }

    /**
     * Evaluates a location path of child steps ("a/b:c"), optionally starting with "/" or "//",
     * each step a name test or "*" with an optional [@attribute] or [@attribute='value'] predicate. Prefixes resolve through
     * namespaces; without it, a prefixed test matches the element's own prefix.
     */
    public XmlNodeList selectNodes(String xpath, XmlNamespaceManager namespaces) {
        ArrayList<XmlNode> context = new ArrayList<XmlNode>();
        String path = xpath.trim();
        boolean descendants = false;
        if (path.startsWith("/")) {
            context.add(documentOf(this));
            path = path.substring(1);
            if (path.startsWith("/")) {
                descendants = true;
                path = path.substring(1);
            }
        } else {
            context.add(this);
        }
        String[] steps = path.split("/", -1);
        for (String step : steps) {
            if (step.isEmpty()) {
                if (descendants)
                    throw new XmlException("'" + xpath + "' has an invalid token.");
                descendants = true;
                continue;
            }
            String test = step;
            String attribute = null;
            int bracket = step.indexOf('[');
            if (bracket >= 0) {
                if (!step.endsWith("]") || step.charAt(bracket + 1) != '@')
                    throw new XmlException("'" + xpath + "' has an invalid token.");
                test = step.substring(0, bracket);
                attribute = step.substring(bracket + 2, step.length() - 1);
            }
            ArrayList<XmlNode> next = new ArrayList<XmlNode>();
            for (XmlNode node : context)
                select(node, test, attribute, namespaces, descendants, next);
            context = next;
            descendants = false;
        }
        return new XmlNodeList(context);
    }

    private static void select(XmlNode node, String test, String attribute, XmlNamespaceManager namespaces, boolean descendants, ArrayList<XmlNode> found) {
        for (XmlNode child : node.childList) {
            if (!(child instanceof XmlElement))
                continue;
            if (matches(child, test, namespaces) && (attribute == null || hasAttribute((XmlElement) child, attribute, namespaces)) && !found.contains(child))
                found.add(child);
            if (descendants)
                select(child, test, attribute, namespaces, true, found);
        }
    }

    /** The [@name] or [@name='value'] predicate of a step (the value in single or double quotes). */
    private static boolean hasAttribute(XmlElement element, String predicate, XmlNamespaceManager namespaces) {
        int equals = predicate.indexOf('=');
        if (equals < 0)
            return element.findAttribute(predicate, namespaces) != null;
        XmlAttribute attribute = element.findAttribute(predicate.substring(0, equals).trim(), namespaces);
        String value = predicate.substring(equals + 1).trim();
        if (value.length() >= 2 && (value.charAt(0) == '\'' || value.charAt(0) == '"') && value.charAt(value.length() - 1) == value.charAt(0))
            value = value.substring(1, value.length() - 1);
        return attribute != null && attribute.getValue().equals(value);
    }

    private static boolean matches(XmlNode node, String test, XmlNamespaceManager namespaces) {
        if ("*".equals(test))
            return true;
        int colon = test.indexOf(':');
        String prefix = colon < 0 ? "" : test.substring(0, colon);
        String local = test.substring(colon + 1);
        if (!"*".equals(local) && !local.equals(node.getLocalName()))
            return false;
        if (prefix.isEmpty())
            return node.getNamespaceURI().isEmpty();
        if (namespaces == null)
            return prefix.equals(node.getPrefix());
        String uri = namespaces.lookupNamespace(prefix);
        if (uri == null)
            throw new XmlException("Namespace prefix '" + prefix + "' is not defined.");
        return uri.equals(node.getNamespaceURI());
    }

    public XmlNode selectSingleNode(String xpath) {
        return selectSingleNode(xpath, null);
    }

    public XmlNode selectSingleNode(String xpath, XmlNamespaceManager namespaces) {
        XmlNodeList nodes = selectNodes(xpath, namespaces);
        return nodes.getCount() == 0 ? null : nodes.item(0);
    }

    /** The first element the path selects, or null. */
    public XmlElement selectNode(String xpath) {
        for (XmlNode node : selectNodes(xpath))
            if (node instanceof XmlElement)
                return (XmlElement) node;
        return null;
    }
}
