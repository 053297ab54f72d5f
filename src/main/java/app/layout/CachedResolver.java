/*
 * Base class for resolvers that find a Paragraph related to a start marker, with an optional cache
 * kept per marker. resolveCached walks sibling blocks from a root block and stops on a cache hit
 * or on the first related node. Subclasses decide through shouldCache whether a result is
 * remembered and through resolve how a paragraph node becomes the answer. When the block walk
 * finds nothing, the search falls back to resolveChain, which walks nodes from an ancestor of the
 * marker. beforeStep and afterStep are hooks called at those two stages.
 */
package app.layout;

import app.codec2.FieldOps2;

public abstract class CachedResolver
{
    public void beforeStep() { }
    public void afterStep() { }

    public abstract boolean isResolved();
    public abstract Paragraph resolve(Paragraph paragraph) throws Exception;

    public boolean shouldCache(Paragraph paragraph) { return false; }

    public final Paragraph resolveCached(FieldInstruction2 instruction) throws Exception
    {
        ExpressionEvaluator evaluator = instruction.getTreeRoot().source;
        TextLine marker = instruction.state.startNode;
        ShapeMatcherBase matcher = (ShapeMatcherBase) evaluator;
        EnclosingField tree = matcher.createMatcher(marker);

        Paragraph found = null;
        if(tree != null)
        {
            StyleRegistry registry = matcher.context.pageState;
            // The cache sits in the page-state registry, keyed by the marker. Each marker gets one
            // PaintPair that holds the root block of the search and the paragraph found from it.
            PaintPair pair = FieldOps2.find(registry.styles, marker);
            if(pair == null)
                registry.styles.put(marker, pair = new PaintPair());

            BlockBox root = tree.getOwnerBlock();
            if(root == null)
                root = matcher.getRoot();

            BlockBox cur = root;
            while(true)
            {
                // Reaching the block recorded for this marker counts as a hit, and its stored
                // paragraph is resolved without walking further.
                if(cur == pair.paint) // cache hit
                {
                    // shouldCache(null) lets a subclass re-record the current root on a hit.
                    if(shouldCache(null))
                        pair.paint = root;

                    found = resolveNode(pair.style);
                    break;
                }

                Object val = ShapeMatcherBase.findRelatedNode(cur, cur, this);
                // noMatch is a sentinel distinct from null, and both mean the walk continues to
                // the next sibling.
                if(val != null && val != ShapeMatcherBase.noMatch)
                {
                    found = (Paragraph) val; // cache miss
                    if(shouldCache(found))
                    {
                        pair.paint = root;
                        pair.style = found;
                    }

                    break;
                }

                beforeStep();
                // The walk follows nextSibling without a null check, so it relies on reaching
                // either the cached block or a match.
                cur = (BlockBox) cur.nextSibling;
            }
        }

        if(found == null)
        {
            afterStep();
            // Fallback search: it scans from the marker's ancestor found by findAncestor(2),
            // checking the start position first and then moving backward.
            found = resolveChain(marker.findAncestor(2), true, true);
        }

        return found;
    }

    public final Paragraph resolveChain(Node2 node, boolean reverse, boolean first) throws Exception
    {
        NodeCursor2 cursor;
        // When first is set, the starting node is checked before any move, and the cursor is
        // placed accordingly. reverse=true with first=true starts at the start; reverse=true with
        // first=false starts at the end.
        if(reverse ^ first)
            cursor = NodeCursor2.createAtEnd(node);
        else
            cursor = NodeCursor2.createAtStart(node);

        while(first || cursor.moveTo(null, reverse, true, true, false, true))
        {
            first = false;
            Paragraph paragraph = resolveNode(cursor.node);
            if(paragraph != null)
                return paragraph;
        }

        return null;
    }

    public final Paragraph resolveNode(Node2 node) throws Exception
    {
        // Only nodes reporting type 8 are cast to Paragraph and handed to resolve; null or any
        // other node type gives null.
        if(node != null && node.getNodeType() == 8)
            return resolve((Paragraph) node);

        return null;
    }


}
