/*
 * Copies the aspect-ratio, position, selection and grouping lock flags of a graphical object onto
 * the VML lock properties that the writer's factory returns for the name "lock".
 */
package com.aspose.slides;

import odf.elements.StyleContainer;
import odf.elements.VmlShapeProperties;

class GraphicalObjectLockWriter {
    public static void writeLocks(StyleContainer writer, IGraphicalObjectLock groupLock) {
        VmlShapeProperties groupLockValue = (VmlShapeProperties) writer.getFactory().select("lock").value;
        groupLockValue.extension = 2;

        int saVal;
        // Each flag is written as 1 when locked and 2 when not.
        saVal = groupLock.getAspectRatioLocked() ? 1 : 2;
        groupLockValue.aspectratio = saVal;

        saVal = groupLock.getPositionLocked() ? 1 : 2;
        groupLockValue.position = saVal;

        saVal = groupLock.getSelectLocked() ? 1 : 2;
        groupLockValue.selection = saVal;

        saVal = groupLock.getGroupingLocked() ? 1 : 2;
        groupLockValue.grouping = saVal;
    }
}
