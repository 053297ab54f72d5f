package app.xmldsig;

import app.chart2.internal.x509.X509Certificate2;
import app.crypto.md5.AsymmetricKey;
import xml.namespace.writer.NodeTransformer;
import xml.namespace.writer.XmlAttribute;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;

import java.util.Map;

/**
 * Attribute helpers of the XML signature reader.
 */
public final class XmlSignatureUtil
{
    private XmlSignatureUtil()
    {
    }

    /** The attribute's value, taken unqualified first, then in the namespace; null when it is absent. */
    public static String getAttributeValue(XmlElement element, String localName, String namespaceUri)
    {
        String value = element.hasAttribute(localName) ? element.getAttribute(localName) : null;
        if (value == null && element.hasAttribute(localName, namespaceUri))
        {
            value = element.getAttribute(localName, namespaceUri);
        }
        return value;
    }

    /** The form the signature reader uses for getAttributeValue. */
    public static String getIdAttribute(XmlElement element, String localName, String namespaceUri)
    {
        return getAttributeValue(element, localName, namespaceUri);
    }

    /**
     * True when the element carries no attribute but the expected one and the namespace and xml:
     * declarations; the expected attribute itself is optional.
     */
    public static boolean hasAttribute(XmlElement element, String expectedName)
    {
        for (XmlAttribute attribute : element.getAttributes())
        {
            String name = attribute.getName();
            boolean allowed = name.equals("xmlns") || name.startsWith("xmlns:") || name.equals("xml:space")
                    || name.equals("xml:lang") || name.equals("xml:base") || name.equals(expectedName);
            if (!allowed)
            {
                return false;
            }
        }
        return true;
    }

    /** The text with its white space (spaces, tabs, line breaks) taken out, as in a base64 value. */
    public static String discardWhiteSpaces(String text)
    {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            if (!Character.isWhitespace(text.charAt(i)))
            {
                builder.append(text.charAt(i));
            }
        }
        return builder.toString();
    }

    /**
     * The target of a same-document reference URI: "#id" gives id, "#xpointer(id('id'))" gives id,
     * and "#xpointer(/)" stays "xpointer(/)".
     */
    public static String normalizeUri(String uri)
    {
        String target = uri.startsWith("#") ? uri.substring(1) : uri;
        if (target.startsWith("xpointer(id(") && target.endsWith("))"))
        {
            target = target.substring("xpointer(id(".length(), target.length() - 2);
            if (target.length() >= 2 && (target.charAt(0) == '\'' || target.charAt(0) == '"'))
            {
                target = target.substring(1, target.length() - 1);
            }
        }
        return target;
    }

    /** A new document, white space kept, holding a deep copy of element as its root. */
    public static XmlDocument buildDocument(XmlElement element, NodeTransformer resolver, String baseUri)
    {
        XmlDocument document = new XmlDocument(null, null);
        document.preserveWhitespace = true;
        if (baseUri != null)
        {
            document.baseUri = baseUri;
        }
        document.appendChild(document.importNode(element, true));
        return document;
    }

    /** The namespace declarations in force at element (prefix to URI; "" is the default namespace). */
    public static Map<String, String> getNamespaceDeclarations(XmlElement element)
    {
        return XmlCanonicalizer.getInScopeNamespaces(element);
    }

    /** Declares on element every namespace of declarations it does not declare itself. */
    public static void addNamespaceDeclarations(XmlElement element, Map<String, String> declarations)
    {
        if (declarations == null)
        {
            return;
        }
        for (Map.Entry<String, String> declaration : declarations.entrySet())
        {
            String name = declaration.getKey().isEmpty() ? "xmlns" : "xmlns:" + declaration.getKey();
            if (!element.hasAttribute(name))
            {
                element.setAttribute(name, declaration.getValue());
            }
        }
    }

    /** The certificate's public key as a key the signature checkers take; null without a certificate. */
    public static AsymmetricKey getPublicKey(X509Certificate2 certificate)
    {
        if (certificate == null)
        {
            return null;
        }
        return new RsaPlatformKey(null, certificate.certificate.getPublicKey());
    }
}
