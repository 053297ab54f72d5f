package app.layout;

import app.codec2.StorageDirectory;

/**
 * An ActiveX control read from an OLE object: the base of the known control types. A control
 * whose class id is unknown is kept as this base alone.
 */
public class NameHolder {
    /**
     * The text of the run the saver puts in front of a paragraph whose list level is out of range
     * (its list attributes are dropped); empty, so the paragraph's text is unchanged.
     */
    public static String defaultText = "";

    public String name;
    public StorageDirectory storage;

    public NameHolder() {
    }

    public NameHolder(String name) {
        this.name = name;
    }

    public NameHolder(StorageDirectory storage) {
        this.storage = storage;
    }

    /**
     * Whether the control is drawn by its own writer instead of as a picture.
     */
    public boolean isExtended() {
        return false;
    }
}
