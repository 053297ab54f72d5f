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

	/** The VBA info container (type 1023); null when the document has no macros. */
	public final RulerGroupRecord getVbaInfo() {
		return (RulerGroupRecord) findChildByType(1023);
	}

	/** The programmable tags (type 5000). */
	public final PptDocumentRecords getProgTags() {
		return (PptDocumentRecords) findChildByType(5000);
	}

	/** The normal view settings (type 1044). */
	public final ExternalObjectsContainer getNormalViewInfo() {
		return (ExternalObjectsContainer) findChildByType(1044);
	}

	/** The slide view info (type 1018, instance 0). */
	public final ViewPropertiesContainer getSlideViewInfo() {
		return (ViewPropertiesContainer) findChild(1018, (short) 0);
	}

	/** The notes view info (type 1018, instance 1). */
	public final ViewPropertiesContainer getNotesViewInfo() {
		return (ViewPropertiesContainer) findChild(1018, (short) 1);
	}
}
