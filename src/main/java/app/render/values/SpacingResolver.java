package app.render.values;

import java.math.BigInteger;

import o.d.a.d.a.a.b0;

/**
 * This is a {@link CellValueResolver} implementation that resolves a cell spacing.
 */
public class SpacingResolver extends CellValueResolver {

    public static final SpacingResolver INSTANCE = new SpacingResolver();

    @Override
    public Object resolveValue(b0 value) {
        Object result = null;

        final BigInteger spacing = value.e();
        if (spacing != null) { // twips
            // Integer division by 20 drops fractions: 1450 twips gives 72.0 and 19 gives 0.0.
            result = Float.valueOf(spacing.intValue() / 20);
        }
        return result;
    }

}
