/*
 * Holds a viewBox as minimum x, minimum y, width and height, parsed from space- or comma-separated
 * numbers, converted to a pixel rectangle through a LengthResolver and printed back
 * space-separated.
 */
package f.g.b.yf0.svgtypes;

import app.wmf.math.ValueConverter;
import app.drawing3.RectangleF;
import app.svg.geom.LengthResolver;
import app.office.util.CodecUtils;
import app.text.StringUtils;

public class ViewBox {
    public float minX;
    public float width;
    public float height;
    public float minY;

    public static ViewBox parse(String viewBoxText) {
        // Null, empty or fewer than four pieces give null rather than a ViewBox, so callers must
        // check.
        if (StringUtils.isNullOrEmpty(viewBoxText)) {
            return null;
        }
        String[] numbers = StringUtils.splitByStrings(viewBoxText, new String[]{" ", ","}, 1);
        if (numbers.length < 4) {
            return null;
        }
        ViewBox result = new ViewBox();
        try {
            // Only the first four pieces are read, each with 0 passed as the default to
            // parseFloatOrDefault; extra pieces are ignored.
            result.minX = CodecUtils.parseFloatOrDefault(numbers[0], 0.0f);
            result.minY = CodecUtils.parseFloatOrDefault(numbers[1], 0.0f);
            result.width = CodecUtils.parseFloatOrDefault(numbers[2], 0.0f);
            result.height = CodecUtils.parseFloatOrDefault(numbers[3], 0.0f);
        } catch (RuntimeException runtimeException) {
        }
        return result;
    }

    public final RectangleF toRect(LengthResolver resolver) {
        // All four values go through toPixels separately, width and height included.
        return new RectangleF(resolver.toPixels(minX), resolver.toPixels(minY), resolver.toPixels(width), resolver.toPixels(height));
    }

    @Override
    public String toString() {
        return StringUtils.format("{0} {1} {2} {3}", ValueConverter.formatFloat(minX), ValueConverter.formatFloat(minY), ValueConverter.formatFloat(width), ValueConverter.formatFloat(height));
    }

    public ViewBox() {
    }

    public ViewBox(float minX, float minY, float width, float height) {
        this.minX = minX;
        this.minY = minY;
        this.width = width;
        this.height = height;
    }
}
