/*
 * Gives default behaviour for one object that implements both the DOM Document and Element
 * interfaces, so it can stand as either in a query. Subclasses must supply the members left out
 * here, among them getNodeName and getFirstChild, which getTagName, hasChildNodes and
 * getDocumentElement build on. Other readers answer with null, false, an empty string or a fixed
 * value. Mutators, factory methods and cloneNode throw the exception built by readOnly. The
 * tag-name searches and compareDocumentPosition throw a not-supported DOMException instead.
 * Equality is reference identity throughout.
 */
package app.codec2;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.TypeInfo;
import org.w3c.dom.UserDataHandler;

/**
 * A read-only DOM view of a node, for XPath queries over the document tree. The attribute map,
 * namespace URI and prefix return null here. Subclasses override the members they need; the rest
 * read as absent, and every change is refused.
 */
public abstract class AbstractNodeBase<T> implements Document, Element
{
    @Override
    public NamedNodeMap getAttributes()
    {
        return null;
    }

    @Override
    public String getNamespaceURI()
    {
        return null;
    }
    @Override
    public String getPrefix()
    {
        return null;
    }

    /** Every change to the view is refused. */
    public static DOMException readOnly()
    {
        // Returned rather than thrown so callers write "throw readOnly()", which lets methods with
        // a return type end without a dummy return; each call builds a new exception object.
        return new DOMException(DOMException.NO_MODIFICATION_ALLOWED_ERR, "The node view is read-only.");
    }

    // Node

    @Override
    public String getNodeValue() throws DOMException
    {
        // Null matches the DOM rule for element and document nodes, which carry no node value.
        return null;
    }

    @Override
    public void setNodeValue(String nodeValue) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public Node getParentNode()
    {
        // Parent and siblings are absent by default, so a subclass that overrides none of these
        // reads as a detached node with no neighbours.
        return null;
    }

    @Override
    public Node getLastChild()
    {
        return null;
    }

    @Override
    public Node getNextSibling()
    {
        return null;
    }

    @Override
    public Node getPreviousSibling()
    {
        return null;
    }

    @Override
    public Node insertBefore(Node newChild, Node refChild) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public Node replaceChild(Node newChild, Node oldChild) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public Node removeChild(Node oldChild) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public Node appendChild(Node newChild) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public boolean hasChildNodes()
    {
        // Derived from getFirstChild, so overriding that one method is enough for this answer to
        // follow.
        return getFirstChild() != null;
    }

    @Override
    public Node cloneNode(boolean deep)
    {
        // Cloning is refused like a change, even though a copy would leave this view untouched.
        throw readOnly();
    }

    /**
     * Does nothing and does not throw, unlike the mutators, so callers may call it freely before
     * reading.
     */
    @Override
    public void normalize()
    {
    }

    @Override
    public boolean isSupported(String feature, String version)
    {
        return false;
    }

    @Override
    public void setPrefix(String prefix) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public boolean hasAttributes()
    {
        return false;
    }

    @Override
    public String getBaseURI()
    {
        return null;
    }

