/*
 * Converts animation effects between binary records (EffectRecord, TimingNodeElement, ValueList)
 * and the in-memory timeline model, in both directions. addEffect reads an EffectRecord into a
 * main-sequence Effect with an optional color or hide behavior, a delay, a fixed duration and a
 * text animation. serializeEffect goes the other way: it writes the effect's timing source and a
 * new EffectRecord into a fresh TimingDocument and ends by calling writeEffectType.
 * convertAnimation fills a TimingNode from a TimingNodeElement, while writeAnimation appends a
 * TimingNodeElement whose children come in a fixed order: flags, value list, start, end and fill
 * strings, then the target. Every method is static, and the only shared state is the constant
 * table of value type names.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.exceptions.NotImplementedException;
import app.drawing3.Color2;
import com.aspose.slides.internal.globalization.CultureData;
import com.aspose.slides.internal.records.AnimationValue;
import com.aspose.slides.internal.records.BoolValue;
import com.aspose.slides.internal.records.ColorComponent;
import com.aspose.slides.internal.records.EffectRecord;
import com.aspose.slides.internal.records.FloatValue;
import com.aspose.slides.internal.records.IntValue;
import com.aspose.slides.internal.records.KeyframeTime;
import com.aspose.slides.internal.records.NodeContainer;
import com.aspose.slides.internal.records.NodeFlags;
import com.aspose.slides.internal.records.StringValue;
import com.aspose.slides.internal.records.TargetElement;
import com.aspose.slides.internal.records.TimingDocument;
import com.aspose.slides.internal.records.TimingNodeElement;
import com.aspose.slides.internal.records.TimingSource;
import com.aspose.slides.internal.records.TimingSpec;
import com.aspose.slides.internal.records.ValueEntry;
import com.aspose.slides.internal.records.ValueList;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.timing.AnimationValueSet;
import com.aspose.slides.internal.timing.BoolAnimationValue;
import com.aspose.slides.internal.timing.CommonTimeNodeData;
import com.aspose.slides.internal.timing.EffectBehavior;
import com.aspose.slides.internal.timing.EffectNode;
import com.aspose.slides.internal.timing.FloatAnimationValue;
import com.aspose.slides.internal.timing.IntAnimationValue;
import com.aspose.slides.internal.timing.Keyframe;
import com.aspose.slides.internal.timing.KeyframeList;
import com.aspose.slides.internal.timing.StringAnimationValue;
import com.aspose.slides.internal.timing.TargetNode;
import com.aspose.slides.internal.timing.TimingNode;
import com.aspose.slides.ms.System.FloatExtensions;
import app.text.IDisposable;
import com.aspose.slides.ms.System.IntegerExtensions;
import com.aspose.slides.ms.System.MathHelper;
import app.text.StringUtils;

import java.util.Iterator;

class AnimationEffectConverter {
    /**
     * The position of each name is the index that writeKeyframe switches on: 0 bool, 1 int, 2
     * float, 3 string, 4 color. Reordering these names changes which value record is written.
     */
    private static final StringSwitchMap valueTypeNames = new StringSwitchMap(
            "boolVal", "intVal", "fltVal", "strVal", "clrVal");

    /**
     * Passes 0, 1 and 2 through as bytes and turns any other int into -1. Callers treat -1 as not
     * set; writeTimingFlags, for example, checks getAccel() against -1, so an input of 5 ends up
     * as no accel flag.
     */
    private static byte intToValueType(int value) {
        byte result;
        switch (value) {
            case 0:
                result = 0;
                break;
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            default:
                result = -1;
        }

        return result;
    }

    /**
     * The long is narrowed to int before the switch, so only its low 32 bits count. For example,
     * 4294967297 narrows to 1 and returns 1, while negative or larger codes return -1.
     */
    private static byte longToValueType(long value) {
        byte result;
        switch ((int) value) {
            case 0:
                result = 0;
                break;
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            default:
                result = -1;
        }

        return result;
    }

    /**
     * Reverse of the byte mapping for preset ids 0 to 2. Any other value, including the -1 not-set
     * marker, throws NotImplementedException, so callers must filter out -1 first, as
     * writeTimingFlags does.
     */
    private static long valueTypeToLong(byte value) {
        byte result;
        switch (value) {
            case 0:
                result = 0;
                break;
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            default:
                throw new NotImplementedException();
        }

        return (long) result;
    }

    /**
     * Adds one effect for the shape to the timeline's main sequence, built from the record's
     * effect type and direction. The given node id is stored as the effect's index. Several effect
     * types with a nonzero direction low byte return before the timeline is changed at all.
     */
    static void addEffect(IShape shape, IAnimationTimeLine timeline, EffectRecord effect, int nodeId) {
        int presetId;
        int presetSubType;
        byte effectType = effect.getEffectType();
        // Maps the binary effect type and direction to a preset id and subtype.
        switch (effectType) {
            case 0:
                // Only the low byte of the direction is compared. Any nonzero value here means the
                // record produces no effect.
                if ((effect.getDirection() & 0xff) != 0) {
                    return;
                }
                presetId = 0;
                presetSubType = 0;
                break;
            case 1:
                presetId = 127;
                presetSubType = 0;
                break;
            case 2:
                // A nonzero direction low byte gives subtype 20, and zero gives 42.
                presetSubType = (effect.getDirection() & 0xff) != 0 ? 20 : 42;
                presetId = 4;
                break;
            case 3:
                // Subtype 42 is chosen only when the direction low byte is exactly 1; 0, 2 and
                // every other value give subtype 1.
                presetSubType = (effect.getDirection() & 0xff) != 1 ? 1 : 42;
                presetId = 20;
                break;
            case 4:
                presetId = 123;
                // Here the full direction value is switched on without masking. Directions 1 to 3
                // pick specific subtypes, and every other value, including 0, falls back to 28.
                switch (effect.getDirection()) {
                    case 1:
                        presetSubType = 36;
                        break;
                    case 2:
                        presetSubType = 34;
                        break;
                    case 3:
                        presetSubType = 2;
                        break;
                    default:
                        presetSubType = 28;
                }
                break;
            case 5:
                if ((effect.getDirection() & 0xff) != 0) {
                    return;
                }
                presetSubType = 0;
                presetId = 36;
                break;
            case 6:
                presetId = 39;
                if ((effect.getDirection() & 0xff) != 0) {
                    return;
                }
                presetSubType = 0;
                break;
            case 7:
                presetId = 29;
                switch (effect.getDirection()) {
                    case 1:
                        presetSubType = 36;
                        break;
                    case 2:
                        presetSubType = 34;
                        break;
                    case 3:
                        presetSubType = 2;
                        break;
                    default:
                        presetSubType = 28;
                }
                break;
            case 8:
                // This is the opposite of type 2's test: a zero direction low byte gives 20, and
                // nonzero gives 42.
                presetSubType = (effect.getDirection() & 0xff) == 0 ? 20 : 42;
                presetId = 126;
                break;
            case 9:
                presetId = 136;
                // Only directions 5, 6 and 7 have their own subtypes; all others, including 0 to
                // 4, give 40.
                switch (effect.getDirection()) {
                    case 5:
                        presetSubType = 41;
                        break;
                    case 6:
                        presetSubType = 11;
                        break;
                    case 7:
                        presetSubType = 12;
                        break;
                    default:
                        presetSubType = 40;
                }
                break;
            case 10:
                presetId = 149;
                // Uses the same direction values 1 to 3 as types 4 and 7, but assigns the subtypes
                // in a different order, with 34 as the fallback.
                switch (effect.getDirection()) {
                    case 1:
                        presetSubType = 2;
                        break;
                    case 2:
                        presetSubType = 28;
                        break;
                    case 3:
                        presetSubType = 36;
                        break;
                    default:
                        presetSubType = 34;
                }
                break;
            case 11:
                presetId = 151;
                // A zero direction low byte gives subtype 31, and nonzero gives 25.
                presetSubType = (effect.getDirection() & 0xff) == 0 ? 31 : 25;
                break;
            case 12:
                presetId = 47;
                // This is the only mapping that distinguishes seven directions. Direction 0 and
                // anything above 7 fall back to 28.
                switch (effect.getDirection()) {
                    case 1:
                        presetSubType = 36;
                        break;
                    case 2:
                        presetSubType = 34;
                        break;
                    case 3:
                        presetSubType = 2;
                        break;
                    case 4:
                        presetSubType = 37;
                        break;
                    case 5:
                        presetSubType = 38;
                        break;
                    case 6:
                        presetSubType = 3;
                        break;
                    case 7:
                        presetSubType = 4;
                        break;
                    default:
                        presetSubType = 28;
                }
                break;
            case 13:
                presetId = 134;
                switch (effect.getDirection()) {
                    case 1:
                        presetSubType = 21;
                        break;
                    case 2:
                        presetSubType = 44;
                        break;
                    case 3:
                        presetSubType = 43;
                        break;
                    default:
                        presetSubType = 22;
                }
                break;
            case 14:
                presetId = 43;
                presetSubType = 0;
                break;
            case 15:
                presetId = 35;
                if ((effect.getDirection() & 0xff) != 0) {
                    return;
                }
                presetSubType = 30;
                break;
            case 16:
                presetId = 125;
                if ((effect.getDirection() & 0xff) != 0) {
                    return;
                }
                presetSubType = 30;
                break;
            case 17:
                presetId = 146;
                if ((effect.getDirection() & 0xff) != 0) {
                    return;
                }
                presetSubType = 0;
                break;
            case 18:
                presetId = 147;
                // Directions 2, 3, 4 and 8 have their own subtypes; every other value gives 45.
                switch (effect.getDirection()) {
                    case 2:
                        presetSubType = 46;
                        break;
                    case 3:
                        presetSubType = 47;
                        break;
                    case 4:
                        presetSubType = 48;
                        break;
                    case 8:
                        presetSubType = 49;
                        break;
                    default:
                        presetSubType = 45;
                }
                break;
            case 19:
                if ((effect.getDirection() & 0xff) != 0) {
                    return;
                }
                presetId = 21;
                presetSubType = 30;
                break;
            // Unknown effect types get preset 0 with subtype 0, the same pair as type 0. Unlike
            // type 0, the direction is not checked first.
            default:
                presetId = 0;
                presetSubType = 0;
        }

        // The cast to Sequence gives access to the overload of addEffect that takes an explicit
        // preset, subtype and class, and to getId and getFactory below.
        Sequence sequence = (Sequence) timeline.getMainSequence();
        // The effect class is looked up from the same preset id and subtype pair that the switch
        // above chose.
        Effect animationEffect = sequence.addEffect(shape, presetId, presetSubType,
                EffectClassResolver.getEffectClass(presetId, presetSubType), 1);
        animationEffect.getEffectInfo().setIndex(nodeId);
        animationEffect.getEffectInfo().setSequenceId(sequence.getId());
        IBehavior behavior = null;
        animationEffect.getEffectInfo().getNode();
        // Color mode 1 adds a color behavior whose target is the record's color, and mode 2 adds a
        // set behavior with the value "hidden". Any other mode adds no behavior. serializeEffect
        // recognises exactly these two shapes when it writes value types 1 and 2.
        switch (effect.getColorMode()) {
            case 1:
                behavior = sequence.getFactory().getBehaviorFactory().createColorEffect();
                ColorHelper.setColor(((IColorEffect) behavior).getTo(), effect.getColor());
                break;
            case 2:
                behavior = sequence.getFactory().getBehaviorFactory().createSetEffect();
                ((ISetEffect) behavior).setTo("hidden");
        }

        // Before the behavior is added to the effect's list, its target is pointed back at the
        // owning effect.
        if (behavior != null) {
            ((Behavior) behavior).getTarget().setEffect(animationEffect);
            animationEffect.getBehaviors().add(behavior);
        }

        // The record holds its delay in milliseconds, so 1500 becomes 1.5 seconds. Negative values
        // leave the trigger delay untouched. Integer.MAX_VALUE is also skipped, because
        // serializeEffect writes that value for a NaN delay.
        if (effect.getDelay() >= 0 && effect.getDelay() < Integer.MAX_VALUE) {
            animationEffect.getTiming().setTriggerDelayTime(effect.getDelay() / 1000.0F);
        }

        // The duration is always 0.5 seconds, whatever the record holds; serializeEffect writes 0
        // as the record duration.
        animationEffect.getTiming().setDuration(0.5F);
        // Only shapes that are not groups get a text animation; group shapes keep the plain
        // effect.
        if (animationEffect != null && !(shape instanceof IGroupShape)) {
            int buildLevel;
            // Trigger types 1 to 6 become the same build level, and every other value becomes
            // build level 0.
            switch (effect.getTriggerType()) {
                case 1:
                    buildLevel = 1;
                    break;
                case 2:
                    buildLevel = 2;
                    break;
                case 3:
                    buildLevel = 3;
                    break;
                case 4:
                    buildLevel = 4;
                    break;
                case 5:
                    buildLevel = 5;
                    break;
                case 6:
                    buildLevel = 6;
                    break;
                default:
                    buildLevel = 0;
            }

            // A new text animation is appended to the timeline's collection and linked both ways:
            // its range points at the effect and shape, and the effect's info points back at it.
            TextAnimation textAnimation = ((TextAnimationCollection) timeline.getTextAnimationCollection()).add();
            textAnimation.setSequence(sequence);
            textAnimation.getRange().setEffect(animationEffect);
            textAnimation.getRange().setShape(shape);
            textAnimation.getRange().getItems().addItem(animationEffect);
            animationEffect.getEffectInfo().setTextAnimation(textAnimation);
            textAnimation.buildLevel = buildLevel;
            // Only build levels above 1 call update(). Levels 0 and 1 keep the range holding just
            // this one effect.
            if (buildLevel > 1) {
                textAnimation.update();
            }
        }

    }

    /**
     * Writes the audio entry's effect as binary records. If the entry has no effect, nothing
     * happens. If it has one, both the effect node and the timing source must be present,
     * otherwise ArgumentNullException is thrown before anything is written.
     */
    static void serializeEffect(AudioEntry effect) {
        Effect effectInfo = effect.getEffect();
        if (effectInfo != null) {
            EffectBehavior nodeBehavior = effectInfo.getEffectInfo().getNode();
            if (nodeBehavior == null) {
                throw new ArgumentNullException();
            } else {
                TimingSource timingSource = effect.getTimingSource();
                if (timingSource == null) {
                    throw new ArgumentNullException();
                } else {
                    TimingDocument timingDocument = new TimingDocument();
                    // The timing source writes into the new document first, so the effect record
                    // is appended after whatever children it produced.
                    timingSource.writeTo(timingDocument);
                    EffectRecord effectRecord = new EffectRecord();
                    timingDocument.getChildren().addItem(effectRecord);
                    // A default color component with key 6 is always added, and the value type
                    // starts at 0; the behavior loop below may raise it.
                    effectRecord.addValue(new ColorComponent(6L, Color2.getDefault().toArgb()));
                    effectRecord.setValueType((byte) 0);
                    Iterator behaviors = effectInfo.getBehaviors().iterator();

                    try {
                        while (behaviors.hasNext()) {
                            IBehavior behavior = (IBehavior) behaviors.next();
                            // Each color behavior with a target adds another component with key
                            // 254 and sets the value type to 1, and a set behavior with "hidden"
                            // sets it to 2. The last match wins, so behaviors in the order color
                            // then hide give 2, while hide then color give 1.
                            if (behavior instanceof IColorEffect && ((IColorEffect) behavior).getTo() != null) {
                                effectRecord.setValueType((byte) 1);
                                effectRecord.addValue(new ColorComponent(254L, ((ColorFormat) ((IColorEffect) behavior)
                                        .getTo()).getColorValue().toArgb()));
                            }

                            if (behavior instanceof ISetEffect && "hidden".equals(((ISetEffect) behavior).getTo())) {
                                effectRecord.setValueType((byte) 2);
                            }
                        }
                    } finally {
                        // The iterator is released in finally when it implements IDisposable, even
                        // if a cast inside the loop fails.
                        if (behaviors instanceof IDisposable) {
                            ((IDisposable) behaviors).dispose();
                        }

                    }

                    // Flags, node type, after-effect, repeat and duration are written as fixed
                    // values for every effect. Build type starts at 1 and is replaced below when a
                    // text animation is present.
                    effectRecord.setFlags(17408);
                    effectRecord.setNodeType((byte) 0);
                    effectRecord.setAfterEffect((byte) 0);
                    effectRecord.setRepeat(1);
                    effectRecord.setBuildType((byte) 1);
                    effectRecord.setDuration(0L);
                    ITextAnimation textAnimation = effectInfo.getEffectInfo().getTextAnimation();
                    if (textAnimation != null) {
                        // Build types 1 to 6 are copied unchanged. Type 0 is written as 0 for
                        // ordinary shapes but as 1 for group shapes, and any other value keeps the
                        // default of 1.
                        switch (textAnimation.getBuildType()) {
                            case 0:
                                if (effect.getShape() instanceof GroupShape) {
                                    effectRecord.setBuildType((byte) 1);
                                } else {
                                    effectRecord.setBuildType((byte) 0);
                                }
                                break;
                            case 1:
                                effectRecord.setBuildType((byte) 1);
                                break;
                            case 2:
                                effectRecord.setBuildType((byte) 2);
                                break;
                            case 3:
                                effectRecord.setBuildType((byte) 3);
                                break;
                            case 4:
                                effectRecord.setBuildType((byte) 4);
                                break;
                            case 5:
                                effectRecord.setBuildType((byte) 5);
                                break;
                            case 6:
                                effectRecord.setBuildType((byte) 6);
                                break;
                            default:
                                break;
                        }
                    }

                    // The node id is narrowed to short, so ids above 32767 wrap around to negative
                    // values.
                    effectRecord.setNodeId((short) effect.getNodeId());
                    int delay;
                    // A NaN delay is written as Integer.MAX_VALUE, which addEffect skips when
                    // reading it back. A finite delay in seconds becomes whole milliseconds, so
                    // 1.5 gives 1500. An infinite delay leaves the record's delay as it was.
                    if (Double.isNaN(effectInfo.getTiming().getTriggerDelayTime())) {
                        delay = Integer.MAX_VALUE;
                        effectRecord.setDelay(delay);
                    } else if (!FloatExtensions.isInfinity(effectInfo.getTiming().getTriggerDelayTime())) {
                        delay = ObjectConverter.toInt32(MathHelper.toInt(effectInfo.getTiming()
                                .getTriggerDelayTime() * 1000.0F), 14);
                        effectRecord.setDelay(delay);
                    }

                    // This runs last and throws InvalidOperationException when the preset class is
                    // not 0. By then the record has already been added to the document.
                    writeEffectType(nodeBehavior, effectRecord);
                }
            }
        }
    }

    /**
     * The value kind decides which named entry of the value set receives the decoded value: kinds
     * 0 to 3 map to boolVal, intVal, fltVal and strVal. Other kinds set no value. The value map
     * must already hold an entry for each name used.
     */
    private static void readAnimationValue(ValueEntry entry, Keyframe keyframe, AnimationValueSet valueSet) {
        AnimationValue value = entry.getValue();
        switch (value.getKind()) {
            case 0:
                BoolValue boolValue = ObjectConverter.coerceToType(value, BoolValue.class);
                ((BoolAnimationValue) valueSet.getValueMap().get("boolVal").getValue())
                        .setValue(boolValue.getValue());
                break;
            case 1:
                IntValue intValue = ObjectConverter.coerceToType(value, IntValue.class);
                ((IntAnimationValue) valueSet.getValueMap().get("intVal").getValue())
                        .setValue(intValue.getValue());
                break;
            case 2:
                FloatValue floatValue = ObjectConverter.coerceToType(value, FloatValue.class);
                ((FloatAnimationValue) valueSet.getValueMap().get("fltVal").getValue())
                        .setValue(floatValue.getValue());
                break;
            case 3:
                StringValue stringValue = ObjectConverter.coerceToType(value, StringValue.class);
                ((StringAnimationValue) valueSet.getValueMap().get("strVal").getValue())
                        .setValue(stringValue.getValue());
        }

        // The label text is copied to the keyframe only when both the label and its text are
        // present; otherwise the keyframe text is left as it was.
        if (entry.getLabel() != null) {
            String text = entry.getLabel().getText();
            if (text != null) {
                keyframe.setText(text);
            }
        }

    }

    /**
     * Fills a timing node from a spec's element and throws InvalidOperationException when the spec
     * or its element is missing. The target is written first, then the keyframes, then the start,
     * end and fill values; each of these becomes null when the element lacks it.
     */
    public static void convertAnimation(TimingNode node, TimingSpec spec, ExportContext context) {
        if (spec != null && spec.getElement() != null) {
            TimingNodeElement element = spec.getElement();
            AnimationTargetConverter.writeTimingSpec(
                    node.getTarget(), spec, element.getTargetSpec(), context);

            writeKeyframes(node.getKeyframeProvider(), element);
            if (element.getStartValue() == null) {
                node.setStartValue(null);
            } else {
                node.setStartValue(element.getStartValue().getValue());
            }

            if (element.getEndValue() == null) {
                node.setEndValue(null);
            } else {
                node.setEndValue(element.getEndValue().getValue());
            }

            if (element.getFill() != null) {
                node.setFill(element.getFill().getValue());
            } else {
                node.setFill(null);
            }

            // The condition's kind and value go through the byte helpers, so anything outside 0 to
            // 2 becomes -1. For accel, -1 is later read as absent by writeTimingFlags.
            node.setRepeatCount(longToValueType(element.getCondition().getKind()));
            node.setAccel(intToValueType(element.getCondition().getValue()));
        } else {
            throw new InvalidOperationException();
        }
    }

    /**
     * Appends a NodeFlags child to the element before any other child, with one presence flag for
     * each optional part that writeAnimation and writeValueList may go on to write.
     */
    private static void writeTimingFlags(TimingNode node, TimingNodeElement element) {
        if (node == null) {
            throw new ArgumentNullException();
        } else if (element == null) {
            throw new ArgumentNullException();
        } else {
            NodeFlags flags = new NodeFlags();
            element.getChildren().addItem(flags);
            long presetFlags;
            // A preset id of -1 means no preset: the flag is cleared and 0 is written. Any other
            // id must be 0 to 2, or valueTypeToLong throws.
            if (node.getPresetId() != -1) {
                flags.setHasPreset(true);
                presetFlags = valueTypeToLong(node.getPresetId());
            } else {
                flags.setHasPreset(false);
                presetFlags = 0L;
            }

            flags.setFlags(presetFlags);
            // The start, end and fill flags use the same StringUtils.isNull tests that
            // writeAnimation applies before writing those strings, so each flag matches whether
            // its string record follows.
            if (!StringUtils.isNull(node.getStartValue())) {
                flags.setHasStart(true);
            } else {
                flags.setHasStart(false);
            }

            if (!StringUtils.isNull(node.getEndValue())) {
                flags.setHasEnd(true);
            } else {
                flags.setHasEnd(false);
            }

            if (!StringUtils.isNull(node.getFill())) {
                flags.setHasFill(true);
            } else {
                flags.setHasFill(false);
            }

            // The keyframe flag is set only when a source exists and holds at least one item,
            // which is the same condition writeValueList uses to emit the list.
            if (node.getKeyframeSource() != null && node.getKeyframeSource()
                                                        .getItems().length > 0) {
                flags.setHasKeyframes(true);
            } else {
                flags.setHasKeyframes(false);
            }

            // An accel of -1 clears the flag and writes 1 as a placeholder value. Any other accel
            // must be 0 to 2, because byteToInt throws for other values.
            if (node.getAccel() != -1) {
                flags.setHasAccel(true);
                flags.setAccelValue(byteToInt(node.getAccel()));
            } else {
                flags.setHasAccel(false);
                flags.setAccelValue(1);
            }

        }
    }

    /**
     * Both arguments are required. A ValueList child is added only when keyframes exist, and each
     * keyframe is then written into it in source order.
     */
    private static void writeValueList(TimingNode node, TimingNodeElement element, AudioShapeMap map) {
        if (node == null) {
            throw new ArgumentNullException();
        } else if (element == null) {
            throw new ArgumentNullException();
        } else {
            if (node.getKeyframeSource() != null && node.getKeyframeSource()
                                                        .getItems().length != 0) {
                ValueList valueList = new ValueList();
                element.getChildren().addItem(valueList);
                Keyframe[] keyframes = node.getKeyframeSource().getItems();

                for (Keyframe k : keyframes) {
                    writeKeyframe(k, valueList, map);
                }
            }

        }
    }

    /**
     * A null node writes nothing. Otherwise the children are appended in a fixed order: flags,
     * value list, start (header kind 1), end (kind 2), fill (kind 3), and target last. The header
     * kind is what tells the three string records apart.
     */
    public static void writeAnimation(TimingNode node, NodeContainer container, AudioShapeMap map) {
        if (node != null) {
            TimingNodeElement element = new TimingNodeElement();
            container.getChildren().addItem(element);
            writeTimingFlags(node, element);
            writeValueList(node, element, map);
            StringValue stringValue;
            if (!StringUtils.isNull(node.getStartValue())) {
                stringValue = new StringValue(node.getStartValue());
                stringValue.getHeader().setKind((short) 1);
                element.getChildren().addItem(stringValue);
            }

            if (!StringUtils.isNull(node.getEndValue())) {
                stringValue = new StringValue(node.getEndValue());
                stringValue.getHeader().setKind((short) 2);
                element.getChildren().addItem(stringValue);
            }

            if (!StringUtils.isNull(node.getFill())) {
                stringValue = new StringValue(node.getFill());
                stringValue.getHeader().setKind((short) 3);
                element.getChildren().addItem(stringValue);
            }

            writeTarget(node.getTarget(), element, map);
        }
    }

    /**
     * The target element is attached to the parent before the target converter fills in its fields
     * and shapes. The node's sequence is then written nested inside it.
     */
    private static void writeTarget(TargetNode node, TimingNodeElement element, AudioShapeMap map) {
        if (node == null) {
            throw new ArgumentNullException();
        } else if (element == null) {
            throw new ArgumentNullException();
        } else {
            TargetElement targetElement = new TargetElement();
            element.getChildren().addItem(targetElement);
            AnimationTargetConverter.writeTargetElement(node, targetElement);
            AnimationTargetConverter.writeTargetShapes(node, targetElement);
            AnimationSerializer.writeAnimationSequence(node.getSequence(), targetElement, map);
        }
    }

    /**
     * A keyframe without a value node is skipped silently, while a value node without an effect
     * node throws. The keyframe time is required and is appended before the value and the optional
     * extra string.
     */
    private static void writeKeyframe(Keyframe keyframe, ValueList valueList, AudioShapeMap map) {
        if (keyframe == null) {
            throw new ArgumentNullException();
        } else if (valueList == null) {
            throw new ArgumentNullException();
        } else if (keyframe.getValueNode() == null) {
            return;
        } else if (keyframe.getValueNode().getEffectNode() == null) {
            throw new InvalidOperationException();
        } else {
            boolean timeEmpty = StringUtils.isNull(keyframe.getTime());
            AnimationValue animationValue = null;
            KeyframeTime keyframeTime;
            if (!timeEmpty) {
                keyframeTime = new KeyframeTime();
                // The parsed percentage is divided by 100, which reverses the multiplication by
                // 100 that writeKeyframes applies when reading positions.
                keyframeTime.setValue(NumericParser.parseValue(PercentConverter.toPercentSource(keyframe.getTime()))
                        / 100);
            } else {
                keyframeTime = null;
            }

            // A missing time throws before anything is appended, so the value list is left
            // unchanged.
            if (keyframeTime == null) {
                throw new InvalidOperationException();
            }

            valueList.getChildren().addItem(keyframeTime);
            EffectNode effectNode = keyframe.getValueNode().getEffectNode();
            // The index into valueTypeNames selects the record type. A color value (index 4) only
            // reports an error through the map, leaving the time without a value record. A name
            // not in the table throws NotImplementedException.
            switch (valueTypeNames.indexOf(effectNode.getValueTypeName())) {
                case 0:
                    BoolAnimationValue boolValue = (BoolAnimationValue) effectNode.getValue();
                    animationValue = new BoolValue(boolValue.getValue());
                    break;
                case 1:
                    IntAnimationValue intValue = (IntAnimationValue) effectNode.getValue();
                    animationValue = new IntValue(intValue.getValue());
                    break;
                case 2:
                    FloatAnimationValue floatValue = (FloatAnimationValue) effectNode.getValue();
                    animationValue = new FloatValue(floatValue.getValue());
                    break;
                case 3:
                    StringAnimationValue stringValue = (StringAnimationValue) effectNode.getValue();
                    animationValue = new StringValue(stringValue.getValue());
                    break;
                case 4:
                    map.reportError("Writing of the animation value list failed.", 1);
                    break;
                default:
                    throw new NotImplementedException();
            }

            if (animationValue != null) {
                // Within a value list, header kind 0 marks the keyframe value and kind 1 marks the
                // extra string.
                animationValue.getHeader().setKind((short) 0);
                valueList.getChildren().addItem(animationValue);
            }

            if (keyframe.getExtra() != null) {
                StringValue extraValue = new StringValue(keyframe.getExtra());
                extraValue.getHeader().setKind((short) 1);
                valueList.getChildren().addItem(extraValue);
            }
        }
    }

    /**
     * Only runs when the element has value entries, and each entry creates a new keyframe from the
     * list's factory. A position above -1 becomes the keyframe time, multiplied by 100 and written
     * in invariant culture, so position 1 becomes "100". Entries at -1 or below get no time.
     */
    private static void writeKeyframes(KeyframeList.Provider source, TimingNodeElement element) {
        if (element.getValues() != null && element.getValues().getEntries()
                                                  .size() != 0) {
            KeyframeList list = source.getKeyframeList();
            Iterator<ValueEntry> valueEntries = element.getValues().getEntries()
                                           .iterator();

            try {
                while (valueEntries.hasNext()) {
                    ValueEntry entry = valueEntries.next();
                    Keyframe keyframe = list.getKeyframeFactory().newKeyframe();
                    if (entry.getPosition().getValue() > -1) {
                        keyframe.setTime(IntegerExtensions.toInvariantString(entry.getPosition().getValue() * 100,
                                CultureData.getInvariant()));
                    }

                    // The value and label are written into the value set of the keyframe that was
                    // just created.
                    readAnimationValue(entry, keyframe, keyframe.getValueSet().getValues());
                }
            } finally {
                // Like the behavior loop in serializeEffect, the iterator is disposed in finally
                // when it supports IDisposable.
                if (valueEntries instanceof IDisposable) {
                    ((IDisposable) valueEntries).dispose();
                }

            }

        }
    }

    // Maps the preset id and subtype back to the binary effect type and subtype.
    private static void writeEffectType(EffectBehavior behavior, EffectRecord record) {
        // Only preset class 0 is accepted; any other class throws before the record is touched.
        if (behavior.getCommonData().getPresetClass() != 0) {
            throw new InvalidOperationException();
        }

        CommonTimeNodeData data = behavior.getCommonData();
        int subtype = 0;
        // Type and subtype are reset to 0 first, so a branch that returns early without setting
        // the subtype leaves it at 0.
        record.setEffectType((byte) 0);
        record.setEffectSubtype((byte) 0);
        // Each branch sets the effect type from the preset id. Branches that do not return fall
        // through to the final subtype write, using the value collected in subtype.
        if (data.getPresetID() == 1L) {
            record.setEffectType((byte) 0);
        } else if (data.getPresetID() == 0L) {
            record.setEffectType((byte) 6);
        } else if (data.getPresetID() == 3L) {
            // For preset 3, subtype 10 gives subtype 1. Subtype 5 falls through and writes 0, and
            // every other subtype returns with 0.
            record.setEffectType((byte) 2);
            if (data.getPresetSubtype() != 5L) {
                if (data.getPresetSubtype() == 10L) {
                    record.setEffectSubtype((byte) 1);
                }
                return;
            }
        } else if (data.getPresetID() == 5L) {
            // For preset 5, subtype 5 gives subtype 1 and subtype 10 falls through to 0. Any other
            // subtype returns with 0.
            record.setEffectType((byte) 3);
            if (data.getPresetSubtype() == 5L) {
                record.setEffectSubtype((byte) 1);
                return;
            }
            if (data.getPresetSubtype() != 10L) {
                return;
            }
        } else if (data.getPresetID() == 12L) {
            record.setEffectType((byte) 4);
        } else if (data.getPresetID() == 9L) {
            record.setEffectType((byte) 5);
        } else if (data.getPresetID() == 10L) {
            record.setEffectType((byte) 6);
        } else if (data.getPresetID() == 14L) {
            // Preset 14 uses the same subtype rule as preset 5: 5 gives 1, and 10 or any other
            // subtype gives 0.
            record.setEffectType((byte) 8);
            if (data.getPresetSubtype() == 5L) {
                record.setEffectSubtype((byte) 1);
                return;
            }
            if (data.getPresetSubtype() != 10L) {
                return;
            }
        } else if (data.getPresetID() == 18L) {
            // Preset 18 maps subtypes 3, 6, 9 and 12 to 5, 7, 4 and 6, and leaves every other
            // subtype at 0 before returning.
            record.setEffectType((byte) 9);
            if (data.getPresetSubtype() == 3L) {
                record.setEffectSubtype((byte) 5);
            } else if (data.getPresetSubtype() == 6L) {
                record.setEffectSubtype((byte) 7);
            } else if (data.getPresetSubtype() == 9L) {
                record.setEffectSubtype((byte) 4);
            } else if (data.getPresetSubtype() == 12L) {
                record.setEffectSubtype((byte) 6);
            }
            return;
        } else if (data.getPresetID() == 22L) {
            // For preset 22, subtype 8 gives 2, 1 gives 3 and 4 gives 1. Subtype 2 falls through
            // and writes 0, as does any other subtype by returning.
            record.setEffectType((byte) 10);
            if (data.getPresetSubtype() == 8L) {
                record.setEffectSubtype((byte) 2);
                return;
            }
            if (data.getPresetSubtype() == 1L) {
                record.setEffectSubtype((byte) 3);
                return;
            }
            if (data.getPresetSubtype() != 2L) {
                if (data.getPresetSubtype() == 4L) {
                    record.setEffectSubtype((byte) 1);
                }
                return;
            }
        } else if (data.getPresetID() == 53L) {
            record.setEffectType((byte) 11);
        } else if (data.getPresetID() == 2L) {
            // For preset 2, subtype 8 falls through with 0 and subtype 4 falls through with 3. The
            // others map directly: 1 to 1, 2 to 2, 9 to 4, 3 to 5, 12 to 6 and 6 to 7, with 0 for
            // any subtype not listed.
            record.setEffectType((byte) 12);
            if (data.getPresetSubtype() != 8L) {
                if (data.getPresetSubtype() == 1L) {
                    record.setEffectSubtype((byte) 1);
                    return;
                }
                if (data.getPresetSubtype() == 2L) {
                    record.setEffectSubtype((byte) 2);
                    return;
                }
                if (data.getPresetSubtype() != 4L) {
                    if (data.getPresetSubtype() == 9L) {
                        record.setEffectSubtype((byte) 4);
                    } else if (data.getPresetSubtype() == 3L) {
                        record.setEffectSubtype((byte) 5);
                    } else if (data.getPresetSubtype() == 12L) {
                        record.setEffectSubtype((byte) 6);
                    } else if (data.getPresetSubtype() == 6L) {
                        record.setEffectSubtype((byte) 7);
                    }
                    return;
                }
                subtype = 3;
            }
        } else if (data.getPresetID() == 16L) {
            // For preset 16, subtype 26 gives 0, 42 gives 1, and 21 or 37 gives 3. Any other
            // subtype returns with 0.
            record.setEffectType((byte) 13);
            if (data.getPresetSubtype() != 26L) {
                if (data.getPresetSubtype() == 42L) {
                    record.setEffectSubtype((byte) 1);
                    return;
                }
                if (data.getPresetSubtype() != 21L && data.getPresetSubtype() != 37L) {
                    return;
                }
                subtype = 3;
            }
        } else if (data.getPresetID() == 12L) {
            record.setEffectType((byte) 14);
        } else if (data.getPresetID() == 8L) {
            record.setEffectType((byte) 17);
        } else if (data.getPresetID() == 13L) {
            record.setEffectType((byte) 18);
        } else if (data.getPresetID() == 20L) {
            record.setEffectType((byte) 19);
        } else {
            int effectType;
            // Preset 21 gives effect type 26 with subtype 1. Any preset id not matched by the
            // branches above returns with type and subtype both 0.
            if (data.getPresetID() == 21L) {
                effectType = 26;
            } else {
                if (data.getPresetID() != 21L) {
                    return;
                }
                effectType = 27;
            }
            record.setEffectType((byte) effectType);
            record.setEffectSubtype((byte) 1);
            return;
        }

        // Only the branches that fall through reach this line; it writes the subtype they
        // collected.
        record.setEffectSubtype((byte) subtype);
    }

    /**
     * Same mapping as valueTypeToLong but returning an int, used for the accel value. Only 0, 1
     * and 2 are accepted, and anything else throws NotImplementedException.
     */
    private static int byteToInt(byte value) {
        int index = 0;
        switch (value) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 1;
                break;
            case 2:
                index = 2;
                break;
            default:
                throw new NotImplementedException();
        }

        return index;
    }
}
