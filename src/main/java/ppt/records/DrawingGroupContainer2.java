/*
 * Escher container of type 61741 with version 0x0F; getFirstRecord returns its child of type 61750
 * cast to FlagRecord.
 */
package ppt.records;

public class DrawingGroupContainer2 extends EscherContainerBase {
	public static final int[] typeIds = new int[]{
			61750, Integer.MAX_VALUE,
			61762, 1,
			61762, 2,
			61762, 3,
			61738, Integer.MAX_VALUE
	};

	public DrawingGroupContainer2() {
		super(61741);
		header.version = (byte) 0x0F;
	}

	@Override
	public int[] getChildTypes() {
		return typeIds;
	}

	public final FlagRecord getFirstRecord() {
		return (FlagRecord) findChildByType(61750);
	}
}