    @Override
    public short compareDocumentPosition(Node other) throws DOMException
    {
        // Throws NOT_SUPPORTED_ERR rather than NO_MODIFICATION_ALLOWED_ERR, because this call only
        // reads; code that sorts nodes into document order through it fails here.
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "compareDocumentPosition");
    }

    @Override
    public void setTextContent(String textContent) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public boolean isSameNode(Node other)
    {
        return this == other;
    }

    @Override
    public String lookupPrefix(String namespaceURI)
    {
        return null;
    }

    @Override
    public boolean isDefaultNamespace(String namespaceURI)
    {
        // True only for a null URI, in line with getNamespaceURI and lookupNamespaceURI always
        // answering null: no namespace is ever in scope.
        return namespaceURI == null;
    }

    @Override
    public String lookupNamespaceURI(String prefix)
    {
        return null;
    }

    @Override
    public boolean isEqualNode(Node arg)
    {
        // Reference identity only, so two distinct views over the same content are never equal; no
        // structural comparison of names, attributes or children is made.
        return this == arg;
    }

    @Override
    public Object getFeature(String feature, String version)
    {
        return null;
    }

    @Override
    public Object setUserData(String key, Object data, UserDataHandler handler)
    {
        // Refused even though user data is not part of the tree, so nothing can be attached and
        // getUserData always answers null.
        throw readOnly();
    }

    @Override
    public Object getUserData(String key)
    {
        return null;
    }

    // Element

    @Override
    public String getTagName()
    {
        // Follows getNodeName, so the tag name changes with a subclass's override of that method.
        return getNodeName();
    }

    @Override
    public String getAttribute(String name)
    {
        // An empty string, not null, as the DOM prescribes for an absent attribute; this agrees
        // with hasAttribute answering false for every name.
        return "";
    }

    @Override
    public void setAttribute(String name, String value) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public void removeAttribute(String name) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public Attr getAttributeNode(String name)
    {
        return null;
    }

    @Override
    public Attr setAttributeNode(Attr newAttr) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public Attr removeAttributeNode(Attr oldAttr) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public NodeList getElementsByTagName(String name)
    {
        // Searching by tag name is not offered; callers must walk children through the node
        // accessors instead.
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "getElementsByTagName");
    }

    @Override
    public String getAttributeNS(String namespaceURI, String localName) throws DOMException
    {
        return "";
    }

    @Override
    public void setAttributeNS(String namespaceURI, String qualifiedName, String value) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public void removeAttributeNS(String namespaceURI, String localName) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public Attr getAttributeNodeNS(String namespaceURI, String localName) throws DOMException
    {
        return null;
    }

    @Override
    public Attr setAttributeNodeNS(Attr newAttr) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public NodeList getElementsByTagNameNS(String namespaceURI, String localName) throws DOMException
    {
        throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "getElementsByTagNameNS");
    }

    @Override
    public boolean hasAttribute(String name)
    {
        return false;
    }

    @Override
    public boolean hasAttributeNS(String namespaceURI, String localName) throws DOMException
    {
        return false;
    }

    @Override
    public TypeInfo getSchemaTypeInfo()
    {
        return null;
    }

    @Override
    public void setIdAttribute(String name, boolean isId) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public void setIdAttributeNode(Attr idAttr, boolean isId) throws DOMException
    {
        throw readOnly();
    }

    // Document

    @Override
    public DocumentType getDoctype()
    {
        return null;
    }

    @Override
    public DOMImplementation getImplementation()
    {
        return null;
    }

    @Override
    public Element getDocumentElement()
    {
        // Only the first child is looked at: if it is an Element it becomes the document element,
        // and if it is text or any other kind the result is null, even when a later child is an
        // element.
        Node first = getFirstChild();
        return first instanceof Element ? (Element) first : null;
    }

    @Override
    public Element createElement(String tagName) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public DocumentFragment createDocumentFragment()
    {
        throw readOnly();
    }

    @Override
    public Text createTextNode(String data)
    {
        throw readOnly();
    }

    @Override
    public Comment createComment(String data)
    {
        throw readOnly();
    }

    @Override
    public CDATASection createCDATASection(String data) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public ProcessingInstruction createProcessingInstruction(String target, String data) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public Attr createAttribute(String name) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public EntityReference createEntityReference(String name) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public Node importNode(Node importedNode, boolean deep) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public Element getElementById(String elementId)
    {
        return null;
    }

    @Override
    public String getInputEncoding()
    {
        return null;
    }

    @Override
    public String getXmlEncoding()
    {
        return null;
    }

    @Override
    public boolean getXmlStandalone()
    {
        return false;
    }

    @Override
    public void setXmlStandalone(boolean xmlStandalone) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public String getXmlVersion()
    {
        // Fixed whatever the source held, and setXmlVersion refuses any change, so every view
        // reports this same version.
        return "1.0";
    }

    @Override
    public void setXmlVersion(String xmlVersion) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public boolean getStrictErrorChecking()
    {
        return false;
    }

    /**
     * Accepted and ignored, unlike setXmlStandalone, so getStrictErrorChecking stays false after
     * any call.
     */
    @Override
    public void setStrictErrorChecking(boolean strictErrorChecking)
    {
    }

    @Override
    public String getDocumentURI()
    {
        return null;
    }

    @Override
    public void setDocumentURI(String documentURI)
    {
        // Refused even though the URI is not part of the tree, so getDocumentURI always stays
        // null.
        throw readOnly();
    }

    @Override
    public Node adoptNode(Node source) throws DOMException
    {
        throw readOnly();
    }

    @Override
    public DOMConfiguration getDomConfig()
    {
        return null;
    }

    /**
     * Like normalize, a no-op that never throws.
     */
    @Override
    public void normalizeDocument()
    {
    }

    @Override
    public Node renameNode(Node n, String namespaceURI, String qualifiedName) throws DOMException
    {
        throw readOnly();
    }
}
