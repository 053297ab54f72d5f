/*
 * Reads and writes a signed signature properties element made of an optional Id attribute and
 * three children: SigningTime text, SigningCertificate parsed into CertIdList, and
 * SignaturePolicyIdentifier parsed into SignaturePolicyElement. readContent takes the attribute
 * first, then walks the children. It hands the two structured children to their reading
 * constructors and skips unknown elements. writeContent emits only the non-null fields, in the
 * fixed order SigningTime, SigningCertificate, SignaturePolicyIdentifier, each with the "xd"
 * prefix.
 */
package odf.elements;

import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import app.text.StringUtils;
import xml.namespace.writer.XmlReader;

public class SignedSignaturePropertiesParser extends ElementBase {
    /**
     * Indexes 0 to 2 are child element names and 3 is the Id attribute. The switches below depend
     * on these positions.
     */
    public static final AttributeNames SIGNATURE_CHILD_NAMES = new AttributeNames("SigningTime", "SigningCertificate", "SignaturePolicyIdentifier", "Id");
    public String id;
    public String signingTime;
    public CertIdList signingCertificate;
    public SignaturePolicyElement signaturePolicy;
    public CertIdList.CertIdListBase certificateFactory;
    public SignaturePolicyElement.SignaturePolicyBase policyFactory;

    public SignedSignaturePropertiesParser() {
        super();
        initialize();
    }

    public SignedSignaturePropertiesParser(XmlReader xmlReader) {
        super();
        // No defaults are set first, so every field stays null unless its attribute or child is
        // present.
        initHandlers();
        readContent(xmlReader);
    }

    @Override
    public void setDefaults() {
    }

    @Override
    public void initDefaults() {
    }

    @Override
    public void initHandlers() {
        certificateFactory = new CertIdList.CertIdListBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.xd_CT_SignedSignaturePropertiesElementData.AddSigningCertificateInternal()";
            }
        };
        policyFactory = new SignaturePolicyElement.SignaturePolicyBase() {
            @Override
            public String getText() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.xd_CT_SignedSignaturePropertiesElementData.AddSignaturePolicyIdentifierInternal()";
            }
        };
    }

    @Override
    public void readContent(XmlReader xmlReader) {
        String nodeText;
        String localName = xmlReader.getLocalName();
        // Id is matched by its local name or, if that fails, by the name resolvePrefixedName
        // returns. xmlns declarations are ignored.
        while (xmlReader.moveToNextAttribute()) {
            nodeText = xmlReader.getAttributeName();
            if ("xmlns".equals(nodeText)) {
                continue;
            }

            boolean processed = false;
            switch (SIGNATURE_CHILD_NAMES.indexOf(xmlReader.getAttributeLocalName())) {
                case 3: {
                    processed = true;
                    id = xmlReader.getAttributeValue();
                    break;
                }
            }

            if (processed) {
                continue;
            }

            switch (SIGNATURE_CHILD_NAMES.indexOf(resolvePrefixedName(xmlReader))) {
                case 3: {
                    id = xmlReader.getAttributeValue();
                    break;
                }
            }
        }

        xmlReader.moveToElement();
        if (xmlReader.isEmptyElement()) {
            return;
        }

        boolean canRead = false;
        while ((canRead && !xmlReader.isFinished()) || xmlReader.moveNext()) {
            canRead = false;
            // 15 = end element, 1 = element
            if (xmlReader.getNodeType() == 15 && StringUtils.equalsNullSafe(xmlReader.getLocalName(), localName)) break;

            if (xmlReader.getNodeType() != 1) continue;

            switch (SIGNATURE_CHILD_NAMES.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    // The text starts with readText. For a non-empty element, the reader then
                    // moves forward repeatedly until it reaches an end-element node, and
                    // concatNonNull appends each further readText result to the text.
                    signingTime = xmlReader.readText();
                    if (xmlReader.isEmptyElement()) {
                        continue;
                    }
                    while (xmlReader.getNodeType() != 15) {
                        xmlReader.moveNext();
                        signingTime = StringUtils.concatNonNull(signingTime, xmlReader.readText());
                    }

                    break;
                }
                case 1: {
                    signingCertificate = new CertIdList(xmlReader);
                    break;
                }
                case 2: {
                    signaturePolicy = new SignaturePolicyElement(xmlReader);
                    break;
                }
                default: {
                    // Unknown children are skipped. canRead makes the next pass check isFinished
                    // instead of calling moveNext, so the node after the skipped element is not
                    // stepped over.
                    xmlReader.skipElement();
                    canRead = true;
                }
            }
        }
    }

    @Override
    public void writeContent(String prefix, OoxmlRelationshipWriter xmlWriter, String localName) {
        xmlWriter.writeStart(prefix, localName, null);
        // Id is written only when set, so input without it is written back without it.
        if (id != null) {
            xmlWriter.writeAttribute("Id", id);
        }

        if (signingTime != null) {
            // SigningTime is written as a simple text element through writeStringElement.
            writeStringElement("xd", xmlWriter, "SigningTime", signingTime, false);
        }

        if (signingCertificate != null) {
            signingCertificate.writeContent("xd", xmlWriter, "SigningCertificate");
        }

        if (signaturePolicy != null) {
            signaturePolicy.writeContent("xd", xmlWriter, "SignaturePolicyIdentifier");
        }

        xmlWriter.writeEnd(false);
    }

    public abstract static class SignaturePropertiesBase extends MemberInfoBase {
    }
}
