/*
 * Parses DER-encoded PKCS #7 structures held as CompactIntBytes trees. parseSigners checks the
 * outer ContentInfo, accepts only the signedData type and hands its [0] content to SignedData.
 * SignedData reads the signer entries, optional digest algorithms and an inner
 * EncapsulatedContent, then renames a recognised hash OID to a short name. EncryptedData and
 * AlgorithmIdentifier read and rebuild the encrypted-content layout on their own. Structural
 * problems throw ArgumentException, while a missing digest algorithm or an unsupported content
 * type throws CryptographicException.
 */
package security.cms;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.CryptographicException;

import app.collections.ObjectList;
import app.office.util.CodecUtils;
import app.office.util.CompactIntBytes;
import app.registry.AttributeNames;
import app.text.StringUtils;
import app.text.SystemArray;

public final class Pkcs7Parser
{

    /**
     * Order matters: SignedData maps a matching OID's position, 0 to 5, to SHA1, MD2, MD5, SHA256,
     * SHA384 and SHA512 in turn.
     */
    public static final AttributeNames hashAlgorithmOids = new AttributeNames(
            "1.3.14.3.2.26",
            "1.2.840.113549.2.2",
            "1.2.840.113549.2.5",
            "2.16.840.1.101.3.4.2.1",
            "2.16.840.1.101.3.4.2.2",
            "2.16.840.1.101.3.4.2.3");

    public static class SignedData
    {
        public SignerInfoCollection signerInfos;
        public EncapsulatedContent encapsulated;
        public ObjectList digestAlgorithms;

        /**
         * content is the [0] wrapper passed in by parseSigners. Its first child must be a SEQUENCE
         * of at least four elements: the first is the INTEGER version and the third is the content
         * info.
         */
        public SignedData(CompactIntBytes content) {
            if (content.childAt(0).tag != 0x30 || content.childAt(0).childCount() < 4)
                throw new ArgumentException("Invalid SignedData");
            if (content.childAt(0).childAt(0).tag != 2)
                throw new ArgumentException("Invalid version");
            byte version = content.childAt(0).childAt(0).content()[0];
            CompactIntBytes encap = content.childAt(0).childAt(2);
            if (encap.tag != 0x30 || encap.childCount() < 1 || encap.childCount() > 2)
                throw new ArgumentException("Invalid ASN1");
            if (encap.childAt(0).tag != 0x06)
                throw new ArgumentException("Invalid contentType");
            String contentType = CodecUtils.decodeObjectIdentifier(encap.childAt(0));
            CompactIntBytes cnt = null;
            if (encap.childCount() > 1)
            {
                if ((encap.childAt(1).tag & 255) != 0xA0)
                    throw new ArgumentException("Invalid content");
                cnt = encap.childAt(1);
            }
            signerInfos = new SignerInfoCollection();
            int crl_offset = 0;
            // Tags above 0x7F are masked with 255 because tags are signed bytes; 0xA0 is stored as
            // -96 and would never equal the int 0xA0 unmasked. Each child of this [0] set is
            // re-encoded and parsed as a SignerInfo.
            if ((content.childAt(0).childAt(3).tag & 255) == 0xA0)
            {
                for (int i = 0; i < content.childAt(0).childAt(3).childCount(); i++)
                    signerInfos.add(new SignerInfo(content.childAt(0).childAt(3).childAt(i).encoded()));
                crl_offset = 1;
            }
            digestAlgorithms = new ObjectList();
            // crl_offset counts the optional [0] and [1] sets found so far, so the next element is
            // read at index 3, 4 or 5. With both sets present, index 5 is the one passed to
            // EncapsulatedContent.
            if ((content.childAt(0).childAt(3 + crl_offset).tag & 255) == 0xA1)
            {
                for (int i = 0; i < content.childAt(0).childAt(3 + crl_offset).childCount(); i++)
                    digestAlgorithms.add2(content.childAt(0).childAt(3 + crl_offset).childAt(i).encoded());
                crl_offset += 1;
            }
            // An element without children yields the empty EncapsulatedContent, whose null
            // digestAlgorithm makes parseSigners throw.
            if (content.childAt(0).childAt(3 + crl_offset).childCount() > 0)
                encapsulated = new EncapsulatedContent(content.childAt(0).childAt(3 + crl_offset));
            else
                encapsulated = new EncapsulatedContent();
            if (encapsulated.contentType != null)
            {
                // A contentType that matches a hashAlgorithmOids entry is replaced by its short
                // hash name; any other index leaves the OID text in place.
                switch (hashAlgorithmOids.indexOf(encapsulated.contentType))
                {
                    case 0:
                        encapsulated.contentType = "SHA1";
                        break;
                    case 1:
                        encapsulated.contentType = "MD2";
                        break;
                    case 2:
                        encapsulated.contentType = "MD5";
                        break;
                    case 3:
                        encapsulated.contentType = "SHA256";
                        break;
                    case 4:
                        encapsulated.contentType = "SHA384";
                        break;
                    case 5:
                        encapsulated.contentType = "SHA512";
                        break;
                }
            }

            encapsulated.certificates.size();
        }
    }

