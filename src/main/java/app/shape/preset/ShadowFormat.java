/*
 * Builds itself as a copy of another instance, giving the copy its own ShapeState shadow, and both
 * copy() and get() return such copies.
 */
package app.shape.preset;

public final class ShadowFormat extends StringValue
{
    public ShadowFormat(ShadowFormat source)
    {
	super(source);
        ShapeState r = source.shadow;
        // A non-null shadow is wrapped in a new ShapeState, and a null one stays null.
        if (r != shadow)
        {
            if (r != null)
                shadow = new ShapeState(r);
            else
                shadow = null;
        }
    }

    public ShapeState shadow;

    @Override
    public OutlinedShape copy()
    {
    return new ShadowFormat(this);
    }

    @Override
  public Object get()
    {
    return new ShadowFormat(this);
    }
}
