/*
 * Builds and checks an XML digital signature over a package's parts. sign stamps the signing time
 * and writes three Object blocks into the XmlSignature model: a manifest of per-part digests, a
 * details block carrying the comments, and signed properties with the certificate digest.
 * createSignedInfoXml then round-trips that model through a DOM so SignedXml can digest the three
 * blocks and sign them, and the digests and signature value it produces are copied back into the
 * model's SignedInfo. The Object blocks must therefore be added before createSignedInfoXml runs,
 * and the reference adders only after it. verify reads the time and comments back, re-hashes the
 * manifest parts through verifyReferences, then checks the stored signature XML with SignedXml,
 * and marks the signature valid only if every step passes.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NotImplementedException;
import app.text.IDisposable;
import xml.namespace.writer.XmlDocument;

import java.util.Iterator;

class DigitalSignatureXml {
    /**
     * Digest method URI that every digest written during signing declares, whether in manifest
     * entries, SignedInfo references, the certificate digest or the details block; verification
     * accepts any URI in digestAlgorithmUris.
     */
    private static String sha1Uri = "http://www.w3.org/2000/09/xmldsig#sha1";

    /**
     * Ordered table of digest method URIs; getHashFactory switches on the position, so the order
     * here must stay SHA-1, SHA-256, SHA-384, SHA-512 or URIs map to the wrong hash.
     */
    private static final app.media.chunks.NameTable2 digestAlgorithmUris;

    static {
        digestAlgorithmUris = new app.media.chunks.NameTable2(
                "http://www.w3.org/2000/09/xmldsig#sha1",
                "http://www.w3.org/2001/04/xmlenc#sha256",
                "http://www.w3.org/2001/04/xmldsig-more#sha384",
                "http://www.w3.org/2001/04/xmlenc#sha512"
        );
    }

    /**
     * Returns a fresh hash instance for a digest method URI by its position in
     * digestAlgorithmUris, e.g. the SHA-256 URI sits at index 1 and yields Sha256Algorithm; any
     * index other than 0 to 3 reaches default and throws NotImplementedException rather than
     * returning null.
     */
    private static com.aspose.slides.internal.cryptography.HashAlgorithm getHashFactory(String digestAlgorithm) {
        int index = digestAlgorithmUris.indexOf(digestAlgorithm);
        switch (index) {
            case 0:
                return com.aspose.slides.internal.cryptography.Sha1Algorithm.create();
            case 1:
                return com.aspose.slides.internal.cryptography.Sha256Algorithm.create();
            case 2:
                return com.aspose.slides.internal.cryptography.Sha384Algorithm.create();
            case 3:
                return com.aspose.slides.internal.cryptography.Sha512Algorithm.create();
            default:
                throw new NotImplementedException("Unknown hashing algorithm");
        }
    }

    /**
     * Creates the XML of the Signed Info block
     * @param signature Signature object
     * @param blocks signature whose Object blocks are signed
     */
    private static xml.namespace.writer.XmlElement createSignedInfoXml(DigitalSignature signature, com.aspose.slides.internal.timing.XmlSignature blocks) {
        // The model is serialized to UTF-8 and parsed back so SignedXml can work on a DOM holding
        // the Object blocks written by the add methods.
        XmlDocument ins = new XmlDocument();
        app.io2.MemoryStream ms = new app.io2.MemoryStream();
        try {
            com.aspose.slides.internal.xml.XmlStreamWriter writer = new com.aspose.slides.internal.xml.XmlStreamWriter(ms, com.aspose.slides.internal.text.Encodings.getUtf8());
            blocks.writeTo("", writer, "Signature");
            // Flushing pushes buffered output into the stream, and rewinding to 0 lets load read
            // from the start instead of from the end of what was written.
            writer.flush();
            ms.setPosition(0L);
            ins.load(ms);
        } finally {
            ms.dispose();
        }


        // Any SignedInfo, SignatureValue or KeyInfo already present is dropped so only the Object
        // blocks remain and SignedXml builds these parts afresh; the null checks skip those not
        // written.
        xml.namespace.writer.XmlNode sigInfo = ins.getDocumentElement().getElementsByTagName("SignedInfo").item(0);
        xml.namespace.writer.XmlNode sigValue = ins.getDocumentElement().getElementsByTagName("SignatureValue").item(0);
        xml.namespace.writer.XmlNode keyInfo = ins.getDocumentElement().getElementsByTagName("KeyInfo").item(0);

        if (sigInfo != null) {
            ins.getDocumentElement().removeChild(sigInfo);
        }
        if (sigValue != null) {
            ins.getDocumentElement().removeChild(sigValue);
        }
        if (keyInfo != null) {
            ins.getDocumentElement().removeChild(keyInfo);
        }

        com.aspose.slides.internal.xmldsig.SignedXml sxml = new com.aspose.slides.internal.xmldsig.SignedXml(ins);
        sxml.setId(signature.getSignatureInfo().getId());

        // The three reference URIs must match the Object ids set in addPackageObject,
        // addOfficeDetails and addSignedProperties, or compute finds nothing to digest.
        com.aspose.slides.internal.xmldsig.SignedXmlReference packageObject = new com.aspose.slides.internal.xmldsig.SignedXmlReference();
        packageObject.setUri("#idPackageObject");
        packageObject.setType("http://www.w3.org/2000/09/xmldsig#Object");
        packageObject.setDigestAlgorithm(sha1Uri);
        sxml.addReference(packageObject);

        com.aspose.slides.internal.xmldsig.SignedXmlReference officeObject = new com.aspose.slides.internal.xmldsig.SignedXmlReference();
        officeObject.setUri("#idOfficeObject");
        officeObject.setType("http://www.w3.org/2000/09/xmldsig#Object");
        officeObject.setDigestAlgorithm(sha1Uri);

        sxml.addReference(officeObject);

        com.aspose.slides.internal.xmldsig.SignedXmlReference signedProperties = new com.aspose.slides.internal.xmldsig.SignedXmlReference();
        signedProperties.setUri("#idSignedProperties");
        signedProperties.setType("http://uri.etsi.org/01903#SignedProperties");
        signedProperties.setDigestAlgorithm(sha1Uri);

        // Only the signed-properties reference is canonicalized; addSignedPropertiesReference
        // declares the same transform so the written reference describes how this digest was
        // computed.
        com.aspose.slides.internal.xmldsig.C14NTransform canon = new com.aspose.slides.internal.xmldsig.C14NTransform();

        signedProperties.getTransforms().add(canon);
        sxml.addReference(signedProperties);

        // compute digests each reference and signs SignedInfo; the returned element is what sign
        // queries by XPath for the DigestValue and SignatureValue texts.
        sxml.compute();

        return sxml.getXml();


    }

    /**
     * Takes two absolute paths and returns the relative path from the first to the second
     * @param post Path of the future context
     * @param pre Path of the current context
     * @return the relative path
     */
    private static String makeRelativeUri(String post, String pre) {
        // i ends as the length of the common prefix of the two paths.
        int i = 0;
        while (i < post.length() && i < pre.length() && post.charAt(i) == pre.charAt(i)) {
            i++;
        }
        // Example: target /ppt/slideLayouts/slideLayout1.xml and rels part
        // /ppt/slides/_rels/slide1.xml.rels share /ppt/slide, cut back to the last slash after
        // /ppt; unique becomes slides/slide1.xml.rels once _rels/ is removed, and backpath becomes
        // slideLayouts/slideLayout1.xml.
        String unique = app.text.StringUtils.replace(app.text.StringUtils.substring(pre, app.text.StringUtils.lastIndexOf(app.text.StringUtils.range(post, 0, i), "/") + 1), "_rels/", "");

        String backpath = app.text.StringUtils.substring(post, app.text.StringUtils.lastIndexOf(app.text.StringUtils.range(post, 0, i), "/") + 1);

        // Each slash left in unique is one folder level to climb, so the example above gains one
        // ../ and returns ../slideLayouts/slideLayout1.xml; with no slash, as for
        // /ppt/_rels/presentation.xml.rels, the path stays unprefixed.
        for (int nextSlash = app.text.StringUtils.indexOf(unique, "/"); nextSlash != -1; nextSlash++, nextSlash = app.text.StringUtils.indexOfFrom(unique, "/", nextSlash)) {
            backpath = app.text.StringUtils.concatAll("../", backpath);
        }

        return backpath;
    }


    public static void sign(DigitalSignature signature, com.aspose.slides.internal.timing.XmlSignature xmlSig, PackageDocument packageObject) {

        ((DigitalSignature) signature).setSigningTime(com.aspose.slides.ms.System.DateTime.now().toUniversalTime());

        // This id is the Target that the property and qualifying-properties blocks point back to.
        xmlSig.setId("idPackageSignature");
        xmlSig.getSignedInfo().getCanonicalizationMethod().setAlgorithm("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
        xmlSig.getSignedInfo().getSignatureMethod().setAlgorithm("http://www.w3.org/2000/09/xmldsig#rsa-sha1");

        // These three calls must precede createSignedInfoXml, since it digests the Object blocks
        // they write.
        addPackageObject(signature, packageObject.getPackage(), xmlSig);
        addOfficeDetails(signature, packageObject.getPackage(), xmlSig);
        addSignedProperties(signature, packageObject.getPackage(), xmlSig);

        xml.namespace.writer.XmlElement signedInfo = createSignedInfoXml(signature, xmlSig);

        // The dsig prefix is bound so the XPath queries below can address the signature namespace.
        xml.namespace.writer.XmlNamespaceManager nsm = new xml.namespace.writer.XmlNamespaceManager(signedInfo.getOwnerDocument().getNameTable());
        nsm.addNamespace("dsig", "http://www.w3.org/2000/09/xmldsig#");

        String packageObjectHash = signedInfo.selectSingleNode("dsig:SignedInfo//dsig:Reference[@URI='#idPackageObject']//dsig:DigestValue", nsm).getInnerText();
        String officeObjectHash = signedInfo.selectSingleNode("dsig:SignedInfo//dsig:Reference[@URI='#idOfficeObject']//dsig:DigestValue", nsm).getInnerText();
        String signedPropertiesHash = signedInfo.selectSingleNode("dsig:SignedInfo//dsig:Reference[@URI='#idSignedProperties']//dsig:DigestValue", nsm).getInnerText();
        String signatureValue = signedInfo.selectSingleNode("dsig:SignatureValue", nsm).getInnerText();

        // References are appended in the same order SignedXml added them, so the SignedInfo
        // written to the model matches the one whose signature value is copied in.
        addPackageObjectReference(signature, packageObject.getPackage(), xmlSig, packageObjectHash);
        addOfficeObjectReference(signature, packageObject.getPackage(), xmlSig, officeObjectHash);
        addSignedPropertiesReference(signature, packageObject.getPackage(), xmlSig, signedPropertiesHash);
        xmlSig.getSignatureValue().setText(signatureValue);

        // The certificate is stored Base64-encoded in KeyInfo alongside the signature value.
        xmlSig.getKeyInfo().addX509Data().getCertificates().add().setText(app.text.ValueConverter.toBase64String(((DigitalSignature) signature).getSignatureInfo().getCertificateBytes()));

    }

    public static void verify(DigitalSignature singn, com.aspose.slides.internal.timing.XmlSignature xmlSig, com.aspose.slides.internal.packaging.PackagePart signaturePart, AudioContainer packageObject) {
        byte[] signedBytes = app.text.ValueConverter.fromBase64String(xmlSig.getSignedData().getContent().getText());
        singn.setSignedBytes(new com.aspose.slides.internal.buffers.ByteData(signedBytes));
        ((DigitalSignature) singn).setValid(false);
        for (com.aspose.slides.internal.timing.XmlObject ob : xmlSig.getObjects()) {
            if ("idPackageObject".equals(ob.getId())) {
                for (com.aspose.slides.internal.timing.SignatureProperty prop : ob.getProperties().getPropertyArray()) {
                    if ("idSignatureTime".equals(prop.getId())) {
                        com.aspose.slides.ms.System.DateTime parsedValue = new com.aspose.slides.ms.System.DateTime();
                        // The one-element array serves as an out parameter for tryParseExact, and
                        // copyTo moves its result into parsedValue.
                        com.aspose.slides.ms.System.DateTime[] parsedValues = new com.aspose.slides.ms.System.DateTime[]{parsedValue};
                        boolean parsed = com.aspose.slides.ms.System.DateTime.tryParseExact(prop.getTimeValue().getText(), "yyyy-MM-ddTHH:mm:ssZ", globalization.CultureInfo.getInvariantCulture(), 64, parsedValues);
                        parsedValues[0].copyTo(parsedValue);
                        // If the fixed pattern fails, the format recorded on the time value is
                        // tried; if that also fails, break leaves the signing time unchanged but
                        // reference checking still runs.
                        if ((!parsed)) {
                            parsedValues[0] = parsedValue;
                            parsed = com.aspose.slides.ms.System.DateTime.tryParseExact(prop.getTimeValue().getText(), prop.getTimeValue().getFormat(), globalization.CultureInfo.getInvariantCulture(), 64, parsedValues);
                            parsedValues[0].copyTo(parsedValue);
                            if ((!parsed)) {
                                break;
                            }
                        }
                        ((DigitalSignature) singn).setSigningTime(parsedValue.toUniversalTime());
                        break;
                    }
                }
                // Only the package object's manifest is re-hashed against the package; any missing
                // part or digest mismatch returns with the signature still invalid.
                if ((!verifyReferences(ob.getReferenceGroup().getItems(), app.registry.ObjectConverter.coerceToType(signaturePart.getPackage(), com.aspose.slides.internal.packaging.SignaturePackage.class)))) {
                    return;
                }
            } else if ("idOfficeObject".equals(ob.getId())) {
                for (com.aspose.slides.internal.timing.SignatureProperty prop : ob.getProperties().getPropertyArray()) {
                    if ("idOfficeV1Details".equals(prop.getId())) {
                        ((DigitalSignature) singn).setComments(prop.getDetailsValue().getValue());
                        break;
                    }
                }
            }
        }


        // The signature part is parsed again from its stream and the first Signature element is
        // checked cryptographically, which covers SignedInfo and the signature value rather than
        // the part digests.
        XmlDocument xmlDoc = new XmlDocument();
        xmlDoc.load(signaturePart.getStream());

        com.aspose.slides.internal.xmldsig.SignedXml signature = new com.aspose.slides.internal.xmldsig.SignedXml();
        signature.loadXml((xml.namespace.writer.XmlElement) xmlDoc.getElementsByTagName("Signature").item(0));

        if (!signature.verify(singn.getSignatureInfo(), true)) {
            return;
        }

        ((DigitalSignature) singn).setValid(true);

    }

    /**
     * Writes the package Object: a signature-time property targeting the signature, whose value is
     * the signing time formatted with the same pattern verify parses first, plus a manifest of
     * part digests.
     */
    private static void addPackageObject(IDigitalSignature signature, com.aspose.slides.internal.packaging.SignaturePackage packageObject, com.aspose.slides.internal.timing.XmlSignature xmlSig) {
        {
            com.aspose.slides.internal.timing.XmlObject xmlObject = xmlSig.getObjectList().add();
            xmlObject.setId("idPackageObject");
            com.aspose.slides.internal.timing.PropertyContainer propertyContainer = xmlObject.getPropertyContainers().add();
            com.aspose.slides.internal.timing.SignatureProperty signatureProperty = propertyContainer.getProperties().add();
            signatureProperty.setId("idSignatureTime");
            signatureProperty.setTarget("#idPackageSignature");
            signatureProperty.getChildren().add();
            signatureProperty.getTimeValue().setText("YYYY-MM-DDThh:mm:ssTZD");
            signatureProperty.getTimeValue().setValue(((DigitalSignature) signature).getSigningTime().format("yyyy-MM-ddTHH:mm:ssZ"));
            com.aspose.slides.internal.timing.Manifest manifest = xmlObject.getManifests().add();
            addPartReferences(packageObject, manifest);
        }
    }

    /**
     * Appends the SignedInfo reference for the package Object using the digest SignedXml computed,
     * so it can only be called after createSignedInfoXml.
     */
    private static void addPackageObjectReference(IDigitalSignature signature, com.aspose.slides.internal.packaging.SignaturePackage packageObject, com.aspose.slides.internal.timing.XmlSignature xmlSig, String packageObjectHash) {
        com.aspose.slides.internal.timing.ReferenceElement packageReference = xmlSig.getSignedInfo().getReferences().add();
        packageReference.setUri("#idPackageObject");
        packageReference.setType("http://www.w3.org/2000/09/xmldsig#Object");
        packageReference.getDigestMethod().setAlgorithm(sha1Uri);
        packageReference.setDigestValue(packageObjectHash);
    }

    /**
     * Adds one manifest reference per included part, with a URI of part name plus ?ContentType=
     * and content type, and a Base64 SHA-1 digest; verifyReferences finds the part again by
     * cutting the URI at the question mark.
     */
    private static void addPartReferences(com.aspose.slides.internal.packaging.SignaturePackage package2, com.aspose.slides.internal.timing.Manifest manifest) {
        for (com.aspose.slides.internal.packaging.PackagePart part : package2.getParts()) {
            // Skipped: signature parts, /docProps parts, relationship parts under /ppt/_rels/
            // other than presentation.xml.rels, and relationship parts holding no relationships.
            if (app.text.StringUtils.startsWith(part.getName(), "/_xmlsignatures") || app.text.StringUtils.startsWith(part.getName(), "/docProps") || (app.text.StringUtils.startsWith(part.getName(), "/ppt/_rels/") && !("/ppt/_rels/presentation.xml.rels".equals(part.getName()))) || (app.registry.ObjectConverter.isInstance(part.getContentType(), com.aspose.slides.internal.packaging.RelationshipsContentType.class) && part.getRelationships().getCount() == 0)) {
                continue;
            }

            com.aspose.slides.internal.timing.ReferenceElement partReference = manifest.getReferences().add();
            partReference.setUri(app.text.StringUtils.concatAll(part.getName(), "?ContentType=", part.getContentType().getContentType()));
            partReference.getDigestMethod().setAlgorithm(sha1Uri);

            byte[] content = part.getData();

            // For relationship parts the raw bytes are not hashed; a relationships document is
            // rebuilt from the chosen relationships and hashed instead, under a relationship
            // transform followed by C14N.
            if (app.registry.ObjectConverter.isInstance(part.getContentType(), com.aspose.slides.internal.packaging.RelationshipsContentType.class)) {
                com.aspose.slides.internal.timing.Transforms transforms = partReference.getTransforms().add();
                com.aspose.slides.internal.timing.Transform transform = transforms.getTransformList().add();
                transform.setAlgorithm("http://schemas.openxmlformats.org/package/2006/RelationshipTransform");

                List<String> idsInUse = new List<String>();

                // the root relationships only contribute the one pointing at the presentation
                Iterator relationshipIterator = part.getRelationships().iterator();
                try {
                    while (relationshipIterator.hasNext()) {
                        com.aspose.slides.internal.packaging.Relationship relationship = (com.aspose.slides.internal.packaging.Relationship) relationshipIterator.next();
                        // Non-root relationship parts contribute every relationship.
                        if (!"/_rels/.rels".equals(part.getName()) || "/ppt/presentation.xml".equals(relationship.getTarget())) {
                            transform.getRelationshipList().add().setId(relationship.getId());
                            idsInUse.addItem(relationship.getId());
                        }
                    }
                } finally {
                    if (app.registry.ObjectConverter.is(relationshipIterator, IDisposable.class)) {
                        ((IDisposable) relationshipIterator).dispose();
                    }
                }

                // Sorting makes the rebuilt XML independent of the package's iteration order;
                // verifyReferences sorts the same way, so both sides produce the same bytes.
                idsInUse.sort();

                String relsectionsXml = "";
                Iterator idIterator = idsInUse.iterator();
                try {
                    while (idIterator.hasNext()) {
                        String id = (String) idIterator.next();
                        com.aspose.slides.internal.packaging.Relationship rel = part.getRelationships().getById(id);
                        if (rel != null) {
                            // A target mode of 1 keeps the normalized target as is; any other mode
                            // is rewritten relative to the relationship part's location by
                            // makeRelativeUri.
                            String relPath = rel.getTargetMode() == 1 ?
                                    com.aspose.slides.internal.uri.UriHelper.normalize(rel.getTarget()) : makeRelativeUri(rel.getTarget(), part.getName());

                            // Attributes are emitted as Id, Target, TargetMode, Type, the
                            // alphabetical order canonical XML uses, and a mode of -1 is written
                            // as Internal; any change to this string changes the digest.
                            relsectionsXml = app.text.StringUtils.concat(relsectionsXml, app.text.StringUtils.concatAll("<Relationship Id=\"", rel.getId(), "\" ", "Target=\"", relPath, "\" ", "TargetMode=\"", (rel.getTargetMode() != -1) ? com.aspose.slides.ms.System.Enums.getName(com.aspose.slides.internal.packaging.TargetMode.class, rel.getTargetMode()) : "Internal", "\" ", "Type=\"", rel.getType(), "\"></Relationship>"));
                        }
                    }
                } finally {
                    if (app.registry.ObjectConverter.is(idIterator, IDisposable.class)) {
                        ((IDisposable) idIterator).dispose();
                    }
                }
                String relationshipsXml = app.text.StringUtils.concatAll("<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">", relsectionsXml, "</Relationships>");
                content = com.aspose.slides.internal.text.Encodings.getUtf8().getBytes(relationshipsXml);
                transforms.getTransformList().add().setAlgorithm("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");
            }

            // The hash is chosen from the URI just set on the reference, so changing sha1Uri alone
            // changes both the declared and the computed digest consistently.
            partReference.setDigestValue(app.text.ValueConverter.toBase64String(getHashFactory(partReference.getDigestMethod().getAlgorithm()).computeHash(content)));
        }
    }

    /**
     * Returns true only when every reference resolves to a part whose recomputed Base64 digest
     * equals the stored one; an empty array returns true, and an unknown digest URI throws from
     * getHashFactory instead of returning false.
     */
    private static boolean verifyReferences(com.aspose.slides.internal.timing.ReferenceElement[] references, com.aspose.slides.internal.packaging.SignaturePackage package2) {


        for (com.aspose.slides.internal.timing.ReferenceElement reference : references) {
            com.aspose.slides.internal.cryptography.HashAlgorithm hashing = getHashFactory(reference.getDigestMethod().getAlgorithm());
            com.aspose.slides.internal.packaging.PackagePart part = package2.getPart(app.text.StringUtils.range(reference.getUri(), 0, app.text.StringUtils.indexOf(reference.getUri(), "?")));
            if (part == null) {
                return false;
            }
            byte[] content = part.getData();
            // Without transforms the part's raw bytes are hashed.
            if (reference.getTransformsOrNull() != null) {
                // Whether a C14N transform is present decides if TargetMode attributes go into the
                // rebuilt XML, matching how addPartReferences wrote them.
                boolean hasC14N = false;
                for (com.aspose.slides.internal.timing.Transform t : reference.getTransformsOrNull().getItems()) {
                    if ("http://www.w3.org/TR/2001/REC-xml-c14n-20010315".equals(t.getAlgorithm())) {
                        hasC14N = true;
                        break;
                    }
                }
                // Only the first relationship transform is applied, and it rebuilds from the ids
                // listed in the transform rather than from every relationship in the part.
                for (com.aspose.slides.internal.timing.Transform window : reference.getTransformsOrNull().getItems()) {
                    if ("http://schemas.openxmlformats.org/package/2006/RelationshipTransform".equals(window.getAlgorithm())) {

                        List<String> idsInUse = new List<String>();

                        for (com.aspose.slides.internal.timing.RelationshipReference rel : window.getRelationshipRefs()) {
                            idsInUse.addItem(rel.getId());
                        }

                        idsInUse.sort();

                        String relsectionsXml = "";

                        Iterator idIterator = idsInUse.iterator();
                        try {
                            while (idIterator.hasNext()) {
                                String id = (String) idIterator.next();
                                com.aspose.slides.internal.packaging.Relationship rel = part.getRelationships().getById(id);
                                if (rel != null) {
                                    String relPath = rel.getTargetMode() == 1 ?
                                            com.aspose.slides.internal.uri.UriHelper.normalize(rel.getTarget()) : makeRelativeUri(rel.getTarget(), part.getName());
                                    // Same element layout as in addPartReferences; ids not found
                                    // in the part are skipped, so a removed relationship changes
                                    // the bytes and fails the digest comparison.
                                    relsectionsXml = app.text.StringUtils.concat(relsectionsXml, app.text.StringUtils.concatAll("<Relationship Id=\"", rel.getId(), "\" ", "Target=\"", relPath, "\" ", (hasC14N) ? app.text.StringUtils.concatAll("TargetMode=\"", (rel.getTargetMode() != -1) ? com.aspose.slides.ms.System.Enums.getName(com.aspose.slides.internal.packaging.TargetMode.class, rel.getTargetMode()) : "Internal", "\" ") : "", "Type=\"", rel.getType(), "\"></Relationship>"));
                                }
                            }
                        } finally {
                            if (app.registry.ObjectConverter.is(idIterator, IDisposable.class)) {
                                ((IDisposable) idIterator).dispose();
                            }
                        }

                        String relationshipsXml = app.text.StringUtils.concatAll("<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">", relsectionsXml, "</Relationships>");
                        content = com.aspose.slides.internal.text.Encodings.getUtf8().getBytes(relationshipsXml);
                        break;
                    }
                }
            }

            // The digest is compared as Base64 text, so the stored value must use the same
            // encoding the signing side produced.
            if (part == null || !app.text.StringUtils.equalsValue(app.text.ValueConverter.toBase64String(hashing.computeHash(content)), reference.getDigestValue())) {
                return false;
            }
        }

        return true;

    }

    /**
     * Writes the qualifying-properties Object targeting the signature; its SignedProperties id is
     * the one SignedXml references and canonicalizes in createSignedInfoXml.
     */
    private static void addSignedProperties(IDigitalSignature signature, com.aspose.slides.internal.packaging.SignaturePackage packageObject, com.aspose.slides.internal.timing.XmlSignature xmlSig) {
        {
            com.aspose.slides.internal.timing.XmlObject xmlObject = xmlSig.getObjectList().add();
            com.aspose.slides.internal.timing.QualifyingProperties qualifyingProperties = xmlObject.getQualifyingProperties().add();
            qualifyingProperties.setTarget("#idPackageSignature");
            com.aspose.slides.internal.timing.SignedProperties signedProperties = qualifyingProperties.getSignedProperties().add();
            DigitalSignature signbyteobj = ((DigitalSignature) signature);
            signedProperties.setId("idSignedProperties");
            com.aspose.slides.internal.timing.SigningTime signingTime = signedProperties.getSigningTimes().add();
            // Uses the same time format as the package object, so both blocks record the identical
            // signing moment.
            signingTime.setValue(signbyteobj.getSigningTime().format("yyyy-MM-ddTHH:mm:ssZ"));
            com.aspose.slides.internal.timing.SigningCertificate signingCertificate = signingTime.getSigningCertificates().add();
            com.aspose.slides.internal.timing.Certificate certificate = signingCertificate.getCertificates().add();
            certificate.getCertDigest().getDigestMethod().setAlgorithm(sha1Uri);
            // The certificate digest is the Base64 SHA-1 of the raw certificate bytes, picked
            // through the URI just set.
            certificate.getCertDigest().setDigestValue(app.text.ValueConverter.toBase64String(getHashFactory(certificate.getCertDigest().getDigestMethod().getAlgorithm()).computeHash(signbyteobj.getSignatureInfo().getCertificateBytes())));

            certificate.getIssuerSerial().setIssuerName(signbyteobj.getSignatureInfo().getCertificate().getIssuerName());
            // The serial number is kept as hex by the signature info but written here in decimal.
            certificate.getIssuerSerial().setSerialNumber(hexToDecimalString(signbyteobj.getSignatureInfo().getSerialNumberHex()));

            com.aspose.slides.internal.timing.SignaturePolicy signaturePolicy = signingTime.getSignaturePolicy().add();
            signaturePolicy.setValue("");
            com.aspose.slides.internal.timing.SignedDataObject signedDataObjects = signedProperties.getSignedDataObjects().add();
            com.aspose.slides.internal.timing.CommitmentTypeIndication commitmentTypeIndication = signedDataObjects.getCommitmentTypes().add();
            commitmentTypeIndication.getIdentifier().setUri("http://uri.etsi.org/01903/v1.2.2#ProofOfOrigin");
            commitmentTypeIndication.getIdentifier().setDescription("");
            commitmentTypeIndication.setQualifier("");

        }
    }

    /**
     * Appends the SignedInfo reference for the signed properties with the SignedXml digest and
     * declares C14N, mirroring the transform that digest was computed with.
     */
    private static void addSignedPropertiesReference(IDigitalSignature signature, com.aspose.slides.internal.packaging.SignaturePackage packageObject, com.aspose.slides.internal.timing.XmlSignature xmlSig, String signedPropertiesHash) {
        com.aspose.slides.internal.timing.ReferenceElement signedPropertiesReference = xmlSig.getSignedInfo().getReferences().add();
        signedPropertiesReference.setUri("#idSignedProperties");
        signedPropertiesReference.setType("http://uri.etsi.org/01903#SignedProperties");
        signedPropertiesReference.getDigestMethod().setAlgorithm(sha1Uri);
        signedPropertiesReference.setDigestValue(signedPropertiesHash);
        com.aspose.slides.internal.timing.Transforms transforms = signedPropertiesReference.getTransforms().add();
        transforms.getTransformList().add().setAlgorithm("http://www.w3.org/TR/2001/REC-xml-c14n-20010315");

    }





    // Converts a hexadecimal string into its decimal digits.
    private static String hexToDecimalString(String hexString) {
        // Holds the decimal value as digits, least significant first, so numbers of any length
        // convert without integer overflow.
        List<Integer> base10 = new List<Integer>();
        base10.addItem(0);

        for (int i = 0; i < hexString.length(); i++) {
            // Each hex digit multiplies the running value by 16 and adds the digit; carry starts
            // as the digit value.
            int carry = app.text.ValueConverter.parseBase(Character.toString(hexString.charAt(i)), 16);
            // Example "1F": after '1' the digits are [1]; for 'F', 1*16+15 = 31 leaves 1 and
            // carries 3, which is appended, giving [1,3].
            for (int j = 0; j < base10.size(); j++) {
                int conversion = (base10.get_Item(j) * 16) + carry;
                base10.set_Item(j, conversion % 10);
                carry = conversion / 10;
            }

            // Leftover carry becomes new high-order digits.
            while (carry > 0) {
                base10.addItem(carry % 10);
                carry /= 10;
            }
        }

        // Reversing puts the most significant digit first, so [1,3] reads "31"; an empty input
        // leaves the initial [0] and returns "0".
        base10.reverse();

        String result = "";
        Iterator digitIterator = base10.iterator();
        try {
            while (digitIterator.hasNext()) {
                result = app.text.StringUtils.concat(result, com.aspose.slides.ms.System.Digits.toText(app.registry.ObjectConverter.coerceToType(digitIterator.next(), int.class).intValue()));
            }
        } finally {
            if (app.registry.ObjectConverter.is(digitIterator, IDisposable.class)) {
                ((IDisposable) digitIterator).dispose();
            }
        }

        return result;
    }

    /**
     * Writes the details Object targeting the signature; only the comments come from the input,
     * which verify reads back, while every other field is a fixed constant.
     */
    private static void addOfficeDetails(IDigitalSignature signature, com.aspose.slides.internal.packaging.SignaturePackage packageObject, com.aspose.slides.internal.timing.XmlSignature xmlSig) {
        {
            com.aspose.slides.internal.timing.XmlObject xmlObject = xmlSig.getObjectList().add();
            xmlObject.setId("idOfficeObject");
            com.aspose.slides.internal.timing.PropertyContainer propertyContainer = xmlObject.getPropertyContainers().add();
            com.aspose.slides.internal.timing.SignatureProperty signatureProperty = propertyContainer.getProperties().add();
            signatureProperty.setId("idOfficeV1Details");
            signatureProperty.setTarget("#idPackageSignature");
            com.aspose.slides.internal.timing.OfficeDetails officeDetails = signatureProperty.getDetailList().add();
            officeDetails.setNamespace("http://schemas.microsoft.com/office/2006/digsig");
            officeDetails.setComments(signature.getComments());
            officeDetails.setDigestAlgorithm(sha1Uri);
            officeDetails.setSignatureId("");
            officeDetails.setCopyright("");
            officeDetails.setSignatureProvider("");
            officeDetails.setMinOfficeVersion("5.1");
            officeDetails.setMaxOfficeVersion("12.0");
            officeDetails.setAppVersion("12.0");
            officeDetails.setRevision("1");
            officeDetails.setWidth("1280");
            officeDetails.setHeight("800");
            officeDetails.setDpi("32");
            officeDetails.setGuid("{00000000-0000-0000-0000-000000000000}");
            officeDetails.setDescription("");
            officeDetails.setColorDepth("9");
            officeDetails.setVersion("1");
        }
    }

    /**
     * Appends the SignedInfo reference for the details Object using the digest SignedXml computed,
     * so it can only be called after createSignedInfoXml.
     */
    private static void addOfficeObjectReference(IDigitalSignature signature, com.aspose.slides.internal.packaging.SignaturePackage packageObject, com.aspose.slides.internal.timing.XmlSignature xmlSig, String officeObjectHash) {
        com.aspose.slides.internal.timing.ReferenceElement officeDetailsReference = xmlSig.getSignedInfo().getReferences().add();
        officeDetailsReference.setUri("#idOfficeObject");
        officeDetailsReference.setType("http://www.w3.org/2000/09/xmldsig#Object");
        officeDetailsReference.getDigestMethod().setAlgorithm(sha1Uri);
        officeDetailsReference.setDigestValue(officeObjectHash);
    }
}
