/*
 * Reads the L7 value from run node properties and divides it by 20.
 */
package app.render.values;

import java.math.BigInteger;

import o.d.a.d.a.a.l1;

/**
 * This is a {@link RunValueResolver} implementation that resolves the indent.
 */
public class IndentResolver extends RunValueResolver {

    public static IndentResolver INSTANCE = new IndentResolver();

    @Override
    public Object resolveValue(l1 nodeProperties) {
        Object result = null;

        final BigInteger sz = nodeProperties.L7();
        if (sz != null) {
            // Integer division happens before boxing, so 250 gives 12.0 and 19 gives 0.0.
            result = Float.valueOf(sz.intValue() / 20);
        }
        return result;
    }

}
