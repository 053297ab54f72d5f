/*
 * Holds a picture's image reference, name and list of image transforms. Its version is the 32-bit
 * wrapped sum of its own counter, the image's generation and the transform list's version.
 * renderImage redraws the source when a transform changes it, when the source counts as a
 * placeholder, or when renderer flags ask for it. A redraw shrinks the image within a pixel-area
 * budget, applies the transforms, re-encodes the result and caches it in the renderer under its
 * bytes. The owning sheet is resolved lazily from the parent, and setStyle uses it to refuse
 * images from another presentation.
 */
package app.chart2;

import app.cache.ImageCacheKey;
import app.cache.ImageSource;
import app.collections2.ObjectIterator;
import app.drawing3.BaseImage;
import app.drawing3.FloatPoint;
import app.drawing3.RasterImage;
import app.drawing3.RectangleF;
import app.drawing3.Size;
import app.hatch.CodecRegistry;
import app.helpers.Calculations;
import app.image.model.BinaryWriter;
import app.image.model.ImageCodecInfo;
import app.image.model.ImageFormat;
import app.image.model.ItemCollection;
import app.image.model.MetafileImage;
import app.image.model.ObjectId;
import app.io2.MemoryStream;
import app.media.chunks.ArrayHelper;
import app.media.chunks.ImageHelper;
import app.registry.ObjectConverter;
import app.text.Callback;
import f.g.b.yf0.tiff.ImageUtil;
import com.aspose.slides.PptxEditException;

public class PictureImpl implements ElementContainer, VersionedNode
{
	public static Object lock = new Object();

	/**
	 * Shared default instance. Its imageName is null from the no-argument constructor, and the
	 * three-argument constructor copies it.
	 */
	public static final PictureImpl EMPTY = new PictureImpl();

	public TableOwner imageFill;

	public ParentProvider presentation;

	public long version;

	public ImageFile imageRef;

	public String imageName;

	public ImageTransformCollection shapeList;

	public ImageData imageCache;

	/**
	 * Returns true when the collection is null or empty, or when every entry is a no-op: a
	 * BrightnessEffect with amount 100, or a HueSaturationEffect with hue and lightness 0. Any
	 * other entry type counts as effective. Example: three entries, two no-op brightness effects
	 * and one other effect, give 3 - 2 = 1, so the result is false. A non-null argument that is
	 * not an ImageTransformCollection throws on the cast.
	 */
	public static boolean isEmptyOrPlaceholder(ChartFactory brightness)
	{
		boolean isPlaceHolder = true;

		{
			if (brightness != null && ((ImageTransformCollection) brightness).size() != 0)
			{
				final ObjectIterator<TaggedMarker> iterator = brightness.objectIterator();
				int isDummyCount = 0;
				try
				{
					while (iterator.hasNext())
					{
						TaggedMarker bt = iterator.next();
						if (ObjectConverter.isInstanceOfType(bt, BrightnessEffect.class))
						{
							if (ObjectConverter.castOrNull(bt, BrightnessEffect.class).amount == 100)
							{
								isDummyCount++;
							}
							continue;
						}
						if (ObjectConverter.isInstanceOfType(bt, HueSaturationEffect.class))
						{
							HueSaturationEffect hs = ObjectConverter.castOrNull(bt, HueSaturationEffect.class);
							if (hs.hue == 0 && hs.lightness == 0)
							{
								isDummyCount++;
							}
							continue;
						}
					}
				}
				finally
				{
					// Only iterators that are Callback instances are disposed.
					if (ObjectConverter.isIteratorOf(iterator, Callback.class))
					{
						iterator.dispose();
					}
				}

				// True when every effect leaves the image unchanged.
				isPlaceHolder = ((ImageTransformCollection) brightness).size() - isDummyCount > 0 ? false : true;
			}
			return isPlaceHolder;
		}
	}

	@Override
	public final long getVersion()
	{
		// Versions are summed as unsigned 32-bit values.
		long ret = version & 0xffffffffL;
		ImageFile image = imageRef;
		long imageVersion = image != null
				? image.generation & 0xffffffffL
				: 0L;
		// Example: an own version of 0xFFFFFFFF plus an image generation of 2 gives 1, because
		// each partial sum is masked back to 32 bits.
		ret = ret + (imageVersion & 0xffffffffL) & 0xffffffffL;

		ret = ret + (this.shapeList.getVersion() & 0xffffffffL) & 0xffffffffL;
		return ret;
	}

