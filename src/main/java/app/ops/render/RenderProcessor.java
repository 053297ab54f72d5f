/*
 * Supplies the drawing callbacks that the players in this package delegate to, turning them into
 * nodes on the context's GroupShape surface. Bitmaps become PNG-encoded ShapeNodes and rectangles
 * become filled PathGroups, each carrying the context transform. Primitives are forwarded to the
 * drawer held in keyProvider. Each command creates its own instance with itself as the drawer and
 * returns it from getRecordPlayer. The canvas and path factories return null, and the
 * transform-saving and object hooks do nothing.
 */
package app.ops.render;

import app.chart2.ArrayUtil;
import app.drawing3.Brush;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.IntPoint;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Size;
import app.drawing3.Transformable;
import app.events.dispatch.BitmapFilterDrawer;
import app.geometry.model.RecordHeader;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.RenderState;
import app.image.model.ImageFormat;
import app.image.model.ImageFrame;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.render.path.GroupShape;
import app.render.path.PathGroup;
import app.render.path.PathNode;
import app.render.path.ShapeNode;
import emf.render.state.EmfRenderContext;
import render.emf.players.BaseRecordPlayer;

public class RenderProcessor extends BaseRecordPlayer {
    @Override
    public void drawBitmapRegion(RasterImage image, IntRectangle src, IntRectangle dest, ImageFrame imageFrame, EmfRenderContext context) {
        byte[] imageBytes;
        MemoryStream memoryStream = new MemoryStream(0);
        try {
            image.saveAs(memoryStream, ImageFormat.getPng());
            imageBytes = memoryStream.toByteArray();
        } finally {
            // dispose in finally releases the stream even when PNG encoding throws.
            memoryStream.dispose();
        }
        PathNode pathNode = new PathNode();
        FloatPoint location = IntPoint.toFloatPoint(src.getLocation()).duplicate();
        FloatSize size = Size.toPoint(src.getSize()).copy();
        FloatPoint locationCopy = location.duplicate();
        FloatSize sizeCopy = size.copy();
        pathNode.addChild(new ShapeNode(locationCopy, sizeCopy, imageBytes, null));
        // The node's transform is the context's current one, converted to a matrix.
        pathNode.transform = ArrayUtil.toMatrix(context.getTransform());
        ((GroupShape) context.getSurface()).addChild(pathNode);
    }

    @Override
    public void drawText(Transformable transformable, IntRectangle intRectangle, EmfRenderContext context) {
        // Outlines the rectangle as a PathGroup and fills it from the Transformable, under the
        // current context transform.
        PathGroup pathGroup = PathGroup.fromRect(RectangleF.fromRect(intRectangle).copy());
        pathGroup.transform = ArrayUtil.toMatrix(context.getTransform());
        pathGroup.fill = ArrayUtil.toFill(transformable);
        ((GroupShape) context.getSurface()).addChild(pathGroup);
    }

    @Override
    public void saveTransform(RecordHeader record, EmfRenderContext context) {
    }

    @Override
    public void playObject(RecordHeader record, EmfRenderContext context) {
    }

    @Override
    public void playPrimitive(RecordHeader record, EmfRenderContext context) {
        ((BaseRecordPlayer.DrawerLayer) keyProvider).drawer.applyLayer(record, context);
    }

    @Override
    public RenderState createCanvas(EmfRenderContext context) {
        return null;
    }

    @Override
    public void releaseCanvas(RenderState obj, EmfRenderContext context) {
    }

    @Override
    public Brush createPath(EmfRenderContext context) {
        return null;
    }

    @Override
    public RectangleF createBrush(IntRectangle intRectangle, EmfRenderContext context) {
        // The rectangle is only converted to float form.
        return RectangleF.fromRect(intRectangle);
    }

    @Override
    public IntRectangle transformRect(Brush brush, EmfRenderContext context) {
        // The bounds are asked for under a fresh AffineMatrix; only the first box is used, and no
        // boxes, or a first box equal to RectangleF.Empty, yields IntRectangle.empty.
        RectangleF[] boxes = brush.getBounds(new AffineMatrix());
        RectangleF first = boxes.length == 0 ? RectangleF.Empty : boxes[0];
        RectangleF rect = first.copy();
        if (RectangleF.areEqual(rect, RectangleF.Empty)) {
            return IntRectangle.empty;
        }
        // Each float coordinate is converted separately through ObjectConverter.toInt32.
        return new IntRectangle(ObjectConverter.toInt32(Float.valueOf(rect.x), 13), ObjectConverter.toInt32(Float.valueOf(rect.y), 13), ObjectConverter.toInt32(Float.valueOf(rect.width), 13), ObjectConverter.toInt32(Float.valueOf(rect.height), 13));
    }

    /**
     * The drawer is passed straight to the base player.
     */
    public RenderProcessor(BitmapFilterDrawer emfRecordPlayer) {
        super(emfRecordPlayer);
    }
}
