/*
 * An Equivalence for LeveledElement keys: two elements match when their levels are equal and
 * StyleKeyComparer finds their line formats equal, and the hash mixes the same two parts.
 */
package app.chart2;

public class ObjectKeyComparer extends Equivalence
{
    public static final ObjectKeyComparer INSTANCE = new ObjectKeyComparer();

    @Override
    public int hash(Object firstValue)
    {
        LeveledElement firstLevel = (LeveledElement)firstValue;
        // Int arithmetic wraps on overflow, which is harmless for a hash.
        int levelHash = (firstLevel.getLevel() - 324743029) * 486187739;
        return StyleKeyComparer.INSTANCE.hashOf(firstLevel.getLineFormat()) + levelHash;
    }

    @Override
    public boolean equal(Object firstValue, Object secondValue)
    {
        LeveledElement firstLevel = (LeveledElement)firstValue;
        LeveledElement secondLevel = (LeveledElement)secondValue;

        return (firstLevel.getLevel() == secondLevel.getLevel()) &&
            (StyleKeyComparer.INSTANCE.equal(firstLevel.getLineFormat(), secondLevel.getLineFormat()));
    }
}
