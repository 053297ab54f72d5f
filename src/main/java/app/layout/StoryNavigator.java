package app.layout;

public class StoryNavigator extends Story
{
    /**
     * The column part nearest to node that carries the area of the given story type: with type 2
     * the next part along findNextBranch that has a leading area (extraStart), with type 3 the
     * previous part along findPrevBranch that has a trailing area (extraEnd), as findStoryNode
     * looks forward for a main story and back for an alternate one. Null when none is found.
     */
    public static LayoutNode9 findStory(LayoutNode9 node, int storyType)
    {
        if (storyType == 2)
        {
            for (LayoutNode9 current = node.findNextBranch(); current != null; current = current.findNextBranch())
            {
                if (current.extraStart != null)
                {
                    return current;
                }
            }
            return null;
        }
        if (storyType != 3)
        {
            throw new IllegalStateException("Unexpected story type.");
        }
        for (LayoutNode9 current = node.findPrevBranch(); current != null; current = current.findPrevBranch())
        {
            if (current.extraEnd != null)
            {
                return current;
            }
        }
        return null;
    }

    @Override
    public final void onAttach(LayoutNode5 ancestor) throws Exception
    {
        super.onAttach(ancestor);
        if (this.cachedSection != null)
        {
            this.cachedSection.applyStyle(null);
        }

        this.cachedSection = null;
    }

    @Override
    public final LayoutPart2 getFirst()
    {
        return this.firstNode.getFirst();
    }

    /** The paragraph tree's name for {@link #getFirst}. */
    public final LayoutPart2 firstItem()
    {
        return getFirst();
    }

    @Override
    public final LayoutPart2 getLast()
    {
        return this.lastNode.getLast();
    }

    public static Span resolveStyle(LayoutPart2 contentFilter)
    {
        contentFilter.hasContainer();
        contentFilter.getParent();
        StoryNavigator section = (StoryNavigator)contentFilter.getParent().getLayer();
        return section.getSection();
    }

    @Override
    public final LayoutPart createRenderer(LayoutPart2 template) throws Exception
    {
        int i = template.getTypeFlags();
        if (i != 8 && i != 32)
        {
            throw new IllegalStateException("Unexpected part type.");
        }

        template.getParentBlock();

        LayoutPart2 container = template.nextSibling;
        if (container != null)
        {
            return container.getParentBlock();
        }
        LayoutNode9 field = (LayoutNode9)getSection().findAncestorOfType(2);
        ShapeRun boundContainer = ((BaseTokenHandler)this.getParent()).createChild(field, true);
        LayoutNode5 hostNode = (LayoutNode5) boundContainer.parentRef;
        boundContainer.getParentBlock();

        return boundContainer;
    }
}
