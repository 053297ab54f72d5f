/*
 * Numbers images for a package and builds their "Pictures/imageN.ext" paths, and records
 * fill-image style entries that point at those paths. applyImage asks imageFileName for the path.
 * imageFileName gets a number from getImageIndex with reserve false, then passes it to
 * buildImagePath. The non-reserve numbering lives in imageIds, while the reserve path uses
 * idImages and nextIndex. The constructor does not set document, so it must be assigned before
 * applyImage runs.
 */
package app.chart2;

import app.collections2.KeyValuePair;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.contenttype.AbstractPartType;
import app.contenttype.PackageContent;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentNullException;
import odf.elements.DocumentStylesElement;
import odf.elements.DrawFrame2;
import odf.elements.DrawPageProps;
import odf.elements.GraphicProperties;
import odf.elements.XmlElementBase;

public class PictureRegistry extends AbstractPartType
{
	public DocumentStylesElement document;
	public final Presentation presentation;
	/**
	 * Image-to-number map for the non-reserve path; its size decides the next number.
	 */
	public final LookupMap<ImageData2, Integer> imageIds;
	/**
	 * Number-to-image map searched and filled by the reserve path.
	 */
	public final LookupMap<Integer, ImageData2> idImages;
	public final LookupMap<byte[], Integer> hashIds;
	public SlideElement2 context;
	public boolean dirty;
	public final NoOpSink options;
	public int nextIndex;

	public PictureRegistry(PackageContent packageContent, SlideDocument slideDocument, NoOpSink options)
	{
		this.presentation = (Presentation) slideDocument;
		this.options = options;
		this.imageIds = new LookupMap<>();
		this.idImages = new LookupMap<>();
		this.hashIds = new LookupMap<>();
	}

	/**
	 * The extension comes from the position of the image's content type in
	 * ImageCache.supportedMimeTypes. For example, index 2 with the type at position 3 gives
	 * "Pictures/image2.png". A type not in the list falls to "image".
	 */
	public static String buildImagePath(int index, ImageData2 image)
	{
		Object[] args = new Object[2];
		args[0] = index;
		String extension;
		switch (ImageCache.supportedMimeTypes.indexOf(image.getContentType()))
		{
			case 0:
				extension = "bmp";
				break;
			case 1:
				extension = "emf";
				break;
			case 2:
				extension = "jpeg";
				break;
			case 3:
				extension = "png";
				break;
			case 4:
				extension = "wmf";
				break;
			case 5:
				extension = "pict";
				break;
			case 6:
				extension = "gif";
				break;
			case 7:
				extension = "tiff";
				break;
			default:
				extension = "image";
		}

		args[1] = extension;
		return StringUtils.format("Pictures/image{0}.{1}", args);
	}

	public final int getImageIndex(ImageData2 image, boolean reserve)
	{
		int index;
		ObjectIterator<KeyValuePair<Integer, ImageData2>> iterator;
		// The reserve path scans every entry and keeps the key of the last one whose image equals
		// the argument, or 0 if none does. If that key is below nextIndex, the image is stored at
		// nextIndex, which is returned. For example, with nextIndex 3, a match at key 5 returns 5,
		// while a match at key 2 stores the image at 3 and returns 3.
		if (reserve)
		{
			index = 0;
			iterator = this.idImages.typedIterator();

			try
			{
				while (iterator.hasNext())
				{
					KeyValuePair entry = iterator.next();
					if (((ImageData2) entry.value).equals(image))
					{
						index = (Integer) entry.key;
					}
				}
			}
			finally
			{
				// The iterator is disposed only when it is a Callback.
				if (ObjectConverter.isIteratorOf(iterator, Callback.class))
				{
					iterator.dispose();
				}

			}

			int next = this.nextIndex;
			if (index < next)
			{
				this.idImages.put(next, image);
				index = next;
			}

			return index;
		}
		else if (this.imageIds.containsKey(image))
		{
			return this.imageIds.get(image).intValue();
		}
		else
		{
			// Numbers start at 1, so the first new image gets 1 and the second gets 2.
			index = this.imageIds.size() + 1;
			this.imageIds.put(image, index);
			return index;
		}
	}

	public final void applyImage(OdpFillFormatContext fillContext, ImageData2 image)
	{
		// The style name is built from the current style count, so each call gets the next "ImgN"
		// name as styles are added.
		String imageName = StringUtils.format("Img{0}", this.document.styles.toArray().length);
		// The file name is resolved first, which registers the image's number before any property
		// is changed.
		String fileName = this.imageFileName(image);
		// This is called before the graphic or page properties are written.
		fillContext.ensureSingleOwner();
		GraphicProperties graphicProperties = fillContext.graphicProperties;
		if (graphicProperties != null)
		{
			graphicProperties.imageName = imageName;
		}

		DrawPageProps pageProperties = fillContext.pageProperties;
		if (pageProperties != null)
		{
			pageProperties.imageName = imageName;
		}

		// A new "fill-image" child (a DrawFrame2) is added to the styles for the image.
		DrawFrame2 fillImage = (DrawFrame2) (XmlElementBase) this.document.styles.styleFactory.create("fill-image").value;
		// The name ties this entry to the properties given the same name above, and href is the
		// package path of the image.
		fillImage.name = imageName;
		fillImage.href = fileName;
	}

	public final String imageFileName(ImageData2 image)
	{
		if (image == null)
		{
			// A null image is rejected before any number is assigned.
			throw new ArgumentNullException("image");
		}
		else
		{
			return buildImagePath(this.getImageIndex(image, false), image);
		}
	}
}
