/*
 * Draws a stored image into an axis-aligned destination rectangle, cropped to its source
 * rectangle. The image is chosen by the unsigned flags byte and, unless the attributes id is all
 * ones, an image-attributes object that must then exist. The rectangle becomes three corner
 * points: a ShapeWrapper image goes straight to drawImagePolygonF, and any other image is replayed
 * as a metafile under an affine transform after a clip. A missing image or attributes object
 * raises InvalidOperationException.
 */
package app.render.ops;

import app.image.model.ImageFrame;
import app.drawing3.BaseImage;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.RectangleF;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawImageRecord;
import app.graphics.brush.AffineMatrix;
import app.imaging.model.MetafileImage;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.registry.ObjectConverter;
import rendering.core.MetafileRenderer;
import app.shape2.Shape;
import app.shape2.ShapeWrapper;
import app.render.state2.RenderContext;
import com.aspose.slides.exceptions.InvalidOperationException;

public class PatternFillStep extends StepHandler {
    public PatternFillStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx) {
        DrawImageRecord drawImageRecord = (DrawImageRecord) record;
        int imageId = drawImageRecord.getFlagsByte() & 0xFF;
        ctx.selectImage(imageId);
        Graphics graphics = (Graphics) ctx.getSurface();
        // The image is read only after selectImage; if it is null, the id found nothing and the
        // else branch throws.
        Shape shape2 = ctx.image;
        if (shape2 != null) {
            ImageFrame imageAttrs = null;
            long imageAttrsId = drawImageRecord.imageAttributesId;
            int imageAttrsIdValue = (int) imageAttrsId;
            // Unsigned compare: an id of 0xFFFFFFFF means no attributes and leaves imageAttrs
            // null.
            if ((imageAttrsId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
                ctx.selectImageAttributes(imageAttrsIdValue);
                imageAttrs = ctx.imageAttributes;
                if (imageAttrs == null) {
                    throw new InvalidOperationException("ImageAttributes is not initialized");
                }
            }
            RectangleF destRect = drawImageRecord.rectData.toRectangle().copy();
            RectangleF srcRect = drawImageRecord.srcRect.toRectangle().copy();
            if (ObjectConverter.isInstanceOfType(shape2, ShapeWrapper.class)) {
                ShapeWrapper shapeWrapper = (ShapeWrapper) shape2;
                BaseImage baseImage = shapeWrapper.source;
                RectangleF srcRect2 = srcRect.copy();
                // The points are top-left, top-right and bottom-left. For a rectangle at (10, 20)
                // of size 30 by 40 they are (10,20), (40,20) and (10,60), which makes the target
                // parallelogram the rectangle itself.
                FloatPoint[] destPointsArr = new FloatPoint[] {
                    destRect.getLocation(),
                    new FloatPoint(destRect.getRight(), destRect.y),
                    new FloatPoint(destRect.x, destRect.getBottom())
                };
                int srcUnit = drawImageRecord.srcUnit;
                graphics.drawImagePolygonF(baseImage, destPointsArr, srcRect2, srcUnit, imageAttrs);
            } else {
                FloatPoint[] destinationPoints = new FloatPoint[] {
                    new FloatPoint(destRect.x, destRect.y),
                    new FloatPoint(destRect.getRight(), destRect.y),
                    new FloatPoint(destRect.x, destRect.getBottom())
                };
                AffineMatrix transformAffine = new AffineMatrix(srcRect.copy(), destinationPoints);
                RectangleF clipRect = srcRect.copy();
                graphics.clipToRectWithMode(clipRect, 1);
                MetafileImage image = (MetafileImage) shape2;
                MetafileRenderer renderer = MetafileRenderer.createRenderer(image);
                renderer.prepare(ctx.canvasInfo);
                renderer.drawRecords(graphics, transformAffine);
            }
        } else {
            throw new com.aspose.slides.exceptions.InvalidOperationException("Image is not initialized");
        }
    }

    public final StepAdapter adapter;
    public StepAdapter getState() { return adapter; }
}
