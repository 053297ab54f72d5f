/*
 * Container of type 1018 that can be seeded with default children and gives typed access to its
 * type 1021 view info child.
 */
package ppt.records;

public class ViewPropertiesContainer extends EscherContainerBase {
    // Pairs of child record type and instance.
    public static final int[] CHILD_TYPES = {1022, Integer.MAX_VALUE, 1021, Integer.MAX_VALUE, 1019, 7};

    public ViewPropertiesContainer() {
        header.type = 1018;
    }

    public final void buildChildren() {
        // Adds four children in order: a flags record with bool1 set, a view info atom with preset
        // 0, and slide size records of size types 0 and 1. Each call appends another full set.
        BoolFlagsRecord boolFlagsRecord = new BoolFlagsRecord();
        boolFlagsRecord.bool1 = true;
        boolFlagsRecord.bool2 = false;
        boolFlagsRecord.header.version = 0;
        boolFlagsRecord.header.instance = 0;
        children.add(boolFlagsRecord);
        ViewInfoAtom2 viewInfoAtom2 = new ViewInfoAtom2();
        viewInfoAtom2.applyPreset(0);
        viewInfoAtom2.header.version = 0;
        viewInfoAtom2.header.instance = 0;
        children.add(viewInfoAtom2);
        SlideSizeRecord slideSizeRecord = new SlideSizeRecord();
        slideSizeRecord.setSizeType(0);
        slideSizeRecord.header.version = 0;
        children.add(slideSizeRecord);
        SlideSizeRecord slideSizeRecord2 = new SlideSizeRecord();
        slideSizeRecord2.setSizeType(1);
        slideSizeRecord2.header.version = 0;
        children.add(slideSizeRecord2);
    }

    @Override
    public int[] getChildTypes() {
        return CHILD_TYPES;
    }

    public final ViewInfoAtom2 getViewInfo() {
        // Returns null when no type 1021 child exists.
        return (ViewInfoAtom2) findChildByType(1021);
    }
}
