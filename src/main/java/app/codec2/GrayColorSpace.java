/*
 * Describes a one-component gray color space for PDF output and converts an RGB color reference to
 * a gray-level number string.
 */
package app.codec2;

import app.helpers.Calculations;

public final class GrayColorSpace extends ColorSpace2 {

	@Override
	public final String typeName() {
		return "g";
	}

	@Override
	public final String description() {
		return "G";
	}

	@Override
	public final String pdfName() {
		return "/DeviceGray";
	}

	@Override
	public final int componentCount() {
		return 1;
	}

	@Override
	public final String convert(ColorRef color) {
		// 0.3 / 0.59 / 0.11 luminance weights
		double red = color.red() * 0.3;
		double redGreen = color.green() * 0.59 + red;
		// The blue value, its 0.11 weight, the red-green sum and the 255 scale go to the helper.
		// The float result is formatted as a PDF number.
		return StringFormatter.format("{0}", PdfWriter.formatNumber((float) Calculations.affineDivide(color.blue(), 0.11, redGreen, 255.0)));
	}
}
