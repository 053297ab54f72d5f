package app.layout;

import app.codec2.DataWriter;

/**
 * Writer state for the component data writer.
 */
public final class WriterState2 {

    /** Writer kind. */
    public int kind;

    /** Current depth. */
    public int depth;

    /** Shape list state. */
    public ShapeList4 shapeList = new ShapeList4();

    /** Shape registry state. */
    public ShapeRegistry shapeRegistry = new ShapeRegistry();

    /** Post-tree output. */
    public PlcfList postTree = new PlcfList(2);

    /** String-to-index map. */
    public FontTable stringToIndex = new FontTable();

    /** Text output. */
    public StringBuilder text = new StringBuilder();

    /** Name table state. */
    public ProtectionTableSet nameTable = new ProtectionTableSet();

    /** String table state. */
    public StringTable stringTable = new StringTable();

    /** Resource ref. */
    public OdfLabelList resourceRef = new OdfLabelList();

    public WriterState2(int kind) {
        this.kind = kind;
    }

    /**
     * Gets the current write length.
     */
    public final int getTextLength() {
        // Counted in UTF-16 code units, not bytes.
        return this.text.length();
    }

    /**
     * Writes UTF-16LE bytes into the output stream.
     */
    public final int writeUtf16(DataWriter output) throws Exception {
        // Each code unit is written low byte first (UTF-16LE); surrogate pairs pass through as two
        // units.
        for (int i = 0; i < this.text.length(); ++i) {
            char ch = this.text.charAt(i);
            output.writeByte((byte) ch);
            output.writeByte((byte) (ch >> 8));
        }

        // Returns the unit count; twice this many bytes were written.
        return this.text.length();
    }
}
