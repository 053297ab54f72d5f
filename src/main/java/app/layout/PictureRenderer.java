/*
 * Turns a DrawingML picture into a drawable node tree. create pushes the source frame onto
 * part.buffer and builds a group from the source path data. It then asks buildFallback for a
 * picture node: the rendered SVG extension, a vector shape traced from the path data, or an image
 * tile. The picture is wrapped by wrapWithRect when needsFallback says so and inserted after the
 * fill copies made by reorderShapes. rasterizeImage may flatten the group into one raster tile
 * before ShapePipeline renders it, and renderElement later fits the wrapped tiles to the current
 * transform.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.Brush;
import app.codec2.ByteBuffer2;
import app.codec2.Color2;
import app.codec2.ChartXmlWriter;
import app.codec2.DeflateFilter2;
import app.codec2.ErrorLogger;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GeometryTile;
import app.codec2.GraphicsObject;
import app.codec2.BitmapSize;
import app.codec2.ImageProbe;
import app.codec2.Matrix2;
import app.codec2.PaintDefaults;
import app.codec2.PathNode;
import app.codec2.StreamUtil;
import app.codec2.StringUtils2;
import app.chart2.ByteUtil;
import java.util.ArrayList;
import java.util.Collection;

public final class PictureRenderer extends CodeTransform implements ElementFactory {
   public CachedBooleanBlock source;

   public PictureRenderer(CachedBooleanBlock source) {
      super(source);
      this.source = source;
      this.shapeProps = source.getAlignment2();
      this.effects = this.source.getBorder2();
   }

   /**
    * Builds an outer group clipped by bitmap, holding an inner group with an identity transform,
    * holding the tile; this is the shape renderElement recognises, and a null bitmap gives no
    * clip.
    */
   public static Brush wrapPicture(GeometryTile tile, Bitmap2 bitmap) {
      Brush inner;
      (inner = new Brush()).addChild(tile);
      inner.transform = new Matrix2();
      Brush outer;
      (outer = new Brush()).clip = bitmap;
      outer.addChild(inner);
      return outer;
   }

   /**
    * Flattens the group into one bitmap. It renders every child at 96 dpi on a transparent
    * background, measures the image, and replaces all children with a wrapper, group and tile
    * chain sized from that image. The wrapper has no clip, so renderElement only re-fits the tile.
    */
   public static void rasterizeImage(Brush group, int start, DocumentPart part) throws Exception {
      // start is where create inserted the picture, or -1 when there was none. Bitmap2 children
      // from start onward are scaled by 0.99, and each gets a matrix first if it had none.
      if (start > 0) {
         for(; start < group.childCount(); ++start) {
            if (group.getChild(start) instanceof Bitmap2) {
               Bitmap2 bitmap;
               if ((bitmap = (Bitmap2)group.getChild(start)).transform == null) {
                  bitmap.transform = new Matrix2();
               }

               bitmap.transform.scale(0.99F, 0.99F, 1);
            }
         }
      }

      Color2 background = Color2.Transparent;
      FontResolver2 settings = ((SheetContext2)part.stream).workbook.getSettings();
      PaintDefaults paint = new PaintDefaults(settings);
      byte[] image;

      try {
         image = StreamUtil.render(group, 96.0F, background, 12700, paint);
      } finally {
         paint.dispose();
      }

      BitmapSize info = ImageProbe.readInfo(image);
      // The pixel width and height are converted with FontUtils.toEmuFloat and packed into one
      // long that gives the tile size.
      long size = ByteUtil.packFloats(FontUtils.toEmuFloat(info.getWidth()), FontUtils.toEmuFloat(info.getHeight()));
      GeometryTile tile = new GeometryTile(FontUtils.packPoint(0.0F, 0.0F), size, image);
      Brush tileGroup;
      (tileGroup = new Brush()).addChild(tile);
      Brush wrapper;
      (wrapper = new Brush()).addChild(tileGroup);
      group.children.clear();
      group.addChild(wrapper);
   }

   /**
    * True when neither the fill nor the pen draws anything: each is missing, or its graphics is
    * missing or clipped.
    */
   public static boolean isEmptyShape(Bitmap2 bitmap) {
      boolean noSource = bitmap.stroke == null || bitmap.stroke.graphics == null || bitmap.stroke.graphics.isClipped();
      GraphicsObject graphics;
      return ((graphics = bitmap.fill) == null || graphics.isClipped()) && noSource;
   }

   /**
    * Splits each Bitmap2 child in two: a clone without stroke, kept if it still draws something,
    * and the original with its fill replaced by GraphicsObject.createDefault(), dropped if
    * isEmptyShape then holds. The clones go to the front in child order and their count is
    * returned. create uses that count as the insert index, so the order becomes clones, picture,
    * then remaining originals and other children.
    */
   public static int reorderShapes(Brush group) {
      ArrayList copies = new ArrayList();
      ArrayList<Bitmap2> removed = new ArrayList<>();

      for(int index = 0; index < group.childCount(); ++index) {
         PathNode child = group.getChild(index);
         Bitmap2 bitmap;
         if ((bitmap = (Bitmap2)(Bitmap2.class.isInstance(child) ? child : null)) != null) {
            Bitmap2 outline = bitmap.cloneElement(true);
            outline.stroke = null;
            bitmap.fill = GraphicsObject.createDefault();
            if (isEmptyShape(bitmap)) {
               removed.add(bitmap);
            }

            if (!isEmptyShape(outline)) {
               copies.add(outline);
            }
         }
      }

      // Removal waits until after the scan so the indices read during it stay valid.
      for (Bitmap2 bitmap : removed) {
         group.removeChild(group.indexOfChild(bitmap));
      }

      group.insertChildren(0, copies);
      return copies.size();
   }

   @Override
   public final PathNode create(DocumentPart part) throws Exception {
      // The logger exists only when the part has a stream; all logging below checks for null.
      ErrorLogger logger;
      if (part.stream != null) {
         logger = ((SheetContext2)part.stream).getDefaultFormat();
      } else {
         logger = null;
      }

      // Pushed before any work and popped in finally, so the buffer stays balanced whether
      // rendering returns or throws.
      part.buffer.pushElement(this.source.getFrame());

      PathNode result;
      try {
         Shape4 renderer = this.createRenderer(part);
         renderer.flipped = true;
         Brush group = ElementBuilder2.buildGroup(this.source.getPathData(), renderer);
         PathNode picture = this.buildFallback(renderer, logger);
         if (this.needsFallback(picture)) {
            picture = this.wrapWithRect(renderer, (Bitmap2)picture);
         }

         // With no picture, index stays -1 and rasterizeImage skips its 0.99 scaling.
         int index = -1;
         if (picture != null) {
            index = reorderShapes(group);
            group.insertChild(index, picture);
         }

         // Rasterizing needs a renderable shapeProps and at least two children; a lone child is
         // rendered as it is.
         if (ChartXmlWriter.isRenderable(this.shapeProps, null) && group.childCount() > 1) {
            rasterizeImage(group, index, part);
         }

         renderChildren(part.buffer, group);
         result = ShapePipeline.renderDefault(this.source.getFill3(), group, part.stream, this.buildShapeFor(this.source, group, renderer), this.source.hasInvisibleBounds());
         return result;
      } catch (Exception e) {
         if (logger != null) {
            logger.log(4, 2, StringUtils2.format("DrawingML picture rendering failed with exception:'{0}'", e.getMessage()));
         }

         result = new Brush();
      } finally {
         part.buffer.pop();
      }

      return result;
   }

   @Override
   public final void renderElement(PathNode node, TransformStack transformer) {
      Brush group;
      // Matches only the two-level shape built by wrapPicture or rasterizeImage: a Brush holding
      // exactly one Brush.
      if ((node instanceof Brush) && (group = (Brush)node).childCount() == 1 && group.getChild(0) instanceof Brush) {
         Bitmap2 bitmap;
         if ((bitmap = group.clip) != null) {
            adjustDrawable(bitmap, transformer);
         }

         Brush inner;
         if ((inner = (Brush)group.getChild(0)).childCount() == 1 && inner.getChild(0) instanceof GeometryTile) {
            // rasterizeImage's inner group has no matrix, so one is created before the bounds are
            // concatenated.
            if (inner.transform == null) {
               inner.transform = new Matrix2();
            }

            inner.transform.concat(boundsFor(transformer, true), 1);
         }
      }

   }

   /**
    * Only Bitmap2 pictures can need wrapping. Without fill entries the answer is true; with some,
    * it is true when shapeProps is renderable or when the path is named rect in any letter case.
    */
   public final boolean needsFallback(PathNode node) {
      if (!(node instanceof Bitmap2)) {
         return false;
      } else {
         return this.source.getFill3() != null && this.source.getFill3().getCount() != 0 ? (ChartXmlWriter.isRenderable(this.shapeProps, null) ? true : "rect".equals(this.source.getPathData().getName().toLowerCase())) : true;
      }
   }

   /**
    * Lays out the SVG extension's bytes at the frame's size, then fits the result into the frame
    * and clips it to the frame's bounds.
    */
   public final PathNode renderSvg(StyleSet2 svg) throws Exception {
      Document document = svg.extent.context.requireMainDocument();
      byte[] data = svg.extent.getData();
      FloatRect bounds = this.source.getFrame().getRect();
      ByteBuffer2 stream = new ByteBuffer2(data, true);

      FloatingImageWriter parsed;
      try {
         ResourceFetcher fetcher = new ResourceFetcher(document.cursor2, document.settings);
         FinitePoint size = new FinitePoint(bounds.width, bounds.height);
         parsed = (new DocumentLoader3(stream, document.baseFileName, fetcher, document.settings, document.getSettings())).layout(size);
      } finally {
         stream.close();
      }

      Brush picture = (Brush)parsed.part;
      // position packs the laid-out size: the width comes from its low 32 bits read as float bits,
      // and the height comes through ByteUtil.toFloat.
      float width = Float.intBitsToFloat((int)parsed.position);
      float height = ByteUtil.toFloat(parsed.position);
      Matrix2 transform;
      (transform = new Matrix2()).translate(-(width / 2.0F + 0.0F), -(height / 2.0F + 0.0F));
      transform.scale(bounds.width / width, bounds.height / height, 1);
      transform.translate(bounds.x + bounds.width / 2.0F, bounds.y + bounds.height / 2.0F, 1);
      picture.transform = transform;
      Brush group;
      (group = new Brush()).clip = Bitmap2.createFromBounds(bounds);
      group.addChild(picture);
      group.clipped = true;
      return group;
   }

   /**
    * Returns the first of: the rendered SVG extension; a traced vector shape for image types other
    * than 2 and 3; or an image tile for types 2 and 3. The vector route returns null when no path
    * emits anything.
    */
   public final PathNode buildFallback(Shape4 renderer, ErrorLogger logger) throws Exception {
      Bitmap2 shape = null;
      StyleSet2 svg = null;
      // SVG extension of the picture, if present
      if (this.source.imageData.ensureListData().hasItems()) {
         svg = this.source.imageData.ensureListData().items.get("{96DAC541-7B7A-43D3-8B79-37D633B846F1}");
      }

      if (svg != null) {
         try {
            return this.renderSvg(svg);
         } catch (Exception e) {
            if (logger != null) {
               logger.log(4, 7, StringUtils2.format("SVG extension of DrawingML image rendering failed with exception:'{0}'", e.getMessage()));
            }
         }
      }

      int type = ImageProbe.detectType(this.source.imageData.ensureListData().getBytes());
      if (type != 2 && type != 3) {
         ElementState target = renderer.target;
         PathData pathData;
         (pathData = this.source.getPathData()).transformState.reset(renderer.width, renderer.height);
         Bitmap2 pathShape = new Bitmap2();

         for (LayoutSettings style : pathData.dashes) {
            DmlPathRenderer pathRenderer = new DmlPathRenderer(style);
            // Paths of order 4 (no fill) produce no output.
            if (pathRenderer.settings.order == 4) {
               continue;
            }

            pathRenderer.emitPaths(renderer, pathShape);
         }

         if (pathShape.childCount() == 0) {
            pathShape = null;
         }

         if (pathShape != null) {
            ImageShape imageData = this.source.imageData;
            boolean outline = imageData.outline;

            try {
               // outline is forced on only for render and restored in finally, even on exception.
               imageData.outline = true;
               pathShape.fill = imageData.createRenderObject(target);
            } finally {
               this.source.imageData.outline = outline;
            }

            shape = pathShape;
         }

         return shape;
      }

      byte[] data = this.source.imageData.ensureListData().getBytes();
      FloatRect bounds = this.source.getFrame().getRect();
      // The tile keeps the raw bytes, the frame size and the slide's cropping rectangle; the
      // geometry children become transformers, added as RenderAdapter features.
      GeometryTile tile = new GeometryTile(FontUtils.packPoint(0.0F, 0.0F), bounds.packSize(), data, ((DrawingShape)this.source.slide).getCropping().getRect());
      ArrayList<GeomEntry> geometry = this.source.imageData.ensureListData().getChildren();
      ElementState target = renderer.target;
      ArrayList<Transformer> operands = ImageShape.buildTransformers(geometry, target.readResult());
      if (operands.size() != 0) {
         int count = operands.size();
         if (tile.features == null) {
            tile.features = new ArrayList<>(count);
         }

         Collection features = tile.features;

         for (Transformer operand : operands) {
            LayoutNode8 pageContext = target.pageContext;
            features.add(new RenderAdapter(operand, pageContext));
         }
      }

      return wrapPicture(tile, Bitmap2.createFromBounds(tile.getPosition()));
   }

   public final PathNode wrapWithRect(Shape4 renderer, Bitmap2 shape) {
      GraphicsObject graphics;
      // Only graphics with flags 2 and wrap mode (channel) 4 are turned into a tile; the cast relies on flags 2
      // meaning DeflateFilter2. Everything else is returned unchanged.
      if ((graphics = shape.fill) != null && graphics.flags == 2) {
         DeflateFilter2 filter = (DeflateFilter2)graphics;
         if (filter.channel != 4) {
            return shape;
         } else {
            FloatRect bounds = renderer.target.buffer;
            // The tile takes the renderer's target bounds and the filter payload, and the shape's
            // fill is cleared. A path whose name equals rect exactly, with no lowercasing, gets no
            // clip shape.
            GeometryTile tile = new GeometryTile(FontUtils.packPoint(0.0F, 0.0F), bounds.packSize(), filter.payload, ((DrawingShape)this.source.slide).getCropping().getRect());
            shape.fill = null;
            return wrapPicture(tile, "rect".equals(this.source.getPathData().getName()) ? null : shape);
         }
      } else {
         return shape;
      }
   }
}
