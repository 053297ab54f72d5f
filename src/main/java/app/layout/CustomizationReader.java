/*
 * Reads the document's customization part, found from the root part through the type the style id
 * cache gives for 36, and stores the results on the loader's documentCtx. A single pass over the
 * tcg children does several things. Keymap entries go straight into customParts, and toolbar data
 * bytes go into customXmlData. Three local collections are also filled: keymaps that name an acd,
 * acd data chunks keyed by name, and the ordered acd names of the toolbar manifest. After the
 * pass, the manifest order is used to build the attachments list and to give each named keymap
 * entry its acdIndex, so both final steps need all three collections complete.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FieldOps2;
import app.codec2.NameTable;
import app.codec2.PackagePart;
import app.codec2.StreamUtil;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Static only; all state lives in locals and in the loader's documentCtx.
 */
public final class CustomizationReader {
    /**
     * Built-in command names by fci index, for fciName and fciBasedOn. The tree holds no command
     * name list, so the table is empty and a name resolves to -1.
     */
    public static final NameTable FciNames = new NameTable();

    /**
     * The code branches on positions in this list, e.g. 4 is keymap, 10 acd and 21 acdName, so
     * reordering entries breaks every branch.
     */
    public static final NameTable TAGS = new NameTable("keymaps", "keymapsBad", "toolbars", "acds", "keymap", "chmPrimary", "chmSecondary", "kcmPrimary", "kcmSecondary", "mask", "acd", "fci", "macro", "wch", "wll", "fciIndex", "fciName", "swArg", "acdManifest", "toolbarData", "acdEntry", "acdName", "argValue", "fciBasedOn", "fciIndexBasedOn");

