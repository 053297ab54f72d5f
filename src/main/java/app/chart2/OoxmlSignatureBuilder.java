/*
 * Builds and checks XML digital signatures over an OPC presentation package. sign fills a
 * DigitalSignature model with three Object blocks: a package manifest with per-part digests and
 * the signing time, fixed signature-info details, and signed qualifying properties. It then
 * serializes that model to XML, lets a SignedXmlVerifier digest the objects and sign them with the
 * certificate's private key, and copies the digests, signature value and certificate back into the
 * model. verify walks the same model to recompute each manifest digest and read the time and
 * comments, then reparses the signature part's raw XML and checks the signature value with the
 * certificate's public key. Both paths rebuild relationship parts as a sorted, synthesized
 * Relationships document before hashing, and both resolve digest URIs through getHashAlgorithm and
 * hashAlgorithmUris.
 */
package app.chart2;

import app.text.ValueConverter;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.CryptographicException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.collections.ObjectList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.crypto.md5.AsymmetricKey;
import app.crypto.md5.DsaKey;
import app.crypto.md5.HashAlgorithmBase;
import app.crypto.md5.RsaKey;
import app.crypto.md5.Sha1Algorithm2;
import app.crypto.md5.Sha256Digest;
import app.crypto.md5.DigestHash;
import app.crypto.md5.Sha512Algorithm;
import app.crypto.md5.AlgorithmConfig;
import app.crypto.md5.HashAlgorithm;
import odf.elements.CertificateReference;
import odf.elements.CertIdList;
import odf.elements.DigitalSignatureSetup;
import odf.elements.Digest;
import odf.elements.DigitalSignature;
import odf.elements.IdentifiedDescription;
import odf.elements.KeyInfoParser;
import odf.elements.ManifestElement;
import odf.elements.PaletteEntry;
import odf.elements.SignatureSourceInfo;
import odf.elements.SignatureElement;
import odf.elements.SignatureInfo;
import odf.elements.SignatureInfo2;
import odf.elements.SignaturePolicyElement;
import odf.elements.SignatureProperty;
import odf.elements.SignatureReference2;
import odf.elements.SignedDataObjectProperties;
import odf.elements.SignedInfoElement;
import odf.elements.SignedPropertiesElement;
import odf.elements.SignedPropertiesElement2;
import odf.elements.SignedSignaturePropertiesParser;
import odf.elements.TransformElement;
import odf.elements.TransformList;
import odf.elements.X509DataElement;
import odf.elements.X509IssuerSerial;
import app.encoding.CodePageEncoding;
import globalization.DateTimeFormatInfo;
import app.io2.MemoryStream;
import app.contenttype.ContentPart;
import app.contenttype.OpcPackage;
import app.contenttype.PackageRelationship;
import app.contenttype.PresentationPackage;
import app.contenttype.RelationshipsPart;
import app.contenttype.TargetMode;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.util.refs.ArrayUtil;
import app.chart2.internal.x509.X509Certificate2;
import app.xmldsig.C14NTransform;
import app.xmldsig.KeyInfoData;
import app.xmldsig.ReferenceNodeList;
import app.xmldsig.SignatureAlgorithmFactory;
import app.xmldsig.SignatureData;
import app.xmldsig.SignatureObject;
import app.xmldsig.SignedInfoData;
import app.xmldsig.SignedReference;
import app.xmldsig.SignedXmlVerifier;
import app.xmldsig.TransformChain;
import app.xmldsig.XmlSignatureUtil;
import app.media.chunks.OoxmlRelationshipWriter;
import app.text.Callback;
import app.text.ShapeRenderUtil;
import app.text.DateTimeValue;
import app.text.EnumFormatter;
import app.text.StringUtils;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNamespaceManager;
import xml.namespace.writer.XmlNode;
import xml.namespace.writer.XmlNodeList;

import java.util.Arrays;
import java.util.Iterator;

public class OoxmlSignatureBuilder {
	/**
	 * Digest method URIs whose positions 0 to 3 select SHA-1, SHA-256, SHA-384 and SHA-512 in
	 * getHashAlgorithm; filled once by the static initializer at the end of the class.
	 */
	public static final AttributeNames hashAlgorithmUris;

