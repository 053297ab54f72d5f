package app.render.values;

import java.math.BigInteger;

import o.d.a.d.a.a.b0;

/**
 * This is a {@link CellValueResolver} implementation that resolves a cell width.
 */
public class WidthResolver extends CellValueResolver {

    public static final WidthResolver INSTANCE = new WidthResolver();

    @Override
    public Object resolveValue(b0 value) {
        Object result = null;

        final BigInteger bs = value.V4();
        if (bs != null) { // twips
            // Integer division by 20 drops fractions: 1450 twips gives 72.0 and 19 gives 0.0.
            result = Float.valueOf(bs.intValue() / 20);
        }
        return result;
    }

}
