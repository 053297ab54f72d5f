package app.layout;

/**
 * What an SdtCallback decides for a field that is about to get a layout node: status 0 hands frame
 * on to the next callback, 1 places the node and 2 leaves it detached. flags go to the node's
 * flagsB; bit 1 has the field's codes removed once it is updated.
 */
public final class RunNode {
    public static final RunNode EMPTY = new RunNode(null, 0, false, false);

    public FieldInstruction2 frame;
    public int status;
    public boolean locked;
    public int flags;

    public RunNode(FieldInstruction2 frame, int status, boolean locked, boolean removeField) {
        this.frame = frame;
        this.status = status;
        this.locked = locked;
        this.flags = removeField ? 1 : 0;
    }
}
