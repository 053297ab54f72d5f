/*
 * Path node base class whose subclasses carry out their rendering step in execute.
 */
package app.codec2;

public abstract class AbstractRenderOp extends PathNode {

    public abstract void execute();
}
