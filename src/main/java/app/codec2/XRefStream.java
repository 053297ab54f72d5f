/*
 * Writes the cross-reference table as a PDF cross-reference stream. Each entry is packed into 7
 * binary bytes that match /W [1 4 2]. Large tables can be deflated. The trailer entries are
 * written into the same dictionary. /Length is written only once the final filtered size is known.
 */
package app.codec2;

public final class XRefStream extends PdfObject {
   public RangeTable xrefTable;
   public PdfTrailer trailer;

   public XRefStream(RenderContext3 document, RangeTable tbl, PdfTrailer tr) {
      super(document);
      this.xrefTable = tbl;
      this.trailer = tr;
   }

   @Override
   public final void writeBody(PdfWriter writer) throws Exception {
      ByteBuffer2 unfiltered = new ByteBuffer2(0);
      byte[] buf = new byte[16];

      // Each entry is written as a 1-byte type, a 4-byte field and a 2-byte field
      for(int i = 0; i < this.xrefTable.ranges.count; ++i) {
         XrefEntry entry = this.xrefTable.ranges.get(i);
         buf[0] = (byte)entry.type;
         unfiltered.append(buf, 0, 1);
         // Reversing the bytes and then taking the low byte each time writes the offset high byte
         // first; 0x1234 becomes 00 00 12 34.
         int n = Integer.reverseBytes(entry.offset);
         buf[0] = (byte)n;
         n >>>= 8;
         buf[1] = (byte)n;
         n >>>= 8;
         buf[2] = (byte)n;
         n >>>= 8;
         buf[3] = (byte)n;
         unfiltered.append(buf, 0, 4);
         // The generation takes 2 bytes, taken low byte first from the reversed short.
         short n2 = FieldOps2.reverseShort((short)entry.generation);
         buf[0] = (byte)n2;
         n2 >>>= 8;
         buf[1] = (byte)n2;
         unfiltered.append(buf, 0, 2);
      }

      try {
         ByteBuffer2 filtered = new ByteBuffer2(0);

         try {
            StreamFilter stm = null;
            // Compression only starts at 200 bytes, which is 29 entries at 7 bytes each, and only
            // when minSize is 3.
            if(unfiltered.length() >= 200L && this.document.page.minSize == 3) {
               stm = new FlateFilter();
            }

            (stm != null ? new DeflateFilter(filtered) : filtered).write(unfiltered.getBuffer(), 0, (int)unfiltered.length());
            writer.write("<<");
            writer.writeEntry("/Type", "/XRef");
            writer.writeEntry("/W", "[1 4 2]");
            this.trailer.writeTo(writer);
            if(stm != null) {
               stm.writeFilter(writer);
            }

            // The length is of the bytes actually written, which are compressed when a filter was
            // chosen.
            writer.writeIntEntry("/Length", (int)filtered.length());
            writer.write(">>");
            writer.write("stream");
            writer.write("\r\n");
            writer.writeBytes(filtered.getBuffer(), (int)filtered.length());
            writer.write("\r\n");
            writer.write("endstream");
         } finally {
            // Both buffers are disposed even if writing throws.
            filtered.dispose();
         }
      } finally {
         unfiltered.dispose();
      }

   }
}
