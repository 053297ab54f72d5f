/*
 * Builds and writes a workbook's binary output from its parts. The constructor takes the styles,
 * workbook and shared-string parts from the supplied parts object and creates per-kind writers
 * that share that object. The output field is not set by the constructor, so it must be assigned
 * before flushBlock or writeChunk runs. alignTo is a standalone helper that pads a stream out to a
 * byte boundary.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.DataWriter;

import static app.codec2.MathUtil2.isNonZero;

public final class CompressedStreamWriter
{
    public DataWriter output;
    public boolean flushed;
    public StyleFlags buffer;
    public StreamState state;
    public StyleCollection2 config;
    public NameTable2 reader;
    public DocumentState cache;
    public StyleCollection3 sink;
    public PropertyBlockWriter encoder;
    public ViewWriter encoderState;
    public SheetWriter compressor;
    public ChartDefaults2 header;

    public CompressedStreamWriter(
        WorkbookParts parts,
        StyleCollection3 sink) throws Exception
    {
        // The buffer is created once here and handed to every writer that flushBlock creates.
        this.buffer = new StyleFlags();
        this.state = new StreamState();
        this.config = parts.styles;
        this.reader = parts.workbook;
        this.cache = parts.sharedStrings;
        this.sink = sink;
        this.encoder = new PropertyBlockWriter(parts);
        this.encoderState = new ViewWriter(parts);
        this.compressor = new SheetWriter(parts);
        this.header = new ChartDefaults2();
    }

    /**
     * Moves the stream to the next multiple of multipleOf, measured from its length. For example,
     * a length of 10 with multipleOf 4 leaves a remainder of 2, so the target is 12. A length that
     * is already aligned is left alone.
     */
    public static void alignTo(
        ByteStream2 stream,
        int multipleOf) throws Exception
    {
        int alignOffset = (int)stream.getLength() % multipleOf;

        if (isNonZero(alignOffset))
        {
            long alignTarget = (long)((int)stream.getLength() + (multipleOf - alignOffset));

            // The stream only seeks forward, and only when the position is short of the target.
            // The position is then set to the target in every case.
            if (stream.getPosition() < alignTarget)
                stream.seek(alignTarget);

            stream.setPosition(alignTarget);
        }
    }

    /**
     * The false passed to write is a fixed argument for every block written this way.
     */
    public final void flushBlock(ParaProps block, boolean isScript)
        throws Exception
    {
        ShapeWriter writer = encoder.createWriter(block, buffer, isScript);
        writer.write(output, false);
    }

    /**
     * Writes one record as a 16-bit byte count followed by the encoded bytes.
     */
    public final void writeChunk(ChartDefaults2 source) throws Exception
    {
        ViewWriter encoder = encoderState;
        // Level 50 is set on the object that copy3 returns, not on source itself.
        ChartDefaults2 body = (ChartDefaults2)source.copy3();
        body.setLevel(50);
        // The encoder is shared, so its options and flag are reset before each encode call.
        // Without this, settings left by an earlier use could carry over.
        encoder.options = state;
        encoder.forceFlag = false;
        byte[] buffer = encoder.encode(body);
        DataWriter output = this.output;
        // The cast keeps only the low 16 bits, so an encoding longer than 32767 bytes writes a
        // wrapped length.
        output.writeShort((short)buffer.length);
        output.writeBytes(buffer);
    }
}
