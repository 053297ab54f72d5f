/*
 * Hands out package parts for images, media and video while a presentation is written. The first
 * request for a source object creates a part and later requests get the cached one. New part names
 * carry a {0} placeholder and go to addPart with a numbering provider that draws on this object's
 * counters. mode decides what a new part receives: 0 and 2 attach the content, 1 only flags the
 * part ready, and any other value throws. In mode 1, copyCachesTo hands the caches, keyed by part
 * instead of source, and the comment authors to another cache.
 */
package app.chart2;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.contenttype.ContentPart;
import app.contenttype.ContentTypeRegistry;
import app.contenttype.OpcPackage;
import app.contenttype.OwnedPart;
import app.contenttype.PresentationPackage;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;

public class MediaCache2 extends OwnedPart {
	public final SlideHost context;
	public IntProvider slideInfo;
	public int mode;
	public int idBase;
	public int imageCounter;
	public int mediaCounter;
	public int nextId;
	public final LookupMap<StyleHost, String> textCache;
	public final LookupMap<StyleHost, ContentPart> frameCache;
	public final LookupMap<NamedElement, ContentPart> themeMap;
	public final LookupMap<ImageData2, ContentPart> imageCache;
	public final LookupMap<BinarySource, ContentPart> mediaPartCache;
	public final LookupMap<ColorMarker, ContentPart> videoCache;
	public final LookupMap<StyledOwner, ContentPart> embedCache;
	public final LookupMap<NameProvider, ContentPart> fontCache;
	public LookupMap<app.text.StyleGuid, app.text.StyleGuid> styleCache;
	public final NoOpSink slidePart;
	public boolean ready;
	public int audioVideoFileNumber;
	public int chartExCount;
	public int chartFileCounter;
	public int chartStyleCount;
	public int colorsFileCount;
	public int commentFileNumber;
	public int customXmlCounter;
	public int customXmlPropsCounter;
	/** The package relationship to each custom XML item part written, by its part. */
	public final java.util.HashMap<CustomXmlPartImpl, app.contenttype.PackageRelationship> customXmlMap = new java.util.HashMap<CustomXmlPartImpl, app.contenttype.PackageRelationship>();
	public int drawingCounter;
	public int inkCounter;
	public int layoutCounter;
	public int masterCounter;
	public int mediaFileCounter;
	public int signatureCounter;
	public int tagCounter;
	public int themeCounter;
	public int themeOverrideCounter;
	public int vmlDrawingCount;
	public int reservedX;
	public int reservedY;
	public int reservedZ;

	/**
	 * Starts in mode 0 with every cache empty; the counters other than idBase start at 0.
	 */
	public MediaCache2(PresentationPackage ownerPackage, SlideHost context, IntProvider property, NoOpSink slidePart) {
		super(ownerPackage);
		this.mode = 0;
		this.idBase = 1037;
		this.context = context;
		this.slideInfo = property;
		this.slidePart = slidePart;
		this.textCache = new LookupMap<>();
		this.frameCache = new LookupMap<>();
		this.themeMap = new LookupMap<>();
		this.imageCache = new LookupMap<>();
		this.mediaPartCache = new LookupMap<>();
		this.videoCache = new LookupMap<>();
		this.embedCache = new LookupMap<>();
		this.fontCache = new LookupMap<>();
		this.styleCache = new LookupMap<>();
		this.ready = false;
	}

	/**
	 * The media part already written for source, or null; unlike getMediaPart it creates none.
	 */
	public final ContentPart findPart(BinarySource source) {
		return this.mediaPartCache.containsKey(source) ? this.mediaPartCache.get(source) : null;
	}

