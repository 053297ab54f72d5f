package app.layout;

public final class RejectAllFilter implements StyleFilter
{

    ///<summary>
    /// Gets a style filter that accepts no style.
    ///</summary>
    public static StyleFilter REJECT_ALL = new RejectAllFilter();

    /**
     * No style matches, since the argument is never read.
     */
    @Override
    public final boolean matches(SizedElement style)
    {
        return false;
    }

}
