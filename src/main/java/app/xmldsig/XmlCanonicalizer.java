package app.xmldsig;

import xml.namespace.writer.XmlAttribute;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.crypto.OctetStreamData;
import javax.xml.crypto.dom.DOMCryptoContext;
import javax.xml.crypto.dsig.TransformService;
import javax.xml.crypto.dsig.spec.ExcC14NParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Canonical XML of a node of the tree's DOM, computed by the platform's XML signature
 * canonicalizers (inclusive or exclusive, with or without comments). An element keeps the
 * namespace declarations in force at its place in its document.
 */
public final class XmlCanonicalizer
{
    private XmlCanonicalizer()
    {
    }

    /** The prefix bindings in force at node: every xmlns declaration of it and its ancestors. */
    public static Map<String, String> getInScopeNamespaces(XmlNode node)
    {
        ArrayList<XmlElement> path = new ArrayList<XmlElement>();
        for (XmlNode n = node; n != null; n = n.parentNode)
        {
            if (n instanceof XmlElement)
            {
                path.add(0, (XmlElement) n);
            }
        }
        Map<String, String> bindings = new LinkedHashMap<String, String>();
        for (XmlElement element : path)
        {
            for (XmlAttribute attribute : element.attributeList)
            {
                if (XmlNode.XMLNS_NAMESPACE.equals(attribute.getNamespaceURI()))
                {
                    bindings.put(attribute.getPrefix().isEmpty() ? "" : attribute.getLocalName(), attribute.value);
                }
            }
            if (element.getNamespaceURI() != null && !element.getNamespaceURI().equals(bindings.get(element.getPrefix())))
            {
                bindings.put(element.getPrefix(), element.getNamespaceURI());
            }
        }
        return bindings;
    }

    /** Canonicalizes a document or an element of the tree's DOM. */
    public static byte[] canonicalize(XmlNode node, String algorithm, String inclusivePrefixes)
    {
        org.w3c.dom.Document parsed = parse(node.getOuterXml());
        if (node instanceof XmlElement)
        {
            org.w3c.dom.Element root = parsed.getDocumentElement();
            for (Map.Entry<String, String> binding : getInScopeNamespaces(node.parentNode).entrySet())
            {
                String attributeName = binding.getKey().isEmpty() ? "xmlns" : "xmlns:" + binding.getKey();
                if (!root.hasAttribute(attributeName) && binding.getValue() != null)
                {
                    root.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, attributeName, binding.getValue());
                }
            }
        }
        return canonicalize(serialize(parsed), algorithm, inclusivePrefixes);
    }

    /** Canonicalizes XML given as bytes. */
    public static byte[] canonicalize(byte[] xml, String algorithm, String inclusivePrefixes)
    {
        try
        {
            TransformService service = TransformService.getInstance(algorithm, "DOM");
            TransformParameterSpec parameters = null;
            if (inclusivePrefixes != null && algorithm.startsWith("http://www.w3.org/2001/10/xml-exc-c14n#"))
            {
                ArrayList<String> prefixes = new ArrayList<String>();
                for (String prefix : inclusivePrefixes.trim().split("\\s+"))
                {
                    if (!prefix.isEmpty())
                    {
                        prefixes.add(prefix);
                    }
                }
                parameters = new ExcC14NParameterSpec(prefixes);
            }
            service.init(parameters);
            OctetStreamData output = (OctetStreamData) service.transform(
                    new OctetStreamData(new ByteArrayInputStream(xml)), new DOMCryptoContext()
                    {
                    });
            return output.getOctetStream().readAllBytes();
        }
        catch (java.security.GeneralSecurityException | javax.xml.crypto.dsig.TransformException | IOException ex)
        {
            throw new IllegalStateException("The XML could not be canonicalized: " + ex.getMessage(), ex);
        }
    }

    static org.w3c.dom.Document parse(String markup)
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            return factory.newDocumentBuilder().parse(new org.xml.sax.InputSource(new StringReader(markup)));
        }
        catch (Exception ex)
        {
            throw new IllegalStateException("The XML could not be read: " + ex.getMessage(), ex);
        }
    }

    static byte[] serialize(org.w3c.dom.Document document)
    {
        try
        {
            javax.xml.transform.Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            transformer.transform(new DOMSource(document), new StreamResult(bytes));
            return bytes.toByteArray();
        }
        catch (javax.xml.transform.TransformerException ex)
        {
            throw new IllegalStateException("The XML could not be written: " + ex.getMessage(), ex);
        }
    }
}
