/*
 * A ChainedLookup over a DefaultProperties parent that adds nothing of its own.
 */
package app.layout;

public final class WrappedObject extends ChainedLookup
{
    public WrappedObject(DefaultProperties parent)
    {
        super(parent);
    }
}
