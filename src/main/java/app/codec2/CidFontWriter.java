/*
 * Writes a PDF CID font dictionary with an Identity CID-to-glyph map, a default width of 1000, and
 * a /W array holding only the widths that differ from that default. The constructor builds the
 * descriptor, writeBody references it from the dictionary, and writeExtras writes the descriptor
 * object itself.
 */
package app.codec2;

import app.helpers.Calculations;

public final class CidFontWriter extends PdfObject {
   public CidFont font;
   public FontDescriptor descriptor;

   public CidFontWriter(DocxContext context, CidFont font) throws Exception {
      super(context);
      this.font = font;
      // The descriptor is a CidSetStream built from the font's info and widths. writeBody emits
      // only its reference, and writeExtras writes the object.
      this.descriptor = new CidSetStream(context, font, font.info, font.widths);
   }

   @Override
   public final void writeBody(PdfWriter writer) throws Exception {
      writer.writeRaw("<<");
      writer.writeEntry("/Type", "/Font");
      writer.writeEntry("/Subtype", this.font.info.flags.isCidType0 ? "/CIDFontType0" : "/CIDFontType2");
      writer.writeNameEntry("/BaseFont", this.font.baseFont);
      writer.writeEntry("/CIDToGIDMap", "/Identity");
      writer.writeEntry("/FontDescriptor", this.descriptor.getReference());
      writer.writeIntEntry("/DW", 1000);
      CidFont cidFont = this.font;
      boolean groupRuns = false;
      StringBuilder widthArray = Calculations.newBuilderFrom("[");
      GlyphList entries = cidFont.widths.getEntries();
      IntStack2 run = new IntStack2();
      // Large fonts merge consecutive CIDs into a single width run
      if (entries.count > 4000) {
         groupRuns = true;
      }

      int runStart = 0;
      int index = 0;
      int lastCid = 0;

      for(; index < entries.count; ++index) {
         int cid = entries.getIndex(index);
         int glyph = (Integer)entries.getValue(index);
         // Each entry maps a CID to a glyph id. The glyph's name is found through the widths'
         // owner chain, and the width is looked up by that name.
         int width = cidFont.getWidth(cidFont.widths.owner.owner.glyphs.lookup(glyph).name);
         // Widths equal to the default /DW are left out
         if (width != 1000) {
            // A run grows only while grouping is on and CIDs follow without a gap. With CIDs 5, 6,
            // 7 at widths 500, 600, 700, one run starts at 5. If CID 6 had width 1000 it would be
            // skipped without updating lastCid, so CID 7 would start a new run.
            if (groupRuns && run.size > 0 && cid == lastCid + 1) {
               run.push(width);
               lastCid = cid;
            } else {
               CidFont.writeRange(run, runStart, widthArray);
               run.reset();
               run.push(width);
               lastCid = cid;
               runStart = cid;
            }
         }
      }

      CidFont.writeRange(run, runStart, widthArray);
      writer.writeEntry("/W", widthArray.append("]").toString());
      writer.writeRaw("/CIDSystemInfo ");
      writer.writeRaw("<<");
      writer.writeStringEntry("/Ordering", "Identity", true);
      writer.writeStringEntry("/Registry", "Adobe", true);
      writer.writeIntEntry("/Supplement", 0);
      writer.writeRaw(">>");
      writer.writeRaw(">>");
   }

   @Override
   public final void writeExtras(Session session) throws Exception {
      this.descriptor.writeTo(session);
   }
}
