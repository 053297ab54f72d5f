/*
 * Holds one GraphicsState, created along with the holder.
 */
package font.opentype.layout;

public class GlyphTableHolder
{
   public GraphicsState layout;
   
   public GlyphTableHolder()
   {
      layout = new GraphicsState();
   }
}
