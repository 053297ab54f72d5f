/*
 * Describes and writes an image XObject with one 8-bit DeviceGray sample per pixel.
 * writeDictionary emits the type, size and color entries, plus a black /Matte when hasMatte is
 * set. createOptions selects Flate compression, and writeContent writes the stored bytes unchanged
 * as the stream body.
 */
package app.codec2;

/** Represents an XObject image.
 */
public final class ImageXObject extends ObjectWriter {

	/** Image data.
	 */
	public byte[] data;

	/** Image width.
	 */
	public int width;

	/** Image height.
	 */
	public int height;

  /** Whether a /Matte entry is written.
   */
  public boolean hasMatte;

  /** Creates a new instance.
   */
  public ImageXObject(RenderContext3 s, byte[] x, int w, int h, boolean m) throws Exception {
    super(s);
		this.data = x;
		this.width = w;
		this.height = h;
    this.hasMatte = m;
  }

	@Override
	public final void writeDictionary(PdfWriter dict) throws Exception {
		dict.writeNameEntry("/Type", "/XObject");
		dict.writeNameEntry("/Subtype", "/Image");
		dict.writeIntEntry("/Width", this.width);
		dict.writeIntEntry("/Height", this.height);
		dict.writeNameEntry("/ColorSpace", "/DeviceGray");
		dict.writeIntEntry("/BitsPerComponent", 8);
		if (this.hasMatte) {
			dict.writeNameEntry("/Matte", "[0 0 0]");
		}
	}

	@Override
	public final StreamFilter createOptions() {
		FlateOptions options = new FlateOptions();
		// The predictor, with columns set to the width, is used only when the width is not 1, so a
		// one-pixel-wide image gets plain compression.
		if (this.width != 1) {
			options.columns = this.width;
			options.usePredictor = true;
		}
		options.compressed = true;
		options.encoded = true;
		return options;
	}

	@Override
	public final void writeContent() throws Exception {
    writeData(this.data, this.data.length);
	}
}
