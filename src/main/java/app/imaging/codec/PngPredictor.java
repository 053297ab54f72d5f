/*
 * Holds the row state for PNG-style row filtering and computes the filtered value of one byte at a
 * time. The caller sets bytesPerPixel, rowLength and both row arrays, fills currentRow with the
 * raw row and previousRow with the raw row above, and then calls ApplyFilter for each index.
 * Filter codes 10 to 14 choose no prediction or prediction from the left, the row above, their
 * average, or a Paeth-style pick; code 1 also chooses the average.
 */
package app.imaging.codec;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;

public class PngPredictor {

    public int rowLength;
    public int bytesPerPixel;

    public byte[] currentRow;
    public byte[] previousRow;
    /**
     * mode keeps the constructor's type, which LzwEncodeStream treats as a per-row choice when it
     * is 15; predictorType holds the type used for the current row.
     */
    public int predictorType;
    public int colorChannels, width;
    public int bitDepth;
    public int mode;


    public PngPredictor(int predictorType, int colors, int width, int bpp) {
        //  invalid colors
        if (colors > 4 || colors < 1)
            throw new ArgumentException("Invalid color.");

        //  Bits Per Component must be 1, 2, 4 or 8.
        if(bpp != 1 && bpp != 2 && bpp != 4 && bpp != 8)
            throw new ArgumentException("Invalid bpp.");


        colorChannels = colors;
        this.width = width;
        bitDepth = bpp;
        mode = predictorType;
    }


    /**
     * Each case subtracts a prediction from filterUnit, and the byte cast wraps the difference
     * modulo 256, e.g. 5 - 200 = -195 becomes 61; the left neighbour lies bytesPerPixel bytes back
     * and counts as 0 at the start of the row.
     */
    public final byte ApplyFilter(int filterType, int filterUnit, int index) {
        int tmpUp;
        int tmpLeft;
        int tmpUpLeft;
        int s1, s2, s3;
        byte val = 0;

        switch (filterType) {
            case 10://iNone:
                val = (byte) filterUnit;
                break;

            case 11:
                if (index - bytesPerPixel >= 0)
                    tmpLeft = currentRow[index - bytesPerPixel] & 0xFF;
                else
                    tmpLeft = 0;

                val = (byte) ((filterUnit - tmpLeft) % 256);
                break;

            case 12:

                val = (byte) ((filterUnit - (previousRow[index] & 0xFF)) % 256);
                break;
            case 13:
            case 1:
                val = AverageFilter(filterUnit, index);
                break;

            case 14:
                if (index - bytesPerPixel >= 0)
                    tmpLeft = currentRow[index - bytesPerPixel] & 0xFF;
                else
                    tmpLeft = 0;

                if (index - bytesPerPixel >= 0)
                    tmpUpLeft = previousRow[index - bytesPerPixel] & 0xFF;
                else
                    tmpUpLeft = 0;

                tmpUp = previousRow[index] & 0xFF;

                // Uses whichever of left, up and upper-left is nearest to left + up - upper-left,
                // preferring left and then up on ties; e.g. left 10, up 20 and upper-left 15 give
                // 15 and distances 5, 5, 0, so upper-left is used.
                int p = tmpLeft + tmpUp - tmpUpLeft;

                s1 = ValueConverter.absInt(p - tmpLeft);
                s2 = ValueConverter.absInt(p - tmpUp);
                s3 = ValueConverter.absInt(p - tmpUpLeft);

                if (s1 <= s2 && s1 <= s3)
                    val = (byte) ((filterUnit - tmpLeft) % 256);
                else if (s2 <= s3)
                    val = (byte) ((filterUnit - tmpUp) % 256);
                else
                    val = (byte) ((filterUnit - tmpUpLeft) % 256);
                break;

            default:
                throw new InvalidOperationException("Please report exception.");
        }
        return val;
    }


    /**
     * The halving is integer division done before the subtraction, e.g. up 100 and left 51 give
     * 75, so Math.floor receives a whole number.
     */
    public final byte AverageFilter(int val, int index) {
        int tmpUp;
        int tmpLeft;
        tmpUp = previousRow[index] & 0xFF;
        if (index - bytesPerPixel >= 0)
            tmpLeft = currentRow[index - bytesPerPixel] & 0xFF;
        else
            tmpLeft = 0;

        int addition = tmpUp + tmpLeft;
        double erg = Math.floor(val - (addition) / 2);
        return ObjectConverter.toByte(erg % 256, 14);
    }

}