	public final ContentPart getMediaPart(BinarySource mediaPart) {
		if (!this.mediaPartCache.containsKey(mediaPart)) {
			MediaSource media = (MediaSource) mediaPart;
			String fileName;
			// A tag that is non-empty and does not start with media keeps its stem, so clip.mp4
			// becomes clip{0}. A tag with no dot is used whole and so has no placeholder. An empty
			// tag, or one starting with media, falls back to media{0}.
			if (!StringUtils.isNullOrEmpty(media.tags.value) && !StringUtils.startsWith(media.tags.value, "media")) {
				int extensionStart = StringUtils.lastIndexOfChar(media.tags.value, '.');
				fileName = extensionStart == -1 ? media.tags.value : StringUtils.concatStrings(StringUtils.substring(media.tags.value, 0, extensionStart), "{0}");
			} else {
				fileName = "media{0}";
			}

			OpcPackage ownerPackage = (PresentationPackage) this.owner;
			// Metadata is read only when it is missing; the part name needs info.extension and the
			// content type needs info.mimeType.
			if (!media.hasRequiredInfo()) {
				media.readMetadata();
			}
			String partName = StringUtils.concatStrings("/ppt/media/", fileName, ".", media.info.extension);
			MediaFileNumbering fileNumbering = new MediaFileNumbering(this);
			if (!media.hasRequiredInfo()) {
				media.readMetadata();
			}
			ContentPart part = ownerPackage.addPart(partName, fileNumbering, ContentTypeRegistry.forContentType(media.info.mimeType));
			// In mode 1 the part gets no content and is only flagged ready. In every mode the part
			// is cached under its source, so a second call returns it without adding another part.
			switch (this.mode) {
				case 0:
					part.setContent(mediaPart.getBytes());
					break;
				case 1:
					part.ready = true;
					break;
				case 2:
					part.setContent(mediaPart.getBytes());
					break;
				default:
					throw new com.aspose.slides.exceptions.Exception();
			}

			this.mediaPartCache.put(mediaPart, part);
			return part;
		} else {
			return this.mediaPartCache.get(mediaPart);
		}
	}

	/**
	 * Follows getMediaPart, except that the name is always media{0} with the video's extension,
	 * numbering comes from NextAudioVideoNumberProvider, and the content is the source's stream
	 * rather than its bytes.
	 */
	public final ContentPart getVideoPart(ColorMarker mediaPart) {
		if (!this.videoCache.containsKey(mediaPart)) {
			VideoSource media = (VideoSource) mediaPart;
			OpcPackage ownerPackage = (PresentationPackage) this.owner;
			if (!media.hasValidInfo()) {
				media.readMediaInfo();
			}
			String partName = StringUtils.concatStrings("/ppt/media/media{0}.", media.mediaInfo.extension);
			NextAudioVideoNumberProvider fileNumbering = new NextAudioVideoNumberProvider(this);
			if (!media.hasValidInfo()) {
				media.readMediaInfo();
			}
			ContentPart part = ownerPackage.addPart(partName, fileNumbering, ContentTypeRegistry.forContentType(media.mediaInfo.mimeType));
			switch (this.mode) {
				case 0:
					part.cachedContent = media.streamSource;
					break;
				case 1:
					part.ready = true;
					break;
				case 2:
					part.cachedContent = media.streamSource;
					break;
				default:
					throw new com.aspose.slides.exceptions.Exception();
			}

			this.videoCache.put(mediaPart, part);
			return part;
		} else {
			return this.videoCache.get(mediaPart);
		}
	}

