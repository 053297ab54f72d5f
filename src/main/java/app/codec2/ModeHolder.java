package app.codec2;

/**
 * Holds a numeric mode with its color space and header; only the value 2 makes isModeTwo true.
 */
public final class ModeHolder
{
   public int mode = 0;

   public PdfColorSpace colorSpace;

   public TextMetrics header;

   public ModeHolder(int mode)
   {
      Color2 defaultColor = Color2.DEFAULT;
      this.mode = mode;
   }

   public final boolean isModeTwo()
   {
      return mode == 2;
   }
}
