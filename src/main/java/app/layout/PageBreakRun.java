package app.layout;

/**
 * Export element whose save format is always 47.
 */
public class PageBreakRun extends LayoutExportElement {
	
	@Override
	public int getFormatId() {
		return 47;
	}
}
