/*
 * Draws a contour around a brush's content, using the style's border colour, width and a rotated
 * offset from RotatedShift. When the context is enabled, the brush is rendered to a raster,
 * recoloured, resized, copied to the offset on a new canvas and blended back with the tinted
 * image. Otherwise it works on vectors: each collected subpath is clipped to a translated copy of
 * itself and filled or stroked out to a padded bounding box. In that branch a translucent border
 * colour is drawn opaque and its alpha is applied once at the end.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Bitmap2;
import app.codec2.BitmapOps;
import app.codec2.Brush;
import app.codec2.ByteBuffer2;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.ColorTransform;
import app.codec2.FieldOps2;
import app.codec2.FloatRect;
import app.codec2.Matrix2;
import app.codec2.PathBuilder;
import app.codec2.PathTransformer2;
import app.codec2.RasterImage;
import app.codec2.Rect2;
import app.codec2.ValueExpression;
import app.codec2.StreamUtil;
import app.helpers.Calculations;
import java.util.Collection;

public final class ContourRenderer extends RenderContextBase {
    /**
     * Style that supplies the border colour, the width and the offsets read by RotatedShift.
     */
    public ShapeStyle3 _options;

    public ContourRenderer(ShapeStyle3 props, RenderContext renderer) {
        super(renderer);
        this._options = props;
    }

    @Override
    public final Brush applyEffects(Brush brush) throws Exception {
        // Resolved once, before the branch. The raster branch tints the rendered image with it;
        // the vector branch fills or strokes with it.
        Color2 frameColor = this._options.border.resolveColor(this.context.getPlatform(), null);
        RotatedShift align = new RotatedShift(this._options, this.context.getPlatform());
        if (this.context.enabled) {
            long loc = ByteUtil.pack(this.scaleToInt(align.xOffsets.get(0)), this.scaleToInt(align.yOffsets.get(0)));
            RenderContext ctx = this.context;
            byte[] sourceFileData = this.renderDefault(brush);
            int width = this.scaleToInt(this._options.width);
            boolean height = this.hasNoContent();
            byte[] imageData = app.codec2.UnplacedHelpers.applyTransform(sourceFileData, frameColor);
            RasterImage source = new RasterImage(imageData);

            try {
                ColorTransform colorEffect = new ColorTransform();
                colorEffect.addColorMatrix(FieldOps2.createMatrix());
                source.applyEffect(colorEffect);
                ByteBuffer2 buffer = new ByteBuffer2(0);

                byte[] backgroundImageData;
                try {
                    // The buffer is closed in the finally block even if saving fails.
                    source.save(buffer, 6);
                    backgroundImageData = StreamUtil.toArray(buffer);
                } finally {
                    buffer.close();
                }

                // The recoloured bytes are resized using the scaled contour width and the
                // hasNoContent flag. The canvas and the copy below take their size from the
                // result.
                byte[] dilatedImageData = ChartXmlWriter2.scaleImage(backgroundImageData, width, height);
                RasterImage mask = new RasterImage(dilatedImageData);

                byte[] resultImageData;
                try {
                    // The canvas has the same pixel size as the mask, so the copy below moves the
                    // mask by the packed offset without changing its size.
                    RasterImage guide = new RasterImage(mask.getWidth(), mask.getHeight(), 96.0F, 96.0F);

                    try {
                        Rect2 srcRect = new Rect2(0, 0, mask.getWidth(), mask.getHeight());
                        Rect2 dstRect = new Rect2((int)loc, (int)(loc >> 32), mask.getWidth(), mask.getHeight());
                        BitmapOps.copyRegion(mask.bitmap, srcRect, guide.bitmap, dstRect);
                        ByteBuffer2 pngBuffer = new ByteBuffer2(0);

                        try {
                            guide.saveAsPng(pngBuffer);
                            resultImageData = pngBuffer.toByteArray();
                        } finally {
                            pngBuffer.close();
                        }
                    } finally {
                        // The nested finally blocks release guide, then mask, then source, so
                        // every raster is disposed of even when a later step throws.
                        guide.dispose();
                    }
                } finally {
                    mask.dispose();
                }

                // The tinted image is blended with the shifted mask and wrapped as a picture in
                // the saved context.
                return app.codec2.UnplacedHelpers.buildPicture(ctx, ImageEffect.blendImages(imageData, resultImageData, true));
            } finally {
                source.dispose();
            }
        } else {
            // Vector branch: PathTransformer2 splits the brush into subpaths, each of which
            // becomes one clipped layer below.
            Collection<Bitmap2> subPaths = (new PathTransformer2(align)).collect(brush, false);
            Matrix2 mat = new Matrix2();
            // Only the first x and y offsets are used for the translation.
            mat.translate((float)align.xOffsets.get(0), (float)align.yOffsets.get(0));
            FloatRect srcRect = this.getRenderCache().computeBounds(brush);
            // destBounds covers both the original and the shifted shape. For example, source
            // (0,0,10,10) shifted by (4,2) gives the union (0,0,14,12).
            FloatRect destBounds = FloatRect.union(srcRect, mat.transformRect(srcRect));
            // For colour index 2 the box grows by the width on every side. With width 3,
            // (0,0,14,12) becomes (-3,-3,20,18).
            if (this.context.getColorIndex() == 2) {
                float w = (float)this._options.width;
                float w2 = w * 2.0F;
                destBounds = new FloatRect(destBounds.x - w, destBounds.y - w, destBounds.width + w2, destBounds.height + w2);
            }

            int a = frameColor.alpha();
            frameColor = new Color2(255, frameColor);
            Brush overallBg = new Brush();

            for (Bitmap2 path : subPaths) {
                Matrix2 transform = mat.copy();
                Bitmap2 error2 = new Bitmap2();

                // error2 gathers translated copies of the subpath's parts. It becomes this layer's
                // clip, while path itself stays untranslated.
                for(int i = 0; i < path.count(); ++i) {
                    PathBuilder sub = (PathBuilder)path.get(i).copy();
                    sub.transform(transform);
                    error2.add(sub);
                }

                // The bounding rectangle is appended to the untranslated subpath before it is
                // filled or stroked, with fillMode set to 0.
                path.add(PathBuilder.fromRect(destBounds));
                path.fillMode = 0;
                Brush subPath;
                // Colour index 0 builds effect layers from the path. Any other index fills the
                // path and then strokes it through ShortReader, with a line width equal to the
                // scaled contour width.
                if (this.context.getColorIndex() == 0) {
                    subPath = app.layout.codec2.ArrayUtil.buildEffectLayers(path, this._options.width, frameColor, this.context.scale, true, this.context.getDevice());
                } else {
                    path.fill = new ValueExpression(frameColor);
                    Brush filled = WordCalculations.createBrush(path);
                    CloneableFormat params = new CloneableFormat();
                    double radius = this.scaleToInt(this._options.width);
                    params.settings.lineWidth = radius;
                    params.settings.color = new Color2(1, frameColor);
                    subPath = (new ShortReader(params, this.context)).applyEffects(filled);
                }

                // Each layer sits in its own brush clipped to the shifted copy, so it shows only
                // inside the translated shape.
                Brush subBackground = new Brush();
                subBackground.clip = error2;
                subBackground.add(subPath);
                overallBg.add(subBackground);
            }

            if (a != 255) {
                return app.codec2.UnplacedHelpers.renderToImage(overallBg, a, this.context.scale, this.context.getDevice());
            } else {
                return overallBg;
            }
        }
    }
}
