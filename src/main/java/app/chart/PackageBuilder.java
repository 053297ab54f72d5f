package app.chart;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * State of a save that copies the source package and rebuilds only its property parts, content
 * types and root relationships. knownParts holds the entry names that are not copied verbatim,
 * contentTypes the content and relationship types that are regenerated, relationships the root
 * relationships by id, and contentItems the Default and Override entries of the new content types.
 */
public class PackageBuilder {
    /** Classifies a content-types child element: 0 for Override, 1 for Default, -1 otherwise. */
    public static final KindTable kindTable = new KindTable(new String[]{"Override", "Default"});

    public WorkbookSaver saver;
    public ZipReader sourcePackage;
    public CompressorHolder output;
    public HashMap knownParts = new HashMap();
    public HashMap contentTypes = new HashMap();
    public HashMap relationships = new HashMap();
    public ArrayList contentItems = new ArrayList();

    /**
     * The source package is the saver's, else the one the workbook was read from. The saver's
     * package writer is opened over its output stream when it has none yet, and its save context
     * is made when it has none yet.
     */
    public PackageBuilder(WorkbookSaver saver) {
        this.saver = saver;
        this.sourcePackage = saver.packageReader;
        AccountStatus source = saver.saveOptions.contentTypes;
        if (this.sourcePackage == null && source != null && source.storageRef != null) {
            this.sourcePackage = source.storageRef.collection;
        }
        if (saver.workbook == null) {
            saver.workbook = new ChunkHeader(saver.saveOptions, saver.packageReader, saver.preserveXml, saver.compressionLevel, saver.session, saver.isExcel2007);
        }
        if (saver.zipWriter == null) {
            saver.zipWriter = new CompressorHolder(saver.outputStream);
        }
        this.output = saver.zipWriter;
    }

    /**
     * Adds one content-types entry: a Default keyed by extension when isDefault is set, otherwise
     * an Override keyed by part name.
     */
    public void registerPart(boolean isDefault, String partName, String contentType, String extension) {
        NamedItem item = new NamedItem();
        item.enabled = isDefault;
        item.key = extension;
        item.value = partName;
        item.label = contentType;
        this.contentItems.add(item);
    }

    /**
     * Adds a relationship under the first id "rIdN" with N >= id that is not taken yet, and returns
     * the id after it.
     */
    public static int addRelationship(HashMap relationships, int id, String type, String target, String targetMode) {
        while (relationships.get("rId" + id) != null) {
            id++;
        }
        ResourceEntry rel = new ResourceEntry("rId" + id, type, target, targetMode);
        relationships.put(rel.name, rel);
        return id + 1;
    }

    /** Maps an element name to its position in a fixed name list. */
    public static class KindTable {
        public final String[] names;

        public KindTable(String[] names) {
            this.names = names;
        }

        public int classify(String name) {
            for (int i = 0; i < this.names.length; i++) {
                if (this.names[i].equals(name)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
