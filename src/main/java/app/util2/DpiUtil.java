/*
 * Holds platform flags computed once at class load and reads an image's resolution with a fallback
 * of 96 when it is missing.
 */
package app.util2;

import app.drawing3.BaseImage;
import app.text.TypeRef;

public class DpiUtil {

	public static final boolean	isWindows		= EndianUtil.getPlatformType() == 0;

	static {
		// The platform is queried again; the result is not used.
		EndianUtil.getPlatformType();
	}

	/**
	 * Declared after isWindows, so that field is already set when this one is initialised.
	 */
	public static final boolean		isNotWindows	= !isWindows;
	public static final boolean		isMono			= TypeRef.fromName("Mono.Runtime") != null;

	public static float getHorizontalDpi(BaseImage image) {
		float resolution = image.getHorizontalResolution();
		// Any resolution below 0.01 is replaced by 96: 0 gives 96, while 300 stays 300.
		return resolution < 0.01 ? 96f : resolution;
	}

	public static float getVerticalDpi(BaseImage image) {
		float resolution = image.getVerticalResolution();
		return resolution < 0.01 ? 96f : resolution;
	}
}
