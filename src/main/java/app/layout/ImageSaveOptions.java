package app.layout;

import app.codec2.Color2;
import app.codec2.FontFactory;
import app.codec2.TextSettings;

/**
 * Represents common save options for image file formats.
 */
public class ImageSaveOptions extends LayoutExportElement implements Cloneable {

	public Color2 backgroundColor = Color2.White;
	public int colorDepth = 5;
	public float horizontalResolution = 96;
	public float verticalResolution = 96;
	public int compression = 2;
	public int pageIndex = 0;
	public float scaleX = 0.5f;
	public float scaleY = 0.5f;
	public float scale = 1f;
	public boolean useAntialiasing = true;
	/** Fills the page with backgroundColor before drawing it. */
	public boolean paintBackground = true;
	public int frameCount = 0;
	/** The number of pages to save from pageIndex on; Integer.MAX_VALUE saves every page to the end. */
	public int pageCount = Integer.MAX_VALUE;
	public byte threshold = (byte) 128;
	public int saveFormat;
	/** The image colour mode ImageExporter applies: 0 none, 1 grey scale, 2 black and white. */
	public int flipMode;

	/**
	 * Initializes an instance of the {@link ImageSaveOptions} class with
	 * specified <saveFormat> value.
	 * 
	 * @param saveFormat
	 *            A value that specifies the document format to save.
	 */
	public ImageSaveOptions(int saveFormat) {
		// Only these save formats are accepted; any other value throws before any field is set.
		switch (saveFormat) {
		case 44:
		case 100:
		case 101:
		case 102:
		case 103:
		case 104:
		case 105:
			break;
		default:
			throw new IllegalArgumentException("An invalid SaveFormat for this options type was chosen.");
		}
		this.saveFormat = saveFormat;
		// Every image format uses render mode 2.
		this.renderMode = 2;
	}

	@Override
	public int getFormatId() {
		return saveFormat;
	}

	// Sets the same resolution in both dimensions.
	public void setResolution(float value) {
		// Zero or negative values are rejected, and both axes always change together.
		if (value <= 0)
			throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
		verticalResolution = value;
		horizontalResolution = value;
	}

	public final TextSettings createRenderContext(FontFactory fontFactory, Visitor3 visitor) {
		TextSettings rctx = new TextSettings(fontFactory);
		rctx.logger = new LogForwarder(visitor);

		rctx.fragment = false;
		rctx.embedImages = true;
		// The render scale is fixed at 2, independent of the scale, scaleX and scaleY fields.
		rctx.scale = 2;
		rctx.setQuality(quality);
		rctx.enabled = false;
		rctx.metafileOptions = buffer.createBorderFor(fontFactory, false);
		rctx.italic = false;
		return rctx;
	}

	// Maps the compression setting to a TIFF compression code.
	public final int getTiffCompressionCode() {
		// The default compression 2 maps to 5, 1 maps to 2, and 0 maps to 1. Values 3 and 4 pass
		// through unchanged, and any other value throws.
		switch (compression) {
		case 4:
			return 4;
		case 3:
			return 3;
		case 2:
			return 5;
		case 1:
			return 2;
		case 0:
			return 1;
		default:
			throw new IllegalArgumentException();
		}
	}
}
