/*
 * Collects a page's reusable SVG definitions while drawing and writes them out as one defs
 * element. Callers first call ensureImagePattern, ensureMarker, registerTile and
 * createGradientFill to fill keyed maps, while fontFamilies and fontSources supply fonts. Each key
 * is built from visual parameters such as colors, stop positions, angles and sizes, so identical
 * fills reuse one definition and one id. renderPage then walks the maps in a fixed order and
 * writes image symbols, linear and radial gradients, pattern fills, image patterns, markers and
 * @font-face styles. The shared emittedIds map records every key written, so a later renderPage on
 * the same builder writes only definitions added since.
 */
package app.chart2;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import svg.clip.ClipPathElement;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.svg.dom.DefaultNode;
import app.svg.dom.SvgNode;
import app.drawing3.BaseImage;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Graphics;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Size;
import app.office.util.CodecUtils;
import app.graphics.brush.AffineMatrix;
import app.graphics.brush.GraphicsPath;
import app.media.chunks.ArrayHelper;
import app.media.chunks.ChunkedStream;
import app.media.chunks.ImageHelper;
import app.lib.core.internal.helpers.PathRenderer;
import app.lib.core.internal.helpers.PointTransformer;
import app.image.model.BinaryWriter;
import app.image.model.ImageCodecInfo;
import app.image.model.ImageFormat;
import app.image.model.ItemCollection;
import app.image.model.ObjectId;
import app.cache.ImageSource;
import app.io2.ByteStream;
import app.io2.FileStream;
import app.io2.MemoryStream;
import app.io2.Path2;
import svg.paintserver.GradientElement;
import app.lib.core.internal.paint.GradientStop;
import app.lib.core.internal.paint.LinearGradientElement;
import svg.paintserver.MarkerElement;
import svg.paintserver.Pattern2;
import app.lib.core.internal.paint.RadialGradientElement;
import svg.resource.PathResourceLoader;
import app.lib.core.internal.points.PathPointData;
import app.wmf.lookup.TypeCache;
import app.lib.core.internal.resources.ResourceResolver;
import app.svg.shape.Ellipse;
import app.text.constants.SpreadMethods;
import blob.cache.BlobUtils;
import app.encoding.TextBuilder;
import f.g.b.yf0.svg.DefsElement;
import f.g.b.yf0.svg.ImageElement;
import f.g.b.yf0.svg.SymbolElement;
import f.g.b.yf0.svg.UseElement;
import f.g.b.yf0.svgtypes.AspectRatio;
import f.g.b.yf0.svgtypes.LineCapCodes;
import f.g.b.yf0.svgtypes.SvgColor;
import f.g.b.yf0.svgtypes.SvgLength;
import f.g.b.yf0.svgtypes.ViewBox;
import svg.text.RawTextElement;
import app.wmf.math.ValueConverter;
import app.lib.core.runtime.system.Base64Encoder;
import app.text.Callback;
import app.text.EnumFormatter;
import app.lib.core.runtime.system.Equality;
import app.text.ItemFilter;
import app.text.Nullable2;
import app.text.StringUtils;
import app.text.SystemArray;
import xml.namespace.writer.XmlValues;
import app.helpers.Calculations;
import com.aspose.slides.exceptions.IOException;
import com.aspose.slides.exceptions.InvalidOperationException;

public final class SvgStyleBuilder {
    /**
     * Found once at class load by scanning the installed encoders for the image/jpeg MIME type,
     * and null when no such encoder exists. renderPage passes it to saveEncoded to produce the
     * JPEG candidate that competes with PNG and the original bytes.
     */
    public static final ImageCodecInfo jpegFormat;
    public static final AttributeNames imageMimeTypes;

    /**
     * Consulted by tryEmbedFont through lookupIndex. Its answer decides whether image and font
     * bytes are inlined as Base64, reported as already handled, or left out.
     */
    public final SymbolTable context;

    /**
     * Running count of issued ids per prefix, shared by uniqueId and registerTile. Both therefore
     * number page ids from one sequence and never hand out the same suffix twice for one prefix.
     */
    public final LookupMap<String, Integer> idCounts;
    /**
     * Remembers which short id each descriptive key already received, which keeps uniqueId stable:
     * asking again with the same key returns the same id rather than a new number.
     */
    public final LookupMap<String, String> generatedIds;
    /**
     * Image tiles keyed by symbol id. renderPage writes each one as a symbol element, and pattern
     * elements point at those symbols through href "#id".
     */
    public final LookupMap<String, ImageEntry> patternEntries;
    /**
     * Arrowhead descriptions keyed by the short id that ensureMarker returns. writeMarkers turns
     * each one into a marker element.
     */
    public final LookupMap<String, MarkerStyle> markerStyles;
    public final LookupMap<String, String> styleCache;

    /**
     * Keyed by the descriptive "lg_..." string from createLinearGradientId. The first gradient
     * stored under a key is kept, and later equal keys reuse it.
     */
    public final LookupMap<String, LinearGradient2> linearGradients;
    /**
     * Keyed by the "rg_..." string from createRadialGradientId, with the same keep-first rule as
     * linearGradients.
     */
    public final LookupMap<String, RadialGradient2> radialGradients;
    /**
     * Pattern fills keyed by the string ensureImagePattern returns. Each value names the image
     * symbol to repeat and the tile size.
     */
    public final LookupMap<String, PatternStyle> patterns;

    public final ResizableArray<String> fontFamilies;

    /**
     * Image-based pattern fills keyed by pattern id, written by writeImagePatterns.
     */
    public final LookupMap<String, ImagePattern> imagePatterns;

    /**
     * One set of written keys for all definition maps. A key is written at most once per builder,
     * whichever map holds it and however many times renderPage runs.
     */
    public final LookupMap<String, Object> emittedIds;

    /**
     * Font payloads searched by label in loadFontData when the cache lookup fails. A non-empty
     * array also makes font mode 0 pass the bytes to appendFontData instead of linking to the font
     * path.
     */
    public LabelPair[] fontSources = new LabelPair[0];
    /**
     * Page number substituted into the "page{0}-pic" prefix, so image ids are numbered per page
     * prefix.
     */
    public int pageIndex;
    public int counter;

    static {
        // Linear scan. When the loop runs past the last encoder it leaves codec null, and that
        // null is what jpegFormat then holds.
        ImageCodecInfo[] encoders = ImageCodecInfo.getImageEncoders();
        int length = encoders.length;
        int index = 0;
        ImageCodecInfo codec;
        while (true) {
            if (index >= length) {
                codec = null;
                break;
            }
            codec = encoders[index];
            if ("image/jpeg".equals(codec.mimeType)) {
                break;
            }
            index++;
        }
        jpegFormat = codec;

        imageMimeTypes = new AttributeNames("image/x-wmf", "image/x-emf", "image/jpeg");
    }

    /**
     * Projects the point (x, y) onto a unit vector pointing angle degrees from the x axis, giving
     * x·cos + y·sin. At 0 degrees the result is x; at 90 degrees it is about y. createGradientFill
     * uses it to find how far the frame corners reach along the gradient direction.
     */
    public static float projectAlongAngle(float x, float y, float angle) {
        double radians = angle / 180.0F * 3.141592653589793;
        double projectedX = x * Math.cos(radians);

        return (float) (y * Math.sin(radians) + projectedX);
    }

