/*
 * Collects deferred edits while a walk calls accept on each child and sibling pair, then applies
 * them all when visit is called. Only non-hidden nodes of type 22 are considered: level 83 nodes
 * queue their sibling for field-result rendering, and special-character levels map their sibling
 * to a replacement line whose linked spans are later inserted beside it. Both collections stay
 * null until the first edit of their kind, so visit does nothing when the walk found none.
 */
package app.layout;

import app.codec2.FieldOps2;
import app.chart2.ByteUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Records changes while nodes are visited and applies them all in visit(ElementRange, ElementRange), so the tree is not
 * modified during the walk.
 */
public final class ChangeTracker implements PairVisitor {

    public FieldInstruction2 context;

    public ExportListener listener;


    public ArrayList<Node2> collected;

    /**
     * Maps each target line to the line whose linked nodes are inserted into the target's parent.
     */
    public HashMap<TextLine, TextLine> replacements;

    public ChangeTracker(FieldInstruction2 context) {
        this.context = context;
        this.listener = null;
    }

    public ChangeTracker(FieldInstruction2 context, ExportListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void visit(ElementRange oldRoot, ElementRange newRoot) throws Exception {
        if (collected != null) {
            for (Node2 node : collected) {
                TextLine token = (TextLine) node;

                if (token.isOrphan()) {
                    continue;
                }

                // A line for which findMatchingEnd returns null produces no output.
                TextFormField field = token.findMatchingEnd();
                if (field != null) {
                    DocumentBuilder w = new DocumentBuilder(token.requireMainDocument());
                    w.moveTo(token);

                    TextLayoutUtil.renderText(null, w, field.getValueText());
                }
            }
        }

        if (replacements != null) {
            // HashMap iteration order is unspecified, so replacements are applied in no fixed
            // order.
            for (Map.Entry<TextLine, TextLine> change : replacements.entrySet()) {
                TextLine original = change.getKey();
                if (original.isOrphan()) {
                    continue;
                }

                TextLine replacement = change.getValue();
                replacement.requireMainDocument();
                original.requireMainDocument();

                final TextSpan2[] map = DocumentSupport.collectLinkedNodes(replacement, context);
                for (TextSpan2 span : map) {
                    // When set, the listener must be a TableOfContentsField.StyleHolder, or the
                    // cast below throws ClassCastException.
                    if (listener != null) {
                        ((TableOfContentsField.StyleHolder) listener).style.merge(span, span, false, null);
                    }

                    original.getParentNode().insertChild(span, original, false);
                }
            }
        }
    }

    @Override
    public final void accept(Node2 child, Node2 sibling) {
        if (child.getNodeType() != 22) {
            return;
        }

        TextLine token = (TextLine) child;
        if (token.isHidden()) {
            return;
        }

        switch (token.level) {
            case 83:
                // Collection is skipped entirely when the context's field type is 13.
                if (this.context.getFieldType() != 13) {
                    if (this.collected == null) {
                        this.collected = new ArrayList<Node2>();
                    }

                    ByteUtil.addItem(this.collected, sibling);
                }
                break;
            default:
                if (ListUtil.isSpecialCharCode(token.level)) {
                    TextLine target = (TextLine) sibling;
                    TextLine replacement;
                    if (this.replacements == null) {
                        this.replacements = new HashMap<TextLine, TextLine>();
                        replacement = null;
                    } else {
                        // If the token was itself recorded as a target earlier, its replacement is
                        // reused, so chains collapse: after A was mapped to B, a token A with
                        // sibling C maps C to B rather than to A.
                        replacement = FieldOps2.getOrNull(this.replacements, token);
                    }

                    if (replacement == null) {
                        replacement = token;
                    }

                    this.replacements.put(target, replacement);
                }
                break;
        }
    }

}
