package ppt.records;

/**
 * The container of type 0x3F2 that DocumentContainer5 keeps as vbaInfo; the document container
 * creates it when missing.
 */
public class VbaInfoContainer extends EscherContainerBase {
	public static final int[] childTypes = new int[] {};

	public VbaInfoContainer() {
		super(1010);
	}

	@Override
	public int[] getChildTypes() {
		return childTypes;
	}
}
