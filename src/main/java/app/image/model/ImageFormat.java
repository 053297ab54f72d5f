package app.image.model;

import app.helpers.Calculations;
import app.text.StyleGuid;

/**
 Represents the identifier of an image container format
#### Represents identifiers for image container types

 */
public final class ImageFormat {
	public StyleGuid guid; // ImageFormat from the format unique identifier
	public String name; // Format representation name

	public ImageFormat(StyleGuid guid) {
		guid.copyTo(this.guid = new StyleGuid());
	}

	public ImageFormat(String name, String formatGuid) {
		guid = new StyleGuid();

		this.name = name;
		guid = new StyleGuid(formatGuid);
	}

	// Lock of ImageFormat object
	public static final Object lock = new Object();
	public static ImageFormat bmp; // Bitmap(bmp file) image format
	public static ImageFormat emf; // Enhanced metafile image format
	public static ImageFormat memoryBmp; // Memory bitmap image format
	public static ImageFormat icon; // Windows icon image format
	public static ImageFormat jpeg; // Jpeg image format
	public static ImageFormat png; // Portable Network Graphics(png) image format
	public static ImageFormat tiff; // Tiff image format
	public static ImageFormat wmf; // Windows meta file image format
	public static ImageFormat exif;
	public static ImageFormat gif; // Gif image format

	// Compares the guid on two instances for equality
	// param obj Instance to be compared
	// true if the two instance has the same data object
	@Override
	public boolean equals(Object obj) {
		ImageFormat instance = obj instanceof ImageFormat ? (ImageFormat) obj : null;
		return (instance != null) && (instance.guid.equals(this.guid));
	}

	public static ImageFormat getIcon() {
		synchronized (lock) {
			{
				if (icon == null)
					icon = new ImageFormat("Icon", "b96b3cb5-0728-11d3-9d7b-0000f81ef32e");
				return icon;
			}
		}
	}

	public static ImageFormat getBmp() {
		synchronized (lock) {
			{
				if (bmp == null)
					bmp = new ImageFormat("Bmp", "b96b3cab-0728-11d3-9d7b-0000f81ef32e");
				return bmp;
			}
		}
	}

	public static ImageFormat getEmf() {
		synchronized (lock) {
			{
				if (emf == null)
					emf = new ImageFormat("Emf", "b96b3cac-0728-11d3-9d7b-0000f81ef32e");
				return emf;
			}
		}
	}

	public static ImageFormat getJpeg() {
		synchronized (lock) {
			{
				if (jpeg == null)
					jpeg = new ImageFormat("Jpeg", "b96b3cae-0728-11d3-9d7b-0000f81ef32e");
				return jpeg;
			}
		}
	}

	public static ImageFormat getMemoryBmp() {
		synchronized (lock) {
			{
				if (memoryBmp == null)
					memoryBmp = new ImageFormat("MemoryBMP", "b96b3caa-0728-11d3-9d7b-0000f81ef32e");
				return memoryBmp;
			}
		}
	}

	public static ImageFormat getPng() {
		synchronized (lock) {
			{
				if (png == null)
					png = new ImageFormat("Png", "b96b3caf-0728-11d3-9d7b-0000f81ef32e");
				return png;
			}
		}
	}

	public static ImageFormat getTiff() {
		synchronized (lock) {
			{
				if (tiff == null)
					tiff = new ImageFormat("Tiff", "b96b3cb1-0728-11d3-9d7b-0000f81ef32e");
				return tiff;
			}
		}
	}

	public static ImageFormat getWmf() {
		synchronized (lock) {
			{
				if (wmf == null)
					wmf = new ImageFormat("Wmf", "b96b3cad-0728-11d3-9d7b-0000f81ef32e");
				return wmf;
			}
		}
	}

	public static ImageFormat getGif() {
		synchronized (lock) {
			{
				if (gif == null)
					gif = new ImageFormat("Gif", "b96b3cb0-0728-11d3-9d7b-0000f81ef32e");
				return gif;
			}
		}
	}

	// Generates hash code for this object
	// return Hash code
	@Override
	public int hashCode() {
		return guid.hashCode();
	}

	// Returns the name, or the guid when no name is set
	// return String
	@Override
	public String toString() {
		String name = this.name;
		if (name != null)
			return name;
		return Calculations.newStringBuilder("[ImageFormat: ").append(guid.toString()).append("]").toString();
	}

}
