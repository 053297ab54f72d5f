package app.xmldsig;

import app.crypto.md5.HashAlgorithmBase;
import xml.namespace.writer.NodeTransformer;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;
import xml.namespace.writer.XmlNodeList;

import java.util.ArrayList;

/**
 * One Transform of an XML signature: it takes a node (document or element) or bytes and gives
 * the node or the bytes the next step works on; the canonical bytes of the last step are hashed.
 */
public abstract class SignatureTransform
{
    public String algorithm;
    public NodeTransformer transformer;
    public boolean isRoot;
    public String baseUri;
    /** The child nodes of the Transform element (its parameters), kept to be written back. */
    public ArrayList<XmlNode> innerXml = new ArrayList<XmlNode>();
    public Object output;

    protected SignatureTransform(String algorithm)
    {
        this.algorithm = algorithm;
    }

    /** The result for input, an XmlNode or a byte array. */
    public abstract Object transform(Object input);

    public final void apply(XmlDocument document)
    {
        output = transform(document);
    }

    /** The output as canonical bytes. */
    public byte[] getOutputBytes()
    {
        return (output instanceof byte[]) ? (byte[]) output
                : XmlCanonicalizer.canonicalize((XmlNode) output, C14NTransform.INCLUSIVE, null);
    }

    public final byte[] computeHash(HashAlgorithmBase hash)
    {
        return hash.hashBytes(getOutputBytes());
    }

    public void loadInnerXml(XmlNodeList nodes)
    {
        innerXml.clear();
        if (nodes != null)
        {
            for (XmlNode node : nodes)
            {
                innerXml.add(node);
            }
        }
    }

    public XmlElement getXml(XmlDocument document)
    {
        XmlElement element = document.createElement("Transform", SignedReference.DSIG_NAMESPACE);
        element.setAttribute("Algorithm", algorithm);
        for (XmlNode node : innerXml)
        {
            element.appendChild(document.importNode(node, true));
        }
        return element;
    }

    /** The transform for an algorithm URI; the canonicalizations and the enveloped-signature transform are known. */
    public static SignatureTransform create(String algorithm)
    {
        if (C14NTransform.isCanonicalization(algorithm))
        {
            return new C14NTransform(algorithm);
        }
        if (EnvelopedSignatureTransform.ALGORITHM.equals(algorithm))
        {
            return new EnvelopedSignatureTransform();
        }
        throw new IllegalArgumentException("Unknown transform algorithm: " + algorithm);
    }
}
