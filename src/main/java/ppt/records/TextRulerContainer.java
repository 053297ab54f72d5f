/*
 * Container of type 4116 listing 4081 and 2022 children in CHILD_TYPES; getRuler returns the 4081
 * child cast to ExObjRefAtom.
 */
package ppt.records;

public class TextRulerContainer extends EscherContainerBase {
    public static final int[] CHILD_TYPES = new int[]{4081, Integer.MAX_VALUE, 2022, Integer.MAX_VALUE};

    public TextRulerContainer() {
        this.header.type = 4116;
    }

    @Override
    public int[] getChildTypes() {
        return CHILD_TYPES;
    }

    public final ExObjRefAtom getRuler() {
        return (ExObjRefAtom) findChildByType(4081);
    }
}
