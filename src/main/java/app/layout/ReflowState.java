package app.layout;

/**
 * The layout's reflow-state stack, packed into one int by LayoutNode5.pushReflowState and
 * popReflowState.
 */
public final class ReflowState {
    public IntHolder2 stack = new IntHolder2();
}
