package app.codec2;

public final class ValueReader {
    public Color2 cachedValue;

    public LineBreakState cursor;

    public boolean hasValue;

    public int index;

    public PipelineContext source;

    public DataReader3 stream;

    public ResourceRegistry3 table;

    public ValueReader(PipelineContext context) {
        source = context;
        cursor = context.reader;
        stream = context.buffer;
        table = context.tokenHandler;
    }

    /**
     * An inline value is wrapped in a new expression on every call. Otherwise the registry item at
     * index is returned. This reflects the choice made by the last readNext.
     */
    public final GraphicsObject createValue() {
        if (hasValue)
            return new ValueExpression(cachedValue);

        ResourceRegistry3 registry = table;
        int position = index;
        return registry.brushItems.get(position);
    }

    /**
     * Bit 0 of the record flags selects an inline color, which is read and cached. Otherwise an int
     * index into the registry is read.
     */
    public final void readNext() throws Exception {
        hasValue = cursor.flags.test(0);
        if (hasValue) {
            cachedValue = stream.readColor();
            return;
        }

        index = stream.readInt();
    }

    public final void read() throws Exception {
        readNext();
    }

    public final GraphicsObject getBrush() {
        return createValue();
    }
}
