/*
 * Turns a shape holding metafile data into a positioned path node. The metafile is rendered once
 * per cache key into a 21600 by 21600 target, and the cached node is copied on each call, so every
 * result can carry its own transform and fill.
 */
package app.pdf.content;

import app.collections2.LookupMap;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.RectangleF;
import app.graphics.Matrix2;
import app.hatch.Margins;
import app.metafile.header.MetafileBase;
import app.render.path.PathGroup;
import app.render.path.PathNode;
import app.render.path.ShapeNode;

public class PageContentBuilder {
   public final LookupMap<Integer, PathNode> contentCache = new LookupMap<Integer, PathNode>();

   /**
    * holder must have at least one slot; it receives the cached or newly rendered node, while the
    * returned node is a separate copy.
    */
   public final PathNode buildContent(ShapeNode shape, RenderOptions opts, PathNode[] holder) {
      MetafileBase metafile = new MetafileBase(shape.data);
      FloatSize targetSize = new FloatSize(21600.0F, 21600.0F);
      RectangleF bounds = metafile.getBounds().copy();
      RectangleF clip = new RectangleF(FloatPoint.EMPTY.duplicate(), metafile.viewportSize.copy());
      int cacheKey = Margins.computeCacheKey(shape.data, (Margins)null);
      if (!this.contentCache.tryGetValue(cacheKey, holder)) {
         MetafileBase inspectMetafile = new MetafileBase(shape.data);
         holder[0] = MetafileRenderer.renderMetafile(inspectMetafile, targetSize.copy(), bounds.copy(), opts, clip.copy());
         this.contentCache.put(cacheKey, holder[0]);
      }

      PathNode result = new PathNode();
      result.copyFrom(holder[0]);
      RectangleF effectiveBounds = new RectangleF(0.0F, 0.0F, targetSize.width, targetSize.height);
      if (!Margins.isNullOrEmpty(shape.effect)) {
         shape.effect.transformPoint(effectiveBounds.copy()).copyTo(effectiveBounds);
         result.fill = PathGroup.fromRect(effectiveBounds.copy());
      }

      // Combines a shift by -effectiveBounds, a scale of shape size over bounds size, and a shift
      // to the shape origin. With the full 21600 box and a shape 216 wide, the x scale is 0.01.
      result.transform = new Matrix2();
      result.transform.translate(shape.origin.getX(), shape.origin.getY(), 0);
      result.transform.scale(shape.matrix.width / effectiveBounds.width, shape.matrix.height / effectiveBounds.height, 0);
      result.transform.translate(-effectiveBounds.x, -effectiveBounds.y, 0);
      result.stroke = shape.ref;
      return result;
   }
}
