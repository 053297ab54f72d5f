package app.layout;

/**
 * Math function element (RTF \mfunc, OMML func), identified only by its kind code 8.
 */
public final class ShapeKindEight extends DefaultProperties3
{
    @Override
    public final int getKind()
    {
        return 8;
    }
}
