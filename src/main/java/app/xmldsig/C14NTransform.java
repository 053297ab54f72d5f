package app.xmldsig;

import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;

/**
 * Canonical XML (inclusive or exclusive, with or without comments); the default is inclusive
 * without comments.
 */
public class C14NTransform extends SignatureTransform
{
    public static final String INCLUSIVE = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
    public static final String INCLUSIVE_WITH_COMMENTS = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315#WithComments";
    public static final String EXCLUSIVE = "http://www.w3.org/2001/10/xml-exc-c14n#";
    public static final String EXCLUSIVE_WITH_COMMENTS = "http://www.w3.org/2001/10/xml-exc-c14n#WithComments";

    public C14NTransform()
    {
        this(INCLUSIVE);
    }

    public C14NTransform(String algorithm)
    {
        super(algorithm);
    }

    public static boolean isCanonicalization(String algorithm)
    {
        return INCLUSIVE.equals(algorithm) || INCLUSIVE_WITH_COMMENTS.equals(algorithm)
                || EXCLUSIVE.equals(algorithm) || EXCLUSIVE_WITH_COMMENTS.equals(algorithm);
    }

    /** The PrefixList of an InclusiveNamespaces parameter, or null. */
    public final String getInclusivePrefixes()
    {
        for (XmlNode node : innerXml)
        {
            if (node instanceof XmlElement && "InclusiveNamespaces".equals(node.getLocalName()))
            {
                return ((XmlElement) node).getAttribute("PrefixList");
            }
        }
        return null;
    }

    @Override
    public Object transform(Object input)
    {
        if (input instanceof byte[])
        {
            return XmlCanonicalizer.canonicalize((byte[]) input, algorithm, getInclusivePrefixes());
        }
        return XmlCanonicalizer.canonicalize((XmlNode) input, algorithm, getInclusivePrefixes());
    }
}
