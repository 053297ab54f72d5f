/*
 * Registers the chart type enumeration: 81 names mapped to the consecutive codes 0 through 80,
 * held in the nameValues map of a PlainEnumInfo whose underlying type is Integer. Registration
 * runs once, in the static initializer, when ChartTypeMap is first initialized, so the entries
 * exist before any lookup through EnumBase. The class declares no instance members of its own.
 */
package app.chart2;

import app.text.EnumBase;

public final class ChartTypeMap extends EnumBase {
	static {
		// The anonymous PlainEnumInfo fills its map in an instance initializer, so every entry is
		// present before EnumBase.register receives it.
		EnumBase.register(new EnumBase.PlainEnumInfo(ChartTypeMap.class, Integer.class) {
			{
				// Values are put as long and all of them fit in the Integer range. Each code is
				// the stored number for its name, so renumbering an entry changes how numbers
				// already stored map back to names.
				nameValues.put("ClusteredColumn", (long)0);
				// names is set to null after every put, so it is null when registration finishes
				// and nameValues alone holds the entries.
				names = null;
				nameValues.put("StackedColumn", (long)1);
				names = null;
				nameValues.put("PercentsStackedColumn", (long)2);
				names = null;
				nameValues.put("ClusteredColumn3D", (long)3);
				names = null;
				nameValues.put("StackedColumn3D", (long)4);
				names = null;
				nameValues.put("PercentsStackedColumn3D", (long)5);
				names = null;
				nameValues.put("Column3D", (long)6);
				names = null;
				// Column3D at 6 ends the column group. Codes 7 to 18 cover the cylinder, cone and
				// pyramid variants, each family in clustered, stacked, percent-stacked and 3D
				// order.
				nameValues.put("ClusteredCylinder", (long)7);
				names = null;
				nameValues.put("StackedCylinder", (long)8);
				names = null;
				nameValues.put("PercentsStackedCylinder", (long)9);
				names = null;
				nameValues.put("Cylinder3D", (long)10);
				names = null;
				nameValues.put("ClusteredCone", (long)11);
				names = null;
				nameValues.put("StackedCone", (long)12);
				names = null;
				nameValues.put("PercentsStackedCone", (long)13);
				names = null;
				nameValues.put("Cone3D", (long)14);
				names = null;
				nameValues.put("ClusteredPyramid", (long)15);
				names = null;
				nameValues.put("StackedPyramid", (long)16);
				names = null;
				nameValues.put("PercentsStackedPyramid", (long)17);
				names = null;
				nameValues.put("Pyramid3D", (long)18);
				names = null;
				// Codes 19 to 25 are the line variants, including those with markers and the 3D
				// one.
				nameValues.put("Line", (long)19);
				names = null;
				nameValues.put("StackedLine", (long)20);
				names = null;
				nameValues.put("PercentsStackedLine", (long)21);
				names = null;
				nameValues.put("LineWithMarkers", (long)22);
				names = null;
				nameValues.put("StackedLineWithMarkers", (long)23);
				names = null;
				nameValues.put("PercentsStackedLineWithMarkers", (long)24);
				names = null;
				nameValues.put("Line3D", (long)25);
				names = null;
				// Codes 26 to 31 are the pie variants.
				nameValues.put("Pie", (long)26);
				names = null;
				nameValues.put("Pie3D", (long)27);
				names = null;
				nameValues.put("PieOfPie", (long)28);
				names = null;
				nameValues.put("ExplodedPie", (long)29);
				names = null;
				nameValues.put("ExplodedPie3D", (long)30);
				names = null;
				nameValues.put("BarOfPie", (long)31);
				names = null;
				// The bar codes 32 to 37 do not follow the clustered, stacked, percent-stacked
				// order: PercentsStackedBar is 32 and ClusteredBar is 34.
				nameValues.put("PercentsStackedBar", (long)32);
				names = null;
				nameValues.put("ClusteredBar3D", (long)33);
				names = null;
				nameValues.put("ClusteredBar", (long)34);
				names = null;
				nameValues.put("StackedBar", (long)35);
				names = null;
				nameValues.put("StackedBar3D", (long)36);
				names = null;
				nameValues.put("PercentsStackedBar3D", (long)37);
				names = null;
				// Codes 38 to 46 are the horizontal cylinder, cone and pyramid variants.
				nameValues.put("ClusteredHorizontalCylinder", (long)38);
				names = null;
				nameValues.put("StackedHorizontalCylinder", (long)39);
				names = null;
				nameValues.put("PercentsStackedHorizontalCylinder", (long)40);
				names = null;
				nameValues.put("ClusteredHorizontalCone", (long)41);
				names = null;
				nameValues.put("StackedHorizontalCone", (long)42);
				names = null;
				nameValues.put("PercentsStackedHorizontalCone", (long)43);
				names = null;
				nameValues.put("ClusteredHorizontalPyramid", (long)44);
				names = null;
				nameValues.put("StackedHorizontalPyramid", (long)45);
				names = null;
				nameValues.put("PercentsStackedHorizontalPyramid", (long)46);
				names = null;
				// Codes 47 to 52 are area variants, and 53 to 57 are scatter variants.
				nameValues.put("Area", (long)47);
				names = null;
				nameValues.put("StackedArea", (long)48);
				names = null;
				nameValues.put("PercentsStackedArea", (long)49);
				names = null;
				nameValues.put("Area3D", (long)50);
				names = null;
				nameValues.put("StackedArea3D", (long)51);
				names = null;
				nameValues.put("PercentsStackedArea3D", (long)52);
				names = null;
				nameValues.put("ScatterWithMarkers", (long)53);
				names = null;
				nameValues.put("ScatterWithSmoothLinesAndMarkers", (long)54);
				names = null;
				nameValues.put("ScatterWithSmoothLines", (long)55);
				names = null;
				nameValues.put("ScatterWithStraightLinesAndMarkers", (long)56);
				names = null;
				nameValues.put("ScatterWithStraightLines", (long)57);
				names = null;
				// Codes 58 to 61 are the high-low-close variants, and 62 to 65 are surface and
				// contour.
				nameValues.put("HighLowClose", (long)58);
				names = null;
				nameValues.put("OpenHighLowClose", (long)59);
				names = null;
				nameValues.put("VolumeHighLowClose", (long)60);
				names = null;
				nameValues.put("VolumeOpenHighLowClose", (long)61);
				names = null;
				nameValues.put("Surface3D", (long)62);
				names = null;
				nameValues.put("WireframeSurface3D", (long)63);
				names = null;
				nameValues.put("Contour", (long)64);
				names = null;
				nameValues.put("WireframeContour", (long)65);
				names = null;
				// Codes 66 to 80 run through doughnut, bubble, radar, mixed series and the
				// remaining types, with Funnel at 80 as the highest code.
				nameValues.put("Doughnut", (long)66);
				names = null;
				nameValues.put("ExplodedDoughnut", (long)67);
				names = null;
				nameValues.put("Bubble", (long)68);
				names = null;
				nameValues.put("BubbleWith3D", (long)69);
				names = null;
				nameValues.put("Radar", (long)70);
				names = null;
				nameValues.put("RadarWithMarkers", (long)71);
				names = null;
				nameValues.put("FilledRadar", (long)72);
				names = null;
				nameValues.put("SeriesOfMixedTypes", (long)73);
				names = null;
				nameValues.put("Treemap", (long)74);
				names = null;
				nameValues.put("Sunburst", (long)75);
				names = null;
				nameValues.put("Histogram", (long)76);
				names = null;
				nameValues.put("ParetoLine", (long)77);
				names = null;
				nameValues.put("BoxAndWhisker", (long)78);
				names = null;
				nameValues.put("Waterfall", (long)79);
				names = null;
				nameValues.put("Funnel", (long)80);
				names = null;
			}
		});
	}
}
