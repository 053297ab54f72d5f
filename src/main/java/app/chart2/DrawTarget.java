package app.chart2;

/**
 * The master slide as its part reader and writer see it: the layout slides it owns, its theme and colour-map holder,
 * and the preserve flag (the master's visibility flag).
 */
public interface DrawTarget {
	CollectingWriter getLayouts();

	/** The theme holder; the colour map is read from and written to it. */
	Owner getDrawing();

	default Owner getColorMap() {
		return getDrawing();
	}

	boolean isVisible5();

	default boolean getPreserveFlag() {
		return isVisible5();
	}

	/** The theme holder as the theme reader fills it. */
	ToggleSetting getThemeHolder();

	TableOwner getOwner();

	Presentation getPresentation();
}
