/*
 * Draws a stored image into the parallelogram given by the record's destination points, cropped to
 * its source rectangle. The image is chosen by the flags byte and, unless the attributes id is all
 * ones, an image-attributes object that must then exist. A ShapeWrapper image is drawn straight
 * from its base image; any other image is treated as a metafile and replayed through a
 * MetafileRenderer after a clip and under an affine transform. A missing image or attributes
 * object raises InvalidOperationException.
 */
package app.render.ops;

import app.image.model.ImageFrame;
import app.drawing3.BaseImage;
import app.drawing3.FloatPoint;
import app.drawing3.Graphics;
import app.drawing3.RectangleF;
import app.font.struct.MetafileHeader;
import rendering.emf.EmfMetafile;
import graphics.metafile.BaseRecord;
import graphics.metafile.DrawImageAttributesRecord;
import app.graphics.brush.AffineMatrix;
import app.imaging.model.MetafileImage;
import app.render.player.StepAdapter;
import app.render.player.StepHandler;
import app.registry.ObjectConverter;
import rendering.core.MetafileRenderer;
import app.shape2.Shape;
import app.shape2.ShapeWrapper;
import app.render.state2.RenderContext;
import app.render.state2.ShapeConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ImageFillStep extends StepHandler {
    public ImageFillStep() {
        adapter = new OperandContext(this);
    }
    public void drawInner(BaseRecord record, RenderContext ctx) {
        DrawImageAttributesRecord rect = (DrawImageAttributesRecord) record;
        int imageId = rect.getFlagsByte() & 0xFF;
        ctx.selectImage(imageId);
        ImageFrame image2 = null;
        long imageAttrsId = rect.imageAttributesId;
        // The id is compared as an unsigned 32-bit value; 0xFFFFFFFF means no attributes and
        // leaves image2 null for the draw call.
        if ((imageAttrsId & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            ctx.selectImageAttributes((int) imageAttrsId);
            image2 = ctx.imageAttributes;
            // A selected id that leaves imageAttributes null stops the record with an exception
            // instead of drawing without attributes.
            if (image2 == null) {
                throw new InvalidOperationException("ImageAttributes is not initialized");
            }
        }
        Shape shape2 = ctx.image;
        if (shape2 != null) {
            FloatPoint[] pointsArray = ShapeConverter.toElementArray(rect.pointData);
            RectangleF srcRectF = rect.srcRect.toRectangle().copy();
            if (ObjectConverter.isInstanceOfType(shape2, ShapeWrapper.class)) {
                ShapeWrapper shapeWrapper = (ShapeWrapper) shape2;
                BaseImage baseImage = shapeWrapper.source;
                RectangleF srcRectF2 = srcRectF.copy();
                int srcUnit = rect.srcUnit;
                Graphics surface2 = (Graphics) ctx.getSurface();
                surface2.drawImagePolygonF(baseImage, pointsArray, srcRectF2.copy(), srcUnit, image2);
            } else {
                // The transform is built from the source rectangle and the destination points, and
                // it is what the renderer later replays the records under.
                AffineMatrix transformAffine = new AffineMatrix(srcRectF.copy(), pointsArray);
                RectangleF clipRect = srcRectF.copy();
                Graphics surface = (Graphics) ctx.getSurface();
                surface.clipToRectWithMode(clipRect.copy(), 1);
                MetafileImage image = (MetafileImage) shape2;
                if (image.getType() == 3) {
                    EmfMetafile emf = (EmfMetafile) image;
                    float w = emf.getScale();
                    float h = emf.getOffset();
                    // The extra shift is applied only to type 3 images whose getScale and
                    // getOffset are both below 96; otherwise the transform stays as built.
                    if (w < 96.0F && h < 96.0F) {
                        MetafileHeader metafileHeader = emf.stream.header;
                        // Ratios are device units per millimeter. For example, a device width of
                        // 1920 over 480 mm gives 4, a frame width of 10000 divided by 100 gives
                        // 100, times 4 gives 400, and getIndex 200 over 400 gives a horizontal
                        // shift of 0.5.
                        double horizontalRatioD = (metafileHeader.deviceSize.x & 0xFFFFFFFFL) / (float) (metafileHeader.millimeterSize.x & 0xFFFFFFFFL);
                        double verticalRatioD = (metafileHeader.deviceSize.y & 0xFFFFFFFFL) / (float) (metafileHeader.millimeterSize.y & 0xFFFFFFFFL);
                        w = (float) ((double) (metafileHeader.frame.getWidth() / 100.0F) * horizontalRatioD);
                        h = (float) ((double) (metafileHeader.frame.getHeight() / 100.0F) * verticalRatioD);
                        w = (float) emf.getIndex() / w;
                        h = (float) emf.getCount() / h;
                        AffineMatrix translateMatrix = new AffineMatrix();
                        translateMatrix.translateWithOrder(w, h, 0);
                        transformAffine.concatenate(translateMatrix, 0);
                    }
                }
                RectangleF rect2 = srcRectF.copy();
                MetafileRenderer renderer = MetafileRenderer.createRenderer(image);
                // The renderer must be prepared with the context's canvas info before drawRecords
                // replays onto the current surface.
                renderer.prepare(ctx.canvasInfo);
                renderer.drawRecords(ctx.getSurface(), transformAffine);
            }
        } else {
            throw new com.aspose.slides.exceptions.InvalidOperationException("Image is not initialized");
        }
    }

    public final OperandContext adapter;
    public StepAdapter getState() { return adapter; }
}
