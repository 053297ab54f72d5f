/*
 * Reads META-INF/manifest.xml from a zip and turns each file-entry element into a FileEntry plus a
 * FileEncryptor, both keyed by the entry's full path. Encryption settings come from an optional
 * encryption-data child; defaults apply for any attribute that is absent. Results accumulate in
 * the shared maps and list, which the constructor must create before parse runs; the KeySettings
 * instance records whether a known media type was seen and whether anything is encrypted.
 */
package app.chart;

import xml.namespace.writer.XmlReader;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;
import java.util.HashMap;

public class ManifestParser {
    /**
     * Starts with kind 14; MediaTypeChecker reads it, and parse sets its encrypted flag.
     */
    public KeySettings config;
    public String manifestVersion;
    public String manifestName;
    /**
     * Full path to FileEncryptor; the first entry for a path wins.
     */
    public HashMap entries;
    /**
     * FileEntry objects in the order their paths first appear.
     */
    public ArrayList fileEntries;
    /**
     * Full path to media type; a later entry with the same path overwrites, and a missing
     * full-path attribute stores a null key.
     */
    public HashMap mediaTypes;

    public void parse(ZipReader zip) throws Exception {
        XmlReader reader = ByteUtil.openXml(zip, "META-INF/manifest.xml", true);
        // When the manifest cannot be opened, every collection is left unchanged.
        if (reader != null) {
            reader.begin();
            this.manifestName = reader.getAttribute("manifest");
            this.manifestVersion = reader.getAttribute("version");
            // An empty root element has no entries to read.
            if (!reader.isEmptyElement()) {
                // Once MediaTypeChecker accepts one media type, later entries are not checked.
                boolean typeDetected = false;
                reader.read();

                while (ByteUtil.hasNext(reader)) {
                    if ("file-entry".equals(reader.getLocalName())) {
                        String fullPath = null;
                        String mediaType = null;
                        String version = null;
                        // Stays -1 when the entry has no size attribute.
                        int size = -1;
                        if (reader.hasAttributes()) {
                            while (reader.moveToNextAttribute()) {
                                if ("media-type".equals(reader.getLocalName())) {
                                    mediaType = reader.getValue();
                                    if (!typeDetected) {
                                        typeDetected = MediaTypeChecker.detectMediaType(this.config, mediaType);
                                    }
                                }

                                if ("full-path".equals(reader.getLocalName())) {
                                    fullPath = reader.getValue();
                                } else if ("version".equals(reader.getLocalName())) {
                                    version = reader.getValue();
                                } else if ("size".equals(reader.getLocalName())) {
                                    size = HashUtil.parseInt(reader.getValue());
                                }
                            }

                            // Returns from the attributes to the element itself, so the emptiness
                            // check and read below apply to the element.
                            reader.moveToElement();
                        }

                        // Stored before the duplicate check below, so a repeated path still
                        // updates its media type.
                        this.mediaTypes.put(fullPath, mediaType);

                        // Stays null when the entry has no encryption-data child.
                        EncryptionInfo encryption = null;

                        if (reader.isEmptyElement()) {
                            reader.skip();
                        } else {
                            reader.read();

                            while (ByteUtil.hasNext(reader)) {
                                if ("encryption-data".equals(reader.getLocalName())) {
                                    String checksumType = null;
                                    byte[] checksum = null;
                                    // Values used when the matching child elements or attributes
                                    // are absent.
                                    String startKeyName = "SHA1";
                                    String algorithmName = "Blowfish CFB";
                                    int iterationCount = 1024;
                                    String keyDerivationName = "PBKDF2";
                                    int keySize = 16;
                                    byte[] salt = null;
                                    byte[] initVector = null;
                                    int startKeySize = 20;

                                    if (reader.hasAttributes()) {
                                        while (reader.moveToNextAttribute()) {
                                            if ("checksum-type".equals(reader.getLocalName())) {
                                                checksumType = reader.getValue();
                                            } else if ("checksum".equals(reader.getLocalName())) {
                                                // The checksum attribute is Base64 text and is kept
                                                // as raw bytes.
                                                checksum = ByteUtil.decodeBase64(reader.getValue());
                                            }
                                        }

                                        reader.moveToElement();
                                    }

                                    if (reader.isEmptyElement()) {
                                        reader.skip();
                                    } else {
                                        reader.read();

                                        while (ByteUtil.hasNext(reader)) {
                                            if ("algorithm".equals(reader.getLocalName())) {
                                                if (reader.hasAttributes()) {
                                                    while (reader.moveToNextAttribute()) {
                                                        if ("algorithm-name".equals(reader.getLocalName())) {
                                                            algorithmName = reader.getValue();
                                                        } else if ("initialisation-vector".equals(reader.getLocalName())) {
                                                            initVector = ByteUtil.decodeBase64(reader.getValue());
                                                        }
                                                    }

                                                    reader.moveToElement();
                                                }

                                                // Skipping moves past the whole algorithm element,
                                                // children included, to its next sibling.
                                                reader.skip();
                                            } else if ("key-derivation".equals(reader.getLocalName())) {
                                                if (reader.hasAttributes()) {
                                                    while (reader.moveToNextAttribute()) {
                                                        if ("key-derivation-name".equals(reader.getLocalName())) {
                                                            keyDerivationName = reader.getValue();
                                                        } else if ("key-size".equals(reader.getLocalName())) {
                                                            keySize = HashUtil.parseInt(reader.getValue());
                                                        } else if ("iteration-count".equals(reader.getLocalName())) {
                                                            iterationCount = HashUtil.parseInt(reader.getValue());
                                                        } else if ("salt".equals(reader.getLocalName())) {
                                                            salt = ByteUtil.decodeBase64(reader.getValue());
                                                        }
                                                    }

                                                    reader.moveToElement();
                                                }

                                                reader.skip();
                                            } else if ("start-key-generation".equals(reader.getLocalName())) {
                                                if (reader.hasAttributes()) {
                                                    while (reader.moveToNextAttribute()) {
                                                        if ("start-key-generation-name".equals(reader.getLocalName())) {
                                                            startKeyName = reader.getValue();
                                                        } else if ("key-size".equals(reader.getLocalName())) {
                                                            startKeySize = HashUtil.parseInt(reader.getValue());
                                                        }
                                                    }

                                                    reader.moveToElement();
                                                }

                                                reader.skip();
                                            } else {
                                                // Unrecognised children of encryption-data are
                                                // ignored.
                                                reader.skip();
                                            }
                                        }
                                    }

                                    // Set for any encryption-data element, even one with no
                                    // attributes or children.
                                    this.config.encrypted = true;
                                    // When an entry has several encryption-data elements, the last
                                    // one is kept.
                                    encryption = new EncryptionInfo(checksumType, checksum, algorithmName, initVector, keyDerivationName, keySize, iterationCount, salt, startKeyName, startKeySize);
                                } else {
                                    reader.skip();
                                }
                            }
                        }

                        // A repeated full path creates no second encryptor or FileEntry.
                        if (!this.entries.containsKey(fullPath)) {
                            FileEncryptor encryptor = new FileEncryptor(fullPath, encryption, zip);
                            this.entries.put(fullPath, encryptor);

                            FileEntry entry = new FileEntry(mediaType, fullPath, version, size);
                            entry.encryption = encryption;
                            ByteUtil.add(this.fileEntries, entry);
                        }
                    } else {
                        // Root children other than file-entry are skipped with their subtrees.
                        reader.skip();
                    }
                }

            }
        }
    }

    /**
     * Creates the collections parse writes into and sets the config kind to 14.
     */
    public ManifestParser() {
        this.config = new KeySettings();
        this.config.kind = 14;
        this.entries = new HashMap();
        this.fileEntries = new ArrayList();
        this.mediaTypes = new HashMap();
    }
}
