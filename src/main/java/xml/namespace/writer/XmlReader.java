package xml.namespace.writer;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.XmlException;

import app.io2.ByteStream;
import app.io2.MemoryStream;
import app.io2.TextReader2;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * A forward-only reader over an XML document, one node at a time. Node types: 0 none, 1 element,
 * 2 attribute, 3 text, 4 CDATA, 7 processing instruction, 8 comment, 13 whitespace,
 * 14 significant whitespace, 15 end element. The reader starts before the first node; read()
 * moves to the next one and returns false at the end of the document. An element with no content
 * ({@code <a/>} or {@code <a></a>}) is one node whose isEmptyElement() is true, with no end element.
 * Namespace declarations count as attributes.
 *
 * The engine calls several members under more than one name; each alias says which member it is.
 */
public class XmlReader implements app.text.Callback {

    private static final class Attribute {
        String prefix;
        String localName;
        String name;
        String namespaceUri;
        String value;
    }

    private static final class Node {
        int type;
        int depth;
        String prefix = "";
        String localName = "";
        String name = "";
        String namespaceUri = "";
        String value = "";
        boolean empty;
        List<Attribute> attributes;
        Node parent;
    }

    private final List<Node> nodes = new ArrayList<Node>();
    private int index = -1;
    private int attributeIndex = -1;
    private boolean closed;
    // The bindings in force before the document's own declarations; null when the parser resolves
    // the prefixes itself.
    private XmlNamespaceManager context;

    public XmlReader(String xml) {
        if (xml == null)
            throw new ArgumentNullException("input");
        parse(new InputSource(new StringReader(xml)));
    }

    public XmlReader(TextReader2 input) {
        this(readAll(input));
    }

    public XmlReader(InputStream input) {
        if (input == null)
            throw new ArgumentNullException("input");
        parse(new InputSource(input));
    }

    public XmlReader(ByteStream input) {
        this(new ByteArrayInputStream(bytesOf(input)));
    }

    /** A reader over the stream in the given encoding; null leaves it to the document's declaration. */
    public XmlReader(ByteStream input, java.nio.charset.Charset encoding) {
        InputSource source = new InputSource(new ByteArrayInputStream(bytesOf(input)));
        if (encoding != null)
            source.setEncoding(encoding.name());
        parse(source);
    }

    /**
     * A reader whose prefixes resolve through the document's declarations and then through the
     * namespace manager of the context (a {@link ListInstance}), so that a part may use prefixes it
     * does not declare.
     */
    public static XmlReader create(TextReader2 input, Object settings, Object context) {
        XmlNamespaceManager manager = context instanceof ListInstance ? ((ListInstance) context).namespaceManager : null;
        return manager == null ? new XmlReader(input) : new XmlReader(readAll(input), manager);
    }

    private XmlReader(String xml, XmlNamespaceManager context) {
        this.context = context;
        parse(new InputSource(new StringReader(xml)));
    }

    public static XmlReader create(TextReader2 input) {
        return new XmlReader(input);
    }

    public static XmlReader create(ByteStream input) {
        return new XmlReader(input);
    }

    private static String readAll(TextReader2 input) {
        if (input == null)
            throw new ArgumentNullException("input");
        return input.readToEnd();
    }

    private static byte[] bytesOf(ByteStream input) {
        if (input == null)
            throw new ArgumentNullException("input");
        MemoryStream copy = new MemoryStream();
        input.copyTo(copy);
        return copy.toArray();
    }