	/**
	 * Populates an empty DigitalSignature from the certificate and comments in signature, and
	 * stamps signature.signTime with the current local time. Each nested element is guarded by an
	 * "Only one ... can be added" check, so a model that already holds a manifest, keyInfo or
	 * similar child makes this throw. The steps run in a fixed order: build the objects, serialize
	 * and digest them, sign, then write the SignedInfo references, SignatureValue and KeyInfo
	 * last.
	 */
	public static void sign(TextData signature, DigitalSignature xmlSignature, MediaCache2 cache) {
		int notArgument;
		// The same signTime instance feeds both the idSignatureTime value and the signingTime
		// property further down, so both carry one instant converted to UTC.
		DateTimeValue.now().toLocalTime().copyTo(signature.signTime);
		// Create details about the contents of the signature
		xmlSignature.signatureId = "idPackageSignature";
		// signedInfo: the document is signed in canonical version using rsa sha1
		SignedInfoElement signedInfo = xmlSignature.signedInfo;
		signedInfo.canonicalizationMethod.algorithm = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
		signedInfo.signatureMethod.algorithm = "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
		// The cast requires the cache owner to be a PresentationPackage; any other owner ends
		// signing with a ClassCastException before anything is hashed.
		OpcPackage pack = (PresentationPackage) cache.owner;

		// packageObject = create empty, non signature object with id
		SignatureElement packageObject = xmlSignature.objectFactory.create();
		// The ids idPackageObject, idOfficeObject and idSignedProperties are the anchors that the
		// three SignedReference URIs later resolve against, so they must stay in step with those
		// URIs.
		packageObject.id = "idPackageObject";
		// sign time part
		SignatureProperty timeProperties = packageObject.signaturePropertiesFactory.create();
		if (timeProperties == null) {
			throw null;
		}
		SignatureInfo2 timePart = new SignatureInfo2();
		timeProperties.entries.appendItem(timePart);
		timePart.id = "idSignatureTime";
		// Every property block targets #idPackageSignature, the Id given to the signature element
		// above.
		timePart.target = "#idPackageSignature";
		SignatureInfo2 timeOwner = timePart;
		if (timeOwner.signatureTime != null) {
			throw new com.aspose.slides.exceptions.Exception("Only one <signatureTime> element can be added.");
		}
		timeOwner.signatureTime = new SignatureInfo();
		SignatureInfo pr = timePart.signatureTime;
		// The format is stored next to the value so verify can fall back to it when the fixed
		// pattern does not parse.
		pr.format = "YYYY-MM-DDThh:mm:ssTZD";
		pr.value = signature.signTime.toUniversalTime().format("yyyy-MM-ddTHH:mm:ssZ", null);
		// manifest
		SignatureElement manifestOwner = packageObject;
		if (manifestOwner.manifest != null) {
			throw new com.aspose.slides.exceptions.Exception("Only one <manifest> element can be added.");
		}
		ManifestElement manifest2 = new ManifestElement();
		manifestOwner.manifest = manifest2;
		// Manifest selection: parts under /_xmlsignatures and /docProps are skipped, under
		// /ppt/_rels/ only presentation.xml.rels is kept, and every other part is kept. For
		// example /ppt/slides/slide1.xml is signed, while /docProps/core.xml is not.
		for (ContentPart parts : pack.getParts()) {
			if (!StringUtils.startsWith(parts.partName, "/_xmlsignatures")
					&& !StringUtils.startsWith(parts.partName, "/docProps")) {
				if (StringUtils.startsWith(parts.partName, "/ppt/_rels/")) {
					// notArgument works as a keep flag: 1 keeps the part, 0 drops it.
					notArgument = ("/ppt/_rels/presentation.xml.rels".equals(parts.partName)) ? 1 : 0;
				} else {
					notArgument = 1;
				}
				if (notArgument != 0) {
					// A part whose content type is a RelationshipsPart is referenced only when it
					// holds at least one relationship; any other kept part is always referenced.
					if (!ObjectConverter.isInstance(parts.contentType, RelationshipsPart.class)
							|| parts.relationships.relationships.count != 0) {
						SignatureReference2 reference = manifest2.referenceFactory.createReference();
						// The URI appends the content type as a query, for example
						// /ppt/presentation.xml?ContentType=<type>; verify recovers the part name
						// by cutting at the first '?'.
						reference.uri = StringUtils.concatStrings(parts.partName, "?ContentType=",
								parts.contentType.contentType());
						reference.digestMethod.algorithm = "http://www.w3.org/2000/09/xmldsig#sha1";
						// The raw part bytes are the digest input unless the relationship branch
						// below replaces buff with a synthesized document.
						byte[] buff = parts.getBytes();
						if (ObjectConverter.isInstance(parts.contentType, RelationshipsPart.class)) {
							TransformList transform = reference.transformsFactory.create();
							TransformElement transformElement = transform.transformFactory.create();
							// Relationship parts are not hashed as stored: the transform lists the
							// included relationship ids, and the hashed bytes are rebuilt from
							// those ids, so the digest depends only on the listed relationships
							// and not on how the stored XML is laid out.
							transformElement.algorithm = "http://schemas.openxmlformats.org/package/2006/RelationshipTransform";
							ResizableArray<String> relIds = new ResizableArray<>();
							ObjectIterator<PackageRelationship> relations = parts.relationships.getIterator();
							// The cast requires the relationships iterator to be a
							// SortedDictionary value enumerator; values are read through its
							// current field.
							SortedDictionary.ValueEnumerator tmpVar = (SortedDictionary.ValueEnumerator) relations;
							try {
								while (tmpVar.hasNext()) {
									PackageRelationship rel = (PackageRelationship) tmpVar.current;
									// the package relationships only sign the link to the presentation part
									if ("/_rels/.rels".equals(parts.partName)
											&& !"/ppt/presentation.xml".equals(rel.target)) {
										continue;
									}
									TransformElement referenceOwner = transformElement;
									if (referenceOwner == null) {
										throw null;
									}
									SignatureSourceInfo relationshipReference = new SignatureSourceInfo();
									referenceOwner.references.appendItem(relationshipReference);
									relationshipReference.sourceId = rel.relId;
									// relIds collects the same ids written into the transform, so
									// the rebuilt document lists exactly those relationships.
									relIds.appendItem(rel.relId);
								}
							} finally {
								if (Callback.class.isInstance(tmpVar)) {
									tmpVar.dispose();
								}
							}
							// Natural ordering makes the rebuilt document independent of storage
							// order; verify sorts the ids the same way, so both sides hash
							// identical bytes.
							relIds.sortNatural();
							String relListStr = "";
							ResizableArray.Enumerator relIds_en = relIds.getEnumerator();
							try {
								while (relIds_en.hasNext()) {
									String id = (String) relIds_en.next();
									PackageRelationship rel2 = parts.relationships.getById(id);
									if (rel2 != null) {
										// A targetMode of 1 takes the URI-escaped target as is;
										// any other mode rewrites the absolute part name relative
										// to this relationships part, e.g. /ppt/slides/slide1.xml
										// from /ppt/_rels/presentation.xml.rels becomes
										// slides/slide1.xml.
										String target = (rel2.targetMode == 1)
												? app.codec2.JsEscaper.escapeUri(rel2.target)
												: getRelativePartPath(rel2.target, parts.partName);
										// Each Relationship is written with attributes in the
										// fixed order Id, Target, TargetMode, Type and an explicit
										// closing tag; a targetMode of -1 is written as Internal,
										// other values by their TargetMode enum name.
										relListStr = StringUtils.concatNonNull(relListStr,
												StringUtils.concatStrings("<Relationship Id=\"", rel2.relId, "\" ",
														"Target=\"", target, "\" ", "TargetMode=\"",
														(rel2.targetMode != -1)
																? EnumFormatter.getName(TargetMode.class, rel2.targetMode)
																: "Internal",
														"\" ", "Type=\"", rel2.relType, "\"></Relationship>"));
									}
								}
							} finally {
								Callback.class.isInstance(relIds_en);
							}
							// A filter that leaves no ids, such as /_rels/.rels without a link to
							// /ppt/presentation.xml, still yields a bare Relationships element,
							// and that is what gets hashed.
							relListStr = StringUtils.concatStrings(
									"<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">",
									relListStr, "</Relationships>");
							// The rebuilt document is UTF-8 encoded and replaces the raw part
							// bytes as the digest input.
							buff = CodePageEncoding.getUtf8().encodeString(relListStr);
							// A C14N transform is declared after the relationship transform;
							// verify writes TargetMode attributes only when such a transform is
							// listed, matching what this side always writes.
							transformElement = transform.transformFactory.create();
							transformElement.algorithm = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
						}
						// The digest method was set to the SHA-1 URI above, so getHashAlgorithm
						// resolves index 0 here.
						reference.digestValue = ValueConverter
								.toBase64String(getHashAlgorithm(reference.digestMethod.algorithm).hashBytes(buff));
					}
				}
			}
		}
		// officeObject = create officeObject
		OpcPackage officePack = (PresentationPackage) cache.owner;
		// The second Object holds the idOfficeV1Details block; only the comments come from the
		// caller, with null comments stored as an empty string.
		SignatureElement officeObject = xmlSignature.objectFactory.create();
		officeObject.id = "idOfficeObject";
		SignatureProperty officeProperties = officeObject.signaturePropertiesFactory.create();
		if (officeProperties == null) {
			throw null;
		}
		SignatureInfo2 officeDetails = new SignatureInfo2();
		officeProperties.entries.appendItem(officeDetails);
		officeDetails.id = "idOfficeV1Details";
		officeDetails.target = "#idPackageSignature";
		SignatureInfo2 detailsOwner = officeDetails;
		if (detailsOwner.signatureInfo != null) {
			throw new com.aspose.slides.exceptions.Exception("Only one <signatureInfoV1> element can be added.");
		}
		DigitalSignatureSetup infoV1 = new DigitalSignatureSetup();
		detailsOwner.signatureInfo = infoV1;
		infoV1.namespace = "http://schemas.microsoft.com/office/2006/digsig";
		String comments = signature.comments;
		infoV1.signatureComments = comments == null ? "" : comments;
		infoV1.manifestHashAlgorithm = "http://www.w3.org/2000/09/xmldsig#sha1";
		infoV1.setupId = "";
		infoV1.signatureText = "";
		infoV1.signatureImage = "";
		// These version, display and provider fields are constant strings written as given; none
		// depends on the package or the certificate.
		infoV1.windowsVersion = "5.1";
		infoV1.officeVersion = "12.0";
		infoV1.applicationVersion = "12.0";
		infoV1.monitors = "1";
		infoV1.horizontalResolution = "1280";
		infoV1.verticalResolution = "800";
		infoV1.colorDepth = "32";
		infoV1.signatureProviderId = "{00000000-0000-0000-0000-000000000000}";
		infoV1.signatureProviderUrl = "";
		infoV1.signatureProviderDetails = "9";
		infoV1.signatureType = "1";
		// XAdES qualifying properties
		OpcPackage qualifyingPack = (PresentationPackage) cache.owner;
		// The third Object gets no id of its own; its signed properties element receives
		// idSignedProperties, which is what the third reference points at.
		SignatureElement qualifyingOwner = xmlSignature.objectFactory.create();
		if (qualifyingOwner.qualifyingProperties != null) {
			throw new com.aspose.slides.exceptions.Exception("Only one <qualifyingProperties> element can be added.");
		}
		SignedPropertiesElement qualifyingProperties = new SignedPropertiesElement();
		qualifyingOwner.qualifyingProperties = qualifyingProperties;
		qualifyingProperties.target = "#idPackageSignature";
		SignedPropertiesElement signedPropertiesOwner = qualifyingProperties;
		if (signedPropertiesOwner.signedProperties != null) {
			throw new com.aspose.slides.exceptions.Exception("Only one <signedProperties> element can be added.");
		}
		SignedPropertiesElement2 signedProperties = new SignedPropertiesElement2();
		signedPropertiesOwner.signedProperties = signedProperties;
		signedProperties.id = "idSignedProperties";
		SignedPropertiesElement2 signaturePropertiesOwner = signedProperties;
		if (signaturePropertiesOwner.signedSignatureProps != null) {
			throw new com.aspose.slides.exceptions.Exception("Only one <signedSignatureProperties> element can be added.");
		}
		SignedSignaturePropertiesParser signatureProperties = new SignedSignaturePropertiesParser();
		signaturePropertiesOwner.signedSignatureProps = signatureProperties;
		// signingTime uses the same UTC pattern and the same signTime as idSignatureTime.
		signatureProperties.signingTime = signature.signTime.toUniversalTime().format("yyyy-MM-ddTHH:mm:ssZ", null);
		SignedSignaturePropertiesParser certificateOwner = signatureProperties;
		if (certificateOwner.signingCertificate != null) {
			throw new com.aspose.slides.exceptions.Exception("Only one <signingCertificate> element can be added.");
		}
		CertIdList signingCertificate = new CertIdList();
		certificateOwner.signingCertificate = signingCertificate;
		CertIdList certificateList = signingCertificate;
		if (certificateList == null) {
			throw null;
		}
		CertificateReference certificateReference = new CertificateReference();
		certificateList.certs.appendItem(certificateReference);
		Digest certDigest = certificateReference.certDigest;
		certDigest.digestMethod.algorithm = "http://www.w3.org/2000/09/xmldsig#sha1";
		// The certificate digest is SHA-1 over the raw certificate bytes, Base64 encoded.
		certDigest.digestValue = ValueConverter.toBase64String(
				getHashAlgorithm("http://www.w3.org/2000/09/xmldsig#sha1").hashBytes(signature.certificate.getRawCertData()));
		certificateReference.issuerSerial.issuerName = signature.certificate.getIssuerName().name;
		X509IssuerSerial issuerSerial = certificateReference.issuerSerial;
		// convert the hexadecimal serial number to decimal digits (least significant first)
		String serialHex = signature.certificate.getSerialNumber();
		// digits holds decimal digits least significant first and starts as [0], so an empty
		// serial string yields "0".
		ResizableArray digits = new ResizableArray<>();
		digits.appendItem(0);
		for (int i = 0; i < serialHex.length(); i++) {
			// Each hex digit shifts the decimal number by one hex place: every stored digit is
			// multiplied by 16 and the carry from the lower digit added, with the hex digit's
			// value as the first carry. Example "1F": '1' turns [0] into [1]; 'F' gives
			// 1*16+15=31, storing 1 with carry 3, and the loop below appends 3, giving [1,3].
			int carry = ValueConverter.toInt32(ShapeRenderUtil.charToString(serialHex.charAt(i)), 16);
			for (int j = 0; j < digits.count; j++) {
				int digitValue = ((Integer) digits.get(j)).intValue() * 16 + carry;
				digits.set(j, digitValue % 10);
				carry = digitValue / 10;
			}
			// A leftover carry may span several decimal digits and is appended one digit at a
			// time, growing the number.
			for (; carry > 0; carry /= 10) {
				digits.appendItem(carry % 10);
			}
		}
		// Reversing puts the most significant digit first, so [1,3] becomes [3,1] and the string
		// built below reads "31", the decimal form of hex 1F.
		digits.reverse();
		ResizableArray.Enumerator digitEnumerator = digits.getEnumerator();
		String serialNumber = "";
		try {
			while (digitEnumerator.hasNext()) {
				Object digit = digitEnumerator.next();
				Class<Integer> intType = int.class;
				ObjectConverter.checkUnboxing(digit);
				serialNumber = StringUtils.concatNonNull(serialNumber, app.wmf.math.ValueConverter.intToString((Integer) digit));
			}
		} finally {
			Callback.class.isInstance(digitEnumerator);
		}
		issuerSerial.serialNumber = serialNumber;
		SignedSignaturePropertiesParser policyOwner = signatureProperties;
		if (policyOwner.signaturePolicy != null) {
			throw new com.aspose.slides.exceptions.Exception("Only one <signaturePolicyIdentifier> element can be added.");
		}
		(policyOwner.signaturePolicy = new SignaturePolicyElement()).policyId = "";
		SignedPropertiesElement2 dataObjectOwner = signedProperties;
		if (dataObjectOwner.signedDataObjectProps != null) {
			throw new com.aspose.slides.exceptions.Exception("Only one <signedDataObjectProperties> element can be added.");
		}
		SignedDataObjectProperties dataObjectProperties = new SignedDataObjectProperties();
		dataObjectOwner.signedDataObjectProps = dataObjectProperties;
		SignedDataObjectProperties commitmentOwner = dataObjectProperties;
		if (commitmentOwner == null) {
			throw null;
		}
		PaletteEntry commitment = new PaletteEntry();
		commitmentOwner.commitmentTypeIndications.appendItem(commitment);
		IdentifiedDescription commitmentTypeId = commitment.commitmentType;
		// A single commitment of type ProofOfOrigin is recorded, with empty description and signed
		// data objects.
		commitmentTypeId.identifier = "http://uri.etsi.org/01903/v1.2.2#ProofOfOrigin";
		commitmentTypeId.description = "";
		commitment.signedDataObjects = "";

		// serialize the signature built so far and compute the digests with a signed xml
		XmlDocument signatureDocument = new XmlDocument(null, null);
		// The model is written to UTF-8 XML in memory and reloaded, so the signing code below
		// digests the serialized form of the Object elements.
		MemoryStream stream = new MemoryStream(0);
		try {
			OoxmlRelationshipWriter writer = new OoxmlRelationshipWriter(stream, CodePageEncoding.getUtf8());
			xmlSignature.writeContent("", writer, "Signature");
			writer.baseWriter.flush();
			// The stream must be rewound before load; otherwise reading would start at the end of
			// the written data.
			stream.setPosition(0L);
			signatureDocument.load(stream);
		} finally {
			// The stream is closed even when writing or loading throws.
			stream.close(true);
		}
		// SignedInfo, SignatureValue and KeyInfo are not final yet; taking them out leaves the
		// Object elements for the references to resolve, and the finished versions are written
		// into the model at the end.
		XmlNode signedInfoNode = signatureDocument.getDocumentElement().getElementsByTagName("SignedInfo").item(0);
		XmlNode signatureValueNode = signatureDocument.getDocumentElement().getElementsByTagName("SignatureValue").item(0);
		XmlNode keyInfoNode = signatureDocument.getDocumentElement().getElementsByTagName("KeyInfo").item(0);
		if (signedInfoNode != null) {
			signatureDocument.getDocumentElement().removeChild(signedInfoNode, true);
		}
		if (signatureValueNode != null) {
			signatureDocument.getDocumentElement().removeChild(signatureValueNode, true);
		}
		if (keyInfoNode != null) {
			signatureDocument.getDocumentElement().removeChild(keyInfoNode, true);
		}
		// The verifier wraps the reduced document and is used here to sign, with the certificate's
		// private key as its key.
		SignedXmlVerifier signedXml = new SignedXmlVerifier(signatureDocument);
		signedXml.keyInfo = signature.certificate.getPrivateKey();
		SignedReference packageReference = new SignedReference();
		// Each reference clears cachedXml after every field change, so no earlier XML form of the
		// reference is kept.
		packageReference.uri = "#idPackageObject";
		packageReference.cachedXml = null;
		packageReference.type = "http://www.w3.org/2000/09/xmldsig#Object";
		packageReference.cachedXml = null;
		packageReference.digestMethod = "http://www.w3.org/2000/09/xmldsig#sha1";
		packageReference.cachedXml = null;
		signedXml.addReference(packageReference);
		SignedReference officeReference = new SignedReference();
		officeReference.uri = "#idOfficeObject";
		officeReference.cachedXml = null;
		officeReference.type = "http://www.w3.org/2000/09/xmldsig#Object";
		officeReference.cachedXml = null;
		officeReference.digestMethod = "http://www.w3.org/2000/09/xmldsig#sha1";
		officeReference.cachedXml = null;
		signedXml.addReference(officeReference);
		SignedReference propertiesReference = new SignedReference();
		propertiesReference.uri = "#idSignedProperties";
		propertiesReference.cachedXml = null;
		propertiesReference.type = "http://uri.etsi.org/01903#SignedProperties";
		propertiesReference.cachedXml = null;
		propertiesReference.digestMethod = "http://www.w3.org/2000/09/xmldsig#sha1";
		propertiesReference.cachedXml = null;
		// Only the signed-properties reference gets an explicit C14N transform; the two Object
		// references are digested without one, and the same transform is recreated on the model
		// reference near the end.
		TransformChain transformChain = propertiesReference.getTransformChain();
		C14NTransform c14nTransform = new C14NTransform();
		if (transformChain == null) {
			throw null;
		}
		transformChain.transforms.appendItem(c14nTransform);
		signedXml.addReference(propertiesReference);

		// digest the references in the order of their dependency level
		ObjectList references = signedXml.state.info.references;
		// Fresh working arrays, one slot per reference, are created before the references are
		// ranked by dependency level.
		signedXml.visited = new boolean[references.size()];
		signedXml.depths = new int[references.size()];
		SignedXmlVerifier.ReferenceOrderComparator sortOrder = new SignedXmlVerifier.ReferenceOrderComparator();
		sortOrder.references = references;
		// The references are copied and only the copy is sorted, so SignedInfo keeps the order
		// they were added in: package, office, signed properties.
		ObjectList sortedReferences = new ObjectList();
		Iterator iterator = references.iterator();
		try {
			while (iterator.hasNext()) {
				sortedReferences.appendItem((SignedReference) iterator.next());
			}
		} finally {
			if (Callback.class.isInstance(iterator)) {
				((Callback) iterator).dispose();
			}
		}
		// Only the first count slots are sorted, since the backing array may be longer than the
		// list.
		Arrays.sort(sortedReferences.items, 0, sortedReferences.count, sortOrder);
		// referenceNodes gathers the XML of every data object so references have nodes to resolve
		// against; an object without a cached element is serialized into a fresh
		// whitespace-preserving document.
		ReferenceNodeList referenceNodes = new ReferenceNodeList();
		Iterator objectIterator = signedXml.state.objects.iterator();
		try {
			while (objectIterator.hasNext()) {
				SignatureObject dataObject = (SignatureObject) objectIterator.next();
				XmlElement objectElement;
				if (dataObject.element != null) {
					objectElement = dataObject.element;
				} else {
					XmlDocument objectDocument = new XmlDocument(null, null);
					objectDocument.preserveWhitespace = true;
					objectElement = dataObject.getXml(objectDocument);
				}
				referenceNodes.appendItem(objectElement);
			}
		} finally {
			if (Callback.class.isInstance(objectIterator)) {
				((Callback) objectIterator).dispose();
			}
		}
		ObjectList.ListEnumerator sortedEnumerator = new ObjectList.ListEnumerator(sortedReferences);
		try {
			while (sortedEnumerator.hasNext()) {
				SignedReference sortedReference = (SignedReference) sortedEnumerator.next();
				// A reference with no digest method falls back to SHA-1; the three added above
				// already have one.
				if (sortedReference.digestMethod == null) {
					sortedReference.digestMethod = "http://www.w3.org/2000/09/xmldsig#sha1";
					sortedReference.cachedXml = null;
				}
				sortedReference.digestValue = sortedReference.calculateHashValue(signedXml.document, referenceNodes);
				sortedReference.cachedXml = null;
				// A reference with its own id is appended to referenceNodes after digesting, so
				// references sorted later can point at it; none of the three here sets an id.
				if (sortedReference.id != null) {
					XmlDocument referenceDocument = new XmlDocument(null, null);
					referenceDocument.preserveWhitespace = true;
					referenceNodes.appendItem(sortedReference.getXml(referenceDocument));
				}
			}
		} finally {
			if (Callback.class.isInstance(sortedEnumerator)) {
				((Callback) (Object) sortedEnumerator).dispose();
			}
		}
		// The key set from the certificate is required; a null key stops signing with a
		// CryptographicException.
		AsymmetricKey signingKey = signedXml.keyInfo;
		if (signingKey == null) {
			throw new CryptographicException("Signing key is not loaded.");
		}
		// When the verifier's SignedInfo has no algorithm yet, it is chosen from the key type: DSA
		// keys get dsa-sha1, RSA keys rsa-sha1, and any other key type throws.
		if (signedXml.state.info.algorithmUri == null) {
			SignedInfoData signedInfoData;
			String signatureMethod;
			if (ObjectConverter.isInstance(signingKey, DsaKey.class)) {
				signedInfoData = signedXml.state.info;
				signatureMethod = "http://www.w3.org/2000/09/xmldsig#dsa-sha1";
				signedInfoData.algorithmUri = signatureMethod;
				signedInfoData.cachedXml = null;
			} else {
				if (!ObjectConverter.isInstance(signingKey, RsaKey.class)) {
					throw new CryptographicException("Failed to create signing key.");
				}
				signedInfoData = signedXml.state.info;
				if (signedInfoData.algorithmUri == null) {
					signatureMethod = "http://www.w3.org/2000/09/xmldsig#rsa-sha1";
					signedInfoData.algorithmUri = signatureMethod;
					signedInfoData.cachedXml = null;
				}
			}
		}
		// The algorithm URI is mapped to a description that supplies both the digest and the
		// signature formatter, so hash and signing algorithm follow from one URI.
		AlgorithmConfig description = SignatureAlgorithmFactory.createFromName(AlgorithmConfig.class,
				signedXml.state.info.algorithmUri);
		if (description == null) {
			throw new CryptographicException("SignatureDescription could not be created for the signature algorithm supplied.");
		}
		HashAlgorithmBase hash = description.createDigest();
		if (hash == null) {
			throw new CryptographicException("Could not create hash algorithm object.");
		}
		// computeHash must run before createSignature, since the signature is made over
		// hash.getHashValue().
		signedXml.computeHash(hash);
		HashAlgorithm formatter = description.createFormatter(signingKey);
		SignatureData signatureData = signedXml.state;
		if (formatter == null) {
			throw null;
		}
		formatter.setHashAlgorithm(hash.toString());
		signatureData.signatureValue = formatter.createSignature(hash.getHashValue());
		XmlDocument containingDocument = signedXml.document;
		XmlElement signatureElement;
		// Either branch yields the full signature element with SignedInfo, whose digests and value
		// are read back by XPath below.
		if (containingDocument != null) {
			signatureElement = signedXml.state.getXml(containingDocument);
		} else {
			SignatureData signatureToWrite = signedXml.state;
			if (signatureToWrite == null) {
				throw null;
			}
			XmlDocument outputDocument = new XmlDocument(null, null);
			outputDocument.preserveWhitespace = true;
			signatureElement = signatureToWrite.getXml(outputDocument);
		}
		// The dsig prefix is bound to the XML-DSig namespace for these queries; each digest is
		// picked by the URI attribute of its Reference, so reference order in SignedInfo does not
		// matter.
		XmlNamespaceManager namespaces = new XmlNamespaceManager(signatureElement.getOwnerDocument().nameTable);
		namespaces.addNamespace("dsig", "http://www.w3.org/2000/09/xmldsig#");
		String packageDigest = signatureElement.selectSingleNode(
				"dsig:SignedInfo//dsig:Reference[@URI='#idPackageObject']//dsig:DigestValue", namespaces).getInnerText();
		String officeDigest = signatureElement.selectSingleNode(
				"dsig:SignedInfo//dsig:Reference[@URI='#idOfficeObject']//dsig:DigestValue", namespaces).getInnerText();
		String propertiesDigest = signatureElement.selectSingleNode(
				"dsig:SignedInfo//dsig:Reference[@URI='#idSignedProperties']//dsig:DigestValue", namespaces).getInnerText();
		String signatureValue = signatureElement.selectSingleNode("dsig:SignatureValue", namespaces).getInnerText();

		// copy the computed digests and the signature value back to the signature model
		OpcPackage packageObjectPack = (PresentationPackage) cache.owner;
		// The model's SignedInfo receives three references mirroring the signed ones: same URIs,
		// types, SHA-1 method, digest values and, for idSignedProperties, the C14N transform,
		// added in package, office, signed-properties order.
		SignatureReference2 packageObjectReference = xmlSignature.signedInfo.referenceCallback.createReference();
		packageObjectReference.uri = "#idPackageObject";
		packageObjectReference.type = "http://www.w3.org/2000/09/xmldsig#Object";
		packageObjectReference.digestMethod.algorithm = "http://www.w3.org/2000/09/xmldsig#sha1";
		packageObjectReference.digestValue = packageDigest;
		OpcPackage officeObjectPack = (PresentationPackage) cache.owner;
		SignatureReference2 officeObjectReference = xmlSignature.signedInfo.referenceCallback.createReference();
		officeObjectReference.uri = "#idOfficeObject";
		officeObjectReference.type = "http://www.w3.org/2000/09/xmldsig#Object";
		officeObjectReference.digestMethod.algorithm = "http://www.w3.org/2000/09/xmldsig#sha1";
		officeObjectReference.digestValue = officeDigest;
		OpcPackage propertiesPack = (PresentationPackage) cache.owner;
		SignatureReference2 signedPropertiesReference = xmlSignature.signedInfo.referenceCallback.createReference();
		signedPropertiesReference.uri = "#idSignedProperties";
		signedPropertiesReference.type = "http://uri.etsi.org/01903#SignedProperties";
		signedPropertiesReference.digestMethod.algorithm = "http://www.w3.org/2000/09/xmldsig#sha1";
		signedPropertiesReference.digestValue = propertiesDigest;
		signedPropertiesReference.transformsFactory.create().transformFactory.create().algorithm = "http://www.w3.org/TR/2001/REC-xml-c14n-20010315";
		// The SignatureValue text is the Base64 string taken from the generated XML, not
		// re-encoded here.
		xmlSignature.signatureValue.text = signatureValue;
		DigitalSignature keyInfoOwner = xmlSignature;
		// KeyInfo carries the certificate itself as Base64 of its raw bytes, which verify decodes
		// to rebuild the certificate.
		if (keyInfoOwner.keyInfo != null) {
			throw new com.aspose.slides.exceptions.Exception("Only one <keyInfo> element can be added.");
		}
		KeyInfoParser keyInfo = new KeyInfoParser();
		keyInfoOwner.keyInfo = keyInfo;
		KeyInfoParser x509Owner = keyInfo;
		if (x509Owner.x509DataElement != null) {
			throw new com.aspose.slides.exceptions.Exception("Only one <x509Data> element can be added.");
		}
		(x509Owner.x509DataElement = new X509DataElement()).certificate = ValueConverter
				.toBase64String(signature.certificate.getRawCertData());
	}

