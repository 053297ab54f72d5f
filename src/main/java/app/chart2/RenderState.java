/*
 * Holds a picture fill: an image file, an optional name and an ordered list of effects, and turns
 * them into a drawable image. renderImage keys the cache by the raw bytes, plus the render options
 * and effect descriptions when there are effects. On a cache hit it reuses the entry. Otherwise it
 * loads the bytes, may redraw the image within a pixel budget, runs the effects, encodes the
 * result and stores it. When the renderer has a nonzero margin, it then returns a copy reduced in
 * √2 steps to fit the page at that resolution. restore, copyFrom, sameAs and render back the
 * SyncedValue hooks load, copyState, matches and render.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.cache.ImageCacheKey;
import app.cache.ImageSource;
import app.cache.ShrinkedKey;
import app.cache.TransformationsKey;
import app.hatch.CodecRegistry;
import app.wmf.math.ValueConverter;
import app.drawing3.BaseImage;
import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.drawing3.Graphics;
import app.drawing3.RasterImage;
import app.drawing3.Size;
import app.image.model.BinaryWriter;
import app.image.model.ImageCodecInfo;
import app.image.model.ImageFormat;
import app.image.model.ItemCollection;
import app.image.model.ObjectId;
import app.codec2.ImageProbe;
import app.graphics.Matrix2;
import app.io2.MemoryStream;
import app.registry.ObjectConverter;
import app.encoding.TextBuilder;
import app.media.chunks.ImageHelper;
import app.text.Callback;
import app.text.StringUtils;
import app.helpers.Calculations;

// Picture fill state: the source image, its name and the effects applied to it.
public class RenderState extends SyncedValue implements ColorStyle {
    /**
     * renderImage reads the bytes at its first step, so it needs this to be set.
     */
    public ImageFile data;
    public String name = null;
    /**
     * Effects in the order they are described for the cache key and applied to the pixels.
     */
    public ItemList2 effects = new ItemList2();

    public void clear() {
        // The list is emptied in place, so any other reference to this same ItemList2 also sees it
        // empty.
        effects.items.clear();
        name = null;
        data = null;
    }

    // Builds the image with its effects applied, using the renderer's cache when there is one,
    // and returns a copy shrunk to the renderer's resolution when that is coarser.
    public final ImageSource renderImage(Matrix2 mat, FloatSize pageSize, Renderer renderer) {
        byte[] rawBytes = data.getRawBytes();
        // The base key depends only on the image bytes, so identical images share cache entries.
        ImageCacheKey cacheKey = new ImageCacheKey(rawBytes);
        Object[] keyArgs = new Object[2];
        keyArgs[0] = data.renderOptions.toString();
        ImageSource source = null;
        TextBuilder description = new TextBuilder(null);
        ObjectIterator<ContentMarker> descriptionIterator = effects.objectIterator();
        try {
            // Each description is followed by ';'. For example, two effects describing "A" and "B"
            // with options "opts" give the key text "opts:A;B;PVI".
            while (descriptionIterator.hasNext()) {
                description.appendString(((BaseEffect) descriptionIterator.next()).describe());
                description.appendChar(';');
            }
        } finally {
            ObjectConverter.isIteratorOf(descriptionIterator, Callback.class);
        }
        keyArgs[1] = description.toString();
        String keyText = StringUtils.format("{0}:{1}PVI", keyArgs);
        // Without effects the key stays the bare byte key, so the options text then takes no part
        // in lookups.
        if (effects.items.size > 0) {
            TransformationsKey transformationsKey = new TransformationsKey(keyText);
            cacheKey = new ImageCacheKey(cacheKey, transformationsKey);
        }
        // A cache hit leaves the labelled block through break build and skips all building. The
        // decoding and shrinking after the block run in both cases.
        build:
        {
            float maxPixels;
            if (renderer != null) {
                // maxPixels is the pixel budget for redrawing: renderer.scale, or three million
                // when there is no renderer.
                maxPixels = renderer.scale;
                ImageSource[] found = {null};
                // tryGet reports a hit and fills found[0], which becomes the source either way.
                boolean cached = renderer.cache.tryGet(cacheKey, found);
                source = found[0];
                if (cached) {
                    break build;
                }
            } else {
                maxPixels = 3E06F;
            }
            if (source == null) {
                source = new ImageSource(data.getBytes());
                boolean convert;
                if (renderer != null) {
                    // With clipping on and wrapping off, the decoded image is cached under
                    // cacheKey at once, before any effect runs. convert is set when
                    // ImageHelper.needsConversion is false.
                    if (renderer.clipEnabled && !renderer.wrapEnabled) {
                        source = new ImageSource(ImageHelper.loadImage(data.getBytes()), data.getBytes());
                        renderer.cache.put(cacheKey, source);
                        convert = !ImageHelper.needsConversion(source.getSource());
                    } else {
                        convert = false;
                    }
                    // For images that ImageHelper.isGrayscale accepts, conversion also needs
                    // snapEnabled.
                    if (convert && ImageHelper.isGrayscale(source.getSource())) {
                        convert &= renderer.snapEnabled;
                    }
                } else {
                    convert = false;
                }
                // Work is done only when there are effects or conversion is asked for. Otherwise
                // source keeps its bytes and is decoded after the block.
                if (effects.items.size != 0 || convert) {
                    // A source holding only bytes is decoded here, because the steps below need
                    // the image itself.
                    if (!source.hasSource()) {
                        source = new ImageSource(ImageHelper.loadImage(source.getBytes()), source.getBytes());
                    }
                    Size size = source.getSource().getSize().copy();
                    BaseImage scaled;
                    // Images that ImageHelper.isGrayscale accepts are redrawn onto a new raster,
                    // shrunk when over the budget. For other images scaled stays null and the
                    // decoded source is used directly.
                    if (ImageHelper.isGrayscale(source.getSource())) {
                        float width = size.width;
                        float height = size.height;
                        boolean resized;
                        if (width * height > maxPixels) {
                            // Scaling both sides by the square root of budget over area keeps the
                            // aspect ratio. For example, 4000×3000 with a budget of 3,000,000
                            // gives sqrt(0.25) = 0.5, so the result is 2000×1500.
                            float factor = (float) Math.sqrt(maxPixels / width / height);
                            size = new Size(Calculations.decodeNumericValue(size.width * factor, 14),
                                    Calculations.decodeNumericValue(size.height * factor, 14));
                            // Very thin images can round down to zero, so each side is kept at one
                            // pixel or more to give a valid raster.
                            if (size.width < 1) {
                                size.width = 1;
                            }
                            if (size.height < 1) {
                                size.height = 1;
                            }
                            resized = true;
                        } else {
                            resized = false;
                        }
                        scaled = new RasterImage(size.width, size.height, 2498570);
                        float dpiX;
                        float dpiY;
                        if (resized) {
                            // The resolution is scaled by the same ratio as the pixels, so the
                            // physical size is kept. For example, 300 dpi at 4000 px shrunk to
                            // 2000 px gives 150 dpi.
                            dpiX = source.getSource().getDpiX() * scaled.getWidth() / source.getSource().getWidth();
                            dpiY = source.getSource().getDpiY() * scaled.getHeight() / source.getSource().getHeight();
                        } else {
                            dpiX = source.getSource().getDpiX();
                            dpiY = source.getSource().getDpiY();
                        }
                        scaled.setResolution(dpiX, dpiY);
                        Graphics graphics = Graphics.create(scaled);
                        try {
                            graphics.drawImageAt(source.getSource(), 0, 0);
                        } finally {
                            // Disposing in finally releases the graphics even when drawing throws.
                            graphics.dispose();
                        }
                    } else {
                        scaled = null;
                    }

                    // Effects that change nothing (level 100, offset 0/0) need no rendering pass.
                    ItemList2 effectsToCheck = this.effects;
                    boolean allNoOp = true;
                    // An AlphaTransform counts as a no-op only at exactly 100. A
                    // BrightnessContrast counts only when both values are zero. Any other effect
                    // type is passed over by continue and so counts as real work.
                    if (effectsToCheck != null && effectsToCheck.items.size != 0) {
                        ObjectIterator<ContentMarker> checkIterator = effectsToCheck.objectIterator();
                        int noOpCount = 0;
                        try {
                            while (checkIterator.hasNext()) {
                                ContentMarker effect = checkIterator.next();
                                if (ObjectConverter.isInstanceOf(effect, AlphaTransform.class)) {
                                    if (ObjectConverter.castOrNull(effect, AlphaTransform.class).alpha != 100.0F) {
                                        continue;
                                    }
                                } else {
                                    if (!ObjectConverter.isInstanceOf(effect, BrightnessContrast.class)) {
                                        continue;
                                    }
                                    BrightnessContrast offset = ObjectConverter.castOrNull(effect, BrightnessContrast.class);
                                    if (offset.brightness != 0.0F) {
                                        continue;
                                    }
                                    if (offset.contrast != 0.0F) {
                                        continue;
                                    }
                                }
                                noOpCount++;
                            }
                        } finally {
                            Callback.class.isInstance(checkIterator);
                        }
                        // For example, [alpha 100, brightness and contrast 0] gives 2 − 2 = 0 and
                        // skips the pass. Adding any other effect leaves 1, and then every effect
                        // in the list runs.
                        allNoOp = effectsToCheck.items.size - noOpCount <= 0;
                    }

                    BaseImage result;
                    boolean applied;
                    if (!allNoOp) {
                        // Effects run on the redrawn raster when there is one, and otherwise on
                        // the decoded source.
                        BaseImage base = scaled == null ? source.getSource() : scaled;
                        ItemList2 effectsToApply = this.effects;
                        RasterImage raster = ObjectConverter.castOrNull(base, RasterImage.class);
                        result = raster;
                        if (effectsToApply.items.size > 0 || convert) {
                            PixelImage pixels = PixelImage.fromImage(raster);
                            result.frames.clear();
                            ObjectIterator<ContentMarker> applyIterator = effectsToApply.objectIterator();
                            try {
                                while (applyIterator.hasNext()) {
                                    // Each effect takes the previous effect's output, so list
                                    // order is the order of application.
                                    pixels = ((BaseEffect) applyIterator.next()).apply(pixels);
                                }
                            } finally {
                                Callback.class.isInstance(applyIterator);
                            }
                            result = pixels.toImage();
                        }
                        // applied records that effects ran. That rules out the re-encode path
                        // below.
                        applied = true;
                    } else {
                        // When all effects are no-ops, the redrawn or decoded image passes through
                        // unchanged.
                        result = scaled == null ? ObjectConverter.castOrNull(source.getSource(), RasterImage.class) : scaled;
                        applied = false;
                    }

                    ImageSource stored;
                    if (renderer != null) {
                        ImageSource[] found = {null};
                        // Bytes of an entry already stored under cacheKey, such as the decoded
                        // image cached for clipping, are preferred over the file's own bytes.
                        renderer.cache.tryGet(cacheKey, found);
                        stored = found[0];
                    } else {
                        stored = null;
                    }
                    // A cached entry with neither bytes nor an image is treated as absent.
                    if (stored == null || !stored.hasBytes() && !stored.hasSource()) {
                        stored = null;
                    }
                    byte[] sourceBytes;
                    if (stored != null) {
                        sourceBytes = stored.getBytes();
                    } else {
                        sourceBytes = data.getBytes();
                    }
                    byte[] encoded;
                    // When ImageUtil.getFormat reports format 4 for the source bytes and no effect
                    // ran, the result is saved with the JPEG codec and a parameter value of 100,
                    // then reloaded from those bytes. Otherwise ImageHelper.toBytes serializes the
                    // result.
                    if (sourceBytes != null && f.g.b.yf0.tiff.ImageUtil.getFormat(sourceBytes) == 4 && !applied) {
                        MemoryStream stream = new MemoryStream(0);
                        try {
                            ImageCodecInfo codec = CodecRegistry.findCodec(ImageFormat.getJpeg());
                            ItemCollection parameters = new ItemCollection();
                            parameters.items[0] = new BinaryWriter(ObjectId.emfPlusId, 100L);
                            result.saveEncoded(stream, codec, parameters);
                            encoded = stream.toByteArray();
                            result = ImageHelper.loadImage(encoded);
                        } finally {
                            // Closing in finally releases the stream even when encoding fails.
                            stream.close(true);
                        }
                    } else {
                        encoded = ImageHelper.toBytes(result);
                    }
                    // Pairing the image with its bytes spares later steps from decoding again.
                    source = new ImageSource(result, encoded);
                    if (renderer != null) {
                        // The finished image is stored under its encoded bytes, and it replaces
                        // any entry stored earlier under cacheKey.
                        ImageCacheKey encodedKey = new ImageCacheKey(encoded);
                        renderer.cache.put(encodedKey, source);
                        renderer.cache.put(cacheKey, source);
                    }
                }
            }
        }
        // Cache hits and untouched sources may hold only bytes. They are decoded here so that
        // shrinking and callers get an image.
        if (!source.hasSource()) {
            BaseImage loaded = ImageHelper.loadImage(source.getBytes());
            source = new ImageSource(loaded, source.getBytes());
        }
        // Shrinking happens only with a renderer whose margin is nonzero. The full-size source is
        // stored under cacheKey first.
        if (renderer != null && !ValueConverter.isZero(renderer.margin)) {
            renderer.cache.put(cacheKey, source);
            // With wrapping on and an image that needs conversion, the full-size image is
            // returned.
            if (renderer.wrapEnabled && ImageHelper.needsConversion(source.getSource())) {
                return source;
            }
            float scaleX;
            float scaleY;
            if (mat != null) {
                FloatPoint[] axes = (FloatPoint[]) Calculations.lookupClassValue(FloatPoint.class, 2);
                axes[0] = new FloatPoint(1.0F, 0.0F);
                axes[1] = new FloatPoint(0.0F, 1.0F);
                // The unit axes are passed through the matrix. The margin is then divided by the
                // square root of what SlidesCalculations.scaleAndOffsetPos gives for each
                // transformed axis, which yields a separate scale for x and y.
                mat.transformPoints(axes);
                double marginX = renderer.margin;
                float x0 = axes[0].getX();
                float squaredX0 = axes[0].getX() * x0;
                float y0 = axes[0].getY();
                scaleX = (float) (marginX / Math.sqrt(SlidesCalculations.scaleAndOffsetPos(axes[0], y0, squaredX0)));
                double marginY = renderer.margin;
                float x1 = axes[1].getX();
                float squaredX1 = axes[1].getX() * x1;
                float y1 = axes[1].getY();
                scaleY = (float) (marginY / Math.sqrt(SlidesCalculations.scaleAndOffsetPos(axes[1], y1, squaredX1)));
            } else {
                // Without a matrix, both axes use the margin as it is.
                scaleX = renderer.margin;
                scaleY = scaleX;
            }
            double sqrt2 = Math.sqrt(2.0);
            float pageWidth = pageSize.width;
            // Page points times scale / 72 gives the target pixels, widened by √2; a nonpositive
            // page side counts as 1. For example, 720 pt at scale 96 gives 960 px, and 960 × √2 ≈
            // 1357.6.
            double maxWidth = (!(pageWidth > 0.0F) ? 1.0F : pageWidth) * scaleX / 72.0F * sqrt2;
            float pageHeight = pageSize.height;
            double maxHeight = (pageHeight > 0.0F ? pageHeight : 1.0F) * scaleY / 72.0F * sqrt2;
            double divisorX;
            // The divisor grows in √2 steps until the width fits. For example, 4000 px against
            // 1357.6 tries 1, 1.41, 2 and 2.83, then stops at 4, which gives 1000 px.
            for (divisorX = 1.0; (float) source.getSource().getWidth() / (float) divisorX > maxWidth; divisorX *= sqrt2) {}
            double divisorY;
            for (divisorY = 1.0; (float) source.getSource().getHeight() / (float) divisorY > maxHeight; divisorY *= sqrt2) {}
            // When the divisors are exactly one √2 step apart, both take the smaller one, which
            // keeps the aspect ratio. Exact equality holds because both come from the same chain
            // of multiplications. Larger gaps are left as they are.
            if (divisorX == sqrt2 * divisorY) {
                divisorX = divisorY;
                divisorY = divisorX;
            } else if (divisorY == sqrt2 * divisorX) {
                divisorY = divisorX;
            }
            // Divisors of 1 on both axes mean the image already fits, so no copy is made.
            if (divisorX == 1.0 && divisorY == 1.0) {
                return source;
            }
            ShrinkedKey shrinkedKey = new ShrinkedKey(divisorX, divisorY);
            // Shrunk copies are cached per divisor pair under the base key, so each size is built
            // only once.
            ImageCacheKey shrunkCacheKey = new ImageCacheKey(cacheKey, shrinkedKey);
            ImageSource[] found = {null};
            boolean missing = !renderer.cache.tryGet(shrunkCacheKey, found);
            ImageSource shrunk = found[0];
            if (missing) {
                BaseImage image = source.getSource();
                // For example, 4000×3000 with both divisors at 4 gives about 1000×750, with each
                // side kept at one pixel or more.
                Size target = new Size(Calculations.decodeNumericValue((float) image.getWidth() / (float) divisorX, 14),
                        Calculations.decodeNumericValue((float) image.getHeight() / (float) divisorY, 14));
                if (target.width < 1) {
                    target.width = 1;
                }
                if (target.height < 1) {
                    target.height = 1;
                }
                RasterImage shrunkImage = new RasterImage(image, target.copy());
                shrunk = new ImageSource(shrunkImage);
                renderer.cache.put(shrunkCacheKey, shrunk);
            }
            return shrunk;
        }
        return source;
    }

    // Loads the image, the name and the effects from a picture format.
    public void restore(PictureFormat format) {
        name = format.getName();
        // The format's style must be an ImageFile, or the cast throws.
        data = (ImageFile) format.getStyle();

        // A new list is built, so a list held earlier is left unchanged.
        effects = new ItemList2();
        ObjectIterator<TaggedMarker> iterator = format.getTextFrame().objectIterator();
        try {
            while (iterator.hasNext()) {
                TaggedMarker entry = iterator.next();
                // Each text-frame entry must be a StyleProvider3, and its style becomes the next
                // effect.
                BaseEffect effect = ((StyleProvider3) entry).getStyle();
                effects.items.appendItem(effect);
            }
        } finally {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.close();
            }
        }
    }

    // Copy state from another style
    public void copyFrom(RenderState other) {
        name = other.name;
        // The image file is shared by reference. The effect list is a new ItemList2, so adding to
        // or removing from one list leaves the other as it is.
        data = other.data;
        effects = new ItemList2();
        ObjectIterator<ContentMarker> iterator = other.effects.objectIterator();
        try {
            while (iterator.hasNext()) {
                effects.items.appendItem(iterator.next());
            }
        } finally {
            ObjectConverter.isIteratorOf(iterator, Callback.class);
        }
    }

    // Check for equality
    public boolean sameAs(RenderState other) {
        if (other == null) {
            return false;
        }

        // A null image matches only a null image.
        if (data == null && other.data != null) {
            return false;
        }

        if (data != null && !data.equals(other.data)) {
            return false;
        }

        // Effects are compared with equalsItems and the names null-safely, so two null names are
        // the same.
        if (!effects.equalsItems(other.effects)) {
            return false;
        }

        if (!StringUtils.equalsNullSafe(name, other.name)) {
            return false;
        }

        return true;
    }

    @Override
    public void dispose(StyleHost host) {
        ObjectIterator<ContentMarker> iterator = effects.objectIterator();
        try {
            while (iterator.hasNext()) {
                iterator.next();
            }
        } finally {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.close();
            }
        }
    }

    @Override
    public void load(Object value) {
        restore((PictureFormat) value);
    }

    @Override
    public void render(StyleHost host, StylePair pair) {
        ObjectIterator<ContentMarker> iterator = effects.objectIterator();
        try {
            while (iterator.hasNext()) {
                ((BaseEffect) iterator.next()).bind(host, pair);
            }
        } finally {
            if (ObjectConverter.isIteratorOf(iterator, Callback.class)) {
                iterator.close();
            }
        }
    }

    @Override
    public boolean matches(SyncedValue value) {
        // Any SyncedValue that is not a RenderState throws ClassCastException here; copyState
        // below behaves the same way.
        return sameAs((RenderState) value);
    }

    @Override
    public void copyState(SyncedValue value) {
        copyFrom((RenderState) value);
    }
}
