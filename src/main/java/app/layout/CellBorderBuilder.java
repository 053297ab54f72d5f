/*
 * Builds the StyleRecord for the chart type in stats.root.level. The shader and the marker are
 * taken from tables indexed by groups of eight types, and types 33 to 40 replace the shader with
 * fixed percentage shades. The mapping comes from ChartStyleTable.createStyle. paletteColor then
 * interpolates colors from the record's secondary handlers.
 */
package app.layout;

public final class CellBorderBuilder extends FrameCallback {
	public CellBorderBuilder(LayoutContext2 stats, boolean isTransparent) {
		super(stats);
		int chartType = stats.root.level;
		// Used only for type 33, where a true result picks a 92.5 percent shade and a false one
		// picks 50 percent.
		boolean seriesAreVaryingColors = hasData();
		ChartStyleTable.checkStyle(chartType);
		// the style tables hold one entry per group of eight chart types
		ScalarElement shader = ChartStyleTable.decorators[(chartType - 1) / 8];

		// Types 33 to 40 replace the table shader. Type 35, for example, first reads table entry
		// (35 - 1) / 8 = 4 and then uses id 4 with a 50 percent rate; any other type keeps the
		// table entry.
		switch (chartType) {
		case 33:
			if (seriesAreVaryingColors) {
				ShadeFilter hsl = PresetTable.percentRate(92.5);
				shader = new ScalarElement(0, hsl);
			} else {
				ShadeFilter hsl = PresetTable.percentRate(50.0);
				shader = new ScalarElement(0, hsl);
			}
			break;
		case 34:
			shader = new ScalarElement(PresetTable.savedIds,
					PresetTable.halfRates);
			break;
		case 35:
			shader = new ScalarElement(4,
					PresetTable.percentRate(50.0));
			break;
		case 36:
			shader = new ScalarElement(5,
					PresetTable.percentRate(50.0));
			break;
		case 37:
			shader = new ScalarElement(6,
					PresetTable.percentRate(50.0));
			break;
		case 38:
			shader = new ScalarElement(7,
					PresetTable.percentRate(50.0));
			break;
		case 39:
			shader = new ScalarElement(8,
					PresetTable.percentRate(50.0));
			break;
		case 40:
			shader = new ScalarElement(9,
					PresetTable.percentRate(50.0));
			break;
		}

		Mapping mapping = ChartStyleTable.createStyle(
				stats.root.level, isTransparent);
		int markerType = stats.root.level;
		ChartStyleTable.checkStyle(markerType);
		// Markers use the same eight-per-group indexing, so type 12 reads entry 1.
		SmallHeader marker = ChartStyleTable.markers[(markerType - 1) / 8];

		this.settings = new StyleRecord(shader, mapping, marker);
	}

	@Override
	public final LayoutNode8 paletteColor(int n) {
		// Colors are interpolated from the secondary handlers of the record built in the
		// constructor.
		return interpolateStyle(n, this.settings.secondary.handlers);
	}
}
