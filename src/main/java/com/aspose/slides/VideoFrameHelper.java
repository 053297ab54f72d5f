/*
 * Moves video frames between VideoFrame objects and the drawing record tree. linkVideoFrame
 * appends a shape record for a frame that has a media object, reserving the next identifier from
 * the drawing's seed. applyVideoFrame reads a shape record's linked media back into its
 * VideoFrame, setting the play mode, link path, media reference, click hyperlink and source type.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.records.ClientContainer;
import com.aspose.slides.internal.records.DrawingContainer;
import com.aspose.slides.internal.records.ExternalObjectRefAtom;
import com.aspose.slides.internal.records.IdSeedAtom;
import com.aspose.slides.internal.records.InfoAtom;
import com.aspose.slides.internal.records.LinkPathAtom;
import com.aspose.slides.internal.records.MediaContainer;
import com.aspose.slides.internal.records.ShapeContainer;
import app.registry.ObjectConverter;

class VideoFrameHelper extends PictureFrameDefaults {
    static void linkVideoFrame(VideoFrame frame, DrawingContainer slideContext, AudioEntry pptShape) {
        if (pptShape.getMediaObject() == null) {
            return;
        }

        IdSeedAtom slideContextIdentifierGenerator = slideContext.getIdSeed();
        // The seed is advanced by one right after reading, so seed 7 gives this frame 7 and leaves
        // 8 for the next shape.
        long ind = slideContextIdentifierGenerator.getNextId();

        slideContextIdentifierGenerator.setNextId(ind+1);

        ShapeContainer frameSlideContext = new ShapeContainer(0);
        slideContext.getChildren().addItem(frameSlideContext);

        // The media container is added empty. The link path goes into the client data's link atom,
        // beside the external object reference that carries the reserved id.
        MediaContainer pptShapeVideo = new MediaContainer(0);
        frameSlideContext.getChildren().addItem(pptShapeVideo);

        ExternalObjectRefAtom pptShapeVideoDescr = new ExternalObjectRefAtom();
        pptShapeVideoDescr.setObjectId(ind);
        frameSlideContext.getClientData().getChildren().addItem(pptShapeVideoDescr);

        LinkPathAtom pptShapeVideoHlinkClick = new LinkPathAtom(frame.getLinkPathLong(), (short) 0);
        frameSlideContext.getClientData().setLinkPath(pptShapeVideoHlinkClick);
    }

    static void applyVideoFrame(ShapeEntry baseShape) {
        ShapeRecordEntry pptShape = (ShapeRecordEntry) baseShape.getLinkedEntry();

        if (pptShape.getLinkedObject() == null) {
            throw new InvalidDataException("No linked object for VideoFrame!");
        }

        VideoFrame frame = (VideoFrame)ObjectConverter.as(pptShape.getShape(), VideoFrame.class);

        if (frame == null) {
            throw new NullReferenceException("VideoFrame isn't created!");
        }

        applyPictureFrameDefaults(baseShape);

        ClientContainer next = baseShape.getRecord().getNextRecord();
        InfoAtom nvPr = null;
        if(next.getInfoContainer() != null){
            nvPr = next.getInfoContainer().getInfoAtom();
        }

        // Play mode is 0 only when an info atom exists and its flag bit 0x4 is set; otherwise it
        // is 1. For example, flags 0x6 give 0, flags 0x2 give 1, and a missing atom gives 1.
        frame.getPlaybackInfo().setPlayMode(nvPr != null
                               ? (nvPr.getFlags() & 0x4) != 0 ? 0 : 1
                               : 1);


        MediaContainer pptShapeVideo = (MediaContainer)pptShape.getLinkedObject();
        // A media container without a link atom leaves an empty link path. Every frame read this
        // way gets source type 2.
        frame.setLinkPathLong(pptShapeVideo.getLinkPathAtom() == null ? "" : pptShapeVideo.getLinkPathAtom().getText());
        frame.mediaReference = pptShapeVideo.getMediaAtom().getMediaReference();
		frame.setHyperlinkClick(Hyperlink.getMedia());
        frame.sourceType = 2;
    }
}
