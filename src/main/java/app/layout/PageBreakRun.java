package app.layout;

/**
 * Export element whose type code is always 47.
 */
public class PageBreakRun extends LayoutExportElement {
	
	@Override
	public int getTypeCode() {
		return 47;
	}
}