    /**
     * The fields start at version 1 with empty certificate and CRL lists, which the no-argument
     * constructor keeps.
     */
    public static class EncapsulatedContent
    {
        public byte version = 1;
        public ObjectList certificates = new ObjectList();
        public ObjectList crls = new ObjectList();
        public String digestAlgorithm;
        public String contentType;

        /**
         * Expects the first child to be a SEQUENCE of at least five elements, read by position.
         * These are the version, a digest or content node, the content info whose first child is
         * the OID, and then the optional [0] certificates and later sets.
         */
        public EncapsulatedContent(CompactIntBytes content) {
            if (content.childAt(0).tag != 0x30 || content.childAt(0).childCount() < 5)
                throw new ArgumentException("Invalid SignedData");
            if (content.childAt(0).childAt(0).tag != 2)
                throw new ArgumentException("Invalid version");
            version = content.childAt(0).childAt(0).content()[0];
            CompactIntBytes v = content.childAt(0).childAt(1);
            // Unless the node is tagged 0x80 and the version is 3, it is treated as a pair: its
            // first child decodes to digestAlgorithm and its second becomes v. Version 1 always
            // takes this branch, while version 3 with a 0x80 tag leaves digestAlgorithm null.
            if ((v.tag & 255) != 0x80 || version != 3)
            {
                digestAlgorithm = BookmarkEndNode.decode(v.childAt(0));
                v = v.childAt(1);
            }
            byte[] content_b = v.content();
            contentType = CodecUtils.decodeObjectIdentifier(content.childAt(0).childAt(2).childAt(0));
            CompactIntBytes cert = content.childAt(0).childAt(3);
            int arr_offset = 3;
            // When the fourth element is a [0] set, each child is stored as a certificate and
            // arr_offset moves from 3 to 4. The two reads that follow then use indexes 5 and 6
            // instead of 4 and 5.
            if ((cert.tag & 255) == 0xA0)
            {
                for (int j = 0; j < cert.childCount(); ++j)
                {
                    certificates.add2(cert.childAt(j));
                }
                ++arr_offset;
            }
            CompactIntBytes crlsSet = content.childAt(0).childAt(++arr_offset);
            if (crlsSet.tag == 4)
            {
                byte[] content_s = crlsSet.content();
            }
            CompactIntBytes crlsSet2 = content.childAt(0).childAt(++arr_offset);
            // Only a [1]-tagged element at that position fills crls.
            if (crlsSet2 != null && (crlsSet2.tag & 255) == 0xA1)
            {
                for (int j = 0; j < crlsSet2.childCount(); ++j)
                {
                    crls.add2(crlsSet2.childAt(j));
                }
            }
        }

        public EncapsulatedContent()
        {
            super();
        }
    }

