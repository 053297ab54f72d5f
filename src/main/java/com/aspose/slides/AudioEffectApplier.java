/*
 * Fills audio timing nodes from an animation effect, with applyEffect as the entry point. It first
 * points the context node at the effect's shape id. If the context node has child timing nodes,
 * audio nodes among them get their start-condition target reference and sound name, and audio
 * shape targets get their target references. With no children and preset class type 4,
 * configureAudioFrame fills the "audio" node from the effect's audio frame, using a new id taken
 * from the sequence counter.
 */
package com.aspose.slides;

import app.registry.ObjectConverter;
import com.aspose.slides.internal.packaging.MediaKey;
import com.aspose.slides.internal.packaging.MediaKind;
import com.aspose.slides.internal.packaging.MediaResource;
import com.aspose.slides.internal.timing.AudioNode;
import com.aspose.slides.internal.timing.AudioShapeTargets;
import com.aspose.slides.internal.timing.AudioSpTarget;
import com.aspose.slides.internal.timing.CommonTimeNodeData;
import com.aspose.slides.internal.timing.EffectNode;
import com.aspose.slides.internal.timing.OleNode;
import com.aspose.slides.internal.timing.TargetElement;
import com.aspose.slides.internal.timing.TargetRef;
import com.aspose.slides.internal.timing.TimingCondList;
import com.aspose.slides.internal.timing.TimingContext;
import com.aspose.slides.internal.timing.TimingItem;
import com.aspose.slides.internal.timing.TimingNodeList;

class AudioEffectApplier {
    /**
     * Only children whose target is an AudioNode or an AudioShapeTargets are handled; any other
     * child is skipped.
     */
    private static void applyChildEffects(Effect effect, TimingContext context, AudioShapeMap shapeMap) {
        for (EffectNode childEffectNode : context.getNode().getSubTnLst().getItems()) {
            if (ObjectConverter.is(childEffectNode.getTarget(), AudioNode.class)) {
                AudioNode audioNode = (AudioNode) childEffectNode.getTarget();
                applySoundName(audioNode, effect, context, shapeMap);
            } else if (ObjectConverter.is(childEffectNode.getTarget(), AudioShapeTargets.class)) {
                AudioShapeTargets audioShapeTargets = (AudioShapeTargets) childEffectNode.getTarget();
                applyShapeTargets(audioShapeTargets, context);
            }
        }
    }

    public static void applyEffect(Sequence sequence, Effect effect, TimingContext context, AudioShapeMap shapeMap, TimingNodeList audioTimings) {
        // This runs before either branch, so the shape id is set even when neither branch does
        // anything.
        context.getNode().getSpidSetter().setTarget(effect.getTiming().getSpid());

        // A child node list takes precedence; the preset class type is checked only when there is
        // none.
        if (context.getNode().getSubTnLst() != null) {
            applyChildEffects(effect, context, shapeMap);
        } else if (effect.getPresetClassType() == 4) {
            applyAudioEffect(sequence, effect, audioTimings);
        }
    }

    private static void applyAudioEffect(Sequence sequence, Effect effect, TimingNodeList audioTimings) {

        // An effect whose timing target is not an audio frame leaves the audio timings untouched
        // and does not advance the counter.
        if (!ObjectConverter.is(effect.getTiming().getTarget(), IAudioFrame.class)) {
            return;
        }

        IAudioFrame timingAudioFrame = (IAudioFrame) effect.getTiming().getTarget();
        long frameDuration = AnimationValueHelper.getFrameDuration(timingAudioFrame);
        // Precondition: the map holds an "audio" entry whose target is an AudioNode.
        AudioNode audioNode = (AudioNode) audioTimings.getMap().get("audio").getTarget();

        // The counter is incremented and the new value used as the id. A counter of 7 gives node
        // id 8 and stores 8, so the next call gets 9.
        int nodeId = sequence.getCounter().getValue() + 1;
        sequence.getCounter().setValue(nodeId);

        configureAudioFrame(audioNode, timingAudioFrame, nodeId, frameDuration);
    }

