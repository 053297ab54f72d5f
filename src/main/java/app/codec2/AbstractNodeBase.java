package app.codec2;

/**
 * All three interface methods return null here. Subclasses override the ones they need.
 */
public abstract class AbstractNodeBase<T> implements o.h.a.b, o.h.a.d_2
{
    @Override
    public o.h.a.e_2 n()
    {
        return null;
    }

    @Override
    public String p()
    {
        return null;
    }
    @Override
    public String v()
    {
        return null;
    }
}
