/*
 * Turns a shape's text into drawable glyph outlines, one ShapeFrame per glyph in results, and can
 * bend them along a warp shape. The constructor lays the text out in an inset text box and calls
 * drawLabel for each glyph, marker glyphs before the paragraph's own. drawLabel renders the glyph
 * into a PathSink, and addResult converts that sink with convertPath. When the text body has a
 * warp path, each glyph's frame is paired with its box, and applyLabels regroups those pairs,
 * hands them to the warp and replaces results with the warp's output.
 */
package app.shape.preset;

import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.FloatPoint;
import app.graphics.brush.AffineMatrix;
import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.ShapeRenderUtil;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ApplicationException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import font.opentype.layout.ContextRule;
import font.opentype.layout.GlyphTransformer;
import font.opentype.layout.Matrix2D;

public final class ShapeTextLayout {
   /**
    * applyLabels clears and refills this list, so frames read before warping are not the final
    * ones.
    */
   public final ResizableArray<ShapeFrame> results = new ResizableArray<>();
   public final ShapeText source;
   public final ShapeTransform textBounds;
   public final ShapeTransform transform;

   public ShapeTextLayout(ShapeText source, ShapeTransform transform, double cropRatio) {
      this.source = source;
      this.transform = transform;
      // The text box is the transform's position shifted by the body's default width and height,
      // with the size shrunk by those values plus the default spacing. Example: position (10, 20),
      // size 100 by 50, defaults 5 and 4, spacing 6 and 2 give position (15, 24) and size 89 by
      // 44.
      this.textBounds = new ShapeTransform(
         new Size2D(transform.position.width + source.textBody.defaultWidth, transform.position.height + source.textBody.defaultHeight),
         new Extent(
            transform.size.width - source.textBody.defaultWidth - source.textBody.defaultSpacingX,
            transform.size.height - source.textBody.defaultHeight - source.textBody.defaultSpacingY
         )
      );
      ShapeStyle style = new ShapeStyle();
      // hasWarp controls whether glyph boxes are collected and whether applyLabels runs.
      boolean hasWarp = source.textBody.path != null;
      // When precomputed character paths exist, GlyphLayout supplies both the outlines and the
      // warp placements, and drawLabel is not used.
      if (source.charPaths != null) {
         GlyphLayout layout = new GlyphLayout(this.source, this.textBounds, style);
         this.results.addRange(SystemArray.asGenericList(layout.outlines.toArray(new ShapeFrame[0])));
         if (hasWarp) {
            this.applyLabels(SystemArray.asGenericList(layout.placements.toArray(new BoundsCalculator[0])));
         }
      } else {
         LayoutElement[] lines = new TextLayoutBuilder(this.source, this.textBounds, style).build();
         ResizableArray<BoundsCalculator> warpPieces = hasWarp ? new ResizableArray<>() : null;

         // Offsets are relative: a glyph's position is the sum of the line, paragraph, span and
         // glyph offsets, plus the marker's own offset for bullet glyphs.
         for (LayoutElement lineElement : lines) {
            TextLine line = (TextLine) lineElement;
            LayoutElement[] paras = line.getChildren();

            for (LayoutElement paraElement : paras) {
               FlowStack para = (FlowStack) paraElement;
               double baseX = line.offset.width + para.offset.width;
               double baseY = line.offset.height + para.offset.height;
               if (para.marker != null) {
                  LayoutElement[] spans = para.marker.getChildren();

                  for (LayoutElement spanElement : spans) {
                     GlyphGrid sp = (GlyphGrid) spanElement;
                     LayoutElement[] grids = sp.getChildren();

                     for (LayoutElement glyphElement : grids) {
                        CharGlyph g = (CharGlyph) glyphElement;
                        // drawLabel appends exactly one frame, so the last element of results is
                        // this glyph's frame when it is paired below.
                        this.drawLabel(para.marker.offset.width + baseX + sp.offset.width, para.marker.offset.height + baseY + sp.offset.height, g);
                        // applyLabels takes one label for a LabelValue bullet and none for a
                        // numbered one.
                        if (hasWarp && ObjectConverter.isInstanceOfType(para.marker, ChainedShape.class)) {
                           double mx = para.marker.offset.width + baseX + sp.offset.width + g.offset.width + this.textBounds.position.width;
                           double my = para.marker.offset.height + baseY + sp.offset.height + g.offset.height + this.textBounds.position.height;
                           // The box runs right by the glyph width and up by its height from the
                           // glyph origin, because the second y is the origin minus the height.
                           // Adding the textBounds position puts it in shape coordinates.
                           warpPieces.appendItem(new BoundsCalculator(this.results.getAt(this.results.size - 1), new Rect2D(mx, my, mx + g.getExtent().width, my - g.getExtent().height)));
                        }
                     }
                  }
               }

               LayoutElement[] spans = para.getChildren();

               for (LayoutElement spanElement : spans) {
                  GlyphGrid sp = (GlyphGrid) spanElement;
                  LayoutElement[] grids = sp.getChildren();

                  for (LayoutElement glyphElement : grids) {
                     CharGlyph g = (CharGlyph) glyphElement;
                     this.drawLabel(baseX + sp.offset.width, baseY + sp.offset.height, g);
                     if (hasWarp) {
                        double hitX = baseX + sp.offset.width + g.offset.width + this.textBounds.position.width;
                        double hitY = baseY + sp.offset.height + g.offset.height + this.textBounds.position.height;
                        // A NaN glyph position throws ArgumentOutOfRangeException before the glyph
                        // is paired.
                        if (Double.isNaN(hitX)) {
                           throw new ArgumentOutOfRangeException("x");
                        }

                        if (Double.isNaN(hitY)) {
                           throw new ArgumentOutOfRangeException("y");
                        }

                        Rect2D labelRect = new Rect2D(hitX, hitY, hitX + g.getExtent().width, hitY - g.getExtent().height);
                        warpPieces.appendItem(new BoundsCalculator(this.results.getAt(this.results.size - 1), labelRect.copy()));
                     }
                  }
               }
            }
         }

         // Warping runs once, after every line, and applyLabels takes the collected boxes in this
         // same order.
         if (hasWarp) {
            this.applyLabels(warpPieces);
         }
      }
   }

