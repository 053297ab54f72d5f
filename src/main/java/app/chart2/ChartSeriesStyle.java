/*
 * Holds the style state for a chart's series: the owning chart, the seriesData and seriesConfig
 * inputs, one ShapeSet per style entry and a ColorResolver2, all created with this object as
 * owner. buildSeriesShape makes a fresh ColorFormat3 for one series and picks its color by
 * seriesConfig.method, either cycling colors and variations or shading the first color through
 * applySeriesStyle and setOpacity. Both paths read seriesConfig without a null check, so
 * seriesConfig must be set before a shape is built.
 */
package app.chart2;

import app.helpers.Calculations;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import odf.elements.ChartSpace;
import odf.elements.ColorStyle;
import odf.elements.ColorTransformsElement2;
import odf.elements.StyleEntry;

public class ChartSeriesStyle {
	public final Chart owner;
	public ChartSpace seriesData;
	public ColorStyle seriesConfig;
	// One set per entry of the chart style part, in its order: axis title, category axis, chart
	// area, data label, ... , title, trendline, trendline label, up bar, value axis, wall.
	public final ShapeSet defaultSet;
	public final ShapeSet markerSet;
	public final ShapeSet borderStyle;
	public final ShapeSet gridSet;
	public final ShapeSet labelStyle;
	public final ColorResolver2 formats;
	public final ShapeSet titleStyle;
	public final ShapeSet axisStyle;
	public final ShapeSet legendStyle;
	public final ShapeSet tooltipStyle;
	public final ShapeSet axisSet;
	public final ShapeSet highlightStyle;
	public final ShapeSet errorBarStyle;
	public final ShapeSet dataStyle;
	public final ShapeSet baseStyle;
	public final ShapeSet hoverStyle;
	public final ShapeSet selectStyle;
	public final ShapeSet rangeStyle;
	public final ShapeSet trendStyle;
	public final ShapeSet labelSet;
	public final ShapeSet areaStyle;
	public final ShapeSet barStyle;
	public final ShapeSet ribbonStyle;
	public final ShapeSet gapStyle;
	public final ShapeSet primarySet;
	public final ShapeSet labelOffsetStyle;
	public final ShapeSet seriesSet;
	public final ShapeSet strokeStyle;
	public final ShapeSet legendSet;
	public final ShapeSet colorStyle;
	
	/**
	 * Reports readiness only when both inputs are assigned; the constructor sets neither, so a new
	 * instance starts disabled.
	 */
	public final boolean isEnabled() {
		return seriesData != null && seriesConfig != null;
	}
	
	public ChartSeriesStyle(Chart owner) {
		this.owner = owner;
		defaultSet = new ShapeSet(this);
		markerSet = new ShapeSet(this);
		borderStyle = new ShapeSet(this);
		gridSet = new ShapeSet(this);
		labelStyle = new ShapeSet(this);
		formats = new ColorResolver2(this);
		titleStyle = new ShapeSet(this);
		axisStyle = new ShapeSet(this);
		legendStyle = new ShapeSet(this);
		tooltipStyle = new ShapeSet(this);
		axisSet = new ShapeSet(this);
		highlightStyle = new ShapeSet(this);
		errorBarStyle = new ShapeSet(this);
		dataStyle = new ShapeSet(this);
		baseStyle = new ShapeSet(this);
		hoverStyle = new ShapeSet(this);
		selectStyle = new ShapeSet(this);
		rangeStyle = new ShapeSet(this);
		trendStyle = new ShapeSet(this);
		labelSet = new ShapeSet(this);
		areaStyle = new ShapeSet(this);
		barStyle = new ShapeSet(this);
		ribbonStyle = new ShapeSet(this);
		gapStyle = new ShapeSet(this);
		primarySet = new ShapeSet(this);
		labelOffsetStyle = new ShapeSet(this);
		seriesSet = new ShapeSet(this);
		strokeStyle = new ShapeSet(this);
		legendSet = new ShapeSet(this);
		colorStyle = new ShapeSet(this);
	}
	
	public final ColorFormat3 buildSeriesShape(ParentProvider parent, int seriesIndex, int seriesCount) {
		StyleEntry[] entries;
		int variationIndex;
		
		ColorFormat3 shape = new ColorFormat3(parent);
		// Methods 1 and 2 share the rising-then-falling opacity order, and 3 and 4 use the
		// reversed one; any other value returns the shape with no color applied.
		switch (seriesConfig.method) {
		case 0:
			// cycles through the colors first, then through the variations
			entries = seriesConfig.colorChoices.toArray(new StyleEntry[0]);
			// With no color choices the shape is returned uncolored, which also avoids a modulo by
			// zero below.
			if (entries.length == 0) {
				break;
			}
			
			ColorTransformsElement2[] variations = seriesConfig.variations.toArray(new ColorTransformsElement2[0]);
			
			// A variation is used for each full pass over the colors, wrapping around; for
			// example, with 3 colors and 2 variations, series 4 gives 4 / 3 = 1 and 1 % 2 = 1, and
			// series 7 gives 2 % 2 = 0.
			variationIndex = variations.length > 0 ? seriesIndex / entries.length % variations.length : 0;
			
			// For non-negative indices this picks the same entry as seriesIndex % entries.length,
			// so series 4 with 3 colors uses color 1.
			ColorWriter.readColorFrom(shape, entries[(seriesIndex - entries.length * variationIndex) % entries.length]);
					
			if (variations.length > 0) {
				int transformOffset = 0;
				ColorWriter.writeModifiers(shape, variations[variationIndex].transforms.toArray(new StyleEntry[transformOffset]));
			}
			
			break;
		case 1:
		case 2:
			applySeriesStyle(shape, seriesIndex, seriesCount, false);
			break;
		case 3:
		case 4:
			applySeriesStyle(shape, seriesIndex, seriesCount, true);
			break;
		default:
			break;
		}
		
		return shape;
	}
	
	/**
	 * alphaMax is rounded up before conversion, so 64.2 becomes 65 and adds a point at alphaMin
	 * with weight 0.65.
	 */
	public static void setOpacity(ColorFormat3 colorFormat, int alphaMin, double alphaMax) {
		int alphaMaxInt = ObjectConverter.toInt32(ValueConverter.ceilDouble(alphaMax), 14);
		
		// a full 100 percent needs no transform
		if (alphaMaxInt == 100) {
			return;
		}
		
		((ColorTransformList) colorFormat.getBulletStyle()).addPointWithWeight(alphaMin, alphaMaxInt / 100.0f);
	}
	
	public final void applySeriesStyle(ColorFormat3 colorFormat, int seriesIndex, int seriesCount, boolean reverse) {
		int value;
		
		StyleEntry[] entries = seriesConfig.colorChoices.toArray(new StyleEntry[0]);
		
		if (entries.length > 0) {
			ColorWriter.readColorFrom(colorFormat, entries[0]);
			
			// This is the middle position of the series, counted from 1; for example, 4 series
			// give 2.5.
			double calculatedValue = seriesCount / 2.0 + 0.5;
			value = Calculations.decodeRatioValue(70.0, calculatedValue, 14);
			
			// series up to the middle one rise from 30, later ones fall from 100
			if (seriesIndex + 1 <= calculatedValue) {
				setOpacity(colorFormat, !reverse ? 1 : 0, (seriesIndex + 1) * value + 30);
				
				return;
			}
			
			setOpacity(colorFormat, reverse ? 1 : 0, 100.0 - ((seriesIndex + 1) - calculatedValue) * value);
		}
	}
}
