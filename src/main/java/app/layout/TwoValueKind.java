package app.layout;

/**
    Geometry entry of kind 2.
*/
public final class TwoValueKind extends GeomEntry
{
    /**
        {@inheritDoc}
    */
    @Override
    public final int key()
    {
        // Fixed value that does not depend on any state of the entry.
        return 2;
    }
}
