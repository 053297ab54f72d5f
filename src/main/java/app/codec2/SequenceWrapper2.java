/*
 * Wraps an ElementVector and converts its elements to AttributeTypeValue on demand through
 * AttributeTypeValue.of; toPrimitive hands back the vector itself.
 */
package app.codec2;

public final class SequenceWrapper2 extends Asn1Object2
{
    public boolean hasMultiple()
    {
        return sequence.size() > 1;
    }  
    public AttributeTypeValue first()
    {
        // An empty vector yields null rather than an exception.
        return sequence.size() == 0 ? null : AttributeTypeValue.of(sequence.get(0));
    }  
    public final Asn1Object toPrimitive()
    {
        return this.sequence;
    }
    public AttributeTypeValue[] toArray()
    {
        int length = sequence.size();
        AttributeTypeValue[] result = new AttributeTypeValue[length];

        // Builds a new array on each call; an empty vector gives length zero.
        for (int i = 0; i != length; i++)
        {
            result[i] = AttributeTypeValue.of(sequence.get(i));
        }
        
        return result;
    }
    public SequenceWrapper2(ElementVector v)
    {
        sequence = v;
    }
    public ElementVector sequence;
}
