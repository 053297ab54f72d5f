/*
 * Holds a named font's raw bytes, with the type code from ImageProbe.detectType kept in checksum
 * and the BitmapSize from ImageProbe.readInfo kept in header, both computed at construction.
 */
package app.codec2;

public final class FontFile extends WriterBase
{
	public FontFile(String name, byte[] fontData, SvgExporter plugin)
		 throws Exception
	{
		super(plugin);
		this.name = name;
		this.data = fontData;
		this.checksum = ImageProbe.detectType(fontData);
		this.header = ImageProbe.readInfo(fontData);
	}
	public String name;
	public byte[] data;
	public int checksum;
	public BitmapSize header;
}
