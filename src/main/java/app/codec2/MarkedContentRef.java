/*
 * Writes a PDF marked-content reference, an /MCR dictionary naming a page and a content id.
 */
package app.codec2;

public final class MarkedContentRef extends ContentVisitor {
   public String pageRef;
   public int mcid;

   public MarkedContentRef(int mcid, String pageRef) {
      this.mcid = mcid;
      this.pageRef = pageRef;
   }

   @Override
   public final void writeContent(PdfWriter cw) throws Exception {
      cw.write("<<");
      cw.writeEntry("/Type", "/MCR");
      // The page reference string is written as given.
      cw.writeEntry("/Pg", this.pageRef);
      cw.writeIntEntry("/MCID", this.mcid);
      cw.write(">>");
   }

   @Override
   public final void writeStructure(Session context) {
   }
}
