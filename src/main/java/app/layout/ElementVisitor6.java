/*
 * Matches triples of nodes while a tree is visited: accepted ContentNode and TextLine elements are
 * pushed on a stack, and each accepted ReversedSymbol pops back an optional type-23 node and a
 * type-22 tag to pair with it. A triple that passes the checks becomes the current match, the
 * subclass's onMatch runs, and the match is cleared again, so match state holds only inside
 * onMatch. getMatcher builds the field for the current match lazily from tag, after node and
 * query. Cell start and end swap the stack and match state out and back in, and a walk runs either
 * over a whole node or, through MatchWalker, over an element range.
 */
package app.layout;

import app.codec2.ChartXmlWriter;
import app.codec2.ReverseStack;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class ElementVisitor6 extends Visitor {
    /**
     * Tag levels that may match; not consulted when matchAll is set.
     */
    public int[] indices;
    public boolean matchAll;
    public ReverseStack<Node2> savedStack;
    public TextLine savedTag;
    public ContentNode savedAfter;
    public ReversedSymbol savedQuery;
    public FieldInstruction2 savedMatcher;
    public ReverseStack<Node2> stack;
    public TextLine matchedTag;
    public ContentNode matchedAfter;
    public ReversedSymbol matchedQuery;
    public FieldInstruction2 matchedMatcher;

    public ElementVisitor6(int[] typeCodes) {
        this.stack = new ReverseStack<>();
        this.savedStack = new ReverseStack<>();
        this.indices = typeCodes;
        // A null or empty list lets every tag level match.
        this.matchAll = typeCodes == null || typeCodes.length == 0;
    }


    /**
     * Runs an ArrayListAccumulator over the node and returns the items it gathered;
     * includeChildren and types are passed straight to it.
     */
    public static ArrayList<FieldInstruction2> collectMatches(Node2 node, boolean includeChildren, int... types) {
        ArrayListAccumulator visitor = new ArrayListAccumulator(includeChildren, types);
        visitor.visit(node);
        return visitor.items;
    }

    /**
     * Pops the top only when it is non-null and of the given type; otherwise the stack is left as
     * it is and null is returned.
     */
    public final Node2 popIfType(int nodeType) {
        if (this.stack.size() > 0) {
            Node2 node = this.stack.peek();
            if (node != null && node.getNodeType() == nodeType) {
                return this.stack.pop();
            }
        }
        return null;
    }


    /**
     * Hands the range to a MatchWalker, which feeds its nodes back to this visitor.
     */
    public final void walk(ElementRange range) throws Exception {
        MatchWalker walker = new MatchWalker(range, this);
        walker.walk();
    }

    /**
     * Wraps any checked exception from accept in a RuntimeException, so callers need not declare
     * it.
     */
    public final void visit(Node2 node) {
        try {
            node.accept(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int visit(ContentNode element) throws Exception {
        // Only elements the visitor accepts are pushed, to be paired later by visitReversedSymbol.
        if (element.acceptVisitor(this)) {
            this.stack.push(element);
        }
        return 0;
    }

    @Override
    public int visitTextLine(TextLine element) throws Exception {
        if (element.acceptVisitor(this)) {
            this.stack.push(element);
        }
        return 0;
    }

    @Override
    public int visitCellEnd(AlignedCell annot) {
        this.matchedTag = this.savedTag;
        this.matchedAfter = this.savedAfter;
        this.matchedQuery = this.savedQuery;
        this.matchedMatcher = this.savedMatcher;
        // Whatever was pushed inside the cell is dropped together with the stack it replaces.
        this.stack = this.savedStack;
        return 0;
    }

    /**
     * Stashes the current match state and starts an empty stack; visitCellEnd brings it back.
     * There is only one saved slot, so a nested save overwrites the outer one.
     */
    @Override
    public int visitCellStart(AlignedCell annot) {
        this.savedTag = this.matchedTag;
        this.savedAfter = this.matchedAfter;
        this.savedQuery = this.matchedQuery;
        this.savedMatcher = this.matchedMatcher;
        this.savedStack = this.stack;
        this.matchedTag = null;
        this.matchedAfter = null;
        this.matchedQuery = null;
        this.matchedMatcher = null;
        this.stack = new ReverseStack<>();
        return 0;
    }

    public final FieldInstruction2 getMatcher() {
        // Built once per match and cached; visitReversedSymbol clears the cache after onMatch so
        // the next match builds its own.
        if (this.matchedMatcher == null) {
            this.matchedMatcher = FieldFactory.create(this.matchedTag, this.matchedAfter, this.matchedQuery);
        }
        return this.matchedMatcher;
    }

    /** The field of the current match, as getMatcher gives it. */
    public final FieldInstruction2 currentNode() {
        return getMatcher();
    }

    public final FieldInstruction2 currentField() {
        return getMatcher();
    }

    /** Visits the whole node (a document), matching the fields in it. */
    public final void traverse(Node2 node) {
        visit(node);
    }

    /**
     * True while any pushed element is still on the stack unpaired.
     */
    public final boolean hasPending() {
        return this.stack.size() > 0;
    }

    /** Whether the current match lies inside another field: an outer start is still open. */
    public final boolean isComplete() {
        return hasPending();
    }

    /** The field of the current match, as a list. */
    public final ArrayList<FieldInstruction2> collectValues() {
        ArrayList<FieldInstruction2> values = new ArrayList<>();
        values.add(getMatcher());
        return values;
    }

    /**
     * Visits the nodes in list order, each through visit, so exceptions come out unchecked.
     */
    public final void visitAll(ArrayList<Node2> nodes) {
        Iterator<Node2> it = nodes.iterator();
        while (it.hasNext()) {
            visit(it.next());
        }
    }

    /**
     * Walks an element range and passes the node under the walker to the owning visitor on leave
     * and on other events.
     */
    public static final class MatchWalker extends ElementWalker {
        public ElementVisitor6 owner;

        public MatchWalker(ElementRange range, ElementVisitor6 owner) {
            super(range);
            this.owner = owner;
        }

        @Override
        public final void onLeave() {
            this.owner.visit(getNode());
        }

        @Override
        public final void onOther() {
            this.owner.visit(getNode());
        }
    }

    @Override
    public int visitReversedSymbol(ReversedSymbol query) throws Exception {
        if (query.acceptVisitor(this)) {
            // The after node is optional: a skipped one is treated as absent.
            ContentNode after = (ContentNode) popIfType(23);
            if (after != null && after.isSkipped()) {
                after = null;
            }
            // Without a tag the query yields no match; the after node popped above is not pushed
            // back.
            TextLine tag = (TextLine) popIfType(22);
            if (tag == null) {
                return 0;
            }
            // Tag and query must not be skipped and must share the same type-0 ancestor, an after
            // node, if present, must share the tag's, and the tag's level must be in indices
            // unless matchAll is set.
            boolean matches = (tag.isSkipped() ^ true) && (query.isSkipped() ^ true) && tag.findAncestorOfType(0) == query.findAncestorOfType(0) && ((after == null || tag.findAncestorOfType(0) == after.findAncestorOfType(0)) && (this.matchAll || ChartXmlWriter.indexOfValue(this.indices, tag.level, 0, this.indices.length) != -1));
            if (!matches) {
                return 0;
            }
            // Match state is set only for the length of onMatch and cleared right after, the
            // cached matcher included.
            this.matchedTag = tag;
            this.matchedAfter = after;
            this.matchedQuery = query;
            onMatch();
            this.matchedTag = null;
            this.matchedAfter = null;
            this.matchedQuery = null;
            this.matchedMatcher = null;
        }
        return 0;
    }

    /**
     * Called once for each tag, after node and query triple that passes the checks, with the match
     * state set.
     */
    public abstract void onMatch() throws Exception;
}
