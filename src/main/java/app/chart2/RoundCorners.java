/*
 * An image effect described by a radius and a rounded flag. transform converts the image to pixel
 * format 2498570 when needed, runs fillBorderPixels with 0 and 1, and blurs the image with a
 * radius scaled from the stored one. getStyle, describe and equals all work from these same two
 * fields, and isClosed and getRadius return them.
 */
package app.chart2;

import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class RoundCorners extends ImageEffect implements RadialShape,
                                                         StyleProvider3
   {

      @Override
      public PixelImage transform(PixelImage bitmap, StyleHost effectTerminalShape,
                                  ColorValue2 sp2)
         {
         RasterImage image = bitmap.toImage();
         // Any other format is converted by cropping the full image rectangle into the target
         // format, so the image size is unchanged.
         if (image.getPixelFormat() != 2498570)
            {
            image = image.crop(new IntRectangle(0, 0, image.getWidth(),
                                                                       image.getHeight()),
                                       2498570);
            }

         ShapeTextHelper.fillBorderPixels(image, (byte)0x0, 1);
         double fltBlurRadius
            = this.radius;
         // Worked example: a radius of 6 gives 6 × 12700 / 3 = 25400, which is passed to
         // gaussianBlurBitmap together with 3.
         fltBlurRadius = fltBlurRadius * 12700.0 / 3.0;
         double r = fltBlurRadius;
         ValueConverter.gaussianBlurBitmap(image, r, 3);
         return PixelImage.fromImage(image);
         }

      @Override
      public BaseEffect getStyle()
         {
         // Builds a new CircleEffect on each call, carrying the current radius and flag.
         return new CircleEffect(this.radius, this.rounded);
         }

      public RoundCorners(double radius, boolean rounded, ParentProvider parent)
         {
         super(parent);
         this.radius = radius;
         this.rounded = rounded;
         }

      /**
       * Leaves radius at 0.0 and rounded at false until the public fields are set.
       */
      public RoundCorners(ParentProvider parent)
         {
         super(parent);
         }

      @Override
      public final boolean isClosed()
         {
         return this.rounded;
         }

      @Override
      public String describe(StyleHost effectTerminalShape,
                             ColorValue2 sp2)
         {
         String msg = super.describe(effectTerminalShape, sp2);
         String str = ValueConverter.formatDoubleInvariant(this.radius);
         // Appends the radius, formatted with invariant culture, and then the flag's text to the
         // base description, with no separator between them.
         return StringUtils.concatObjects(msg, str, this.rounded);
         }

      @Override
      public boolean equals(Object obj)
         {
         // The type test comes first, so null or another type gives false. Identical references
         // give true. Otherwise the radius and the flag must both match.
         RoundCorners e = ObjectConverter.castOrNull(obj, RoundCorners.class);
         if (e == null)
            {
            return false;
            }

         if (ValueConverter.referenceEquals(this, obj))
            {
            return true;
            }

         return ArrayHelper.equalsDouble(this.radius, e.radius)
                && ArrayHelper.equalsNullable(Boolean.valueOf(this.rounded), Boolean.valueOf(e.rounded));
         }

      @Override
      public int hashCode()
         {
         return super.hashCode();
         }

      @Override
      public final double getRadius()
         {
         return this.radius;
         }

      public double radius;
      public boolean rounded;
   }