    /**
     * Euclidean distance after dividing the vertical difference by offset. This measures an
     * ellipse stretched vertically by offset as if it were a circle. Example: (0, 0) to (3, 8)
     * with offset 2 gives dy = -4 and dx = -3, so the result is 5.
     */
    public static float distance(float x1, float y1, float x2, float y2, float offset) {
        float dx = x1 - x2;
        float dy = (y1 - y2) / offset;

        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Rounds x and y to two decimals and converts width and height to whole numbers. Because w /
     * 100 is integer division, the second conversion from the value plus 0.5 runs only when w is
     * at least 100 and still below the original size. Smaller sizes keep the first conversion.
     */
    public static RectangleF roundBounds(RectangleF bounds) {
        float x = (float) ValueConverter.round(bounds.x, 2);
        float y = (float) ValueConverter.round(bounds.y, 2);
        float widthValue = bounds.width;
        int w = ObjectConverter.toInt32(widthValue, 13);
        if(w < widthValue && (float) (w / 100) > 0.5F) {
            w = ObjectConverter.toInt32(Float.valueOf(widthValue + 0.5F), 13);
        }

        float heightValue = bounds.height;
        int h = ObjectConverter.toInt32(heightValue, 13);
        if(h < heightValue && (float) (h / 100) > 0.5F) {
            h = ObjectConverter.toInt32(Float.valueOf(heightValue + 0.5F), 13);
        }

        return new RectangleF(x, y, w, h);
    }

    /**
     * Builds a path element carrying the given path data. A missing fill is written as
     * fill="none", while a missing stroke adds no stroke attribute at all. Opacity attributes
     * appear only for colors whose alpha is below 255, so an opaque color produces a single color
     * attribute.
     */
    public static PathResourceLoader createStyledElement(String path, Nullable2<Color2> fillColorN, Nullable2<Color2> strokeColorN) {
        PathResourceLoader node = new PathResourceLoader();
        node.attributes.put("d", path);
        if(fillColorN.hasValue) {
            Color2 fillColor = fillColorN.getValueOrThrow().copy();
            node.setFill(new SvgColor(fillColor.copy()).toString());
            if((fillColor.getAlpha() & 0xFF) < 0xFF) {
                node.setFillOpacity(ImageBrush.colorOpacity(fillColor.copy()));
            }
        } else {
            // SVG paints an element with no fill attribute black, so a stroke-only shape needs an
            // explicit none here.
            node.attributes.put("fill", "none");
        }

        if(strokeColorN.hasValue) {
            Color2 strokeColor = strokeColorN.getValueOrThrow().copy();
            node.setStroke(new SvgColor(strokeColor.copy()).toString());
            if((strokeColor.getAlpha() & 0xFF) < 0xFF) {
                node.setStrokeOpacity(ImageBrush.colorOpacity(strokeColor.copy()));
            }
        }

        return node;
    }

    /**
     * Builds a compact text form of a stop set for use inside gradient keys. The first stop gives
     * only its color. Each middle stop gives '_', two base-36 position digits and its color, and
     * the last stop gives '_' and its color. A color is rrggbb in hex, preceded by two alpha
     * digits when alpha is not 255. Example: opaque red at 0, green with alpha 0x80 at 0.5 and
     * opaque blue at 1 encode as "ff0000_I08000ff00_0000ff". An empty set yields "".
     */
    public static String encodeStops(SortedDictionary<Float, Color2> stops) {
        int stopCount = stops.count;
        if(stopCount < 1) {
            return "";
        } else {
            TextBuilder text = new TextBuilder(stopCount * 11 - 4);
            // prev is a private copy reused for every stop. Later stops are copied into it with
            // copyTo instead of allocating a new color each time.
            Color2 prev = ((Color2) ((SortedDictionary.ValueCollection) stops.getValues()).getAt(0)).copy();
            if((prev.getAlpha() & 0xFF) != 0xFF) {
                text.appendString(ValueConverter.toHexByteString(prev.getAlpha(), "x2"));
            }

            StringUtils.formatInto(text, null, "{0:x2}{1:x2}{2:x2}", prev.getRed(), prev.getGreen(), prev.getBlue());

            int index;
            // Covers only the stops between the first and the last. A two-stop set skips this
            // loop, and a one-stop set skips both this loop and the closing block.
            for(index = 1; index < stopCount - 1; ++index) {
                text.append('_');
                ((Color2) ((SortedDictionary.ValueCollection) stops.getValues()).getAt(index)).copyTo(prev);
                // Scaling by 1296, which is 36 squared, maps the offset range 0..1 onto the
                // two-digit base-36 values; an offset of 0.25 becomes 324.
                float offset = (Float) ((SortedDictionary.KeyCollection) stops.getKeys()).getAt(index) * 1296.0F;
                int position = ObjectConverter.toInt32(offset, 13);
                if (position < 0) {
                    position = 0;
                }

                // An offset of exactly 1.0 would give 1296, which needs three digits, so it is
                // clamped to 1295 and written as "ZZ".
                if (position >= 1296) {
                    position = 1295;
                }

                // the stop position is written as two base-36 digits
                char[] textArray;
                textArray = new char[2];
                // Values 0-9 map to '0'-'9' by adding 48, and 10-35 map to 'A'-'Z' by adding 55.
                // For 324, 324 / 36 = 9 gives '9' and 324 % 36 = 0 gives '0', so an offset of 0.25
                // is written "90".
                int traceChar = position / 36;
                if (traceChar < 10) {
                    traceChar = traceChar + 48;
                } else {
                    traceChar = traceChar + 65 - 10;
                }

                textArray[0] = (char)traceChar;
                traceChar = position % 36;
                if (traceChar < 10) {
                    traceChar = traceChar + 48;
                } else {
                    traceChar = traceChar + 65 - 10;
                }

                textArray[1] = (char)traceChar;
                text.appendString(StringUtils.fromCharArray(textArray));
                if ((prev.getAlpha() & 0xFF) != 0xFF) {
                    text.appendString(ValueConverter.toHexByteString(prev.getAlpha(), "x2"));
                }

                StringUtils.formatInto(text, null, "{0:x2}{1:x2}{2:x2}", prev.getRed(), prev.getGreen(), prev.getBlue());
            }

            // Only a set of two or more stops has a distinct last stop; with one stop the key is
            // just the first color.
            if (stopCount > 1) {
                text.append('_');
                ((Color2) ((SortedDictionary.ValueCollection) stops.getValues()).getAt(stopCount - 1)).copyTo(prev);
                if ((prev.getAlpha() & 0xFF) != 0xFF) {
                    text.appendString(ValueConverter.toHexByteString(prev.getAlpha(), "x2"));
                }

                StringUtils.formatInto(text, null, "{0:x2}{1:x2}{2:x2}", prev.getRed(), prev.getGreen(), prev.getBlue());
            }

            return text.toString();
        }
    }

    /**
     * Adds one stop element per entry in ascending offset order, since the dictionary keeps its
     * keys sorted. Each stop gets its offset and color, plus stop-opacity only when the color is
     * partly transparent.
     */
    public static void appendStops(GradientElement gradientElement, SortedDictionary<Float, Color2> stops) {
        for(int i = 0; i < stops.count; ++i) {
            Color2 color = ((Color2) ((SortedDictionary.ValueCollection) stops.getValues()).getAt(i)).copy();
            GradientStop stop = new GradientStop();
            float offset = (Float) ((SortedDictionary.KeyCollection) stops.getKeys()).getAt(i);
            stop.attributes.put("offset", CodecUtils.formatFloat(offset));
            SvgColor svgColor = new SvgColor(color.copy());
            stop.attributes.put("stop-color", svgColor.toString());
            if((color.getAlpha() & 0xFF) < 0xFF) {
                float opacity = ImageBrush.colorOpacity(color.copy());
                stop.attributes.put("stop-opacity", CodecUtils.formatFloat(opacity));
            }

            gradientElement.addChild(stop);
        }

    }

    /**
     * Prefix for image and pattern ids on the current page. With pageIndex 3 it is "page3-pic",
     * and uniqueId appends 1, 2 and so on to it.
     */
    public final String pagePicId() {
        return StringUtils.format("page{0}-pic", this.pageIndex);
    }

    /**
     * Writes every definition not yet emitted into a new defs element. The order is image symbols,
     * linear gradients, radial gradients, pattern fills, image patterns, markers and font faces.
     * Each map is walked with its own enumerator, and each key is added to emittedIds before its
     * element is built.
     */
    public final DefsElement renderPage(ImageBrush brush) {
        DefsElement svgDef = new DefsElement();
        // One spread method name is applied to every linear and radial gradient written below.
        String spreadValue = SpreadMethods.spreadName(1);

        // Encoder parameter list with a single entry carrying the configured JPEG quality. It is
        // used only when producing the JPEG candidate for an image.
        ItemCollection collection = new ItemCollection(1);
        collection.items[0] = new BinaryWriter(ObjectId.emfPlusId, brush.options.jpegQuality);
        LookupMap.LookupEnumerator<String, ImageEntry> imageEnum = this.patternEntries.iterator();

        try {
            while(imageEnum.hasNext()) {
                imageEnum.moveNext();
                KeyValuePair entry = (KeyValuePair) imageEnum.current;
                // The key is marked as emitted before the null check, so an entry stored with a
                // null value is skipped now and on every later call.
                if(((LookupMap) this.emittedIds).containsKey(entry.key)) {
                    continue;
                }

                ((LookupMap) this.emittedIds).add(entry.key, entry.value);
                ImageEntry imageEntry = (ImageEntry) entry.value;
                if(imageEntry == null) {
                    continue;
                }

                ImageSource imageSource;
                // Chooses between the entry's original image and its fallback. The same test is
                // repeated when sizing the image element below, so both places agree.
                if(!this.usesOriginalImage(imageEntry, brush.options)) {
                    imageSource = imageEntry.fallbackImage;
                } else {
                    imageSource = imageEntry.image;
                }

                // When ImageHelper.isGrayscale reports true for the chosen source, the image is
                // redrawn into a fresh bitmap at output resolution and stored as PNG.
                boolean rasterize = ImageHelper.isGrayscale(imageSource.getSource());
                String ext = "png";
                String encodedMimeType = "image/png";
                String convertedExt;
                String mimeType;
                byte[] rawData;
                if(rasterize) {
                    // The target bitmap size is the entry size times the output resolution,
                    // divided by slideScale times MathUtil's scale factor. Sizes under one pixel
                    // become 1; other sizes get 0.5 added before conversion, so 266.7 becomes
                    // 267.2 before it is turned into an int.
                    RectangleF absSize = new RectangleF(0.0F, 0.0F,
                            imageEntry.size.width * brush.options.resolution / (brush.slideScale * MathUtil.getScaleFactor()),
                            imageEntry.size.height * brush.options.resolution / (brush.slideScale * MathUtil.getScaleFactor()));
                    int width = absSize.width < 1.0F ? 1 : ObjectConverter.toInt32(absSize.width + 0.5, 14);
                    int height = absSize.height < 1.0F ? 1 : ObjectConverter.toInt32(Double.valueOf(absSize.height + 0.5), 14);
                    BaseImage bitmap = new RasterImage(width, height, 2498570);

                    try {
                        Graphics graphics = Graphics.fromImage(bitmap);
                        graphics.setCompositingQuality(2);
                        graphics.setInterpolationMode(7);
                        graphics.setSmoothingMode(4);
                        graphics.setPixelOffsetMode(1);
                        graphics.drawImage(imageEntry.image.getSource(), absSize.copy());
                        graphics.dispose();
                        rawData = ImageHelper.toBytes(bitmap);
                    } finally {
                        // The bitmap's frames are released in finally, so they are freed even when
                        // drawing or encoding throws.
                        bitmap.frames.release();
                    }

                    convertedExt = "png";
                    mimeType = "image/png";
                } else if(ImageHelper.needsConversion(imageSource.getSource())) {
                    if(imageSource.hasRawData()) {
                        rawData = imageSource.getRawData();
                    } else {
                        rawData = ImageHelper.saveImage(imageSource.getSource(), ImageFormat.getGif());
                    }

                    mimeType = "image/gif";
                    convertedExt = "gif";
                } else {
                    // All three null means neither special case applied, and the block below then
                    // picks PNG or JPEG by size.
                    rawData = null;
                    mimeType = null;
                    convertedExt = null;
                }

                // The symbol takes the entry's id, which is what pattern fills reference through
                // the href of their use element.
                SvgNode symbolElement = new SymbolElement();
                symbolElement.setId((String) entry.key);
                float w = imageEntry.size.width;
                float h = imageEntry.size.height;
                // The viewBox spans the entry's stored size, so the image element inside uses the
                // same units whether or not a transform is added.
                ViewBox vb = new ViewBox(0.0F, 0.0F, w, h);
                symbolElement.attributes.put("viewBox", vb.toString());
                AspectRatio ar = new AspectRatio(0);
                symbolElement.attributes.put("preserveAspectRatio", ar.toString());
                if(mimeType == null) {
                    // Raw bytes come from the source when it still has them, and otherwise from
                    // encoding the decoded image.
                    if(rawData == null) {
                        rawData = imageSource.hasRawData() ? imageSource.getRawData()
                                : ImageHelper.toBytes(imageSource.getSource());
                    }

                    // A ChunkedStream wraps the bytes when neither the source's raw format nor the
                    // entry's format is PNG. PNG data is read through a plain MemoryStream.
                    BaseImage image = BaseImage.fromStream(
                            !ValueConverter.objectsEqual(imageSource.getSource().getRawFormat(), ImageFormat.getPng())
                            && !imageEntry.format.equals(ImageFormat.getPng())
                            ? new ChunkedStream(rawData)
                            : new MemoryStream(rawData));
                    // Images with an indexed pixel format are always rewritten as PNG and skip the
                    // size comparison.
                    if(BaseImage.isIndexed(image.getPixelFormat())) {
                        MemoryStream pngStream = new MemoryStream(0);

                        image.saveAs(pngStream, ImageFormat.getPng());
                        image.frames.release();
                        rawData = pngStream.toByteArray();
                    } else {
                        // keep whichever of the original JPEG data, a new JPEG or a PNG is smallest
                        long originalSize = Long.MAX_VALUE;
                        // The original bytes can win only when the decoded image is already JPEG.
                        // For any other format, originalSize stays at Long.MAX_VALUE and never
                        // compares smaller.
                        if(Equality.areEqual(image.getRawFormat().guid, ImageFormat.getJpeg().guid)) {
                            originalSize = rawData.length;
                        }

                        MemoryStream jpegStream = new MemoryStream(0);
                        image.saveEncoded(jpegStream, SvgStyleBuilder.jpegFormat, collection);

                        // The new JPEG's size is inflated by 5 percent before comparing, so PNG
                        // wins ties and near-ties. Example: original 100000, new JPEG 90000
                        // (counted as 94500) and PNG 120000. The original is not smaller than
                        // 94500, and the JPEG is smaller than the PNG, so the new JPEG is kept.
                        long jpegSize = ObjectConverter.toInt64(jpegStream.length() * 1.05, 14);
                        MemoryStream pngStream = new MemoryStream(0);
                        image.saveAs(pngStream, ImageFormat.getPng());
                        image.frames.release();

                        // Example: original 80000, JPEG counted as 94500, PNG 120000. The original
                        // is below the JPEG and not above the PNG, so rawData keeps the original
                        // JPEG bytes and only the extension and MIME type change.
                        if(originalSize < jpegSize) {
                            if(originalSize > pngStream.length()) {
                                rawData = pngStream.toByteArray();
                            } else {
                                ext = "jpg";
                                encodedMimeType = "image/jpeg";
                            }
                        } else if(jpegSize >= pngStream.length()) {
                            rawData = pngStream.toByteArray();
                        } else {
                            rawData = jpegStream.toByteArray();
                            ext = "jpg";
                            encodedMimeType = "image/jpeg";
                        }

                        // Both candidate streams are disposed after the chosen bytes have been
                        // copied out with toByteArray.
                        pngStream.dispose(true);
                        jpegStream.dispose(true);
                    }

                    // encodedMimeType is still image/png unless one of the JPEG branches changed
                    // it.
                    mimeType = encodedMimeType;
                } else {
                    // For the rasterized and GIF paths the MIME type was set earlier, so only the
                    // extension needs copying.
                    ext = convertedExt;
                }

                // toDataUri returns null unless the data is embedded or its decision is to inline
                // it. A null result leaves the symbol without an image child.
                String imageHref = this.toDataUri(brush.options, rawData, mimeType, ext, brush.imageOrdinal);
                if(imageHref != null) {
                    // With the original image, the element takes the entry's stored size. With the
                    // fallback, it takes the fallback's own pixel size, which the transform below
                    // maps onto the entry size.
                    int displayWidth = this.usesOriginalImage(imageEntry, brush.options) ? imageEntry.size.width : imageEntry.fallbackImage.getSource().getWidth();
                    int displayHeight = this.usesOriginalImage(imageEntry, brush.options) ? imageEntry.size.height : imageEntry.fallbackImage.getSource().getHeight();
                    SvgNode imageElement = new ImageElement();
                    SvgLength imgWidth = SvgLength.fromUserUnits(displayWidth);
                    imageElement.attributes.put("width", imgWidth.toString());
                    SvgLength imgHeight = SvgLength.fromUserUnits(displayHeight);
                    imageElement.attributes.put("height", imgHeight.toString());
                    AspectRatio imgAR = new AspectRatio(0);
                    imageElement.attributes.put("preserveAspectRatio", imgAR.toString());
                    // Maps the fallback's rect region onto the symbol: translate moves the rect
                    // corner to the origin, and scale stretches the rect size to the entry size.
                    // Example: size 100×50 and rect (10, 20, 200, 100) give scale(0.5, 0.5)
                    // translate(-10, -20). This sends (10, 20) to (0, 0) and (210, 120) to (100,
                    // 50).
                    if(!this.usesOriginalImage(imageEntry, brush.options)) {
                        float scaleX = imageEntry.size.width / imageEntry.rect.width;
                        float scaleY = imageEntry.size.height / imageEntry.rect.height;
                        float transX = -imageEntry.rect.x;
                        float transY = -imageEntry.rect.y;
                        String transform = StringUtils.format("scale({0}, {1}) translate({2}, {3})", XmlValues.formatFloatText(scaleX),
                                XmlValues.formatFloatText(scaleY), XmlValues.formatFloatText(transX),
                                XmlValues.formatFloatText(transY));
                        imageElement.setTransform(transform);
                    }

                    imageElement.attributes.put("xlink:href", imageHref);
                    symbolElement.addChild(imageElement);
                }

                svgDef.addChild(symbolElement);
            }
        } finally {
            // The enumerator's owner is cleared in finally whenever it implements Callback,
            // whether the loop ended normally or by an exception. Each of the following loops does
            // the same.
            if(Callback.class.isInstance(imageEnum)) {
                imageEnum.owner = null;
            }
        }

        LookupMap.LookupEnumerator<String, LinearGradient2> linearEnum = this.linearGradients.iterator();

        KeyValuePair entry1;
        try {
            while(linearEnum.hasNext()) {
                linearEnum.moveNext();
                entry1 = (KeyValuePair) linearEnum.current;
                if(!((LookupMap) this.emittedIds).containsKey(entry1.key)) {
                    ((LookupMap) this.emittedIds).add(entry1.key, entry1.value);
                    LinearGradient2 gradient = (LinearGradient2) entry1.value;
                    // Undoes the fixed-point storage from createGradientFill: length was stored in
                    // 1/4096 units and offset in 1/256 parts of the length. The start point lies
                    // dist along the gradient direction, and the end point lies half a length
                    // further. That half length equals the projected frame extent, because
                    // createGradientFill doubled it. Example: length 819200 and offset 64 at angle
                    // 0 give gradientLength 200, dist 50, x1 = 50, x2 = 150 and y1 = y2 = 0.
                    float gradientLength = gradient.length / 4096.0F;
                    double dist = gradient.offset * gradientLength / 256.0F;
                    int x1 = ObjectConverter
                            .toInt32(Math.cos(gradient.angle / 180.0F * 3.141592653589793) * dist, 14);
                    int y1 = ObjectConverter
                            .toInt32(dist * Math.sin(gradient.angle / 180.0F * 3.141592653589793), 14);
                    double halfLength = gradientLength / 2.0F;
                    int x2 = ObjectConverter
                            .toInt32(Math.cos(gradient.angle / 180.0F * 3.141592653589793) * halfLength, 14) + x1;
                    int y2 = ObjectConverter
                            .toInt32(halfLength * Math.sin(gradient.angle / 180.0F * 3.141592653589793), 14) + y1;
                    LinearGradientElement element = new LinearGradientElement();
                    element.setId((String) entry1.key);
                    // Each coordinate passes through ImageBrush.toUnits before it becomes an SVG
                    // length.
                    SvgLength length = SvgLength.fromUserUnits(ImageBrush.toUnits(x1));
                    element.attributes.put("x1", length.toString());
                    SvgLength length2 = SvgLength.fromUserUnits(ImageBrush.toUnits(y1));
                    element.attributes.put("y1", length2.toString());
                    SvgLength length3 = SvgLength.fromUserUnits(ImageBrush.toUnits(x2));
                    element.attributes.put("x2", length3.toString());
                    SvgLength length4 = SvgLength.fromUserUnits(ImageBrush.toUnits(y2));
                    element.attributes.put("y2", length4.toString());
                    element.attributes.put("spreadMethod", spreadValue);
                    // userSpaceOnUse makes the coordinates absolute user-space values rather than
                    // fractions of the filled shape's bounding box.
                    element.attributes.put("gradientUnits", "userSpaceOnUse");
                    appendStops(element, gradient.colorStops);
                    svgDef.addChild(element);
                }
            }
        } finally {
            if(Callback.class.isInstance(linearEnum)) {
                linearEnum.owner = null;
            }

        }

        LookupMap.LookupEnumerator<String, RadialGradient2> radialEnum = this.radialGradients.iterator();

        KeyValuePair entry2;
        try {
            while(radialEnum.hasNext()) {
                radialEnum.moveNext();
                entry2 = (KeyValuePair) radialEnum.current;
                if(!((LookupMap) this.emittedIds).containsKey(entry2.key)) {
                    ((LookupMap) this.emittedIds).add(entry2.key, entry2.value);
                    RadialGradient2 gradient = (RadialGradient2) entry2.value;
                    // spread holds the frame's height-to-width ratio in sixteenths, so 16 means a
                    // circle. cy is divided by the ratio because the gradientTransform below
                    // multiplies y back by it. Example: spread 32 gives scale 2, so centerY 100 is
                    // written as cy 50. The transform returns it to 100 and stretches the circle
                    // into an ellipse twice as tall.
                    float aspectScale = gradient.spread / 16.0F;
                    float centerY = gradient.centerY / aspectScale;
                    RadialGradientElement element = new RadialGradientElement();
                    element.setId((String) entry2.key);
                    SvgLength length = SvgLength.fromUserUnits(ImageBrush.toUnits(gradient.centerX));
                    element.attributes.put("cx", length.toString());
                    SvgLength length2 = SvgLength.fromUserUnits(ImageBrush.toUnits(centerY));
                    element.attributes.put("cy", length2.toString());
                    SvgLength length3 = SvgLength.fromUserUnits(ImageBrush.toUnits(gradient.radius));
                    element.attributes.put("r", length3.toString());
                    // With spread exactly 16 the ratio is 1, and no transform is needed.
                    if(gradient.spread != 16) {
                        String scaleTransform = StringUtils.concatObjects("scale(1, ", XmlValues.formatFloatText(aspectScale), ')');
                        element.attributes.put("gradientTransform", scaleTransform);
                    }

                    element.attributes.put("spreadMethod", spreadValue);
                    element.attributes.put("gradientUnits", "userSpaceOnUse");
                    appendStops(element, gradient.colorStops);
                    svgDef.addChild(element);
                }
            }
        } finally {
            if(Callback.class.isInstance(radialEnum)) {
                radialEnum.owner = null;
            }

        }

        LookupMap.LookupEnumerator<String, PatternStyle> patEnum = this.patterns.iterator();

        KeyValuePair entry3;
        try {
            while(patEnum.hasNext()) {
                patEnum.moveNext();
                entry3 = (KeyValuePair) patEnum.current;
                if(!((LookupMap) this.emittedIds).containsKey(entry3.key)) {
                    ((LookupMap) this.emittedIds).add(entry3.key, entry3.value);
                    PatternStyle pattern = (PatternStyle) entry3.value;
                    SvgNode patElement = new Pattern2();
                    patElement.setId((String) entry3.key);
                    // Tile width and height are the picture's pixel size times brush.unitScale,
                    // matching the size the image symbol was registered with in
                    // ensureImagePattern.
                    SvgLength wVal = SvgLength.fromUserUnits(pattern.width * brush.unitScale);
                    patElement.attributes.put("width", wVal.toString());
                    SvgLength hVal = SvgLength.fromUserUnits(pattern.height * brush.unitScale);
                    patElement.attributes.put("height", hVal.toString());
                    patElement.attributes.put("patternUnits", "userSpaceOnUse");
                    // The transform is written only for rotated fills; ensureImagePattern stores
                    // null when there is no angle offset.
                    String transform = pattern.transform == null ? null : pattern.transform.toCssString();
                    if(transform != null) {
                        patElement.attributes.put("transform", transform);
                    }

                    UseElement useNode = new UseElement();
                    SvgLength useW = SvgLength.fromUserUnits(pattern.width * brush.unitScale);
                    useNode.attributes.put("width", useW.toString());
                    SvgLength useH = SvgLength.fromUserUnits(pattern.height * brush.unitScale);
                    useNode.attributes.put("height", useH.toString());
                    // The use element repeats the image symbol named by patternId inside each
                    // tile.
                    useNode.setHref(StringUtils.format("#{0}", pattern.patternId));
                    patElement.addChild(useNode);
                    svgDef.addChild(patElement);
                }
            }
        } finally {
            if(Callback.class.isInstance(patEnum)) {
                patEnum.owner = null;
            }

        }

        // Image patterns, markers and font faces are written after the gradients and patterns, and
        // each helper checks emittedIds itself.
        this.writeImagePatterns(svgDef);
        this.writeMarkers(svgDef);
        this.writeFontFaces(brush, svgDef);
        return svgDef;
    }

    /**
     * Returns "" unless the fill kind is 3. Otherwise it builds a key from the pattern type name
     * and the start and end colors in aarrggbb hex; for opaque red to opaque blue, the type name
     * is followed by "_ffff0000_ff0000ff". On first use it registers the fill's picture as an
     * image symbol. It returns the key, which is also the id of the pattern element renderPage
     * writes.
     */
    public final String ensureImagePattern(ImageBrush brush, EffectList fill) {
        if(fill.getFillKind() != 3) {
            return "";
        } else {
            String key = StringUtils.concatObjects(EnumFormatter.formatEnum(PatternType.class, fill.patternCode),
                    '_',
                    ValueConverter.toHexByteString(fill.getStartColor().getAlpha(), "x2"),
                    ValueConverter.toHexByteString(fill.getStartColor().getRed(), "x2"),
                    ValueConverter.toHexByteString(fill.getStartColor().getGreen(), "x2"),
                    ValueConverter.toHexByteString(fill.getStartColor().getBlue(), "x2"),
                    '_',
                    ValueConverter.toHexByteString(fill.getEndColor().getAlpha(), "x2"),
                    ValueConverter.toHexByteString(fill.getEndColor().getRed(), "x2"),
                    ValueConverter.toHexByteString(fill.getEndColor().getGreen(), "x2"),
                    ValueConverter.toHexByteString(fill.getEndColor().getBlue(), "x2"));

            // The image id is taken before the transform suffix is appended. Rotated and unrotated
            // copies of one pattern therefore share a single image symbol while getting separate
            // pattern entries.
            String id = this.uniqueId(key, this.pagePicId());
            float angleOffset = fill.angleOffset;
            SvgTransform transform;
            // A transform is built only for a nonzero angle offset, rotating around the fill's
            // center.
            if(angleOffset != 0.0F) {
                transform = SvgTransform.create(angleOffset, fill.center.getX(), fill.center.getY());
            } else {
                transform = null;
            }

            String transformKey = transform == null ? StringUtils.EMPTY : transform.toKey();
            if(transformKey.length() != 0) {
                key = StringUtils.concatObjects(key, '_', transformKey);
            }
            // On first use of a key, the picture is registered at its pixel size times unitScale
            // and the pattern is stored. Later calls return the existing key without touching the
            // maps.
            if(!this.patterns.containsKey(key)) {
                BaseImage picture = fill.getPicture();
                this.registerImagePattern(brush, id, new ImageSource(picture), picture.getWidth() * brush.unitScale,
                        picture.getHeight() * brush.unitScale, ImageFormat.getPng());
                this.patterns.set(key, new PatternStyle(id, picture.getWidth(), picture.getHeight(), transform));
            }

            return key;
        }
    }

    /**
     * Returns the marker id for the start or end of a line, or "none" when that end has no
     * arrowhead. The key combines start or end, the arrowhead type name, width and height codes,
     * line width and ARGB color, and uniqueId shortens it to an "ah" id. outValue[0] receives the
     * stored angle value for a known id and the value from buildPathShape for a new id. It is 0
     * when there is no arrowhead or smoothText is set.
     */
    public final String ensureMarker(ImageBrush brush, MathShape shape, boolean isStart, float[] outValue) {
        // Cleared first so callers always get a defined value, including on the "none" path.
        outValue[0] = 0.0F;
        // The start end reads the top type, left level and bottom level; the other end reads the
        // bottom type, right level and top level.
        byte typeCode = isStart ? shape.getTopType() : shape.getBottomType();
        if(typeCode == 0) {
            return "none";
        } else {
            byte widthCode = isStart ? shape.getLeftLevel() : shape.getRightLevel();
            byte heightCode = isStart ? shape.getBottomLevel() : shape.getTopLevel();
            Color2 geometryColor = shape.getGeometryShape().copy();
            String cacheKey = this.uniqueId(StringUtils.concatObjects(isStart ? "ms_" : "me_",
                    EnumFormatter.formatEnum(ArrowHeadType.class, typeCode),
                    '_',
                    ValueConverter.formatIntWithDefaults(widthCode),
                    'x',
                    ValueConverter.formatIntWithDefaults(heightCode),
                    '_',
                    ValueConverter.formatFloatInvariantText((float) shape.getWidth()), '_',
                    ValueConverter.toHexByteString(geometryColor.getAlpha(), "x2"),
                    ValueConverter.toHexByteString(geometryColor.getRed(), "x2"),
                    ValueConverter.toHexByteString(geometryColor.getGreen(), "x2"),
                    ValueConverter.toHexByteString(geometryColor.getBlue(), "x2")), "ah");
            if(this.markerStyles.containsKey(cacheKey)) {
                outValue[0] = this.markerStyles.get(cacheKey).angle;
                return cacheKey;
            } else {
                // buildPathShape is called here for the angle value it writes into outValue[0].
                // writeMarkers builds the shape again from the stored codes.
                if(!brush.options.smoothText) {
                    MathShape.buildPathShape(typeCode, widthCode, heightCode, outValue);
                }
                markerStyles.set(cacheKey, new MarkerStyle(typeCode, widthCode, heightCode, isStart, geometryColor.copy(),
                        (float) shape.getWidth(), outValue[0]));
                return cacheKey;
            }
        }
    }

    /**
     * Records an image tile and returns the id under which it will be written. That id differs
     * from the given one when a conflicting image already holds it. The two tile axis vectors
     * (width, 0) and (0, height) are run through brush.matrix. Each pixel dimension is the square
     * root of SlidesCalculations.scaleAndOffsetPos for its transformed vector, with 0.5 added
     * before conversion to an int.
     */
    public final String registerTile(ImageBrush brush, String id, ImageSource source, ImageSource overlaySource,
                                     FloatSize tileSize, RectangleF bounds, ImageFormat formatHint) {
        String ret = id;
        FloatSize sizeCopy = tileSize.copy();
        FloatPoint[] fa = new FloatPoint[]{new FloatPoint(sizeCopy.width, 0.0F), new FloatPoint(0.0F, sizeCopy.height)};
        PointTransformer.transformPoints(brush.matrix, fa);
        FloatPoint axis = fa[0].duplicate();
        float axisX = axis.getX();
        float axisXSquared = axis.getX() * axisX;
        int width = ObjectConverter.toInt32(Math.sqrt(SlidesCalculations.scaleAndOffsetPos(axis, axis.getY(), axisXSquared)) + 0.5, 14);
        FloatPoint second = fa[1];
        axis.setX(second.getX());
        axis.setY(second.getY());
        float secondX = axis.getX();
        float secondXSquared = axis.getX() * secondX;
        int height = ObjectConverter.toInt32(Math.sqrt(SlidesCalculations.scaleAndOffsetPos(axis, axis.getY(), secondXSquared)) + 0.5, 14);
        Size size = (new Size(width, height)).copy();
        ImageEntry[] entryOut = new ImageEntry[]{null};
        boolean found = this.patternEntries.tryGetValue(id, entryOut);
        ImageEntry entry = entryOut[0];
        // An id already in use is kept only when it holds the same source object or an image of
        // the same pixel size. Otherwise the new image gets a fresh id.
        if(found) {
            if(entry.image.getSource() != source.getSource() && (entry.image.getSource().getWidth() != size.width || entry.image.getSource().getHeight() != size.height)) {
                ImageEntry newEntry = new ImageEntry(source, overlaySource, size.copy(), bounds.copy(), formatHint);
                String picId = this.pagePicId();
                Integer[] countOut = new Integer[]{0};
                this.idCounts.tryGetValue(picId, countOut);
                int count = countOut[0];
                this.idCounts.set(picId, count + 1);
                // The fresh id continues the page prefix's shared count, for example "page0-pic4"
                // after three ids were issued for that prefix. It therefore cannot collide with
                // ids from uniqueId, and callers must use the returned id.
                ret = StringUtils.concatStrings(picId, ValueConverter.formatIntWithDefaults(count + 1));
                this.patternEntries.add(ret, newEntry);
            } else {
                // When the entry is reused, its size grows to the larger width and the larger
                // height of both requests. The symbol is then encoded at the largest size any
                // caller needs; for example, stored 100×80 and a request of 120×60 leave 120×80.
                Size entrySize = entry.size;
                entrySize.width = ValueConverter.maxInt(entrySize.width, size.width);
                Size entrySize2 = entry.size;
                entrySize2.height = ValueConverter.maxInt(entrySize2.height, size.height);
            }
        } else {
            // A new id is stored with copies of size and bounds, so later in-place growth does not
            // affect the caller's values.
            ImageEntry newEntry = new ImageEntry(source, overlaySource, size.copy(), bounds.copy(), formatHint);
            this.patternEntries.set(id, newEntry);
        }

        return ret;
    }

    /**
     * Turns a gradient fill into the id of a linear or radial gradient definition, and throws when
     * the fill is not kind 2. Gradient mode 1 gives a linear gradient; every other mode gives a
     * radial one whose center depends on the mode. Geometry is rounded to integers, and linear
     * gradients are stored in fixed point, so fills that differ only by rounding share one
     * definition.
     */
    public final String createGradientFill(EffectList fill) {
        if(fill.getFillKind() != 2) {
            throw new InvalidOperationException("saving of gradient for nongradient fill called");
        }

        // Negative angles count as 0. Subtracting 90 and adding angleOffset gives the direction
        // used below; for example, angle 90 with no offset becomes 0, pointing along +x.
        int baseAngle = fill.angle;
        int pointIndex = 0;
        if(baseAngle < 0) {
            baseAngle = 0;
        }

        baseAngle -= 90;
        float angle = baseAngle + fill.angleOffset;
        SortedDictionary<Float, Color2> stops = buildGradientStops(fill);
        int gradientType = fill.getGradientMode();
        // pointCount defaults to the four frame corners and is replaced by the path's point count
        // when a path is used. It divides the distance sum into an average.
        int pointCount = 4;
        // Starts at 1 because corner 0 seeds both the minimum and the maximum.
        int cornerIndex = 1;
        if(gradientType == 1) {
            // Normalizes into [0, 360). Java's % keeps the sign of the dividend, so -30 first
            // stays -30 and then becomes 330.
            float normalized = angle % 360.0F;
            if(normalized < 0.0F) {
                normalized += 360.0F;
            }

            // a reversed direction is written as the opposite angle with mirrored stops
            if(normalized >= 180.0F) {
                normalized -= 180.0F;
                int count = stops.count;
                SortedDictionary<Float, Color2> reversed = new SortedDictionary<>(count);
                for(int i = 0; i < count; i++) {
                    reversed.add(1.0F - (Float) ((SortedDictionary.KeyCollection) stops.getKeys()).getAt(i),
                            ((Color2) ((SortedDictionary.ValueCollection) stops.getValues()).getAt(i)).copy());
                }
                stops = reversed;
            }

            // Rounds the angle to a whole degree by adding 0.5 before conversion. The division and
            // multiplication by 1 leave the value unchanged.
            float roundedAngle = ObjectConverter.toInt32(normalized / 1.0F + 0.5F, 13) * 1;
            RectangleF bounds = fill.frame.copy();
            float minOffset;
            float maxOffset;
            // For a rotated fill, the frame corners are first rotated back by -angleOffset around
            // the center. All four are then projected along the direction to find the nearest and
            // farthest extent.
            if(ValueConverter.abs(fill.angleOffset) > 0.1) {
                FloatPoint[] corners = {new FloatPoint(bounds.x, bounds.y), new FloatPoint(bounds.getRight(), bounds.y),
                        new FloatPoint(bounds.getRight(), bounds.getBottom()), new FloatPoint(bounds.x, bounds.getBottom())};
                AffineMatrix rotation = new AffineMatrix();
                rotation.rotateAt(-fill.angleOffset, fill.center.duplicate());
                rotation.transformPoints(corners);
                minOffset = projectAlongAngle(corners[0].getX(), corners[0].getY(), roundedAngle);
                maxOffset = minOffset;
                for(; cornerIndex < 4; cornerIndex++) {
                    float projected = projectAlongAngle(corners[cornerIndex].getX(), corners[cornerIndex].getY(), roundedAngle);
                    if(minOffset > projected) {
                        minOffset = projected;
                    }
                    if(maxOffset < projected) {
                        maxOffset = projected;
                    }
                }
            } else {
                // Without rotation the four corners are projected directly. topLeft is reused as
                // the running maximum, so after the comparisons minOffset and maxOffset hold the
                // smallest and largest projections.
                float topLeft = projectAlongAngle(bounds.x, bounds.y, roundedAngle);
                float topRight = projectAlongAngle(bounds.getRight(), bounds.y, roundedAngle);
                if(topLeft > topRight) {
                    minOffset = topRight;
                } else {
                    minOffset = topLeft;
                }
                if(topLeft < topRight) {
                    topLeft = topRight;
                }
                float bottomRight = projectAlongAngle(bounds.getRight(), bounds.getBottom(), roundedAngle);
                if(minOffset > bottomRight) {
                    minOffset = bottomRight;
                }
                if(topLeft < bottomRight) {
                    topLeft = bottomRight;
                }
                maxOffset = projectAlongAngle(bounds.x, bounds.getBottom(), roundedAngle);
                if(minOffset > maxOffset) {
                    minOffset = maxOffset;
                }
                if(!(topLeft < maxOffset)) {
                    maxOffset = topLeft;
                }
            }

            // Stores twice the projected extent, which renderPage halves again when placing the
            // end point. The start is reduced modulo this length into [0, length). Example: frame
            // (0, 0, 100, 50) at angle 0 projects to 0..100, giving length 200, offset 0, stored
            // length 819200 and stored offset 0.
            float length = (maxOffset - minOffset) * 2.0F;
            float start = minOffset % length;
            float offset = start < 0.0F ? start + length : start;
            return this.createLinearGradientId(new LinearGradient2(ObjectConverter.toInt32(roundedAngle, 13), stops,
                    Calculations.convertToInt(4096.0F * length, 14),
                    Calculations.convertToInt(offset / length * 256.0F, 14)));
        }

        RectangleF bounds = fill.frame.copy();
        // A zero or negative width becomes 1, so the height ratio below cannot divide by zero.
        if(bounds.width <= 0.0F) {
            bounds.width = 1.0F;
        }

        // Height-to-width ratio in sixteenths, at least 1. Example: a 100×50 frame gives 8, so
        // aspectScale 0.5 compresses vertical distances.
        int crn = ObjectConverter.toInt32(bounds.height / bounds.width * 16.0F, 13);
        if(crn == 0) {
            crn = 1;
        }

        float aspectScale = crn / 16.0F;
        int centerMode = fill.getGradientMode();
        float cx;
        float cy;
        // Mode 2 centers on (x, y), mode 3 on (right, y), mode 4 on (x, bottom) and mode 5 on
        // (right, bottom). Any other mode uses the middle of the frame after fill.transform is
        // applied.
        if(centerMode != 2) {
            if(centerMode != 3) {
                if(centerMode != 4) {
                    if(centerMode != 5) {
                        RectangleF rect = fill.transform.transformRect(bounds.copy()).copy();
                        float left = rect.x;
                        cx = (rect.getRight() + left) / 2.0F;
                        float top = rect.y;
                        cy = (rect.getBottom() + top) / 2.0F;
                    } else {
                        cx = bounds.getRight();
                        cy = bounds.getBottom();
                    }
                } else {
                    cx = bounds.x;
                    cy = bounds.getBottom();
                }
            } else {
                cx = bounds.getRight();
                cy = bounds.y;
            }
        } else {
            cx = bounds.x;
            cy = bounds.y;
        }

        GraphicsPath path = fill.path;
        float maxDist;
        float sumDist;
        // With a path of three or more points, the radius is the distance to the farthest path
        // point and the average uses all points; otherwise the four frame corners are used.
        // Example: frame (0, 0, 100, 100) in mode 2 gives corner distances 0, 100, 141.4 and 100.
        // The radius is then about 141 and the average about 85.
        if((path != null) && (path.getPointCount() >= 3)) {
            FloatPoint[] pathPoints = fill.path.getPathPoints();
            maxDist = 0.0F;
            sumDist = 0.0F;

            for(; pointIndex < pathPoints.length; pointIndex++) {
                float dist = distance(cx, cy, pathPoints[pointIndex].getX(), pathPoints[pointIndex].getY(), aspectScale);
                if(dist > maxDist) {
                    maxDist = dist;
                }

                sumDist += dist;
            }

            pointCount = pathPoints.length;
        } else {
            float max = distance(cx, cy, bounds.x, bounds.y, aspectScale);
            float s1 = 0.0F + max;
            float d2 = distance(cx, cy, bounds.getRight(), bounds.y, aspectScale);
            if(d2 > max) {
                max = d2;
            }
            float s2 = s1 + d2;
            float d3 = distance(cx, cy, bounds.getRight(), bounds.getBottom(), aspectScale);
            float s3 = s2 + d3;
            if(d3 > max) {
                max = d3;
            }
            maxDist = distance(cx, cy, bounds.x, bounds.getBottom(), aspectScale);
            sumDist = s3 + maxDist;
            if(!(maxDist > max)) {
                maxDist = max;
            }
        }

        // The center, radius and average distance are converted to integers through
        // Calculations.decodeSumValue. The average is stored as focalRadius and crn as spread.
        return this.createRadialGradientId(new RadialGradient2(stops,
                Calculations.decodeSumValue(cx, 0.5, 14), Calculations.decodeSumValue(cy, 0.5, 14),
                Calculations.decodeSumValue(maxDist, 0.5, 14), Calculations.decodeSumValue(sumDist / pointCount, 0.5, 14),
                crn));
    }

    /**
     * Appends a font's data to a CSS builder according to the embedding decision. An embedded
     * result appends the returned text, and decision 1 appends the given prefix and the Base64 of
     * the bytes. Decision 2 appends nothing, and any other decision throws.
     */
    public final void appendFontData(ZipContext options, TextBuilder builder, byte[] data, String prefix, String extension) {
        int[] decisionOut = new int[]{0};
        String[] textOut = new String[]{null};
        boolean embedded = this.tryEmbedFont(options, data, prefix, extension, 0, "font", decisionOut, textOut);
        int decision = decisionOut[0];
        String text = textOut[0];
        if(embedded) {
            builder.appendString(text);
        } else {
            if(decision == 1) {
                builder.appendString(prefix);
                builder.appendString(Base64Encoder.toBase64String(data));
            } else {
                if(decision != 2) {
                    throw new InvalidOperationException("Unknown decision");
                }
            }
        }

    }

    /**
     * Registers a picture as an image tile through registerTile. The bounds sit at the origin,
     * sized to the whole-number width and height, with no overlay image and the given format hint.
     */
    public final void registerImagePattern(ImageBrush brush, String id, ImageSource source, float width, float height,
                                           ImageFormat format) {
        FloatSize imgSize = new FloatSize(width, height);
        IntRectangle area = new IntRectangle(0, 0, ObjectConverter.toInt32(Float.valueOf(imgSize.width), 13),
                ObjectConverter.toInt32(Float.valueOf(imgSize.height), 13));
        this.registerTile(brush, id, source, (ImageSource) null, new FloatSize(width, height),
                RectangleF.fromRect(area).copy(), format);
    }

    /**
     * Asks the context, using the options' font rule, how to handle the data for this kind, prefix
     * and extension. A decision of 0 is rewritten to 2 and reported as handled, with outData left
     * null. Any other decision returns false and leaves the decision to the caller; both callers
     * treat 1 as inline Base64.
     */
    public final boolean tryEmbedFont(ZipContext options, byte[] data, String prefix, String extension, int ordinal, String kind,
                                      int[] outDecision, String[] outData) {
        outData[0] = null;
        ContentTable rule = options.fontRule;
        int index = this.context.lookupIndex(rule, data, data, kind, prefix, extension, outDecision);
        if(outDecision[0] == 0) {
            ResourceResolver resolver = (ResourceResolver) rule;
            outData[0] = null;
            if(outData[0] != null) {
                resolver.resolve(index, data);
                throw null;
            }
            outDecision[0] = 2;
            return true;
        } else {
            return false;
        }
    }

    /**
     * The original image is used when the options' font cache has entryCache set, or when the
     * entry has no fallback to use instead.
     */
    public final boolean usesOriginalImage(ImageEntry entry, ZipContext options) {
        return options.fontCache.entryCache || entry.fallbackImage == null;
    }

    /**
     * Fills outName and outBytes with a font's file name and bytes. The cache lookup counts as
     * found only when it also returns bytes. Otherwise the first fontSources entry whose label
     * equals the name is read fully into memory. Returns false when neither source knows the font.
     */
    public final boolean loadFontData(final String fontName, String[] outName, byte[][] outBytes) {

        if (ImageCache2.lookup(fontName, outName, outBytes) && outBytes[0] != null) {
            return true;
        } else {
            int findIndex = SystemArray.indexOfMatch(this.fontSources, new ItemFilter() {
                @Override
                public boolean matches(Object element) {
                    return StringUtils.equalsNullSafe(((LabelPair) element).getLabel(), fontName);
                }
            });
            if(findIndex != -1) {
                LabelPair lp = this.fontSources[findIndex];
                // The source stream and the memory buffer are both closed in finally blocks, so a
                // failed copy does not leave them open.
                ByteStream stream = lp.kind.image.source.openStream();

                try {
                    MemoryStream memoryStream = new MemoryStream(0);
                    try {
                        BlobUtils.copyStream(stream, memoryStream, BlobUtils.BUFFER_SIZE);
                        outBytes[0] = memoryStream.toByteArray();
                        outName[0] = lp.kind.image.getName();
                    }
                    finally {
                        memoryStream.dispose(true);
                    }
                }
                finally {
                    if (stream != null) {
                        stream.close();
                    }
                }

                return true;
            } else {
                return false;
            }
        }
    }

    public final void writeFontFaces(ImageBrush brush, DefsElement defs) {
        ZipContext options = brush.options;
        if (options.fontsDisabled) {
            return;
        }
        if (options.fontEmbeddingMode == 2) {
            return;
        }
        int capacity = this.fontFamilies.count;
        // Font paths already written, so two family names that resolve to the same file produce
        // one rule.
        ResizableArray<String> baseIds = new ResizableArray<>(capacity);
        ResizableArray.ListEnumerator<String> fontEnum = this.fontFamilies.iterator();

        try {
            while (fontEnum.hasNext()) {
                String fontName = fontEnum.next();
                String[] pathOut = new String[]{null};
                byte[][] fontBytesOut = new byte[][]{null};
                boolean isFontNameAvailable = this.loadFontData(fontName, pathOut, fontBytesOut);
                String fontPath = pathOut[0];
                byte[] fontBytes = fontBytesOut[0];
                // Unknown fonts are skipped, as are fonts whose path already has a rule.
                if (!isFontNameAvailable || baseIds.containsItem(fontPath)) {
                    continue;
                }

                byte[] ttData;
                byte[] eotData;
                byte[] woffData;
                try {
                    // Only mode 1 needs the file contents up front; mode 0 uses fontBytes or the
                    // path directly when building the rule.
                    if (brush.options.fontEmbeddingMode != 1) {
                        ttData = null;
                        woffData = null;
                        eotData = null;
                    } else {
                        // Loaded bytes serve for all three formats. Without them, the path is
                        // read, and the .eot and .woff names made by replacing ".ttf" in it are
                        // tried; each missing file yields null.
                        if (fontBytes == null) {
                            ttData = this.readFontFile(fontName, fontPath);
                        } else {
                            ttData = fontBytes;
                        }

                        if (fontBytes == null) {
                            eotData = this.readFontFile(fontName, StringUtils.replace(fontPath, ".ttf", ".eot"));
                        } else {
                            eotData = fontBytes;
                        }

                        if (fontBytes == null) {
                            woffData = this.readFontFile(fontName, StringUtils.replace(fontPath, ".ttf", ".woff"));
                        } else {
                            woffData = fontBytes;
                        }
                    }
                } catch (IOException e) {
                    // an unreadable font file stops writing the remaining font faces
                    ArrayHelper.noOp();
                    break;
                }

                TextBuilder css = new TextBuilder(null);
                // writeFontFace leaves the src list open, and each branch below appends one url
                // source and the closing brace.
                this.writeFontFace(brush, css, fontName);
                if (brush.options.fontEmbeddingMode == 0) {
                    css.appendString(", ");
                    css.appendString("url(\"");
                    if (this.fontSources.length > 0) {
                        this.appendFontData(brush.options, css, fontBytes, "data:application/x-font-ttf;charset=utf-8;base64,", "ttf");
                    } else {
                        css.appendString(Path2.toUrlPath(fontPath));
                    }

                    css.appendString("\") format('truetype')}");
                } else {
                    boolean hasTT;
                    boolean hasWoff;
                    boolean hasEot;
                    if (ttData != null) {
                        hasTT = true;
                    } else {
                        hasTT = false;
                    }

                    if (woffData != null) {
                        hasWoff = true;
                    } else {
                        hasWoff = false;
                    }

                    if (eotData != null) {
                        hasEot = true;
                    } else {
                        hasEot = false;
                    }

                    String prefix;
                    // The prefix, the data, the format number and the extension all follow the
                    // same preference order: TrueType, then WOFF, then EOT.
                    if (hasTT) {
                        prefix = "data:application/x-font-ttf;charset=utf-8;base64,";
                    } else if (hasWoff) {
                        prefix = "data:application/x-font-woff;charset=utf-8;base64,";
                    } else if (hasEot) {
                        prefix = "data:application/vnd.ms-fontobject;charset=utf-8;base64,";
                    } else {
                        prefix = null;
                    }

                    byte[] selectedData;
                    if (hasTT) {
                        selectedData = ttData;
                    } else if (hasWoff) {
                        selectedData = woffData;
                    } else if (hasEot) {
                        selectedData = eotData;
                    } else {
                        selectedData = null;
                    }

                    int formatKind;
                    if (hasTT) {
                        formatKind = 1;
                    } else if (hasWoff) {
                        formatKind = 2;
                    } else if (hasEot) {
                        formatKind = 3;
                    } else {
                        formatKind = 0;
                    }

                    String extension;
                    switch (formatKind) {
                        case 1:
                            extension = "ttf";
                            break;
                        case 2:
                            extension = "woff";
                            break;
                        case 3:
                            extension = "eot";
                            break;
                        default:
                            extension = null;
                    }

                    // Format name for the CSS format() hint, matching the chosen data.
                    String fontFormat = formatKind == 1 ? "truetype" : formatKind == 2 ? "woff" : "embedded-opentype";
                    css.appendString(", ");
                    css.appendString("url(\"");
                    this.appendFontData(brush.options, css, selectedData, prefix, extension);
                    css.appendString(StringUtils.concatStrings("\") format('", fontFormat, "')}"));
                }

                // Recorded after the rule is built, so later families that resolve to this path
                // are skipped.
                baseIds.add(fontPath);
                // CDATA keeps the CSS quotes and braces from being parsed or escaped as XML
                // markup.
                String cdata = StringUtils.format("<![CDATA[{0}]]>", css);
                RawTextElement textNode = new RawTextElement();
                textNode.text = cdata;
                textNode.preserveWhitespace = true;
                // A plain style node of type text/css carries the rule and is appended directly to
                // defs.
                SvgNode styleNode = new DefaultNode("style");
                styleNode.attributes.put("type", "text/css");
                styleNode.addChild(textNode);
                defs.addChild(styleNode);
            }
        } finally {
            ObjectConverter.disposeIfInstance(fontEnum, Callback.class);
        }
    }

    /**
     * Writes a pattern element for each image pattern not yet emitted. The pattern's origin comes
     * from tileBounds and its repeat size from sourceBounds. The use element inside draws the
     * referenced image at the width and height of tileBounds.
     */
    public final void writeImagePatterns(DefsElement defs) {
        LookupMap.LookupEnumerator<String, ImagePattern> imgEnum = this.imagePatterns.iterator();

        try {
            while(imgEnum.hasNext()) {
                imgEnum.moveNext();
                KeyValuePair entry1 = (KeyValuePair) imgEnum.current;
                if(!((LookupMap) this.emittedIds).containsKey(entry1.key)) {
                    ((LookupMap) this.emittedIds).add(entry1.key, entry1.value);
                    ImagePattern imagePattern = (ImagePattern) entry1.value;
                    SvgNode patternElement = new Pattern2();
                    patternElement.setId((String) entry1.key);
                    SvgLength xLen = SvgLength.fromUserUnits(imagePattern.tileBounds.x);
                    patternElement.attributes.put("x", xLen.toString());
                    SvgLength yLen = SvgLength.fromUserUnits(imagePattern.tileBounds.y);
                    patternElement.attributes.put("y", yLen.toString());
                    SvgLength wLen = SvgLength.fromUserUnits(imagePattern.sourceBounds.width);
                    patternElement.attributes.put("width", wLen.toString());
                    SvgLength hLen = SvgLength.fromUserUnits(imagePattern.sourceBounds.height);
                    patternElement.attributes.put("height", hLen.toString());
                    patternElement.attributes.put("patternUnits", "userSpaceOnUse");
                    String transform = imagePattern.transform == null ? null : imagePattern.transform.toCssString();
                    if(transform != null) {
                        patternElement.attributes.put("transform", transform);
                    }

                    UseElement useNode = new UseElement();
                    SvgLength useWidth = SvgLength.fromUserUnits(imagePattern.tileBounds.width);
                    useNode.attributes.put("width", useWidth.toString());
                    SvgLength useHeight = SvgLength.fromUserUnits(imagePattern.tileBounds.height);
                    useNode.attributes.put("height", useHeight.toString());
                    useNode.setHref(StringUtils.format("#{0}", imagePattern.imageId));
                    AspectRatio ar = new AspectRatio(0);
                    useNode.attributes.put("preserveAspectRatio", ar.toString());
                    patternElement.addChild(useNode);
                    defs.addChild(patternElement);
                }
            }
        } finally {
            if(Callback.class.isInstance(imgEnum)) {
                imgEnum.owner = null;
            }
        }

    }

    /**
     * Returns the whole file as bytes, or null when the file does not exist. The file is read with
     * a single read call. If fewer bytes arrive than the reported length, an IOException naming
     * the file and font is thrown, which writeFontFaces catches. The stream is disposed in finally
     * on every path.
     */
    public final byte[] readFontFile(String fontName, String path) {
        byte[] content = null;
        if(FileHelper.fileExists(path)) {
            FileStream fontStream = null;

            try {
                fontStream = FileHelper.openFileStream(path);
                // The length is cast to int to size the buffer, so the whole file is held in one
                // array.
                byte[] contentArray = new byte[(int) fontStream.getLength()];
                int contentRead = fontStream.read(contentArray, 0, contentArray.length);
                if((long) contentRead != fontStream.getLength()) {
                    throw new IOException(StringUtils.concatStrings(
                            StringUtils.toUpper(Path2.getFileName(path)),
                            " font file content for \'",
                            fontName, "\' font wasn\'t read correctly."));
                }

                content = contentArray;
            } finally {
                if(fontStream != null) {
                    fontStream.dispose(true);
                    fontStream.flush();
                }

            }
        }

        return content;
    }

    /**
     * Writes a marker element for each arrowhead style not yet emitted, then a clipPath for any
     * marker key still unwritten. Markers use user-space units and a 12 by 7 box centered on the
     * origin, multiplied by the line width (at least 1). orient="auto" makes them follow the line
     * direction.
     */
    public final void writeMarkers(DefsElement defs) {
        LookupMap.LookupEnumerator<String, MarkerStyle> markerEnum = this.markerStyles.iterator();

        try {
            while(markerEnum.hasNext()) {
                markerEnum.moveNext();
                KeyValuePair entry1 = (KeyValuePair) markerEnum.current;
                if(!((LookupMap) this.emittedIds).containsKey(entry1.key)) {
                    ((LookupMap) this.emittedIds).add(entry1.key, entry1.value);
                    MarkerStyle markerStyle = (MarkerStyle) entry1.value;
                    // Size codes map to a power of two plus one: code 0 gives 2 and code 2 gives
                    // 5.
                    int widthPx = (1 << markerStyle.widthCode) + 1;
                    int heightPx = (1 << markerStyle.heightCode) + 1;
                    // A line width below 1 is treated as 1, so thin lines still get full-size
                    // arrowheads.
                    float scale = markerStyle.scale > 1.0F ? markerStyle.scale : 1.0F;
                    MarkerElement markerElement = new MarkerElement();
                    markerElement.setId((String) entry1.key);
                    markerElement.attributes.put("markerUnits", "userSpaceOnUse");
                    SvgLength wLen = SvgLength.fromUserUnits(12.0F * scale);
                    markerElement.attributes.put("markerWidth", wLen.toString());
                    SvgLength hLen = SvgLength.fromUserUnits(7.0F * scale);
                    markerElement.attributes.put("markerHeight", hLen.toString());
                    ViewBox vb = new ViewBox(-6.0F * scale, -3.5F * scale, 12.0F * scale, 7.0F * scale);
                    markerElement.attributes.put("viewBox", vb.toString());
                    markerElement.attributes.put("orient", "auto");
                    // Start markers, whose reversed flag is the isStart value, use the negated
                    // angle value, so their shift points the other way.
                    float markerAngle = markerStyle.reversed ? -markerStyle.angle : markerStyle.angle;
                    TextBuilder mbuilder = new TextBuilder(null);
                    DefaultNode marker = null;
                    // Types 1, 2, 3 and 5 become a path, and type 4 becomes an ellipse. Any other
                    // type leaves the marker empty.
                    switch(markerStyle.typeCode) {
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                            float[] trash = new float[]{0.0F};
                            byte typeCode = markerStyle.typeCode;
                            GraphicsPath shape = MathShape
                                    .buildPathShape(typeCode, markerStyle.widthCode, markerStyle.heightCode, trash);
                            float shapeScale = trash[0];
                            // Both matrices turn the shape a quarter turn, in opposite directions
                            // for start and end, and shift it by markerAngle along x.
                            shape.transform(markerStyle.reversed ?
                                    new AffineMatrix(0.0F, 1.0F, -1.0F, 0.0F, markerAngle, 0.0F) :
                                    new AffineMatrix(0.0F, -1.0F, 1.0F, 0.0F, markerAngle, 0.0F));
                            // To scale, the points are multiplied by the line width, and a new
                            // path is built from them with the original point types and fill mode.
                            if(shape.getPointCount() > 0 && scale > 1.0F) {
                                FloatPoint[] fpts = (FloatPoint[]) SystemArray
                                        .getUnderlying(SystemArray.createArray(TypeCache.forClass(FloatPoint.class), shape.getPointCount()));

                                for(int point = 0; point < shape.getPointCount(); ++point) {
                                    fpts[point] = new FloatPoint(shape.getPathPoints()[point].getX() * scale,
                                            shape.getPathPoints()[point].getY() * scale);
                                }

                                byte[] types = shape.getPathTypes();
                                int fillType = shape.fillMode;
                                PathPointData[] points = PathPointData.fromFloatPoints(fpts);
                                shape = new GraphicsPath(fillType);
                                shape.appendPathData(points, types);
                            }

                            // Writes the shape as SVG path data into mbuilder, which then supplies
                            // the d attribute.
                            PathRenderer.renderPathTo(shape, mbuilder, mbuilder, 0.0F, 0.0F, 0.0F, false);
                            // Type 5 is drawn as a stroked outline whose width equals the line
                            // width. The other path types are filled solid with the marker color.
                            if(markerStyle.typeCode == 5) {
                                marker = createStyledElement(mbuilder.toString(), new Nullable2<>(), new Nullable2<>(markerStyle.color.copy()));
                                marker.attributes.put("stroke-width", SvgLength.fromUserUnits(scale).toString());
                                marker.attributes.put("stroke-linecap", LineCapCodes.lineCapName(1));
                            } else {
                                marker = createStyledElement(mbuilder.toString(), new Nullable2<>(markerStyle.color.copy()), new Nullable2<>());
                            }
                            break;
                        case 4:
                            marker = new Ellipse();
                            // An angle value whose magnitude is above 0.1 shifts the ellipse
                            // center along x; otherwise cx is left unset.
                            if(ValueConverter.abs(markerAngle) > 0.1) {
                                SvgLength cx = SvgLength.fromUserUnits(markerAngle);
                                marker.attributes.put("cx", cx.toString());
                            }

                            // The radii are half the power-of-two sizes, scaled by the line width.
                            // Example: widthCode 2 and line width 2 give rx = 5 × 2 × 0.5 = 5.
                            SvgLength rxLen = SvgLength.fromUserUnits(widthPx * scale * 0.5F);
                            marker.attributes.put("rx", rxLen.toString());
                            SvgLength ryLen = SvgLength.fromUserUnits(heightPx * scale * 0.5F);
                            marker.attributes.put("ry", ryLen.toString());
                            Color2 circleColor = markerStyle.color.copy();
                            marker.setFill(new SvgColor(circleColor.copy()).toString());
                            if((circleColor.getAlpha() & 255) < 255) {
                                marker.setFillOpacity(ImageBrush.colorOpacity(circleColor.copy()));
                            }
                            break;
                    }

                    if(marker != null) {
                        markerElement.addChild(marker);
                    }

                    defs.addChild(markerElement);
                }
            }
        } finally {
            if(Callback.class.isInstance(markerEnum)) {
                markerEnum.owner = null;
            }
        }

        // Second pass over the same map. Only keys still missing from emittedIds get a clipPath,
        // whose use element points at the id given by the style's toString().
        markerEnum = this.markerStyles.iterator();

        try {
            while(markerEnum.hasNext()) {
                markerEnum.moveNext();
                KeyValuePair entry2 = (KeyValuePair) markerEnum.current;
                if(!((LookupMap) this.emittedIds).containsKey(entry2.key)) {
                    ((LookupMap) this.emittedIds).add(entry2.key, entry2.value);
                    MarkerStyle styleRef = (MarkerStyle) entry2.value;
                    String entryId = styleRef.toString();
                    UseElement useNode = new UseElement();
                    useNode.setHref(StringUtils.format("#{0}", entryId));
                    ClipPathElement clipPath = new ClipPathElement();
                    clipPath.setId((String) entry2.key);
                    clipPath.addChild(useNode);
                    defs.addChild(clipPath);
                }
            }
        } finally {
            if(Callback.class.isInstance(markerEnum)) {
                markerEnum.owner = null;
            }
        }

    }

    /**
     * Starts with every map and list empty, and keeps the given table for embedding decisions.
     */
    public SvgStyleBuilder(SymbolTable context) {
        this.idCounts = new LookupMap<>();
        this.generatedIds = new LookupMap<>();
        this.fontFamilies = new ResizableArray<>();
        this.context = context;
        this.patternEntries = new LookupMap<>();
        this.markerStyles = new LookupMap<>();
        this.styleCache = new LookupMap<>();
        this.linearGradients = new LookupMap<>();
        this.radialGradients = new LookupMap<>();
        this.patterns = new LookupMap<>();
        new LookupMap<>();
        this.imagePatterns = new LookupMap<>();
        this.emittedIds = new LookupMap<>();
    }

    /**
     * Returns the fill's explicit stops unchanged when it has them; otherwise it builds two stops,
     * the start color at 0 and the end color at 1. For style 1, the end color is derived from the
     * start color by the step count, keeping the end color's alpha. Below 10 steps each channel
     * scales toward black by steps/9; from 10 up it moves toward white by (steps - 9)/10. Example
     * for a red channel of 200: steps 0 gives 0, steps 9 gives 200, and steps 14 gives 200 + 55 ×
     * 5 / 10 = 227.
     */
    public static SortedDictionary<Float, Color2> buildGradientStops(EffectList fill) {
        SortedDictionary<Float, Color2> map = fill.getStops();
        if(map == null) {
            Color2 startColor = fill.getStartColor().copy();
            Color2 endColor = fill.getEndColor().copy();
            if(fill.getStyle() == 1) {
                int steps = fill.getSteps();
                int endR;
                int endG;
                int endB;
                if(steps < 10) {
                    endR = (startColor.getRed() & 255) * steps / 9;
                    endG = (startColor.getGreen() & 255) * steps / 9;
                    endB = (startColor.getBlue() & 255) * steps / 9;
                } else {
                    endR = 255 - (startColor.getRed() & 255);
                    endR = (startColor.getRed() & 255) + endR * (steps - 9) / 10;
                    endG = (startColor.getGreen() & 255)
                            + Calculations.diffScaledQuotient(255, startColor.getGreen() & 255, steps - 9, 10);
                    endB = (startColor.getBlue() & 255)
                            + Calculations.diffScaledQuotient(255, startColor.getBlue() & 255, steps - 9, 10);
                }

                Color2.fromArgb(fill.getEndColor().getAlpha() & 255, endR, endG, endB).copyTo(endColor);
            }

            map = new SortedDictionary<>(2);
            map.set(0.0F, startColor.copy());
            map.set(1.0F, endColor.copy());
        }

        return map;
    }

    /**
     * Produces the href for an image: the embedding result when embedded, or a
     * "data:<mime>;base64,..." URI when the decision is 1. Otherwise it returns null, which
     * renderPage treats as no image.
     */
    public final String toDataUri(ZipContext options, byte[] data, String mimeType, String extension, int ordinal) {
        int[] decisionOut = new int[]{0};
        String[] uriOut = new String[]{null};
        boolean embedded = this.tryEmbedFont(options, data, mimeType, extension, ordinal, "image", decisionOut, uriOut);
        int decision = decisionOut[0];
        String embeddedUri = uriOut[0];
        String result;
        if(embedded) {
            result = embeddedUri;
        } else {
            if(decision == 1) {
                result = StringUtils
                        .concatStrings("data:", mimeType, ";base64,",
                                Base64Encoder.toBase64String(data, 0, data.length));
            } else {
                result = null;
            }
        }

        return result;
    }

    /**
     * Registers a linear gradient under a key joining "lg_", the encoded stops, the angle in
     * decimal, and the offset and length in hex. Example: angle 0, offset 0 and length 819200 give
     * "lg_<stops>_0_0_c8000". Returns the key, which is also the element id.
     */
    public final String createLinearGradientId(LinearGradient2 gradient) {
        String key = StringUtils.concatObjects("lg_", encodeStops(gradient.colorStops),
                '_', XmlValues.formatIntText(gradient.angle), '_',
                ValueConverter.formatIntWithFormat(gradient.offset, "x"),
                '_', ValueConverter.formatIntWithFormat(gradient.length, "x"));
        if(!this.linearGradients.containsKey(key)) {
            this.linearGradients.set(key, gradient);
        }

        return key;
    }

    /**
     * Same scheme for radial gradients, with an "rg_" prefix, the center, radius and average
     * distance in decimal, and the spread ratio in hex. In this class focalRadius is used only
     * here, in the key.
     */
    public final String createRadialGradientId(RadialGradient2 gradient) {
        String key = StringUtils.concatObjects("rg_", encodeStops(gradient.colorStops),
                '_',
                XmlValues.formatIntText(gradient.centerX),
                '_', XmlValues.formatIntText(gradient.centerY),
                '_', XmlValues.formatIntText(gradient.radius),
                '_', XmlValues.formatIntText(gradient.focalRadius),
                '_', ValueConverter.formatIntWithFormat(gradient.spread, "x"));
        if(!this.radialGradients.containsKey(key)) {
            this.radialGradients.set(key, gradient);
        }

        return key;
    }

    /**
     * Returns the id already given to key, or issues the next one for prefix. On a fresh builder
     * the first new key for "ah" gets "ah1" and the next new key "ah2". Repeating the first key
     * returns "ah1" again.
     */
    public final String uniqueId(String key, String prefix) {
        String[] valueOut = new String[]{null};
        boolean found = this.generatedIds.tryGetValue(key, valueOut);
        String value = valueOut[0];
        if(!found) {
            Integer[] countOut = new Integer[]{0};
            this.idCounts.tryGetValue(prefix, countOut);
            int count = countOut[0];
            this.idCounts.set(prefix, count + 1);
            value = StringUtils.concatStrings(prefix, ValueConverter.formatIntWithDefaults(count + 1));
            this.generatedIds.set(key, value);
        }

        return value;
    }

    public final void writeFontFace(ImageBrush brush, TextBuilder builder, String familyName) {
        builder.appendString(
                StringUtils.concatStrings("@font-face { font-family: \"",
                        brush.needsEscaping(familyName) ?
                                ArrayHelper.spacesToUnderscores(familyName) : familyName, "\"; "));
        builder.appendString("src: ");
        builder.appendString(StringUtils.concatStrings("local(\"", familyName, "\"),"));
        builder.appendString(StringUtils
                .concatStrings("local(\"", StringUtils.replace(familyName, " ", ""), "\")"));
    }

    /**
     * Arrowhead description stored per marker id. reversed is true for line starts, scale is the
     * line width and angle is the value from buildPathShape. The color is copied into a private
     * instance.
     */
    public static final class MarkerStyle {
        public final Color2 color;
        public final byte typeCode;
        public final byte widthCode;
        public final byte heightCode;
        public final boolean reversed;
        public final float scale;
        public final float angle;

        public MarkerStyle(byte typeCode, byte widthCode, byte heightCode, boolean reversed, Color2 color, float scale, float angle) {
            this.color = new Color2();
            this.typeCode = typeCode;
            this.widthCode = widthCode;
            this.heightCode = heightCode;
            this.reversed = reversed;
            color.copyTo(this.color);
            this.scale = scale;
            this.angle = angle;
        }
    }

    /**
     * Pattern fill description: the id of the image symbol to repeat, the tile size in picture
     * pixels (renderPage multiplies it by unitScale) and an optional transform.
     */
    public static final class PatternStyle {
        public String patternId;
        public int width;
        public int height;
        public SvgTransform transform;

        public PatternStyle(String patternId, int unused1, int unused2, int width, int height, SvgTransform transform) {
            this.patternId = patternId;
            this.width = width;
            this.height = height;
            this.transform = transform;
        }

        public PatternStyle(String patternId, int width, int height, SvgTransform transform) {
            this.patternId = patternId;
            this.width = width;
            this.height = height;
            this.transform = transform;
        }
    }

    /**
     * Integer radial gradient geometry from createGradientFill: center, radius and average edge
     * distance. spread is the height-to-width ratio in sixteenths.
     */
    public static final class RadialGradient2 {
        public SortedDictionary<Float, Color2> colorStops;
        public int centerX;
        public int centerY;
        public int radius;
        public int focalRadius;
        public int spread;

        public RadialGradient2(SortedDictionary<Float, Color2> colorStops, int centerX, int centerY, int radius, int focalRadius, int spread) {
            this.colorStops = colorStops;
            this.centerX = centerX;
            this.centerY = centerY;
            this.radius = radius;
            this.focalRadius = focalRadius;
            this.spread = spread;
        }
    }

    /**
     * Linear gradient in fixed point. The angle is in whole degrees below 180, the length in
     * 1/4096 units (twice the projected extent) and the offset in 1/256 parts of that length.
     */
    public static final class LinearGradient2 {
        public int angle;
        public SortedDictionary<Float, Color2> colorStops;
        public int length;
        public int offset;

        public LinearGradient2(int angle, SortedDictionary<Float, Color2> colorStops, int length, int offset) {
            this.angle = angle;
            this.colorStops = colorStops;
            this.length = length;
            this.offset = offset;
        }
    }

    /**
     * Image pattern placement. Both rectangles are copied into fresh instances, so later changes
     * to the caller's rectangles do not move the pattern.
     */
    public static final class ImagePattern {
        public RectangleF sourceBounds;
        public RectangleF tileBounds;
        public String imageId;
        public SvgTransform transform;

        public ImagePattern(String imageId, RectangleF sourceBounds, RectangleF tileBounds, SvgTransform transform) {
            this.sourceBounds = new RectangleF();
            this.tileBounds = new RectangleF();
            this.imageId = imageId;
            sourceBounds.copyTo(this.sourceBounds);
            tileBounds.copyTo(this.tileBounds);
            this.transform = transform;
        }
    }

    /**
     * Image tile awaiting output: the original image, an optional fallback with the rect region of
     * it to show, the pixel size to render at, and a format hint. The size is a private copy that
     * registerTile grows in place.
     */
    public static final class ImageEntry implements Callback {
        public Size size;
        public RectangleF rect;
        public ImageSource image;
        public ImageSource fallbackImage;
        public ImageFormat format;

        /**
         * Releases the frames of the original image only; the fallback image is not touched.
         */
        @Override
        public final void dispose() {
            ImageSource source = this.image;
            if(source != null) {
                source.getSource().frames.release();
            }

        }

        /**
         * Size and rect are copied, so the entry owns its own values.
         */
        public ImageEntry(ImageSource image, ImageSource fallbackImage, Size size, RectangleF rect, ImageFormat format) {
            this.size = new Size();
            this.rect = new RectangleF();
            this.image = image;
            this.fallbackImage = fallbackImage;
            size.copyTo(this.size);
            rect.copyTo(this.rect);
            this.format = format;
        }
    }
}
