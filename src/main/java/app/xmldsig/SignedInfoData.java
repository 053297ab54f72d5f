package app.xmldsig;

import app.collections.ObjectList;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;

/**
 * The SignedInfo of a signature: canonicalization method, signature method (with an optional
 * HMAC output length) and the references.
 */
public class SignedInfoData
{
    public SignedXmlVerifier verifier;
    public String id;
    public String canonicalizationMethod = C14NTransform.INCLUSIVE;
    public SignatureTransform canonicalizationMethodTransform;
    public String algorithmUri;
    public String hmacLength;
    public ObjectList references = new ObjectList();
    /** The element this SignedInfo was read from; null for one being built. */
    public XmlElement cachedXml;

    public final boolean hasSignature()
    {
        return cachedXml != null;
    }

    /** The transform of the canonicalization method, created on first use. */
    public final SignatureTransform getCanonicalizationMethodObject()
    {
        if (canonicalizationMethodTransform == null)
        {
            canonicalizationMethodTransform = SignatureTransform.create(canonicalizationMethod);
        }
        return canonicalizationMethodTransform;
    }

    public final XmlElement getXml(XmlDocument document)
    {
        if (cachedXml != null)
        {
            return cachedXml;
        }
        XmlElement element = document.createElement("SignedInfo", SignedReference.DSIG_NAMESPACE);
        if (id != null && !id.isEmpty())
        {
            element.setAttribute("Id", id);
        }
        XmlElement canonicalization = document.createElement("CanonicalizationMethod", SignedReference.DSIG_NAMESPACE);
        canonicalization.setAttribute("Algorithm", canonicalizationMethod);
        if (canonicalizationMethodTransform != null)
        {
            for (xml.namespace.writer.XmlNode node : canonicalizationMethodTransform.innerXml)
            {
                canonicalization.appendChild(document.importNode(node, true));
            }
        }
        element.appendChild(canonicalization);
        XmlElement signatureMethod = document.createElement("SignatureMethod", SignedReference.DSIG_NAMESPACE);
        signatureMethod.setAttribute("Algorithm", algorithmUri);
        if (hmacLength != null)
        {
            XmlElement length = document.createElement("HMACOutputLength", SignedReference.DSIG_NAMESPACE);
            length.appendChild(document.createTextNode(hmacLength));
            signatureMethod.appendChild(length);
        }
        element.appendChild(signatureMethod);
        for (int i = 0; i < references.size(); i++)
        {
            element.appendChild(((SignedReference) references.getItem(i)).getXml(document));
        }
        return element;
    }
}
