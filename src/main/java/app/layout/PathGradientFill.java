/*
 * Holds a path-shaded gradient, made of a path type and a fill-to-rectangle transform. It turns
 * this into a shape for painting, or writes it back as a path element. createShape builds the
 * outline for the type from state.buffer, maps it onto the target rectangle and pairs it with the
 * center of the fill-to rectangle. process refreshes state.buffer from the layout box, and
 * createShape then reads that buffer.
 */
package app.layout;

import app.codec2.ArcBuilder;
import app.codec2.Bitmap2;
import app.codec2.BoundsCalculator;
import app.codec2.ChartXmlWriter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.Matrix2;
import app.codec2.PathBuilder;
import app.codec2.TransformablePath;
import app.codec2.TransformableShape;
import app.helpers.Calculations;

/// <summary>
/// Path-shaded gradient fill.
/// </summary>
public class PathGradientFill implements Extension {
   public int pathType;
   /**
    * Created on first use by getFillToRect; read it through that getter, since the field may still
    * be null.
    */
   public AffineTransform fillToRect;

   public PathGradientFill() {
   }

   public static Bitmap2 createEllipsePath(ElementState state) {
      PathBuilder builder = new PathBuilder();
      FloatRect bounds = state.buffer;
      // center point packed as float bits, x in the low word
      long center = Calculations.packRatioLong(bounds.height, 2.0F, bounds.y, bounds.width / 2.0F + bounds.x);
      float centerX = Float.intBitsToFloat((int)center);
      float dx = bounds.x - centerX;
      float dy = bounds.y - FontUtils.getY(center);
      // The radius is the distance from the center to the bounds' top-left corner, so a centered
      // circle passes through all four corners. For example, a 6 by 8 box at the origin centered
      // at (3, 4) gives radius 5 and circle rectangle (-2, -1, 10, 10).
      float radius = (float)Math.sqrt(dy * dy + dx * dx);
      float diameter = radius * 2.0F;
      FloatRect circle = new FloatRect(centerX - radius, FontUtils.getY(center) - radius, diameter, diameter);
      builder.addArc(new ArcBuilder(circle, 0.0D, 360.0D));
      Bitmap2 path = new Bitmap2();
      path.appendPath(builder);
      return path;
   }

   @Override
   public final Extension next() {
      PathGradientFill copy = new PathGradientFill();
      copy.pathType = this.pathType;
      // fillToRect is copied, so the new fill's transform can change without affecting this one.
      copy.fillToRect = this.getFillToRect().copy();
      return copy;
   }

   @Override
   public final TransformableShape createShape(FloatRect target, ElementState state, boolean rotate) {
      FloatRect fillRect = this.getFillToRect().transformRect(state.buffer);
      long center = Calculations.packRatioLong(fillRect.height, 2.0F, fillRect.y, fillRect.width / 2.0F + fillRect.x);
      Bitmap2 path;
      switch(this.pathType) {
      case 0:
         // Type 0 uses the element's own outline when it has one and falls back to the
         // circumscribing circle.
         if (state.layoutBox == null) {
            path = createEllipsePath(state);
         } else {
            path = state.layoutBox.copy();
         }
         break;
      case 1:
         path = createEllipsePath(state);
         break;
      case 2:
         path = new Bitmap2();
         path.appendPath(PathBuilder.fromRect(state.buffer));
         break;
      default:
         throw new IllegalArgumentException();
      }

      // Types 1 and 2 are built in bounds coordinates and mapped onto target. Type 0 is left as
      // built, including its circle fallback.
      if (this.pathType != 0) {
         FloatRect bounds = state.buffer;
         Matrix2 matrix = new Matrix2();
         matrix.translate(-bounds.x, -bounds.y, 1);
         // A zero or negative side keeps scale 1. Bounds (10, 10, 20, 40) mapped into target (0,
         // 0, 40, 40) scale by 2 and 1.
         float scaleX = bounds.width > 0.0F ? target.width / bounds.width : 1.0F;
         matrix.scale(scaleX, bounds.height > 0.0F ? target.height / bounds.height : 1.0F, 1);
         matrix.translate(target.x, target.y, 1);
         path.applyTransform(matrix);
      }

      TransformablePath shape = new TransformablePath(path, center);
      if (rotate) {
         shape.matrix = app.layout.codec2.ArrayUtil.createRotation(state, FontUtils.centerPoint(state.buffer));
      }

      return shape;
   }

   @Override
   public final void process(ElementState state) throws Exception {
      // Without a layout box, the bounds already in state.buffer are kept.
      if (state.layoutBox == null) {
         return;
      }

      state.buffer = new BoundsCalculator().computeBounds(state.layoutBox);
   }

   @Override
   public final void applyStyle(DocxWriter writer, boolean word2010) {
      writer.startElement(word2010 ? "w14:path" : "a:path");
      String attributeName = "path";
      if (word2010) {
         attributeName = "w14:path";
      }

      int pathType = this.pathType;
      // The attribute name matches the element's namespace. A type missing from PATH_TYPES passes
      // an empty name to writeNonEmpty.
      writer.writeNonEmpty(attributeName, AlignmentEnum.PATH_TYPES.nameOf(pathType, ""));
      writer.writeRect(this.getFillToRect(), word2010 ? "w14" : "a", "fillToRect", false);
      writer.endElement(false);
   }

   public final int getPathTypeId() {
      switch(this.pathType) {
      case 0:
      case 1:
         return 6;
      case 2:
         return 5;
      default:
         return 4;
      }
   }

   @Override
   public final boolean isDone() {
      return true;
   }

   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!ChartXmlWriter.isEquivalent(this, other)) {
         return false;
      } else {
         PathGradientFill fill = (PathGradientFill)other;
         // getFillToRect never returns null, so both sides compare real transforms, including
         // freshly created defaults.
         return fill.pathType == this.pathType && ChartXmlWriter.equalsOrBothNull(fill.getFillToRect(), this.getFillToRect());
      }
   }

   @Override
   public int hashCode() {
      return this.pathType ^ 0 ^ this.getFillToRect().hashCode();
   }

   public final AffineTransform getFillToRect() {
      if (this.fillToRect == null) {
         this.fillToRect = new AffineTransform();
      }

      return this.fillToRect;
   }
}
