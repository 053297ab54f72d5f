package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ElementVisitor;
import app.codec2.TextRun2;

public final class ScaleFilter extends ElementVisitor {
   @Override
   public final void visitTextRun(TextRun2 run) throws Exception {
      float scale = run.font.getHeight();
      // Keeps the width in the low 32 bits and sets the glyph box height to the font's height.
      run.sizeBits = ByteUtil.packFloats(Float.intBitsToFloat((int)run.sizeBits), scale);
   }
}
