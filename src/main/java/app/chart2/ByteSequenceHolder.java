package app.chart2;

import app.text.Nullable2;

/**
 * A nullable byte a bullet format keeps beside its other values (the binary reader stores the
 * bullet colour flag of the style extension here), with the element that owns it so a change can
 * refresh that owner.
 */
public class ByteSequenceHolder
{
    public final Object owner;
    public Nullable2<Byte> bytes = new Nullable2<Byte>();

    public ByteSequenceHolder(Object owner)
    {
        this.owner = owner;
    }
}
