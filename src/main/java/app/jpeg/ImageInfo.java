/*
 * Result fields that readJpeg fills: dimensions, color-space code, codec, ICC profile streams,
 * JFIF and Exif data, and comment text.
 */
package app.jpeg;

import f.g.b.yf0.jpegext.ExtendedTag;
import f.g.b.yf0.wrapper.Holder;
import imaging.jpeg.JfifHeader;
import imaging.jpeg.JpegCodec;

public class ImageInfo {
	public int width;
	public int height;
	public int colorSpace;
	public JpegCodec decoder;
	public Holder primaryStream;
	public Holder secondaryStream;
	public JfifHeader jfif;
	public ExtendedTag exif;
	public String comment;

}
