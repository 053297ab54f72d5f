package app.layout;

/**
 * Run options a .doc writer adds to a run's properties (ViewWriter writes them under its virtual
 * keys 16 and 202): a symbol character and its font, the picture location, and the data, OLE,
 * special-character and object flags.
 */
public final class ViewOptions {
    /** The symbol character; '\u0000' writes no symbol. */
    public char fillChar;
    /** The font of the symbol character. */
    public String fillColorName;
    /** The picture location in the data stream; -1 writes none. */
    public int fontSize = -1;
    /** The run holds field data. */
    public boolean strike;
    /** The run is an OLE object. */
    public boolean italic;
    /** The run is a special character. */
    public boolean bold;
    /** The run is an embedded object. */
    public boolean underline;
}
