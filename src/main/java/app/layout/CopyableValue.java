/*
 * Holds a settings node and implements Copyable3 as a value that is never null, whose copy is a
 * field-by-field clone given its own cloned settings node.
 */
package app.layout;

public final class CopyableValue implements Copyable3, Cloneable
{
    // region Properties

    @Override
    public final boolean isNull()
    {
        return false;
    }

    // endregion

    // region Fields

    public ParentNode settings;

    // endregion

    // region Methods

    @Override
    public final Copyable3 copy()
    {
        Object copy;
        try
            { copy = clone(); }
        catch (CloneNotSupportedException exp)
            { throw new IllegalStateException(exp); }

        final CopyableValue result = (CopyableValue)copy;
        // clone() alone would leave both objects sharing one settings node; cloneNode(true) gives
        // the copy its own, and a null settings stays null.
        result.settings = settings != null ? (ParentNode)settings.cloneNode(true) : null;
        return result;
    }

    // endregion
}
