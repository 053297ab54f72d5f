package app.layout;

/**
 * A plain record of property fields.
 */
public final class RecordInfo {

    /**
     * All fields are public and start as null, 0 or false.
     */
    public String name;

    public String label;

    public String value;

    public String description;

    public String format;

    public int size;

    public boolean readOnly;

    public boolean hidden;

}
