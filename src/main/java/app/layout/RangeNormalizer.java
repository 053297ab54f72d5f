package app.layout;

import app.codec2.Collection2;
import app.codec2.IdentitySet;

/** Copies the content between the ends of a range */
public final class RangeNormalizer
{
    public ElementRange result;

    public RangeNormalizer(FieldInstruction2 elements)
    {
        // A bounded range produces EMPTY and no copy is made.
        ElementRange range = elements.getRange(1);
        if(range.isBounded())
        {
            this.result = ElementRange.EMPTY;
            return;
        }

        ElementNode rangeStart = range.start.node;
        ElementNode rangeEnd = range.end.node;

        ReplacementTracker rootReplacements = new ReplacementTracker(rangeStart, rangeEnd);

        ElementNode root;

        // The copy is rooted at the closest common ancestor of both ends, or at the node itself
        // when both ends are the same node.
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
            root = ElementNode.findCommonAncestor(
                ElementNode.buildAncestorStack(rangeStart), 
                ElementNode.buildAncestorStack(rangeEnd));
        }

        IdentitySet<ElementNode> startRoot = new IdentitySet<>();
        // Holds the start node and its ancestors up to and including root. The walk stops at root,
        // so nodes above it are never in the set.
        for(ElementNode p = rangeStart; p != null; p = p.getParentNode())
        {
            startRoot.add(p);
            if(p == root)
            {
                break;
            }
        }

        IdentitySet<ElementNode> endRoot = new IdentitySet<>();
        for(ElementNode p = rangeEnd; p != null; p = p.getParentNode())
        {
            endRoot.add(p);
            if(p == root)
            {
                break;
            }
        }

        // The tracker records the copies of the start and end nodes. These become the ends of the
        // result range.
        cloneWithReplacements(root, startRoot, endRoot, rootReplacements);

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
    public static ElementNode cloneWithReplacements(ElementNode p1, Collection2<ElementNode> startRoot, Collection2<ElementNode> endRoot, PairConsumer replacements)
    {
        ElementNode output = p1.cloneNode(false, replacements);

        if (p1.isComposite())
        {
            ParentNode outputContainer = (ParentNode)output;
            ParentNode container = (ParentNode)p1;

            // A null startRoot means copying starts with the first child.
            boolean isBeforeCurrent = startRoot == null;
            ElementNode child = container.firstChild;

            while (child != null)
            {
                if(isBeforeCurrent)
                {
                    // Children after the start chain and before the end chain are deep-copied
                    // whole.
                    if(endRoot == null || !endRoot.contains(child))
                    {
                        outputContainer.appendChildUnchecked(child.copyNode(true));
                    }
                    else
                    {
                        // The child on the end chain is copied only partly, and nothing after it
                        // is taken.
                        outputContainer.appendChildUnchecked(cloneWithReplacements(child, null, endRoot, replacements));
                        break;
                    }
                }
                else if(startRoot.contains(child))
                {
                    // The child on the start chain is copied from its start point onward. endRoot
                    // is null in this call, so all its remaining content is included.
                    outputContainer.appendChildUnchecked(cloneWithReplacements(child, startRoot, null, replacements));
                    isBeforeCurrent = true;
                }

                child = child.previousSibling;
            }
        }

        return output;
    }

    /** Saves start/end nodes */
    public static final class ReplacementTracker implements PairConsumer
    {
        public ElementNode firstReplacement;
        public ElementNode secondReplacement;

        public ElementNode firstOriginal;
        public ElementNode secondOriginal;

        public ReplacementTracker(ElementNode rangeStart, ElementNode rangeEnd)
        {
            this.firstOriginal = rangeStart;
            this.secondOriginal = rangeEnd;
        }

        @Override
        public final void accept(ElementNode p1, ElementNode p2)
        {
            // The two checks are independent. When start and end are the same node, both
            // replacements receive the same copy.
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
