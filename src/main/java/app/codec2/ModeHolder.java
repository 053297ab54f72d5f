package app.codec2;

/**
 * Holds a numeric mode with its color table and header; only the value 2 makes isModeTwo true.
 */
public final class ModeHolder
{
   public int mode = 0;

   public ObjectTable3 body;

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
