/*
 * Recolours an image in place by converting each pixel to hue, saturation and lightness. Each hue
 * is pulled toward a target hue by the saturation percentage, and the pixel is converted back to
 * RGB. The effect can also produce an equivalent style object and a text description built from
 * its two values.
 */
package app.chart2;

import app.media.chunks.ArrayHelper;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class HueSaturationEffect2 extends ImageEffect implements StyleProvider3
{
    public float hue;
    public float saturation;

    // Pixels are stored as 4-byte B, G, R, A groups; each hue is moved toward the target hue by the saturation percentage.
    @Override
    public PixelImage transform(PixelImage image, StyleHost host, ColorValue2 fill)
    {
        // The saturation is a percentage, so 50 becomes 0.5 and moves each hue halfway to the
        // target.
        float sat = this.saturation / 100.0F;
        float acc = 0.0F;
        float s = 0.0F;
        float l = 0.0F;
    
        int p = 0;
        while (p < image.pixels.length)
        {
            // One-element arrays act as out-parameters for rgbToHsl. They are seeded with the
            // previous pixel's results.
            float[] hueOut = new float[] { acc };
            float[] satOut = new float[] { s };
            float[] lumOut = new float[] { l };
            // Red is read from p+2, green from p+1 and blue from p. The alpha byte at p+3 is never
            // changed.
            float tz = (image.pixels[p + 2] & 255) / 255.0F;
            float ty = (image.pixels[p + 1] & 255) / 255.0F;
            float tx = (image.pixels[p] & 255) / 255.0F;
            ColorFormat3.rgbToHsl(tz, ty, tx, hueOut, satOut, lumOut);
            float h = hueOut[0];
            s = satOut[0];
            l = lumOut[0];
            // Wraps the difference into -180..180 so the hue moves the short way around the
            // circle. For target 10 and hue 350, -340 becomes 20, and with sat 0.5 the new hue is
            // (10+350)%360 = 0.
            float tw = (this.hue - h) % 360.0F;
            if (tw < -180.0F)
            {
                tw += 360.0F;
            }
            else if (tw > 180.0F)
            {
                tw -= 360.0F;
            }
            acc = (tw * sat + h) % 360.0F;
            // Only the hue changes; the saturation and lightness just read are passed back
            // unchanged.
            ColorValue2 cf = ColorFormat3.fromRgb(acc, s, l);
            image.pixels[p + 2] = ObjectConverter.toByte(cf.red * 255.0F, 13);
            image.pixels[p + 1] = ObjectConverter.toByte(cf.green * 255.0F, 13);
            image.pixels[p] = ObjectConverter.toByte(cf.blue * 255.0F, 13);
            p += 4;
        }
    
        return image;
    }
    

    @Override
    public BaseEffect getStyle()
    {
        return new HueRotateFilter(this.hue, this.saturation);
    }


    public HueSaturationEffect2(float hue, float saturation, ParentProvider owner)
    {
        super(owner);
        this.hue = hue;
        this.saturation = saturation;
    }

    @Override
    public String describe(StyleHost host, ColorValue2 fill)
    {
        String parent = super.describe(host, fill);
        // Appends the hue and saturation in invariant float text to the parent's description,
        // separated by a space.
        return StringUtils.concatObjects(parent, ValueConverter.formatFloatInvariantText(this.hue), (char)32, ValueConverter.formatFloatInvariantText(this.saturation));
    }

    @Override
    public boolean equals(Object obj)
    {
        HueSaturationEffect2 other = ObjectConverter.castOrNull(obj, HueSaturationEffect2.class);
        if (other == null) return false;
        if (ValueConverter.referenceEquals(this, obj)) return true;
        // Two effects are equal when both hue and saturation compare equal through equalsFloat.
        if (ArrayHelper.equalsFloat(this.hue, other.hue) && ArrayHelper.equalsFloat(this.saturation, other.saturation)) return true;
        return false;
    }
    
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }


}
