/*
 * Caches objects built from package parts so each part is converted only once. loadImage,
 * getDrawing, getPicture and getOleObject each check their own map, keyed by ContentPart, and on a
 * miss build the object, store it and set the part's ready flag. Parts that carry a zipEntry are
 * registered with the font container as blobs instead of having their bytes read. In that case the
 * deferred flag comes from the load options' body style mode being 1. addCustomXmlPart appends to
 * the presentation directly, without caching. Every loader goes through document, which the
 * constructor sets by casting the package to Presentation.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.collections2.SortedDictionary;
import app.contenttype.ContentPart;
import app.contenttype.RelatedPart;
import app.media.chunks.ArrayHelper;
import app.text.StringUtils;
import app.concurrent.ThreadContext;
import blob.cache.BlobHandler;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.validation.ValidationException;

public class MediaCache extends RelatedPart
{
	public final LookupMap<String, ImageData2> imagesByName;
	/**
	 * Holds only successful image loads; failed loads are never stored, so a later call for the
	 * same part tries again.
	 */
	public final LookupMap<ContentPart, ImageData2> imagesByPart;
	public final LookupMap<ContentPart, BinarySource> imageInfos;
	public final LookupMap<ContentPart, ColorMarker> drawings;
	public final LookupMap<ContentPart, StyledOwner> pictures;
	public final LookupMap<ContentPart, NameProvider> oleObjects;
	public final LookupMap<String, ResizableArray<ShapeInfo>> mediaLists;
	public final LookupMap<Integer, ResizableArray<ShapeInfo>> mediaByIndex;
	public final LookupMap<Long, StyledNamed> dataCache;
	public final LookupMap<String, StyleHost> resourceMap;
	public final SortedDictionary<String, SortedDictionary<String, ContentPart>> nestedMaps;

	public Presentation document;
	public final NoOpSink owner;
	
	public int counter;
	public byte[] data;
	public final ResizableArray<StyledShape> pendingShapes;
	public boolean closed;

	public final ImageData2 loadImage(ContentPart part)
	{
		ImageData2 image = null;
		String error;

		// A null part gets the store's no-image placeholder, which is not cached.
		if (part == null)
		{
			reportError("Empty image part.", 1);
			image = document.imageStore.getNoImage();
		}
		else if (StringUtils.endsWith(StringUtils.toLower(part.path), ".pdf")
			|| StringUtils.endsWith(StringUtils.toLower(part.path), ".pict"))
		{
			// The extension is compared in lower case. These formats log a warning and return null
			// without caching.
			document.imageStore.logWarning(StringUtils.format("Image format is not supported: {0}", part.path), 1);
		}
		else if (!imagesByPart.containsKey(part))
		{
			try
			{
				// Parts without a zip entry are decoded from their bytes; otherwise the store
				// reads the zip entry itself.
				if (part.zipEntry == null)
					image = document.imageStore.loadFromBytes(part.getData());
				else
					image = document.imageStore.loadFromPart(part.zipEntry);
			}
			catch (InvalidDataException corruptedError)
			{
				// A corrupted image still marks the part ready but returns null. The other two
				// failure paths leave the ready flag alone.
				part.ready = true;
				error = StringUtils.format("Embedded image is corrupted: {0}", part.path);
				reportError(error, 1);
				return image;
			}
			catch (ValidationException loadError)
			{
				error = StringUtils.format("Error occured loading image: {0}", loadError.getMessage());
				reportError(error, 1);
				return image;
			}
			catch (Exception gse)
			{
				ArrayHelper.noOp();
				// Any other load failure is only logged as a warning, and null is returned.
				document.imageStore.logWarning(StringUtils.format("GDI+ error occured loading image: {0}", part.path), 1);
				return image;
			}

			imagesByPart.addEntry(part, image);
			part.ready = true;
		}
		else
		{
			image = imagesByPart.getValue(part);
		}

		return image;

	}

	public final void reportError(String error, int severity)
	{
		// The error is not forwarded; only the load options are read.
		DocumentContext loadOptions = this.document.loadOptions;
	}

	public final ColorMarker getDrawing(ContentPart part)
	{
		if (!drawings.containsKey(part))
		{
			ColorMarker drawing;
			if (part.zipEntry == null)
			{
				drawing = ((ImageCollection) document.effectStore).findOrCreateImage(part.getData(), null, null);
			}
			else
			{
				ImageCollection images = (ImageCollection) document.effectStore;
				boolean deferred = images.owner.loadOptions.bodyStyle.mode == 1;
				BlobHandler blob = images.owner.fontContainer.registerZipEntry(part.zipEntry, deferred);
				VideoSource entry = new VideoSource(images, blob, null, null);
				// The new entry is added to the image collection's entries as well as being cached
				// here.
				images.entries.addItem(entry);
				drawing = entry;
			}

			drawings.addEntry(part, drawing);
			part.ready = true;

			return drawing;
		}

		return drawings.getValue(part);
	}

	public final BinarySource getPicture(ContentPart part)
	{
		MediaSource info;
		if (!imageInfos.containsKey(part))
		{
			if (part.zipEntry == null)
			{
				// Byte-backed parts are interned in the document styles, and the result is used as
				// a MediaSource.
				info = (MediaSource)(document.documentStyles.intern(part.getData()));
			}
			else
			{
				boolean deferred = document.documentStyles.owner.loadOptions.bodyStyle.mode == 1;
				BlobHandler blob = document.documentStyles.owner.fontContainer.registerZipEntry(part.zipEntry, deferred);
				info = new MediaSource(blob, document.documentStyles);
				document.documentStyles.entries.addItem(info);
			}

			String contentType = part.contentType.getContentType();
			info.info.mimeType = contentType;

			String pictType = null;
			// The extension is the text after the last dot: "/ppt/media/image1.png" gives "png". A
			// path with no dot leaves it null.
			int delimIdx = StringUtils.lastIndexOfChar(part.path, '.');
			if (delimIdx >= 0)
			{
			    pictType = StringUtils.substringFrom(part.path, delimIdx + 1);
			}
			info.info.extension = pictType;

			// The tag is the path with "/ppt/media/" removed, for example "image1.png".
			info.tags.value = StringUtils.replace(part.path, "/ppt/media/", "");
			imageInfos.addEntry(part, info);
			part.ready = true;

			return info;
		}

		return imageInfos.getValue(part);
	}

	public final NameProvider getOleObject(ContentPart part)
	{
		if (!oleObjects.containsKey(part))
		{
			byte blob[] = part.getData();
			ThreadContext.current().getLocalized();
			// OLE parts are wrapped as an EmbeddedFont built from the raw bytes and an empty name
			// list.
			NameProvider font = new EmbeddedFont(document, blob, new String[0]);
			oleObjects.addEntry(part, font);
			part.ready = true;

			return font;
		}

		return oleObjects.getValue(part);
	}

	public MediaCache(SlideHost package2, NoOpSink owner0)
	{
		// All maps start empty; nothing is loaded until one of the getters is called.
		counter = 0;
		pendingShapes = new ResizableArray<StyledShape>();
		closed = false;

		document = (Presentation) package2;
		this.owner = owner0;


		imagesByName = new LookupMap<String, ImageData2>();
		imagesByPart = new LookupMap<ContentPart, ImageData2>();
		imageInfos = new LookupMap<ContentPart, BinarySource>();
		drawings = new LookupMap<ContentPart, ColorMarker>();
		pictures = new LookupMap<ContentPart, StyledOwner>();
		oleObjects = new LookupMap<ContentPart, NameProvider>();
		mediaLists = new LookupMap<String, ResizableArray<ShapeInfo>>();
		mediaByIndex = new LookupMap<Integer, ResizableArray<ShapeInfo>>();
		dataCache = new LookupMap<Long, StyledNamed>();
		resourceMap = new LookupMap<String, StyleHost>();
		nestedMaps = new SortedDictionary<String, SortedDictionary<String, ContentPart>>();

	}

	/**
	 * Registers the custom XML item part with the presentation, with its bytes read as UTF-8 text,
	 * and returns the new entry so the caller can fill in its datastore id and schema URIs.
	 */
	public final CustomXmlPartImpl addCustomXmlPart(ContentPart part)
	{
		byte[] bytes = part.getData();
		// A part with no data gives an entry with empty text instead of failing.
		CustomXmlPartImpl entry = new CustomXmlPartImpl(bytes == null ? "" : new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
		document.customXmlParts.appendItem(entry);
		return entry;
	}
}
