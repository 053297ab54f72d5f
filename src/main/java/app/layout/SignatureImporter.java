/*
 * Reads XML digital signatures from a stream into SignatureInfo entries and verifies them.
 * importSignatures takes either a single Signature root or a document-signatures list, re-encodes
 * each Signature element as UTF-8, and passes it to readSignature. readSignature collects the
 * SignedInfo XML, signature method, references, certificate, signature value and signature
 * properties. It then checks the signature value over the converted SignedInfo bytes and the
 * digest of every reference. Element names and algorithm URIs are matched by their positions in
 * the shared nameTable, and problems go to the optional reporter through reportError.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ArrayUtils2;
import app.codec2.AttributeReader;
import app.codec2.ByteBuffer2;
import app.codec2.ByteStream2;
import app.codec2.TextCodec;
import app.codec2.DateTime;
import app.codec2.DefaultCalendar;
import app.codec2.Guid;
import app.codec2.LayerHolder;
import app.codec2.NameTable;
import app.codec2.Signatures;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;

public final class SignatureImporter
{
    /**
     * Patterns tried by parseDate; they differ in the number of fractional-second digits and in
     * how the time zone is written.
     */
    public static String[] dateFormats = {"yyyy-MM-ddTHH:mm:ss,FF", "yyyy-MM-ddTHH:mm:ssZ", "yyyy-MM-ddTHH:mm:sszzz", "yyyy-MM-ddTHH:mm:ss.fzzz", "yyyy-MM-ddTHH:mm:ss.fffzzz"};

    /**
     * indexOf positions drive every switch below: 0 to 7 are signature element names, 8 to 15
     * algorithm URIs, 16 to 25 property names; reordering entries changes which case each name
     * reaches.
     */
    public static final NameTable nameTable = new NameTable(
        "Signature",
        "SignatureMethod",
        "Reference",
        "X509Certificate",
        "SignatureValue",
        "Object",
        "SignatureProperty",
        "SigningTime",
        "http://www.w3.org/2001/04/xmldsig-more#rsa-sha512",
        "http://www.w3.org/2001/04/xmlenc#sha512",
        "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256",
        "http://www.w3.org/2001/04/xmlenc#sha256",
        "http://www.w3.org/2001/04/xmldsig-more#ecdsa-sha256",
        "http://www.w3.org/2000/09/xmldsig#dsa-sha1",
        "http://www.w3.org/2000/09/xmldsig#rsa-sha1",
        "http://www.w3.org/2000/09/xmldsig#sha1",
        "SignatureTime",
        "SignatureInfoV1",
        "date",
        "Value",
        "SignatureComments",
        "SetupID",
        "SignatureText",
        "SignatureType",
        "SignatureImage",
        "SignatureProviderId");

    /**
     * Receives error messages; may be null, in which case reportError drops them.
     */
    public Visitor3 reporter;

    public SignatureImporter(Visitor3 reporter)
    {
        this.reporter = reporter;
    }

    /**
     * Encodes the XML text as UTF-8 and runs it through XmlConverter with the XML-DSig namespace
     * as default, producing the bytes whose signature or digest is checked; readSignature uses it
     * for SignedInfo and for internal reference targets.
     */
    public static byte[] toXmlBytes(String self) throws Exception {
        ByteBuffer2 xmlStream = new ByteBuffer2(TextCodec.utf8().encode3(self), true);
        XmlConverter converter = new XmlConverter();
        converter.defaultNamespace = "http://www.w3.org/2000/09/xmldsig#";
        return converter.apply(xmlStream).toByteArray();
    }

    /**
     * Parses a signing time by trying each pattern in dateFormats with the default calendar.
     */
    public static DateTime parseDate(String self)
	{
		return DateTime.parseExact(self, dateFormats, DefaultCalendar.instance);
	}

    /**
     * Imports signatures from the stream and adds their information to the given list.
     */
    public static void importSignatures(ByteStream2 stream, StreamFactory factory, IndexedList signatures, Visitor3 reporter) throws Exception {
        // The importer carries the reporter so readSignature and its helpers can report errors.
        SignatureImporter importer = new SignatureImporter(reporter);
        // A null stream adds nothing to the list.
        if(stream == null)
            return;
        AttributeReader stream1 = new AttributeReader(stream);
        // When the current element is Signature, the stream holds one signature, read directly
        // with no preset certificate; otherwise it is treated as a document-signatures list.
        if("Signature".equals(stream1.getName()))
        {
            LayerHolder cert = null;
            SignatureInfo info = importer.readSignature(stream, cert, factory);
            signatures.add(info);
        }
        else
        {
            // Walks the children of document-signatures until its end; if readChild finds none,
            // the loop never runs and the list is unchanged.
            boolean exists = stream1.readChild("document-signatures", 0);
            while (exists && !stream1.isEnd("document-signatures"))
            {
                switch (nameTable.indexOf(stream1.getName()))
				{
                    case 0 :
                        // Each Signature element is copied out as standalone XML, so
                        // readSignature, which wraps its stream again for reference lookup, works
                        // on this signature alone.
                        String signatureXml = stream1.readOuterXml();
                        ByteBuffer2 signatureStream = new ByteBuffer2(TextCodec.utf8().encode3(signatureXml), true);
                        SignatureInfo si = importer.readSignature(signatureStream, null, factory);
                        signatures.add(si);
                        break;
                    default :
                        // Any child other than a Signature element is skipped.
                        stream1.skip();
                        break;
                }
            }
        }
    }

    /**
     * Maps an algorithm URI to its signature type; returns 0 for an unsupported algorithm.
     */
    public final int toAlgorithmType(String algorithm) {
        int algType = 1;
        // Example: the sha256 digest URI sits at index 11 and yields 3, rsa-sha512 and sha512 (8,
        // 9) yield 5, and dsa-sha1, rsa-sha1 and sha1 (13 to 15) yield 1. The same mapping serves
        // signature methods and digest methods.
        switch (nameTable.indexOf(algorithm))
		{
            case 8	:
                algType = 5;
                break;
            case 9	:
                algType = 5;
                break;
            case 10 :
                algType = 3;
                break;
            case 11 :
                algType = 3;
                break;
            case 12 :
                algType = 3;
                break;
            case 13 :
                algType = 1;
                break;
            case 14 :
                algType = 1;
                break;
            case 15 :
                algType = 1;
                break;
            // Any string outside positions 8 to 15, including element names and an empty string,
            // gives 0, which callers treat as a failed check.
            default :
                algType = 0;
                reportError(StringUtils2.format("Unsupported AlgorithmId value '{0}'.", new Object[]{algorithm}));
                break;
        }
        return algType;
    }

    public final void reportError(String message) {
        if(reporter != null)
            Calculations.dispatchTabStopEntry(0x1000000, 0, message, reporter);
    }

    /**
     * Reports the unexpected element by name, then skips it so the enclosing readChild loop moves
     * on to the next sibling.
     */
    public final void skipUnsupported(AttributeReader stream) {
        reportError(StringUtils2.format("Import of element '{0}' is not supported by Aspose.Words.", new Object[]{stream.getName()}));
        stream.skip();
    }

    /**
     * Builds a SignatureInfo from one Signature element. The first reader captures SignedInfo, and
     * the second walks the children, filling locals and info fields. Verification runs only when
     * SignedInfo text was found. A certificate passed in takes precedence over an X509Certificate
     * element.
     */
    public final SignatureInfo readSignature(ByteStream2 stream, LayerHolder certificate, StreamFactory streamFactory) throws Exception {
        SignatureInfo info = new SignatureInfo(2);
        String signedInfo = null;
        byte[] signatureValue = null;
        String algorithm = "";
        // Collects each Reference for digest checks after the walk.
        ArrayList references = new ArrayList();
        AttributeReader stream1 = new AttributeReader(stream);
        stream1.readChild("Signature", 0);
        // SignedInfo is kept as raw outer XML because its converted bytes, not parsed values, are
        // what the signature value is checked against.
        if("SignedInfo".equals(stream1.getName()))
        {
            signedInfo = stream1.readOuterXml();
        }
        AttributeReader stream2 = new AttributeReader(stream);
        // Stays null when the signature has no X509Certificate element.
        byte[] certificateRawData = null;

        while(stream2.readChild("Signature", 0))
        {
            switch (nameTable.indexOf(stream2.getName()))
			{
                // SignatureMethod: its Algorithm attribute later selects the verification type; it
                // is empty if missing.
                case 1 :
                    algorithm = stream2.getAttribute("Algorithm", "");
                    break;
                case 2 :
                    // Each reference carries the uri, algorithm, digestValue and transforms used
                    // in the checks below.
                    SignatureReference reference = new SignatureReference(stream2);
                    references.add(reference);
                    break;
                case 3:
                    String certificateValue = stream2.readString();
                    // Base64 certificate bytes, parsed into a key holder only when no certificate
                    // was passed in.
                    certificateRawData = ByteUtil.decodeBase64(certificateValue);
                    break;
                case 4 :
                    signatureValue = ByteUtil.decodeBase64(stream2.readString());
                    break;
                case 5 :
                    // Object elements are told apart by their Id; the valid signature line image
                    // is stored as encodedIssuer.
                    String objectId = stream2.getAttribute("Id", "");
                    if ("idValidSigLnImg".equals(objectId))
                    {
                        String lineBytes = stream2.readString();
                        info.encodedIssuer = ByteUtil.decodeBase64(lineBytes);
                    }
                    else if ("idInvalidSigLnImg".equals(objectId))
                    {
                        String lineBytes = stream2.readString();
                        ByteUtil.decodeBase64(lineBytes);
                    }
                    break;
                case 6 :
                    // SignatureProperty children are read one level deeper, and the nested
                    // switches use nameTable positions 16 to 25.
                    while(stream2.readChild("SignatureProperty", 0))
                    {
                        switch (nameTable.indexOf(stream2.getName()))
						{
                            // SignatureTime: its Value child holds the signing time, stored in
                            // serialNumber.
                            case 16 :
                                while(stream2.readChild("SignatureTime",0))
                                {
                                    switch (nameTable.indexOf(stream2.getName()))
									{
                                        case 19 :
                                            String date = stream2.readString();
                                            info.serialNumber = parseDate(date);
                                            break;
                                        default :
                                            skipUnsupported(stream2);
                                            break;
                                    }

                                }

                                break;
                            case 17 :
                                // SignatureInfoV1 fields: setup ID, signature type and image are
                                // stored on info.
                                while(stream2.readChild("SignatureInfoV1",0))
                                {
                                    switch (nameTable.indexOf(stream2.getName()))
									{
                                        case 20:
                                            // Signature comments, ignored.
                                            stream2.readString();
                                            break;
                                        case 21:
                                            // Setup ID.
                                            String algorithmValue = stream2.readString();
                                            // An empty setup ID becomes Guid.empty instead of
                                            // being parsed.
                                            info.algorithm = StringUtil.isNotEmpty(algorithmValue) ?  new Guid(algorithmValue) : Guid.empty;
                                            break;
                                        case 22:
                                            // Signature text, ignored.
                                            stream2.readString();
                                            break;
                                        case 23:
                                            // Signature type.
                                            String isChecked = stream2.readString();
                                            // Only the exact text "2" sets checked; any other
                                            // value, including empty, gives false.
                                            info.checked = "2".equals(isChecked);
                                            break;
                                        case 24:
                                            // Signature image.
                                            String encodedSubjectBytes = stream2.readString();
                                            // An empty image gives null rather than an empty
                                            // array.
                                            info.encodedSubject = StringUtil.isNotEmpty(encodedSubjectBytes)?ByteUtil.decodeBase64(encodedSubjectBytes) : null ;
                                            break;
                                        case 25:
                                            // Provider ID
                                            String providerId = stream2.readString();
                                            if (StringUtil.isNotEmpty(providerId))
                                            {
                                                new Guid(providerId);
                                            }
                                            break;
                                        default :
                                            stream2.skip();
                                            break;
                                    }
                                }
                                break;
                            // A date element directly under SignatureProperty also sets
                            // serialNumber; whichever time element comes last wins.
                            case 18 :
                                String time = stream2.readString();
                                info.serialNumber = parseDate(time);
                                break;
                            default :
                                skipUnsupported(stream2);
                                break;
                        }
                    }
                    break;
                // SigningTime at signature level is also parsed into serialNumber.
                case 7:
                    String timeValue = stream2.readString();
                    info.serialNumber = parseDate(timeValue);
                    break;
                // Unlisted children are neither reported nor skipped here.
                default :
                    break;
            }
        }


        // Without SignedInfo text, info is returned holding only the parsed fields.
        if (StringUtil.isNotEmpty(signedInfo))
        {
            // The passed certificate wins; otherwise the key holder is parsed from the
            // X509Certificate bytes.
            LayerHolder someVariable = certificate != null ? certificate:Signatures.parsePublicKeyInfo(certificateRawData);
            info.certificate.strokeStyle  = someVariable.strokeStyle;
            // info.certificate gets the holder's strokeStyle, and fillStyle is derived from it
            // through Signatures.extractPublicKey.
            info.certificate.fillStyle  = Signatures.extractPublicKey(info.certificate.strokeStyle);

            byte[] signedBytes = toXmlBytes(signedInfo);
            boolean verificationResult = true;
            // An unsupported SignatureMethod URI marks the signature invalid without calling
            // verifySignature.
            int algType = toAlgorithmType(algorithm);

            if (algType == 0)
            {
                verificationResult = false;
            }
            else
            {
                verificationResult = Signatures.verifySignature(someVariable, algType, signedBytes, signatureValue);
            }

            // Every reference is checked even after a failure, so each one gets its own valid
            // flag. The overall result ANDs the signature check with all reference checks; for
            // example, true, true, false gives false.
            for(int i = 0;i< references.size();i++)
            {
                SignatureReference reference = (SignatureReference)references.get(i);
                boolean referenceResult;
                if(reference.uri.startsWith("#"))
                {
                    // Internal reference: find the element with the matching Id and check its digest.
                    String referenceUri;
                    // Example: uri '#obj1' gives the Id 'obj1'.
                    referenceUri = reference.uri.substring(1);

                    // A fresh reader scans elements named like its current element and stops at
                    // the first whose non-empty Id equals the target.
                    AttributeReader stream3 = new AttributeReader(stream);
					String objectName = stream3.getName();
                    String objectValue = null;
                    while(stream3.readNext(objectName))
                    {
                        String objectId = stream3.getAttribute("Id", "");
                        if(StringUtil.isNotEmpty(objectId) && StringUtils2.equalsNullSafe(objectId, referenceUri))
                        {
                            objectValue = stream3.readOuterXml();
                            break;
                        }
                    }

                    boolean result;
                    // No matching element means the reference fails.
                    if(StringUtil.isNotEmpty(objectValue))
                    {
                        byte[] signedBytes2 = toXmlBytes(objectValue);
                        result = verifyDigest(signedBytes2, reference.algorithm,  ByteUtil.decodeBase64(reference.digestValue));
                    }
                    else
                    {
                        result = false;
                    }
                    ((SignatureReference)references.get(i)).valid = result;
                    referenceResult = result;
                }
                else
                {
                    // External reference: open the part, apply the transforms and check its digest.
                    ShapeList3 transforms = reference.transforms;
                    // For a URI without '#', the factory supplies the referenced content. The
                    // transforms are applied in list order, each one taking the previous output.
                    ByteBuffer2 stream4 = streamFactory.openStream(reference);
                    for(Transform2 transform: transforms.items)
                    {
                        stream4 = transform.apply(stream4);
                    }
                    referenceResult = verifyDigest(stream4.toByteArray(), reference.algorithm,  ByteUtil.decodeBase64(reference.digestValue));
                    ((SignatureReference)references.get(i)).valid = referenceResult;
                }
                verificationResult &= referenceResult;
            }

            // info.valid holds the combined result, and any failure also produces one tamper
            // report.
            info.valid = verificationResult;
            if(verificationResult != true)
                reportError("Digital signature is invalid, document content was tampered.");

        }
        return info;
    }

    /**
     * Hashes data with the type from toAlgorithmType and compares the result with the expected
     * digest. An unknown URI returns false before hashing. The length check makes prefixEquals
     * compare whole arrays, so a 20-byte digest fails at once against a 32-byte hash.
     */
    public final boolean verifyDigest(byte[] data, String algorithm, byte[] digest) {
        int algType = toAlgorithmType(algorithm);
        if (algType == 0)
            return false;

        byte[] hash = StreamUtil.computeHash(Signatures.createSignatureParams(algType), data, data.length);
        return digest.length == hash.length && ArrayUtils2.prefixEquals(digest, hash, digest.length);
    }
}
