/*
 * Holds a pen object from a metafile: style, width, color, visibility, hatch and pattern data. The
 * defaults are a visible black pen of width 1, and applyStyle turns visibility off for the null
 * style.
 */
package app.draw.ops4;

import app.draw.text.Color2;

public class PenObject implements WmfObject
{
   public int id;
   public byte[] data;
   public int style;
   public float width;
   public Color2 color;
   public int unused;
   public int visible;
   public int hatchStyle;
   public int brushType;
   public byte[] pattern;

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
      return 2;
   }

   public final void applyStyle()
   {
      // style 5 is the null pen, which draws nothing
      if ((style & 0x000F) == 5)
      {
         visible = 0;
      }
   }

   {
      style = 0;
      width = 1f;
      color = Color2.Black;
      unused = 0;
      visible = 1;
   }
}
