package app.xmldsig;

import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNode;

import java.util.ArrayList;
import java.util.Base64;

/**
 * The KeyInfo of a signature: the element as read and the DER bytes of its X509Certificate
 * entries.
 */
public class KeyInfoData
{
    public XmlElement element;
    public ArrayList<byte[]> certificates = new ArrayList<byte[]>();

    public final void loadXml(XmlElement keyInfo)
    {
        element = keyInfo;
        certificates.clear();
        collectCertificates(keyInfo);
    }

    private void collectCertificates(XmlNode node)
    {
        for (XmlNode child : node.childList)
        {
            if (child instanceof XmlElement && "X509Certificate".equals(child.getLocalName()))
            {
                certificates.add(Base64.getDecoder().decode(XmlSignatureUtil.discardWhiteSpaces(child.getInnerText())));
            }
            else
            {
                collectCertificates(child);
            }
        }
    }

    public final XmlElement getXml(XmlDocument document)
    {
        if (element != null)
        {
            return (XmlElement) document.importNode(element, true);
        }
        XmlElement keyInfo = document.createElement("KeyInfo", SignedReference.DSIG_NAMESPACE);
        if (!certificates.isEmpty())
        {
            XmlElement data = document.createElement("X509Data", SignedReference.DSIG_NAMESPACE);
            for (byte[] certificate : certificates)
            {
                XmlElement entry = document.createElement("X509Certificate", SignedReference.DSIG_NAMESPACE);
                entry.appendChild(document.createTextNode(Base64.getEncoder().encodeToString(certificate)));
                data.appendChild(entry);
            }
            keyInfo.appendChild(data);
        }
        return keyInfo;
    }
}
