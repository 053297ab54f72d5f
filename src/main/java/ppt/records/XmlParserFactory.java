package ppt.records;

/**
 * The container of type 0x7F8 that DocumentRecord keeps as documentInfo: the picture bullet
 * entries (type 0x7F9) of the document.
 */
public class XmlParserFactory extends EscherContainerBase {
	public static final int[] childTypes = new int[] {2041, Integer.MAX_VALUE};

	public XmlParserFactory() {
		super(2040);
	}

	@Override
	public int[] getChildTypes() {
		return childTypes;
	}
}
