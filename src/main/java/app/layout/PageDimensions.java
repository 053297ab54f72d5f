package app.layout;

import app.codec2.BitmapSize;

/**
 * Informations about the size of a page in pixels.
 */
public class PageDimensions {

	/** The page width in pixels. */
	public int widthPx;

	/** The page height in pixels. */
	public int heightPx;

	/** The page resolution in dpi X. */
	public double dpiX;

	/** The page resolution in dpi Y. */
	public double dpiY;

	public PageDimensions(int widthPx, int heightPx) {
		super();
		this.widthPx = widthPx;
		this.heightPx = heightPx;
		// 96 dpi by default.
		dpiX = 96;
		dpiY = 96;
	}

	/**
	 * Example: 1056 px at 96 dpi gives 792 pt.
	 */
	public double getHeightPt() {
		return heightPx / dpiY * 72;
	}

	public double getWidthPt() {
		return widthPx / dpiX * 72;
	}

	/**
	 * Valid only when both sides are positive and under 1584 pt (176 * 9) each.
	 */
	public final boolean isValidSize() {
		return widthPx > 0 && heightPx > 0 && getWidthPt() < 176 * 9 && getHeightPt() < 176 * 9;
	}

	public PageDimensions(BitmapSize size) {
		widthPx = size.width;
		heightPx = size.height;
		dpiX = size.dpiX;
		dpiY = size.dpiY;
	}
}
