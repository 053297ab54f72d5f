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

    /**
        Writes three keywords with a font reference between each pair.
        @param keywordA the first keyword
        @param refA the first font reference
        @param wordManager the second keyword
        @param modeB the second font reference
        @param metadataB the third keyword
    */
    public void writeFieldPair(java.lang.String keywordA, FontReference refA, java.lang.String wordManager, FontReference modeB, java.lang.String metadataB)
        throws Exception
    {
        // The order is fixed: keyword, font reference, keyword, font reference, keyword. Each
        // keyword goes through writeIfNotEmpty, while both font references are written whatever
        // the keywords hold.
        this.writer.writeIfNotEmpty(keywordA);
        RtfRunWriter.writeFontRef(this.context, true, refA);
        this.writer.writeIfNotEmpty(wordManager);
        RtfRunWriter.writeFontRef(this.context, true, modeB);
        this.writer.writeIfNotEmpty(metadataB);
    }
}
