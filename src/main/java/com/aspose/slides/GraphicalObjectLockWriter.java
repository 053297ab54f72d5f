package com.aspose.slides;

import com.aspose.slides.internal.model.FrameElementData;
import com.aspose.slides.internal.model.LockElementData;

class GraphicalObjectLockWriter {
    /**
     * Each call adds a new "lock" child. Every flag is written as 1 when locked and 2 otherwise.
     */
    public static void writeLocks(FrameElementData writer, IGraphicalObjectLock groupLock) {
        LockElementData groupLockValue = (LockElementData) writer.getChildElements().add("lock")
                .getData();
        groupLockValue.setKind(2);

        int saVal;
        saVal = groupLock.getAspectRatioLocked() ? 1 : 2;
        groupLockValue.setAspectRatioLock(saVal);

        saVal = groupLock.getPositionLocked() ? 1 : 2;
        groupLockValue.setPositionLock(saVal);

        saVal = groupLock.getSelectLocked() ? 1 : 2;
        groupLockValue.setSelectLock(saVal);

        saVal = groupLock.getGroupingLocked() ? 1 : 2;
        groupLockValue.setGroupingLock(saVal);
    }
}
