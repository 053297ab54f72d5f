/*
 * Writes the META-INF/manifest.xml part of an OpenDocument package. writeManifest writes the root
 * element and an entry for "/" with the package media type, then one entry per pending entry. It
 * then writes entries for pictures, object replacements, master styles and embedded files, and
 * closes the writer. Because the constructor opens the XML writer, each instance writes a single
 * manifest.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.PathUtils;
import app.codec2.StringUtils2;
import app.codec2.XmlWriter;
import java.util.Iterator;

public final class ManifestWriter {
    public OdfRootWriter writer;

    public OdtDocumentWriter document;

    public ManifestWriter(OdtDocumentWriter document) throws Exception {
        this.document = document;
        this.writer = document.createXmlWriter("/META-INF/manifest.xml");
    }

    public final void writeFileEntry(String mediaType, String path) {
        this.writer.startElement("manifest:file-entry");
        this.writer.writeAttribute("manifest:media-type", mediaType);
        this.writer.writeAttributeValue("manifest:full-path", path);
        this.writer.endElement(false);
    }

    public final void writeManifest(String mediaType) throws Exception {
        XmlWriter xmlWriter = this.writer;
        xmlWriter.writer.writeDeclaration("\"yes\"");
        xmlWriter.startElement("manifest:manifest");
        xmlWriter.writeAttribute("xmlns:manifest", "urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");
        // The root file entry is closed only when startElementWithAttributes returns true.
        if (this.writer.startElementWithAttributes("manifest:file-entry", "manifest:media-type", mediaType, "manifest:full-path", "/"))
            this.writer.endElement(false);
        Iterator<EpubContainerEntry> iterator = this.document.pendingEntries.iterator();
        while (iterator.hasNext()) {
            // Pending entries are written through the document's xmlWriter rather than through
            // this.writer.
            OdfRootWriter odfRootWriter = this.document.xmlWriter;
            EpubContainerEntry entry = iterator.next();
            if (entry == null)
                throw null;
            odfRootWriter.startElement("manifest:file-entry");
            odfRootWriter.writeAttribute("manifest:media-type", entry.mediaType);
            odfRootWriter.writeAttributeValue("manifest:full-path", entry.path);
            // An entry with an owner also gets its size and an encryption-data block built from
            // the owner's checksum, algorithm, key-derivation and start-key-generation settings.
            // Byte arrays are written as Base64.
            if (entry.hasOwner()) {
                odfRootWriter.writeIntAttribute("manifest:size", entry.size);
                ManifestSignature manifestSignature = entry.owner;
                if (manifestSignature == null)
                    throw null;
                odfRootWriter.startElement("manifest:encryption-data");
                odfRootWriter.writeAttribute("manifest:checksum-type", manifestSignature.algorithmName);
                odfRootWriter.writeAttributeValue("manifest:checksum", ByteUtil.toBase64(manifestSignature.digest));
                LabelStyle2 algorithm = manifestSignature.sha1Context;
                if (algorithm == null)
                    throw null;
                odfRootWriter.startElement("manifest:algorithm");
                odfRootWriter.writeAttribute("manifest:algorithm-name", algorithm.algorithmName);
                odfRootWriter.writeAttributeValue("manifest:initialisation-vector", ByteUtil.toBase64(algorithm.initialisationVector));
                odfRootWriter.endElement(false);
                KeyDerivationParams keyDerivationParams = manifestSignature.sha256Context;
                if (keyDerivationParams == null)
                    throw null;
                odfRootWriter.startElement("manifest:key-derivation");
                odfRootWriter.writeAttributeValue("manifest:key-derivation-name", keyDerivationParams.keyDerivationName);
                odfRootWriter.writeIntAttribute("manifest:key-size", keyDerivationParams.keySize);
                odfRootWriter.writeIntAttribute("manifest:iteration-count", keyDerivationParams.iterationCount);
                odfRootWriter.writeAttributeValue("manifest:salt", ByteUtil.toBase64(keyDerivationParams.salt));
                odfRootWriter.endElement(false);
                EncryptionConfig encryptionConfig = manifestSignature.hmacContext;
                if (encryptionConfig == null)
                    throw null;
                odfRootWriter.startElement("manifest:start-key-generation");
                odfRootWriter.writeAttribute("manifest:start-key-generation-name", encryptionConfig.startKeyGenerationName);
                odfRootWriter.writeIntAttribute("manifest:key-size", encryptionConfig.keySize);
                // This endElement closes start-key-generation and the next one closes
                // encryption-data; the file entry itself is closed after the if.
                odfRootWriter.endElement(false);
                odfRootWriter.endElement(false);
            }
            odfRootWriter.endElement(false);
        }
        // A Pictures/ directory entry with an empty media type is written only when at least one
        // picture entry exists.
        if (this.document.styleList.size() > 0)
            writeFileEntry("", "Pictures/");
        for (EpubContainerEntry entry : this.document.styleList)
            writeFileEntry(entry.mediaType, entry.path);
        if (this.document.hasObjectReplacements)
            writeFileEntry("", "ObjectReplacements/");
        // Each master-style entry is listed under its own path and, unless its type is text/xml,
        // again under ObjectReplacements/. For example, path Obj1 of another type gives both Obj1
        // and ObjectReplacements/Obj1.
        for (EpubContainerEntry entry : this.document.masterStyleList) {
            writeFileEntry(entry.mediaType, entry.path);
            if (!"text/xml".equals(entry.mediaType))
                writeFileEntry(entry.mediaType, StringUtils2.format("ObjectReplacements/{0}", new Object[]{entry.path}));
        }
        for (EpubContainerEntry entry : this.document.embeddedFileList) {
            // Each embedded file is preceded by a formula-typed directory entry: the result of
            // PathUtils.getParentPath for its path, followed by a slash.
            writeFileEntry("application/vnd.oasis.opendocument.formula", StringUtils2.format("{0}/", new Object[]{PathUtils.getParentPath(entry.path)}));
            writeFileEntry(entry.mediaType, entry.path);
        }
        this.writer.close();
    }
}
