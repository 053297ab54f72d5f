/*
 * Escher container with header type 61745 whose child types come from typeIds.
 */
package ppt.records;

public class HorizontalAlign extends EscherContainerBase {
	public static final int[] typeIds = new int[]{61754, Integer.MAX_VALUE, 61762, 1, 61738, Integer.MAX_VALUE};

	public HorizontalAlign() {
		header.type = 61745;
	}

	@Override
	public int[] getChildTypes() {
		return typeIds;
	}
}
