/*
 * Tracks the current Span and a stack of enclosing EnclosingField spans, and classifies how the
 * current element relates to the innermost of them. While state is known, push updates the stack
 * incrementally from the getExtraSpacing values 1, 2 and 3 of EnclosingField spans. When state is
 * Integer.MIN_VALUE, push recomputes the kind from the stack, building the stack from the
 * element's ancestors if none exists yet. hasOpenAncestor walks the stack outward using the same
 * kinds.
 */
package app.layout;

import app.codec2.TextUtils2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Collections;

public final class ElementTracker2 {
    public Span currentNode;
    public ArrayList<Span> nodeStack;
    /**
     * Integer.MIN_VALUE means unknown and makes push recompute it. Otherwise it holds a
     * resolveKind result, or a 1 or 2 that push sets directly.
     */
    public int state;

    public ElementTracker2() {
        super();
        this.state = Integer.MIN_VALUE;
    }

    /**
     * Returns 0 when there is no enclosing field. It returns 2 when the field's head lies before
     * el, and 1 when the field has no head or its head is not before el.
     */
    public static int resolveKind(EnclosingField outer, Span el) {
        if (outer == null) {
            return 0;
        } else {
            EnclosingField head = outer.getHead();
            if (head == null) {
                return 1;
            } else {
                return FormulaLayout.isBefore(head, el) ? 2 : 1;
            }
        }
    }

    // Updates internal state based on passed in element.
    public final void push(Span el) {
        if (this.state != Integer.MIN_VALUE) {
            boolean oldIsTable = this.currentNode instanceof EnclosingField;
            boolean newIsTable = el instanceof EnclosingField;
            // A field left behind with extra spacing 2 is pushed onto the stack as a new open
            // enclosure.
            if (oldIsTable && this.currentNode.getExtraSpacing() == 2) {
                if (this.currentNode instanceof EnclosingField) {
                    this.currentNode.getExtraSpacing();
                }

                ByteUtil.appendItem(this.nodeStack,
                    this.currentNode);
            }

            // Extra spacing 3 pops the innermost field. State is reset unless el is linked to the
            // field just visited.
            if (newIsTable && el.getExtraSpacing() == 3) {
                this.nodeStack.size();
                this.nodeStack.remove(this.nodeStack.size() - 1);
                if (!oldIsTable || el.getLinkedSpan() != this.currentNode) {
                    this.state = Integer.MIN_VALUE;
                }
            } else if (newIsTable && el.getExtraSpacing() == 1) {
                this.state = 1;
            } else if (oldIsTable
                    && this.currentNode.getExtraSpacing() == 1) {
                this.state = 2;
            } else if (oldIsTable
                    && this.currentNode.getExtraSpacing() == 2) {
                this.state = 1;
            }
        }

        EnclosingField outer;
        if (this.state == Integer.MIN_VALUE) {
            // The stack is built only once, following findMatchingSpan outward from el. It is then
            // reversed, so the outermost field comes first and the innermost last.
            if (this.nodeStack == null) {
                this.nodeStack = new ArrayList();
                Span o = el;
                while (o != null) {
                    o = o.findMatchingSpan(true);
                    if (o != null) {
                        ByteUtil.appendItem(this.nodeStack, o);
                    }
                }

                Collections.reverse(this.nodeStack);
            }

            // The last entry is the innermost field. An empty stack gives null, and so kind 0.
            outer = this.nodeStack
                .size() <= 0
                        ? null
                        : (EnclosingField)Calculations
                            .getFromSizeOffset(this.nodeStack,
                                -1);
            this.state = resolveKind(outer, el);
        }

        this.currentNode = el;
    }

    /**
     * Walks the entries below idx from the innermost outward. An entry counts when its kind is 1
     * and simpleOnly is false, or when its kind is 2 and the field is simple or NameLookup2 gives
     * 0. After the first entry simpleOnly is cleared, and each field becomes the element tested
     * against the next one out.
     */
    public final boolean hasOpenAncestor(Span el, int idx, boolean simpleOnly) {
        if (idx != this.nodeStack.size()) {
            this.nodeStack.size();
        }

        for (int j = idx - 1; j >= 0; --j) {
            EnclosingField sq = (EnclosingField)this.nodeStack.get(j);
            int k = resolveKind(sq, el);
            boolean ok;
            if (k != 1) {
                ok = k == 2
                        && (sq.isSimple()
                                || NameLookup2.kindOf(sq
                                    .getKind()) == 0);
            } else {
                ok = !simpleOnly;
            }

            if (ok) {
                return true;
            }

            simpleOnly = false;
            el = sq;
        }

        return false;
    }

    /**
     * Checks the whole stack from the current node, with simpleOnly false.
     */
    public final boolean isInTable() {
        return this.hasOpenAncestor(this.currentNode, this
            .nodeStack.size(), false);
    }

}
