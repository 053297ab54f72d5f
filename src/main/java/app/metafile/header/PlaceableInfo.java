/*
 * Holds the placeable header fields that MetafileBase reads and checksum-validates for fileType 2.
 */
package app.metafile.header;

public class PlaceableInfo {
	public long hKey;
	public short handle;
	public short left;
	public short top;
	public short right;
	public short bottom;
	public short inch;
	public long reserved;
	public short checksum;
}
