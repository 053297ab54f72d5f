package app.xmldsig;

import xml.namespace.writer.XmlAttribute;
import xml.namespace.writer.XmlElement;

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
}
