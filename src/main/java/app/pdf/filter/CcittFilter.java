/*
 * Describes CCITT fax compression for a PDF stream. wrap builds the encoder from the image frame's
 * width and vertical resolution, and writeParams writes the filter name plus K, Columns and Rows.
 * writeParams accepts only compression 6 or 7.
 */
package app.pdf.filter;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.imaging.codec.PngFilterEncoder;
import f.g.b.yf0.tiff.ImageFrame;
import app.io2.ByteStream;
import f.g.b.yf0.pdfwriter.PdfObjectWriter;

public class CcittFilter extends StreamFilter {
    public final int compression;
    public final ImageFrame params;

    public CcittFilter(int compression, ImageFrame params) {
        this.compression = compression;
        this.params = params;
    }

    @Override
    public ByteStream wrap(ByteStream baseStream) {
        // Compression 6 selects 3. Every other value selects 4, including values writeParams would
        // reject.
        int predictor = (compression == 6 ? 3 : 4);
        return new PngFilterEncoder(baseStream, predictor, (float) params.dpiY, params.width);
    }

    @Override
    public void writeParams(PdfObjectWriter w) {
        w.writeNameValue("/Filter", "/CCITTFaxDecode");
        w.writeRaw("/DecodeParms <<");
        w.writeRaw("\r\n");
        // In PDF CCITTFaxDecode parameters, K 0 means one-dimensional Group 3 coding and a
        // negative K means pure Group 4. Other values throw after /Filter and the opening of
        // /DecodeParms have already been written.
        int k;
        switch (compression) {
        case 6:
            k = 0;
            break;
        case 7:
            k = -1;
            break;
        default:
            throw new InvalidOperationException("Unexpected compression.");
        }

        w.writeIntEntry("/K", k);
        w.writeIntEntry("/Columns", params.width);
        w.writeIntEntry("/Rows", params.height);
        w.writeRaw(">>");
        w.writeRaw("\r\n");
        
    }
    
}
