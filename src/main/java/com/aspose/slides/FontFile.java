/*
 * Holds the per-store state used when working with font data for a presentation: caches of image
 * and binary contexts, checksum sections, image lists and a lookup table. Reader, index, data and
 * checksum are read from the wrapped FontStore on each call. The collections are kept here and
 * returned directly, so callers that change them change this object's state.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.fonts.DataReference;
import com.aspose.slides.internal.fonts.FontIndex;
import com.aspose.slides.internal.fonts.FontInterface;
import com.aspose.slides.internal.fonts.FontReader;
import com.aspose.slides.internal.fonts.FontStore;
import com.aspose.slides.internal.fonts.LookupTable;

class FontFile {
	/**
	 * Within this class the image and binary caches are only read; getImageCache and
	 * getBinaryCache return the live maps.
	 */
	private Dictionary<Integer, ChecksumSection> checksumSections = new Dictionary<Integer, ChecksumSection>();
	private SortedList<Integer, ImageContext> imageList = new SortedList<Integer, ImageContext>();
	private SortedList<Integer, ImageContext> fallbackImages = new SortedList<Integer, ImageContext>();
	private Dictionary<PPImage, ImageContext> imageCache = new Dictionary<PPImage, ImageContext>();
	private Dictionary<Byte, BinaryContext> binaryCache = new Dictionary<Byte, BinaryContext>();
	private FontStore store;
	private Presentation presentation;
	private final InterruptionToken interruptionToken;
	private LookupTable lookup = null;

	public FontFile(FontStore store, Presentation presentation, InterruptionToken interruptionToken) {
		this.store = store;
		this.presentation = presentation;
		this.interruptionToken = interruptionToken;
		lookup = new LookupTable();
		lookup.setValue((short) 0xFF);
	}

	final FontInterface getInterface() {
		return getReader().getFontInterface();
	}
	final Dictionary<Integer, ChecksumSection> getChecksumSections() {
		return checksumSections;
	}
	final SortedList<Integer, ImageContext> getImageList() {
		return imageList;
	}
	final Presentation getPresentation() {
		return presentation;
	}
	/**
	 * Returns null for a null resource. Otherwise it reuses the context cached under kind or
	 * builds one owned by this file, and in both cases attaches the resource to it.
	 */
	final BinaryContext getOrCreateBinaryContext(DataReference resource, byte kind) {
		if (resource == null) {
			return null;
		}
		BinaryContext result = null;
		if (binaryCache.containsKey(kind)) {
			result = binaryCache.get_Item(kind);
		} else {
			result = new BinaryContext(kind, this);
		}
		result.attach(resource);
		return result;
	}
	/**
	 * A null image gives null. The image must be a PPImage, because the cast throws otherwise. A
	 * cached context is returned unchanged; on a miss a new one is built with this file as owner.
	 */
	final ImageContext getImage(IPPImage image) {
		if (image == null) {
			return null;
		}
		PPImage ppImage = (PPImage) image;
		if (imageCache.containsKey(ppImage)) {
			return imageCache.get_Item(ppImage);
		}
		return new ImageContext(ppImage, 1, this);
	}
	/**
	 * Works like getImage(IPPImage), but both arguments must be non-null, and position is written
	 * into the chosen context whether it was cached or newly built.
	 */
	final ImageContext getImage(DataReference position, IPPImage image) {
		if (image == null || position == null) {
			return null;
		}
		ImageContext result = null;
		PPImage ppimage = (PPImage) image;
		if (imageCache.containsKey(ppimage)) {
			result = imageCache.get_Item(ppimage);
		} else {
			result = new ImageContext(ppimage, 0, this);
		}
		result.writeReference(position);
		return result;
	}
	final SortedList<Integer, ImageContext> getFallbackImages() {
		return fallbackImages;
	}
	final FontReader getReader() {
		return store.getReader();
	}
	final Dictionary<PPImage, ImageContext> getImageCache() {
		return imageCache;
	}
	final FontStore getStore() {
		return store;
	}

	/**
	 * Returns the data of the underlying store.
	 * @return binary contents
	 */
	public final byte[] getData() {
		return store.getData();
	}
	final Dictionary<Byte, BinaryContext> getBinaryCache() {
		return binaryCache;
	}
	final byte[] getChecksum() {
		return store.getChecksum();
	}
	final LookupTable getLookup() {
		return lookup;
	}
	final FontIndex getIndex() {
		return store.getIndex();
	}
	final InterruptionToken getToken() {
		return interruptionToken;
	}

}
