/*
 * Shared singleton value node whose isBlockLike always returns 9.
 */
package app.layout;

public final class DefaultMarker2 extends AbstractValueNode
{
    public static DefaultMarker2 instance = new DefaultMarker2();

    @Override
    public final int isBlockLike()
    {
        return 9;
    }
}
