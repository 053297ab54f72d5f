package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ElementVisitor;
import app.codec2.TextRun2;

public final class ScaleFilter extends ElementVisitor {
   @Override
   public final void visitTextRun(TextRun2 run) throws Exception {
      float scale = run.font.getSource();
      // Keeps the float in the low 32 bits and pairs it with the font's source value.
      run.sizeBits = ByteUtil.packFloats(Float.intBitsToFloat((int)run.sizeBits), scale);
   }
}
