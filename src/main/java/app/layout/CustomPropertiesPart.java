/*
 * Holds the XML data binding of a structured document tag: an XPath expression (partName), its
 * prefix declarations (namespace), and either a store item id or a bound custom part. Reading goes
 * loadXmlNodes, then parseXmlNodes, then selectIn. The XML source is either the document's core or
 * extended properties, serialized to XML on the fly, or a part found in stylesList. writeNodes
 * goes the other way: it stores values into a document property or rewrites the bound part's
 * bytes. The host tag decides applicability and supplies the document, so methods that reach the
 * document need host to be set.
 */
package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.PropertyNameMap;
import app.codec2.StringUtil;
import app.codec2.XmlParserFactory;
import app.codec2.XmlWriter;
import app.helpers.Calculations;
import org.w3c.dom.Node;
import java.util.ArrayList;
import java.util.Iterator;

public class CustomPropertiesPart implements Cloneable {
    /**
     * Maps the local element names of core properties to document property names; writeNodes looks
     * up the last XPath step here, so creator becomes Author and description becomes Comments.
     */
    public static PropertyNameMap propertyNames;

    static {
        PropertyNameMap mappings = new PropertyNameMap((char) 0);
        propertyNames = mappings;
        mappings.addEntry("title", "Title", true);
        propertyNames.addEntry("subject", "Subject", true);
        propertyNames.addEntry("creator", "Author", true);
        propertyNames.addEntry("keywords", "Keywords", true);
        propertyNames.addEntry("description", "Comments", true);
        propertyNames.addEntry("category", "Category", true);
        propertyNames.addEntry("contentStatus", "ContentStatus", true);
    }

    /**
     * When set, its label is the part id and takes precedence over xmlMappingId.
     */
    public BinaryPart customPart;
    /**
     * Both strings start empty, and isUndefined treats empty as unset.
     */
    public String partName = "";
    public String namespace = "";

    /**
     * The tag that owns this binding; withHost gives a clone a different host.
     */
    public StructuredDocTag host;

    public String xmlMappingId;

    public CustomPropertiesPart(StructuredDocTag host) {
        this.host = host;
    }

    /**
     * The nodes the mapping's XPath selects in the parsed data. Data that fails to parse yields an
     * empty list.
     */
    public final ArrayList<Node> parseXmlNodes(byte[] data) throws Exception {
        ArrayList<Node> nodes = new ArrayList<>();

        org.w3c.dom.Document xml;
        try {
            ByteBuffer2 buffer = new ByteBuffer2(data, true);
            xml = XmlParserFactory.readDocument(buffer, true);
        } catch (Exception ex) {
            return nodes;
        }
        return selectIn(xml);
    }

    /**
     * The custom part's label wins over xmlMappingId; with neither set the id is the empty string,
     * which equals neither of the fixed GUIDs.
     */
    public String getPartId() {
        if (this.customPart != null) {
            return this.customPart.label;
        } else if (StringUtil.isNonEmpty(this.xmlMappingId)) {
            return this.xmlMappingId;
        }
        return "";
    }

    public static boolean hasPartnerControlsNamespace(ArrayList<Node> nodes) {
        // Only the first node's namespace is checked; writeNodes uses this to choose between
        // writing every selected node and writing only the first.
        return nodes.size() > 0 && "http://schemas.microsoft.com/office/infopath/2007/PartnerControls".equals(nodes.get(0).getNamespaceURI());
    }

    /** Repeating sections and their items (SDT types 14 and 15) bind through w15:dataBinding. */
    public final boolean isW15() {
        return this.host != null && (this.host.getSdtType() == 14 || this.host.getSdtType() == 15);
    }

    /**
     * A fixed GUID that routes reads and writes to the document's core properties instead of a
     * stored XML part.
     */
    public final boolean isCustomPropertiesId() {
        return "{6C3C8BC8-F283-45AE-878A-BAB7291924A1}".equals(getPartId());
    }

