package app.chart2;

import app.drawing3.Color2;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import app.media.chunks.ArrayHelper;

/**
 * Alpha inverse effect: inverts the alpha of every pixel and paints it with the host colour.
 */
public class ImageTransformEffect extends ImageEffect implements FormatMarker, StyleProvider3 {
    public ColorFormat3 host;

    public final UpdateTask listener = new UpdateTask() {
        @Override
        public void execute() {
            ImageTransformEffect.this.notifyChanged();
        }
    };

    public ImageTransformEffect(ParentProvider owner) {
        super(owner);
        this.host = new ColorFormat3(this);
        this.host.listeners.add(listener);
    }

    @Override
    public BaseEffect getStyle() {
        return new EncodedImageShape(this.host);
    }

    @Override
    public void setOwner(ParentProvider owner) {
        this.parent = owner;
        bumpVersion();
        this.host.setOwner(this);
        bumpVersion();
    }

    @Override
    public long getVersion() {
        // Unsigned sum of both versions, wrapping at 32 bits.
        return (this.version & 0xFFFFFFFFL) + (this.host.getVersion() & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    @Override
    public ImageEffect copy() {
        ImageTransformEffect copy = (ImageTransformEffect) cloneObject();
        // The copy gets its own colour, with no owner and no listener.
        copy.host = new ColorFormat3(null);
        copy.host.assignColor(this.host);
        return copy;
    }

    @Override
    public PixelImage transform(PixelImage image, StyleHost host, ColorValue2 style) {
        // Pixels are stored as BGRA: the colour goes to bytes 0 to 2 and the alpha byte is inverted.
        Color2 c = this.host.applyColorTransformAndGet(host, style).copy();
        for (int i = 0; i < image.pixels.length; i += 4) {
            image.pixels[i + 2] = c.getRed();
            image.pixels[i + 1] = c.getGreen();
            image.pixels[i] = c.getBlue();
            image.pixels[i + 3] = (byte) (255 - (image.pixels[i + 3] & 255));
        }
        return image;
    }

    @Override
    public boolean equals(Object obj) {
        ImageTransformEffect that = ObjectConverter.castOrNull(obj, ImageTransformEffect.class);
        if (that == null) {
            return false;
        }
        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }
        return ArrayHelper.equalsNullable(this.host, that.host);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