   /**
    * Copies the layout transform into the warp when the two are different objects. Then walks the
    * source paragraphs in the order the boxes were made, taking one box per bullet label and one
    * per non-break character. A vertical tab (code 11) ends the current group, and so does each
    * paragraph's end. Each group carries the paragraph alignment and the largest font size seen so
    * far in that paragraph.
    */
   public final void applyLabels(IEnumerable<BoundsCalculator> labels) {
      Shape warp = this.source.textBody.path;
      if (warp != null) {
         ShapeTransform shapeTransform = this.transform;
         // A null transform throws ArgumentNullException only when it differs from the warp's
         // current parameters.
         if (warp.warpParams != shapeTransform) {
            if (shapeTransform == null) {
               throw new ArgumentNullException("value");
            }

            warp.warpParams = shapeTransform.copy();
         }

         ShapeText s = this.source;
         ResizableArray<Shape.WarpGroup> groups = new ResizableArray<>();
         ObjectIterator it = labels.objectIterator();

         for (LayoutBlock para : s.getParagraphs()) {
            ResizableArray chunk = new ResizableArray<>();
            // maxH rises only after a run's characters are walked and is not reset at a break.
            // Example: one run of size 12 with text a, tab, b gives the groups [a] at 0 and [b] at
            // 12.
            double maxH = 0.0;
            if (ObjectConverter.castOrNull(para.format.bullet, LabelValue.class) != null) {
               it.hasNext();
               chunk.appendItem(it.next());
            }

            RenderText[] runs = para.getRuns();

            for (RenderText r : runs) {
               StringValue tr = ObjectConverter.castOrNull(r, StringValue.class);
               if (tr != null) {
                  for (int i = 0; i < tr.text.length(); i++) {
                     // The break character takes no box from the iterator.
                     if (tr.text.charAt(i) == 11) {
                        groups.appendItem(new Shape.WarpGroup(para.format.alignment, (BoundsCalculator[]) chunk.toArray(new BoundsCalculator[0]), maxH));
                        chunk.clear();
                     } else {
                        it.hasNext();
                        chunk.appendItem(it.next());
                     }
                  }

                  double size = tr.style.fontSize;
                  if (size > maxH) {
                     maxH = size;
                  }
               }
            }

            groups.appendItem(new Shape.WarpGroup(para.format.alignment, (BoundsCalculator[]) chunk.toArray(new BoundsCalculator[0]), maxH));
         }

         ShapeFrame[] shapes = warp.buildFromSegments(groups);
         this.results.clear();
         this.results.addRange(SystemArray.asGenericList(shapes));
      }
   }

