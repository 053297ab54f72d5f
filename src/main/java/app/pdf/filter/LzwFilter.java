/*
 * Configures LZW compression for a PDF stream and writes its /DecodeParms. Both wrap and
 * writeParams call normalizePredictor first, so the stream and the dictionary agree whichever is
 * called first. Predictor 1 means no prediction: wrap builds a plain encoder and writeParams
 * writes only the filter name.
 */
package app.pdf.filter;

import app.imaging.codec.LzwEncodeStream;
import app.io2.ByteStream;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class LzwFilter extends StreamFilter {
    /**
     * Stays at 10 only while predictorOn and all the has flags are false; otherwise
     * normalizePredictor overwrites it.
     */
    public int predictor = 10;
    public int colors = 1;
    public int columns = 1;
    public int bitsPerComponent = 8;

    /**
     * Affects only the predictor choice and is never written to the dictionary.
     */
    public boolean earlyChange = false;

    public boolean predictorOn;
    public boolean hasColors;
    public boolean hasBitsPerComponent;
    public boolean hasColumns;
    @Override
    public void writeParams(PdfObjectWriter w) {
        normalizePredictor();
        w.writeNameValue("/Filter", "/LZWDecode");

        if (predictor != 1) {
            w.writeRaw("/DecodeParms");
            w.writeRaw("<<");


            // Colors, Columns and BitsPerComponent are written only when their flags are set,
            // although wrap passes all three to the encoder.
            w.writeIntEntry("/Predictor", predictor);
            if (hasColors) {
                w.writeIntEntry("/Colors", colors);
            }

            if (hasColumns) {
                w.writeIntEntry("/Columns", columns);
            }

            if (hasBitsPerComponent) {
                w.writeIntEntry("/BitsPerComponent", bitsPerComponent);
            }

            w.writeRaw(">>");
        }
    }

    @Override
    public ByteStream wrap(ByteStream baseStream) {
        normalizePredictor();
        if (predictor == 1) {
            return new LzwEncodeStream(baseStream);
        } else {
            return new LzwEncodeStream(baseStream, predictor, colors, columns, bitsPerComponent);
        }
    }

    // once any decode parameter is set, the predictor follows the colour count
    public final void normalizePredictor() {
        // Example: hasColumns with colors 1 gives predictor 1, which drops prediction. Colors 3
        // gives 15, or 14 when earlyChange is set. The result depends only on the flags, colors
        // and earlyChange, so repeated calls give the same value.
        if (predictorOn || hasColors || hasBitsPerComponent || hasColumns) {
            if (earlyChange && colors >= 3) {
                predictor = 14;
            } else if (colors >= 3) {
                predictor = 15;
            } else {
                predictor = 1;
            }
        }
    }
}
