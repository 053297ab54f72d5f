package app.layout;

import app.layout.common.ObjectList;

public final class FieldRegistry
{
    /**
     * Starts empty, so it is never null after construction.
     */
    public ObjectList<SourceHolder> entries = new ObjectList<>();
}
