/*
 * Reads video frames from, and writes them to, the XML of a presentation package. readVideoFrame
 * builds an embedded frame from a media extension's embed relationship, or a linked frame from an
 * external relationship, and returns null when neither applies. writeVideoFrame registers the
 * video relationships and updates the media extension XML through writeEmbeddedVideo or
 * writeLinkedVideo. For frames on a slide, it also creates or updates the slide's media timing
 * node. Relationships and media parts come from the MathRenderContext passed in, and new
 * relationships are added to it.
 */
package com.aspose.slides;

import com.aspose.slides.internal.fileio.FileHelper;
import com.aspose.slides.internal.packaging.PackageRelationship;
import com.aspose.slides.internal.packaging.RelationshipTypes;
import app.registry.ObjectConverter;
import com.aspose.slides.internal.timing.AudioNode;
import com.aspose.slides.internal.timing.ConditionElement;
import com.aspose.slides.internal.timing.ConditionListElement;
import com.aspose.slides.internal.timing.EffectNode;
import com.aspose.slides.internal.timing.ExtensionData;
import com.aspose.slides.internal.timing.ExtensionListData;
import com.aspose.slides.internal.timing.ExtensionListElement;
import com.aspose.slides.internal.timing.ExtensionLookup;
import com.aspose.slides.internal.timing.MediaAnimationElement;
import com.aspose.slides.internal.timing.PictureElement;
import com.aspose.slides.internal.timing.PictureNode;
import com.aspose.slides.internal.timing.SequenceElement;
import com.aspose.slides.internal.timing.ShapeTargetElement;
import com.aspose.slides.internal.timing.TargetElement;
import com.aspose.slides.internal.timing.TimingElement;
import com.aspose.slides.internal.util.IoHelper;
import xml.namespace.writer.XmlDocument;
import com.aspose.slides.ms.System.Xml.XmlDocumentFragment;
import xml.namespace.writer.XmlElement;
import com.aspose.slides.ms.System.Xml.d0;
import com.aspose.slides.ms.System.q;
import com.aspose.slides.ms.System.y;

class VideoFrameXmlWriter {
    private static float[] stopOffsets = {0, 0.2f, 0.5f, 0.8f};

