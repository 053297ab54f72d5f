/*
 * A value node whose isBlockLike always returns 0, shared through one static instance.
 */
package app.layout;

public final class ZeroResult extends AbstractValueNode
{
    public static ZeroResult instance;
    
    @Override
    public final int isBlockLike() {
        return 0;
    }
    
    static {
        ZeroResult.instance = new ZeroResult();
    }
}
