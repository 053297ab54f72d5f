package app.chart2;

import app.registry.ObjectConverter;
import odf.elements.AttributeNameList;
import odf.elements.CommonBehavior;
import odf.elements.CommonTimeNodeData;
import ppt.records.BuildListContainer;
import ppt.records.ColorSchemeContainer3;
import ppt.records.DocumentIdAtom;
import ppt.records.PasswordRecord;
import ppt.records.RecordTypeSequence;
import ppt.records.ShapeGeometry;
import ppt.records.SlideRecordContainer;

/**
 * Reads the common behavior of a binary animation behavior: its time node from the time node
 * container, then from the behavior container (61738) the behavior atom, the attribute names and
 * the target. OleShapeUtil.writeCommonBehavior and writeBehaviorAttributes write the container.
 */
public final class CommonBehaviorCodec {
    private CommonBehaviorCodec() {
    }

    public static void readCommonBehavior(CommonBehavior behavior, SlideRecordContainer node, ShapeGeometry container, Slide slide) {
        CommonTimeNodeData timeNode = behavior.cTn;
        TimeNodeConverter.readTimeNode(timeNode, timeNode.stCondLstFactory, timeNode.endCondLstFactory, node, slide);
        readBehaviorContainer(behavior, container, slide);
    }

    /** The same for a behavior of a sub-effect container. */
    public static void readCommonBehavior(CommonBehavior behavior, RecordTypeSequence node, ShapeGeometry container, Slide slide) {
        CommonTimeNodeData timeNode = behavior.cTn;
        TimeNodeConverter.readTimeNode(timeNode, timeNode.stCondLstFactory, timeNode.endCondLstFactory, node, slide);
        readBehaviorContainer(behavior, container, slide);
    }

    /**
     * The inverse of OleShapeUtil.writeCommonBehavior and writeBehaviorAttributes: the additive
     * (binary base, sum, replace, multiply, none) and transform type are read when their flag bit
     * is set, accumulate 1 reads as "always". A missing container reads nothing.
     */
    public static void readBehaviorContainer(CommonBehavior behavior, ShapeGeometry container, Slide slide) {
        if (container == null) {
            return;
        }
        DocumentIdAtom atom = ObjectConverter.castOrNull(container.findChildByType(61747), DocumentIdAtom.class);
        if (atom != null) {
            if ((atom.flags & 1) != 0) {
                behavior.additive = (byte) ((atom.primaryId + 1) % 5);
            }
            if (atom.secondaryId == 1) {
                behavior.accumulate = 1;
            }
            if ((atom.flags & 4) != 0) {
                behavior.xfrmType = (byte) atom.tertiaryId;
            }
        }
        ColorSchemeContainer3 names = ObjectConverter.castOrNull(container.findChildByType(61758), ColorSchemeContainer3.class);
        if (names != null && names.children.size > 0) {
            AttributeNameList list = behavior.attrNameLstFactory.create();
            for (int i = 0; i < names.children.size; i++) {
                PasswordRecord name = ObjectConverter.castOrNull(names.children.getAt(i), PasswordRecord.class);
                if (name != null) {
                    list.names.appendItem(name.getText());
                }
            }
        }
        BuildListContainer target = ObjectConverter.castOrNull(container.findChildByType(61756), BuildListContainer.class);
        if (target != null) {
            AnimTargetWriter.readTarget(behavior.tgtEl, target.getBuildList(), slide);
        }
    }
}
