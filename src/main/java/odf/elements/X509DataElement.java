package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

/// <summary>Represents the X509DataType complex type.</summary>
public class X509DataElement extends ElementBase
{
    /// <summary>Represents an abstract X509Data type.</summary>
    public abstract static class X509DataBase extends MemberInfoBase {
    }

    /// <summary>Represents the X509IssuerSerial element.</summary>
    public X509IssuerSerial issuerSerial;
    /// <summary>Represents the X509SKI element.</summary>
    public String skiValue;
    /// <summary>Represents the X509SubjectName element.</summary>
    public String subjectName;
    /// <summary>A Base-64 encoded X.509v3 certificate.</summary>
    public String certificate;
    /// <summary>A Base-64 encoded X.509 Certificate revocation list (CRL).</summary>
    public String crl;

    /// <summary>Initializes a new instance of the X509DataType class.</summary>
    public X509DataElement()
    {
        initialize();
    }

    /// <summary>Initializes a new instance of the X509DataType class using XML data.</summary>
    public X509DataElement(XmlReader metaInfo)
    {
        // No attributes are read and no defaults are set, so every field stays null until its
        // child element is seen.
        readContent(metaInfo);
    }

    /// <summary>Reads the contents from an XML stream.</summary>
    @Override
    public void readContent(XmlReader metaInfo)
    {
        String _nodeName_ = metaInfo.getLocalName();
        // There are no attributes to walk, so emptiness is checked directly on the element.
        if (metaInfo.isEmptyElement()) {
            return;
        }

        // After a skip the reader already stands on the next node, so it is not read again.
        // Node type 15 is an end element, 1 is an element.
        boolean skipped = false;
        while ((skipped && !metaInfo.isEof() || metaInfo.read())
                && (metaInfo.getNodeType() != 15 || !StringUtils.equalsNullSafe(metaInfo.getLocalName(), _nodeName_))) {
            skipped = false;
            if (metaInfo.getNodeType() != 1) {
                continue;
            }
            // Index 0 is a nested element. Indices 1 to 4 hold text content.
            switch (ATTRIBUTES.indexOf(metaInfo.getLocalName())) {
            case 0:
                issuerSerial = new X509IssuerSerial(metaInfo);
                break;
            case 1:
                // The text is read first. Unless the element is empty, further nodes are then read
                // and appended until an end element is reached, so content split across several
                // nodes is joined.
                skiValue = metaInfo.readString();
                if (metaInfo.isEmptyElement()) {

                    // Goes back to the loop condition, which reads the next node.
                    continue;
                }

                while (metaInfo.getNodeType() != 15) {
                    metaInfo.read();
                    skiValue = StringUtils.concatNonNull(skiValue, metaInfo.readString());
                }

                break;
            case 2:
                subjectName = metaInfo.readString();
                if (metaInfo.isEmptyElement()) {

                    continue;
                }

                while (metaInfo.getNodeType() != 15) {
                    metaInfo.read();
                    subjectName = StringUtils.concatNonNull(subjectName, metaInfo.readString());
                }

                break;
            case 3:
                certificate = metaInfo.readString();
                if (metaInfo.isEmptyElement()) {

                    continue;
                }

                while (metaInfo.getNodeType() != 15) {
                    metaInfo.read();
                    certificate = StringUtils.concatNonNull(certificate, metaInfo.readString());
                }

                break;
            case 4:
                crl = metaInfo.readString();
                if (metaInfo.isEmptyElement()) {

                    continue;
                }

                while (metaInfo.getNodeType() != 15) {
                    metaInfo.read();
                    crl = StringUtils.concatNonNull(crl, metaInfo.readString());
                }

                break;
            default:
                metaInfo.skip();
                skipped = true;
                break;
            }
        }
    }

    /// <summary>Writes the contents to the specified XmlWriter stream.</summary>
    @Override
    public void writeContent(String namespaceUri, OoxmlRelationshipWriter pWriter, String tagName)
    {
        pWriter.writeStartElement(namespaceUri, tagName, null);
        // Null fields are omitted. Present children are written in the order X509IssuerSerial,
        // X509SKI, X509SubjectName, X509Certificate, X509CRL.
        if (issuerSerial != null) {
            issuerSerial.writeContent("", pWriter, "X509IssuerSerial");
        }

        if (skiValue != null) {
            String value = skiValue;
            writeStringElement("", pWriter, "X509SKI", value, false);
        }

        if (subjectName != null) {
            String value = subjectName;
            writeStringElement("", pWriter, "X509SubjectName", value, false);
        }

        if (certificate != null) {
            String value = certificate;
            writeStringElement("", pWriter, "X509Certificate", value, false);
        }

        if (crl != null) {
            String value = crl;
            writeStringElement("", pWriter, "X509CRL", value, false);
        }

        pWriter.writeEndElement(false);
    }

    /// <summary>Sets default values of the object.</summary>
    @Override
    public void setDefaults()
    {
    }

    /// <summary>Initializes default values of the object.</summary>
    @Override
    public void initDefaults()
    {
    }

    /// <summary>Initializes object listeners.</summary>
    @Override
    public void initHandlers()
    {
    }

    /// <summary>Provides the attribute names collection.</summary>
    public static final AttributeNames ATTRIBUTES = new AttributeNames("X509IssuerSerial", "X509SKI", "X509SubjectName", "X509Certificate", "X509CRL");
}
