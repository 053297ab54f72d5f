package app.layout;

public final class SizeAdjuster {
	/**
	 * Adds dw to the spacing of an auto-space run or a spaces run.
	 */
	public static void adjustSize(final Span gp, int dw) throws Exception {
		AutoSpaceTextRun tp = gp instanceof AutoSpaceTextRun ? (AutoSpaceTextRun) gp : null;
		if (tp
			!=null
				) {
			tp.setAutoSpaceValue(tp
					.computeAutoSpace()
					+dw
				);
			
		}
		else {
			SpacesRun sp = gp instanceof SpacesRun ? (SpacesRun) gp : null;
			if (sp!=null) {
				sp.setSpacingOverride(sp.getLayoutSpacing()+dw);
			}
		}
	}
}
