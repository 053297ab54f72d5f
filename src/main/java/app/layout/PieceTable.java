/*
 * Builds the list of text pieces for a document from its file information block. When entryUpperH
 * has a positive y, it seeks to x and reads tagged records: tag 1 blocks are kept or skipped by
 * their length, and the first tag 2 record gives the size of a structure that ReaderUtil reads
 * with this object as the Painter. Each paint call appends one piece built with the collected
 * chunks. With no such data, one or two pieces are built from the text and header lengths.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BinaryReader2;
import app.codec2.ByteStream2;
import java.util.ArrayList;

public final class PieceTable implements Painter {
    public BinaryReader2 stream;
    public int fileIndex;
    public ArrayList<SymbolRecord> pieces = new ArrayList<>();
    public ArrayList<ByteArrayKey> chunks = new ArrayList<>();

    public PieceTable(FileInformationBlock fileInformationBlock, BinaryReader2 reader, boolean keepChunks) throws Exception {
        this.fileIndex = fileInformationBlock.nFib;
        Point2 pc = fileInformationBlock.mainRanges.entryUpperH;
        // pc.x is the seek offset, and a y of zero or less takes the fallback branch below.
        if (pc.y > 0) {
            this.stream = reader;
            reader.source.seek(pc.x);
            while (true) {
                // Masked to 0..255 so a byte with its high bit set is not sign-extended before it
                // is compared with the tags.
                int tag = ((reader.readByte()) & 255);
                if (tag == 1) {
                    short chunkLength = reader.readShort();
                    if (keepChunks) {
                        // Chunks are kept only when keepChunks is true.
                        ByteUtil.addItem(this.chunks, new ByteArrayKey(reader, chunkLength));
                    } else {
                        ByteStream2 baseStream = reader.source;
                        // Skipping moves the underlying source past the block's chunkLength bytes,
                        // which leaves the reader at the next tag.
                        baseStream.setPosition(baseStream.getPosition() + chunkLength);
                    }
                } else {
                    // Any tag other than 1 or 2 throws, and a tag 2 record is the only normal exit
                    // from the loop.
                    if (tag != 2) {
                        throw new IllegalStateException("Unknown format of the piece table.");
                    }
                    int plcSize = this.stream.readInt();
                    // this.stream is the same reader as the parameter, now positioned just after
                    // the size field.
                    ReaderUtil.readStructure(this.stream, plcSize, 8, this, "PlcfPcd");
                    return;
                }
            }
        } else {
            // e.g. with cbMacText 100 and cbMacHeader 20 on an uncompressed file, pieces cover 0
            // to 100 and 100 to 120, the second with fcDggInfo + 100 as its third value.
            ByteUtil.addItem(this.pieces, new SymbolRecord(0, fileInformationBlock.cbMacText, fileInformationBlock.fcDggInfo, false));
            if (!fileInformationBlock.fCompressed) {
                int headerLength = fileInformationBlock.cbMacHeader;
                if (headerLength > 0) {
                    int textLength = fileInformationBlock.cbMacText;
                    ByteUtil.addItem(this.pieces, new SymbolRecord(textLength, textLength + headerLength, fileInformationBlock.fcDggInfo + textLength, false));
                }
            }
        }
    }

    public final SymbolRecord getPiece(int index) {
        return this.pieces.get(index);
    }

    @Override // app.layout.Painter
    public final void paint(BinaryReader2 reader, int startPos, int endPos) throws Exception {
        ByteUtil.addItem(this.pieces, new SymbolRecord(reader, startPos, endPos, this.chunks, this.fileIndex));
    }

    /**
     * A linear scan that returns the first piece containing the position, or -1 when none does or
     * the list is empty.
     */
    public final int findPieceIndex(int position) {
        for (int i = 0; i < this.pieces.size(); i++) {
            if (getPiece(i).position.contains(position)) {
                return i;
            }
        }
        return -1;
    }
}