	/**
	 * The transforms and image data come from the caller; imageRef stays null until setStyle, and
	 * the table owner is found later by getSheet.
	 */
	public PictureImpl(ParentProvider parent, ImageTransformCollection shapes, ImageData imageData)
	{
		this.presentation = parent;
		shapeList = shapes;
		this.imageCache = imageData;
		this.imageName = EMPTY.imageName;
	}

	public PictureImpl()
	{
		this.imageRef = null;
		this.imageName = null;
		this.shapeList = new ImageTransformCollection(this);
		this.imageCache = new ImageData(this);
	}

	@Override
	public final String getName()
	{
		return imageName;
	}

	@Override
	public final ChartFactory getTextFrame()
	{
		return shapeList;
	}

	@Override
	public final ImageData2 getStyle()
	{
		return imageRef;
	}

	@Override
	public final void setStyle(ImageData2 value)
	{
		// A null value clears compression and first stores the current summed version, so the
		// counter still moves forward when the image's generation drops out of the sum.
		if (value == null)
		{
			this.imageCache.compressed = false;
			version = getVersion();
		}

		ImageFile newImage = (ImageFile) value;

		// An image with a content source can only be assigned if that source is this picture's
		// table. Images without a source, or a picture with no table, skip the check.
		if (newImage != null && newImage.contentSource != null && this.getTable() != null)
		{
			if (newImage.contentSource != this.getTable())
			{
				throw new PptxEditException("Can't assign an image from the other presentation.");
			}
		}

		incrementVersion();

		imageRef = newImage;
	}

	@Override
	public final SlideDocument getTable()
	{
		return (this.getSheet() != null) ? this.getSheet().getTable() : null;
	}

	@Override
	public final TableOwner getSheet()
	{
		// The parent is resolved through a one-element holder; a null result leaves imageFill
		// null, so the lookup runs again on the next call.
		if (this.imageFill == null)
		{
			TableOwner[] holder = { imageFill };
			MathUtil.resolve(TableOwner.class, this.presentation, holder);
			this.imageFill = holder[0];
		}
		return this.imageFill;
	}

	@Override
	public final ParentProvider getParent()
	{
		return presentation;
	}

	public final void incrementVersion()
	{
		version++;
	}

	public final ImageSource renderImage(Renderer renderer,
										 ImageSource imagePackage,
										 StyleHost pdf,
										 ColorValue2 decoration)
	{
		return renderImage(renderer, imagePackage, pdf, decoration, imagePackage.getSource().getSize().copy());
	}

