package app.imaging.core.metafile.objects;

/**
 * One entry of a FontTable: the packed 32-bit colour value as stored in the table's indices.
 */
public class FontAxis {
	public int value;

	public FontAxis(int value) {
		this.value = value;
	}
}