    private static void applySoundName(AudioNode audioNode, Effect effect, TimingContext context, AudioShapeMap shapeMap) {
        // Without a start condition list, nothing here changes, including the name.
        if (audioNode == null || audioNode.getCTn().getCommonTimeNodeData().getStCondLst() == null) {
            return;
        }

        // Only the first condition of type 2 with a target is processed. The loop stops there even
        // when that target's value is not a TargetRef.
        for (TimingItem cond : audioNode.getCTn().getCommonTimeNodeData().getStCondLst().getItems()) {
            if (cond.getType() == 2 && cond.getTarget() != null) {
                TargetRef targetRef = ObjectConverter.as(cond.getTarget().getValue(), TargetRef.class);
                if (targetRef != null) {
                    targetRef.setTargetId(context.getNode().getId());
                }
                break;
            }
        }

        if (audioNode.getCTn().getTgtEl() == null) {
            return;
        }

        OleNode oleTgt = ObjectConverter.as(audioNode.getCTn().getTgtEl().getSpTgt().getValue(), OleNode.class);
        if (oleTgt == null) {
            return;
        }

        // With a shape id, the name comes from that shape's media resource. If there is no media
        // key, the positive audio index is used as decimal text (index 3 gives "3"), and any other
        // index returns without setting a name. Without a shape id, the default media resource
        // supplies the name, or the method returns.
        String sname = "";
        if (effect.getTiming().getShapeId() != null) {
            MediaKey shapeKey = shapeMap.getAudioKey(effect.getTiming().getShapeId());
            if (shapeKey == null) {
                int shapeCount = shapeMap.getAudioIndex(effect.getTiming().getShapeId());
                if (shapeCount > 0) {
                    sname = app.text.StringUtils.concat(sname, com.aspose.slides.ms.System.IntegerConverter.toString(shapeCount));
                } else {
                    return;
                }
            } else {
                MediaResource mediaResource = shapeMap.getMediaResource(shapeKey);
                sname = mediaResource.getName();
            }
        } else {
            MediaResource mediaResource = shapeMap.findMediaResource(MediaKind.DEFAULT.getKey());
            if (mediaResource == null) {
                return;
            }
            sname = mediaResource.getName();
        }
        oleTgt.setName(sname);
    }

    public static void configureAudioFrame(AudioNode channel, IAudioFrame audioFrame, int nodeId, long duration) {
        CommonTimeNodeData ctn = channel.getCTn().getCommonTimeNodeData();
        ctn.setId(nodeId);
        ctn.setAccel(0f);
        ctn.setDecel(0f);
        // The node id, zero acceleration and deceleration, and fill code 2 are set on every call,
        // whatever the frame holds.
        ctn.setFill((byte) 2);

        channel.getCTn().setVisible(!audioFrame.getHideAtShowing());

        if (audioFrame.getPlayMode() == 2) {
            channel.getCTn().setRepeatDur(999L);
        }

        // A volume of 0 also turns on rewind for the node.
        if (audioFrame.getVolume() == 0) {
            channel.getCTn().setRewind(true);
        }

        // A volume of -1 falls back to index 2. Any other volume is used directly as an index into
        // VolumeLevels.levels, so it must lie within that array.
        channel.getCTn().setVolume(VolumeLevels.levels[audioFrame.getVolume() != -1 ? audioFrame.getVolume() : 2]);
        // A looping frame gets an infinite repeat count; otherwise the count is 1.
        ctn.setRepeatCount(AnimationValueHelper.formatValue(audioFrame.getPlayLoopMode() ? Float.POSITIVE_INFINITY : 1));
        ctn.setDisplay((byte) 0);
        channel.setSource(ObjectConverter.as(audioFrame, AudioFrame.class).getAudioLink().getId());
        // Only when no spTgt is set, the frame duration is written as text into the spid of the
        // "spTgt" map entry.
        if (channel.getCTn().getTgtEl().getSpTgt() == null) {
            ((AudioSpTarget) channel.getCTn().getTgtEl().getTargetMap().get("spTgt").getTarget()).setSpid(xml.namespace.writer.XmlValues.toString(duration));
        }
        // Existing start and end condition lists are kept; defaults are added only when a list is
        // absent.
        if (ctn.getStCondLst() == null) {
            ctn.getStCondLstAdder().addItem().getCondAdder().addCond().setDelay(AnimationValueHelper.formatValue(Float.POSITIVE_INFINITY));
        }

        if (ctn.getEndCondLst() == null) {
            // The default end list holds two conditions, each with zero delay and a slide target.
            // They differ only in event code, 9 then 10.
            TimingCondList stCondList = ctn.getEndCondLstAdder().addItem();
            TimingItem cond = stCondList.getCondAdder().addCond();
            cond.setDelay(AnimationValueHelper.formatValue(0));
            ((TargetElement) cond.getTargetAdder().addNamed("tgtEl")
                          .getValue()).getSldTgtAdder().addNamed("sldTgt");


            cond.setEvent((byte) 9);
            cond = stCondList.getCondAdder().addCond();
            cond.setDelay(AnimationValueHelper.formatValue(0));
            ((TargetElement) cond.getTargetAdder().addNamed("tgtEl")
                    .getValue()).getSldTgtAdder().addNamed("sldTgt");
            cond.setEvent((byte) 10);
        }
    }

    /**
     * Returns early if any link in the chain is null. Unlike applySoundName, this rewrites every
     * condition whose target is a TargetRef, with no type filter and no stop after the first.
     */
    private static void applyShapeTargets(AudioShapeTargets audioShapeTargets, TimingContext context) {
        if (audioShapeTargets.getCTn() == null
                || audioShapeTargets.getCTn().getTgtEl() == null
                || audioShapeTargets.getCTn().getTgtEl().getStCondLst() == null) {
            return;
        }

        for (TimingItem cond : audioShapeTargets.getCTn().getTgtEl().getStCondLst().getItems()) {
            if (cond.getTarget() != null) {
                TargetRef targetRef = ObjectConverter.as(cond.getTarget().getValue(), TargetRef.class);
                if (targetRef != null) {
                    targetRef.setTargetId(context.getNode().getId());
                }
            }
        }
    }
}