   /**
    * Either branch appends exactly one frame, so each drawLabel call adds one entry even when the
    * sink is empty.
    */
   public final void addResult(PathSink path, ShapeStyle style) {
      if (path.points.size == 0) {
         this.results.appendItem(new ShapeFrame(new PathList(), style));
      } else {
         path.moveTo(this.textBounds.position.width, this.textBounds.position.height, false);
         path.closeFigure();
         PathList polyPath = convertPath(path);
         this.results.appendItem(new ShapeFrame(polyPath, style));
      }
   }

   /**
    * Renders one glyph. For a non-blank character, the glyph outline is transformed into the sink
    * at the font size; a blank character skips that step. The placement at (ax, ay) and addResult
    * run in both cases, so every call adds one frame.
    */
   public final void drawLabel(double ax, double ay, CharGlyph g) {
      PathSink sp = new PathSink();

      try {
         if (!ShapeRenderUtil.isBlank(g.character)) {
            PathPainter pathPainter = new PathPainter(sp);
            GlyphTransformer shaper = new ContextRule(pathPainter);
            double fontSize = g.fontInfo.fontSize;
            // The matrix scales by the font size and negates the y factor.
            Matrix2D m = new Matrix2D(new double[]{fontSize, 0.0, 0.0, -fontSize, 0.0, 0.0});
            shaper.transformGlyph(g.metrics, g.metrics.getFontMetrics().scaleFor(g.character), m);
            sp.beginFigure();
            double hb = (float) 127.0 * 4.0F;
            sp.addRect(hb, hb, false);
            sp.closeFigure();
            sp.endPath();
            sp.addRect(0.25, 0.25, false);
            sp.moveTo(g.offset.width, g.offset.height, false);
            sp.closeFigure();
         }
      } catch (RuntimeException e) {
         // If rendering fails, the sink is aborted and the exception is rethrown, so no frame is
         // added for that glyph.
         sp.abort();
         throw e;
      }

      new AffineMatrix();
      sp.beginFigure();
      sp.moveTo(ax, ay, false);
      sp.closeFigure();
      this.addResult(sp, g.fontInfo);
   }

   /**
    * Splits a sink into polylines using each point's type flags. A point whose lowest bit is clear
    * starts a figure, a point with bit 128 set ends it, and every point from start to end
    * inclusive is copied. Example: types 0, 1, 1, 129 give one item of four points. Points after
    * the last end flag are dropped.
    */
   public static PathList convertPath(PathSink src) {
      PathList r = new PathList();
      FloatPoint[] points = src.points.toArray(new FloatPoint[0]);
      int[] types = ArrayHelper.toIntArray(src.segmentTypes);
      int startIdx = -1;

      for (int i = 0; i < types.length; i++) {
         int t = types[i];
         if ((t & 1) != 1) {
            startIdx = i;
         } else {
            // A middle point is checked against 1 and 161; any other type throws
            // ApplicationException.
            if ((t & 128) != 128) {
               if (1 != t && 161 != t) {
                  throw new ApplicationException();
               }

               continue;
            }

            int count = i - startIdx + 1;
            ItemList item = new ItemList(0);

            for (int j = 0; j < count; j++) {
               FloatPoint fp = points[j + startIdx].duplicate();
               double x = fp.getX();
               double y = fp.getY();
               // A NaN coordinate throws ArgumentOutOfRangeException and stops the whole
               // conversion.
               if (Double.isNaN(x)) {
                  throw new ArgumentOutOfRangeException("x");
               }

               if (Double.isNaN(y)) {
                  throw new ArgumentOutOfRangeException("y");
               }

               ResizableArray<PathPoint> itemPoints = item.points;
               PathPoint point = new PathPoint();
               point.x = x;
               point.y = y;
               itemPoints.appendItem(point);
            }

            // The item is marked dirty and its capacity trimmed to its point count. startIdx is
            // reset, so the next figure needs its own start point.
            item.dirty = true;
            item.points.setCapacity(item.points.size);
            r.list.appendItem(item);
            startIdx = -1;
         }
      }

      return r;
   }
}