	/**
	 * Fills data from a stored signature: the certificate, signing time and comments come from the
	 * model, and data.isValid ends true only if every manifest digest matches and the signature
	 * value checks out against the certificate's public key. data.certificate must be null on
	 * entry or InvalidOperationException is thrown. partOrigin is the signature part: its owner
	 * supplies the package parts and its stream the raw XML that is reparsed.
	 */
	public static void verify(TextData data, DigitalSignature signatureNode, ContentPart partOrigin) {
		// info: certificate
		byte[] rawCertificate = ValueConverter.fromBase64String(signatureNode.keyInfo.x509DataElement.certificate);
		X509Certificate2 cert = new X509Certificate2(rawCertificate);
		if (data.certificate != null) {
			throw new InvalidOperationException("Certificate is already set.");
		}
		data.certificate = cert;
		if (Boolean.FALSE == null) {
			throw new InvalidOperationException("Nullable object must have a value.");
		}
		// isValid is set false first, so every early return below leaves the signature marked
		// invalid.
		data.isValid = false;
		for (SignatureElement obj : signatureNode.objects.toArray(new SignatureElement[0])) {

			// Objects are handled by id: idPackageObject supplies time and manifest,
			// idOfficeObject the comments; any other object, such as the qualifying properties
			// one, is covered only by the signature check at the end.
			if ("idPackageObject".equals(obj.id)) {
				for (SignatureInfo2 signProp : obj.signatureProperties.entries.toArray(new SignatureInfo2[0])) {
					if (!"idSignatureTime".equals(signProp.id)) {
						continue;
					}
					DateTimeValue d1 = new DateTimeValue();
					DateTimeValue[] out = {d1};
					// The value is parsed with the fixed UTC pattern first; on failure the pattern
					// stored in the element's format attribute is tried, and if both fail signTime
					// is left unchanged.
					boolean ok = DateTimeValue.tryParseExact(signProp.signatureTime.value, "yyyy-MM-ddTHH:mm:ssZ",
							DateTimeFormatInfo.getReadOnlyInstance(), 0x40, out);
					// tryParseExact returns its result through out[0], so ticks and kind are
					// copied back into d1 after each attempt.
					d1.ticks = out[0].ticks;
					d1.kind = out[0].kind;
					if (!ok) {
						out[0] = d1;
						SignatureInfo signatureTime = signProp.signatureTime;
						ok = DateTimeValue.tryParseExact(signatureTime.value, signatureTime.format,
								DateTimeFormatInfo.getReadOnlyInstance(), 0x40, out);
						d1.ticks = out[0].ticks;
						d1.kind = out[0].kind;
						if (!ok) {
							break;
						}
					}
					d1.toLocalTime().copyTo(data.signTime);
					break;
				}

				// manifest
				SignatureReference2[] tmpVar_5 = obj.manifest.references.toArray(new SignatureReference2[0]);
				OpcPackage pack = (PresentationPackage) ObjectConverter.asType((OpcPackage) partOrigin.owner,
						PresentationPackage.class);
				boolean notValid = false;
				// A manifest with no references passes this check.
				for (SignatureReference2 r : tmpVar_5) {
					// hashAlgorithm from signature
					HashAlgorithmBase hashAlgo = getHashAlgorithm(r.digestMethod.algorithm);
					// extract partname from signature
					String uri = r.uri;
					// The part name is the URI up to the first '?', which strips the ?ContentType=
					// suffix that sign appends.
					ContentPart part = pack.getPart(StringUtils.substring(uri, 0, StringUtils.indexOf(uri, "?")));
					// get buf from part
					byte[] buf = part.getBytes();
					TransformList transforms = r.transforms;
					if (transforms != null) {
						TransformElement[] transformElements = transforms.transforms.toArray(new TransformElement[0]);
						// hasCanonicalization records whether a C14N transform is listed at any
						// position; it decides whether TargetMode attributes appear in the rebuilt
						// relationships.
						boolean hasCanonicalization = false;
						for (TransformElement transformElement : transformElements) {
							if ("http://www.w3.org/TR/2001/REC-xml-c14n-20010315".equals(transformElement.algorithm)) {
								hasCanonicalization = true;
								break;
							}
						}
						// relationship parts are hashed in their transformed form
						for (TransformElement transformElement : r.transforms.transforms
								.toArray(new TransformElement[0])) {
							if ("http://schemas.openxmlformats.org/package/2006/RelationshipTransform"
									.equals(transformElement.algorithm)) {
								// Only ids listed in the transform are rebuilt, sorted as in sign;
								// an id no longer present in the part is left out of the document,
								// which changes the digest.
								ResizableArray<String> relIds = new ResizableArray<>();
								SignatureSourceInfo[] relationshipReferences = transformElement.references
										.toArray(new SignatureSourceInfo[0]);
								for (SignatureSourceInfo relationshipReference : relationshipReferences) {
									relIds.appendItem(relationshipReference.sourceId);
								}
								relIds.sortNatural();
								ResizableArray.Enumerator relIds_en = relIds.getEnumerator();
								String relListStr = "";
								try {
									while (relIds_en.hasNext()) {
										String id = (String) relIds_en.next();
										PackageRelationship rel = part.relationships.getById(id);
										if (rel != null) {
											String target = rel.targetMode == 1
													? app.codec2.JsEscaper.escapeUri(rel.target)
													: getRelativePartPath(rel.target, part.partName);
											String targetMode;
											// Without a C14N transform the TargetMode attribute is
											// omitted entirely; with one, -1 becomes Internal and
											// other modes their enum name, as sign writes it.
											if (hasCanonicalization) {
												targetMode = StringUtils.concatStrings("TargetMode=\"",
														rel.targetMode != -1
																? EnumFormatter.getName(TargetMode.class, rel.targetMode)
																: "Internal",
														"\" ");
											} else {
												targetMode = "";
											}
											relListStr = StringUtils.concatNonNull(relListStr,
													StringUtils.concatStrings("<Relationship Id=\"", rel.relId, "\" ",
															"Target=\"", target, "\" ", targetMode, "Type=\"",
															rel.relType, "\"></Relationship>"));
										}
									}
								} finally {
									Callback.class.isInstance(relIds_en);
								}
								relListStr = StringUtils.concatStrings(
										"<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">",
										relListStr, "</Relationships>");
								buf = CodePageEncoding.getUtf8().encodeString(relListStr);
								// Only the first relationship transform is applied.
								break;
							}
						}
					}
					// compare hash
					if (!StringUtils.areEqual(ValueConverter.toBase64String(hashAlgo.hashBytes(buf)), r.digestValue)) {
						notValid = true;
						break;
					}
				}
				// if there is a not valid hashed return, leaving the signature marked not valid
				if (notValid) {
					return;
				}
			}
			// was it a part "office object":
			else if ("idOfficeObject".equals(obj.id)) {
				for (SignatureInfo2 reference : obj.signatureProperties.entries
						.toArray(new SignatureInfo2[0])) {
					if ("idOfficeV1Details".equals(reference.id)) {
						// Comments come from the idOfficeV1Details entry; an object without it
						// leaves data.comments unchanged.
						data.comments = reference.signatureInfo.signatureComments;
						break;
					}
				}
			}
		}
		// The signature part is reparsed from its stream rather than taken from the model, so the
		// signature value is checked against the XML as stored.
		XmlDocument xmlDoc = new XmlDocument(null, null);
		xmlDoc.load(partOrigin.getStream());
		SignedXmlVerifier signedXml = new SignedXmlVerifier();

		// Only the first Signature element in the part is checked; a part without one throws
		// ArgumentNullException.
		XmlElement value = (XmlElement) xmlDoc.getElementsByTagName("Signature").item(0);
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		SignatureData signedXml_state = signedXml.state;
		if (signedXml_state == null) {
			throw null;
		}
		String ns = "http://www.w3.org/2000/09/xmldsig#";
		if (!StringUtils.areEqual(value.name.localName, "Signature")) {
			throw new CryptographicException("Malformed element {0}.", "Signature");
		}

		// id (optional)
		signedXml_state.id = XmlSignatureUtil.getIdAttribute(value, "Id", ns);

		XmlNamespaceManager xmlNamespaceManager = new XmlNamespaceManager(value.getOwnerDocument().nameTable);
		xmlNamespaceManager.addNamespace("ds", ns);
		XmlNodeList signedInfoNodes = value.selectNodes("ds:SignedInfo", xmlNamespaceManager);
		// Exactly one SignedInfo is required; zero or several throw.
		if (signedInfoNodes.getCount() == 0 || signedInfoNodes.getCount() > 1) {
			throw new CryptographicException("Malformed element {0}.", "SignedInfo");
		}
		XmlElement signedInfo2 = ObjectConverter.asType(signedInfoNodes.item(0), XmlElement.class);
		// child counts are checked against all children of the element at the end
		int signatureChildCount = signedInfoNodes.getCount();

		// READ SignedInfo
		SignedInfoData signedInfoData = signedXml_state.info = new SignedInfoData();
		SignedXmlVerifier ownerXml = signedXml_state.verifier;
		if (ownerXml != null) {
			signedInfoData.verifier = ownerXml;
		}
		SignedInfoData loadedInfo = signedXml_state.info;
		if (loadedInfo == null) {
			throw null;
		}
		if (signedInfo2 == null) {
			throw new ArgumentNullException("value");
		}
		if (!StringUtils.areEqual(signedInfo2.name.localName, "SignedInfo")) {
			throw new CryptographicException("Malformed element {0}.", "SignedInfo");
		}
		XmlNamespaceManager xmlNamespaceManager2 = new XmlNamespaceManager(signedInfo2.getOwnerDocument().nameTable);
		xmlNamespaceManager2.addNamespace("ds", ns);

		// id (optional)
		loadedInfo.id = XmlSignatureUtil.getIdAttribute(signedInfo2, "Id", ns);

		XmlNodeList canonicalizationMethodNodes = signedInfo2.selectNodes("ds:CanonicalizationMethod", xmlNamespaceManager2);
		if (canonicalizationMethodNodes.getCount() == 0 || canonicalizationMethodNodes.getCount() > 1) {
			throw new CryptographicException("Malformed element {0}.", "SignedInfo/CanonicalizationMethod");
		}
		XmlElement canonicalizationMethod = ObjectConverter.asType(canonicalizationMethodNodes.item(0), XmlElement.class);
		int signedInfoChildCount = canonicalizationMethodNodes.getCount();
		// The Algorithm attribute must be present; child content of CanonicalizationMethod, if
		// any, is loaded into the canonicalization transform object.
		if ((loadedInfo.canonicalizationMethod = XmlSignatureUtil.getIdAttribute(canonicalizationMethod, "Algorithm", ns)) == null
				|| !XmlSignatureUtil.hasAttribute(canonicalizationMethod, "Algorithm")) {
			throw new CryptographicException("Malformed element {0}.", "SignedInfo/CanonicalizationMethod");
		}
		loadedInfo.canonicalizationMethodTransform = null;
		if (canonicalizationMethod.getChildNodes().getCount() > 0) {
			loadedInfo.getCanonicalizationMethodObject().loadInnerXml(canonicalizationMethod.getChildNodes());
		}

		XmlNodeList signatureMethodNodes = signedInfo2.selectNodes("ds:SignatureMethod", xmlNamespaceManager2);
		if (signatureMethodNodes.getCount() == 0 || signatureMethodNodes.getCount() > 1) {
			throw new CryptographicException("Malformed element {0}.", "SignedInfo/SignatureMethod");
		}
		XmlElement signatureMethod = ObjectConverter.asType(signatureMethodNodes.item(0), XmlElement.class);
		// signedInfoChildCount tallies the recognized children: one CanonicalizationMethod, one
		// SignatureMethod, then the references.
		signedInfoChildCount = signatureMethodNodes.getCount() + signedInfoChildCount;
		if ((loadedInfo.algorithmUri = XmlSignatureUtil.getIdAttribute(signatureMethod, "Algorithm", ns)) == null
				|| !XmlSignatureUtil.hasAttribute(signatureMethod, "Algorithm")) {
			throw new CryptographicException("Malformed element {0}.", "SignedInfo/SignatureMethod");
		}
		XmlElement signatureMethodHMACOutputLength = ObjectConverter
				.asType(signatureMethod.selectSingleNode("ds:HMACOutputLength", xmlNamespaceManager2), XmlElement.class);
		if (signatureMethodHMACOutputLength != null) {
			loadedInfo.hmacLength = signatureMethodHMACOutputLength.getInnerValue();
		}

		loadedInfo.references.clear();
		XmlNodeList references2 = signedInfo2.selectNodes("ds:Reference", xmlNamespaceManager2);
		// More than 100 references is rejected as malformed; zero references is allowed.
		if (references2.getCount() > 100) {
			throw new CryptographicException("Malformed element {0}.", "SignedInfo/Reference");
		}
		Iterator iterator = references2.iterator();
		try {
			while (iterator.hasNext()) {
				XmlElement referenceElement = ObjectConverter.asType((XmlNode) iterator.next(), XmlElement.class);
				SignedReference ref = new SignedReference();
				ref.verifier = loadedInfo.verifier;
				loadedInfo.references.appendItem(ref);
				// Each reference is attached to loadedInfo and given the verifier before loadXml
				// runs.
				ref.loadXml(referenceElement);
			}
		} finally {
			if (Callback.class.isInstance(iterator)) {
				((Callback) iterator).dispose();
			}
		}
		signedInfoChildCount = references2.getCount() + signedInfoChildCount;
		// Any extra element child of SignedInfo fails this count; for example one
		// CanonicalizationMethod, one SignatureMethod and three references require exactly five
		// element children.
		if (signedInfo2.selectNodes("*", null).getCount() != signedInfoChildCount) {
			throw new CryptographicException("Malformed element {0}.", "SignedInfo");
		}
		loadedInfo.cachedXml = signedInfo2;

		XmlNodeList signatureValueNodes = value.selectNodes("ds:SignatureValue", xmlNamespaceManager);
		if (signatureValueNodes.getCount() == 0 || signatureValueNodes.getCount() > 1) {
			throw new CryptographicException("Malformed element {0}.", "SignatureValue");
		}
		XmlElement signatureValue = ObjectConverter.asType(signatureValueNodes.item(0), XmlElement.class);
		signatureChildCount = signatureValueNodes.getCount() + signatureChildCount;
		// Whitespace inside SignatureValue is dropped before Base64 decoding, so line-wrapped
		// values are accepted.
		signedXml_state.signatureValue = ValueConverter
				.fromBase64String(XmlSignatureUtil.discardWhiteSpaces(signatureValue.getInnerText()));
		signedXml_state.signatureValueId = XmlSignatureUtil.getIdAttribute(signatureValue, "Id", ns);

		XmlNodeList keyInfoNodes = value.selectNodes("ds:KeyInfo", xmlNamespaceManager);
		signedXml_state.keyInfo = new KeyInfoData();
		// KeyInfo is optional; a fresh empty KeyInfoData is set first, and more than one KeyInfo
		// throws.
		if (keyInfoNodes.getCount() > 1) {
			throw new CryptographicException("Malformed element {0}.", "KeyInfo");
		}
		Iterator keyInfoIterator = keyInfoNodes.iterator();
		try {
			while (keyInfoIterator.hasNext()) {
				XmlElement keyInfoElement = ObjectConverter.asType((XmlNode) keyInfoIterator.next(), XmlElement.class);
				if (keyInfoElement != null) {
					signedXml_state.keyInfo.loadXml(keyInfoElement);
				}
			}
		} finally {
			if (Callback.class.isInstance(keyInfoIterator)) {
				((Callback) keyInfoIterator).dispose();
			}
		}
		signatureChildCount = keyInfoNodes.getCount() + signatureChildCount;

		XmlNodeList objectNodes = value.selectNodes("ds:Object", xmlNamespaceManager);
		// Objects from any earlier load are cleared; each Object element is loaded and kept in
		// document order.
		signedXml_state.objects.clear();
		Iterator objectIterator = objectNodes.iterator();
		try {
			while (objectIterator.hasNext()) {
				XmlElement objectElement = ObjectConverter.asType((XmlNode) objectIterator.next(), XmlElement.class);
				if (objectElement != null) {
					SignatureObject dataObject = new SignatureObject();
					dataObject.loadXml(objectElement);
					signedXml_state.objects.appendItem(dataObject);
				}
			}
		} finally {
			if (Callback.class.isInstance(objectIterator)) {
				((Callback) objectIterator).dispose();
			}
		}
		signatureChildCount = objectNodes.getCount() + signatureChildCount;

		// Every element carrying an Id attribute anywhere in the document is collected, giving
		// references targets such as idPackageObject to resolve.
		Iterator referencedIterator = value.selectNodes("//*[@Id]", xmlNamespaceManager).iterator();
		try {
			while (referencedIterator.hasNext()) {
				XmlNode referencedNode = (XmlNode) referencedIterator.next();
				signedXml_state.referencedItems.appendItem(referencedNode);
			}
		} finally {
			if (Callback.class.isInstance(referencedIterator)) {
				((Callback) referencedIterator).dispose();
			}
		}
		// Signature may contain only the counted children: one SignedInfo, one SignatureValue, at
		// most one KeyInfo and any number of Objects; with one KeyInfo and three Objects it must
		// have exactly six element children.
		if (value.selectNodes("*", null).getCount() != signatureChildCount) {
			throw new CryptographicException("Malformed element {0}.", "Signature");
		}
		if (signedXml.signature == null) {
			signedXml.signature = value;
		}
		signedXml.cacheValid = false;

		// check the signature with the certificate's public key
		AsymmetricKey publicKey = XmlSignatureUtil.getPublicKey(data.certificate);
		boolean validSig;
		try {
			validSig = signedXml.verifySignature(publicKey);
		} finally {
			if (publicKey != null) {
				publicKey.dispose();
			}
		}
		if (!validSig) {
			return;
		}
		if (Boolean.TRUE == null) {
			throw new InvalidOperationException("Nullable object must have a value.");
		}
		// Reached only when all manifest digests matched and the signature verified.
		data.isValid = true;
	}

