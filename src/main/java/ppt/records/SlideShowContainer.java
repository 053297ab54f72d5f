/*
 * Container of type 61442 whose getters lazily find and cache child records, creating one only
 * when the container is dirty.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class SlideShowContainer extends EscherContainerBase {
    // Pairs of child record type and instance.
    public static final int[] CHILD_TYPES = {61448, Integer.MAX_VALUE, 61720, Integer.MAX_VALUE, 61443, Integer.MAX_VALUE,
            61444, Integer.MAX_VALUE, 61445, Integer.MAX_VALUE};
    public DrawingGroup showInfo;
    public EscherClientRecords browseInfo;
    public CompositeRecord kioskInfo;

    public SlideShowContainer() {
        super(61442);
    }

    @Override
    public int[] getChildTypes() {
        return CHILD_TYPES;
    }

    public final DrawingGroup getShowInfo() {
        DrawingGroup drawingGroup = showInfo;
        if (drawingGroup != null) {
            return drawingGroup;
        }
        // castOrNull turns a child of another class into null. A mismatched child is then treated
        // as missing and, when dirty, a new DrawingGroup is added beside it.
        showInfo = ObjectConverter.castOrNull(findChildByType(61448), DrawingGroup.class);
        if (showInfo == null && dirty) {
            showInfo = new DrawingGroup();
            addChild(showInfo);
        }
        return showInfo;
    }

    public final CompositeRecord getBrowseInfo() {
        CompositeRecord compositeRecord = kioskInfo;
        if (compositeRecord != null) {
            return compositeRecord;
        }
        // Type 61443 is cached in kioskInfo. A created child is marked dirty, unlike the one made
        // in getShowInfo.
        kioskInfo = ObjectConverter.castOrNull(findChildByType(61443), CompositeRecord.class);
        if (kioskInfo == null && dirty) {
            kioskInfo = new CompositeRecord();
            kioskInfo.setDirty(true);
            addChild(kioskInfo);
        }
        return kioskInfo;
    }
}
