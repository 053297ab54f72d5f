/*
 * Builds a path-gradient paint from a transformable path. The source's drawing commands are
 * recorded into a path, and then the center point, center color, transform, wrap mode, surround
 * colors and interpolation stops are copied into gradient data. That data produces the shader and
 * the bitmap. Any Exception during setup, including an empty surround-color list, leaves the
 * default shader and an empty bitmap instead.
 */
package app.codec2;

import android.graphics.Bitmap;
import android.graphics.PointF;

public final class GradientBrush extends BitmapPainter {
   public GradientBrush(TransformablePath source) {
      RecordingPath path = null;
      PenCapData data = null;

      try {
         PathWriter2 writer = new PathWriter2();
         source.graphicsContext.accept(writer);
         path = writer.path;
         data = new PenCapData(path);
         // The offset packs two floats: its low 32 bits are the center X, and ChartElement.getY
         // extracts the Y.
         data.setCenter(new PointF(Float.intBitsToFloat((int)source.offset), ChartElement.getY(source.offset)));
         if (source.lastOperand != null) {
            data.centerColor = ColorUtil.toArgb(source.lastOperand);
         }

         data.matrix.preConcat(MatrixUtil.toMatrix(source.getTransform()));
         data.wrapMode = source.channel;
         if (source.operands != null) {
            applySurroundColors(source, data);
         }

         if (source.segments != null) {
            data.setInterpolationColors(toGradient(source));
         }
      } catch (Exception exception) {
         // Falls back to the default shader below
         data = null;
         if (path != null) {
            path.close();
         }
      } catch (Throwable throwable) {
         if (path != null) {
            path.close();
         }
         // Errors are not swallowed here; the path is closed and the throwable propagates.
         throw throwable;
      }

      if (data == null) {
         this.setShader(BitmapPainter.defaultShader);
         this.bitmap = BitmapOps.emptyBitmap;
      } else {
         path.close();
         this.shader = data.createShader();
         this.paint.setShader(this.shader);
         Bitmap current = data.bitmap;
         // A second createShader call is made when the bitmap is absent or recycled, before the
         // bitmap is stored.
         if (current == null || current.isRecycled()) {
            data.createShader();
         }

         this.bitmap = data.bitmap;
      }
   }

   public static void applySurroundColors(TransformablePath source, PenCapData data) {
      int length = source.operands.length;
      int[] colors = new int[length];

      for(int i = 0; i < source.operands.length; ++i) {
         colors[i] = ColorUtil.toArgb(source.operands[i]);
      }

      data.surroundColors = colors;
      // The check runs after surroundColors is assigned, so an empty array still replaces the old
      // one before the exception aborts the constructor's setup.
      if (length == 0) {
         throw new IllegalArgumentException("mSurroundColors cannot be empty.");
      }

      data.surroundBlend = null;
      data.emptyBlend = PenCapData.isEmptyBlend(data.blend) && PenCapData.isEmptyBlend(data.surroundBlend);
      data.colorsResolved = PenCapData.resolveColors(data.colors, data.surroundColors);
   }

   public static GradientStops toGradient(TransformableShape shape) {
      int[] colors = new int[shape.segments.length];
      float[] positions = new float[shape.segments.length];

      for(int i = 0; i < shape.segments.length; ++i) {
         // Each segment gives one stop, using its mode as the color and its width as the position.
         colors[i] = ColorUtil.toArgb(shape.segments[i].mode);
         positions[i] = shape.segments[i].width;
      }

      return new GradientStops(positions, colors);
   }
}
