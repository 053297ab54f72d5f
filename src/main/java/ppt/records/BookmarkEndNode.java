package ppt.records;

/**
 * The external object list container (type 0x409): a RenderOptions atom first, then the external
 * objects.
 */
public class BookmarkEndNode extends EscherContainerBase {
	public static final int[] childTypes = new int[] {1034, Integer.MAX_VALUE};

	public BookmarkEndNode() {
		super(1033);
	}

	@Override
	public int[] getChildTypes() {
		return childTypes;
	}
}
