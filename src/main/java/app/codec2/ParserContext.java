/*
 * Bundles the scale factors, the source stream and the parsers built over it. The header and body
 * parsers share one DataWriter wrapping the stream. The link and section parsers receive this
 * context after source, headerParser and bodyParser are already assigned. hashAlgorithm starts as
 * NullLogger.INSTANCE.
 */
package app.codec2;

public final class ParserContext {
    
    public float scaleX;
    public float scaleY;
    
    public ByteStream2 source;
    
    public RecordStream headerParser;
    public BinaryWriter bodyParser;
    public ChunkWriter2 linkParser;
    public SectionWriter sectionParser;
    public ErrorLogger hashAlgorithm;

    public ParserContext(ByteStream2 stream, float scaleX, float scaleY) throws Exception {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.source = stream;
        final DataWriter source = new DataWriter(this.source);
        this.headerParser = new RecordStream(source);
        this.bodyParser = new BinaryWriter(source);
        this.linkParser = new ChunkWriter2(this);
        this.sectionParser = new SectionWriter(this);
        this.hashAlgorithm = NullLogger.INSTANCE;
    }
}
