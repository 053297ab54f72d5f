package app.layout;

/**
 * Both the name and the formatted text put " ~ " before the owner's own text.
 */
public final class TildeOperator extends PropertyValue2
{
    public TildeOperator(AbstractTableFilter owner)
    {
        super(owner);
    }

    @Override
    public final String getName()
    {
        return " ~ " + owner.getDisplayName();
    }

    @Override
    public final String format(boolean plain)
    {
        return " ~ " + owner.toDisplayString(plain);
    }
}
