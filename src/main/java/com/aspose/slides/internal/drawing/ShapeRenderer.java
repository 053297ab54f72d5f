/*
 * Draws an image element into the current graphics. drawShape finds the element's bounds and loads
 * its bytes, then either rasterizes SVG markup to a bitmap of the bounds' size or decodes the
 * bytes as a raster image. In both cases drawShapeContent fits the image into the bounds according
 * to preserveAspectRatio, clips to the bounds, and draws it with its alpha scaled by the element's
 * opacity. The interpolation mode and clip of the shared graphics are changed only for that draw
 * and restored in a finally block.
 */
package com.aspose.slides.internal.drawing;

import com.aspose.slides.internal.conversion.Converter;
import com.aspose.slides.internal.dom.SvgDocument;
import app.graphics.brush.GraphicsPath;
import app.io2.MemoryStream;
import com.aspose.slides.internal.fileio.TextReader;
import com.aspose.slides.internal.gdi.Image;
import com.aspose.slides.internal.gdi.Rectangle;
import com.aspose.slides.internal.gdi.RectangleF;
import com.aspose.slides.internal.gdi.Region;
import com.aspose.slides.internal.gdi.SizeF;
import com.aspose.slides.internal.graphics.Bitmap;
import com.aspose.slides.internal.graphics.ImageAttributes;
import com.aspose.slides.internal.imaging.ColorMatrix;
import com.aspose.slides.internal.rendering.RenderContext;
import com.aspose.slides.internal.rendering.SvgRasterizer;
import com.aspose.slides.internal.structure.ImageElement;
import com.aspose.slides.internal.structure.SvgRootElement;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.internal.types.Length;
import com.aspose.slides.internal.units.ViewBoxFitter;
import com.aspose.slides.ms.System.MathHelper;

public class ShapeRenderer {
    /**
     * The source rectangle always covers the whole image from its top-left corner, and
     * ViewBoxFitter maps it into the bounds according to the element's preserveAspectRatio.
     */
    private static void drawShapeContent(Image image, RenderContext context,
                                         ImageElement imageElement, RectangleF bounds) {
        RectangleF imageBounds = new RectangleF(0.0f, 0.0f,
                image.getWidth(), image.getHeight());
        RectangleF destination = ViewBoxFitter
                .fit(imageElement.getPreserveAspectRatio(), imageBounds.copy(), bounds.copy()).copy();
        new GraphicsPath().addRectangle(bounds.copy());
        // The clip and interpolation mode are saved first because the graphics is shared;
        // restoring them in the finally block keeps later elements from being clipped to this
        // image.
        Region savedClip = context.getGraphics().getClip();
        int savedInterpolationMode = context.getGraphics().getInterpolationMode();
        try {
            context.getGraphics().setInterpolationMode(3);
            // Any part of the fitted destination that lies outside the element's bounds is cut off
            // by this clip.
            context.getGraphics().setClipRectangle(bounds.copy(), 1);
            float opacity = imageElement.getOpacity();
            ImageAttributes attributes = new ImageAttributes();
            // Only the alpha channel is scaled by the image opacity
            ColorMatrix colorMatrix = new ColorMatrix(new float[][]{
                    {1.0f, 0.0f, 0.0f, 0.0f, 0.0f},
                    {0.0f, 1.0f, 0.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 1.0f, 0.0f, 0.0f},
                    {0.0f, 0.0f, 0.0f, opacity, 0.0f},
                    {0.0f, 0.0f, 0.0f, 0.0f, 1.0f}
            });
            // With an opacity of 0.5, a pixel whose alpha is 255 is drawn with alpha of about 128,
            // while its color channels stay unchanged.
            attributes.setColorMatrix(colorMatrix);
            // The destination is rounded to whole pixels, e.g. an x of 10.4 becomes 10 and a width
            // of 99.6 becomes 100.
            Rectangle destinationRect = new Rectangle(
                    Converter.toInt32(Double.valueOf(MathHelper.round(destination.getX())), 14),
                    Converter.toInt32(Double.valueOf(MathHelper.round(destination.getY())), 14),
                    Converter.toInt32(Double.valueOf(MathHelper.round(destination.getWidth())), 14),
                    Converter.toInt32(Double.valueOf(MathHelper.round(destination.getHeight())), 14));
            context.getGraphics().drawImage(new Bitmap(image), destinationRect.copy(), 0.0f, 0.0f,
                    imageBounds.getWidth(), imageBounds.getHeight(), 2, attributes);
        } finally {
            context.getGraphics().setInterpolationMode(savedInterpolationMode);
            context.getGraphics().setClipRegion(savedClip, 0);
        }
    }

    public static void drawShape(RenderContext context, ImageElement imageElement,
                                 SizeF viewportSize) {
        RectangleF bounds = imageElement.getBounds(context.getUnitConverter(), viewportSize.copy()).copy();
        // Empty bounds or missing image data end the call without drawing anything.
        if (bounds.isEmpty()) {
            return;
        }
        byte[] data = imageElement.getImageData(context.getResourceResolver());
        if (data == null) {
            return;
        }
        if (imageElement.isSvg()) {
            // SVG content is rasterized to the target size before drawing
            MemoryStream stream = new MemoryStream(data);
            try {
                // The bytes are decoded as text with the platform's default encoding to get the
                // markup.
                TextReader textReader = new TextReader(stream, Encoding.getDefault());
                try {
                    String markup = textReader.readToEnd();
                    SvgRasterizer rasterizer = new SvgRasterizer(context.getResourceResolver(), context.getSettings());
                    // The markup is parsed here only so the root can be adjusted; it is passed
                    // again, together with the adjusted document, to renderToStream.
                    SvgDocument document = rasterizer.parse(markup);
                    SvgRootElement root = document.getRootElement();
                    // The root is made to fill the full target at the origin, so the rendered
                    // bitmap covers the whole requested size.
                    root.setWidth(Length.percent(100.0f));
                    root.setHeight(Length.percent(100.0f));
                    root.setX(Length.number(0.0f));
                    root.setY(Length.number(0.0f));
                    // When the element sets a non-default preserveAspectRatio, the SVG's own view
                    // box and transform are dropped and the element's setting governs the root;
                    // with the default, the SVG keeps its own view box.
                    if (!imageElement.getPreserveAspectRatio().isDefault()) {
                        root.setViewBox(null);
                        root.setTransform(null);
                        root.setPreserveAspectRatio(imageElement.getPreserveAspectRatio());
                    }
                    // The SVG is rendered at the bounds' size as whole pixels, and the result then
                    // takes the same fitting, clipping and opacity path as a raster image.
                    drawShapeContent(Image.fromStream(rasterizer.renderToStream(markup, document, Converter.toInt32(
                            bounds.getWidth(), 13), Converter.toInt32(bounds.getHeight(), 13))), context, imageElement, bounds.copy());
                } finally {
                    // The reader is disposed before the stream it wraps, because the finally
                    // blocks are nested.
                    textReader.dispose();
                }
            } finally {
                stream.dispose();
            }
        } else {
            MemoryStream stream = new MemoryStream(data);
            try {
                drawShapeContent(Image.fromStream(stream), context, imageElement, bounds.copy());
            } finally {
                stream.dispose();
            }
        }
    }
}
