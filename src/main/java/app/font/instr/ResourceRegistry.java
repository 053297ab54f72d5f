/*
 * Assigns ids to the resources used while writing a document and keeps them in keyed maps.
 * registerFont stores a path group under a new id and, through registerShading, registers the
 * images behind its fill and stroke brushes. registerFontBytes stores each distinct image once,
 * re-encoding it when needed. The page size is kept in points.
 */
package app.font.instr;

import app.chart2.ArrayUtil;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.drawing2.RasterImage;
import app.drawing3.FloatSize;
import font.tables2.FontFace;
import app.graphics.BrushKind;
import app.graphics.ImageBrush;
import app.graphics.LinearGradientBrush;
import app.graphics.Pen;
import app.hatch.HatchMasks;
import app.io2.MemoryStream;
import app.render.path.FontObject;
import app.render.path.PathGroup;
import app.render.path.ShapeRef;
import f.g.b.yf0.tiff.ImageUtil;
import app.util2.Strings;
import app.util.Units;

public class ResourceRegistry extends WriterBase {
   public short nextId;
   public LookupMap<Short, FontObject> fontObjects = new LookupMap();
   public LookupMap<Short, PathGroup> fontPrograms = new LookupMap();
   public LookupMap<Short, ProgramWriter> glyphMaps = new LookupMap();
   public ResizableArray<FontFace> pageList = new ResizableArray();
   public LookupMap<Short, byte[]> fontBytes = new LookupMap();
   public LookupMap<Short, ShapeRef> fontEncodings = new LookupMap();
   public int widthPoints;
   public int heightPoints;

   public final short registerFont(PathGroup pathGroup) {
      short programId = this.context.nextId();
      this.fontPrograms.add(programId, pathGroup);
      BrushKind fill = pathGroup.fill;
      if (fill != null) {
         this.registerShading(fill);
      }

      Pen stroke = pathGroup.stroke;
      if (stroke != null && stroke.brush != null) {
         this.registerShading(stroke.brush);
      }

      return programId;
   }

   /**
    * Style 1 registers the hatch pattern built from the brush, and style 2 registers the brush's
    * image bytes; other styles register nothing.
    */
   public final void registerShading(BrushKind brush) {
      switch (brush.styleId) {
         case 1:
            this.registerFontBytes(HatchMasks.getPattern((LinearGradientBrush)brush));
            break;
         case 2:
            this.registerFontBytes(((ImageBrush)brush).imageData);
      }

   }

   public final void registerPage(ProgramWriter page) {
      // Pages are keyed by their mode value.
      this.glyphMaps.add(page.mode, page);
   }

   public final void registerFontBytes(byte[] data) {
      // Images are deduplicated by content: bytes already present in the context's id map are not
      // stored again.
      if (!this.context.fontIds.containsKey(ArrayUtil.wrap(data).toKey())) {
         short imageId = this.context.getFontId(data);
         int jpegQuality = this.context.owner.jpegQuality;
         int imageType = ImageUtil.getFormat(data);
         // formats 5 and 7 are stored as they are, anything else is re-encoded
         boolean isJpeg = imageType == 5 || imageType == 7;
         // Re-encoding saves the image as JPEG at the owner's quality, unless the decoded color
         // type is 5 or 7, in which case that type's format is kept. If decoding or saving throws
         // a RuntimeException, an empty array is stored under the id instead.
         if (!isJpeg) {
            try {
               RasterImage image = new RasterImage(data);

               try {
                  MemoryStream stream = new MemoryStream(0);
                  int colorType = image.colorType;
                  if (colorType != 5 && colorType != 7) {
                     image.saveAsJpeg(stream, jpegQuality);
                  } else {
                     image.saveWithFormat(stream, image.colorType);
                  }

                  data = Strings.toByteArray(stream);
               } finally {
                  // Disposing in finally releases the image even when saving fails.
                  image.dispose(true);
               }
            } catch (RuntimeException e) {
               data = ArrayUtil.emptyBytes();
            }
         }

         this.fontBytes.put(imageId, data);
      }

   }

   public ResourceRegistry(DocumentWriter context, short nextId, FloatSize pageSize) {
      super(context);
      this.nextId = nextId;
      this.widthPoints = Units.toPoints(pageSize.width);
      this.heightPoints = Units.toPoints(pageSize.height);
   }
}
