package app.layout;

/** Table row/cell builder. */
public final class TableRowBuilder {
    public DocumentBuilder document;
    public DocumentElement row;
    public TableElement cell;
    /**
     * 3 means a cell is open and 2 means a row is open with no open cell; endRow leaves 1.
     */
    public int phase;

    public TableRowBuilder(DocumentBuilder document) { this.document = document; }

    public final DocumentElement finishRow() {
        return endRow();
    }

    public DocumentElement endRow() {
        // An open cell is closed first, so a row can be ended from inside a cell.
        if (phase == 3) endCell();
        if (phase != 2) throw new IllegalStateException("Cannot end a row in this state.");
        phase = 1;
        DocumentElement result = row;
        row = null;
        return result;
    }

    public void endCell() {
        if (phase != 3) throw new IllegalStateException("Cannot end a cell in this state.");
        phase = 2;
        // Replace the builder's properties with a copy, cloning every own value.
        DocumentBuilder builder = document;
        // Without story info the document properties are left untouched.
        if (builder.getStoryInfo() != null) {
            StyleProperties3 source = builder.getStoryInfo().properties;
            StyleProperties3 target = (StyleProperties3) source.copy3();
            builder.documentProps = target;
            // The border ids the parameter map points at (3110..3160), each held as LineAttributes.
            for (java.util.Map.Entry<Integer, Integer> entry : StyleProperties3.paramIdMap) {
                int key = entry.getValue();
                // Own values get a fresh LineAttributes, so later edits to the target do not reach the
                // source; keys the source does not set itself are cleared from the target.
                if (source.containsOwnKey(key)) {
                    LineAttributes inherited = new LineAttributes();
                    inherited.copyFrom((LineAttributes) source.get(key));
                    target.put(key, inherited);
                } else {
                    target.removeAttribute(key);
                }
            }
        }
    }
}