	public final ImageSource renderImage(Renderer renderer,
										 ImageSource imagePackage,
										 StyleHost pdf,
										 ColorValue2 decoration,
										 Size originalSize)
	{
		// Pixel-area budget: renderer.scale, or 3,000,000 without a renderer.
		float scale = (renderer != null) ? renderer.scale : 3000 * 1000;
		BaseImage source = imagePackage.getSource();
		boolean redrawNeeded;
		if (renderer != null)
		{
			// A redraw is requested when clipping is on and either wrapping is off or the source
			// needs no conversion. Sources passing isGrayscale also need snapEnabled.
			redrawNeeded = renderer.clipEnabled && (!renderer.wrapEnabled || !ImageHelper.needsConversion(source));
			if (redrawNeeded && ImageHelper.isGrayscale(source))
			{
				redrawNeeded &= renderer.snapEnabled;
			}
		}
		else
		{
			redrawNeeded = false;
		}

		// If none of these holds, no new image is made; the package is returned unchanged after
		// its bytes are cached.
		boolean renderEffect = !isEmptyOrPlaceholder(shapeList)
				|| ImageHelper.isPlaceholder(source)
				|| redrawNeeded;

		if (renderEffect)
		{
			originalSize = originalSize.copy();

			boolean thumbnailChanged = false;
			if (ImageHelper.isGrayscale(imagePackage.getSource()))
			{
				float width = originalSize.width;
				float height = originalSize.height;
				// Oversized sources are scaled on both sides by sqrt(budget / area). Example:
				// 4000x3000 with a 3,000,000 budget gives a factor of sqrt(0.25) = 0.5, so about
				// 2000x1500.
				if (width * height > scale)
				{
					float proportion = (float) Math.sqrt(scale / width / height);

					originalSize = new Size(
							Calculations.decodeNumericValue(originalSize.width * proportion, 14),
							Calculations.decodeNumericValue(originalSize.height * proportion, 14));

					// Avoid zero-sized images.
					if (originalSize.width < 1) originalSize.width = 1;
					if (originalSize.height < 1) originalSize.height = 1;

					thumbnailChanged = true;
				}
			}

			RasterImage item;
			if (ObjectConverter.isInstanceOfType(imagePackage.getSource(), MetafileImage.class))
			{
				// Metafiles are rendered at the target size, from the package bytes or, when there
				// are none, from a copy re-saved into memory.
				RectangleF rect = new RectangleF(new FloatPoint(0f, 0f), Size.toPoint(originalSize).copy());
				if (imagePackage.hasBytes())
				{
					item = ImageHelper.renderToSize(imagePackage.getBytes(), rect.copy());
				}
				else
				{
					MetafileImage wmfImage = (MetafileImage) imagePackage.getSource();
					RectangleF bounds = rect.copy();
					MemoryStream stream = new MemoryStream(0);
					try
					{
						wmfImage.saveAs(stream, wmfImage.getRawFormat());
						item = ImageHelper.renderToSize(stream.toArray(), bounds.copy());
					}
					finally
					{
						stream.close(true);
					}
				}
			}
			else
			{
				item = new RasterImage(imagePackage.getSource(), originalSize.width, originalSize.height);
			}

			// Keep the resolution of the original image.
			if (thumbnailChanged)
			{
				// Example: a 300 dpi source 4000 px wide shrunk to 2000 px gets 300 * 2000 / 4000
				// = 150 dpi horizontally.
				item.setResolution(
						imagePackage.getSource().getHorizontalResolution() * item.getWidth() /
								imagePackage.getSource().getWidth(),
						imagePackage.getSource().getVerticalResolution() * item.getHeight() /
								imagePackage.getSource().getHeight());
			}

			BaseImage output;
			boolean transformed;
			if (!isEmptyOrPlaceholder(shapeList))
			{
				// The transforms get the pdf style host and the decoration; whether output is item
				// itself decides what is disposed below.
				output = shapeList.apply(pdf, decoration, item);
				transformed = true;
			}
			else
			{
				transformed = false;
				output = item;
			}

			byte[] data;
			// JPEG sources (format 4, as RenderState.renderImage tests) are encoded as JPEG again.
			if (imagePackage.hasBytes() && f.g.b.yf0.tiff.ImageUtil.getFormat(imagePackage.getBytes()) == 4 && !transformed)
			{
				MemoryStream ms = new MemoryStream(0);
				try
				{
					ImageCodecInfo encoder = CodecRegistry.findCodec(ImageFormat.getJpeg());

					ItemCollection coll = new ItemCollection();
					coll.items[0] = new BinaryWriter(ObjectId.emfPlusId, 100L);

					output.saveEncoded(ms, encoder, coll);

					data = ms.toArray();
				}
				finally
				{
					ms.close(true);
				}
			}
			else
			{
				// Every other case, including any transformed output, is encoded through
				// ImageHelper.toBytes.
				data = ImageHelper.toBytes(output);
			}

			// The returned image is reloaded from the encoded bytes, which is why item, and output
			// when it differs from item, can be disposed right after.
			BaseImage image = ImageHelper.loadImage(data);

			item.dispose();
			if (transformed && output != item)
			{
				output.dispose();
			}

			ImageCacheKey key = new ImageCacheKey(data);
			ImageSource pxpkg = new ImageSource(image, data);
			// Without a renderer the new package is returned without being cached.
			if (renderer != null)
			{
				renderer.cache.put(key, pxpkg);
			}
			return pxpkg;
		}
		else if (renderer != null && imagePackage.hasBytes())
		{
			// An unchanged package is cached under its own bytes; one without bytes is returned
			// uncached.
			byte[] buf = imagePackage.getBytes();

			ImageCacheKey kenc = new ImageCacheKey(buf);

			renderer.cache.put(kenc, imagePackage);
		}

		return imagePackage;
	}

	@Override
	public String toString()
	{
		return "Picture";
	}

	@Override
	public boolean equals(Object obj)
	{
		// Against another ElementContainer, equality needs equal transforms in the same order,
		// plus null-aware equality of names and image references. Other objects fall back to
		// identity.
		ElementContainer s = ObjectConverter.castOrNull(obj, ElementContainer.class);
		if (s == null)
		{
			return super.equals(obj);
		}

		if (shapeList.size() != s.getTextFrame().size())
		{
			return false;
		}

		for (int i = 0; i < shapeList.size(); i++)
		{
			if (!shapeList.getAt(i).equals(s.getTextFrame().getAt(i)))
			{
				return false;
			}
		}

		return ArrayHelper.equalsNullable(imageName, s.getName())
				&& ArrayHelper.equalsNullable(imageRef, s.getStyle());
	}

	@Override
	public int hashCode()
	{
		// The hash uses only the transform count, which any two equal containers share.
		return shapeList.size();
	}
}
