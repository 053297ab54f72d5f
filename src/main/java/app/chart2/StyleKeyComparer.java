package app.chart2;

/**
 * Equivalence over ItemSlot. hash and equal use the same six parts: two flags and four components.
 */
public class StyleKeyComparer extends Equivalence {
    public static final StyleKeyComparer INSTANCE = new StyleKeyComparer();

    @Override
    public int hash(Object obj) {
        ItemSlot keyCombo = (ItemSlot) obj;
        byte hash1 = keyCombo.getFirstFlag();
        // The byte is sign-extended before the fold. For example, −1 gives 0xFFFFFFFF ^ 0xFFFFFF00
        // = 255.
        int firstMixed = hash1 ^ (hash1 << 8);

        // int overflow wraps in Java, so these products never throw.
        int seed = (firstMixed - 324743029) * 486187739;
        int partHash = ValueComparator.INSTANCE.hash(keyCombo.getPrimary());
        int result = (seed + partHash) * 486187739;
        partHash = PortionComparer.INSTANCE.hash(keyCombo.getPortion());
        result = (result + partHash) * 486187739;
        partHash = CdHashing.INSTANCE.hash(keyCombo.getSecondary());
        result = (result + partHash) * 486187739;
        partHash = RecordComparator.INSTANCE.hash(keyCombo.getRecord());
        result = (result + partHash) * 486187739;
        byte hash2 = keyCombo.getSecondFlag();
        int secondMixed = hash2 ^ (hash2 << 8);
        result = (result + secondMixed);
        return result;
    }

    @Override
    public boolean equal(Object left, Object right) {
        // Both arguments must be ItemSlot instances. Anything else throws ClassCastException.
        ItemSlot leftCombo = (ItemSlot) left;
        ItemSlot rightCombo = (ItemSlot) right;
        return leftCombo.getFirstFlag() == rightCombo.getFirstFlag()
                && leftCombo.getSecondFlag() == rightCombo.getSecondFlag()
                && ValueComparator.INSTANCE.equivalent(leftCombo.getPrimary(), rightCombo.getPrimary())
                && PortionComparer.INSTANCE.equivalent(leftCombo.getPortion(), rightCombo.getPortion())
                && CdHashing.INSTANCE.equivalent(leftCombo.getSecondary(), rightCombo.getSecondary())
                && RecordComparator.INSTANCE.equivalent(leftCombo.getRecord(), rightCombo.getRecord());
    }
}