    /**
     * A fixed GUID that routes reads and writes to the extended properties, of which only Manager
     * and Company are rebuilt.
     */
    public final boolean isExtendedPartsId() {
        return "{6668398D-A668-4E3E-A5EB-62B293D839F1}".equals(getPartId());
    }

    public final boolean isUndefined() {
        // True only when all four binding sources are empty: no XPath, no namespace declarations,
        // no mapping id and no bound part.
        return !StringUtil.isNonEmpty(this.partName) && !StringUtil.isNonEmpty(this.namespace)
                && !StringUtil.isNonEmpty(this.xmlMappingId) && this.customPart == null;
    }

    public final ArrayList<Node> loadXmlNodes(Document doc) throws Exception {
        ArrayList<Node> nodes = new ArrayList<>();
        // Core properties are written out as XML from the current property values so that the
        // XPath can run over them as if they were a stored part; the revision number becomes text
        // through Integer.toString.
        if (isCustomPropertiesId()) {
            PageEntry properties = doc.customProperties;
            ByteBuffer2 buffer = new ByteBuffer2(0);
            XmlWriter writer = new XmlWriter(buffer, true);
            NodeUtil.writeCoreProperties(writer, properties.getTitle(), properties.getSubject(), properties.getAuthor(),
                    properties.getKeywords(), properties.getComments(), properties.getLastSavedBy(),
                    Integer.toString(properties.getRevisionNumber()), properties.getCreateTime(),
                    properties.getLastSavedTime(), properties.getLastPrinted(), properties.getCategory(),
                    properties.getProperty("ContentStatus").toString(), "", "");
            nodes = parseXmlNodes(buffer.toByteArray());
        } else if (isExtendedPartsId()) {
            PageEntry properties = doc.customProperties;
            ByteBuffer2 buffer = new ByteBuffer2(0);
            XmlWriter writer = new XmlWriter(buffer, true);
            writer.writer.writeDeclaration("\"yes\"");
            writer.startElement("Properties");
            writer.writeAttributeValue("xmlns",
                    "http://schemas.openxmlformats.org/officeDocument/2006/extended-properties");
            writer.writeAttributeValue("xmlns:vt",
                    "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
            writer.writeElement("Manager", properties.getManager());
            String company = properties.getCompany();
            writer.startElement("Company");
            writer.writeText(company);
            writer.endElement(false);
            writer.close();
            nodes = parseXmlNodes(buffer.toByteArray());
        } else if (doc.stylesList.getById(getPartId()) == null) {
            Iterator<BinaryPart> iter = doc.stylesList.iterator();
            while (iter.hasNext()) {
                BinaryPart el = iter.next();
                nodes = parseXmlNodes(el.data);
                if (nodes.size() > 0) {
                    break;
                }
            }
            return nodes;
        } else {
            // A known part id is parsed directly, with no fallback to other parts when the path
            // selects nothing there.
            nodes = parseXmlNodes(doc.stylesList.getById(getPartId()).data);
        }
        return nodes;

    }

    /**
     * The nodes the mapping's XPath (partName) selects in its bound part, with the prefixes that
     * namespace declares ("xmlns:ns0='uri' xmlns:ns1='uri'"). An empty path or part selects
     * nothing.
     */
    public final ArrayList<Node> selectNodes(Document doc) throws Exception {
        ArrayList<Node> selected = new ArrayList<>();
        ArrayList<Node> nodes = loadXmlNodes(doc);
        if (nodes.size() == 0 || !StringUtil.isNonEmpty(this.partName)) {
            return selected;
        }
        Node first = nodes.get(0);
        // A document node, or a node without an owner document, is used as it is; any other node
        // is replaced by its owner document, so the path is evaluated from the root again.
        Node context = first.getNodeType() == Node.DOCUMENT_NODE || first.getOwnerDocument() == null ? first : first.getOwnerDocument();
        return selectIn(context);
    }

    /** The nodes the mapping's XPath (partName) selects from context, with the prefixes the mapping declares. */
    private ArrayList<Node> selectIn(Node context) throws Exception {
        ArrayList<Node> selected = new ArrayList<>();
        if (!StringUtil.isNonEmpty(this.partName)) {
            return selected;
        }
        final java.util.HashMap<String, String> prefixes = new java.util.HashMap<>();
        if (StringUtil.isNonEmpty(this.namespace)) {
            // Each xmlns:prefix='uri' declaration, in single or double quotes, becomes a map
            // entry: "xmlns:ns0='urn:a' xmlns:ns1='urn:b'" gives ns0 to urn:a and ns1 to urn:b. A
            // repeated prefix keeps the later URI.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("xmlns:([^=\\s]+)\\s*=\\s*['\"]([^'\"]*)['\"]").matcher(this.namespace);
            while (m.find()) {
                prefixes.put(m.group(1), m.group(2));
            }
        }
        javax.xml.xpath.XPath path = javax.xml.xpath.XPathFactory.newInstance().newXPath();
        path.setNamespaceContext(new javax.xml.namespace.NamespaceContext() {
            @Override
            public String getNamespaceURI(String prefix) {
                String uri = prefixes.get(prefix);
                // An undeclared prefix maps to NULL_NS_URI rather than null.
                return uri != null ? uri : javax.xml.XMLConstants.NULL_NS_URI;
            }

            @Override
            public String getPrefix(String namespaceURI) {
                // Reverse lookup by scanning the map; if two prefixes share one URI, HashMap order
                // decides which one is returned.
                for (java.util.Map.Entry<String, String> entry : prefixes.entrySet()) {
                    if (entry.getValue().equals(namespaceURI)) {
                        return entry.getKey();
                    }
                }
                return null;
            }

            @Override
            public Iterator<String> getPrefixes(String namespaceURI) {
                ArrayList<String> found = new ArrayList<>();
                String prefix = getPrefix(namespaceURI);
                if (prefix != null) {
                    found.add(prefix);
                }
                return found.iterator();
            }
        });
        // The result must be a node-set; an expression that evaluates to a string or a number
        // makes evaluate throw an XPathExpressionException.
        org.w3c.dom.NodeList list = (org.w3c.dom.NodeList) path.evaluate(this.partName, context, javax.xml.xpath.XPathConstants.NODESET);
        for (int i = 0; i < list.getLength(); i++) {
            selected.add(list.item(i));
        }
        return selected;
    }

    /**
     * A defined mapping whose store item is found nowhere: no bound custom part, no built-in
     * property set, and a mapping id that names no part of the document.
     */
    public final boolean isMissing() {
        return !isUndefined() && this.customPart == null && !isCustomPropertiesId() && !isExtendedPartsId()
                && (!StringUtil.isNonEmpty(this.xmlMappingId) || findCustomPart(this.xmlMappingId) == null);
    }

    /**
     * Object.clone is shallow, so the copy shares customPart and the string fields with this
     * binding; only host differs.
     */
    public final CustomPropertiesPart withHost(StructuredDocTag tag) {
        try {
            CustomPropertiesPart stagPart = (CustomPropertiesPart) clone();
            stagPart.host = tag;
            return stagPart;
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, because the class implements Cloneable.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the host's document is not a Document, and isMissing then treats the
     * mapping as missing; host must be non-null.
     */
    public final BinaryPart findCustomPart(String id) {
        Class<Document> cls = Document.class;
        Document document;
        Document2 node = this.host.getDocument();
        if (!cls.isInstance(node)) {
            document = null;
        } else {
            document = (Document) node;
        }
        if (document != null) {
            return document.stylesList.getById(id);
        } else {
            return null;
        }
    }

    public final boolean isApplicable() {
        // Applies to SDT types 11, 7, 8, 2 and 13 and to combo boxes and drop-down lists, and in
        // each case only when some binding source is set.
        return !isUndefined() && (this.host.getSdtType() == 11 || this.host.getSdtType() == 7
                || this.host.getSdtType() == 8 || this.host.getSdtType() == 2 || this.host.getSdtType() == 13
                || this.host.isComboBox() || this.host.isDropDown());
    }

    public final void writeNodes(ArrayList<String> nodes) throws Exception {
        if (isUndefined()) {
            throw new IllegalStateException("XML mapping is not defined.");
        }

        // Unlike findCustomPart, this casts without a type check, so the host's document must be a
        // Document.
        Document doc = (Document) this.host.getDocument();

        // Property-set bindings write only the first value into one named document property and
        // then return; no XML part is touched.
        if (isCustomPropertiesId() || isExtendedPartsId()) {

            String customDocPropName = null;

            if ((isCustomPropertiesId() || isExtendedPartsId()) && (this.partName != null)) {
                // Core bindings need COREPROPERTIES in the path and extended bindings need
                // PROPERTIES; both tests ignore case through toUpperCase.
                if ((!isCustomPropertiesId())
                        || this.partName.toUpperCase().contains("COREPROPERTIES")) {
                    if ((!isExtendedPartsId())
                            || this.partName.toUpperCase().contains("PROPERTIES")) {
                        // The last step starts after the last '/', or after the last backslash
                        // when there is no '/'. A path with neither leaves the property name null,
                        // so the exception below is thrown.
                        int slashEnd = this.partName.lastIndexOf('/');

                        if (slashEnd < 0) {
                            slashEnd = this.partName.lastIndexOf('\\');
                        }

                        if (slashEnd >= 0) {
                            int bracketStart = this.partName.lastIndexOf('[');

                            int slashStart = slashEnd;

                            // A '[' before the last slash belongs to an earlier step, so the step
                            // then runs to the end of the path; otherwise a trailing predicate is
                            // cut off.
                            if ((bracketStart < 0) || (bracketStart < slashEnd)) {
                                bracketStart = this.partName.length();
                            }

                            String partName = Calculations.substringDiffRange(bracketStart, slashEnd, 1, slashStart + 1, this.partName, slashStart + 1);

                            int startColon = partName.indexOf(':');

                            // The prefix up to the first colon is dropped, so dc:creator becomes
                            // creator.
                            if (startColon >= 0) {
                                partName = partName.substring(startColon + 1);
                            }

                            if (isCustomPropertiesId()) {
                                // A core name must appear in propertyNames (creator gives Author),
                                // and an unknown name leads to the exception. Extended bindings
                                // use the local name itself, such as Company.
                                if (propertyNames.indexOfName(partName) >= 0) {
                                    customDocPropName = propertyNames.nameFor(partName);
                                }
                            } else {
                                customDocPropName = partName;
                            }
                        }
                    }
                }
            }

            if (StringUtil.isNonEmpty(customDocPropName)) {
                // Only the first value is written; an empty nodes list makes get(0) throw
                // IndexOutOfBoundsException.
                doc.customProperties.getProperty(customDocPropName).setValue(nodes.get(0));
            } else {
                throw new IllegalStateException("Cannot find document property.");
            }

            return;
        }
        BinaryPart customPart = doc.stylesList.getById(getPartId());
        if (customPart != null) {
            ArrayList<Node> xmlSourceNodes = parseXmlNodes(customPart.data);
            // The value list needs one entry per node that the XPath selects in the stored part,
            // even when only the first entry is written.
            if (xmlSourceNodes.size() != nodes.size()) {
                throw new IllegalStateException("Incorrect XML nodes count.");
            }
            if (hasPartnerControlsNamespace(xmlSourceNodes)) {
                for (int i = 0; i < xmlSourceNodes.size(); i++) {
                    xmlSourceNodes.get(i).setTextContent(nodes.get(i));
                }
            } else {
                xmlSourceNodes.get(0).setTextContent(nodes.get(0));
            }
            ByteBuffer2 buffer = new ByteBuffer2(0);
            // The whole owner document of the first node is serialized and replaces the part's
            // bytes, which is how the edit is persisted.
            XmlParserFactory.writeNodesTo(xmlSourceNodes.get(0).getOwnerDocument(), buffer);
            customPart.setData(buffer.toByteArray());
        } else {
            throw new IllegalStateException("Custom XML part is not found.");
        }
    }
}
