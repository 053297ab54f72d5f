/*
 * Abstract base for nodes identified by an integer index set on construction.
 */
package app.layout;

public abstract class RtfNode
{
    public int index;
    
    public RtfNode(final int index) {
        super();
        this.index = index;
    }
}
