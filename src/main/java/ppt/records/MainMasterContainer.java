/*
 * Container listing child type 4012 that exposes its MasterRecord2 child through a cached getter,
 * which can optionally create and append one.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class MainMasterContainer extends AbstractControlRecord {

    public MasterRecord2 mainMaster;

    /**
     * Gets main master record, creating it when allowed
     */
    public final MasterRecord2 getMainMaster(boolean create) {
        // The first non-null result is cached, so a later change to the 4012 child goes unseen;
        // with create false and no match, null is returned and the next call searches again.
        if(mainMaster != null) return mainMaster;
        mainMaster = ObjectConverter.castOrNull(findChildByType(4012), MasterRecord2.class);
        if(mainMaster == null&&create) { this.mainMaster = new MasterRecord2(); children.appendItem(this.mainMaster); }
        return this.mainMaster;
    }

    /** Child types */
    public static final int[] childTypes = new int[]{4012, Integer.MAX_VALUE};

    /**
     * Gets child types
     */
    @Override
    public int[] getChildTypes() {
        return childTypes;
    }
}
