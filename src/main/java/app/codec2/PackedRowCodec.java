/*
 * Writes rows of packed pixel data to the inherited palette output and returns the number of bytes
 * that make up the rows.
 */
package app.codec2;

import app.helpers.Calculations;

public final class PackedRowCodec extends BitmapCodec {

    @Override
    public final int encodeRows(byte[] bytes, int offset, int width, int nrows, int[] nbits, int rowSkip) throws Exception {
        // The bits per pixel are the sum of all entries in nbits.
        int nbitSum = 0;
        for (int i = 0; i < nbits.length; i++) {
            nbitSum += nbits[i];
        }
        int rowLen = Calculations.quotientProductSum(nbitSum, width, 7, 8);
        int expectedLen = nrows * rowLen;
        // When the stride equals the row length, the rows are contiguous and go out in one write.
        // Otherwise each row is written on its own and offset advances by rowSkip.
        if (rowLen == rowSkip) {
            palette.writeBytes(bytes, offset, expectedLen);
        } else {
            for (int i = 0; i < nrows; i++) {
                palette.writeBytes(bytes, offset, rowLen);
                offset += rowSkip;
            }
        }
        return expectedLen;
    }

}
