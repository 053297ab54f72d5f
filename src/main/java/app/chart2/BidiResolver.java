package app.chart2;

/**
 * Per-character direction and joining classes for the concatenated text of a paragraph's entries.
 * Its constructor, which builds them, is called nowhere and needs a character table class found
 * nowhere: it stands in UnbuiltMembers.BidiResolverMembers.
 */
public final class BidiResolver {
    public SlideState paragraph;
    public int[] levels;
    public byte[] classes;
}
