package app.xmldsig;

import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;

import java.util.ArrayList;

/**
 * The enveloped-signature transform: a copy of the input without its Signature elements.
 */
public class EnvelopedSignatureTransform extends SignatureTransform
{
    public static final String ALGORITHM = "http://www.w3.org/2000/09/xmldsig#enveloped-signature";

    public EnvelopedSignatureTransform()
    {
        super(ALGORITHM);
    }

    @Override
    public Object transform(Object input)
    {
        if (!(input instanceof XmlNode))
        {
            throw new IllegalArgumentException("The enveloped-signature transform needs an XML node.");
        }
        XmlNode copy = ((XmlNode) input).cloneNode(true);
        ArrayList<XmlElement> signatures = new ArrayList<XmlElement>();
        collectSignatures(copy, signatures);
        for (XmlElement signature : signatures)
        {
            signature.parentNode.removeChild(signature);
        }
        return copy;
    }

    private static void collectSignatures(XmlNode node, ArrayList<XmlElement> out)
    {
        for (XmlNode child : node.childList)
        {
            if (child instanceof XmlElement && "Signature".equals(child.getLocalName())
                    && SignedReference.DSIG_NAMESPACE.equals(child.getNamespaceURI()))
            {
                out.add((XmlElement) child);
            }
            else
            {
                collectSignatures(child, out);
            }
        }
    }
}
