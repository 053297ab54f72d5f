/*
 * Describes a link target on a page and writes it as a destination array holding the page
 * reference, a fit-type name and the coordinates that fit type takes.
 */
package app.codec2;

public final class Destination {

	public float zoom;

	public float left;

	public String pageRef;

	public int fitType;

	public float top;

	/**
	 * The fit type defaults to 0 (XYZ), with left, top and zoom left at 0.
	 */
	public Destination(String pageRef) {
		this.pageRef = pageRef;
		this.fitType = 0;
	}

	public static Destination createXyz(String pageRef, float left, float top, float zoom) {
		// A negative zoom is rejected, while zero is accepted.
		if (zoom < 0f) throw new IllegalArgumentException("ZoomFactor");
		Destination r = new Destination(pageRef);
		r.left = left;
		r.top = top;
		r.zoom = zoom;
		return r;
	}

	public final void writeTo(PdfWriter writer) throws Exception {
		String link = pageRef;

		String fitTypeName;
		// A fit type outside 0 to 7 throws before anything is written.
		switch (fitType) {
			case 0: fitTypeName = "/XYZ"; break;
			case 1: fitTypeName = "/Fit"; break;
			case 2: fitTypeName = "/FitH"; break;
			case 3: fitTypeName = "/FitV"; break;
			case 4: fitTypeName = "/FitR"; break;
			case 5: fitTypeName = "/FitB"; break;
			case 6: fitTypeName = "/FitBH"; break;
			case 7: fitTypeName = "/FitBV"; break;
			default:
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: value");
		}

		writer.writeFormat("[{0} {1}", link, fitTypeName);

		// Coordinates are truncated to whole numbers, so a left of 12.9 is written as "12". Bottom
		// and right are always written as 0.
		String lefts = Integer.toString((int) left);
		String bottoms = Integer.toString((int) 0.f);
		String rights = Integer.toString((int) 0.f);
		String tops = Integer.toString((int) top);
		String zooms = PdfWriter.formatFloat(zoom);

		switch (fitType) {
			case 0:
				writer.writeText(StringFormatter.format(" {0} {1} {2}", lefts, tops, zooms));
				break;
			case 1:
			case 5:
				break;
			case 3:
			case 7:
				writer.writeFormatArg(" {0}", lefts);
				break;
			case 2:
			case 6:
				writer.writeFormatArg(" {0}",tops);
				break;
			case 4:
				// FitR writes four values in the order left, bottom, right, top.
				writer.writeFormat(" {0} {1}", lefts, bottoms);
				writer.writeFormat(" {0} {1}", rights, tops);
				break;
			default:
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: FitType");
		}

		writer.writeText("]");
	}

	/**
	 * Only the fit type and top are set here; left and zoom stay 0.
	 */
	public Destination(String pageRef, int fitType, float top) {
		this.pageRef = pageRef;
		this.fitType = fitType;
		this.top = top;
	}

}
