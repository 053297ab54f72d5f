package app.chart2;

import app.registry.ObjectConverter;
import odf.elements.AnimateColorBehavior;
import odf.elements.AttributeNameList;
import odf.elements.ColorChoice4;
import odf.elements.ColorTransformElement;
import odf.elements.CommonBehavior;
import odf.elements.CommonTimeNodeData;
import odf.elements.RgbColor;
import odf.elements.SRgbColorElement;
import ppt.records.BuildListContainer;
import ppt.records.ClientTextRecord;
import ppt.records.ColorSchemeContainer3;
import ppt.records.DocumentIdAtom;
import ppt.records.DrawingContainer3;
import ppt.records.Environment2;
import ppt.records.IntegerFieldAtom;
import ppt.records.KeyedIndexEntry;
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

    /**
     * Reads the colours of a binary colour behavior, the inverse of its writer: flag bits 1, 2 and
     * 4 of the environment atom mark "by" (an RGB offset, components scaled from 0-255 to percent),
     * "from" and "to" (RGB colours); only RGB entries (model 0) are read. The behavior container's
     * property list holds the colour space (4), the direction (5) and accumulate (6).
     */
    public static void readBehaviorTarget(AnimateColorBehavior color, DrawingContainer3 container, Slide slide) {
        Environment2 environment = container.getEnvironment();
        if (environment != null) {
            if ((environment.numEntries & 1) != 0 && environment.sectionA != null && environment.sectionA.model == 0) {
                color.by = new ColorTransformElement();
                RgbColor offset = (RgbColor) color.by.colorTransformFactory.create("rgb").value;
                offset.red = environment.sectionA.component1 * 100.0F / 255.0F;
                offset.green = environment.sectionA.component2 * 100.0F / 255.0F;
                offset.blue = environment.sectionA.component3 * 100.0F / 255.0F;
            }
            if ((environment.numEntries & 2) != 0 && environment.sectionB != null && environment.sectionB.model == 0) {
                readColor(color.fromAdder.createColor(), environment.sectionB);
            }
            if ((environment.numEntries & 4) != 0 && environment.sectionC != null && environment.sectionC.model == 0) {
                readColor(color.toAdder.createColor(), environment.sectionC);
            }
        }
        ShapeGeometry behavior = container.getMasterList();
        ClientTextRecord properties = behavior == null ? null : ObjectConverter.castOrNull(behavior.findChildByType(61757), ClientTextRecord.class);
        if (properties != null) {
            IntegerFieldAtom colorSpace = ObjectConverter.castOrNull(properties.getProperty(4), IntegerFieldAtom.class);
            if (colorSpace != null) {
                color.clrSpace = (byte) (colorSpace.getIntValue() == 0 ? 0 : 1);
            }
            IntegerFieldAtom direction = ObjectConverter.castOrNull(properties.getProperty(5), IntegerFieldAtom.class);
            if (direction != null) {
                color.direction = (byte) (direction.getIntValue() == 0 ? 0 : 1);
            }
            IntegerFieldAtom accumulate = ObjectConverter.castOrNull(properties.getProperty(6), IntegerFieldAtom.class);
            if (accumulate != null && accumulate.getIntValue() != 0) {
                color.cBhvr.accumulate = 1;
            }
        }
    }

    private static void readColor(ColorChoice4 color, KeyedIndexEntry entry) {
        ((SRgbColorElement) color.addColor.create("srgbClr").value).value =
                ((entry.component1 & 255L) << 16) | ((entry.component2 & 255L) << 8) | (entry.component3 & 255L);
    }
}
