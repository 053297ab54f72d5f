package app.layout;

public final class TextMetrics2 {
    public float[] bounds;
    public int lineCount;
    public float minWidth;
    public float minHeight;
    public int mode;

    /**
     * lineCount is the node font's underline type, taken once at construction. bounds holds two values, both
     * initially 0.
     */
    public TextMetrics2(TextNodeState node) {
        this.bounds = new float[2];

        this.lineCount = node.getFont().getUnderlineType();
    }
}
