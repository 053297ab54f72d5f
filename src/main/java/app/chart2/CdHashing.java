/*
 * Defines when two ValueSlot objects count as the same key: equal code bytes, and left and right
 * values equal under ValueComparator, with a hash mixed from those same three parts.
 */
package app.chart2;

public class CdHashing extends Equivalence
{
    public static final CdHashing INSTANCE = new CdHashing();

    @Override
    public int hashOf(Object object)
    {
        ValueSlot slot = (ValueSlot)object;
        byte code = slot.getCode();
        // The code is XORed with itself shifted left by 8, then each side's hash is added in after
        // multiplying by 486187739.
        int result = (code ^ (code << 8)) - 324743029;

        result = (ValueComparator.INSTANCE.hash(slot.getLeft()) + result * 486187739) * 486187739;
        return ValueComparator.INSTANCE.hash(slot.getRight()) + result;
    }

    @Override
    public boolean equalsOf(Object a, Object b)
    {
        ValueSlot slotA = (ValueSlot)a;
        ValueSlot slotB = (ValueSlot)b;

        if (slotA.getCode() != slotB.getCode())
            return false;

        if (!ValueComparator.INSTANCE.areEqual(slotA.getLeft(), slotB.getLeft()))
            return false;

        if (!ValueComparator.INSTANCE.areEqual(slotA.getRight(), slotB.getRight()))
            return false;

        return true;
    }
}
