package app.layout;

/** NOT: the logical negation of its one argument. */
public final class ConditionalFunction extends CompositeEvaluator {
    @Override
    public final AbstractValueNode combine(NodeList args) {
        return new BooleanValue(!args.get(0).readBoolean());
    }

    @Override
    public final boolean stopsOnError() {
        return false;
    }

    @Override
    public final int maxChildren() {
        return 1;
    }

    @Override
    public final int minChildren() {
        return 1;
    }
}
