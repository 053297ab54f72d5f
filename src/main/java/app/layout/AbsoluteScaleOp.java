package app.layout;

import app.chart2.ByteUtil;

/** ABS: the absolute value of its one argument. */
public final class AbsoluteScaleOp extends CompositeEvaluator {
    @Override
    public final AbstractValueNode combine(NodeList nodes) {
        AbstractValueNode first = nodes.get(0);
        double value = Math.abs(first.readDouble());
        NodeList resultArgs = new NodeList();
        ByteUtil.appendItem(resultArgs.items, first);
        return CurrencyNumber.merge(resultArgs, value, -1);
    }

    @Override
    public final boolean stopsOnError() {
        return false;
    }

    @Override
    public final int maxChildren() {
        return 1;
    }

    @Override
    public final int minChildren() {
        return 1;
    }
}
