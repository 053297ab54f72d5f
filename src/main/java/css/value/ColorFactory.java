package css.value;

import app.text.model.SizedElement;
import com.aspose.slides.exceptions.InvalidOperationException;

/**
 * A colour value (scale 25), kept as alpha, red, green and blue in one int.
 */
public class ColorFactory extends SizedElement {
    public final int argb;

    public ColorFactory(int argb) {
        super((short) 25);
        this.argb = argb;
    }

    public static ColorFactory rgb(int r, int g, int b) {
        return argb(255, r, g, b);
    }

    public static ColorFactory argb(int a, int r, int g, int b) {
        return new ColorFactory(((a & 0xff) << 24) | ((r & 0xff) << 16) | ((g & 0xff) << 8) | (b & 0xff));
    }

    /**
     * A colour has no single number.
     */
    @Override
    public float measure(short unit) {
        throw new InvalidOperationException("A colour has no numeric value.");
    }

    @Override
    public String label() {
        return describe();
    }

    @Override
    public String describe() {
        int a = (argb >>> 24) & 0xff, r = (argb >> 16) & 0xff, g = (argb >> 8) & 0xff, b = argb & 0xff;
        if (a == 255) {
            return "rgb(" + r + ", " + g + ", " + b + ")";
        }
        return "rgba(" + r + ", " + g + ", " + b + ", " + (a / 255f) + ")";
    }
}