    public static SignerInfo[] parseSigners(byte[] signedData) {
        SignerInfo[] rv;
        CompactIntBytes sd = new CompactIntBytes(signedData);
        // The outer SEQUENCE must hold the type OID and at most one [0] content element; any other
        // shape throws ArgumentException.
        if (sd.tag != 0x30 || sd.childCount() < 1 || sd.childCount() > 2)
            throw new ArgumentException("Invalid ASN1");
        if (sd.childAt(0).tag != 0x06)
            throw new ArgumentException("Invalid contentType");
        String contentType = CodecUtils.decodeObjectIdentifier(sd.childAt(0));
        CompactIntBytes content = null;
        if (sd.childCount() > 1)
        {
            if ((sd.childAt(1).tag & 255) != 0xA0)
                throw new ArgumentException("Invalid content");
            content = sd.childAt(1);
        }
        switch (contentType)
        {
            case "1.2.840.113549.1.7.2":
            {
                SignedData sign = new SignedData(content);
                // A signedData whose encapsulated part yields no digest algorithm is rejected with
                // CryptographicException instead of returning its signers.
                if (sign.encapsulated.digestAlgorithm == null)
                    throw new CryptographicException("The original signer is not found.");
                // The array is sized from the collection first, so copyTo fills it with every
                // signer in stored order, starting at index 0.
                rv = new SignerInfo[sign.signerInfos.size()];
                sign.signerInfos.getInnerList().copyTo(SystemArray.wrap(rv), 0);
            }
            break;
            default:
                throw new CryptographicException(invalidCertificateMessage);
        }
        return rv;
    }


    public static String invalidCertificateMessage = StringUtils.format("Input data cannot be coded as a valid certificate.");

    /**
     * Reads an EncryptedData SEQUENCE made of an INTEGER version and an EncryptedContentInfo
     * SEQUENCE. That SEQUENCE holds the content type OID, the algorithm SEQUENCE and a [0]
     * primitive element whose bytes become encryptedContent.
     */
    public static class EncryptedData
    {
        public AlgorithmIdentifier algorithm;
        public byte[] encryptedContent;

        public EncryptedData(CompactIntBytes content) {
            if (content.tag != 0x30 || content.childCount() < 2)
                throw new ArgumentException("Invalid EncryptedData");
            if (content.childAt(0).tag != 2)
                throw new ArgumentException("Invalid version");
            byte version = content.childAt(0).content()[0];

            CompactIntBytes info = content.childAt(1);
            if (info.tag != 0x30)
                throw new ArgumentException("missing EncryptedContentInfo");

            CompactIntBytes ctype = info.childAt(0);
            if (ctype.tag != 0x06)
                throw new ArgumentException("missing EncryptedContentInfo.ContentType");
            String contentType = CodecUtils.decodeObjectIdentifier(ctype);

            CompactIntBytes algo = info.childAt(1);
            if (algo.tag != 0x30)
                throw new ArgumentException("missing EncryptedContentInfo.ContentEncryptionAlgorithmIdentifier");
            // The algorithm OID comes from the first child, and the second child replaces the
            // default empty parameters node.
            algorithm = new AlgorithmIdentifier(CodecUtils.decodeObjectIdentifier(algo.childAt(0)));
            algorithm.parameters = algo.childAt(1);

            CompactIntBytes encrypted = info.childAt(2);
            if ((encrypted.tag & 255) != 0x80)
                throw new ArgumentException("missing EncryptedContentInfo.EncryptedContent");
            encryptedContent = encrypted.content();
        }
    }

    public static class AlgorithmIdentifier
    {
        public String oid;
        /**
         * Defaults to an empty [0]-tagged node, which toAsn1 leaves out.
         */
        public CompactIntBytes parameters = new CompactIntBytes((byte)0xA0);

        public AlgorithmIdentifier(String oid)
        {
            this.oid = oid;
        }

        /**
         * Builds a SEQUENCE of the OID followed by the parameters node, but only when parameters
         * is non-null and has children.
         */
        public CompactIntBytes toAsn1() {
            CompactIntBytes rv = new CompactIntBytes((byte)0x30);
            rv.addChild(CodecUtils.createObjectId(oid));
            if (parameters != null && parameters.childCount() > 0)
                rv.addChild(parameters);
            return rv;
        }
    }

}
