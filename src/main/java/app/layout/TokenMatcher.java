/*
 * A token of type 7 that matches only at the end of the text and decides, for each other token
 * type, how that token interacts with surrounding blocks. canContain changes visibility flags on
 * nearby nodes as a side effect. It returns true only in two cases: a type-7 token whose body text
 * is appended to a trailing PreservedTextNode, and a type-12 token whose last flagged run has
 * neither a visible type-12 parent nor a type-15/16 parent with a nodeIndex other than 3.
 */
package app.layout;

import app.chart2.ByteUtil;

public final class TokenMatcher extends TextToken3
{
    @Override
    public final boolean isSpaceChar(char c)
    {
        return false;
    }

    @Override
    public final byte getType()
    {
        return 7;
    }

    @Override
    public final boolean matchesAt(String text, int pos)
    {
        // True only when pos equals the text length, for example pos 5 in a five-character string.
        return (pos == text.length());
    }

    @Override
    public final boolean canContain(TextToken3 other)
    {
        // Three token types get special handling; every other type inverts visibility and filters
        // the last unflagged block.
        switch (other.getType())
        {
            case 7:

                CompositeNode2 block = firstWithFlag(false);
                if (block != null)
                {
                    TextToken3 lastChild = null;
                    if (block.children.size() > 0)
                    {
                        lastChild = block.children.get(block.children.size() - 1);
                    }

                    // If the block's last child keeps preserved text, the other token's body text
                    // is added to its lines instead of becoming a separate node.
                    PreservedTextNode preserved = (PreservedTextNode)((lastChild instanceof PreservedTextNode) ? lastChild : null);
                    if (preserved != null)
                    {
                        ByteUtil.addItem(preserved.lines, other.bodyText);
                        showAll();
                        return true;
                    }
                    // Otherwise the last type-8 child, if any, is hidden, visibility is inverted,
                    // and the token is refused.
                    TokenHandler handler = (TokenHandler)block.findLastByType((byte)8);
                    if (handler != null)
                    {
                        handler.visible = false;
                    }
                    invertVisibility();
                }
                return false;

            case 11:

                if (this.parent.getType() == 8)
                {
                    TokenHandler handler = (TokenHandler)this.parent;
                    boolean resetIndex = true;
                    // other.nodeIndex is reset to 0 only when the handler lacks either a next
                    // special token or a flagged child, and in addition no type-15/16 token
                    // follows or the one found has nodeIndex 3.
                    if (!handler.hasNextSpecial() || handler.firstWithFlag(true) == null)
                    {
                        TextToken3 next = handler.findNextOfType((byte)15, (byte)16);
                        if (next != null && next.nodeIndex != 3)
                        {
                            resetIndex = false;
                        }
                    }
                    else
                    {
                        resetIndex = false;
                    }
                    if (resetIndex)
                    {
                        other.nodeIndex = 0;
                    }
                }
                return false;

            case 12:

                CompositeNode2 run = lastWithFlag(true);
                if (run != null)
                {
                    run.visible = false;
                    TextToken3 parentToken = run.parent;
                    if (parentToken.getType() == 12 && parentToken.visible)
                    {
                        TextToken3 child;
                        // Each type-0 child the search returns is hidden, and the search repeats
                        // until it returns null.
                        for (child = run.findLastByType((byte)0);
                                child != null; child = run.findLastByType((byte)0))
                        {
                            child.visible = false;
                        }

                        return false;
                    }
                    if (parentToken.getType() == 15 || parentToken.getType() == 16)
                    {
                        if (parentToken.nodeIndex != 3)
                        {
                            TextToken3 child;
                            for (child = run.findLastByType((byte)0);
                                    child != null; child = run.findLastByType((byte)0))
                            {
                                child.visible = false;
                            }

                            return false;
                        }
                    }
                    return true;
                }
                // With no flagged run, everything is shown and the token is refused.
                showAll();
                return false;
        }

        invertVisibility();
        CompositeNode2 block = lastWithFlag(false);
        if (block != null)
        {
            // The type-8 filter is applied only when an unflagged block exists.
            block.filterByPattern((byte)8);
        }

        return false;
    }
}