    // Reads the whole document into the node list.
    private void parse(InputSource source) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(context == null);
            factory.setValidating(false);
            if (context == null)
                trySetFeature(factory, "http://xml.org/sax/features/namespace-prefixes", true);
            trySetFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            SAXParser parser = factory.newSAXParser();
            Builder builder = new Builder();
            try {
                parser.setProperty("http://xml.org/sax/properties/lexical-handler", builder);
            } catch (SAXException ignored) {
                // Without lexical events, comments are dropped and CDATA reads as text.
            }
            parser.parse(source, builder);
            builder.flushText();
        } catch (SAXException e) {
            throw new XmlException(e.getMessage(), e);
        } catch (java.io.IOException e) {
            throw new XmlException(e.getMessage(), e);
        } catch (javax.xml.parsers.ParserConfigurationException e) {
            throw new XmlException(e.getMessage(), e);
        }
    }

    private static void trySetFeature(SAXParserFactory factory, String feature, boolean value) {
        try {
            factory.setFeature(feature, value);
        } catch (Exception ignored) {
            // A parser without the feature keeps its default.
        }
    }

    private final class Builder extends DefaultHandler2 {
        private final StringBuilder text = new StringBuilder();
        private boolean inCdata;
        private int depth;
        private int preserveDepth = -1;
        private Node open;
        private final List<Node> elements = new ArrayList<Node>();

        void flushText() {
            if (text.length() == 0)
                return;
            Node node = new Node();
            node.depth = depth;
            node.value = text.toString();
            if (inCdata)
                node.type = 4;
            else if (node.value.trim().isEmpty())
                node.type = preserveDepth >= 0 ? 14 : 13;
            else
                node.type = 3;
            add(node);
            text.setLength(0);
        }

        private void add(Node node) {
            open = null;
            node.parent = elements.isEmpty() ? null : elements.get(elements.size() - 1);
            nodes.add(node);
        }

        @Override
        public org.xml.sax.InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }

        @Override
        public org.xml.sax.InputSource resolveEntity(String name, String publicId, String baseURI, String systemId) {
            return new InputSource(new StringReader(""));
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            flushText();
            Node node = new Node();
            node.type = 1;
            node.depth = depth;
            node.name = qName;
            node.localName = localName == null || localName.isEmpty() ? localPart(qName) : localName;
            node.prefix = prefixPart(qName);
            node.namespaceUri = uri == null ? "" : uri;
            node.attributes = new ArrayList<Attribute>();
            for (int i = 0; i < attributes.getLength(); i++) {
                Attribute attribute = new Attribute();
                attribute.name = attributes.getQName(i);
                String local = attributes.getLocalName(i);
                attribute.localName = local == null || local.isEmpty() ? localPart(attribute.name) : local;
                attribute.prefix = prefixPart(attribute.name);
                String attributeUri = attributes.getURI(i);
                attribute.namespaceUri = attributeUri == null ? "" : attributeUri;
                attribute.value = attributes.getValue(i);
                node.attributes.add(attribute);
                if (attribute.name.equals("xml:space") && preserveDepth < 0 && "preserve".equals(attribute.value))
                    preserveDepth = depth;
            }
            add(node);
            if (context != null)
                resolveNamespaces(node);
            elements.add(node);
            open = node;
            depth++;
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            boolean hadContent = text.length() > 0;
            flushText();
            depth--;
            Node start = elements.remove(elements.size() - 1);
            if (preserveDepth == depth)
                preserveDepth = -1;
            Node last = nodes.get(nodes.size() - 1);
            if (!hadContent && open != null && last == open) {
                last.empty = true;
                open = null;
                return;
            }
            Node node = new Node();
            node.type = 15;
            node.depth = depth;
            node.name = qName;
            node.localName = localName == null || localName.isEmpty() ? localPart(qName) : localName;
            node.prefix = prefixPart(qName);
            node.namespaceUri = context != null ? start.namespaceUri : uri == null ? "" : uri;
            add(node);
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }

        @Override
        public void ignorableWhitespace(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }

        @Override
        public void processingInstruction(String target, String data) {
            flushText();
            Node node = new Node();
            node.type = 7;
            node.depth = depth;
            node.name = target;
            node.localName = target;
            node.value = data == null ? "" : data;
            add(node);
        }

        @Override
        public void comment(char[] ch, int start, int length) {
            flushText();
            Node node = new Node();
            node.type = 8;
            node.depth = depth;
            node.value = new String(ch, start, length);
            add(node);
        }

        @Override
        public void startCDATA() {
            flushText();
            inCdata = true;
        }

        @Override
        public void endCDATA() {
            flushText();
            inCdata = false;
        }
    }

    // Without a namespace-aware parser: the URIs of the element and its attributes from the
    // declarations in scope, then from the context.
    private void resolveNamespaces(Node element) {
        element.namespaceUri = resolveOrThrow(element, element.prefix);
        for (Attribute attribute : element.attributes) {
            if (attribute.prefix.isEmpty() || attribute.prefix.equals("xmlns"))
                attribute.namespaceUri = "";
            else
                attribute.namespaceUri = resolveOrThrow(element, attribute.prefix);
        }
    }

    private String resolveOrThrow(Node element, String prefix) {
        String uri = resolve(element, prefix);
        if (uri == null)
            throw new XmlException("'" + prefix + "' is an undeclared prefix.");
        return uri;
    }

    // The namespace of the prefix at the element: its declaration in scope, else the context's
    // binding; "" for an unbound empty prefix, null for another unbound prefix.
    private String resolve(Node element, String prefix) {
        if (prefix.equals("xml"))
            return "http://www.w3.org/XML/1998/namespace";
        if (prefix.equals("xmlns"))
            return "http://www.w3.org/2000/xmlns/";
        String uri = findDeclaration(element, prefix);
        if (uri == null && context != null)
            uri = context.lookupNamespace(prefix);
        return uri == null && prefix.isEmpty() ? "" : uri;
    }

    private static String findDeclaration(Node element, String prefix) {
        String declaration = prefix.isEmpty() ? "xmlns" : "xmlns:" + prefix;
        for (Node node = element; node != null; node = node.parent)
            for (Attribute attribute : node.attributes)
                if (attribute.name.equals(declaration))
                    return attribute.value;
        return null;
    }

    private static String localPart(String qName) {
        int colon = qName.indexOf(':');
        return colon < 0 ? qName : qName.substring(colon + 1);
    }

    private static String prefixPart(String qName) {
        int colon = qName.indexOf(':');
        return colon < 0 ? "" : qName.substring(0, colon);
    }

    private Node current() {
        return index >= 0 && index < nodes.size() ? nodes.get(index) : null;
    }

    private Attribute currentAttribute() {
        Node node = current();
        return node != null && attributeIndex >= 0 ? node.attributes.get(attributeIndex) : null;
    }

    // ---- moving

    /** Moves to the next node; false at the end of the document. */
    public boolean read() {
        if (closed)
            return false;
        attributeIndex = -1;
        if (index < nodes.size())
            index++;
        return index < nodes.size();
    }

    /** read() */
    public boolean hasNext() {
        return read();
    }

    /** read() */
    public boolean hasMore() {
        return read();
    }

    /** read() */
    public boolean moveNext() {
        return read();
    }

    /** read() */
    public boolean advance() {
        return read();
    }

    /** read() */
    public boolean next() {
        return read();
    }

    /** read() */
    public boolean hasMoreNodes() {
        return read();
    }

    /** read() */
    public boolean hasMoreContent() {
        return read();
    }

    /** read() */
    public boolean hasNextNode() {
        return read();
    }

    /** read() */
    public boolean readNext() {
        return read();
    }

    /** read() */
    public boolean moveToNext() {
        return read();
    }

    /** read() */
    public boolean nextNode() {
        return read();
    }

    /** read() */
    public boolean hasNextChild() {
        return read();
    }

    /** read() */
    public boolean hasMoreChildren() {
        return read();
    }

    /** read() */
    public boolean hasNextContent() {
        return read();
    }

    /** read() */
    public boolean hasChildren() {
        return read();
    }

    /** Whether the reader has passed the last node. */
    public boolean isEof() {
        return closed || index >= nodes.size();
    }

    /** isEof() */
    public boolean hasMoreAttributes() {
        return isEof();
    }

    /** isEof() */
    public boolean isEOF() {
        return isEof();
    }

    /** isEof() */
    public boolean isAtEnd() {
        return isEof();
    }

    /** isEof() */
    public boolean atEnd() {
        return isEof();
    }

    /** isEof() */
    public boolean isDone() {
        return isEof();
    }

    /** isEof() */
    public boolean isEnd() {
        return isEof();
    }

    /** isEof() */
    public boolean isConsumed() {
        return isEof();
    }

    /** isEof() */
    public boolean needsAdvance() {
        return isEof();
    }

    /** isEof() */
    public boolean needsRead() {
        return isEof();
    }

    /** isEof() */
    public boolean isEndOfElement() {
        return isEof();
    }

    /** isEof() */
    public boolean isFinished() {
        return isEof();
    }

    /** isEof() */
    public boolean isComplete() {
        return isEof();
    }

    /** isEof() */
    public boolean isElementEnd() {
        return isEof();
    }

    /** isEof() */
    public boolean isChildEnd() {
        return isEof();
    }

    /** isEof() */
    public boolean isAtElementEnd() {
        return isEof();
    }

    /** isEof() */
    public boolean isContentEnd() {
        return isEof();
    }

    /**
     * Skips the current node with all its content: from an element to the node after its end
     * element, from an attribute likewise for the element that holds it, else to the next node.
     */
    public void skip() {
        if (attributeIndex >= 0)
            attributeIndex = -1;
        Node node = current();
        if (node != null && node.type == 1 && !node.empty) {
            int depth = node.depth;
            while (read()) {
                Node inner = current();
                if (inner.type == 15 && inner.depth == depth)
                    break;
            }
        }
        read();
    }

    /** skip() */
    public void skipElement() {
        skip();
    }

    /** skip() */
    public void skipNode() {
        skip();
    }

    /** skip() */
    public void skipCurrent() {
        skip();
    }

    /**
     * Moves past processing instructions, comments and whitespace to the next content node (an
     * element, end element or text) and returns its type; 0 at the end of the document.
     */
    public int moveToContent() {
        if (attributeIndex >= 0)
            attributeIndex = -1;
        if (index < 0)
            read();
        while (!isEof()) {
            int type = current().type;
            if (type != 7 && type != 8 && type != 13 && type != 14)
                return type;
            read();
        }
        return 0;
    }

    /** moveToContent() */
    public int skipToContent() {
        return moveToContent();
    }

    /** moveToContent() */
    public int moveToElementContent() {
        return moveToContent();
    }

    /** Whether, after moveToContent(), the reader stands on an element. */
    public boolean isStartElement() {
        return moveToContent() == 1;
    }

    // ---- attributes

    public int getAttributeCount() {
        Node node = current();
        return node != null && node.attributes != null ? node.attributes.size() : 0;
    }

    /** Moves from the element to its first attribute, or from an attribute to the next one. */
    public boolean moveToNextAttribute() {
        Node node = current();
        if (node == null || node.attributes == null || attributeIndex + 1 >= node.attributes.size())
            return false;
        attributeIndex++;
        return true;
    }

    /** moveToNextAttribute() */
    public boolean hasNextAttribute() {
        return moveToNextAttribute();
    }

    /** moveToNextAttribute() */
    public boolean nextAttribute() {
        return moveToNextAttribute();
    }

    /** moveToNextAttribute() */
    public boolean moveNextAttribute() {
        return moveToNextAttribute();
    }

    public boolean moveToFirstAttribute() {
        if (getAttributeCount() == 0)
            return false;
        attributeIndex = 0;
        return true;
    }

    /** Moves to the attribute with the given qualified name. */
    public boolean moveToAttribute(String name) {
        Node node = current();
        if (node == null || node.attributes == null)
            return false;
        for (int i = 0; i < node.attributes.size(); i++) {
            if (node.attributes.get(i).name.equals(name)) {
                attributeIndex = i;
                return true;
            }
        }
        return false;
    }

    /** The value of the attribute with the given qualified name, or null. */
    public String getAttribute(String name) {
        Node node = current();
        if (node == null || node.attributes == null)
            return null;
        for (Attribute attribute : node.attributes)
            if (attribute.name.equals(name))
                return attribute.value;
        return null;
    }

    /** The value of the attribute with the given local name and namespace URI, or null. */
    public String getAttribute(String localName, String namespaceUri) {
        Node node = current();
        if (node == null || node.attributes == null)
            return null;
        for (Attribute attribute : node.attributes)
            if (attribute.localName.equals(localName) && attribute.namespaceUri.equals(namespaceUri == null ? "" : namespaceUri))
                return attribute.value;
        return null;
    }

    /** getAttribute(name) */
    public String getAttributeValue(String name) {
        return getAttribute(name);
    }

    /** Moves from an attribute back to its element; false when not on an attribute. */
    public boolean moveToElement() {
        if (attributeIndex < 0)
            return false;
        attributeIndex = -1;
        return true;
    }

    /** moveToElement() */
    public boolean finishStartTag() {
        return moveToElement();
    }

    /** moveToElement() */
    public boolean finishAttributes() {
        return moveToElement();
    }

    /** moveToElement() */
    public boolean endAttributes() {
        return moveToElement();
    }

    /** moveToElement() */
    public boolean finishStartElement() {
        return moveToElement();
    }

    /** moveToElement() */
    public boolean readStartTagEnd() {
        return moveToElement();
    }

    // ---- the current node

    public int getNodeType() {
        if (currentAttribute() != null)
            return 2;
        Node node = current();
        return node == null ? 0 : node.type;
    }

    /** getNodeType() */
    public int nodeType() {
        return getNodeType();
    }

    /** getNodeType() */
    public int getEventType() {
        return getNodeType();
    }

    /** getDepth() */
    public int position() {
        return getDepth();
    }

    public int getDepth() {
        Node node = current();
        if (node == null)
            return 0;
        return attributeIndex >= 0 ? node.depth + 1 : node.depth;
    }

    /** The local name of the current element, end element, attribute or instruction. */
    public String getLocalName() {
        Attribute attribute = currentAttribute();
        if (attribute != null)
            return attribute.localName;
        Node node = current();
        return node == null ? "" : node.localName;
    }

    /** getLocalName() */
    public String currentNode() {
        return getLocalName();
    }

    /** getLocalName() */
    public String localName() {
        return getLocalName();
    }

    /** getLocalName() */
    public String getElementName() {
        return getLocalName();
    }

    /** getLocalName() */
    public String elementName() {
        return getLocalName();
    }

    /** getLocalName() */
    public String getAttributeLocalName() {
        return getLocalName();
    }

    /** getLocalName() */
    public String attributeLocalName() {
        return getLocalName();
    }

    /** The qualified name (prefix:local) of the current node. */
    public String getName() {
        Attribute attribute = currentAttribute();
        if (attribute != null)
            return attribute.name;
        Node node = current();
        return node == null ? "" : node.name;
    }

    /** getName() */
    public String name() {
        return getName();
    }

    /** getName() */
    public String getQualifiedName() {
        return getName();
    }

    /** getName() */
    public String currentName() {
        return getName();
    }

    /** getName() */
    public String readName() {
        return getName();
    }

    /** getName() */
    public String getAttributeName() {
        return getName();
    }

    /** getName() */
    public String attributeName() {
        return getName();
    }

    /** getName() */
    public String getAttributeQName() {
        return getName();
    }

    /** getName() */
    public String getAttributeQualifiedName() {
        return getName();
    }

    /** getName() */
    public String getAttributeFullName() {
        return getName();
    }

    public String getPrefix() {
        Attribute attribute = currentAttribute();
        if (attribute != null)
            return attribute.prefix;
        Node node = current();
        return node == null ? "" : node.prefix;
    }

    /** getPrefix() */
    public String getAttributePrefix() {
        return getPrefix();
    }

    /** getPrefix() */
    public String attributePrefix() {
        return getPrefix();
    }

    /** getNamespaceURI */
    public String getNamespaceUri() {
        return getNamespaceURI();
    }

    public String getNamespaceURI() {
        Attribute attribute = currentAttribute();
        if (attribute != null)
            return attribute.namespaceUri;
        Node node = current();
        return node == null ? "" : node.namespaceUri;
    }

    /** getNamespaceURI */
    public String getNamespace() {
        return getNamespaceURI();
    }

    /** getNamespaceURI */
    public String namespaceUri() {
        return getNamespaceURI();
    }

    /**
     * The namespace URI the prefix stands for at the current node ("" for the default namespace),
     * from the declarations of the element and its ancestors; null when none declares it.
     */
    public String lookupNamespace(String prefix) {
        Node node = current();
        if (node != null && node.type != 1)
            node = node.parent;
        return resolve(node, prefix == null ? "" : prefix);
    }

    /**
     * The markup of the current element with all its content, with the declarations of the
     * namespaces it uses from its ancestors added to its start tag; the reader moves to the node
     * after the element. On an attribute, the attribute as name="value", the reader staying on it.
     * On any other node, "" and the reader moves to the next node.
     */
    public String readOuterXml() {
        Attribute attribute = currentAttribute();
        if (attribute != null)
            return attribute.name + "=\"" + escape(attribute.value, true) + "\"";
        Node node = current();
        if (node == null || node.type != 1) {
            read();
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int start = index;
        int end = start;
        if (!node.empty)
            while (end + 1 < nodes.size() && !(nodes.get(end + 1).type == 15 && nodes.get(end + 1).depth == node.depth))
                end++;
        java.util.Set<String> prefixes = new java.util.LinkedHashSet<String>();
        for (int i = start; i <= end; i++) {
            Node inner = nodes.get(i);
            if (inner.type != 1)
                continue;
            prefixes.add(inner.prefix);
            for (Attribute a : inner.attributes)
                if (!a.prefix.isEmpty() && !a.prefix.equals("xmlns") && !a.prefix.equals("xml"))
                    prefixes.add(a.prefix);
        }
        for (int i = start; i <= end; i++) {
            Node inner = nodes.get(i);
            switch (inner.type) {
                case 1:
                    sb.append('<').append(inner.name);
                    for (Attribute a : inner.attributes)
                        sb.append(' ').append(a.name).append("=\"").append(escape(a.value, true)).append('"');
                    if (i == start)
                        for (String prefix : prefixes) {
                            String declaration = prefix.isEmpty() ? "xmlns" : "xmlns:" + prefix;
                            boolean declared = false;
                            for (Attribute a : inner.attributes)
                                declared |= a.name.equals(declaration);
                            String uri = declared ? null : resolve(inner.parent, prefix);
                            if (uri != null && !(prefix.isEmpty() && uri.isEmpty()))
                                sb.append(' ').append(declaration).append("=\"").append(escape(uri, true)).append('"');
                        }
                    sb.append(inner.empty ? " />" : ">");
                    break;
                case 15:
                    sb.append("</").append(inner.name).append('>');
                    break;
                case 4:
                    sb.append("<![CDATA[").append(inner.value).append("]]>");
                    break;
                case 7:
                    sb.append("<?").append(inner.name).append(' ').append(inner.value).append("?>");
                    break;
                case 8:
                    sb.append("<!--").append(inner.value).append("-->");
                    break;
                default:
                    sb.append(escape(inner.value, false));
                    break;
            }
        }
        if (!node.empty)
            sb.append("</").append(node.name).append('>');
        skip();
        return sb.toString();
    }

    private static String escape(String text, boolean attribute) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append(attribute ? "&quot;" : "\""); break;
                case '\r': sb.append("&#xD;"); break;
                case '\n': sb.append(attribute ? "&#xA;" : "\n"); break;
                case '\t': sb.append(attribute ? "&#x9;" : "\t"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    /** The number of nodes directly inside the current element; 0 on any other node. */
    public int childCount() {
        Node node = current();
        if (node == null || node.type != 1 || node.empty)
            return 0;
        int count = 0;
        for (int i = index + 1; i < nodes.size() && nodes.get(i).depth > node.depth; i++)
            if (nodes.get(i).depth == node.depth + 1 && nodes.get(i).type != 15)
                count++;
        return count;
    }

    /** Whether the current element has attributes. */
    public boolean hasAttributes() {
        return getAttributeCount() > 0;
    }

    /** moveToContent() */
    public int moveToNextElement() {
        return moveToContent();
    }

    /** moveToContent() */
    public int begin() {
        return moveToContent();
    }

    /** moveToContent() */
    public int finish() {
        return moveToContent();
    }

    /** Moves to the node at the given position in document order (0 is the first node). */
    public void seek(int position) {
        attributeIndex = -1;
        index = Math.max(-1, Math.min(position, nodes.size()));
    }

    /** seek(position) */
    public void setPosition(int position) {
        seek(position);
    }

    /** Whether, after moveToContent(), the reader stands on an element of the given local name and namespace URI. */
    public boolean isElement(String localName, String namespaceUri) {
        return moveToContent() == 1 && getLocalName().equals(localName) && getNamespaceURI().equals(namespaceUri);
    }

    /** The state of the reader: 0 before the first node, 1 on a node, 3 at the end, 4 closed. */
    public int getReadState() {
        if (closed)
            return 4;
        if (index < 0)
            return 0;
        return index < nodes.size() ? 1 : 3;
    }

    /** The text of a text, whitespace, comment or instruction node, or the attribute value; "" for elements. */
    public String getValue() {
        Attribute attribute = currentAttribute();
        if (attribute != null)
            return attribute.value;
        Node node = current();
        return node == null ? "" : node.value;
    }

    /** getValue() */
    public String value() {
        return getValue();
    }

    /** getValue() */
    public String getAttributeValue() {
        return getValue();
    }

    /** getValue() */
    public String attributeValue() {
        return getValue();
    }

    /** getValue() */
    public String readValue() {
        return getValue();
    }

    /** getValue() */
    public String getText() {
        return getValue();
    }

    public boolean hasValue() {
        int type = getNodeType();
        return type == 2 || type == 3 || type == 4 || type == 7 || type == 8 || type == 13 || type == 14;
    }

    /** Whether the element, or the element holding the current attribute, has no content. */
    public boolean isEmptyElement() {
        Node node = current();
        return node != null && node.type == 1 && node.empty;
    }

    /** isEmptyElement() */
    public boolean isEmpty() {
        return isEmptyElement();
    }

    /** isEmptyElement() */
    public boolean isEndElement() {
        return isEmptyElement();
    }

    /**
     * Reads the text content at the reader: on an element, moves into it and joins the text,
     * CDATA and whitespace nodes up to the next markup; on text, joins from there. Returns "" for
     * an empty element, which it leaves the reader on. On an attribute it returns the attribute's
     * value and stays on it, so an attribute loop goes on with the next one.
     */
    public String readString() {
        Attribute attribute = currentAttribute();
        if (attribute != null)
            return attribute.value;
        Node node = current();
        if (node == null)
            return "";
        if (node.type == 1) {
            if (node.empty)
                return "";
            read();
        }
        StringBuilder sb = new StringBuilder();
        while (!isEof()) {
            int type = current().type;
            if (type != 3 && type != 4 && type != 13 && type != 14)
                break;
            sb.append(current().value);
            read();
        }
        return sb.toString();
    }

    /** readString() */
    public String readText() {
        return readString();
    }

    public void close() {
        closed = true;
        attributeIndex = -1;
    }

    @Override
    public void dispose() {
        close();
    }
}
