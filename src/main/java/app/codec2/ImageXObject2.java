package app.codec2;

/**
 * Image XObject with an optional color table and soft mask.
 */
public final class ImageXObject2 extends ObjectWriter implements Exportable { 

	/**
	 * Image name.
	 */
	public String imageName;

	/**
	 * Data of the image.
	 */
	public PdfImageEncoder imageData;

	/**
	 * Color table buffer.
	 */
	public ObjectWriter colorTable;

	/**
	 * Palette size.
	 */
	public int paletteSize;

	/**
	 * Soft mask.
	 */
	public ImageXObject softMask;

	/**
	 * Creates the image object.
	 * 
	 * @throws Exception 
	 */
	public ImageXObject2(RenderContext3 rc1, String imageName, byte[] imageStream, Padding2 paletteRange) throws Exception {
		super(rc1);
		this.imageData = PdfImageEncoder.fromImage(rc1, imageStream, paletteRange);
		this.imageName = imageName;
	}

	@Override
	public final String getName() {
		return imageName;
	}

	/**
	 * Save the image stream.
	 * 
	 * @param stream
	 * @throws Exception 
	 */
	@Override
	public final void save(Session stream) throws Exception {
		// The image stream is written first, then the color table and soft mask. Both are dropped
		// after writing, so a second save writes only the image stream.
		this.writeTo(stream);

		if (colorTable != null) {
			colorTable.writeTo(stream);
			colorTable = null; // dispose
		}

		if (softMask != null) {
			softMask.writeTo(stream);
			softMask = null;
		}
	}

	/**
	 * Called on each image to write the header in the stream.
	 * 
	 * @throws Exception 
	 */
	@Override
	public final void writeHeader(PdfWriter writer) throws Exception {
		writer.putEntry("/Type", "/XObject");
		writer.putEntry("/Subtype", "/Image");

		writer.putInt("/Width", imageData.imageInfo.width);
		writer.putInt("/Height", imageData.imageInfo.height);

		ColorSpace2 colorSpace = imageData.colorSpace;
		if (colorSpace == ColorSpace2.INDEXED) {			
			// The highest palette index is paletteSize - 1, so 16 colors give 15. colorTable must
			// be set here, and loadImage sets it only for a non-empty palette.
			writer.putEntry("/ColorSpace", StringFormatter.format("[{0}/DeviceRGB {1} {2}]", colorSpace.pdfName(), (paletteSize - 1), colorTable.getReference()));
		} else {
			writer.putEntry("/ColorSpace", colorSpace.pdfName());
		}

		writer.putInt("/BitsPerComponent", imageData.bitsPerComponent);

		// soft mask
		if (softMask != null) {
			writer.putEntry("/SMask", softMask.getReference());
		}

		// /Interpolate is written only when true.
		if (imageData.settings.allowEmpty) {
			writer.putEntry("/Interpolate", "true");
		}
	}

	/**
	 * Gets the stream filter.
	 * @return The create filter.
	 */
	@Override
	public final StreamFilter getFilter() {
		return imageData.createFilter();
	}

	/**
	 * Prepares the image data for rendering.
	 * @throws Exception 
	 */
	@Override
	public final void prepare() throws Exception {

		// On failure the image is replaced by the no-image bytes and loaded again. An
		// OutOfMemoryError is reported as low memory, any other exception as an
		// unsupported format. A failure in the retry is not caught.
		try {
			loadImage();
		} catch (OutOfMemoryError error) {
			// when the bitmap failed to load, load the 'NoImage'-thumbnail
			context.page.getLogger().log(2, 5, "Not enough memory to load the image.");
			this.imageData = PdfImageEncoder.fromImage(context, ImageProbe.getNoImageBytes(), null);
			loadImage();
		} catch (Exception error) {
			// any exception here -> no image                
			context.page.getLogger().log(2, 5, "Image can not be processed. Possibly unsupported image format.");
			this.imageData = PdfImageEncoder.fromImage(context, ImageProbe.getNoImageBytes(), null);
			loadImage();
		}

	}

	/**
	 * Encodes the image data and builds the color table and the soft mask.
	 * @throws Exception 
	 */
	public final void loadImage() throws Exception {			
		imageData.encode(data);

		// If Image has Index Table - create Color Table for it
		if (imageData.palette != null &&
				imageData.palette.length > 0) {

			// Three bytes per palette entry in red, green, blue order, so 16 colors give 48 bytes.
			this.colorTable = new ObjectWriter(context);

			Color2[] indexedColors = imageData.palette;
			this.paletteSize = indexedColors.length;

			for (int i = 0; i < paletteSize; i++) {
				colorTable.writeByte((byte) (indexedColors[i].red()));
				colorTable.writeByte((byte) (indexedColors[i].green()));
				colorTable.writeByte((byte) (indexedColors[i].blue()));
			}
		}

		// Soft Mask for transparency
		if (imageData.softMask != null && imageData.softMask.length > 0) {
			// The mask takes the width and height of the main image.
			this.softMask = new ImageXObject(context, imageData.softMask, imageData.imageInfo.width, imageData.imageInfo.height, imageData.recompressed);							
		}
	}

}
