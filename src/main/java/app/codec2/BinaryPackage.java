package app.codec2;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A package stored as one XML file (flat OPC): each part is a pkg:part element holding either the
 * part's XML (pkg:xmlData) or its bytes in Base64 (pkg:binaryData).
 */
public final class BinaryPackage extends OpcPackageRelationships {
    public static final String PACKAGE_NAMESPACE = "http://schemas.microsoft.com/office/2006/xmlPackage";

    /** An empty package for a writer to fill part by part (flat OPC save, formats 24 to 27). */
    public BinaryPackage() {
    }

    public BinaryPackage(ByteStream2 stream) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        org.w3c.dom.Document xml = factory.newDocumentBuilder().parse(new InputStreamWrapper(stream));
        Transformer serializer = TransformerFactory.newInstance().newTransformer();
        serializer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");
        serializer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        NodeList partElements = xml.getElementsByTagNameNS(PACKAGE_NAMESPACE, "part");
        for (int i = 0; i < partElements.getLength(); i++) {
            Element partElement = (Element) partElements.item(i);
            byte[] data = new byte[0];
            for (Node child = partElement.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (!(child instanceof Element) || !PACKAGE_NAMESPACE.equals(child.getNamespaceURI()))
                    continue;
                if ("binaryData".equals(child.getLocalName())) {
                    data = Base64.getMimeDecoder().decode(child.getTextContent().trim());
                } else if ("xmlData".equals(child.getLocalName())) {
                    Node root = child.getFirstChild();
                    while (root != null && !(root instanceof Element))
                        root = root.getNextSibling();
                    if (root != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        serializer.transform(new DOMSource(root), new StreamResult(out));
                        data = out.toByteArray();
                    }
                }
            }
            PackagePart part = new PackagePart(partElement.getAttributeNS(PACKAGE_NAMESPACE, "name"), partElement.getAttributeNS(PACKAGE_NAMESPACE, "contentType"), new ByteBuffer2(data, true));
            parts.items.put(part.partName, part);
        }
        loadRelationships();
    }

    /**
     * Writes the parts back as one XML file: parts whose content type ends in "xml" as XML, the
     * others in Base64.
     */
    @Override
    public final void parseContent(ByteStream2 output) throws Exception {
        OutputStream out = new DelegatingOutputStream(output);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n<?mso-application progid=\"Word.Document\"?>\r\n");
        xml.append("<pkg:package xmlns:pkg=\"").append(PACKAGE_NAMESPACE).append("\">");
        for (PackagePart part : this.parts) {
            part.source.setPosition(0L);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            ChartXmlWriter.copyToStream(part.source, content);
            xml.append("<pkg:part pkg:name=\"").append(part.partName).append("\" pkg:contentType=\"").append(part.contentType).append("\"");
            if (part.contentType != null && part.contentType.endsWith("xml")) {
                String text = new String(content.toByteArray(), StandardCharsets.UTF_8);
                if (text.startsWith("\uFEFF"))
                    text = text.substring(1);
                if (text.startsWith("<?xml"))
                    text = text.substring(text.indexOf("?>") + 2);
                xml.append("><pkg:xmlData>").append(text.trim()).append("</pkg:xmlData></pkg:part>");
            } else {
                xml.append(" pkg:compression=\"store\"><pkg:binaryData>").append(Base64.getMimeEncoder().encodeToString(content.toByteArray())).append("</pkg:binaryData></pkg:part>");
            }
        }
        xml.append("</pkg:package>");
        out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        out.flush();
    }
}
