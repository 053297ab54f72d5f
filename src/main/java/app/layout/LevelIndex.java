package app.layout;

public final class LevelIndex
{
    public int value;

    /**
     * @param value The value; must not be less than -1.
     */
    public LevelIndex(final int value)
    {
        super();
        // -1 is the lowest accepted value; -2 and below throw.
        if (value < -1)
        {
            throw new IllegalArgumentException("Unexpected value.");
        }
        this.value = value;
    }
}