    static IVideoFrame readVideoFrame(IGroupShape parent, PictureNode picture, AudioNode video, AudioContainer audio) {

        // rid starts as the video node's relationship id. A link attribute on the media extension
        // element replaces it further down.
        String rid = video.getRelationshipId();
        XmlElement element = VolumeLevels.findMediaElement(
                picture.getNonVisualProperties().getApplicationProperties().getExtensionList());
        IVideoFrame videoFrame = null;

        if (element != null) {
            // An embed id that passes the q.do__42 check resolves through the package
            // relationships to a stored video, giving an embedded frame. The link attribute is
            // still read into rid, but it is used only when no embedded frame was made.
            if (element.hasAttribute("embed",
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
                String embedId = element.getAttribute("embed",
                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

                if (!q.do__42(embedId)) {
                    PackageRelationship videoRelation = audio.getRelationships().getById(embedId);

                    videoFrame = ((ShapeCollection)parent.getShapes()).createEmbeddedVideoFrame(audio.findVideo(videoRelation.getTarget()));
                }
            }

            if (element.hasAttribute("link",
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) {
                rid = element.getAttribute("link",
                        "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
        }

        // Only a relationship with target mode 1 yields a linked frame; any other mode leaves the
        // result null.
        if (videoFrame == null && q.do__42(rid) == false) {
            PackageRelationship videoRelation = audio.getRelationships().getById(rid);

            // external target
            if (videoRelation.getTargetMode() == 1){
                String link;
                try
                {
                    // When break__3 returns http or https, the link is the value from if__8;
                    // otherwise it is the value from goto__3. A RuntimeException falls back to the
                    // raw target URI and is traced, not rethrown.
                    y url = new y(videoRelation.getTargetUri());

                    if ("http".equals(url.break__3()) || "https".equals(url.break__3())) {
                        link = url.if__8();
                    } else {
                        link = url.goto__3();
                    }
                }
                catch(RuntimeException ex)
                {
                    link = videoRelation.getTargetUri();
                    IoHelper.traceException(ex);
                }

                videoFrame = ((ShapeCollection)parent.getShapes()).createLinkedVideoFrame();
                ((IVideoFrame)videoFrame).setLinkPathLong(link);
            }
        }

        return videoFrame;
    }

    /**
     * Finds the media extension by its fixed URI in the playback info's extension list, creating
     * the list first when it is absent. The extension XML is parsed into a fragment. Its media
     * child gets an embed relationship to the frame's media part with mode -1. It gets a link
     * relationship with mode 1 to the link path only when duplicateVideo is true; otherwise any
     * link attribute is removed.
     */
    private static void writeEmbeddedVideo(
            VideoFrame videoFrame,
            MediaPlaybackInfo shapeAnimation,
            PictureElement timingDirector,
            boolean duplicateVideo,
            MathRenderContext context) {
        if (shapeAnimation.getExtensionList() == null) {
            shapeAnimation.setExtensionList(new ExtensionListData());
        }

        ExtensionData videoNode = ExtensionLookup.findByUri(shapeAnimation.getExtensionList(),
                "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");

        XmlDocumentFragment videoXml = new XmlDocument().createDocumentFragment();
        videoXml.setInnerXml(videoNode.getXml());

        XmlElement media = (XmlElement)XmlNodeHelper.getChildElement(videoXml.getChildNodes().if__3(0),
                "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");

        media.setAttribute("embed",
                "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                context.getRelationships().add(
                        "http://schemas.microsoft.com/office/2007/relationships/media",
                        context.getMediaPart(videoFrame.getEmbeddedVideo()).getUri(), (byte) -1).getId());

        if (duplicateVideo) {
            media.setAttribute("link",
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                    context.getRelationships().add(
                            "http://schemas.microsoft.com/office/2007/relationships/media",
                            IoHelper.toUriString(videoFrame.getLinkPathLong()), (byte) 1).getId());
        } else {
            media.removeAttribute("link",
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        // The edited XML is written back to the playback extension and also copied into the first
        // extension of the picture element's list. That list or extension is created when it is
        // missing.
        videoNode.setXml(videoXml.getOuterXml());

        ExtensionListElement videoShape = timingDirector.getNonVisualProperties().getApplicationProperties().getExtensionList() != null ?
                timingDirector.getNonVisualProperties().getApplicationProperties().getExtensionList() :
                timingDirector.getNonVisualProperties().getApplicationProperties().getExtensionListSlot().create();

        (videoShape.getExtensions().length > 0 ? videoShape.getExtensions()[0] : videoShape.getExtensionSlot().create()).
                setXml(videoXml.getOuterXml());
    }

    /**
     * Changes only the link attribute of an existing media extension: it adds a mode 1 link
     * relationship to the link path when hasLink is true and removes the attribute otherwise. It
     * does nothing when the extension or its media child is missing, and unlike writeEmbeddedVideo
     * it never writes an embed attribute or touches the picture element.
     */
    private static void writeLinkedVideo(VideoFrame videoFrame, MediaPlaybackInfo shapeAnimation, boolean hasLink, MathRenderContext placementContext) {

        if (shapeAnimation.getExtensionList() == null) {
            shapeAnimation.setExtensionList(new ExtensionListData());
        }

        ExtensionData videoNode = ExtensionLookup.findByUri(shapeAnimation.getExtensionList(),
                "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");

        if (videoNode != null){
            XmlElement media = (XmlElement)XmlNodeHelper.findChildElement(videoNode.getDocument().getDocumentElement(),
                    "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");

            if (media != null) {
                if (hasLink) {
                    media.setAttribute("link",
                            "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                            placementContext.getRelationships().add(
                                    "http://schemas.microsoft.com/office/2007/relationships/media",
                                    IoHelper.toUriString(videoFrame.getLinkPathLong()), (byte) 1).getId());
                } else {
                    media.removeAttribute("link",
                            "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                }
            }
        }
    }

    /**
     * Writes the frame's picture style and media references first. Timing is written only for
     * frames that sit on an ISlide.
     */
    static void writeVideoFrame(VideoFrame videoFrame, PictureElement timingExtender, MathRenderContext placementContext) {

        MediaPlaybackInfo shapeAnimation = videoFrame.getPlaybackInfo();

        PictureFrameStyleHelper.applyStyle(videoFrame, timingExtender, placementContext);

        // duplicateVideo starts as the negated q.do__42 test of the link path and may be cleared
        // by the local-file check. It then chooses the videoFile relationship: mode 1 to the link
        // path, or mode -1 to the embedded media part.
        boolean duplicateVideo = !q.do__42(videoFrame.getLinkPathLong());

        MediaAnimationElement mediaAnim = null;
        if (duplicateVideo || videoFrame.getEmbeddedVideo() != null)
        {
            // a linked file that exists locally is embedded instead
            if (videoFrame.getEmbeddedVideo() == null && FileHelper.fileExists(videoFrame.getLinkPathLong()))
            {
                // The file's bytes are added to the presentation's video collection and
                // duplicateVideo is cleared. This happens before the relationship is added, so the
                // relationship points at the embedded part rather than the path.
                videoFrame.setEmbeddedVideo(
                        ((VideoCollection) placementContext.getPresentation().getVideos())
                                .addVideoData(FileHelper.readAllBytes(videoFrame.getLinkPathLong()),
                                        null, null));
                duplicateVideo = false;
            }

            AudioNode mediaNode = (AudioNode)timingExtender.getNonVisualProperties().getApplicationProperties().getMediaSlot().createNamed("videoFile").getValue();
            mediaNode.setRelationshipId(
                    placementContext.getRelationships().add(RelationshipTypes.VIDEO.getUri(),
                            duplicateVideo ? IoHelper.toUriString(videoFrame.getLinkPathLong()) : placementContext.getMediaPart(videoFrame.getEmbeddedVideo()).getUri(),
                            duplicateVideo ? (byte) 1 : (byte) -1).getId());

            // The branch is chosen after any local embedding, so a local linked file goes through
            // writeEmbeddedVideo with its link attribute removed.
            if (videoFrame.getEmbeddedVideo() != null) {
                writeEmbeddedVideo(videoFrame, shapeAnimation, timingExtender, duplicateVideo, placementContext);
            } else {
                writeLinkedVideo(videoFrame, shapeAnimation, duplicateVideo, placementContext);
            }
        }

        // Frames whose slide is not an ISlide stop here without any timing node.
        if (!ObjectConverter.isInstanceOf(videoFrame.getSlide(), ISlide.class)) {
            return;
        }

        Slide slide = (Slide)videoFrame.getSlide();
        long slideInd = AnimationValueHelper.getSlideIndex(slide);
        // Timing and the main sequence are created only when absent. The first effect for this
        // frame whose value is a MediaAnimationElement is reused, and a new video node is added
        // only when none is found.
        if (slide.getTransitionManager().getTiming() == null) {
            slide.getTransitionManager().setTiming(new TimingElement());
        }

        SequenceElement mainSequence = slide.getTransitionManager().getTiming().getMainSequence();
        if (mainSequence == null) {
            mainSequence = slide.getTransitionManager().getTiming().getChildSlot().create();
        }

        for (EffectNode effect : MediaTimingHelper.findEffects(mainSequence, videoFrame)) {
            if (ObjectConverter.isInstanceOf(effect.getValue(), MediaAnimationElement.class)) {
                mediaAnim = (MediaAnimationElement)effect.getValue();
                break;
            }
        }

        if (mediaAnim == null) {
            mediaAnim = (MediaAnimationElement)mainSequence.getChildSlot().createNamed("video").getValue();
        }

        if (shapeAnimation.getPlayMode() == 2) {
            mediaAnim.getMediaNode().setNumberOfSlides(999);
        }

        // The time node id is the slide index plus one, so index 3 gives 4.
        mediaAnim.getMediaNode().getTimeNode().setId((int)(slideInd + 1));
        mediaAnim.getMediaNode().getTimeNode().setAcceleration(0);
        mediaAnim.getMediaNode().getTimeNode().setDeceleration(0);
        mediaAnim.getMediaNode().getTimeNode().setFillMode(videoFrame.getRewindVideo() ? (byte)0 : (byte)2);
        mediaAnim.setFullScreen(videoFrame.getFullScreenMode());

        // A volume of zero also sets mute. In every case the stored volume is the factor from
        // getVolumeFactor times 100.
        if (videoFrame.getVolume() == 0) {
            mediaAnim.getMediaNode().setMute(true);
        }

        mediaAnim.getMediaNode().setVolume(MediaTimingHelper.getVolumeFactor(videoFrame.getVolume()) * 100);
        mediaAnim.getMediaNode().getTimeNode().setRestartMode((byte)0);

        // Existing shape targets, condition lists and trigger lists are kept. Only missing ones
        // are created, so writing the same frame again does not add duplicates.
        if (mediaAnim.getMediaNode().getTarget().getShapeTarget() == null) {
            ShapeTargetElement shapeTarget = (ShapeTargetElement)mediaAnim.getMediaNode().getTarget().getChildSlot().createNamed("spTgt").getValue();
            shapeTarget.setShapeId(d0.for__3(videoFrame.getInternalId()));
        }

        mediaAnim.getMediaNode().setShowWhenStopped(!videoFrame.getHideAtShowing());
        // Loop mode repeats through a positive infinity time value; otherwise the media plays
        // once.
        mediaAnim.getMediaNode().getTimeNode().setRepeatCount(
                AnimationValueHelper.createTimeValue(videoFrame.getPlayLoopMode() ? Float.POSITIVE_INFINITY : 1));

        if (mediaAnim.getMediaNode().getTimeNode().getConditionList() == null) {
            // A missing condition list gets a new child, and inside it a condition whose delay is
            // positive infinity.
            mediaAnim.getMediaNode().getTimeNode().getChildSlot().create().getChildSlot().create().setDelay(AnimationValueHelper.createTimeValue(Float.POSITIVE_INFINITY));
        }

        // A missing trigger list ends with a slide-targeted condition carrying event code 9.
        // Outside play mode 2, a slide-targeted condition with delay 0 and event code 8 comes
        // before it.
        if (mediaAnim.getMediaNode().getTimeNode().getTriggerList() == null) {
            ConditionListElement cTn = mediaAnim.getMediaNode().getTimeNode().getTriggerListSlot().create();

            ConditionElement parTn;
            if (shapeAnimation.getPlayMode() == 2) {
                parTn = cTn.getChildSlot().create();
                parTn.setDelay(AnimationValueHelper.createTimeValue(0));
            } else {
                ConditionElement visualTn = cTn.getChildSlot().create();
                visualTn.setDelay(AnimationValueHelper.createTimeValue(0));
                ((TargetElement)visualTn.getChildSlot().createNamed("tgtEl").getValue()).getChildSlot().createNamed("sldTgt");
                visualTn.setEvent((byte) 8);
                parTn = cTn.getChildSlot().create();
                visualTn.setDelay(AnimationValueHelper.createTimeValue(0));
            }

            ((TargetElement)parTn.getChildSlot().createNamed("tgtEl").getValue()).getChildSlot().createNamed("sldTgt");
            parTn.setEvent((byte) 9);
        }
    }
}
