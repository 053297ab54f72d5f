/*
 * Writes size-prefixed blocks to the parser context's output. beginBlock records the start
 * position and writes a type, flags and two zeroed int slots. endBlock seeks back to fill those
 * slots with the block's sizes, then returns to the end. The open flag makes a begin during an
 * open block, or an end with none open, do nothing. writeHeader emits a fixed 12-byte preamble
 * followed by a rectangle.
 */
package app.codec2;

public final class ChunkWriter2 {

    public long blockStart;

    public boolean open;

    public ParserContext writer;

    public ChunkWriter2(ParserContext context) {
        writer = context;
    }

    public final void endBlock() throws Exception {
        if (!open)
            return;

        open = false;
        long end = writer.source.getPosition();

        long start = blockStart;
        // Total length including the 12-byte header; e.g. start 100 and end 140 give 40 here and
        // 28 in the second slot, the body length alone.
        int size = (int) (end - start);
        // Offset 4 skips the type and flags shorts to reach the first placeholder.
        writer.source.setPosition(start + 4);
        writer.bodyParser.output.writeInt(size);
        writer.bodyParser.output.writeInt(size - 12);
        // Restoring the end position makes the next write append after the block instead of
        // overwriting it.
        writer.source.setPosition(end);
    }

    public final void writeHeader(Matrix2 matrix) throws Exception {

        writer.bodyParser.output.writeShort((short) 16428);
        writer.bodyParser.output.writeShort((short) 0);
        writer.bodyParser.output.writeInt(36);
        writer.bodyParser.output.writeInt(24);

        writer.bodyParser.writeRect(matrix);
    }

    public final void beginBlock(int type, short flags) throws Exception {
        // A begin while a block is open is ignored, so blocks cannot nest and the first start
        // position is kept.
        if (open)
            return;

        open = true;
        blockStart = writer.source.getPosition();
        writer.bodyParser.output.writeShort((short) type);
        writer.bodyParser.output.writeShort(flags);
        // size placeholders, filled in by endBlock
        writer.bodyParser.output.writeInt(0);
        writer.bodyParser.output.writeInt(0);
    }
}
