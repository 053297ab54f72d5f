/*
 * Builds a texture brush that paints a pattern element by rendering one tile of its content into a
 * bitmap. createShapeImage resolves references, converts the tile's x, y, width and height to
 * pixels against either the painted shape's bounding box or the viewport, and builds a content
 * transform from the view box or content units. It then draws the pattern's children into the tile
 * through drawChildShapes and places the brush with the pattern transform plus the tile offset.
 * The unit converter's boundingBoxMode is shared state, so it is switched only for the four
 * conversions and then put back.
 */
package com.aspose.slides.internal.drawing;

import com.aspose.slides.internal.conversion.Converter;
import com.aspose.slides.internal.dom.Node;
import app.graphics.Matrix2;
import com.aspose.slides.internal.elements.PatternElement;
import com.aspose.slides.internal.gdi.RectangleF;
import com.aspose.slides.internal.gdi.Region;
import com.aspose.slides.internal.gdi.Size;
import com.aspose.slides.internal.gdi.SizeF;
import com.aspose.slides.internal.graphics.Bitmap;
import com.aspose.slides.internal.graphics.Brush;
import com.aspose.slides.internal.graphics.Graphics;
import com.aspose.slides.internal.graphics.TextureBrush;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.types.ViewBox;
import com.aspose.slides.internal.units.UnitConverter;
import com.aspose.slides.ms.System.MathHelper;

public class ShapeImageBuilder {
    /**
     * Renders one pattern tile into a bitmap and wraps it in a texture brush. Returns null when
     * either tile width or height is near zero.
     */
    public static Brush createShapeImage(PatternElement pattern,
                                         RenderContext context, Node node,
                                         RectangleF boundingBox,
                                         RectangleF viewport,
                                         float opacity) {
        pattern.resolveReferences(context.getDocument());
        // A patternUnits value of 1 measures the tile against the bounding box of the shape being
        // filled; any other value measures it against the viewport.
        boolean boundingBoxUnits = pattern.getPatternUnits() == 1;
        RectangleF patternBounds = (boundingBoxUnits ? boundingBox : viewport).copy();
        UnitConverter converter = context.getUnitConverter();
        // The converter is reused by the rest of the rendering, so its previous mode is kept and
        // written back once the tile geometry is converted.
        int savedMode = converter.boundingBoxMode;
        converter.boundingBoxMode = boundingBoxUnits ? 1 : 0;
        float x = converter.toPixels(pattern.getX(), "x", pattern, patternBounds.getSize().copy());
        float y = converter.toPixels(pattern.getY(), "y", pattern, patternBounds.getSize().copy());
        float width = converter.toPixels(pattern.getWidth(), "width", pattern, patternBounds.getSize().copy());
        float height = converter.toPixels(pattern.getHeight(), "height", pattern, patternBounds.getSize().copy());
        converter.boundingBoxMode = savedMode;
        // A tile whose width or height is below 0.001 in magnitude yields no brush, which also
        // keeps a zero-sized bitmap from being created below.
        if (MathHelper.abs(width) < 0.001d || MathHelper.abs(height) < 0.001d) {
            return null;
        }
        ViewBox viewBox = pattern.getViewBox();
        boolean hasViewBox = viewBox != null;
        // Without a view box this falls back to the viewport, but the value is only read for
        // scaling and clipping when a view box exists.
        RectangleF viewBoxBounds = (hasViewBox ? viewBox.toRectangle(converter) : viewport).copy();
        Matrix2 contentTransform = new Matrix2();
        TextureBrush brush;
        try {
            boolean boundingBoxContent = pattern.getPatternContentUnits() == 1;
            // The unrounded tile size goes to the pattern transform, while the bitmap below uses
            // rounded pixels, e.g. a 12.6 by 7.4 tile gives a 13 by 7 bitmap.
            SizeF tileSize = new SizeF(width, height);
            // A view box takes priority over patternContentUnits; for a 20 by 10 tile and a 40 by
            // 40 view box the content is scaled by 0.5 and 0.25, and the view box origin is moved
            // to the tile origin.
            if (hasViewBox) {
                contentTransform.scale(width / viewBoxBounds.getWidth(), height / viewBoxBounds.getHeight());
                contentTransform.translate(-viewBoxBounds.getX(), -viewBoxBounds.getY());
            } else if (boundingBoxContent) {
                // Bounding-box content units scale child coordinates by the reference rectangle's
                // size, so a child value of 0.5 lands halfway across it.
                contentTransform.scale(patternBounds.getWidth(), patternBounds.getHeight());
            }
            // The pattern tile is rendered into a bitmap that backs the texture brush
            Bitmap tile = new Bitmap(new Size(
                    Converter.toInt32(Double.valueOf(MathHelper.round(width)), 14),
                    Converter.toInt32(Double.valueOf(MathHelper.round(height)), 14)));
            Graphics graphics = Graphics.fromImage(tile);
            try {
                // The transform is set before anything is drawn so every child shape in the tile
                // passes through it.
                graphics.setTransform(contentTransform);
                graphics.setSmoothingMode(2);
                graphics.setInterpolationMode(2);
                if (hasViewBox) {
                    // The clip is given in content coordinates because the transform is already in
                    // place, so nothing outside the view box reaches the tile.
                    graphics.setClip(new Region(viewBoxBounds.copy()));
                }
                // Children render through a new context that targets the tile's graphics but
                // shares the caller's settings, document, converter, styles, fonts and resolver.
                drawChildShapes(new RenderContext(graphics, context.getSettings(), context.getDocument(),
                        converter, context.getStyles(), context.getFonts(), context.getResourceResolver()), pattern, patternBounds.getSize().copy());
            } finally {
                if (graphics != null) {
                    graphics.dispose();
                }
            }
            brush = new TextureBrush(tile);
            Matrix2 brushTransform = pattern.getPatternTransform(converter, tileSize.copy());
            brushTransform.translateInOrder(x, y, 1);
            brush.setTransform(brushTransform);
        } finally {
            // The content transform is released even on failure; the brush's own transform comes
            // separately from getPatternTransform.
            contentTransform.dispose();
        }
        return brush;
    }

    // A pattern without own content draws the content of the pattern it references
    private static void drawChildShapes(RenderContext context,
                                        PatternElement pattern, SizeF viewportSize) {
        // A chain of references is followed until a pattern with children or without a reference
        // is reached, and each pattern in the chain is still rendered itself afterwards.
        if (!pattern.hasChildElements() && pattern.getReferencedPattern() != null) {
            drawChildShapes(context, pattern.getReferencedPattern(), viewportSize.copy());
        }
        context.renderElement(pattern, viewportSize.copy(), null);
    }
}
