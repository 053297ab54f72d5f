package f.g.b.yf0.render2;

import android.graphics.Paint;

import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.graphics.brush.TilePattern;
import app.drawing3.Transformable;
import f.g.b.yf0.render.RenderContext;
import app.util.refs.ArrayUtil;
import render.api.BitmapRenderer;
import app.render.canvas.CanvasRenderer;

// Fills a clip path with a shape's brush, working in layer space
public class ShapeRenderer {

    public final RenderSurface context;


        public ShapeRenderer(RenderSurface surface) {
            this.context = surface;
        }


        // Fills the clip path with the shape, applying the layer transformation
        public void draw(Transformable shape, GraphicsPath clipPath) {
            // Get current renderer state
            BitmapRenderer renderer = context.renderer;
            // All three are read before beginLayer, so the finally block can put them back even
            // when layer setup throws.
            AffineMatrix savedCTM = ((CanvasRenderer) renderer).getMatrix();
            AffineMatrix savedTransform = context.currentMatrix();
            AffineMatrix originalShapeTransform = shape.getTransform();

            try {
                context.beginLayer();

                // Build final transformation matrix
                AffineMatrix layerTransform = context.createLayerMatrix();
                // The canvas matrix is read again after beginLayer and folded into layerTransform.
                // Setting the canvas to identity next keeps that matrix from being applied twice.
                AffineMatrix currentCTM = ((CanvasRenderer) renderer).getMatrix();
                layerTransform.concatenate(currentCTM, 1);

                // Reset the canvas matrix
                ((CanvasRenderer) renderer).setMatrix(AffineMatrix.IDENTITY);

                // Apply shape transformation (skip for TilePattern)
                if (!(shape instanceof TilePattern)) {
                    // TilePattern keeps its own transform. Every other shape gets the layer
                    // transform folded in, and the finally block puts back the transform read at
                    // entry.
                    AffineMatrix shapeMatrix = shape.getTransform();
                    shapeMatrix.concatenate(layerTransform, 1);
                    shape.applyTo(shapeMatrix);
                }

                ((CanvasRenderer) renderer).drawCommand(shape);

                // Prepare clipping - transform clip path to device space
                RenderContext clipContext = ArrayUtil.applyMatrix(layerTransform, clipPath.getNative());
                // The clip goes through the same layerTransform as the shape, then through the
                // surface's mapContext.
                clipContext = context.mapContext(clipContext);

                // Use fill style
                ((CanvasRenderer) renderer).fillPaint.setStyle(Paint.Style.FILL);

                // Fill the transformed clip path
                ((CanvasRenderer) renderer).withClip(((CanvasRenderer) renderer).pathSink, clipContext);

            } finally {
                // Restore saved state
                ((CanvasRenderer) context.renderer).setMatrix(savedCTM);
                context.restoreMatrix(savedTransform);
                // This runs for TilePattern too, so the caller's shape never keeps the layer
                // transform.
                shape.applyTo(originalShapeTransform);
            }
        }

}
