/*
 * Pairs the owning Document2 with a ReverseStack of ScopeTracker2 entries that starts empty.
 */
package app.layout;

import app.codec2.ReverseStack;

public final class ItemOwner
{
    public Document2 owner;
    public ReverseStack<ScopeTracker2> entries = new ReverseStack<>();

    public ItemOwner(Document2 owner)
    {
        this.owner = owner;
    }
}
