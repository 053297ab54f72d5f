package font.opentype.layout;

public class ObjectFactory
{
    public final FontPlaceholder create()
    {
        if (Type1Context.instance.charStringData == null)
        {
            throw new NullPointerException();
        }

        return new FontPlaceholder();
    }
}
