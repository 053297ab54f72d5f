/*
 * Writes META-INF/manifest.xml: a manifest root that declares the manifest namespace, then one
 * file-entry element for each FileEntry. Each entry carries its media type and path, an optional
 * version and size, and, when encrypted, an encryption-data element holding algorithm,
 * key-derivation and start-key-generation children. writeTo emits the whole document in one call
 * and closes every element it opens.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class ManifestWriter extends PartWriter {
    public String version;
    /**
     * Must hold only FileEntry objects, because writeTo casts every item and any other type throws
     * ClassCastException.
     */
    public ArrayList fileEntries;
    public String mediaType;


    public ManifestWriter(String format, String version) {
        this.path = "META-INF/manifest.xml";
        this.mediaType = format;
        this.version = version;
        this.fileEntries = new ArrayList();
    }


    @Override
    public void writeTo(XmlWriter output) throws Exception {
        output.startDocument();
        output.startElement((String)null, "manifest:manifest");
        // The constructor's format argument is written as the namespace value for the manifest
        // prefix.
        output.attribute("xmlns", "manifest", this.mediaType);
        // Without a version, the root carries only the namespace.
        if(this.version != null) {
            output.attribute("manifest", "version", this.version);
        }

        // Entries are written in list order, and an empty list yields a manifest with no children.
        for(int i = 0; i < this.fileEntries.size(); ++i) {
            FileEntry entry = (FileEntry)this.fileEntries.get(i);
            output.startElement("manifest", "file-entry");
            output.attribute("manifest", "media-type", entry.mediaType);
            if(entry.version != null) {
                output.attribute("manifest", "version", entry.version);
            }

            output.attribute("manifest", "full-path", entry.fullPath);
            // A negative size, such as -1, leaves the size attribute out.
            if(entry.size >= 0) {
                output.attribute("manifest", "size", HashUtil.toText(entry.size));
            }

            EncryptionInfo info = entry.encryption;
            if(info != null) {
                output.startElement("manifest", "encryption-data");
                // checksum-type comes from keyName and checksum from verifierSalt, and every byte
                // array is written as text through ByteUtil.encodeBytes.
                output.attribute("manifest", "checksum-type", info.keyName);
                output.attribute("manifest", "checksum", ByteUtil.encodeBytes(info.verifierSalt));
                output.startElement("manifest", "algorithm");
                output.attribute("manifest", "algorithm-name", info.cipherUri);
                // The initialisation vector is taken from encryptedVerifier.
                output.attribute("manifest", "initialisation-vector", ByteUtil.encodeBytes(info.encryptedVerifier));
                output.endElement();
                output.startElement("manifest", "key-derivation");
                output.attribute("manifest", "key-derivation-name", info.keyAlgorithm);
                output.attribute("manifest", "key-size", HashUtil.toText(info.keyBits));
                output.attribute("manifest", "iteration-count", Integer.toString(info.spinCount));
                output.attribute("manifest", "salt", ByteUtil.encodeBytes(info.keySalt));
                output.endElement();
                output.startElement("manifest", "start-key-generation");
                output.attribute("manifest", "start-key-generation-name", info.hashUri);
                output.attribute("manifest", "key-size", Integer.toString(info.blockSize));
                output.endElement();
                // Closes encryption-data after its three children have been closed.
                output.endElement();
            }

            output.endElement();
        }

        output.endElement();
        output.endDocument();
        output.state = 1;
    }
}
