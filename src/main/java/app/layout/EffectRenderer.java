/*
 * Renders a text run as per-glyph image tiles for one of three effect types (1, 5 or 6), caching
 * glyph bitmaps at several levels. buildEffect walks the run's characters, asks getGlyphBytes for
 * each glyph with a positive advance, and places the image as a GeometryTile in a Brush.
 * getGlyphBytes first renders a base glyph image at 26 or 70 (doubled for type 1), keyed by font
 * name and codepoint, then derives a black effect image per target size and finally a recoloured
 * copy per ARGB value. The useCache and sizeKey fields are set by buildEffect and read by
 * getGlyphBytes, so they must be set before getGlyphBytes runs.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.Brush;
import app.codec2.ByteBuffer2;
import app.codec2.CharSource;
import app.codec2.ChartXmlWriter;
import app.codec2.CompositeElement;
import app.codec2.DisposableList;
import app.codec2.FloatRect;
import app.codec2.FontFace;
import app.codec2.FontUtils;
import app.codec2.GeometryTile;
import app.codec2.MathUtil2;
import app.codec2.Matrix2;
import app.codec2.PixelBuffer;
import app.codec2.RasterImage;
import app.codec2.StreamUtil;
import app.codec2.StringDictionary;
import app.codec2.TextMeasurer;
import app.codec2.TextRun2;
import app.chart2.ByteUtil;

public final class EffectRenderer
{
    /**
     * Base glyph images by font name, then codepoint, for sizeKey 26; cacheE holds the same for
     * 70.
     */
    public StringDictionary<DisposableList<byte[]>> cacheA = new StringDictionary<>();

    /**
     * Effect images nested by font name, target size, codepoint and ARGB colour; B, C and D hold
     * types 6, 5 and 1 at sizeKey 26, and F, G and H hold the same types at 70.
     */
    public StringDictionary<DisposableList<DisposableList<DisposableList<byte[]>>>> cacheB = new StringDictionary<>();

    public StringDictionary<DisposableList<DisposableList<DisposableList<byte[]>>>> cacheC = new StringDictionary<>();

    public StringDictionary<DisposableList<DisposableList<DisposableList<byte[]>>>> cacheD = new StringDictionary<>();

    public StringDictionary<DisposableList<byte[]>> cacheE = new StringDictionary<>();

    public StringDictionary<DisposableList<DisposableList<DisposableList<byte[]>>>> cacheF = new StringDictionary<>();

    public StringDictionary<DisposableList<DisposableList<DisposableList<byte[]>>>> cacheG = new StringDictionary<>();

    public StringDictionary<DisposableList<DisposableList<DisposableList<byte[]>>>> cacheH = new StringDictionary<>();

    /**
     * True when the run's fill is transparent; glyphs are then drawn as outlines and cached under
     * a name ending in #outline.
     */
    public boolean useCache;

    /**
     * Either 26 or 70 after pickSize; picks both the base rendering size and which set of caches
     * is used.
     */
    public int sizeKey = 26;

    /**
     * Every tile is widened by pixelOffset on each side and its origin moved back by pixelOffset
     * on both axes, so an effect that spills past the glyph stays inside the tile, while the pen
     * still advances by the glyph's width alone.
     */
    public final Brush buildEffect(TextRun2 textRun, Color2 defaultColor, float charWidth, int effectType) throws Exception
    {
        if ((effectType != 5 && effectType != 6) && effectType != 1)
        {
            throw new IllegalArgumentException("Unexpected effect type");
        }
        // Must be set before any getGlyphBytes call, which reads it to pick the cache name and the
        // fill and outline colours.
        this.useCache = textRun.fillColor.isTransparent();

        this.sizeKey = pickSize(textRun.font.fontSize);
        // Type 1 renders base glyphs at twice the size key, for example 52 instead of 26.
        int imageSizeKey = (effectType == 1) ? (this.sizeKey * 2) : this.sizeKey;

        float scale = textRun.font.fontSize / imageSizeKey;
        float fontHeight = textRun.font.getFullHeight();
        Brush brush = new Brush();

        // Effect images are requested at charWidth converted to whole pixels; this value is also
        // the size level inside each font's cache.
        int imageSize = MathUtil2.roundToInt(FontUtils.pointsToPixels(charWidth));
        // pixelOffset is charWidth times scale, converted to pixels, rounded and converted back to
        // points, so tiles are padded by a whole number of pixels.
        float pixelOffset = (float)FontUtils.pixelsToPoints(MathUtil2.roundToInt(FontUtils.pointsToPixels(charWidth * scale)));
        long currentPosition = FontUtils.packPoint(textRun.getX() - pixelOffset, textRun.getBaselineY() - pixelOffset);

        CharSource lineChars = new CharSource(textRun.text);
        try
        {
            while (lineChars.hasNext())
            {
                int codepoint = lineChars.nextChar();
                float advanceWidth = textRun.font.getGlyphAdvance(codepoint);
                // Zero-width characters get no tile, and the advance below moves the pen by their
                // width of 0.
                if (advanceWidth > 0.0f)
                {
                    byte[] image = getGlyphBytes(textRun.font, codepoint, imageSize, defaultColor, effectType);
                    long box = ByteUtil.packPair(advanceWidth + (2.0f * pixelOffset), (2.0f * pixelOffset) + fontHeight);
                    GeometryTile lineTile = new GeometryTile(currentPosition, box, image);
                    brush.add(lineTile);
                }
                currentPosition = app.codec2.ChartElement.sumPoints(currentPosition, ByteUtil.packPair(advanceWidth, 0.0f));
            }
        } catch (Throwable data)
        {
            throw data;
        }

        brush.transform = new Matrix2();
        return brush;
    }

    /**
     * Order: find or create the font, size and codepoint lists; if the colour is missing, find or
     * build the black image (base render, then the effect step), then recolour it with
     * applyTransform. Later calls for the same font, size, codepoint and colour return the stored
     * array.
     */
    public final byte[] getGlyphBytes(TextMeasurer font, int codepoint, int size, Color2 color, int effectType) throws Exception
    {
        StringDictionary<DisposableList<DisposableList<DisposableList<byte[]>>>> cache;
        switch (effectType)
        {
            case 1:

                cache = (this.sizeKey == 26) ? this.cacheD : this.cacheH;
                break;

            case 5:

                cache = (this.sizeKey == 26) ? this.cacheC : this.cacheG;
                break;

            case 6:

                cache = (this.sizeKey == 26) ? this.cacheB : this.cacheF;
                break;

            default:

                throw new IllegalArgumentException("Unexpected effect type");
        }

        FontFace ff = font.font;
        // The suffix keeps outline and filled renderings of one font apart, since the same
        // codepoint is drawn differently in each.
        String cacheName = this.useCache ? ff.getCachedName() + "#outline" : ff.getCachedName();
        DisposableList<DisposableList<DisposableList<byte[]>>> family = cache.get(cacheName);
        if (family == null)
        {
            family = new DisposableList<>(0);
            cache.insert(cacheName, family, false);
        }

        DisposableList<DisposableList<byte[]>> fontValue = family.get(size);
        if (fontValue == null)
        {
            fontValue = new DisposableList<>(0);
            family.insert(size, fontValue, false);
        }

        DisposableList<byte[]> sizeValue = fontValue.get(codepoint);
        if (sizeValue == null)
        {
            sizeValue = new DisposableList<>(0);
            fontValue.insert(codepoint, sizeValue, false);
        }

        int colorHash = color.argb;
        // Black is the reference colour: every other colour is derived from the cached black
        // image, so a second colour costs only a recolour.
        if (sizeValue.get(colorHash) == null)
        {
            int blackHash = Color2.Black.argb;
            byte[] blackData = sizeValue.get(blackHash);
            if (blackData == null)
            {
                byte[] imageData;

                StringDictionary<DisposableList<byte[]>> cacheDict = (this.sizeKey == 26) ? this.cacheA : this.cacheE;
                DisposableList<byte[]> cacheLst = cacheDict.get(cacheName);
                if (cacheLst == null)
                {
                    cacheLst = new DisposableList<>(0);
                    cacheDict.insert(cacheName, cacheLst, false);
                }

                // Base glyph images depend on neither target size nor colour, so one render per
                // font and codepoint serves every size.
                if (cacheLst.get(codepoint) == null)
                {
                    int imageSize = (effectType == 1) ? (this.sizeKey * 2) : this.sizeKey;

                    TextMeasurer measured = new TextMeasurer(imageSize, ff.uniqueId, ff);
                    String charStr = StreamUtil.toLabel(codepoint);
                    CompositeElement composite = new Brush();

                    // Filled mode draws a black fill with no outline; outline mode does the
                    // reverse.
                    Color2 filled = this.useCache ? Color2.Transparent : Color2.Black;
                    Color2 outline = this.useCache ? Color2.Black : Color2.Transparent;
                    composite.addChild(new TextRun2(measured, filled, outline, FontUtils.packPoint(0.0f, measured.getAscent()), charStr, 0.0f));

                    // The glyph is placed at the font's ascent and rendered over a box the width
                    // of the character by the font's full height.
                    long chBox = ByteUtil.packPair(measured.getStringWidth(charStr), measured.getFullHeight());
                    imageData = StreamUtil.renderComposite(composite, new FloatRect(FontUtils.packPoint(0.0f, 0.0f), chBox), 96.0f);
                    cacheLst.insert(codepoint, imageData, false);
                }
                blackData = cacheLst.get(codepoint);

                switch (effectType)
                {
                    case 1:

                        // Type 1 scales to the target size, then replaces each pixel's alpha a
                        // with 255 - a and keeps its colour; an opaque glyph pixel (255) becomes
                        // clear (0), and clear background becomes opaque.
                        byte[] bmpData = ChartXmlWriter2.scaleImage(blackData, size, true);
                        RasterImage image2 = new RasterImage(bmpData);

                        try
                        {
                            PixelBuffer pixelBuffer = image2.toGraphics();
                            for (int j = 0; j < pixelBuffer.pixels.length; j++)
                            {
                                byte alpha = pixelBuffer.getAlpha(j);
                                pixelBuffer.setPixel(j, (byte)(255 - (alpha & 255)),
                                        pixelBuffer.getRed(j), pixelBuffer.getGreen(j), pixelBuffer.getBlue(j));
                            }
                            pixelBuffer.writeToBitmap();

                            ByteBuffer2 mem2 = new ByteBuffer2(0);
                            try
                            {
                                // The inverted bitmap is saved to memory and its bytes become the
                                // black image; the stream and the image are both released in
                                // finally blocks.
                                image2.save(mem2, 6);
                                blackData = StreamUtil.toByteArray(mem2);
                            } finally
                            {
                                mem2.close();
                            }
                        } finally
                        {
                            image2.dispose();
                        }
                        break;

                    case 5:

                        // A size of 0 keeps the base image unchanged for types 5 and 6.
                        if (size != 0)
                        {
                            imageData = blackData;
                            boolean key1 = true;
                            blackData = app.codec2.UnplacedHelpers.createThumbnail(imageData, size, key1);
                        }
                        break;

                    case 6:

                        if (size != 0)
                        {
                            imageData = blackData;
                            boolean key0 = true;
                            blackData = ChartXmlWriter2.scaleImage(imageData, size, key0);
                        }
                        break;

                    default:

                        throw new IllegalArgumentException("Unexpected effect type");
                }

                // Stored under black's ARGB so that later colours of this glyph skip the render
                // and effect steps.
                sizeValue.insert(blackHash, blackData, false);
            }

            sizeValue.insert(colorHash, app.codec2.UnplacedHelpers.applyTransform(blackData, color), false);
        }

        return sizeValue.get(colorHash);
    }

    public static int pickSize(float originalSize)
    {

        return (originalSize <= 26.0F) ? 26 : 70;
    }
}
