package f.g.a.mc.draw;

/**
 * Holds six public integer fields, each zero until assigned.
 */
public final class ObjectCounts {
    public int formCount;
    public int imageCount;
    public int fontCount;
    public int patternCount;
    public int objectCount;
    public int xrefCount;
}
