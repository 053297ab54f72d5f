/*
 * Turns chart animation build models into binary build records under a BuildListRecord. Each
 * public writer returns quietly on a null model. The entry and label writers also skip a model
 * whose shape has no id in the AudioShapeMap, and only then throw if the target list is null. A
 * written entry or label is a parent record holding a BuildAtom followed by a type-specific atom,
 * with model enumerations shifted down by one.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.records.BuildAtom;
import com.aspose.slides.internal.records.BuildListRecord;
import com.aspose.slides.internal.records.EntryBuildAtom;
import com.aspose.slides.internal.records.EntryBuildRecord;
import com.aspose.slides.internal.records.LabelBuildAtom;
import com.aspose.slides.internal.records.LabelBuildRecord;
import com.aspose.slides.internal.timing.ChartParaBuild;
import com.aspose.slides.internal.timing.EntryBuild;
import com.aspose.slides.internal.timing.LabelBuild;

class AnimationWriterHelper {
    /**
     * Maps a model build level to its record value: 2, 3 and 4 become 1, 2 and 3, and anything
     * else, including 1, becomes 0. This undoes the +1 shift ChartAnimationWriter applies when
     * reading, so record level 2 reads as 3 and writes back as 2.
     */
    private static long mapToLong(int v) {
        switch (v) {
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            default: return 0;
        }
    }

    public static void writeChartPara(ChartParaBuild para, BuildListRecord group, AudioShapeMap audioShapeMap) {
        if (para == null)
            return;

        if (group == null)
            throw new InvalidOperationException();

        // A chart para build never produces a record; with a non-null para and list, the method
        // only reports error code 1 through the map.
        audioShapeMap.reportError("Writing of the animation chart para failed.", 1);
    }

    public static void writeDefaultLabel(LabelBuild defaultLabel, BuildListRecord group, AudioShapeMap audioShapeMap) {
        if (defaultLabel == null)
            return;

        // The shape check runs before the null-group check, so a label on an unmapped shape is
        // dropped without an exception even when group is null.
        if (defaultLabel.getShape() != null) {
            if (!AnimationSerializer.containsShapeId(defaultLabel.getShape(), audioShapeMap))
                return;
        }

        if (group == null)
            throw new InvalidOperationException();

        LabelBuildRecord defaultNode = new LabelBuildRecord();
        group.getChildren().addItem(defaultNode);

        BuildAtom name = new BuildAtom();
        defaultNode.getChildren().addItem(name);
        // The BuildAtom is the first child of the record; its build type is 3 here, against 1 for
        // entries.
        name.setBuildType(3);
        name.setExpanded((byte) 1);

        if (defaultLabel.getShape() != null) {
            name.setShapeIdRef(AnimationSerializer.lookupShapeId(defaultLabel.getShape(), audioShapeMap));
        }

        LabelBuildAtom bteBuild = new LabelBuildAtom();
        defaultNode.getChildren().addItem(bteBuild);
        bteBuild.setBuildType(mapIndexToLong(defaultLabel.getBuildType()));
    }

    /**
     * Shifts a label build type down by one: 2 through 17 become 1 through 16 and anything else
     * becomes 0, e.g. 5 gives 4.
     */
    private static long mapIndexToLong(int index) {
        switch (index) {
            case 2: return 1;
            case 3: return 2;
            case 4: return 3;
            case 5: return 4;
            case 6: return 5;
            case 7: return 6;
            case 8: return 7;
            case 9: return 8;
            case 10: return 9;
            case 11: return 10;
            case 12: return 11;
            case 13: return 12;
            case 14: return 13;
            case 15: return 14;
            case 16: return 15;
            case 17: return 16;
            default: return 0;
        }
    }

    public static void writeEntry(EntryBuild entry, BuildListRecord group, long[] anim, AudioShapeMap audioShapeMap) {
        if (entry == null)
            return;

        if (entry.getShape() != null) {
            if (!AnimationSerializer.containsShapeId(entry.getShape(), audioShapeMap))
                return;
        }

        if (group == null)
            throw new InvalidOperationException();

        EntryBuildRecord effect = new EntryBuildRecord();
        group.getChildren().addItem(effect);

        BuildAtom name = new BuildAtom();
        effect.getChildren().addItem(name);
        name.setGroupId(entry.getGroupId());
        name.setBuildType(1);

        if (entry.getShape() != null)
            name.setShapeIdRef(AnimationSerializer.lookupShapeId(entry.getShape(), audioShapeMap));

        name.setExpanded((byte) 1);
        name.setUIExpanded((byte) (entry.isExpanded() ? 1 : 0));

        EntryBuildAtom binBuild = new EntryBuildAtom();
        effect.getChildren().addItem(binBuild);
        binBuild.getRecordHeader().setVersion((byte) 1);
        // A build level of 0 writes 0; other levels go through mapToLong, so 3 writes 2.
        binBuild.setBuildLevel(entry.getBuildLevel() != 0 ? mapToLong(entry.getBuildLevel()) : 0);
        binBuild.setDelayTime(entry.getDelayTime());
        // The custom and reverse flags store the inverse of isStandardBuild and isForward, so a
        // standard, forward entry writes 0 and 0.
        binBuild.setCustomBuild((byte) (entry.isStandardBuild() ? 0 : 1));
        binBuild.setAutomatic((byte) (entry.isAutoAdvance() ? 1 : 0));
        binBuild.setReverse((byte) (entry.isForward() ? 0 : 1));
        binBuild.setAnimateBackground((byte) 0);
    }
}
