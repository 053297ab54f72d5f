package app.layout;

/**
    Writes keywords interleaved with font references through the context's writer.
*/
public final class ParamPairWriter
{
    public PropertyList outputBuffer;

    public int index = 0;

    public FontContext context;

    public RtfWriter2 writer;

    public ParamPairWriter(FontContext context)
    {
        this.context = context;
        // Output goes to the context's charsetTable, not to outputBuffer.
        this.writer = context.charsetTable;
    }

}
