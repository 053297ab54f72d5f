package app.xmldsig;

import app.collections.ObjectList;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;

import java.util.Base64;

/**
 * A Signature element: SignedInfo, the signature value, KeyInfo and the Object elements, with the
 * nodes its references may point at.
 */
public class SignatureData
{
    public SignedXmlVerifier verifier;
    public String id;
    public SignedInfoData info;
    public byte[] signatureValue;
    public String signatureValueId;
    public KeyInfoData keyInfo;
    public ObjectList objects = new ObjectList();
    public ReferenceNodeList referencedItems = new ReferenceNodeList();

    public final XmlElement getXml(XmlDocument document)
    {
        XmlElement element = document.createElement("Signature", SignedReference.DSIG_NAMESPACE);
        if (id != null && !id.isEmpty())
        {
            element.setAttribute("Id", id);
        }
        element.appendChild(document.importNode(info.getXml(document), true));
        XmlElement value = document.createElement("SignatureValue", SignedReference.DSIG_NAMESPACE);
        if (signatureValueId != null && !signatureValueId.isEmpty())
        {
            value.setAttribute("Id", signatureValueId);
        }
        if (signatureValue != null)
        {
            value.appendChild(document.createTextNode(Base64.getEncoder().encodeToString(signatureValue)));
        }
        element.appendChild(value);
        if (keyInfo != null)
        {
            element.appendChild(keyInfo.getXml(document));
        }
        for (int i = 0; i < objects.size(); i++)
        {
            element.appendChild(document.importNode(((SignatureObject) objects.getItem(i)).getXml(document), true));
        }
        return element;
    }
}
