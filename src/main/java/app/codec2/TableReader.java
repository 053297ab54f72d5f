/*
 * Parses one table from a held stream and files the result in the owner's token handler under
 * offset. The caller must set stream and tableTag before readTable. readTable rewinds the stream
 * and lets a DdeConnectionDecl read the object kind chosen by the tag. It then flushes and drops
 * the stream and clears loaded, so a further call needs a new stream.
 */
package app.codec2;

public final class TableReader
{
    // CONSTRUCTOR

    public TableReader(PathTokens owner)
    {
        super();
        this.owner = owner;
    }

    // FIELDS

    public int index;

    public int offset;

    public ByteBuffer2 stream;

    public boolean loaded;

    public int tableTag;

    public PathTokens owner;

    // METHODS

    public void readTable() throws Exception
    {
        // Rewinding first makes the parse start at the beginning, wherever earlier reads left the
        // position.
        this.stream.setPosition(0L);
        DdeConnectionDecl table;
        table = new DdeConnectionDecl(this.stream, this.owner);
        try
        {
            // Tags 1, 4 and 5 store only non-null results, while tags 2, 3, 6 and 7 store whatever
            // comes back. Tags 0, 8 and 9, and unknown tags, store nothing.
            switch (this.tableTag)
            {
                case 3:
                    PaintFactory fill;
                    fill = table.paintReader.create();
                    this.owner.tokenHandler.paintItems.put(this.offset, fill, false);
                    break;
                case 2:
                    FormatOption textStyle;
                    textStyle = table.readFormat();
                    this.owner.tokenHandler.formatItems.put(this.offset, textStyle, false);
                    break;
                case 1:
                    GraphicsObject gfx;
                    gfx = table.readGraphics();
                    if (gfx != null) this.owner.tokenHandler.graphicsItems.put(this.offset, gfx, false);
                    break;
                case 5:
                    StreamSource3 list;
                    list = table.sourceReader.readSource(table.count);
                    if (list != null) this.owner.tokenHandler.sourceItems.put(this.offset, list, false);
                    break;
                case 6:
                    GlyphSpec metrics;
                    metrics = table.readGlyphSpec();
                    this.owner.tokenHandler.glyphSpecItems.put(this.offset, metrics, false);
                    break;
                case 4:
                    // Two skipBytes calls pass over leading data before readVisual reads the path.
                    table.skipper.skipBytes();
                    table.skipper.skipBytes();
                    ElementBox path;
                    path = table.readVisual();
                    if (path != null) this.owner.tokenHandler.pathItems.put(this.offset, path, false);
                    break;
                case 7:
                    ParagraphStyle format;
                    format = table.readParagraphStyle();
                    this.owner.tokenHandler.paragraphStyleItems.put(this.offset, format, false);
                    break;
                case 0:
                case 8:
                case 9:
                    break;
                default:
                    StringBuilder sb;
                    sb = new StringBuilder();
                    sb.append("Unknown value ");
                    sb.append(this.tableTag);
                    break;
            }
        }
        catch (Exception e)
        {
            // ignored
        }
        // This cleanup runs even when parsing threw, because the exception is caught above.
        this.stream.flush();
        this.stream = null;
        this.loaded = false;
    }

}
