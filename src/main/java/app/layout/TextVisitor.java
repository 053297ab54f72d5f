package app.layout;

import java.util.ArrayDeque;

import app.codec2.AttributeValue;
import app.codec2.FormatChar;
import app.codec2.TextNode;

/**
 * Visits the characters of the text in a range, one visitChar call per character. It serves as
 * the merger of a walk over the range (ShapeRequest), which hands it each node together with its
 * copy trimmed to the range, so the character index counts from where the range starts in that
 * node. The code of a field nested in the range is counted in state.skipCount while it lasts.
 */
public abstract class TextVisitor implements ColumnMerger {
    /** What the visit is inside of while it runs. */
    public static final class State {
        /** Open field codes around the current node (a field start not yet followed by its separator or end). */
        public int skipCount;
    }

    public ElementRange range;
    public final State state = new State();
    /** Once set, no more characters are visited. */
    public boolean closed;
    /** One entry per open field: true while the visit is in its code, false once in its result. */
    private final ArrayDeque<Boolean> fields = new ArrayDeque<Boolean>();
    private AttributeValue status;

    public TextVisitor(ElementRange range) {
        this.range = range;
    }

    /**
     * Whether the characters of container are visited while root encloses it; asked for the node
     * itself and each of its ancestors.
     */
    public boolean shouldEnter(Node2 container, Node2 root) {
        return true;
    }

    /** Called for each character; index is its place in the part of the node within the range. */
    public AttributeValue visitChar(AttributeValue status, FormatChar element, int index) {
        return status;
    }

    @Override
    public Node2 merge(Node2 left, Node2 right, boolean skip, PairConsumer defaultAttrs) throws Exception {
        if (left == null || left.isComposite()) {
            return right;
        }
        switch (left.getNodeType()) {
            case 22:
                fields.push(Boolean.TRUE);
                state.skipCount++;
                break;
            case 23:
                if (!fields.isEmpty() && fields.peek()) {
                    fields.pop();
                    fields.push(Boolean.FALSE);
                    state.skipCount--;
                }
                break;
            case 24:
                if (!fields.isEmpty() && fields.pop()) {
                    state.skipCount--;
                }
                break;
            case 21:
                if (closed || !(right instanceof TextSpan2)) {
                    break;
                }
                boolean enter = true;
                for (Node2 root = left; root != null && enter; root = root.getParentNode()) {
                    enter = shouldEnter(left, root);
                }
                if (!enter) {
                    break;
                }
                String text = ((TextSpan2) right).text;
                for (int i = 0; text != null && i < text.length() && !closed; i++) {
                    status = visitChar(status, TextNode.of(text.charAt(i)), i);
                }
                break;
            default:
                break;
        }
        return right;
    }
}