	/**
	 * Modes 0 and 2 copy nothing. In mode 1 each cache goes into otherCache with part as key and
	 * source as value: images into imagesByPart, media into imageInfos and videos into drawings.
	 * The raw LookupMap casts let these reversed pairs be stored.
	 */
	public final void copyCachesTo(MediaCache otherCache) {
		switch (this.mode) {
			case 0:
			case 2:
				break;
			case 1:
				LookupMap.Enumerator<ImageData2, ContentPart> imageIterator = this.imageCache.iterator();

				try {
					while (imageIterator.hasNext()) {
						imageIterator.moveNext();
						KeyValuePair entry = imageIterator.current;
						((LookupMap) otherCache.imagesByPart).put(entry.value, entry.key);
					}
				} finally {
					if (Callback.class.isInstance(imageIterator)) {
						imageIterator.dispose();
					}
				}

				LookupMap.Enumerator<BinarySource, ContentPart> mediaIterator = this.mediaPartCache.iterator();

				try {
					while (mediaIterator.hasNext()) {
						mediaIterator.moveNext();
						KeyValuePair entry = mediaIterator.current;
						((LookupMap) otherCache.imageInfos).put(entry.value, entry.key);
					}
				} finally {
					if (Callback.class.isInstance(mediaIterator)) {
						mediaIterator.dispose();
					}
				}

				LookupMap.Enumerator<ColorMarker, ContentPart> videoIterator = this.videoCache.iterator();

				try {
					while (videoIterator.hasNext()) {
						videoIterator.moveNext();
						KeyValuePair entry = videoIterator.current;
						((LookupMap) otherCache.drawings).put(entry.value, entry.key);
					}
				} finally {
					if (Callback.class.isInstance(videoIterator)) {
						videoIterator.dispose();
					}
				}

				switch (this.mode) {
					case 0:
					case 2:
						break;
					case 1:
						// This switch always sees mode 1, because the outer switch has already
						// filtered the mode. It indexes the other document's comment authors by
						// their file id.
						ObjectIterator<StyledNamed> items = otherCache.document.commentAuthors.items.iterator();
						ResizableArray.ListEnumerator<StyledNamed> itemEnumerator = (ResizableArray.ListEnumerator<StyledNamed>) items;
						try {
							while (itemEnumerator.hasNext()) {
								StyledNamed item = itemEnumerator.next();
								otherCache.dataCache.put(((DefinedName) item).info.start, item);
							}
						} catch (Throwable e) {
							ObjectConverter.isIteratorOf(items, Callback.class);
							throw e;
						}
						ObjectConverter.isIteratorOf(itemEnumerator, Callback.class);
						break;
					default:
						throw new com.aspose.slides.exceptions.Exception();
				}
				break;
			default:
				throw new com.aspose.slides.exceptions.Exception();
		}
	}

	/**
	 * Adds a new part on every call and replaces any cache entry for mediaPart; getImagePart calls
	 * it only when no entry exists. The content type is detected first when it is not yet known,
	 * because it supplies the name's extension.
	 */
	public final ContentPart createImagePart(ImageData2 mediaPart) {
		ImageFile media = (ImageFile) mediaPart;
		if (media.contentTypeHolder.node == null) {
			media.detectType();
		}
		app.contenttype.ImageContentType contentType = media.contentTypeHolder.node;
		PresentationPackage ownerPackage = (PresentationPackage) this.owner;
		ContentPart part = ownerPackage.addPart(StringUtils.concatStrings("/ppt/media/image{0}.", contentType.getExtension()), new app.contenttype.DocumentLoader.ParseContext() {
			@Override
			public String getText() {
				return "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextImageFileNumber()";
			}

			// Each call advances imageCounter by one.
			@Override
			public int getCount() {
				return MediaCache2.this.nextImageNumber();
			}
		}, contentType);
		switch (this.mode) {
			case 0:
				part.cachedContent = media.dataStream;
				break;
			case 1:
				part.ready = true;
				break;
			case 2:
				part.cachedContent = media.dataStream;
				break;
			default:
				throw new com.aspose.slides.exceptions.Exception();
		}

		this.imageCache.put(mediaPart, part);
		return part;
	}

	/**
	 * An unknown mode throws here before any part is added, whereas createImagePart would add the
	 * part and then throw.
	 */
	public final ContentPart getImagePart(ImageData2 mediaPart) {
		if (!this.imageCache.containsKey(mediaPart)) {
			switch (this.mode) {
				case 0:
				case 1:
				case 2:
					return this.createImagePart(mediaPart);
				default:
					throw new com.aspose.slides.exceptions.Exception();
			}
		} else {
			return this.imageCache.get(mediaPart);
		}
	}

	/**
	 * Each next method pre-increments its counter, so a counter at 0 returns 1 first.
	 */
	public final int nextImageNumber() {
		++this.imageCounter;
		return this.imageCounter;
	}

	public final int nextMediaNumber() {
		++this.mediaCounter;
		return this.mediaCounter;
	}

	public final int nextShapeId() {
		++this.nextId;
		return this.nextId;
	}
}
