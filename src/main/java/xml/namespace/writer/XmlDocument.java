package xml.namespace.writer;

import app.io2.ByteStream;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.XmlException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.xml.sax.InputSource;

/**
 * An XML document tree. Subclasses choose the element types through resolveElement. Loading
 * drops whitespace-only text unless preserveWhitespace is set; external DTDs are not fetched.
 */
public class XmlDocument extends XmlNode {
    public final NamespaceContext nameTable;
    public boolean preserveWhitespace;
    /** Set for documents built apart from any file, such as canonical copies. */
    public boolean detached;
    public String baseUri = "";

    public XmlDocument() {
        this(null, null);
    }

    public XmlDocument(Object implementation, NamespaceContext nameTable) {
        super(null);
        this.nameTable = nameTable == null ? new NamespaceContext() : nameTable;
    }

    @Override
    public int getNodeType() {
        return 9;
    }

    @Override
    public String getName() {
        return "#document";
    }

    @Override
    public XmlDocument getParentCell() {
        return this;
    }

    @Override
    public XmlNode cloneNode(boolean deep) {
        XmlDocument copy = new XmlDocument(null, nameTable);
        copy.preserveWhitespace = preserveWhitespace;
        copy.baseUri = baseUri;
        copy.copyChildren(this, deep);
        return copy;
    }

    /** The root element, or null. */
    public XmlElement getDocumentElement() {
        for (XmlNode child : childList)
            if (child instanceof XmlElement)
                return (XmlElement) child;
        return null;
    }

    public XmlElement getRootElement() {
        return getDocumentElement();
    }

    public XmlElement getDocumentRoot() {
        return getRootElement();
    }

    public XmlElement getElement() {
        return getDocumentElement();
    }

    public XmlElement getXmlElement() {
        return getDocumentElement();
    }

    // ---- factories

    /** Makes the element for a name; subclasses answer with their own element types. */
    public XmlElement resolveElement(String prefix, String localName, String namespaceUri) {
        return new XmlElement(prefix, localName, namespaceUri, this);
    }

    public XmlElement createElement(String prefix, String localName, String namespaceUri) {
        return resolveElement(nameTable.add(prefix == null ? "" : prefix), nameTable.add(localName), nameTable.add(namespaceUri == null ? "" : namespaceUri));
    }

    public XmlElement createElement(String qualifiedName, String namespaceUri) {
        int colon = qualifiedName.indexOf(':');
        return createElement(colon < 0 ? "" : qualifiedName.substring(0, colon), qualifiedName.substring(colon + 1), namespaceUri);
    }

    public XmlElement createElement(String name) {
        return createElement(name, "");
    }

    public XmlElement addElement(String name) {
        return createElement(name);
    }

    public XmlAttribute createAttribute(String prefix, String localName, String namespaceUri) {
        return new XmlAttribute(prefix, localName, namespaceUri, this);
    }

    public XmlAttribute createAttribute(String qualifiedName) {
        int colon = qualifiedName.indexOf(':');
        String prefix = colon < 0 ? "" : qualifiedName.substring(0, colon);
        String namespaceUri = "xmlns".equals(qualifiedName) || "xmlns".equals(prefix) ? XMLNS_NAMESPACE
                : "xml".equals(prefix) ? XmlNamespaceManager.XML_NAMESPACE : "";
        return createAttribute(prefix, qualifiedName.substring(colon + 1), namespaceUri);
    }

    public XmlCharacterNode createTextNode(String text) {
        return new XmlCharacterNode(3, null, text, this);
    }

    /** A copy of node (with its subtree when deep) that belongs to this document. */
    public XmlNode importNode(XmlNode node, boolean deep) {
        if (node instanceof XmlDocument)
            throw new ArgumentException("Cannot import nodes of type Document.");
        if (node instanceof XmlElement) {
            XmlElement source = (XmlElement) node;
            XmlElement copy = createElement(source.getPrefix(), source.getLocalName(), source.getNamespaceURI());
            for (XmlAttribute attribute : source.attributeList)
                copy.setAttributeNode((XmlAttribute) importNode(attribute, true));
            copy.copyChildren(source, deep);
            return copy;
        }
        if (node instanceof XmlAttribute) {
            XmlAttribute copy = createAttribute(node.getPrefix(), node.getLocalName(), node.getNamespaceURI());
            copy.value = node.getValue();
            copy.isId = ((XmlAttribute) node).isId;
            return copy;
        }
        XmlCharacterNode source = (XmlCharacterNode) node;
        return new XmlCharacterNode(source.nodeType, source.target, source.data, this);
    }

