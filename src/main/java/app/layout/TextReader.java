/*
 * Reads text that spans several pieces of a piece table, taking each piece's characters from one
 * of two binary readers. readText maps lastPage to a start position through offsetMap, finds the
 * piece holding it, and reads piece by piece until firstPage characters are gathered or the pieces
 * run out.
 */
package app.layout;

public final class TextReader {
    public app.codec2.BinaryReader2 altText;
    public app.codec2.BinaryReader2 primaryText;
    public PieceTable layout;
    public FileInformationBlock offsetMap;

    public final String readText(int firstPage, int lastPage) throws Exception {
        StringBuilder builder = new StringBuilder(firstPage);
        int startOffset = offsetMap.subdocumentOffset(lastPage, 0);
        int pieceIndex = layout.findPieceIndex(startOffset);
        // If no piece holds the start position, the result is empty.
        if (pieceIndex == -1) {
            return "";
        }

        int startPosOffset = startOffset - layout.getPiece(pieceIndex).position.start;
        int remaining = firstPage;
        while (remaining > 0 && pieceIndex < layout.pieces.size()) {
            SymbolRecord piece = layout.getPiece(pieceIndex);
            // The piece's length field serves as the source position of its text.
            int sourceOffset = piece.length;
            int length = piece.position.length();
            if (startPosOffset > 0) {
                // Within the first piece, the skipped characters cost 2 source units each when
                // compressed is set and 1 otherwise; for example, skipping 3 characters moves 6 or
                // 3.
                sourceOffset += startPosOffset * (piece.compressed ? 2 : 1);
                length -= startPosOffset;
            }

            app.codec2.BinaryReader2 reader = piece.compressed ? primaryText : altText;
            reader.source.setPosition(sourceOffset);

            int consume = length;
            // The last piece read is cut to the number of characters still wanted.
            if (consume > remaining) {
                consume = remaining;
            }

            app.codec2.BinaryReader2 target = piece.compressed ? primaryText : altText;
            builder.append(target.readChars(consume));

            pieceIndex++;
            // Only the first piece starts part way through.
            startPosOffset = 0;
            remaining -= consume;
        }

        return builder.toString();
    }
}
