/*
 * Supplies hashing and equality for fill-style keys. It combines the fill type, rotate-with-shape,
 * and the solid colour, gradient, pattern and picture parts, each part through its own comparer
 * instance.
 */
package app.chart2;

public class StyleKeyComparer extends Equivalence {
    public static final StyleKeyComparer INSTANCE = new StyleKeyComparer();

    @Override
    public int hash(Object obj) {
        ItemSlot keyCombo = (ItemSlot) obj;
        byte hash1 = keyCombo.getFillType();
        // Each byte is mixed with itself shifted left by 8 bits, so 3 gives 3 ^ 768 = 771. Because
        // bytes sign-extend, -1 gives 255.
        int firstMixed = hash1 ^ (hash1 << 8);

        // Each part's hash is added and the sum is multiplied by 486187739, so the order of the
        // parts affects the result. The final byte is added without a multiply after it.
        int seed = (firstMixed - 324743029) * 486187739;
        int partHash = ValueComparator.INSTANCE.hash(keyCombo.getSolidColor());
        int result = (seed + partHash) * 486187739;
        partHash = PortionComparer.INSTANCE.hash(keyCombo.getGradient());
        result = (result + partHash) * 486187739;
        partHash = CdHashing.INSTANCE.hash(keyCombo.getPatternFormat());
        result = (result + partHash) * 486187739;
        partHash = RecordComparator.INSTANCE.hash(keyCombo.getPictureFormat());
        result = (result + partHash) * 486187739;
        byte hash2 = keyCombo.getRotateWithShape();
        int secondMixed = hash2 ^ (hash2 << 8);
        result = (result + secondMixed);
        return result;
    }

    @Override
    public boolean equal(Object left, Object right) {
        ItemSlot leftCombo = (ItemSlot) left;
        ItemSlot rightCombo = (ItemSlot) right;
        // The byte fields are compared first. The part checks use the same comparers as hash,
        // which keeps equal keys on equal hashes as long as each comparer does the same.
        return leftCombo.getFillType() == rightCombo.getFillType()
                && leftCombo.getRotateWithShape() == rightCombo.getRotateWithShape()
                && ValueComparator.INSTANCE.equivalent(leftCombo.getSolidColor(), rightCombo.getSolidColor())
                && PortionComparer.INSTANCE.equivalent(leftCombo.getGradient(), rightCombo.getGradient())
                && CdHashing.INSTANCE.equivalent(leftCombo.getPatternFormat(), rightCombo.getPatternFormat())
                && RecordComparator.INSTANCE.equivalent(leftCombo.getPictureFormat(), rightCombo.getPictureFormat());
    }
}
