/*
 * Converts animation time conditions between the model form, with a named trigger, event code and
 * delay string, and the record form, a DocumentPropertiesAtom of a given kind holding a four-value
 * properties atom. The first value selects the trigger (1 tgtEl, 2 tn, 3 rtn), the second carries
 * the event code, the third a trigger value and the fourth the delay in milliseconds. applyTiming
 * and readConditionList read records into conditions, while writeTiming and writeConditionList
 * append records under a TimingContainer, mapping each field the opposite way.
 */
package app.chart2;

import app.registry.AttributeNames;
import odf.elements.TimeCondition;
import odf.elements.TimeConditionList;
import odf.elements.TimeTarget;
import odf.elements.ValEnumElement;
import odf.elements.IntValueElement;
import ppt.records.BuildListContainer;
import ppt.records.DocumentPropertiesAtom;
import ppt.records.LongTripleAtom;
import ppt.records.TimingContainer;

public class TimingBuilder {
    /**
     * writeTiming's switch relies on this order, 0 tgtEl, 1 tn, 2 rtn; reordering changes the
     * written trigger kind.
     */
    public static final AttributeNames targetKeys = new AttributeNames("tgtEl", "tn", "rtn");

    public static void applyTiming(TimeCondition condition, DocumentPropertiesAtom atom, Slide slide) {
        // A missing record or properties atom leaves the condition untouched.
        if (atom == null) {
            return;
        }
        if (atom.getPropertiesAtom() == null) {
            return;
        }
        // firstValue picks the trigger: 1 reads the tgtEl target from the child build list,
        // skipped when that child is absent; 3 always sets rtn to 3; 2 copies thirdValue into tn;
        // any other value sets no trigger.
        int target = (int) atom.getPropertiesAtom().firstValue;
        if (target == 1) {
            BuildListContainer container = (BuildListContainer) atom.findChildByType(61756);
            if (container != null) {
                AnimTargetWriter.readTarget((TimeTarget) condition.triggerFactory.get("tgtEl").value, ((BuildListContainer) atom.findChildByType(61756)).getBuildList(), slide);
            }
        } else if ((int) atom.getPropertiesAtom().firstValue == 3) {
            ((ValEnumElement) condition.triggerFactory.get("rtn").value).value = 3;
        } else if ((int) atom.getPropertiesAtom().firstValue == 2) {
            ((IntValueElement) condition.triggerFactory.get("tn").value).value = (int) atom.getPropertiesAtom().thirdValue;
        }
        // Record event codes map to the model code one lower, so 11 gives 10 and 1 gives 0; any
        // other code, such as 0, 2, 6 or 8, becomes -1.
        byte mappedEvent;
        switch ((int) atom.getPropertiesAtom().secondValue) {
            case 11:
                mappedEvent = 10;
                break;
            case 10:
                mappedEvent = 9;
                break;
            case 9:
                mappedEvent = 8;
                break;
            case 7:
                mappedEvent = 6;
                break;
            case 5:
                mappedEvent = 4;
                break;
            case 4:
                mappedEvent = 3;
                break;
            case 3:
                mappedEvent = 2;
                break;
            case 1:
                mappedEvent = 0;
                break;
            default:
                mappedEvent = -1;
                break;
        }
        condition.evt = mappedEvent;
        // fourthValue holds milliseconds, so 1500 becomes 1.5f before formatting.
        condition.delay = TimeNodeConverter.floatToString(((float) atom.getPropertiesAtom().fourthValue) / 1000.0f);
    }

    /**
     * Reads condition records into a new condition list, one condition per record, the inverse of
     * writeConditionList. No records create no list.
     */
    public static void readConditionList(TimeConditionList.TimeConditionFactory factory, DocumentPropertiesAtom[] atoms, Slide slide) {
        if (atoms == null || atoms.length == 0) {
            return;
        }
        // Each record gets a fresh condition from the new list's factory, which applyTiming fills
        // in place.
        TimeConditionList conditions = factory.create();
        for (DocumentPropertiesAtom atom : atoms) {
            applyTiming(conditions.conditionFactory.createCondition(), atom, slide);
        }
    }

    /**
     * Writes each condition of the list as a condition record of the given kind (1 start, 2 end,
     * 3 previous, 4 next) under timing. A null list writes nothing.
     */
    public static void writeConditionList(TimeConditionList conditions, TimingContainer timing, int kind, ObjectIdSet context) {
        if (conditions == null) {
            return;
        }
        for (TimeCondition condition : conditions.getConditions()) {
            writeTiming(condition, timing, kind, context);
        }
    }

    public static void writeTiming(TimeCondition condition, TimingContainer timing, int container, ObjectIdSet exportContext) {
        // A null condition appends no record.
        if (condition == null) {
            return;
        }
        // The record is appended to timing before it is filled, so every non-null condition yields
        // exactly one record even when its trigger is unknown.
        DocumentPropertiesAtom documentPropertiesAtom = new DocumentPropertiesAtom(container);
        timing.children.appendItem(documentPropertiesAtom);
        LongTripleAtom buildAtom = new LongTripleAtom();
        documentPropertiesAtom.children.appendItem(buildAtom);
        if (condition.trigger != null) {
            // tn writes 2 with its value widened as unsigned 32 bits, so -1 becomes 4294967295;
            // rtn writes 3 with third value 2; tgtEl writes 1; any other index writes 0.
            switch (targetKeys.indexOf(condition.trigger.name)) {
                case 1:
                    buildAtom.setFirstValue(2);
                    buildAtom.thirdValue = ((IntValueElement) condition.trigger.value).value & 4294967295L;
                    break;
                case 2:
                    buildAtom.setFirstValue(3);
                    buildAtom.thirdValue = 2L;
                    break;
                case 0:
                    buildAtom.setFirstValue(1);
                    break;
                default:
                    buildAtom.setFirstValue(0);
                    break;
            }
        } else {
            buildAtom.setFirstValue(0);
        }
        long mappedEvent;
        // Inverse of applyTiming's mapping, model code plus one; unmapped codes write 0, which
        // reads back as -1, so -1 survives a round trip but 5 does not.
        switch (condition.evt) {
            case 10:
                mappedEvent = 11;
                break;
            case 9:
                mappedEvent = 10;
                break;
            case 8:
                mappedEvent = 9;
                break;
            case 6:
                mappedEvent = 7;
                break;
            case 4:
                mappedEvent = 5;
                break;
            case 3:
                mappedEvent = 4;
                break;
            case 2:
                mappedEvent = 3;
                break;
            case 0:
                mappedEvent = 1;
                break;
            default:
                mappedEvent = 0;
                break;
        }
        buildAtom.secondValue = mappedEvent;
        buildAtom.fourthValue = TimeNodeConverter.floatSecondsToMillis(TimeNodeConverter.parseTime(condition.delay));
        // Only a tgtEl trigger gets its target written, after the properties atom and inside the
        // same record.
        if (condition.trigger != null && "tgtEl".equals(condition.trigger.name)) {
            AnimTargetWriter.writeRbTarget((TimeTarget) condition.trigger.value, documentPropertiesAtom, exportContext);
        }
    }
}
