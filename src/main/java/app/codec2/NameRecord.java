package app.codec2;

/**
 * One decoded record of a font's 'name' table.
 */
public final class NameRecord {
    public int platformId;
    public int encodingId;
    public int languageId;
    public int nameId;
    public String value;
}
