/*
 * Carries one lock's region, its flags in frame and the format code that picks reader and writer.
 */
package gfx.bitmap;

import app.drawing3.IntRectangle;

public class LockRequest {
	public int formatCode;
	public IntRectangle image;
	public int frame;

	public LockRequest(IntRectangle image, int frame, int formatCode) {
		this.image = image;
		this.frame = frame;
		this.formatCode = formatCode;
	}
}
