/*
 * Moves chart animation builds between the timing model and binary build records, in both
 * directions. writeAnimation appends one BuildListRecord to a container and hands each build node
 * to the AnimationWriterHelper method chosen by the node's name, reporting an error for any other
 * name. writeChartGroup reads the EntryBuildRecord and LabelBuildRecord children of the chart
 * shape's extension build list and adds matching EntryBuild and LabelBuild nodes to the chart
 * animation's build group. Reading shifts record enumerations up by one, and the helper's writers
 * shift them back down.
 */
package com.aspose.slides;

import com.aspose.slides.internal.records.BuildContainerRecord;
import com.aspose.slides.internal.records.BuildListRecord;
import com.aspose.slides.internal.records.EntryBuildRecord;
import com.aspose.slides.internal.records.LabelBuildRecord;
import com.aspose.slides.internal.records.Record;
import com.aspose.slides.internal.records.ShapeRecord;
import com.aspose.slides.internal.timing.BuildNodeGroup;
import com.aspose.slides.internal.timing.ChartAnimation;
import com.aspose.slides.internal.timing.ChartParaBuild;
import com.aspose.slides.internal.timing.EffectNode;
import com.aspose.slides.internal.timing.EntryBuild;
import com.aspose.slides.internal.timing.LabelBuild;
import com.aspose.slides.internal.timing.TimingChart;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.util.StringSwitchMap;
import xml.namespace.writer.XmlValues;

/**
 * Helper class for writing chart animations.
 */
class ChartAnimationWriter {
    
    // Maps build node names to switch indices.
    private final static StringSwitchMap EMPTY_NAME = new StringSwitchMap("", "", "");

    /**
     * Shifts a record build level up by one: 0 through 3 become 1 through 4 and anything else
     * becomes 0. For example, 2 reads as 3, which writeEntry maps back to 2.
     */
    private static int mapKindToInt(long kind) {
        switch ((int) kind) {
            case 0: return 1;
            case 1: return 2;
            case 2: return 3;
            case 3: return 4;
            default: return 0;
        }
    }

    /**
     * Writes chart animation to group animation.
     */
    public static void writeAnimation(ChartAnimation chartAnimation,
                                      BuildContainerRecord group, AudioShapeMap audioShapeMap) {
        if (chartAnimation == null)
            return;

        // With no build nodes nothing is written, not even an empty list record.
        if (chartAnimation.getBuilds() == null
            || chartAnimation.getBuilds().getNodes().length == 0)
            return;

        BuildListRecord binGroup = new BuildListRecord();
        group.getChildren().addItem(binGroup);

        long type = 0;
        for (EffectNode node : chartAnimation.getBuilds().getNodes()) {
            // The position of the node's name in EMPTY_NAME picks the writer; any other result
            // reports error code 1 and skips the node.
            int index = EMPTY_NAME.indexOf(node.getName());
            switch (index) {
                case 0:
                    // type travels through a one-element array so the call can update it; the
                    // value is copied back afterwards for the next entry.
                    long[] typeRef = {type};
                    AnimationWriterHelper.writeEntry(
                        (EntryBuild) node.getValue(), binGroup, typeRef, audioShapeMap);
                    type = typeRef[0];
                    break;
                case 1:
                    AnimationWriterHelper.writeDefaultLabel(
                        (LabelBuild) node.getValue(), binGroup, audioShapeMap);
                    break;
                case 2:
                    AnimationWriterHelper.writeChartPara(
                        (ChartParaBuild) node.getValue(), binGroup, audioShapeMap);
                    break;
                default:
                    audioShapeMap.reportError("", 1);
                    break;
            }
        }
    }

    /**
     * Writes chart animation to internal timing chart node.
     */
    public static void writeChartGroup(TimingChart timingChart,
                                       ExportContext context) {
        if (context.getChartRecord() == null)
            return;

        ShapeRecord chartRef = (ShapeRecord) context.getChartRecord();

        // Any missing or empty link in the extension's build list leaves the timing chart
        // untouched.
        if (chartRef.getExtension() == null
            || chartRef.getExtension().getBuildList() == null
            || chartRef.getExtension().getBuildList().getRecords() == null
            || chartRef.getExtension().getBuildList().getRecords().length == 0)
            return;

        BuildNodeGroup group = timingChart.getAnimation().getChartAnimation().getBuildGroup();
        // Each record is tried as an entry and, separately, as a label, and each conversion is
        // null-checked, so a record of another type adds nothing.
        for (Record clientList : chartRef.getExtension().getBuildList().getRecords()) {
            EntryBuildRecord entry = ObjectConverter.as(clientList, EntryBuildRecord.class);
            if (entry != null) {
                // An entry is kept only when its shape id is among the context's shape ids; labels
                // get no such check.
                if (context.getShapeIds().containsKey(entry.getBuildAtom().getShapeIdRef())) {
                    EntryBuild anim = (EntryBuild) ((EntryBuild) group.getNodes()
                        .add("").getValue());
                    anim.setBuildLevel(mapKindToInt(entry.getEntryAtom().getBuildLevel()));
                    anim.setShapeId(XmlValues.toString(
                        entry.getBuildAtom().getShapeIdRef()));
                    // Byte flags are compared unsigned against 1, so any other stored value, such
                    // as 2, reads as false.
                    anim.setCustomBuild((entry.getEntryAtom().getCustomBuild() & 0xff) == 1);
                    anim.setDelayTime(entry.getEntryAtom().getDelayTime());
                    anim.setAutomatic((entry.getEntryAtom().getAutomatic() & 0xff) == 1);
                    anim.setGroupId(entry.getBuildAtom().getGroupId());
                }
            }

            LabelBuildRecord label = ObjectConverter.as(clientList, LabelBuildRecord.class);
            if (label != null) {
                LabelBuild defaultLabel = (LabelBuild) group.getNodes()
                    .add("").getValue();
                defaultLabel.setShapeId(XmlValues.toString(
                    label.getBuildAtom().getShapeIdRef()));

                // Record label build types 0 through 16 become 1 through 17 and anything else
                // becomes 0. For example, record 4 becomes 5, which writeDefaultLabel writes back
                // as 4.
                switch ((int) label.getLabelAtom().getBuildType()) {
                    case 0: defaultLabel.setBuildType(1); break;
                    case 1: defaultLabel.setBuildType(2); break;
                    case 2: defaultLabel.setBuildType(3); break;
                    case 3: defaultLabel.setBuildType(4); break;
                    case 4: defaultLabel.setBuildType(5); break;
                    case 5: defaultLabel.setBuildType(6); break;
                    case 6: defaultLabel.setBuildType(7); break;
                    case 7: defaultLabel.setBuildType(8); break;
                    case 8: defaultLabel.setBuildType(9); break;
                    case 9: defaultLabel.setBuildType(10); break;
                    case 10: defaultLabel.setBuildType(11); break;
                    case 11: defaultLabel.setBuildType(12); break;
                    case 12: defaultLabel.setBuildType(13); break;
                    case 13: defaultLabel.setBuildType(14); break;
                    case 14: defaultLabel.setBuildType(15); break;
                    case 15: defaultLabel.setBuildType(16); break;
                    case 16: defaultLabel.setBuildType(17); break;
                    default: defaultLabel.setBuildType(0); break;
                }
            }
        }
    }
}
