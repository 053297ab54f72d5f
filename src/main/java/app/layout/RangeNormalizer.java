/*
 * Builds a detached copy of the nodes between a range's start and end. The constructor finds the
 * nearest common ancestor and marks the ancestor chains of both ends up to it.
 * cloneWithReplacements then copies that ancestor, keeping only the children from the start branch
 * through the end branch. ReplacementTracker notes which clones stand for the start and end nodes,
 * and those clones form result.
 */
package app.layout;

import app.codec2.IdentitySet;

/** Copies the content between the ends of a range */
public final class RangeNormalizer
{
    public ElementRange result;

    public RangeNormalizer(FieldInstruction2 elements)
    {
        // Uses the range numbered 1 of the field instruction.
        this(elements.getRange(1));
    }

    public RangeNormalizer(ElementRange range)
    {
        // A bounded range yields ElementRange.EMPTY, and nothing is cloned.
        if(range.isBounded())
        {
            this.result = ElementRange.EMPTY;
            return;
        }

        Node2 rangeStart = range.start.node;
        Node2 rangeEnd = range.end.node;

        ReplacementTracker rootReplacements = new ReplacementTracker(rangeStart, rangeEnd);

        Node2 root;

        if(rangeStart == rangeEnd)
        {
            root = rangeStart;
        }
        else if(rangeStart == null || rangeEnd == null)
        {
            root = null;
        }
        else
        {
            root = Node2.findCommonAncestor(
                Node2.buildAncestorStack(rangeStart), 
                Node2.buildAncestorStack(rangeEnd));
        }

        // Each chain holds an end node and its ancestors up to and including root; with a null
        // root the chain runs to the top of the tree.
        IdentitySet<Node2> startRoot = new IdentitySet<>();
        for(Node2 p = rangeStart; p != null; p = p.getParentNode())
        {
            startRoot.add(p);
            if(p == root)
            {
                break;
            }
        }

        IdentitySet<Node2> endRoot = new IdentitySet<>();
        for(Node2 p = rangeEnd; p != null; p = p.getParentNode())
        {
            endRoot.add(p);
            if(p == root)
            {
                break;
            }
        }

        cloneWithReplacements(root, startRoot, endRoot, rootReplacements);

        // The result spans the clones recorded by the tracker. An end that was never passed to
        // accept leaves its replacement null.
        this.result = new ElementRange(
            rootReplacements.firstReplacement, 
            false, 
            rootReplacements.secondReplacement,
            false);
    }

    /**
     * Clones the source node.
     * 
     * @param p1 The root of the node to extract  
     * @param startRoot Root of the start child, or null to include everything
     * @param endRoot Root of the end child, or null to include the remaining content
     * @param replacements Stores the replaced first and last node 
     */
    public static Node2 cloneWithReplacements(Node2 p1, java.util.Set<Node2> startRoot, java.util.Set<Node2> endRoot, PairConsumer replacements)
    {
        // The node itself is cloned shallow with the tracker, which is how the start and end
        // clones get recorded.
        Node2 output = p1.cloneNode(false, replacements);

        if (p1.isComposite())
        {
            ParentNode outputContainer = (ParentNode)output;
            ParentNode container = (ParentNode)p1;

            // Without startRoot, copying begins at the first child. Otherwise children are skipped
            // until the one on the start chain.
            boolean isBeforeCurrent = startRoot == null;
            Node2 child = container.firstChild;

            while (child != null)
            {
                if(isBeforeCurrent)
                {
                    if(endRoot == null || !endRoot.contains(child))
                    {
                        // Children lying wholly inside the range are deep copied with copyNode,
                        // which is not given the tracker.
                        outputContainer.appendChildUnchecked(child.copyNode(true));
                    }
                    else
                    {
                        // The child on the end chain is cloned only up to the end node, and no
                        // later sibling is copied.
                        outputContainer.appendChildUnchecked(cloneWithReplacements(child, null, endRoot, replacements));
                        break;
                    }
                }
                else if(startRoot.contains(child))
                {
                    // The child on the start chain is cloned from the start node onward, and the
                    // siblings after it are then copied up to the end chain.
                    outputContainer.appendChildUnchecked(cloneWithReplacements(child, startRoot, null, replacements));
                    isBeforeCurrent = true;
                }

                child = child.nextSibling;
            }
        }

        return output;
    }

    /** Saves start/end nodes */
    public static final class ReplacementTracker implements PairConsumer
    {
        public Node2 firstReplacement;
        public Node2 secondReplacement;

        public Node2 firstOriginal;
        public Node2 secondOriginal;

        public ReplacementTracker(Node2 rangeStart, Node2 rangeEnd)
        {
            this.firstOriginal = rangeStart;
            this.secondOriginal = rangeEnd;
        }

        @Override
        public final void accept(Node2 p1, Node2 p2)
        {
            // Both checks run, so when start and end are the same node one clone fills both
            // replacements.
            if(p1 == firstOriginal)
            {
                firstReplacement = p2;
            }

            if(p1 == secondOriginal)
            {
                secondReplacement = p2;
            }
        }
    }
}
