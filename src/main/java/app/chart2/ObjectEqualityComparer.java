package app.chart2;

public class ObjectEqualityComparer extends Equivalence {
    public static final ObjectEqualityComparer INSTANCE = new ObjectEqualityComparer();

    @Override
    public int computeHash(Object obj) {
        // Both methods cast to Labeled and defer to its own hashCode and equals; other types throw
        // ClassCastException. An absent value (null) hashes as 0 and equals only null.
        return obj == null ? 0 : ((Labeled) obj).hashCode();
    }

    @Override
    public boolean areEqual(Object obj1, Object obj2) {
        return obj1 == null ? obj2 == null : ((Labeled) obj1).equals((Labeled) obj2);
    }
}
