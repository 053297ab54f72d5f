package app.font.instr;

/**
 * Converts a path point type code into the document's point kind.
 */
public class PointTypeMap extends WriterBase {
	
	/**
	 * Codes 1 and 17 give 2, codes 2 and 18 give 0, and anything else gives 1.
	 */
	public static int mapKind(int type) {
		switch (type) {
		
		case 1: return 2;
		case 2: return 0;
		case 17: return 2;
		case 18: return 0;
		default:
			return 1;
		}
	}

	/**
	 * No context is set, so only the static method is usable.
	 */
	protected PointTypeMap() {
		
		super(null);
	}
}
