package ppt.records;

/**
 * The list container of type 0x7D0 that DocumentContainer5 keeps as slideList; its children are
 * kept in the order they come.
 */
public class DocumentContainer extends EscherContainerBase {
	public static final int[] childTypes = new int[] {};

	public DocumentContainer() {
		super(2000);
	}

	@Override
	public int[] getChildTypes() {
		return childTypes;
	}
}
