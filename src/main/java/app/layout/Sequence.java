/*
 * Iterable over content nodes that also reports its first and last cell references, a border node,
 * and outline, locked and floating flags.
 */
package app.layout;

public interface Sequence extends Iterable<ContentNode2> {

    public CellReference getFirstBox();

    public CellReference getLastBox();

    public AbstractValueNode getBorder();

    public boolean hasOutline();

    public boolean isLocked();

    public boolean isFloating();

}
