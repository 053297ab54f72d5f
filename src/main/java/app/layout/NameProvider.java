/*
 * Reads three items from a field code by rendering indexes 1, 0 and 2 for the first, second and
 * third reads, with both flags false.
 */
package app.layout;

public final class NameProvider implements TextSource3
{
    @Override
    public String readFirst()
    {
        return owner.renderItem(1, false, false);
    }

    @Override
    public String readSecond()
    {
        return owner.renderItem(0, false, false);
    }

    @Override
    public String readThird()
    {
        return owner.renderItem(2, false, false);
    }

    public FieldCode owner;

    public NameProvider(FieldCode field)
    {
        owner = field;
    }
}
