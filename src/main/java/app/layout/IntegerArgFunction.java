/*
 * Single-argument evaluator that truncates its one child's double toward zero with an int cast and
 * merges that number with a list holding the original child. For example, 3.7 gives 3 and -2.9
 * gives -2, while values beyond the int range saturate at Integer.MAX_VALUE or MIN_VALUE.
 */
package app.layout;

import app.chart2.ByteUtil;

public final class IntegerArgFunction extends CompositeEvaluator {
    @Override
    public final AbstractValueNode combine(NodeList nodes) {
        AbstractValueNode abstractValuenode = nodes.get(0);

        int evalResult = (int) nodes.get(0).readDouble();
        NodeList compoundarg = new NodeList();
        ByteUtil.appendItem(compoundarg.items, abstractValuenode);
        return CurrencyNumber.merge(compoundarg, (double) evalResult, -1);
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
