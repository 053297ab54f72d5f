/*
 * An IntSource whose readInt yields zero on every call.
 */
package app.layout;

public final class DefaultLevelProvider implements IntSource {

    @Override
    public final int readInt()
    {
        return 0;
    }
}
