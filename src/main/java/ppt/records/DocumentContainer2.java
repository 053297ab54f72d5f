/*
 * Container record of type 1006 whose CHILD_TYPES lists its child types as consecutive pairs of a
 * record type and a second number, Integer.MAX_VALUE in all but two pairs; getTagsContainer
 * fetches the child of type 1058 cast to ExOleLinkAtom.
 */
package ppt.records;

public class DocumentContainer2 extends DocumentRoot {
    public static final int[] CHILD_TYPES = new int[]{1007, Integer.MAX_VALUE, 1017, Integer.MAX_VALUE, 4057, Integer.MAX_VALUE, 14100, Integer.MAX_VALUE, 1036, Integer.MAX_VALUE, 2032, 1, 4026, 3, 5000, Integer.MAX_VALUE, 1038, Integer.MAX_VALUE, 1039, Integer.MAX_VALUE, 1053, Integer.MAX_VALUE, 14100, Integer.MAX_VALUE, 11021, Integer.MAX_VALUE, 11019, Integer.MAX_VALUE, 1058, Integer.MAX_VALUE};

    public DocumentContainer2() {
        this.header.type = 1006;
    }

    public final ExOleLinkAtom getTagsContainer() {
        return (ExOleLinkAtom) findChildByType(1058);
    }

    @Override
    public int[] getChildTypes() {
        return CHILD_TYPES;
    }
}
