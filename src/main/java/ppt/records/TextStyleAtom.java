/*
 * Raw data record whose constructor passes 0x36B0 to the RawDataRecord constructor.
 */
package ppt.records;

public class TextStyleAtom extends RawDataRecord {

	public TextStyleAtom() {
		super(0x36B0);
	}
}
