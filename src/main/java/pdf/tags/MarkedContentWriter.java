/*
 * Writes PDF marked-content operators into a content stream. beginMarkedContent emits the tag, a
 * property dictionary carrying the MCID, and BDC; endMarkedContent emits EMC. Each operator line
 * ends with CRLF.
 */
package pdf.tags;

import f.g.b.yf0.pdfwriter.PdfContentStream;

public class MarkedContentWriter {

    /**
     * Each call should be matched by a later endMarkedContent on the same target, so that the
     * BDC/EMC pairs nest.
     */
    public final void beginMarkedContent(
        String tag,
        int mcid, 
        PdfContentStream target){

            // Start a marked-content sequence
            target.output.writeRaw(tag);
            target.output.writeRaw(" ");

            // Marked-Content MCID
            target.output.writeRaw("<<");
            // The MCID goes inside the inline dictionary that BDC takes as its property operand.
            target.output.writeIntEntry("/MCID", mcid);
            target.output.writeRaw(">>");

            target.output.writeRaw(" ");

            target.output.writeRaw("BDC");
            target.output.writeRaw("\r\n");
        }

    public final void endMarkedContent(
        PdfContentStream target){
            // emc
            target.output.writeRaw("EMC");
            target.output.writeRaw("\r\n");
        }
}
