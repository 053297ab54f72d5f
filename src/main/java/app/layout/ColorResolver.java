/*
 * Picks a text colour from character properties, returning the stored colour unless it is
 * transparent, in which case the colour factory resolves one from the alternate font.
 */
package app.layout;

import app.codec2.Color2;

public final class ColorResolver {
   public TextNodeState fillStyle;
   public BoundsCalculator borderStyle = null;
   public NodeBuilder2 colorFactory;

   public ColorResolver(NodeBuilder2 colorFactory) {
      this.colorFactory = colorFactory;
   }

   public final Color2 resolveColor(CharacterProperties properties) {
      // The cast expects property 450 to hold a Color2; a null value would throw a
      // NullPointerException at isTransparent.
      Color2 color = (Color2)properties.getProperty(450);
      if (color.isTransparent()) {
         return this.colorFactory.resolveColor(properties.getAltFont());
      }

      return color;
   }
}
