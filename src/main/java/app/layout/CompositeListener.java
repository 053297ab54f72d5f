package app.layout;

import java.util.ArrayList;

/** Composite listener forwarding each notification to every listener in the list. */
public final class CompositeListener implements PairVisitor {
    public ArrayList<PairVisitor> listeners = new ArrayList<PairVisitor>();

    @Override
    public final void visit(ElementRange start, ElementRange end) throws Exception {
        // Listeners are called in list order. An exception from one stops the rest from being
        // notified.
        for (PairVisitor pv : listeners) {
            pv.visit(start, end);
        }
    }

    @Override
    public final void accept(Node2 node, Node2 prev) {
        // Same order as visit. Nothing here catches a runtime exception, so one thrown by a
        // listener also skips the later ones.
        for (PairVisitor pv : listeners) {
            pv.accept(node, prev);
        }
    }
}