    public static void readCustomizations(ContentPartLoader contentPartLoader) throws Exception {
        // Acd names in manifest order; a name's position here becomes an attachments index and a
        // keymap's acdIndex.
        ArrayList arrayList = new ArrayList();
        // Acd definitions by acdName; a later acd with the same name replaces the earlier one.
        HashMap hashMap = new HashMap();
        // Keymap entries that point to an acd, keyed by acdName; if two keymaps name the same acd,
        // only the last one stays in the map and gets its acdIndex set.
        HashMap hashMap2 = new HashMap();
        PackagePart part = contentPartLoader.resolveRelativePart(contentPartLoader.rootPart, contentPartLoader.getStyleIdCache().getType(36));
        // With no customization part nothing is read and documentCtx is left unchanged.
        if (part != null) {
            FontDescriptor2 xmlStreamReader = new FontDescriptor2(part, null, 9, contentPartLoader.parseState);
            while (xmlStreamReader.nextChildIn("tcg", 0)) {
                int tag = TAGS.indexOf(xmlStreamReader.getLocalName());
                // keymaps and keymapsBad are handled alike and feed the same customParts list.
                if (tag == 0 || tag == 1) {
                    Document document = contentPartLoader.documentCtx;
                    // Created lazily and never reset, so entries append to any list already
                    // present.
                    if (document.customParts == null) {
                        document.customParts = new ArrayList();
                    }
                    String elementName = xmlStreamReader.getLocalName();
                    while (xmlStreamReader.nextChild(elementName)) {
                        if (TAGS.indexOf(xmlStreamReader.getLocalName()) != 4) {
                            xmlStreamReader.skipElement();
                        } else {
                            KeyMapEntry keyMapEntry = new KeyMapEntry();
                            // Added before its contents are read, so an entry is listed even when
                            // it has no attributes or children.
                            contentPartLoader.documentCtx.customParts.add(keyMapEntry);
                            // Attributes are consumed here, before the children loop moves the
                            // reader on.
                            while (xmlStreamReader.nextAttribute()) {
                                tag = TAGS.indexOf(xmlStreamReader.getLocalName());
                                if (tag == 5) {
                                    keyMapEntry.chmPrimary = StyleValues.parseHex(xmlStreamReader.getValue());
                                } else if (tag == 6) {
                                    keyMapEntry.chmSecondary = StyleValues.parseHex(xmlStreamReader.getValue());
                                } else if (tag == 7) {
                                    keyMapEntry.kcmPrimary = StyleValues.parseHex(xmlStreamReader.getValue());
                                } else if (tag == 8) {
                                    keyMapEntry.kcmSecondary = StyleValues.parseHex(xmlStreamReader.getValue());
                                } else if (tag == 9 && xmlStreamReader.getBooleanValue()) {
                                    keyMapEntry.type = 1;
                                }
                            }
                            // Each recognised child overwrites type, so the last one wins: an fci
                            // child followed by a macro child leaves type 4.
                            while (xmlStreamReader.nextChildIn("keymap", 0)) {
                                tag = TAGS.indexOf(xmlStreamReader.getLocalName());
                                if (tag != 10) {
                                    if (tag != 11) {
                                        if (tag == 12) {
                                            keyMapEntry.type = 4;
                                            keyMapEntry.macroName = xmlStreamReader.getAttribute("macroName", "");
                                        } else if (tag == 13) {
                                            keyMapEntry.type = 5;
                                            keyMapEntry.charCode = StyleValues.parseHex(xmlStreamReader.getAttribute("val", null));
                                        } else if (tag != 14) {
                                            xmlStreamReader.skipElement();
                                        } else {
                                            keyMapEntry.type = 6;
                                            keyMapEntry.macroName = xmlStreamReader.getAttribute("macroName", "");
                                        }
                                    } else {
                                        while (xmlStreamReader.nextAttribute()) {
                                            tag = TAGS.indexOf(xmlStreamReader.getLocalName());
                                            if (tag != 15) {
                                                if (tag != 16) {
                                                    if (tag == 17) {
                                                        keyMapEntry.swArg = StyleValues.parseHex(xmlStreamReader.getValue());
                                                    }
                                                } else {
                                                    // Type 3 is set only when fciIndex or fciName is
                                                    // present; an fci with only swArg keeps the earlier
                                                    // type.
                                                    keyMapEntry.type = 3;
                                                    keyMapEntry.fciIndex = FciNames.indexOf(xmlStreamReader.getValue());
                                                }
                                            } else {
                                                keyMapEntry.type = 3;
                                                keyMapEntry.fciIndex = StyleValues.parseHex(xmlStreamReader.getValue());
                                            }
                                        }
                                    }
                                } else {
                                    keyMapEntry.type = 2;
                                    // A missing acdName stores the entry under the empty string.
                                    hashMap2.put(xmlStreamReader.getAttribute("acdName", ""), keyMapEntry);
                                }
                            }
                        }
                    }
                } else if (tag != 2) {
                    if (tag != 3) {
                        xmlStreamReader.skipElement();
                    } else {
                        while (xmlStreamReader.nextChildIn("acds", 0)) {
                            if (TAGS.indexOf(xmlStreamReader.getLocalName()) != 10) {
                                xmlStreamReader.skipElement();
                            } else {
                                DataChunk dataChunk = new DataChunk();
                                String acdName = null;
                                // fciBasedOn and fciIndexBasedOn both write type, so whichever
                                // comes last among the attributes wins.
                                while (xmlStreamReader.nextAttribute()) {
                                    tag = TAGS.indexOf(xmlStreamReader.getLocalName());
                                    if (tag != 21) {
                                        if (tag != 22) {
                                            if (tag != 23) {
                                                if (tag == 24) {
                                                    dataChunk.type = StyleValues.parseHex(xmlStreamReader.getValue());
                                                }
                                            } else {
                                                dataChunk.type = FciNames.indexOf(xmlStreamReader.getValue());
                                            }
                                        } else {
                                            // argValue is base64 text decoded to raw bytes.
                                            dataChunk.data = ByteUtil.decodeBase64(xmlStreamReader.getValue());
                                        }
                                    } else {
                                        acdName = xmlStreamReader.getValue();
                                    }
                                }
                                // An acd without a name can never be looked up, so it is not
                                // stored.
                                if (StringUtil.isNotEmpty(acdName)) {
                                    hashMap.put(acdName, dataChunk);
                                }
                            }
                        }
                    }
                } else {
                    while (xmlStreamReader.nextChildIn("toolbars", 0)) {
                        int toolbarTag = TAGS.indexOf(xmlStreamReader.getLocalName());
                        if (toolbarTag == 18) {
                            while (xmlStreamReader.nextChildIn("acdManifest", 0)) {
                                if (TAGS.indexOf(xmlStreamReader.getLocalName()) != 20) {
                                    xmlStreamReader.skipElement();
                                } else {
                                    while (xmlStreamReader.nextAttribute()) {
                                        if (TAGS.indexOf(xmlStreamReader.getLocalName()) == 21) {
                                            // Only acdName attributes are kept, in document order,
                                            // duplicates included.
                                            arrayList.add(xmlStreamReader.getValue());
                                        }
                                    }
                                }
                            }
                        } else if (toolbarTag != 19) {
                            xmlStreamReader.skipElement();
                        } else {
                            // Each toolbarData child replaces customXmlData, so only the last
                            // one's bytes remain; the id is resolved relative to the part being
                            // read.
                            String id = xmlStreamReader.getAttribute("id", null);
                            contentPartLoader.documentCtx.customXmlData = StreamUtil.readAllBytes(contentPartLoader.resolveRelativePart(xmlStreamReader.packagePart, id).source);
                        }
                    }
                }
            }
            // Attachments are built only when there is a manifest and at least one named acd.
            if (!(arrayList.size() == 0 || hashMap.size() == 0)) {
                contentPartLoader.documentCtx.attachments = new ArrayList();
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    String name = (String) arrayList.get(i);
                    DataChunk chunk = (DataChunk) FieldOps2.getOrNull(hashMap, name);
                    if (chunk == null) {
                        // A manifest name with no acd gets an empty chunk so attachments stays
                        // index-aligned with the manifest; manifest [a, b] with only b defined
                        // gives [empty, chunk b].
                        chunk = new DataChunk();
                    }
                    contentPartLoader.documentCtx.attachments.add(chunk);
                }
            }
            // link each keymap entry to the position of its acd in the manifest, or -1
            for (Map.Entry entry : (Set<Map.Entry>) hashMap2.entrySet()) {
                String key = (String) entry.getKey();
                KeyMapEntry keyMapEntry2 = (KeyMapEntry) entry.getValue();
                int index = -1;
                int i2 = 0;
                // Linear search that stops at the first match: with manifest [a, b, a], a keymap
                // naming a gets 0.
                while (i2 < arrayList.size()) {
                    if (!StringUtils2.equalsNullSafe((String) arrayList.get(i2), key)) {
                        i2++;
                    } else {
                        index = i2;
                        break;
                    }
                }
                keyMapEntry2.acdIndex = index;
            }
        }
    }
}
