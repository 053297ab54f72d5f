package xml.namespace.writer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * An element: a qualified name, its attributes and its children.
 */
public class XmlElement extends XmlNode {
    public final Name nodeName;
    public final Name name;
    public final ArrayList<XmlAttribute> attributeList = new ArrayList<XmlAttribute>();

    public XmlElement(String prefix, String localName, String namespaceUri, XmlDocument ownerDocument) {
        super(ownerDocument);
        nodeName = new Name(prefix, localName, namespaceUri);
        name = nodeName;
    }

    @Override
    public int getNodeType() {
        return 1;
    }

    @Override
    public String getName() {
        return nodeName.getQualifiedName();
    }

    @Override
    public String getLocalName() {
        return nodeName.localName;
    }

    @Override
    public String getPrefix() {
        return nodeName.prefix;
    }

    @Override
    public String getNamespaceURI() {
        return nodeName.namespaceUri;
    }

    @Override
    public XmlAttributeCollection getAttributes() {
        return new XmlAttributeCollection(this);
    }

    @Override
    public XmlNode cloneNode(boolean deep) {
        XmlElement copy = getOwnerDocument().createElement(nodeName.prefix, nodeName.localName, nodeName.namespaceUri);
        for (XmlAttribute attribute : attributeList)
            copy.setAttributeNode((XmlAttribute) attribute.cloneNode(true));
        copy.copyChildren(this, deep);
        return copy;
    }

    // ---- attributes

    /** The attribute with the qualified name, or, with namespaces, "prefix:name" resolved through them. */
    XmlAttribute findAttribute(String qualifiedName, XmlNamespaceManager namespaces) {
        int colon = qualifiedName.indexOf(':');
        if (namespaces != null && colon > 0) {
            String uri = namespaces.lookupNamespace(qualifiedName.substring(0, colon));
            return uri == null ? null : getAttributeNode(qualifiedName.substring(colon + 1), uri);
        }
        return getAttributeNode(qualifiedName);
    }

    public XmlAttribute getAttributeNode(String qualifiedName) {
        for (XmlAttribute attribute : attributeList)
            if (attribute.getName().equals(qualifiedName))
                return attribute;
        return null;
    }

    public XmlAttribute getAttributeNode(String localName, String namespaceUri) {
        String uri = namespaceUri == null ? "" : namespaceUri;
        for (XmlAttribute attribute : attributeList)
            if (attribute.getLocalName().equals(localName) && attribute.getNamespaceURI().equals(uri))
                return attribute;
        return null;
    }

    /** The attribute's value, or "" when there is none. */
    public String getAttribute(String qualifiedName) {
        XmlAttribute attribute = getAttributeNode(qualifiedName);
        return attribute == null ? "" : attribute.getValue();
    }

    public String getAttribute(String localName, String namespaceUri) {
        XmlAttribute attribute = getAttributeNode(localName, namespaceUri);
        return attribute == null ? "" : attribute.getValue();
    }

    public String getAttributeNS(String localName, String namespaceUri) {
        return getAttribute(localName, namespaceUri);
    }

    public boolean hasAttribute(String qualifiedName) {
        return getAttributeNode(qualifiedName) != null;
    }

    public boolean hasAttribute(String localName, String namespaceUri) {
        return getAttributeNode(localName, namespaceUri) != null;
    }

    public boolean hasAttributeNS(String localName, String namespaceUri) {
        return hasAttribute(localName, namespaceUri);
    }

    /** Whether the attribute is there; with the xmlns namespace, whether the prefix is declared here. */
    public boolean hasNamespace(String localName, String namespaceUri) {
        return hasAttribute(localName, namespaceUri);
    }

    public void setAttribute(String qualifiedName, String value) {
        XmlAttribute attribute = getAttributeNode(qualifiedName);
        if (attribute == null) {
            attribute = getOwnerDocument().createAttribute(qualifiedName);
            setAttributeNode(attribute);
        }
        attribute.setValue(value);
    }

    /**
     * Sets the attribute with this local name and namespace. A new attribute takes the prefix that
     * an xmlns declaration on this element or an ancestor binds to the namespace.
     */
    public String setAttributeNS(String localName, String namespaceUri, String value) {
        XmlAttribute attribute = getAttributeNode(localName, namespaceUri);
        if (attribute == null) {
            String prefix = "";
            for (XmlNode node = this; node instanceof XmlElement && prefix.isEmpty(); node = node.getParentNode()) {
                for (XmlAttribute declaration : ((XmlElement) node).attributeList) {
                    if ("xmlns".equals(declaration.getPrefix()) && declaration.getValue().equals(namespaceUri)) {
                        prefix = declaration.getLocalName();
                        break;
                    }
                }
            }
            attribute = getOwnerDocument().createAttribute(prefix, localName, namespaceUri);
            setAttributeNode(attribute);
        }
        attribute.setValue(value);
        return value;
    }

    public XmlAttribute setAttributeNode(XmlAttribute attribute) {
        XmlAttribute old = getAttributeNode(attribute.getLocalName(), attribute.getNamespaceURI());
        if (old != null) {
            attributeList.set(attributeList.indexOf(old), attribute);
            old.ownerElement = null;
        } else {
            attributeList.add(attribute);
        }
        attribute.ownerElement = this;
        return old;
    }

    public void removeAttribute(String qualifiedName) {
        XmlAttribute attribute = getAttributeNode(qualifiedName);
        if (attribute != null) {
            attributeList.remove(attribute);
            attribute.ownerElement = null;
        }
    }

    public void removeAttributeNS(String localName, String namespaceUri) {
        XmlAttribute attribute = getAttributeNode(localName, namespaceUri);
        if (attribute != null) {
            attributeList.remove(attribute);
            attribute.ownerElement = null;
        }
    }

    // ---- markup

    @Override
    void write(StringBuilder sb, HashMap<String, String> scope) {
        HashMap<String, String> inner = new HashMap<String, String>(scope);
        sb.append('<').append(getName());
        for (XmlAttribute attribute : attributeList)
            if (XMLNS_NAMESPACE.equals(attribute.getNamespaceURI()))
                inner.put(attribute.getPrefix().isEmpty() ? "" : attribute.getLocalName(), attribute.getValue());
        // An element or attribute namespace that no declaration in scope gives gets one here.
        if (!nodeName.namespaceUri.equals(inner.containsKey(nodeName.prefix) ? inner.get(nodeName.prefix) : "")) {
            inner.put(nodeName.prefix, nodeName.namespaceUri);
            sb.append(nodeName.prefix.isEmpty() ? " xmlns" : " xmlns:" + nodeName.prefix).append("=\"").append(escape(nodeName.namespaceUri, true)).append('"');
        }
        for (XmlAttribute attribute : attributeList) {
            String prefix = attribute.getPrefix();
            if (!prefix.isEmpty() && !"xml".equals(prefix) && !XMLNS_NAMESPACE.equals(attribute.getNamespaceURI())
                    && !attribute.getNamespaceURI().equals(inner.get(prefix))) {
                inner.put(prefix, attribute.getNamespaceURI());
                sb.append(" xmlns:").append(prefix).append("=\"").append(escape(attribute.getNamespaceURI(), true)).append('"');
            }
            attribute.write(sb, inner);
        }
        if (childList.isEmpty()) {
            sb.append(" />");
            return;
        }
        sb.append('>');
        for (XmlNode child : childList)
            child.write(sb, inner);
        sb.append("</").append(getName()).append('>');
    }
}