    /** The element whose attribute the document type declares as an ID with this value, or null. */
    public XmlElement findElementById(String id) {
        for (XmlNode node : getElementsByTagName("*"))
            for (XmlAttribute attribute : ((XmlElement) node).attributeList)
                if (attribute.isId && attribute.getValue().equals(id))
                    return (XmlElement) node;
        return null;
    }

    public XmlElement getElementById(String id) {
        return findElementById(id);
    }

    // ---- loading

    public void load(String path) {
        baseUri = new java.io.File(path).toURI().toString();
        InputSource source = new InputSource(baseUri);
        build(parse(source));
    }

    public void load(InputStream input) {
        build(parse(new InputSource(input)));
    }

    /** Reads from the stream's current position to its end. */
    public void load(final ByteStream stream) {
        load(new InputStream() {
            @Override
            public int read() {
                byte[] one = new byte[1];
                return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
            }

            @Override
            public int read(byte[] buffer, int offset, int count) {
                int read = stream.read(buffer, offset, count);
                return read <= 0 && count > 0 ? -1 : read;
            }
        });
    }

    public void loadXml(String xml) {
        build(parse(new InputSource(new StringReader(xml))));
    }

    static org.w3c.dom.Document parse(InputSource source) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            builder.setErrorHandler(new org.xml.sax.helpers.DefaultHandler());
            return builder.parse(source);
        } catch (org.xml.sax.SAXException e) {
            throw new XmlException(e.getMessage(), e);
        } catch (java.io.IOException | javax.xml.parsers.ParserConfigurationException e) {
            throw new XmlException(e.getMessage(), e);
        }
    }

    private void build(org.w3c.dom.Document parsed) {
        removeAll();
        for (org.w3c.dom.Node child = parsed.getFirstChild(); child != null; child = child.getNextSibling()) {
            XmlNode node = convert(child);
            if (node != null)
                appendChild(node);
        }
    }

    /** This document's node for a parsed node, with its subtree; null for what the tree keeps no node of. */
    XmlNode convert(org.w3c.dom.Node source) {
        switch (source.getNodeType()) {
            case org.w3c.dom.Node.ELEMENT_NODE: {
                XmlElement element = createElement(source.getPrefix(), source.getLocalName() == null ? source.getNodeName() : source.getLocalName(), source.getNamespaceURI());
                org.w3c.dom.NamedNodeMap attributes = source.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    org.w3c.dom.Attr attr = (org.w3c.dom.Attr) attributes.item(i);
                    XmlAttribute attribute = createAttribute(nameTable.add(attr.getPrefix() == null ? "" : attr.getPrefix()),
                            nameTable.add(attr.getLocalName() == null ? attr.getName() : attr.getLocalName()), nameTable.add(attr.getNamespaceURI() == null ? "" : attr.getNamespaceURI()));
                    attribute.value = attr.getValue();
                    attribute.isId = attr.isId();
                    element.setAttributeNode(attribute);
                }
                for (org.w3c.dom.Node child = source.getFirstChild(); child != null; child = child.getNextSibling()) {
                    XmlNode node = convert(child);
                    if (node != null)
                        element.appendChild(node);
                }
                return element;
            }
            case org.w3c.dom.Node.TEXT_NODE: {
                String text = source.getNodeValue();
                if (!text.trim().isEmpty())
                    return createTextNode(text);
                for (org.w3c.dom.Node n = source.getParentNode(); n instanceof org.w3c.dom.Element; n = n.getParentNode()) {
                    String space = ((org.w3c.dom.Element) n).getAttributeNS(XmlNamespaceManager.XML_NAMESPACE, "space");
                    if (!space.isEmpty())
                        return "preserve".equals(space) ? new XmlCharacterNode(14, null, text, this) : preserveWhitespace ? new XmlCharacterNode(13, null, text, this) : null;
                }
                return preserveWhitespace ? new XmlCharacterNode(13, null, text, this) : null;
            }
            case org.w3c.dom.Node.CDATA_SECTION_NODE:
                return new XmlCharacterNode(4, null, source.getNodeValue(), this);
            case org.w3c.dom.Node.COMMENT_NODE:
                return new XmlCharacterNode(8, null, source.getNodeValue(), this);
            case org.w3c.dom.Node.PROCESSING_INSTRUCTION_NODE:
                return new XmlCharacterNode(7, source.getNodeName(), source.getNodeValue(), this);
            default:
                return null;
        }
    }

    @Override
    void write(StringBuilder sb, HashMap<String, String> scope) {
        for (XmlNode child : childList)
            child.write(sb, scope);
    }
}
