/*
 * Draws an image record into the render context. drawRecord resolves the optional image attributes
 * and fetches the current image. For an ImageGraphics it passes the converted destination points
 * to drawGlyphs. Otherwise it builds a transform from the source rectangle to those points,
 * corrects it for metafiles recorded below 96 dpi, and computes the points' bounding box. It then
 * calls drawImage and drawPath in that order.
 */
package app.metafile.player;

import app.drawing3.BaseImage;
import app.drawing3.FloatPoint;
import app.drawing3.RectangleF;
import f.g.b.yf0.metafile.Metafile;
import app.geometry.data.HeaderInfo;
import app.graphics.brush.AffineMatrix;
import app.image.model.ImageFrame;
import f.g.b.yf0.color.MetafileImage;
import app.registry.ObjectConverter;
import app.text.MemberInfoBase;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;
import f.g.b.yf0.drawing.Graphics;
import f.g.b.yf0.drawing.ImageGraphics;
import emf.plus.records.DrawImageRecord2;
import emf.plus.records.MetafileRecord;
import svg.render.ElementConverter;
import svg.render.RenderContext;

public abstract class DrawRecordPlayer {
   public final DrawRecordPlayer.Descriptor descriptor;

   /**
    * Wraps owner in a descriptor whose text starts with owner's identity hash code, so players for
    * different owners get different descriptor texts.
    */
   public DrawRecordPlayer(RecordPlayer owner) {
      DrawRecordPlayer.Wrapper wrapper = new DrawRecordPlayer.Wrapper() {
         @Override
         public String getText() {
            return System.identityHashCode(owner) + "Aspose.Metafiles.EmfPlus.Rendering.ConcretePlayers.DrawingPlayers.EmfPlusBaseDrawingRecordPlayer.DrawRecord(Aspose.Metafiles.EmfPlus.Records.EmfPlusRecord,Aspose.Metafiles.EmfPlus.Rendering.EmfPlusRenderingContext)";
         }
      };
      wrapper.player = owner;
      this.descriptor = wrapper;
   }

   public abstract void drawPath(MetafileImage image, FloatPoint[] points, AffineMatrix transform, RectangleF srcRect, RenderContext context);

   public abstract void dispatchRecord(MetafileRecord record, RenderContext context);

   public abstract void drawImage(RectangleF bounds, AffineMatrix transform, int mode, RenderContext context);

   public abstract void drawGlyphs(BaseImage image, FloatPoint[] points, RectangleF srcRect, int srcUnit, ImageFrame attributes, RenderContext context);

   /**
    * Throws InvalidOperationException when attributes are referenced but selecting them leaves
    * context.imageAttributes null.
    */
   public final void drawRecord(DrawImageRecord2 imageRecord, RenderContext context) {
      ImageFrame attributes = null;
      long attributesId = imageRecord.imageAttributesId;
      // 0xFFFFFFFF means the record references no image attributes
      if ((attributesId & 4294967295L) != 4294967295L) {
         // The cast keeps the same low 32 bits as the id tested above.
         context.selectImageAttributes((int)attributesId);
         attributes = context.imageAttributes;
         if (attributes == null) {
            throw new InvalidOperationException("ImageAttributes is not initialized");
         }
      }

      Graphics graphics = context.requireImage();
      FloatPoint[] points = ElementConverter.convertStrokes(imageRecord.points);
      RectangleF srcRect = imageRecord.srcRect.toRectangle().copy();
      // Image-backed graphics go to drawGlyphs with the source unit and attributes, and skip the
      // transform, bounds and drawImage/drawPath steps below.
      if (ObjectConverter.isInstanceOfType(graphics, ImageGraphics.class)) {
         this.drawGlyphs(((ImageGraphics)graphics).image, points, srcRect.copy(), imageRecord.srcUnit, attributes, context);
      } else {
         MetafileImage image = (MetafileImage)graphics;
         // Maps the source rectangle onto the destination points; the correction below is appended
         // to it.
         AffineMatrix transform = new AffineMatrix(srcRect.copy(), points);
         // Only this case is treated as a Metafile; other MetafileImage kinds keep the uncorrected
         // transform.
         if (image.count() == 3) {
            Metafile metafile = (Metafile)image;
            // Compensate for metafiles recorded below 96 dpi
            if ((double)metafile.getHorizontalResolution() < 96.0 && (double)metafile.getVerticalResolution() < 96.0) {
               HeaderInfo resolution = metafile.state.header;
               // Sizes are read as unsigned 32-bit pixels per millimetre; the frame, in hundredths
               // of a millimetre, turns them into pixels. A zero millimetre size gives Infinity or NaN.
               double ratioX = (double)((float)(resolution.deviceSize.cx & 4294967295L) / (float)(resolution.millimeterSize.cx & 4294967295L));
               double ratioY = (double)((float)(resolution.deviceSize.cy & 4294967295L) / (float)(resolution.millimeterSize.cy & 4294967295L));
               // Example: deviceSize.cx 1920 over millimeterSize.cx 480 gives a ratio of 4, and a
               // frame width of 5000 gives 50, so scaleX is 200.
               float scaleX = (float)(ratioX * (double)(resolution.frame.getWidth() / 100.0F));
               float scaleY = (float)(ratioY * (double)(resolution.frame.getHeight() / 100.0F));
               float offsetX = metafile.getOriginY() / scaleX;
               float offsetY = metafile.getHeight() / scaleY;
               AffineMatrix correction = new AffineMatrix();
               correction.translateWithOrder(offsetX, offsetY, 0);
               transform.concatenate(correction, 0);
            }
         }

         RectangleF bounds;
         int count = points.length;
         // No points yields RectangleF.Empty rather than reading points[0].
         if (count == 0) {
            bounds = RectangleF.Empty;
         } else {
            float minX = points[0].getX();
            float minY = points[0].getY();
            float maxX = points[0].getX();
            float maxY = points[0].getY();

            // Starts at 1 because point 0 seeds all four extremes; for (1,5) and (4,2) the bounds
            // become x 1, y 2, width 3, height 3.
            for (int index = 1; index < count; index++) {
               FloatPoint point = points[index].duplicate();
               minX = ValueConverter.minFloat(minX, point.getX());
               minY = ValueConverter.minFloat(minY, point.getY());
               maxX = ValueConverter.maxFloat(maxX, point.getX());
               maxY = ValueConverter.maxFloat(maxY, point.getY());
            }

            bounds = new RectangleF(minX, minY, maxX - minX, maxY - minY);
         }

         // drawImage receives the bounding box before drawPath receives the points, both under the
         // same transform.
         this.drawImage(bounds.copy().copy(), transform, 1, context);
         this.drawPath(image, points, transform, srcRect.copy(), context);
      }
   }

   public abstract static class Descriptor extends MemberInfoBase {
   }

   /** The descriptor of a player, holding the record player it draws for. */
   public abstract static class Wrapper extends Descriptor {
      public RecordPlayer player;
   }
}
