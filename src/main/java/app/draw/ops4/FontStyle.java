/*
 * Holds the attributes of a font object from a metafile: sizes, weight, charset, escapement, style
 * flags and a face name that defaults to a fixed font. applyScale should run after faceName and
 * size are filled in. It acts only when the face name begins with "@": it then passes size through
 * a helper with the factors 0.8 and 14 and keeps the name from its second character on.
 */
package app.draw.ops4;

import app.helpers.Calculations;
import app.text.StringUtils;

public class FontStyle implements WmfObject
{
   public int id;
   public int height;
   public int size = 0;
   public int weight = 0;
   public int charset = 0;
   public int escapement = 0;
   public boolean italic = false;
   public boolean underline = false;
   public boolean strikeOut = false;
   public String faceName = "Microsoft Sans Serif";

   // A leading "@" in the face name is stripped and the size rescaled
   public final void applyScale()
   {
      if (StringUtils.startsWith(faceName, "@"))
      {
         size = Calculations.decodeProductValue(size, 0.8, 14);
         String name = faceName;
         faceName = Calculations.substringAfterLength(name, 1, name, 1);
      }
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
      return 6;
   }
}
