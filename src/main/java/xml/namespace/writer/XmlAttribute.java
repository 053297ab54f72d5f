package xml.namespace.writer;

import java.util.HashMap;

/**
 * An attribute of an element: a qualified name and a text value.
 */
public class XmlAttribute extends XmlNode {
    public final Name name;
    public String value = "";
    public XmlElement ownerElement;
    /** Whether the document type declares this attribute as an ID. */
    public boolean isId;

    public XmlAttribute(String prefix, String localName, String namespaceUri, XmlDocument ownerDocument) {
        super(ownerDocument);
        name = new Name(prefix, localName, namespaceUri);
    }

    @Override
    public int getNodeType() {
        return 2;
    }

    @Override
    public String getName() {
        return name.getQualifiedName();
    }

    @Override
    public String getLocalName() {
        return name.localName;
    }

    @Override
    public String getPrefix() {
        return name.prefix;
    }

    @Override
    public String getNamespaceURI() {
        return name.namespaceUri;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value == null ? "" : value;
    }

    @Override
    public String getInnerText() {
        return value;
    }

    @Override
    public void setInnerText(String text) {
        setValue(text);
    }

    public XmlElement getOwnerElement() {
        return ownerElement;
    }

    @Override
    public XmlNode cloneNode(boolean deep) {
        XmlAttribute copy = getOwnerDocument().createAttribute(name.prefix, name.localName, name.namespaceUri);
        copy.value = value;
        copy.isId = isId;
        return copy;
    }

    @Override
    void write(StringBuilder sb, HashMap<String, String> scope) {
        sb.append(' ').append(getName()).append("=\"").append(escape(value, true)).append('"');
    }
}
