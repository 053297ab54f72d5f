package app.render.values;

import java.math.BigInteger;

import o.d.a.d.a.a.b0;

/**
 * This is a {@link CellValueResolver} implementation that resolves a cell height.
 */
public class HeightResolver extends CellValueResolver {

    public static final HeightResolver INSTANCE = new HeightResolver();

    @Override
    public Object resolveValue(b0 value) {
        Object result = null;

        final BigInteger height = value.b();
        if (height != null) { // twips
            // Integer division by 20 drops fractions: 1450 twips gives 72.0 and 19 gives 0.0.
            result = Float.valueOf(height.intValue() / 20);
        }
        return result;
    }

}
