/*
 * Loads an OpenDocument presentation into a Presentation. load gets an OdfPackage in one of two
 * ways: readPackage splits a single flat XML document into meta, settings, styles and content
 * parts, or the stream is wrapped in an OdfPackage whose callback checks the interruption token.
 * It then reads the manifest into manifestEntries. Each later step finds the manifest entry of an
 * encrypted part, decrypts and decompresses that part in place through decryptPart, and passes it
 * to its own reader. The steps share readContext, manifestEntries and decryptor, so the manifest
 * must be read before any part is decrypted. Static helpers detect the package format, and whether
 * content.xml is encrypted, without loading a presentation.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.delegates.Callback;
import app.io2.MemoryStream;
import app.io2.ByteStream;
import com.aspose.slides.internal.packaging.OdfPackage;
import com.aspose.slides.internal.packaging.OdfPart;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.streams.StreamUtils;
import app.encoding.TextBuilder;
import com.aspose.slides.internal.text.TextEncoding;
import com.aspose.slides.internal.timing.EncryptionData;
import com.aspose.slides.internal.timing.ManifestFileEntry;
import com.aspose.slides.internal.zip.CompressionStream;
import com.aspose.slides.internal.zip.ZipArchive;
import com.aspose.slides.internal.zip.ZipArchiveEntry;
import app.zip.EntryStream;
import com.aspose.slides.internal.zip.ZipFormatException;
import xml.namespace.writer.XmlAttribute;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlElement;
import xml.namespace.writer.XmlNamespaceManager;
import xml.namespace.writer.XmlNode;
import xml.namespace.writer.XmlNodeList;

class OdpPresentationLoader {
    /**
     * Created by load and passed to every part reader; it collects images, embedded objects and
     * warnings and carries the interruption token.
     */
    private OdpReadContext readContext;
    /**
     * Filled from the manifest part by readFontFaces; stays null when the package has no manifest
     * part, and findManifestEntry searches it.
     */
    private IGenericList<ManifestFileEntry> manifestEntries;
    /**
     * Set only when the load options specify a password; while null, decryptPart rejects every
     * encrypted part.
     */
    private OdpDecryptor decryptor;

    /**
     * Builds an in-memory package from a single XML document by copying selected office elements
     * into synthetic parts named meta.xml, settings.xml, styles.xml and content.xml, each wrapped
     * in a new root element and stored as UTF-8 text with the text/xml content type; a section
     * that is absent simply produces no part.
     */
    public static OdfPackage readPackage(ByteStream stream) {
        OdfPackage result = new OdfPackage();
        try {
            XmlDocument doc = new XmlDocument();
            doc.load(stream);
            // The root office:document element must carry an office:mimetype attribute; the
            // document is rejected with an unsupported-format error when the attribute is missing
            // or fails the check against the presentation MIME type.
            XmlAttribute mimetypeAttribute = doc.getElementsByTagName("office:document").if__3(0).getAttributes().do__10("office:mimetype");
            if (mimetypeAttribute == null || !com.aspose.slides.ms.System.q.new__5("application/vnd.oasis.opendocument.presentation", mimetypeAttribute.getValue()))
                throw new PptxUnsupportedFormatException("Unknown file format.");
            XmlDocument newDoc = new XmlDocument();
            XmlNodeList nodes = doc.getElementsByTagName("office:meta");
            if (nodes.do__5() > 0) {
                XmlElement elementNew = newDoc.createElement("document-meta");
                elementNew.setInnerXml(nodes.if__3(0).getOuterXml());
                result.addPart(com.aspose.slides.ms.System.q.do__33("/{0}", "meta.xml"), "text/xml", TextEncoding.getUtf8().getBytes(elementNew.getOuterXml()));
            }
            nodes = doc.getElementsByTagName("office:settings");
            if (nodes.do__5() > 0) {
                XmlElement elementNew = newDoc.createElement("document-settings");
                elementNew.setInnerXml(nodes.if__3(0).getOuterXml());
                result.addPart(com.aspose.slides.ms.System.q.do__33("/{0}", "settings.xml"), "text/xml", TextEncoding.getUtf8().getBytes(elementNew.getOuterXml()));
            }
            // Keeps the office:automatic-styles element so it can also be placed ahead of the body
            // in content.xml; it is looked up only inside the office:styles branch, so without
            // office:styles content.xml gets no automatic styles.
            XmlNode properties = null;
            nodes = doc.getElementsByTagName("office:styles");
            if (nodes.do__5() > 0) {
                // styles.xml holds office:styles followed by automatic and master styles, each
                // joined by a line break, all inside one document-styles root.
                TextBuilder styles = new TextBuilder(nodes.if__3(0).getOuterXml());
                nodes = doc.getElementsByTagName("office:automatic-styles");
                if (nodes.do__5() > 0) {
                    properties = nodes.if__3(0);
                    styles.appendLine();
                    styles.append(nodes.if__3(0).getOuterXml());
                }
                nodes = doc.getElementsByTagName("office:master-styles");
                if (nodes.do__5() > 0) {
                    styles.appendLine();
                    styles.append(nodes.if__3(0).getOuterXml());
                }
                XmlElement elementNew = newDoc.createElement("document-styles");
                elementNew.setInnerXml(styles.toString());
                result.addPart(com.aspose.slides.ms.System.q.do__33("/{0}", "styles.xml"), "text/xml", TextEncoding.getUtf8().getBytes(elementNew.getOuterXml()));
            }
            nodes = doc.getElementsByTagName("office:body");
            if (nodes.do__5() > 0) {
                XmlElement elementNew = newDoc.createElement("document-content");
                TextBuilder body = new TextBuilder();
                // Prepends the automatic styles to the body so that content.xml is self-contained.
                if (properties != null) {
                    body.append(properties.getOuterXml());
                    body.appendLine();
                }
                body.append(nodes.if__3(0).getOuterXml());
                elementNew.setInnerXml(body.toString());
                result.addPart(com.aspose.slides.ms.System.q.do__33("/{0}", "content.xml"), "text/xml", TextEncoding.getUtf8().getBytes(elementNew.getOuterXml()));
            }
            return result;
        } catch (RuntimeException e) {
            // Format errors pass through unchanged so callers can tell an unsupported file from a
            // damaged one; every other runtime failure becomes a PptxReadException that keeps the
            // original as its cause.
            if (ObjectConverter.isInstanceOf(e, PptxUnsupportedFormatException.class)) throw e;
            throw new PptxReadException(e.getMessage(), e);
        }
    }

    /**
     * Returns the manifest entry whose full path matches the part name, after normalising the name
     * with the '/' character set. Requires manifestEntries to have been filled by readFontFaces.
     * When nothing matches, the loop runs to the end and the last entry examined is returned; null
     * comes back only for an empty list.
     */
    private ManifestFileEntry findManifestEntry(String fileName)
    {
	    ManifestFileEntry entry = null;
        fileName = com.aspose.slides.ms.System.q.int__7(fileName, new char[] { '/' });

        for (int entryIndex = 0; entryIndex < manifestEntries.size(); entryIndex++)
        {
            entry = manifestEntries.get_Item(entryIndex);
            if (com.aspose.slides.ms.System.q.new__5(entry.getFullPath(), fileName))
            {
                break;
            }
        }

        return entry;
    }

    /**
     * Argument checks run first: the checksum type and checksum value must both be present and the
     * part name must be set. The decryptor then computes a digest of the decrypted stream with the
     * named type, and its Base64 text must match the manifest checksum; any failure throws
     * InvalidDataException.
     */
    private void verifyChecksum(ByteStream stream, String checksumType, String checksum, String name)
    {
        if (com.aspose.slides.ms.System.q.do__42(checksumType))
            throw new com.aspose.slides.exceptions.InvalidDataException(com.aspose.slides.ms.System.q.do__33("A checksum type is not specified for decrypting the package part '{0}'.", name));
        if (com.aspose.slides.ms.System.q.do__42(checksum))
            throw new com.aspose.slides.exceptions.InvalidDataException(com.aspose.slides.ms.System.q.do__33("Checksum is not specified for decrypting the package part '{0}'.", name));
        if (name == null)
            throw new ArgumentNullException("fileName");
        if (com.aspose.slides.ms.System.q.new__5(name, com.aspose.slides.ms.System.q.do__4))
            throw new com.aspose.slides.exceptions.ArgumentException("A file name of a package part is not specified.", "fileName");

        byte[] decrpted = decryptor.computeChecksum(stream, checksumType);
        if (!com.aspose.slides.ms.System.q.new__5(app.text.ValueConverter.toBase64String(decrpted), checksum))
        {
            throw new com.aspose.slides.exceptions.InvalidDataException(com.aspose.slides.ms.System.q.do__33("Data checksum is not match for the package part {0}.", name));
        }
    }

    /**
     * Registers images in the read context. Parts under /Pictures come first, and /media is read
     * only when no image came from /Pictures. Parts under /ObjectReplacements are always added.
     * Encrypted parts are decrypted before use.
     */
    private void readPictures(OdfPackage package_, IPresentation presentation, OdpReadContext oc)
    {
        for (OdfPart part : package_.getPartsInFolder("/Pictures"))
        {
            oc.getInterruptionToken().throwIfInterruptionRequested();

            if (part.isEncrypted())
            {
                ManifestFileEntry entry = findManifestEntry(part.getName());
                decryptPart(part, entry);
            }

            try
            {
                oc.addImage(part);
            }
            catch (ArgumentException e)
            {
                oc.addWarning(com.aspose.slides.ms.System.q.do__33("Unexpected content: {0}", part.getName()), 99);
            }
        }

        if (oc.getImages().size() == 0)
        {
            for (OdfPart part : package_.getPartsInFolder("/media"))
            {
                oc.getInterruptionToken().throwIfInterruptionRequested();

                if (part.isEncrypted())
                {
                    ManifestFileEntry entry = findManifestEntry(part.getName());
                    decryptPart(part, entry);
                }

                try
                {
                    oc.addImage(part);
                }
                catch (ArgumentException e)
                {
                    oc.addWarning(com.aspose.slides.ms.System.q.do__33("Unexpected content: {0}", part.getName()), 99);
                }
            }
        }

        for (OdfPart part : package_.getPartsInFolder("/ObjectReplacements"))
        {
            if (part.isEncrypted())
            {
                ManifestFileEntry entry = findManifestEntry(part.getName());
                decryptPart(part, entry);
            }

            try
            {
                oc.addImage(part);
            }
            catch (ArgumentException e)
            {
                oc.addWarning(com.aspose.slides.ms.System.q.do__33("Unexpected content: {0}", part.getName()), 99);
            }
        }
    }

    /**
     * Without a manifest part this returns early and leaves manifestEntries null. Otherwise it
     * creates a new entry list and lets OdfManifestHandler fill it while reading the manifest into
     * the presentation.
     */
    private void readFontFaces(OdfPackage package_, Presentation presentation)
    {
        if (package_.getManifestPart() == null)
            return;

        manifestEntries = new List<ManifestFileEntry>();
        OdfManifestHandler handler = new OdfManifestHandler(package_.getManifestPart(), readContext, manifestEntries);
        handler.readManifest(presentation);
    }

    /**
     * Decrypts an encrypted part in place. It validates the manifest encryption data, configures
     * the decryptor with that entry's parameters, decrypts, verifies the checksum, then inflates
     * the result to exactly the manifest's declared size and stores it as the part's plain data.
     */
    private void decryptPart(OdfPart content, ManifestFileEntry entry)
    {
        if (decryptor == null)
            throw new OdpReadException("Some file content was encrypted, a password is required.");

        validateEncryption(entry);

        EncryptionData encryption = entry.getEncryptionData();

        // The declared size is the uncompressed length from the manifest. It sizes the buffers, so
        // it must fit in an int; a declared size of 3000000000 is rejected here.
        long declaredSize = entry.getSize();
        if (declaredSize < 0 || declaredSize > Integer.MAX_VALUE)
            throw new com.aspose.slides.exceptions.InvalidDataException(com.aspose.slides.ms.System.q.do__33("Data length is not match for the package part {0}.", content.getName()));
        int len = (int)declaredSize;
        byte[] buffer;
        byte[] salt = app.text.ValueConverter.fromBase64String(encryption.getKeyDerivation().getSalt());
        byte[] initialisationVector = app.text.ValueConverter.fromBase64String(encryption.getAlgorithm().getInitialisationVector());
        // The decryptor is reconfigured for every part because each manifest entry carries its own
        // key-generation name, iteration count and key size.
        decryptor.setStartKeyGenerationName(encryption.getStartKeyGeneration().getName());
        decryptor.setIterationCount((int)encryption.getKeyDerivation().getIterationCount());
        decryptor.setKeySize((int)encryption.getKeyDerivation().getKeySize());

        ByteStream decryptedStream = decryptor.decrypt(content.getStream(), salt, initialisationVector);
        try
        {
            // The checksum is checked on the decrypted stream before decompression, so a wrong
            // password or corrupt data fails here rather than inside the inflater.
            verifyChecksum(decryptedStream, encryption.getChecksumType(), encryption.getChecksum(), entry.getFullPath());

            CompressionStream reader = new CompressionStream(decryptedStream, 1, true);
            try
            {
                // Reads in chunks of at most 81920 bytes, never asking for more than what remains.
                // For a declared length of 200000 the reads request 81920, 81920 and 36160 bytes.
                java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream(Math.min(len, 81920));
                byte[] chunk = new byte[Math.min(len, 81920)];
                int total = 0;
                while (total < len)
                {
                    int count = reader.read(chunk, 0, Math.min(chunk.length, len - total));
                    if (count <= 0)
                        break;
                    output.write(chunk, 0, count);
                    total += count;
                }
                // A stream that ends before the declared length is reached counts as a length
                // mismatch, not a short read.
                if (total != len)
                {
                    throw new com.aspose.slides.exceptions.InvalidDataException(com.aspose.slides.ms.System.q.do__33("Data length is not match for the package part {0}.", content.getName()));
                }
                buffer = output.toByteArray();
            }
            finally
            {
                reader.dispose();
            }
        }
        finally
        {
            if (decryptedStream != null)
            {
                decryptedStream.dispose();
            }
        }

        // Replacing the data and clearing the flag lets later readers see plain content and keeps
        // the part from being decrypted twice.
        content.setData(buffer);
        content.setEncrypted(false);
    }

    /**
     * Accepts only complete encryption data using AES-256-CBC with PBKDF2 key derivation, plus a
     * non-empty initialisation vector, start-key generation name and salt. Missing data throws
     * InvalidDataException, and an unsupported algorithm or derivation throws
     * NotSupportedException.
     */
    private void validateEncryption(ManifestFileEntry entry)
    {
        EncryptionData encryption = entry.getEncryptionData();
        if (encryption == null || encryption.getAlgorithm() == null || encryption.getKeyDerivation() == null || encryption.getStartKeyGeneration() == null)
            throw new com.aspose.slides.exceptions.InvalidDataException(com.aspose.slides.ms.System.q.do__33("Encryption data is not found or not completed for decrypting the package part '{0}'.", entry.getFullPath()));

        if (!"http://www.w3.org/2001/04/xmlenc#aes256-cbc".equals(encryption.getAlgorithm().getName()))
            throw new com.aspose.slides.exceptions.NotSupportedException(com.aspose.slides.ms.System.q.do__33("Encryption algorithm '{0}' is not supported for decrypting the package part '{1}'.", encryption.getAlgorithm().getName(), entry.getFullPath()));
        if (com.aspose.slides.ms.System.q.do__42(encryption.getAlgorithm().getInitialisationVector()))
            throw new com.aspose.slides.exceptions.InvalidDataException(com.aspose.slides.ms.System.q.do__33("Initialisation vector is not specified for decrypting the package part '{0}'.", entry.getFullPath()));
        if (com.aspose.slides.ms.System.q.do__42(encryption.getStartKeyGeneration().getName()))
            throw new com.aspose.slides.exceptions.NotSupportedException(com.aspose.slides.ms.System.q.do__33("Start key generation name is not specified for decrypting the package part '{0}'.", entry.getFullPath()));
        if (!"PBKDF2".equals(encryption.getKeyDerivation().getName()))
            throw new com.aspose.slides.exceptions.NotSupportedException(com.aspose.slides.ms.System.q.do__33("Key derivation name '{0}' is not supported for decrypting the package part '{1}'.", encryption.getKeyDerivation().getName(), entry.getFullPath()));
        if (com.aspose.slides.ms.System.q.do__42(encryption.getKeyDerivation().getSalt()))
            throw new com.aspose.slides.exceptions.InvalidDataException(com.aspose.slides.ms.System.q.do__33("Salt is not specified for decrypting the package part '{0}'.", entry.getFullPath()));
    }

    /**
     * Identifies an ODF package by its zip "mimetype" entry and reports the result through
     * format[0]. It returns false only when that entry is absent. It returns true for a
     * presentation or a presentation template, and throws for any other MIME type or for data that
     * is not a zip archive.
     */
    static boolean detectFormat(ByteStream _aStream, int[] format)
    {
        // A seekable view is needed so the archive can be read from the start whatever the
        // caller's stream position.
        ByteStream stream = StreamUtils.toSeekableStream(_aStream);
        stream.seek(0, 0);
        try
        {
            ZipArchive odpArchive = ZipArchive.read(stream);
            if (odpArchive.getEntry("mimetype") == null)
            {
                format[0] = 255;
                return false;
            }
            else
            {
                EntryStream typeStream = odpArchive.getEntry("mimetype").openReader(); //this is really a stream
                try
                {
                    // The whole entry is read into one buffer sized by its length and decoded with
                    // code page 1252. The comparison is exact, so trailing whitespace or a newline
                    // after the MIME type is not accepted.
                    byte []chunk = new byte[(int)typeStream.getLength()];
                    typeStream.read(chunk,0,(int)typeStream.getLength());
                    String type = TextEncoding.getEncoding(1252).getString(chunk);
                    if ("application/vnd.oasis.opendocument.presentation".equals(type))
                    {
                        format[0] = 5;
                    }
                    else if ("application/vnd.oasis.opendocument.presentation-template".equals(type))
                    {
                        format[0] = 10;
                    }
                    else
                        throw new PptUnsupportedFormatException("Not a Open Office presentation");

                    return true;
                }
                finally
                {
                    if (typeStream != null)
                    {
                        typeStream.dispose();
                    }
                }
            }
        }
        catch (ZipFormatException e)
        {
            throw new PptUnsupportedFormatException("Unknown file format.", e);
        }
    }
    /**
     * Reads slides from the content part after decrypting it if needed; a package without a
     * content part leaves the slide list unchanged.
     */
    private void readSlides(OdfPackage package_, Presentation presentation)
    {
        if (package_.getContentPart() == null)
        {
            return;
        }

        if (package_.getContentPart().isEncrypted())
        {
            ManifestFileEntry entry = findManifestEntry(package_.getContentPart().getName());
            decryptPart(package_.getContentPart(), entry);
        }

        OdpSlideReader reader = new OdpSlideReader(package_.getContentPart(), readContext);
        reader.read(presentation);
    }

    /**
     * Reports whether content.xml is listed with encryption data in META-INF/manifest.xml. It
     * returns false when the archive has no manifest. The stream must be seekable, since it is
     * rewound before the archive is read.
     */
    static boolean isEncryptedPackage(ByteStream stream)
    {
        try
        {
            XmlDocument manifest = new XmlDocument();
            boolean result = false;
            stream.seek(0, 0);
            ZipArchive archive = ZipArchive.read(stream);
            try
            {
                ZipArchiveEntry manifestFile = archive.getEntry("META-INF/manifest.xml");
                if (manifestFile == null)
                {
                    return false;
                }

                // The manifest entry is copied to memory and rewound so the XML loader reads it
                // from its first byte.
                MemoryStream stream2 = new MemoryStream();
                try
                {
                    manifestFile.extractTo(stream2);
                    stream2.seek(0, 0);
                    manifest.load(stream2);
                }
                finally
                {
                    stream2.dispose();
                }
            }
            finally
            {
                if (archive != null)
                {
                    archive.dispose();
                }
            }

            XmlNamespaceManager nsManager = new XmlNamespaceManager(manifest.getNameTable());
            nsManager.do__10("manifest", "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");
            // Binds the manifest namespace to a prefix so the XPath can select encryption-data
            // under the file entry whose full path is content.xml.
            XmlNodeList nodes = manifest.selectNodes("/manifest:manifest/manifest:file-entry[@manifest:full-path=\"content.xml\"]/manifest:encryption-data", nsManager);
            if (nodes != null && nodes.do__5() > 0)
            {
                result = true;
            }

            return result;
        }
        catch (RuntimeException e)
        {
            throw new OdpReadException(e.getMessage(), e);
        }

    }
    /**
     * Adds every part of the named folder to the read context's object list, checking for
     * interruption and decrypting encrypted parts first.
     */
    private void readObjects(OdfPackage package_, IPresentation presentation, OdpReadContext oc)
    {
        for (OdfPart part : package_.getPartsInFolder("/Object "))
        {
            oc.getInterruptionToken().throwIfInterruptionRequested();

            if (part.isEncrypted())
            {
                ManifestFileEntry entry = findManifestEntry(part.getName());
                decryptPart(part, entry);
            }

            oc.getObjects().addItem(part);
        }
    }
    /**
     * Fills the presentation's document properties from the meta part, decrypting it first when
     * the manifest marks it as encrypted.
     */
    private void readDocumentProperties(OdfPackage package_, Presentation presentation)
    {
        if (package_.getMetaPart() == null)
        {
            return;
        }

        if (package_.getMetaPart().isEncrypted())
        {
            ManifestFileEntry entry = findManifestEntry(package_.getMetaPart().getName());
            decryptPart(package_.getMetaPart(), entry);
        }

        OdpDocumentPropertiesReader reader = new OdpDocumentPropertiesReader(package_.getMetaPart(), readContext);
        reader.read(presentation.getDocumentProperties());
    }

    /**
     * Discards the detected format code. Because detectFormat throws for zip archives with another
     * MIME type, false only means there is no mimetype entry.
     */
    static boolean isOpenDocumentPresentation(ByteStream stream)
    {
        int[] pType = new int[] { 0 };
        return OdpPresentationLoader.detectFormat(stream, pType);
    }
    /**
     * Masters are read from the styles part, which is decrypted first if needed.
     */
    private void readMasters(OdfPackage package_, Presentation presentation)
    {
        if (package_.getStylesPart() == null)
        {
            return;
        }

        if (package_.getStylesPart().isEncrypted())
        {
            ManifestFileEntry entry = findManifestEntry(package_.getStylesPart().getName());
            decryptPart(package_.getStylesPart(), entry);
        }

        OdpMasterReader reader = new OdpMasterReader(package_.getStylesPart(), readContext);
        reader.read(presentation);
    }
    /**
     * The notes reader is given the settings part, which is decrypted first if needed.
     */
    private void readNotes(OdfPackage package_, Presentation presentation)
    {
        if (package_.getSettingsPart() == null)
        {
            return;
        }

        if (package_.getSettingsPart().isEncrypted())
        {
            ManifestFileEntry entry = findManifestEntry(package_.getSettingsPart().getName());
            decryptPart(package_.getSettingsPart(), entry);
        }

        OdpNotesReader reader = new OdpNotesReader(package_.getSettingsPart(), readContext);
        reader.read(presentation);
    }
    /**
     * Runs the read steps in a fixed order after setting the shared state. The manifest is read
     * first because every decryption looks up its entry. Pictures and objects are registered in
     * the read context before the slide, master and notes readers run.
     */
    public final void load(Presentation presentation, ByteStream stream, InterruptionToken interruptionToken,
            boolean ownTheStream)
    {
        OdfPackage package_ = null;
        // With ownTheStream set, the stream is parsed as one flat XML document; otherwise it is
        // opened as a package, with the callback checking the interruption token.
        if (ownTheStream)
            package_ = readPackage(stream);
        else
            package_ = new OdfPackage(stream, new Callback() {
                @Override
                public void invoke() {
                    interruptionToken.throwIfInterruptionRequested();
                }
                @Override
                public String getDelegateId() {
                    // The id combines the token's identity hash with a fixed method name, so
                    // callbacks made for different token instances get different ids.
                    return System.identityHashCode(interruptionToken) + "Aspose.Slides.InterruptionToken.ThrowIfInterruptionRequested()";
                }
            });

        readContext = new OdpReadContext(presentation, interruptionToken);

        presentation.sourceFormat = 2;
        // The slide at index 0 is removed before reading, so the slide list holds only the slides
        // read from the file.
        presentation.getSlideList().removeAt(0);

        // Without a password no decryptor exists, and the first encrypted part raises
        // OdpReadException asking for one.
        if (presentation.getLoadOptions().isPasswordSpecified())
        {
            decryptor = new OdpDecryptor(presentation.getLoadOptions().getPassword());
        }

        readFontFaces(package_, presentation);
        readDocumentProperties(package_, presentation);
        readPictures(package_, presentation, readContext);
        readObjects(package_, presentation, readContext);
        readSlides(package_, presentation);
        readMasters(package_, presentation);
        readNotes(package_, presentation);
    }
}
