package app.codec2;

public final class SequenceWrapper2 extends Asn1Object2
{
    public boolean hasMultiple()
    {
        return sequence.size() > 1;
    }  
    public Item first()
    {
        // Returns null for an empty sequence rather than throwing.
        return sequence.size() == 0 ? null : Item.of(sequence.get(0));
    }  
    public final Asn1Object toPrimitive()
    {
        // Hands back the held vector itself, so changes to it show here too.
        return this.sequence;
    }
    public Item[] toArray()
    {
        int length = sequence.size();
        Item[] result = new Item[length];

        for (int i = 0; i != length; i++)
        {
            result[i] = Item.of(sequence.get(i));
        }
        
        return result;
    }
    public SequenceWrapper2(ElementVector v)
    {
        sequence = v;
    }
    public ElementVector sequence;
}