	/**
	 * Maps a digest method URI to a new hash instance by its position in hashAlgorithmUris; only
	 * the four exact URIs match, and any other string falls to the default branch and throws
	 * NotImplementedException.
	 */
	public static HashAlgorithmBase getHashAlgorithm(String hashUri) {
		int hash = hashAlgorithmUris.indexOf(hashUri);
		switch (hash) {
			case 0:
				return Sha1Algorithm2.createDefault();
			case 1:
				return Sha256Digest.createDefault();
			case 2:
				return DigestHash.forName("SHA384");
			case 3:
				return Sha512Algorithm.create();
			default:
				throw new NotImplementedException("Unknown hashing algorithm");
		}
	}

	/**
	 * Turns absolute part name partName_in into a path relative to the folder of the source part
	 * that relationships part current_partName describes. It finds the common character prefix,
	 * cuts both names back to the last '/' inside it, drops the _rels/ segment from the current
	 * name, and adds one ../ per '/' still left there.
	 */
	public static String getRelativePartPath(String partName_in, String current_partName) {
		int index = 0;
		String partName = partName_in;
		String currentPartName = current_partName;

		// index stops at the first differing character or the end of the shorter name; it counts
		// characters, not segments, so /ppt/slideLayouts/... against /ppt/slides/... stops after
		// /ppt/slide.
		while (index < partName.length() && index < currentPartName.length()) {
			if (partName.charAt(index) != currentPartName.charAt(index)) {
				break;
			}
			index++;
		}

		// folder of the current part below the common prefix, without the relationships folder
		String part_folder = StringUtils.remove(currentPartName, 0,
				StringUtils.lastIndexOf(StringUtils.substring(partName, 0, index), "/") + 1);

		// Removing _rels/ turns the relationships folder into the source part's folder, e.g.
		// slides/_rels/slide1.xml.rels becomes slides/slide1.xml.rels.
		part_folder = StringUtils.replace(part_folder, "_rels/", "");
		// relativePath keeps the target from the last common '/' on; for
		// /ppt/slideLayouts/slideLayout1.xml against /ppt/slides/_rels/slide1.xml.rels the cut is
		// after /ppt/, giving slideLayouts/slideLayout1.xml.
		String relativePath = StringUtils.remove(partName, 0,
				StringUtils.lastIndexOf(StringUtils.substring(partName, 0, index), "/") + 1);

		// add updirs
		int updirs = StringUtils.indexOf(part_folder, "/");
		while (updirs != -1) {
			relativePath = StringUtils.concatStrings("../", relativePath);
			updirs = StringUtils.indexOf(part_folder, "/", updirs + 1);
		}
		return relativePath;
	}

	// digest algorithm URIs, in the order used by getHashAlgorithm
	static {
		// Reordering this array changes which digest each URI produces, since getHashAlgorithm
		// switches on the position: SHA-1 at 0, SHA-256 at 1, SHA-384 at 2, SHA-512 at 3.
		String[] uris = new String[]{"http://www.w3.org/2000/09/xmldsig#sha1", "http://www.w3.org/2001/04/xmlenc#sha256", "http://www.w3.org/2001/04/xmldsig-more#sha384", "http://www.w3.org/2001/04/xmlenc#sha512"};
		hashAlgorithmUris = new AttributeNames(uris);
	}
}
