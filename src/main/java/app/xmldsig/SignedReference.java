package app.xmldsig;

import xml.namespace.writer.NodeTransformer;
import xml.namespace.writer.NodeTransformerImpl;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * A Reference of SignedInfo: what it points at (URI), the transforms applied to it, the digest
 * method and the digest value.
 */
public class SignedReference
{
    public static final String DSIG_NAMESPACE = "http://www.w3.org/2000/09/xmldsig#";

    public SignedXmlVerifier verifier;
    public String id;
    public String uri;
    public String type;
    public String digestMethod;
    public byte[] digestValue;
    /** The element this reference was read from; cleared when a member changes. */
    public XmlElement cachedXml;
    public TransformChain transformChain = new TransformChain();

    public final TransformChain getTransformChain()
    {
        return transformChain;
    }

    public final XmlElement getXml(XmlDocument document)
    {
        if (cachedXml != null)
        {
            return cachedXml;
        }
        XmlElement element = document.createElement("Reference", DSIG_NAMESPACE);
        if (id != null && !id.isEmpty())
        {
            element.setAttribute("Id", id);
        }
        if (uri != null)
        {
            element.setAttribute("URI", uri);
        }
        if (type != null && !type.isEmpty())
        {
            element.setAttribute("Type", type);
        }
        if (transformChain.size() > 0)
        {
            XmlElement transforms = document.createElement("Transforms", DSIG_NAMESPACE);
            for (int i = 0; i < transformChain.size(); i++)
            {
                transforms.appendChild(transformChain.get(i).getXml(document));
            }
            element.appendChild(transforms);
        }
        XmlElement method = document.createElement("DigestMethod", DSIG_NAMESPACE);
        method.setAttribute("Algorithm", digestMethod);
        element.appendChild(method);
        XmlElement value = document.createElement("DigestValue", DSIG_NAMESPACE);
        value.appendChild(document.createTextNode(Base64.getEncoder().encodeToString(digestValue)));
        element.appendChild(value);
        return element;
    }

    public final void loadXml(XmlElement element)
    {
        id = XmlSignatureUtil.getAttributeValue(element, "Id", DSIG_NAMESPACE);
        uri = XmlSignatureUtil.getAttributeValue(element, "URI", DSIG_NAMESPACE);
        type = XmlSignatureUtil.getAttributeValue(element, "Type", DSIG_NAMESPACE);
        transformChain = new TransformChain();
        XmlElement transforms = element.getChild("Transforms", DSIG_NAMESPACE);
        if (transforms != null)
        {
            for (XmlNode node : transforms.childList)
            {
                if (node instanceof XmlElement && "Transform".equals(node.getLocalName()))
                {
                    SignatureTransform transform = SignatureTransform
                            .create(XmlSignatureUtil.getAttributeValue((XmlElement) node, "Algorithm", DSIG_NAMESPACE));
                    transform.loadInnerXml(node.getChildNodes());
                    transformChain.add(transform);
                }
            }
        }
        XmlElement method = element.getChild("DigestMethod", DSIG_NAMESPACE);
        if (method == null)
        {
            throw new IllegalArgumentException("Malformed element Reference/DigestMethod.");
        }
        digestMethod = XmlSignatureUtil.getAttributeValue(method, "Algorithm", DSIG_NAMESPACE);
        XmlElement value = element.getChild("DigestValue", DSIG_NAMESPACE);
        if (value == null)
        {
            throw new IllegalArgumentException("Malformed element Reference/DigestValue.");
        }
        digestValue = Base64.getDecoder().decode(XmlSignatureUtil.discardWhiteSpaces(value.getInnerText()));
        cachedXml = element;
    }

    /**
     * The digest of what the URI points at after the transforms: "" or "#xpointer(/)" is the whole
     * document, "#id" an element of the document or of referencedItems, anything else an outside
     * resource opened through the verifier's resolver.
     */
    public final byte[] calculateHashValue(XmlDocument document, ReferenceNodeList referencedItems)
    {
        Object data;
        if (uri == null || uri.isEmpty())
        {
            data = document;
        }
        else if (uri.charAt(0) == '#')
        {
            String target = XmlSignatureUtil.normalizeUri(uri);
            if ("xpointer(/)".equals(target))
            {
                data = document;
            }
            else
            {
                XmlElement element = (document == null) ? null : SignedXmlVerifier.getElementById(document, target);
                if (element == null && referencedItems != null)
                {
                    element = referencedItems.findById(target);
                }
                if (element == null)
                {
                    throw new IllegalArgumentException("Malformed reference element.");
                }
                data = element;
            }
        }
        else
        {
            NodeTransformer resolver = (verifier != null && verifier.transformer != null) ? verifier.transformer
                    : new NodeTransformerImpl();
            try (InputStream input = resolver.open(uri, (document == null) ? null : document.baseUri))
            {
                data = input.readAllBytes();
            }
            catch (IOException ex)
            {
                throw new IllegalStateException("The reference " + uri + " could not be read.", ex);
            }
        }
        for (int i = 0; i < transformChain.size(); i++)
        {
            data = transformChain.get(i).transform(data);
        }
        byte[] octets = (data instanceof byte[]) ? (byte[]) data
                : XmlCanonicalizer.canonicalize((XmlNode) data, C14NTransform.INCLUSIVE, null);
        return createDigest(digestMethod).digest(octets);
    }

    /** The platform digest for a digest method URI. */
    public static MessageDigest createDigest(String digestMethod)
    {
        String name;
        if (digestMethod == null || "http://www.w3.org/2000/09/xmldsig#sha1".equals(digestMethod))
        {
            name = "SHA-1";
        }
        else if ("http://www.w3.org/2001/04/xmlenc#sha256".equals(digestMethod))
        {
            name = "SHA-256";
        }
        else if ("http://www.w3.org/2001/04/xmldsig-more#sha384".equals(digestMethod))
        {
            name = "SHA-384";
        }
        else if ("http://www.w3.org/2001/04/xmlenc#sha512".equals(digestMethod))
        {
            name = "SHA-512";
        }
        else
        {
            throw new IllegalArgumentException("Unknown digest method: " + digestMethod);
        }
        try
        {
            return MessageDigest.getInstance(name);
        }
        catch (NoSuchAlgorithmException ex)
        {
            throw new IllegalStateException(ex);
        }
    }
}
