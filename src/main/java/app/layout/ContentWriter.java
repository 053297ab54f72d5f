package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.StorageDirectory;

/**
 * Keeps the root entries of a letter document's storage that the DOC loader doesn't read itself
 * (the mail envelope a letter carries): storages go to the embedded parts, streams to the part
 * store, both unchanged for the DOC writer.
 */
public final class ContentWriter {

    /** The root entries the DOC loader reads itself. */
    private static final String[] OWN_ENTRIES = {"WordDocument", "0Table", "1Table", "Data", "ObjectPool", "Macros",
            "MsoDataStore", "\u0001CompObj", "\u0005SummaryInformation", "\u0005DocumentSummaryInformation"};

    public Visitor3 reporter;

    public ContentWriter(Visitor3 reporter) {
        this.reporter = reporter;
    }

    public final void load(StorageDirectory root, StorageDirectory embeddedParts, StorageDirectory partStore) {
        boolean kept = false;
        for (int i = 0; i < root.size; i++) {
            String name = (String) root.keyAt(i);
            if (isOwnEntry(name))
                continue;
            Object entry = root.valueAt(i);
            if (entry instanceof StorageDirectory storage) {
                embeddedParts.addStorage(name, storage);
                kept = true;
            } else if (entry instanceof ByteBuffer2 stream) {
                partStore.putStream(name, stream);
                kept = true;
            }
        }
        if (kept && this.reporter != null)
            this.reporter.visit(new TabStopInfo(1, 9, "The mail envelope of a letter document is DOC format only and lost if saved to another format."));
    }

    private static boolean isOwnEntry(String name) {
        for (String own : OWN_ENTRIES) {
            if (own.equals(name))
                return true;
        }
        return false;
    }
}
