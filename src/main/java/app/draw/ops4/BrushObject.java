/*
 * Holds the fields of a brush object read from a metafile and builds a drawing brush from them on
 * request. createBrush chooses the brush type from style and stores it in the brush field, so that
 * field holds the result of the last build. The instance initializer makes a default brush of
 * style 0, white, with an empty hatch color.
 */
package app.draw.ops4;

import app.draw.text.Color2;
import app.graphics.BrushKind;
import app.graphics.CachedBrush;
import app.graphics.ImageBrush;
import app.graphics.LinearGradientBrush;
import app.graphics.Matrix2;
import app.graphics.SolidBrush;

public class BrushObject implements WmfObject
{
   public int id;
   public BrushKind brush;
   public byte[] pattern;
   public int patternLength;
   public int style;
   public Color2 color;
   public Color2 hatchColor;
   public int hatchStyle;
   public int usage;

   /**
    * Style 1 returns null without changing brush. Styles other than 0, 1, 2 and 240 match no case
    * and return whatever brush already holds, which is null before the first build.
    */
   public final BrushKind createBrush(Matrix2 transform)
   {
      switch (style)
      {
      case 0: // solid
      {
         brush = new SolidBrush(color.toFill());
         break;
      }
      case 2: // hatched
      {
         brush = new LinearGradientBrush(hatchStyle, color.toFill(), hatchColor.toFill());
         break;
      }
      case 1: // null brush
         return null;
      case 240: // pattern
      {
         CachedBrush cb = new ImageBrush(pattern, patternLength);
         cb.cache = transform;
         brush = cb;
         break;
      }
      }
      return brush;
   }

   @Override
   public final int getId()
   {
      return id;
   }

   @Override
   public final void setId(int value)
   {
      id = value;
   }

   @Override
   public final int getType()
   {
      return 1;
   }

   {
      style = 0;
      color = Color2.White;
      hatchColor = Color2.Empty;
      hatchStyle = 0;
   }
}
