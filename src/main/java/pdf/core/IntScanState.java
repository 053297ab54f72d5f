package pdf.core;

/** A token that has a type only (end of input, invalid token). */
public class IntScanState extends TokenBase {
	public IntScanState(int type) {
		super(type);
	}
}
