/*
 * Slide container of type 0xF011 that finds its children by type and casts each result to the
 * expected class. getSlideShowInfo and getSlideAtom cache what they find in public fields, and
 * several getters are other names for the same lookups. The two color scheme getters choose
 * between children of type 0xFF2 by instance 0 or 1.
 */
package ppt.records;

import app.registry.ObjectConverter;

public class SlideContainer extends EscherContainerBase {
	/**
	 * The entries are type and instance pairs; 0x0FF2 appears twice, for instances 0 and 1, which
	 * matches the two color scheme getters.
	 */
	public static final int[] supportedTypes = new int[] { 0xBDB, Integer.MAX_VALUE, 0xBDC,
			Integer.MAX_VALUE, 0xBC1, Integer.MAX_VALUE, 0x1014, Integer.MAX_VALUE,
			0x0FF2, 0x0000, 0x0FF2, 0x0001, 0xBC3, Integer.MAX_VALUE,
			0xFE7, Integer.MAX_VALUE, 0x1388, Integer.MAX_VALUE, 0xBDD,
			Integer.MAX_VALUE, 0x426, Integer.MAX_VALUE, 0x41F, Integer.MAX_VALUE, 0x420, Integer.MAX_VALUE };

	public SlideShowInfoContainer cachedSlideShowInfo;
	public DrawingIdRecord cachedSlideAtom;

	public SlideContainer() {
		header.type = 0xF011;
	}

	public final SlideShowInfoContainer getSlideShowInfo() {
		// Once cached, the field is returned without looking at the children again.
		if (cachedSlideShowInfo != null)
			return cachedSlideShowInfo;
		cachedSlideShowInfo = ObjectConverter.castOrNull(findChildByType(0x1388), SlideShowInfoContainer.class);
		// A missing container is created only when this slide is dirty. Otherwise null is returned
		// and not cached, so the search repeats on the next call.
		if (cachedSlideShowInfo == null && dirty) {
			cachedSlideShowInfo = new SlideShowInfoContainer();
			cachedSlideShowInfo.setDirty(true);
			addChild(cachedSlideShowInfo);
		}
		return cachedSlideShowInfo;
	}

	public final ObjectIdAtom getSlideViewInfo() {
		return ObjectConverter.castOrNull(findChildByType(0x41F), ObjectIdAtom.class);
	}

	public final DrawingIdRecord getSlideAtom() {
		if (cachedSlideAtom != null)
			return cachedSlideAtom;
		// Only a found atom stays in the cache; a null result is searched for again on the next
		// call.
		cachedSlideAtom = ObjectConverter.castOrNull(findChildByType(0xBC3), DrawingIdRecord.class);
		return cachedSlideAtom;
	}

	public final DrawingIdRecord getDrawingId() {
		return getSlideAtom();
	}

	/** getSlideViewInfo, under the name the shape loader uses. */
	public final ObjectIdAtom getObjectIdAtom() {
		return getSlideViewInfo();
	}

	/** getRuleInfo, under the name the shape loader uses. */
	public final ExOleEmbedAtom getEmbedAtom() {
		return getRuleInfo();
	}

	public final EscherByteProperty getGuideInfo() {
		return ObjectConverter.castOrNull(findChildByType(0x420), EscherByteProperty.class);
	}

	public final ExOleEmbedAtom getRuleInfo() {
		return ObjectConverter.castOrNull(findChildByType(0x426), ExOleEmbedAtom.class);
	}

	public final BookmarkStartNode getSlideRefList() {
		return ObjectConverter.castOrNull(findChildByType(0xBC1), BookmarkStartNode.class);
	}

	public final TextRulerContainer getSlideRef() {
		return ObjectConverter.castOrNull(findChildByType(0x1014), TextRulerContainer.class);
	}

	@Override
	public int[] getChildTypes() {
		return supportedTypes;
	}

	public final UserDocumentContainer getFirstColorScheme() {
		return ObjectConverter.castOrNull(findChild(0xFF2, (short) 0), UserDocumentContainer.class);
	}

	public final UserDocumentContainer getSecondColorScheme() {
		return ObjectConverter.castOrNull(findChild(0xFF2, (short) 1), UserDocumentContainer.class);
	}

	public final SingleByteRecord getSlideKinds() {
		return ObjectConverter.castOrNull(findChildByType(0xBDD), SingleByteRecord.class);
	}

	/** Adds the programmable tags container (0x1388) and caches it. */
	public final void setSlideShowInfo(SlideShowInfoContainer value) {
		cachedSlideShowInfo = value;
		// addChild is called whether or not a 0x1388 child already exists.
		addChild(value);
	}
}
