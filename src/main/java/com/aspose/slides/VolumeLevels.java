/*
 * Moves audio frames between a group shape's shapes and the stored slide data, in both directions.
 * The reading methods build a frame from an audio file, CD or OLE element, resolving relation ids
 * through the container; for audio files, findMediaElement's media element lets an embed id win
 * over the plain relation id. writeAudio picks a kind (0 audio file, 1 wav, 2 CD), fills the
 * matching element, writes embed and link references into the media element, then updates the
 * audio effect in the slide's timing tree.
 */
package com.aspose.slides;

import com.aspose.slides.internal.timing.at5;
import com.aspose.slides.internal.timing.atg;
import com.aspose.slides.internal.timing.au1;
import com.aspose.slides.internal.timing.avm;
import xml.namespace.writer.XmlDocument;

class VolumeLevels {
    static final float[] volumeLevels = {0.0F, 20.0F, 50.0F, 80.0F};

	/**
	 * Returns null when neither an embed id nor the relation id yields a frame, as for a relation
	 * that is not "NULL" and whose byte__3() is not 1.
	 */
	static IAudioFrame readAudio(IGroupShape groupShape, com.aspose.slides.internal.lr.catch_ picture, com.aspose.slides.internal.lr.dd audioFile, afg container) {
        String audioFileEmbedRelationId = audioFile.int__4();

		AudioFrame frame = null;

        ShapeCollection shapes = (ShapeCollection) groupShape.getShapes();

        // Get reference to related elements
        com.aspose.slides.internal.lr.goto_ pp14xml = picture.int__3().try__3().void__3();
		com.aspose.slides.ms.System.Xml.es mediaNode = findMediaElement(pp14xml);

        // Extract info from media element first
        if (mediaNode != null) {
            String embedId;
			// An embed id wins: the frame is built from the container's part for it and set to
			// kind 0, which writeAudio treats as external or embedded media.
			if (mediaNode.case__2("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")
                    && (embedId = mediaNode.byte__3("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships")) != null
                    && embedId.length() > 0) {
                frame = shapes.if__4(container.if__4(container.class__2().do__6(embedId).if__3()));
                frame.do__29().do__7(0);
            }

			// A link id replaces the relation id, but it only matters when no frame was built from
			// an embed id.
			if (mediaNode.case__2("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships"))
                audioFileEmbedRelationId = mediaNode.byte__3("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }
        // Extract embedded id or link path from extracted relation id
        if (frame == null && audioFileEmbedRelationId != null && audioFileEmbedRelationId.length() > 0) {
            // Look up the relationship by id
            com.aspose.slides.internal.lq.ba audioFileRelId = container.class__2().do__6(audioFileEmbedRelationId);

            // When q.new__5 holds for "NULL" and the target, shapes.if__4 gets null; writeAudio
            // writes such a relation for audio with neither embedded data nor a link path.
            if (com.aspose.slides.ms.System.q.new__5("NULL", audioFileRelId.do__4())) {
                frame = shapes.if__4(null);
            }
            else {
                if (audioFileRelId.byte__3() == 1 /* TargetMode.External */) {
                    String extLink = null;
                    // If building a y from the target throws, the raw target text becomes the link
                    // and the exception goes to default_.do__17 instead of ending the read.
                    try {
                        extLink = new com.aspose.slides.ms.System.y(audioFileRelId.do__4()).goto__3();
                    }
					catch (RuntimeException e) {
                        extLink = audioFileRelId.do__4();
                        com.aspose.slides.internal.ls.default_.do__17(e);
                    }
                    frame = shapes.for__3(extLink);
                }
            }
        }

        return frame;
	}

	static IAudioFrame addCdAudio(IGroupShape groupShape, com.aspose.slides.internal.lr.db audioCd) {
        IAudioFrame audioCdFrame = ((ShapeCollection) groupShape.getShapes()).byte__3();
        // Tracks are read as unsigned bytes, e.g. a stored -56 gives track 200, and times are
        // narrowed to int; writeAudio reverses both.
        audioCdFrame.setAudioCdStartTrack(audioCd.int__4().int__4() & 0xff);
        audioCdFrame.setAudioCdStartTrackTime((int)audioCd.int__4().new__2());
        audioCdFrame.setAudioCdEndTrack(audioCd.new__2().int__4() & 0xff);
        audioCdFrame.setAudioCdEndTrackTime((int)audioCd.new__2().new__2());
		return audioCdFrame;
	}

	/**
	 * Returns null for a null or empty relation id; a "NULL" target gives shapes.if__4(null), any
	 * other the container's part.
	 */
	static IAudioFrame addOleAudio(IGroupShape groupShape, com.aspose.slides.internal.lr.ej ole, afg container) {
        AudioFrame frame = null;

        String audioFileRelationId = ole.int__4();

        if (audioFileRelationId != null && audioFileRelationId.length() > 0) {
            // Look up the relationship by id
            com.aspose.slides.internal.lq.ba audioFileRelId = container.class__2().do__6(audioFileRelationId);

            boolean isHost = com.aspose.slides.ms.System.q.new__5("NULL", audioFileRelId.do__4());

            ShapeCollection shapes = (ShapeCollection) groupShape.getShapes();
            frame = isHost ? shapes.if__4(null) : shapes.if__4(container.if__4(audioFileRelId.if__3()));
        }
		return frame;
	}

	/**
	 * Returns null if pp14xml is null or its int__3() is empty, or if the GUID-keyed extension
	 * yields no document or document element.
	 */
	static com.aspose.slides.ms.System.Xml.es findMediaElement(com.aspose.slides.internal.lr.goto_ pp14xml) {
        // Check if media extension exist
        if (pp14xml != null && pp14xml.int__3().length != 0) {
            // Open media element Xml
            XmlDocument mediaDoc = com.aspose.slides.internal.lr.asl.do__4(pp14xml, "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
            com.aspose.slides.ms.System.Xml.es documentElement = (mediaDoc == null) ? null : mediaDoc.getDocumentElement();

            if (documentElement != null) {
                return (com.aspose.slides.ms.System.Xml.es) afq.do__5(documentElement, "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
            }
        }
        return null;
	}

	static void writeAudio(AudioFrame frame, atg audio, afn context) {
        m audioFrameExt = frame.do__29();

        // Created on demand so the GUID lookup below has a list to search.
        if (audioFrameExt.short__2() == null)
            audioFrameExt.try__3(new com.aspose.slides.internal.lr.ask());

        XmlDocument xDoc = com.aspose.slides.internal.lr.asl.do__4(audioFrameExt.short__2(), "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");

        // Media element
		com.aspose.slides.ms.System.Xml.es xMedia = (xDoc == null) ? null : xDoc.getDocumentElement();

        acy.do__5(frame, audio, context);

        // Choose how the audio is stored unless it is a CD track
		if (audioFrameExt.do__6() != 2) /*not CD*/ {
            // Kind 1 only for embedded audio whose content type is audio/wav with no media
            // element; any other embedded or linked audio gets 0, and kind 2 stays.
            if (frame.getEmbeddedAudio() != null && (frame.getEmbeddedAudio() == null || (("audio/wav").equals(frame.getEmbeddedAudio().getContentType()) && (xMedia == null)))) {
                audioFrameExt.do__7(1); /*wav audio file*/
            }
            else {
                audioFrameExt.do__7(0); /*audio file*/
            }
        }

        //region Clear audio data

		audio.int__3().try__3().do__12(null);

        //endregion

        // Update shape data
        switch (audioFrameExt.do__6()) {
			case 2: { // audio cd
                com.aspose.slides.internal.lr.db audioCd = (com.aspose.slides.internal.lr.db)audio.int__3().try__3().case__2().do__4("audioCd").if__3();

                // Tracks are cast to byte and times masked to unsigned 32-bit values, e.g. a time
                // of -1 is stored as 4294967295.
                audioCd.int__4().do__10((byte)frame.getAudioCdStartTrack());
                audioCd.int__4().do__11(frame.getAudioCdStartTrackTime() & 0xffffffffL);
                audioCd.new__2().do__10((byte)frame.getAudioCdEndTrack());
                audioCd.new__2().do__11(frame.getAudioCdEndTrackTime() & 0xffffffffL);
                break;
            }
			case 0: { // External or Embedded media
                com.aspose.slides.internal.lr.dd audioFile = (com.aspose.slides.internal.lr.dd)audio.int__3().try__3().case__2().do__4("audioFile").if__3();
                // Embedded audio gets a new media relation to its part when
                // audioPart.goto__2().if__3().do__4() is null, else abstract__2().if__3's
                // relation; otherwise an empty link path gives a "NULL" relation and any other
                // path a mode-1 relation, the mode readAudio checks.
                com.aspose.slides.internal.lq.ba embRef;

                // Embedded audio is referenced by its part, otherwise by its external link path, or a "NULL" relation is written when there is none

                if (frame.getEmbeddedAudio() != null) {
                    com.aspose.slides.internal.lq.e audioPart = context.do__7(frame.getEmbeddedAudio());
                    embRef = (audioPart.goto__2().if__3().do__4() == null) ?
                          context.abstract__2().do__7("http://schemas.microsoft.com/office/2007/relationships/media", audioPart.do__5()) :
                          context.abstract__2().if__3(audioPart);
                }
                else {
                    // External audio
                    embRef = (frame.getLinkPathLong() == null || frame.getLinkPathLong().length() == 0) ?
                          context.abstract__2().do__7(com.aspose.slides.internal.lq.try_.do__4.do__4(), "NULL") :
                          context.abstract__2().do__8(com.aspose.slides.internal.lq.try_.do__4.do__4(), com.aspose.slides.internal.ls.default_.do__15(frame.getLinkPathLong()), (byte)1);
                }

                // Set audio by slide relation
                audioFile.do__11(embRef.new__2());

                // Keep media info
                if (frame.getEmbeddedAudio() != null) {
                    // The play object's XML is parsed as a fragment, its media element gets an
                    // embed id from a mode-0 media relation, and the outer XML is stored back with
                    // do__10.
                    com.aspose.slides.internal.lr.cn playObj = com.aspose.slides.internal.lr.asl.for__3(audioFrameExt.short__2(), "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");

                    com.aspose.slides.internal.lq.ba mediaRef = context.abstract__2().do__8("http://schemas.microsoft.com/office/2007/relationships/media", context.do__7(frame.getEmbeddedAudio()).do__5(), (byte)0);

                    // Set the embed attribute
					com.aspose.slides.ms.System.Xml.ep pXml = new XmlDocument().createDocumentFragment();
                    pXml.setInnerXml(playObj.int__3());
                    // find media element
					com.aspose.slides.ms.System.Xml.es objNode = (com.aspose.slides.ms.System.Xml.es) afq.do__4(pXml.getChildNodes().if__3(0), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
                    objNode.if__4("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", mediaRef.new__2());

                    playObj.do__10(pXml.getOuterXml());
				}
				else {// remove the embed reference
					// Without embedded audio the embed attribute is removed, so readAudio falls
					// back to the relation id.
					com.aspose.slides.internal.lr.asj mediaExt = com.aspose.slides.internal.lr.asl.if__3(audioFrameExt.short__2(), "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");

                    if (mediaExt != null) {
						com.aspose.slides.ms.System.Xml.es mediaNode = (com.aspose.slides.ms.System.Xml.es) afq.do__5(mediaExt.new__2().getDocumentElement(), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
                        if (mediaNode != null) mediaNode.char__2("embed", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                    }
                }


                com.aspose.slides.internal.lr.asj mediaExt2 = com.aspose.slides.internal.lr.asl.if__3(audioFrameExt.short__2(), "{DAA4B4D4-6D71-4841-9C94-3DE7FCFB9230}");
                if (mediaExt2 != null) {
					com.aspose.slides.ms.System.Xml.es mediaNode = (com.aspose.slides.ms.System.Xml.es) afq.do__5(mediaExt2.new__2().getDocumentElement(), "media", "http://schemas.microsoft.com/office/powerpoint/2010/main");
                    if (mediaNode != null) {
                        // r:link follows the link path: set from a mode-1 media relation when the
                        // path is non-empty, removed otherwise.
                        if (frame.getLinkPathLong() != null && frame.getLinkPathLong().length() > 0) {

                            com.aspose.slides.internal.lq.ba linkRef = context.abstract__2().do__8("http://schemas.microsoft.com/office/2007/relationships/media", com.aspose.slides.internal.ls.default_.do__15(frame.getLinkPathLong()), (byte)1);
                            mediaNode.if__4("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships", linkRef.new__2());
                        }
                        else {
                            mediaNode.char__2("link", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
                        }
                    }
                }

                break;
            }
            // wavAudioFile gets the relation id of the embedded audio part; kind 1 is chosen above
            // only when embedded audio exists.
            default: { // wav audio file
                ((com.aspose.slides.internal.lr.ej)audio.int__3().try__3().case__2().do__4("wavAudioFile").if__3())
                        .do__10(context.abstract__2().if__3(context.do__7(frame.getEmbeddedAudio())).new__2());
                break;
            }
        }
        // Get timeline from slide
        if (com.aspose.slides.internal.lo.for_.if__7(frame.getSlide(), ISlide.class)) {
			Slide slide = (Slide)((frame.getSlide()));
			long timedShapeId = interface_.do__6(slide);
            
            if (slide.this__2().do__4() == null)
                slide.this__2().do__7(new at5()); /*create if not exists*/

			avm effectsRoot = slide.this__2().do__4().char__2();

            if (effectsRoot == null) {
                effectsRoot = slide.this__2().do__4().int__4().do__4();
            }

            // Set effect
            com.aspose.slides.internal.lr.continue_[] effects = afh.do__17(effectsRoot, frame);

            au1 audioTarget = null;
            
            // The first effect targeting an au1 is reused; with none, the effects root's "audio"
            // child is used.
            for (com.aspose.slides.internal.lr.continue_ effect : effects) {
                if (com.aspose.slides.internal.lo.for_.if__7(effect.if__3(), au1.class)) {
					au1 effectTarget = (au1)((effect.if__3()));
                    audioTarget = effectTarget;
                    break;
                }
            }
            if (audioTarget == null) {
            	audioTarget = (au1)(effectsRoot.int__4().do__4("audio").if__3());
            }

            // Play mode 2 stores 999 through new__2().do__11; yw.do__8 gets the slide's
            // interface_.do__6 value plus one.
            if (frame.getPlayMode() == 2) {
                audioTarget.new__2().do__11(999L);
            }
            yw.do__8(audioTarget, frame, (int)(timedShapeId + 1), frame.protected__2());
        }
	}
}
