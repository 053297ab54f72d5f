package app.layout;

public final class AcceptAllFilter implements StyleFilter
{

    ///<summary>
    /// Gets a style filter that accepts all styles.
    ///</summary>
    public static StyleFilter ACCEPT_ALL = new AcceptAllFilter();

    /**
     * Every style matches, since the argument is never read.
     */
    @Override
    public final boolean matches(SizedElement style)
    {
        return true;
    }

}
