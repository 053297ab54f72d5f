/*
 * A PairConsumer whose accept ignores both nodes.
 */
package app.layout;

public final class NoOpPairListener implements PairConsumer {
    @Override
    public final void accept(final Node2 elementNode, final Node2 elementNode2) {
    }
}
