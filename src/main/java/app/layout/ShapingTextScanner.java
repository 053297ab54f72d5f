package app.layout;

import app.codec2.FontUtils;

/**
 * The text codec of a line when the render options carry a text shaper factory: widths come from
 * the shaped code point runs of each span (GlyphRunBuilder), one run per character, and merging or
 * splitting a run carries its shaped runs along. A span the shaper leaves unshaped is read as the
 * plain codec (RunUtils.converter) reads it.
 */
public final class ShapingTextScanner extends AbstractBinaryCodec
{
   public GlyphRunBuilder builder;
   public TextScanner plain = new TextScanner();

   public ShapingTextScanner(EntryProvider shaperFactory) {
      this.builder = new GlyphRunBuilder(shaperFactory);
   }

   /** The span's shaped runs when there is one per character of its text, else null. */
   public final CodePointRun[] getRuns(Span data) throws Exception {
      this.builder.shape(data);
      CodePointRun[] runs = this.builder.shapedRuns.get(data);
      return runs != null && runs.length == data.getText().length() ? runs : null;
   }

   @Override
   public final void release(Span data) {
      this.builder.shapedRuns.remove(data);
   }

   @Override
   public final int readCount(Span data) throws Exception {
      CodePointRun[] runs = getRuns(data);
      if (runs == null)
         return this.plain.readCount(data);
      float width = 0;
      for (CodePointRun run : runs)
         width += GlyphRunBuilder.measureWidth(data, run);
      return FontUtils.toThousandths(width);
   }

   @Override
   public final char readChar(Span data, int i) throws Exception {
      return this.plain.readChar(data, i);
   }

   @Override
   public final int readInt(Span data, int i) throws Exception {
      CodePointRun[] runs = getRuns(data);
      return runs == null ? this.plain.readInt(data, i) : FontUtils.toThousandths(GlyphRunBuilder.measureWidth(data, runs[i]));
   }

   @Override
   public final int readHeader(AutoSpaceTextRun data) throws Exception {
      return this.plain.readHeader(data);
   }

   /** The width of the characters i to j, both included, as the plain codec reads a range. */
   @Override
   public final int readRange(AutoSpaceTextRun data, int i, int j) throws Exception {
      CodePointRun[] runs = getRuns(data);
      if (runs == null)
         return this.plain.readRange(data, i, j);
      float width = 0;
      for (int k = i; k <= j; k++)
         width += GlyphRunBuilder.measureWidth(data, runs[k]);
      return FontUtils.toThousandths(width);
   }

   @Override
   public final void copyData(AutoSpaceTextRun firstData, AutoSpaceTextRun data) throws Exception {
      this.builder.merge(firstData, data);
      this.plain.copyData(firstData, data);
   }

   @Override
   public final void copyRange(AutoSpaceTextRun firstData, AutoSpaceTextRun data, int i) throws Exception {
      this.builder.split(firstData, data, i);
      this.plain.copyRange(firstData, data, i);
   }

   @Override
   public final CodePointRun[] getFormats(Span data) throws Exception {
      this.builder.shape(data);
      return this.builder.shapedRuns.get(data);
   }

   @Override
   public final void copyWideData(SpacesRun firstData, SpacesRun data) throws Exception {
      this.plain.copyWideData(firstData, data);
   }

   @Override
   public final void copyWideRange(SpacesRun firstData, SpacesRun data, int i) throws Exception {
      this.plain.copyWideRange(firstData, data, i);
   }
}
