/*
 * Evaluates a sign function of exactly one child. combine takes Math.signum of the child's double
 * value, giving -1.0, 0.0 or 1.0, with NaN and signed zero kept. It merges that value with the
 * argument into a CurrencyNumber with the currency hidden. stopsOnError returns false.
 */
package app.layout;

import app.chart2.ByteUtil;

public final class SignFunction extends CompositeEvaluator {
    @Override
    public final int maxChildren() {
        return 1;
    }

    @Override
    public final int minChildren() {
        return 1;
    }

    @Override
    public final AbstractValueNode combine(NodeList args) {
        AbstractValueNode first = args.get(0);
        double signum = Math.signum(args.get(0).readDouble());
        NodeList resultArgs = new NodeList();
        ByteUtil.appendItem(resultArgs.items, first);
        CurrencyNumber result = CurrencyNumber.merge(resultArgs, signum, -1);
        result.currencyVisible = false;
        return result;
    }

    @Override
    public final boolean stopsOnError() {
        return false;
    }
}
