package app.layout;

/** Provider returning a fixed value node and no element range. */
public final class FixedValueProvider implements Provider2 {
    public AbstractValueNode context;

    public FixedValueProvider(AbstractValueNode context) {
        this.context = context;
    }

    @Override
    public final AbstractValueNode getDefinition() {
        return context;
    }

    /**
     * Always null, so callers must handle a missing element range for this provider.
     */
    @Override
    public final ElementRange getHandler() {
        return null;
    }
}
