package app.chart2;

import app.text.StyleGuid;

//
//
//  BuiltInTableStyles
//
//
public class BuiltInTableStyles 
{	
	//
	//  Medium Style 3 - Accent 3
	//
	//  GUID: { EB344D84-9AFB-497E-A393-DC336BA19D2E }
	//
	public static ChartModel2 mediumStyle3Accent3(TableStyleCollection tableStyleCollection)
	{
		// Builds the Medium Style 3 - Accent 3 model, configures each section, adds it to
		// tableStyleCollection and returns it. tableStyleCollection must not be null, since add is
		// called on it. Nothing here checks for an existing entry with the same GUID, so each call
		// adds another model. In every method, the GUID string repeats the one in the header
		// comment; keep the two identical.
		ChartModel2 model = new ChartModel2(tableStyleCollection,
											new StyleGuid("EB344D84-9AFB-497E-A393-DC336BA19D2E"),
											"Medium Style 3 - Accent 3");
		
		// backFormat
		ShapeProperties2 backFormat = model.backFormat;
		// Every direct field write in this class (fontReference, colorMode, bold) is followed by
		// update() before the next group of settings. Keep each write paired with its update()
		// when adding or moving steps.
		backFormat.fontReference = 2;
		backFormat.update();
		
		// All three channels are set to 0.0F. These are setter calls, and no update() follows them
		// before colorMode is written.
		backFormat.fontColor.setRed(0.0F);
		backFormat.fontColor.setGreen(0.0F);
		backFormat.fontColor.setBlue(0.0F);
		
		backFormat.colorMode = 1;
		backFormat.update();
		// color.setColorType runs only after colorMode is set to 1 and update() has run. Every
		// format block in this class that sets a color type keeps that order.
		backFormat.color.setColorType(13);
		
		// titleStyle
		BorderSet titleStyle = model.titleStyle;
		
		// Border entries take one of two shapes. State 1 configures lineProperties directly: fill
		// type 0 sets nothing more, while fill type 1 is followed by a ThemeColor color type, a
		// line width and a pattern. State 2 sets color and setReference(1L) instead, and is used
		// only in the light styles.
		titleStyle.topBorder.setState((byte)1);
		((FillProperties)titleStyle.topBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.leftBorder.setState((byte)1);
		((FillProperties)titleStyle.leftBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		// Only the bottom and right title borders get fill type 1 here, both 2.0 wide with pattern
		// 0 and color type 13. The top, left, vertical and horizontal borders stay at fill type 0.
		titleStyle.bottomBorder.setState((byte)1);
		((FillProperties)titleStyle.bottomBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)titleStyle.bottomBorder.lineProperties.getFillProperties()).getColor()).setColorType(13);
		// Width 2.0 with pattern 0 is repeated on the right title border and on the pie right
		// border; the three lines share these values in this style.
		titleStyle.bottomBorder.lineProperties.setLineWidth(2.0);
		titleStyle.bottomBorder.lineProperties.setPattern((byte)0);
		
		titleStyle.rightBorder.setState((byte)1);
		((FillProperties)titleStyle.rightBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)titleStyle.rightBorder.lineProperties.getFillProperties()).getColor()).setColorType(13);
		titleStyle.rightBorder.lineProperties.setLineWidth(2.0);
		titleStyle.rightBorder.lineProperties.setPattern((byte)0);
		
		titleStyle.verticalBorder.setState((byte)1);
		((FillProperties)titleStyle.verticalBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.horizontalBorder.setState((byte)1);
		((FillProperties)titleStyle.horizontalBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		// The casts on getFillProperties() and getColor() throw ClassCastException if a getter
		// returns a different type. The fill sections follow the same state and fill-type pairing
		// as the borders: fill type 1 is followed by a color type, and fill type 0 is not.
		titleStyle.fill.setState((byte)1);
		titleStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)titleStyle.fill.fillProperties.getColor()).setColorType(14);
		
		// axisStyle
		model.axisStyle.fill.setState((byte)1);
		// The axis and legend fills get identical settings: color type 13 and transform (0, 0.2F).
		// Change them together to keep them matched.
		model.axisStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.axisStyle.fill.fillProperties.getColor()).setColorType(13);
		((ColorTransforms)((ThemeColor)model.axisStyle.fill.fillProperties.getColor()).getColorTransforms()).setTransform(0, 0.2F);
		
		// legendStyle
		model.legendStyle.fill.setState((byte)1);
		model.legendStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.legendStyle.fill.fillProperties.getColor()).setColorType(13);
		((ColorTransforms)((ThemeColor)model.legendStyle.fill.fillProperties.getColor()).getColorTransforms()).setTransform(0, 0.2F);
		
		// axisFormat
		ShapeProperties2 axisFormat = model.axisFormat;
		axisFormat.fontReference = 2;
		axisFormat.update();
		
		axisFormat.fontColor.setRed(0.0F);
		axisFormat.fontColor.setGreen(0.0F);
		axisFormat.fontColor.setBlue(0.0F);
		
		axisFormat.colorMode = 1;
		axisFormat.update();
		axisFormat.color.setColorType(14);
		
		// bold is written after the color block and gets its own update() call, following the same
		// write-then-update rule.
		axisFormat.bold = 1;
		axisFormat.update();
		
		// labelStyle
		model.labelStyle.fill.setState((byte)1);
		model.labelStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.labelStyle.fill.fillProperties.getColor()).setColorType(6);
		
		// gridFormat
		ShapeProperties2 gridFormat = model.gridFormat;
		gridFormat.fontReference = 2;
		gridFormat.update();
		
		gridFormat.fontColor.setRed(0.0F);
		gridFormat.fontColor.setGreen(0.0F);
		gridFormat.fontColor.setBlue(0.0F);
		
		gridFormat.colorMode = 1;
		gridFormat.update();
		gridFormat.color.setColorType(14);
		
		gridFormat.bold = 1;
		gridFormat.update();
		
		// markerStyle
		model.markerStyle.fill.setState((byte)1);
		model.markerStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.markerStyle.fill.fillProperties.getColor()).setColorType(6);
		
		// seriesFormat
		ShapeProperties2 seriesFormat = model.seriesFormat;
		// Only bold is set on seriesFormat; its font and color keep whatever the constructor gave
		// them.
		seriesFormat.bold = 1;
		seriesFormat.update();
		
		// areaStyle
		model.areaStyle.bottomBorder.setState((byte)1);
		((FillProperties)model.areaStyle.bottomBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)model.areaStyle.bottomBorder.lineProperties.getFillProperties()).getColor()).setColorType(13);
		// The area bottom border is the only line in each style set to width 4.0 with pattern 1.
		// Every other line given a width in this class uses pattern 0.
		model.areaStyle.bottomBorder.lineProperties.setLineWidth(4.0);
		model.areaStyle.bottomBorder.lineProperties.setPattern((byte)1);
		
		model.areaStyle.fill.setState((byte)1);
		model.areaStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.areaStyle.fill.fillProperties.getColor()).setColorType(14);
		
		// labelFormat
		ShapeProperties2 labelFormat = model.labelFormat;
		labelFormat.fontReference = 2;
		labelFormat.update();
		
		labelFormat.fontColor.setRed(0.0F);
		labelFormat.fontColor.setGreen(0.0F);
		labelFormat.fontColor.setBlue(0.0F);
		
		labelFormat.colorMode = 1;
		labelFormat.update();
		labelFormat.color.setColorType(13);
		
		labelFormat.bold = 1;
		labelFormat.update();
		
		// markerFormat
		ShapeProperties2 markerFormat = model.markerFormat;
		markerFormat.fontReference = 2;
		markerFormat.update();
		
		markerFormat.fontColor.setRed(0.0F);
		markerFormat.fontColor.setGreen(0.0F);
		markerFormat.fontColor.setBlue(0.0F);
		
		markerFormat.colorMode = 1;
		markerFormat.update();
		markerFormat.color.setColorType(13);
		
		markerFormat.bold = 1;
		markerFormat.update();
		
		// pointFormat
		ShapeProperties2 pointFormat = model.pointFormat;
		pointFormat.fontReference = 2;
		pointFormat.update();
		
		pointFormat.fontColor.setRed(0.0F);
		pointFormat.fontColor.setGreen(0.0F);
		pointFormat.fontColor.setBlue(0.0F);
		
		pointFormat.colorMode = 1;
		pointFormat.update();
		pointFormat.color.setColorType(14);
		
		pointFormat.bold = 1;
		pointFormat.update();
		
		// pieStyle
		model.pieStyle.rightBorder.setState((byte)1);
		((FillProperties)model.pieStyle.rightBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)model.pieStyle.rightBorder.lineProperties.getFillProperties()).getColor()).setColorType(13);
		model.pieStyle.rightBorder.lineProperties.setLineWidth(2.0);
		model.pieStyle.rightBorder.lineProperties.setPattern((byte)0);
		
		model.pieStyle.fill.setState((byte)1);
		model.pieStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.pieStyle.fill.fillProperties.getColor()).setColorType(6);
		
		// add runs only after every section is configured, and the same instance is then returned
		// to the caller.
		tableStyleCollection.add(model);
		
		return model;
	}
		
	//
	//  Light Style 2
	//
	//  GUID: { 7E9639D4-E3E2-4D34-9284-5A2195B3D0D7 }
	//
	public static ChartModel2 lightStyle2(TableStyleCollection tableStyleCollection)
	{
		// Builds Light Style 2. Its structure matches lightStyle2Accent1 step for step. The only
		// difference is color type 1 where that method uses 4, in the outer title borders, the
		// axis, legend and series borders, the area line and the pie fill. A structural change to
		// one leaves the two out of step unless it is repeated in the other.
		ChartModel2 model = new ChartModel2(tableStyleCollection,
											new StyleGuid("7E9639D4-E3E2-4D34-9284-5A2195B3D0D7"),
											"Light Style 2");
		
		// backFormat
		ShapeProperties2 backFormat = model.backFormat;
		backFormat.fontReference = 2;
		backFormat.update();
		
		backFormat.fontColor.setRed(0.0F);
		backFormat.fontColor.setGreen(0.0F);
		backFormat.fontColor.setBlue(0.0F);
		
		backFormat.colorMode = 1;
		backFormat.update();
		backFormat.color.setColorType(1);
		
		// titleStyle
		BorderSet titleStyle = model.titleStyle;
		
		// The four outer title borders use the state 2 form, so their color comes from
		// color.setColorType and setReference(1L) rather than lineProperties.
		titleStyle.topBorder.setState((byte)2);
		titleStyle.topBorder.color.setColorType(1);
		titleStyle.topBorder.setReference(1L);
		
		titleStyle.leftBorder.setState((byte)2);
		titleStyle.leftBorder.color.setColorType(1);
		titleStyle.leftBorder.setReference(1L);
		
		titleStyle.bottomBorder.setState((byte)2);
		titleStyle.bottomBorder.color.setColorType(1);
		titleStyle.bottomBorder.setReference(1L);
		
		titleStyle.rightBorder.setState((byte)2);
		titleStyle.rightBorder.color.setColorType(1);
		titleStyle.rightBorder.setReference(1L);
		
		titleStyle.verticalBorder.setState((byte)1);
		((FillProperties)titleStyle.verticalBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.horizontalBorder.setState((byte)1);
		((FillProperties)titleStyle.horizontalBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.fill.setState((byte)1);
		// Fill type 0 is set with no color type, so the title fill has no ThemeColor to configure.
		titleStyle.fill.fillProperties.setFillType((byte)0);
		
		// axisStyle
		model.axisStyle.bottomBorder.setState((byte)2);
		model.axisStyle.bottomBorder.color.setColorType(1);
		model.axisStyle.bottomBorder.setReference(1L);
		
		model.axisStyle.rightBorder.setState((byte)2);
		model.axisStyle.rightBorder.color.setColorType(1);
		model.axisStyle.rightBorder.setReference(1L);
		
		// legendStyle
		model.legendStyle.topBorder.setState((byte)2);
		model.legendStyle.topBorder.color.setColorType(1);
		model.legendStyle.topBorder.setReference(1L);
		
		model.legendStyle.leftBorder.setState((byte)2);
		model.legendStyle.leftBorder.color.setColorType(1);
		model.legendStyle.leftBorder.setReference(1L);
		
		// seriesStyle
		model.seriesStyle.topBorder.setState((byte)2);
		model.seriesStyle.topBorder.color.setColorType(1);
		model.seriesStyle.topBorder.setReference(1L);
		
		model.seriesStyle.leftBorder.setState((byte)2);
		model.seriesStyle.leftBorder.color.setColorType(1);
		model.seriesStyle.leftBorder.setReference(1L);
		
		// axisFormat
		ShapeProperties2 axisFormat = model.axisFormat;
		// Sections not written in this method, such as labelStyle and markerStyle, keep the values
		// ChartModel2's constructor gives them.
		axisFormat.bold = 1;
		axisFormat.update();
		
		// gridFormat
		ShapeProperties2 gridFormat = model.gridFormat;
		gridFormat.bold = 1;
		gridFormat.update();
		
		// seriesFormat
		ShapeProperties2 seriesFormat = model.seriesFormat;
		seriesFormat.bold = 1;
		seriesFormat.update();
		
		// areaStyle
		model.areaStyle.bottomBorder.setState((byte)1);
		((FillProperties)model.areaStyle.bottomBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)model.areaStyle.bottomBorder.lineProperties.getFillProperties()).getColor()).setColorType(1);
		model.areaStyle.bottomBorder.lineProperties.setLineWidth(4.0);
		model.areaStyle.bottomBorder.lineProperties.setPattern((byte)1);
		
		// pointFormat
		ShapeProperties2 pointFormat = model.pointFormat;
		pointFormat.fontReference = 2;
		pointFormat.update();
		
		pointFormat.fontColor.setRed(0.0F);
		pointFormat.fontColor.setGreen(0.0F);
		pointFormat.fontColor.setBlue(0.0F);
		
		pointFormat.colorMode = 1;
		pointFormat.update();
		// pointFormat gets color type 0 here, while backFormat above gets 1. The same pair appears
		// in lightStyle2Accent1.
		pointFormat.color.setColorType(0);
		
		pointFormat.bold = 1;
		pointFormat.update();
		
		// pieStyle
		model.pieStyle.fill.setState((byte)2);
		// The pie fill uses the state 2 form, so it gets a color type and a reference instead of
		// fillProperties.
		model.pieStyle.fill.color.setColorType(1);
		model.pieStyle.fill.setReference(1L);
		
		tableStyleCollection.add(model);
		
		return model;
	}
	
	//
	//  Light Style 3 - Accent 1
	// 
	//  GUID: { BC89EF96-8CEA-46FF-86C4-4CE0E7609802 }
	//
	public static ChartModel2 lightStyle3Accent1(TableStyleCollection tableStyleCollection)
	{
		// Builds Light Style 3 - Accent 1. Unlike the other light styles, all six title borders
		// use state 1, including the vertical and horizontal inner ones. Each is a 1.0-wide line
		// with pattern 0 and color type 4.
		ChartModel2 model = new ChartModel2(tableStyleCollection,
											new StyleGuid("BC89EF96-8CEA-46FF-86C4-4CE0E7609802"),
											"Light Style 3 - Accent 1");
		
		// backFormat
		ShapeProperties2 backFormat = model.backFormat;
		backFormat.fontReference = 2;
		backFormat.update();
		
		backFormat.fontColor.setRed(0.0F);
		backFormat.fontColor.setGreen(0.0F);
		backFormat.fontColor.setBlue(0.0F);
		
		backFormat.colorMode = 1;
		backFormat.update();
		backFormat.color.setColorType(1);
		
		// titleStyle
		BorderSet titleStyle = model.titleStyle;
		
		titleStyle.topBorder.setState((byte)1);
		((FillProperties)titleStyle.topBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)titleStyle.topBorder.lineProperties.getFillProperties()).getColor()).setColorType(4);
		titleStyle.topBorder.lineProperties.setLineWidth(1.0);
		titleStyle.topBorder.lineProperties.setPattern((byte)0);
		
		titleStyle.leftBorder.setState((byte)1);
		((FillProperties)titleStyle.leftBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)titleStyle.leftBorder.lineProperties.getFillProperties()).getColor()).setColorType(4);
		titleStyle.leftBorder.lineProperties.setLineWidth(1.0);
		titleStyle.leftBorder.lineProperties.setPattern((byte)0);
		
		titleStyle.bottomBorder.setState((byte)1);
		((FillProperties)titleStyle.bottomBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)titleStyle.bottomBorder.lineProperties.getFillProperties()).getColor()).setColorType(4);
		titleStyle.bottomBorder.lineProperties.setLineWidth(1.0);
		titleStyle.bottomBorder.lineProperties.setPattern((byte)0);
		
		titleStyle.rightBorder.setState((byte)1);
		((FillProperties)titleStyle.rightBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)titleStyle.rightBorder.lineProperties.getFillProperties()).getColor()).setColorType(4);
		titleStyle.rightBorder.lineProperties.setLineWidth(1.0);
		titleStyle.rightBorder.lineProperties.setPattern((byte)0);
		
		titleStyle.verticalBorder.setState((byte)1);
		((FillProperties)titleStyle.verticalBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)titleStyle.verticalBorder.lineProperties.getFillProperties()).getColor()).setColorType(4);
		titleStyle.verticalBorder.lineProperties.setLineWidth(1.0);
		titleStyle.verticalBorder.lineProperties.setPattern((byte)0);
		
		titleStyle.horizontalBorder.setState((byte)1);
		((FillProperties)titleStyle.horizontalBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)titleStyle.horizontalBorder.lineProperties.getFillProperties()).getColor()).setColorType(4);
		titleStyle.horizontalBorder.lineProperties.setLineWidth(1.0);
		titleStyle.horizontalBorder.lineProperties.setPattern((byte)0);
		
		titleStyle.fill.setState((byte)1);
		titleStyle.fill.fillProperties.setFillType((byte)0);
		
		// axisStyle
		model.axisStyle.fill.setState((byte)1);
		// Axis and legend fills here use transform index 5 with 0.2F, where the medium and dark
		// styles use index 0.
		model.axisStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.axisStyle.fill.fillProperties.getColor()).setColorType(4);
		((ColorTransforms)((ThemeColor)model.axisStyle.fill.fillProperties.getColor()).getColorTransforms()).setTransform(5, 0.2F);
		
		// legendStyle
		model.legendStyle.fill.setState((byte)1);
		model.legendStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.legendStyle.fill.fillProperties.getColor()).setColorType(4);
		((ColorTransforms)((ThemeColor)model.legendStyle.fill.fillProperties.getColor()).getColorTransforms()).setTransform(5, 0.2F);
		
		// axisFormat
		ShapeProperties2 axisFormat = model.axisFormat;
		axisFormat.bold = 1;
		axisFormat.update();
		
		// gridFormat
		ShapeProperties2 gridFormat = model.gridFormat;
		gridFormat.bold = 1;
		gridFormat.update();
		
		// seriesFormat
		ShapeProperties2 seriesFormat = model.seriesFormat;
		seriesFormat.bold = 1;
		seriesFormat.update();
		
		// areaStyle
		model.areaStyle.bottomBorder.setState((byte)1);
		((FillProperties)model.areaStyle.bottomBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)model.areaStyle.bottomBorder.lineProperties.getFillProperties()).getColor()).setColorType(4);
		model.areaStyle.bottomBorder.lineProperties.setLineWidth(4.0);
		model.areaStyle.bottomBorder.lineProperties.setPattern((byte)1);
		
		model.areaStyle.fill.setState((byte)1);
		// The area fill is set to fill type 0, while the area bottom border above keeps its 4.0
		// line with color type 4.
		model.areaStyle.fill.fillProperties.setFillType((byte)0);
		
		// pointFormat
		ShapeProperties2 pointFormat = model.pointFormat;
		pointFormat.bold = 1;
		pointFormat.update();
		
		// pieStyle
		model.pieStyle.rightBorder.setState((byte)1);
		((FillProperties)model.pieStyle.rightBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)model.pieStyle.rightBorder.lineProperties.getFillProperties()).getColor()).setColorType(4);
		// The pie right border is 2.0 wide with pattern 0, the same width and pattern as the pie
		// border in mediumStyle3Accent3.
		model.pieStyle.rightBorder.lineProperties.setLineWidth(2.0);
		model.pieStyle.rightBorder.lineProperties.setPattern((byte)0);
		
		model.pieStyle.fill.setState((byte)1);
		model.pieStyle.fill.fillProperties.setFillType((byte)0);
		
		tableStyleCollection.add(model);
		
		return model;
	}
	
	//
	//  Dark Style 2 - Accent 3/Accent 4
	//
	//  GUID: { 91EBBBCC-DAD2-459C-BE2E-F6DE35CF9A28 }
	//
	public static ChartModel2 darkStyle2Accent3Accent4(TableStyleCollection tableStyleCollection)
	{
		// Builds Dark Style 2 - Accent 3/Accent 4. darkStyle2Accent5Accent6 has the same
		// structure. It swaps color type 6 for 8 in the title, axis, legend and area fills, and 7
		// for 9 in the pie fill. Color types 13 and 14 are shared by both. Keep the two methods in
		// step when changing structure.
		ChartModel2 model = new ChartModel2(tableStyleCollection,
											new StyleGuid("91EBBBCC-DAD2-459C-BE2E-F6DE35CF9A28"),
											"Dark Style 2 - Accent 3/Accent 4");
		
		// backFormat
		ShapeProperties2 backFormat = model.backFormat;
		backFormat.fontReference = 2;
		backFormat.update();
		
		backFormat.fontColor.setRed(0.0F);
		backFormat.fontColor.setGreen(0.0F);
		backFormat.fontColor.setBlue(0.0F);
		
		backFormat.colorMode = 1;
		backFormat.update();
		backFormat.color.setColorType(13);
		
		// titleStyle
		BorderSet titleStyle = model.titleStyle;
		
		// All six title borders are state 1 with fill type 0, so no title border gets a color or
		// width in this style.
		titleStyle.topBorder.setState((byte)1);
		((FillProperties)titleStyle.topBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.leftBorder.setState((byte)1);
		((FillProperties)titleStyle.leftBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.bottomBorder.setState((byte)1);
		((FillProperties)titleStyle.bottomBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.rightBorder.setState((byte)1);
		((FillProperties)titleStyle.rightBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.verticalBorder.setState((byte)1);
		((FillProperties)titleStyle.verticalBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.horizontalBorder.setState((byte)1);
		((FillProperties)titleStyle.horizontalBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.fill.setState((byte)1);
		// The title fill gets transform value 0.2F, the axis and legend fills below get 0.4F, and
		// the area fill goes back to 0.2F.
		titleStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)titleStyle.fill.fillProperties.getColor()).setColorType(6);
		((ColorTransforms)((ThemeColor)titleStyle.fill.fillProperties.getColor()).getColorTransforms()).setTransform(0, 0.2F);
		
		// axisStyle
		model.axisStyle.fill.setState((byte)1);
		model.axisStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.axisStyle.fill.fillProperties.getColor()).setColorType(6);
		((ColorTransforms)((ThemeColor)model.axisStyle.fill.fillProperties.getColor()).getColorTransforms()).setTransform(0, 0.4F);
		
		// legendStyle
		model.legendStyle.fill.setState((byte)1);
		model.legendStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.legendStyle.fill.fillProperties.getColor()).setColorType(6);
		((ColorTransforms)((ThemeColor)model.legendStyle.fill.fillProperties.getColor()).getColorTransforms()).setTransform(0, 0.4F);
		
		// axisFormat
		ShapeProperties2 axisFormat = model.axisFormat;
		axisFormat.bold = 1;
		axisFormat.update();
		
		// gridFormat
		ShapeProperties2 gridFormat = model.gridFormat;
		gridFormat.bold = 1;
		gridFormat.update();
		
		// seriesFormat
		ShapeProperties2 seriesFormat = model.seriesFormat;
		seriesFormat.bold = 1;
		seriesFormat.update();
		
		// areaStyle
		model.areaStyle.bottomBorder.setState((byte)1);
		((FillProperties)model.areaStyle.bottomBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)model.areaStyle.bottomBorder.lineProperties.getFillProperties()).getColor()).setColorType(13);
		model.areaStyle.bottomBorder.lineProperties.setLineWidth(4.0);
		model.areaStyle.bottomBorder.lineProperties.setPattern((byte)1);
		
		model.areaStyle.fill.setState((byte)1);
		model.areaStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.areaStyle.fill.fillProperties.getColor()).setColorType(6);
		((ColorTransforms)((ThemeColor)model.areaStyle.fill.fillProperties.getColor()).getColorTransforms()).setTransform(0, 0.2F);
		
		// pointFormat
		ShapeProperties2 pointFormat = model.pointFormat;
		pointFormat.fontReference = 2;
		pointFormat.update();
		
		pointFormat.fontColor.setRed(0.0F);
		pointFormat.fontColor.setGreen(0.0F);
		pointFormat.fontColor.setBlue(0.0F);
		
		pointFormat.colorMode = 1;
		pointFormat.update();
		// pointFormat gets color type 14 while backFormat uses 13. This pairing is the same in
		// both dark styles.
		pointFormat.color.setColorType(14);
		
		pointFormat.bold = 1;
		pointFormat.update();
		
		// pieStyle
		model.pieStyle.fill.setState((byte)1);
		model.pieStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.pieStyle.fill.fillProperties.getColor()).setColorType(7);
		
		tableStyleCollection.add(model);
		
		return model;
	}
	
	//
	//  Light Style 2 - Accent 1 
	//
	//  GUID: { 69012ECD-51FC-41F1-AA8D-1B2483CD663E }
	//
	public static ChartModel2 lightStyle2Accent1(TableStyleCollection tableStyleCollection)
	{
		// Builds Light Style 2 - Accent 1, the counterpart of lightStyle2 with color type 4 in
		// place of 1 for borders, the area line and the pie fill. backFormat keeps color type 1
		// and pointFormat keeps 0, exactly as in lightStyle2.
		ChartModel2 model = new ChartModel2(tableStyleCollection,
											new StyleGuid("69012ECD-51FC-41F1-AA8D-1B2483CD663E"),
											"Light Style 2 - Accent 1");
		
		// backFormat
		ShapeProperties2 backFormat = model.backFormat;
		backFormat.fontReference = 2;
		backFormat.update();
		
		backFormat.fontColor.setRed(0.0F);
		backFormat.fontColor.setGreen(0.0F);
		backFormat.fontColor.setBlue(0.0F);
		
		backFormat.colorMode = 1;
		backFormat.update();
		backFormat.color.setColorType(1);
		
		// titleStyle
		BorderSet titleStyle = model.titleStyle;
		
		// The outer title borders use the state 2 form with setReference(1L), as in lightStyle2.
		titleStyle.topBorder.setState((byte)2);
		titleStyle.topBorder.color.setColorType(4);
		titleStyle.topBorder.setReference(1L);
		
		titleStyle.leftBorder.setState((byte)2);
		titleStyle.leftBorder.color.setColorType(4);
		titleStyle.leftBorder.setReference(1L);
		
		titleStyle.bottomBorder.setState((byte)2);
		titleStyle.bottomBorder.color.setColorType(4);
		titleStyle.bottomBorder.setReference(1L);
		
		titleStyle.rightBorder.setState((byte)2);
		titleStyle.rightBorder.color.setColorType(4);
		titleStyle.rightBorder.setReference(1L);
		
		titleStyle.verticalBorder.setState((byte)1);
		((FillProperties)titleStyle.verticalBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.horizontalBorder.setState((byte)1);
		((FillProperties)titleStyle.horizontalBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.fill.setState((byte)1);
		titleStyle.fill.fillProperties.setFillType((byte)0);
		
		// axisStyle
		model.axisStyle.bottomBorder.setState((byte)2);
		model.axisStyle.bottomBorder.color.setColorType(4);
		model.axisStyle.bottomBorder.setReference(1L);
		
		model.axisStyle.rightBorder.setState((byte)2);
		model.axisStyle.rightBorder.color.setColorType(4);
		model.axisStyle.rightBorder.setReference(1L);
		
		// legendStyle
		model.legendStyle.topBorder.setState((byte)2);
		model.legendStyle.topBorder.color.setColorType(4);
		model.legendStyle.topBorder.setReference(1L);
		
		model.legendStyle.leftBorder.setState((byte)2);
		model.legendStyle.leftBorder.color.setColorType(4);
		model.legendStyle.leftBorder.setReference(1L);
		
		// seriesStyle
		model.seriesStyle.topBorder.setState((byte)2);
		model.seriesStyle.topBorder.color.setColorType(4);
		model.seriesStyle.topBorder.setReference(1L);
		
		model.seriesStyle.leftBorder.setState((byte)2);
		model.seriesStyle.leftBorder.color.setColorType(4);
		model.seriesStyle.leftBorder.setReference(1L);
		
		// axisFormat
		ShapeProperties2 axisFormat = model.axisFormat;
		axisFormat.bold = 1;
		axisFormat.update();
		
		// gridFormat
		ShapeProperties2 gridFormat = model.gridFormat;
		gridFormat.bold = 1;
		gridFormat.update();
		
		// seriesFormat
		ShapeProperties2 seriesFormat = model.seriesFormat;
		seriesFormat.bold = 1;
		seriesFormat.update();
		
		// areaStyle
		model.areaStyle.bottomBorder.setState((byte)1);
		((FillProperties)model.areaStyle.bottomBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)model.areaStyle.bottomBorder.lineProperties.getFillProperties()).getColor()).setColorType(4);
		model.areaStyle.bottomBorder.lineProperties.setLineWidth(4.0);
		model.areaStyle.bottomBorder.lineProperties.setPattern((byte)1);
		
		// pointFormat
		ShapeProperties2 pointFormat = model.pointFormat;
		pointFormat.fontReference = 2;
		pointFormat.update();
		
		pointFormat.fontColor.setRed(0.0F);
		pointFormat.fontColor.setGreen(0.0F);
		pointFormat.fontColor.setBlue(0.0F);
		
		pointFormat.colorMode = 1;
		pointFormat.update();
		pointFormat.color.setColorType(0);
		
		pointFormat.bold = 1;
		pointFormat.update();
		
		// pieStyle
		model.pieStyle.fill.setState((byte)2);
		model.pieStyle.fill.color.setColorType(4);
		model.pieStyle.fill.setReference(1L);
		
		tableStyleCollection.add(model);
		
		return model;
	}
	
	//
	//  Dark Style 2 - Accent 5/Accent 6
	//
	//  GUID: { 46F890A9-2807-4EBB-B81D-B2AA78EC7F39 }
	//
	public static ChartModel2 darkStyle2Accent5Accent6(TableStyleCollection tableStyleCollection)
	{
		// Builds Dark Style 2 - Accent 5/Accent 6, the counterpart of darkStyle2Accent3Accent4.
		// Here color type 8 replaces 6 in the title, axis, legend and area fills, and 9 replaces 7
		// in the pie fill. Transform values and all other settings match that method.
		ChartModel2 model = new ChartModel2(tableStyleCollection,
											new StyleGuid("46F890A9-2807-4EBB-B81D-B2AA78EC7F39"),
											"Dark Style 2 - Accent 5/Accent 6");
		
		// backFormat
		ShapeProperties2 backFormat = model.backFormat;
		backFormat.fontReference = 2;
		backFormat.update();
		
		backFormat.fontColor.setRed(0.0F);
		backFormat.fontColor.setGreen(0.0F);
		backFormat.fontColor.setBlue(0.0F);
		
		backFormat.colorMode = 1;
		backFormat.update();
		backFormat.color.setColorType(13);
		
		// titleStyle
		BorderSet titleStyle = model.titleStyle;
		
		titleStyle.topBorder.setState((byte)1);
		((FillProperties)titleStyle.topBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.leftBorder.setState((byte)1);
		((FillProperties)titleStyle.leftBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.bottomBorder.setState((byte)1);
		((FillProperties)titleStyle.bottomBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.rightBorder.setState((byte)1);
		((FillProperties)titleStyle.rightBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.verticalBorder.setState((byte)1);
		((FillProperties)titleStyle.verticalBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.horizontalBorder.setState((byte)1);
		((FillProperties)titleStyle.horizontalBorder.lineProperties.getFillProperties()).setFillType((byte)0);
		
		titleStyle.fill.setState((byte)1);
		// Color type 8 with transform 0.2F here corresponds to color type 6 with 0.2F in
		// darkStyle2Accent3Accent4.
		titleStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)titleStyle.fill.fillProperties.getColor()).setColorType(8);
		((ColorTransforms)((ThemeColor)titleStyle.fill.fillProperties.getColor()).getColorTransforms()).setTransform(0, 0.2F);
		
		// axisStyle
		model.axisStyle.fill.setState((byte)1);
		model.axisStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.axisStyle.fill.fillProperties.getColor()).setColorType(8);
		((ColorTransforms)((ThemeColor)model.axisStyle.fill.fillProperties.getColor()).getColorTransforms()).setTransform(0, 0.4F);
		
		// legendStyle
		model.legendStyle.fill.setState((byte)1);
		model.legendStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.legendStyle.fill.fillProperties.getColor()).setColorType(8);
		((ColorTransforms)((ThemeColor)model.legendStyle.fill.fillProperties.getColor()).getColorTransforms()).setTransform(0, 0.4F);
		
		// axisFormat
		ShapeProperties2 axisFormat = model.axisFormat;
		axisFormat.bold = 1;
		axisFormat.update();
		
		// gridFormat
		ShapeProperties2 gridFormat = model.gridFormat;
		gridFormat.bold = 1;
		gridFormat.update();
		
		// seriesFormat
		ShapeProperties2 seriesFormat = model.seriesFormat;
		seriesFormat.bold = 1;
		seriesFormat.update();
		
		// areaStyle
		model.areaStyle.bottomBorder.setState((byte)1);
		((FillProperties)model.areaStyle.bottomBorder.lineProperties.getFillProperties()).setFillType((byte)1);
		((ThemeColor)((FillProperties)model.areaStyle.bottomBorder.lineProperties.getFillProperties()).getColor()).setColorType(13);
		model.areaStyle.bottomBorder.lineProperties.setLineWidth(4.0);
		model.areaStyle.bottomBorder.lineProperties.setPattern((byte)1);
		
		model.areaStyle.fill.setState((byte)1);
		model.areaStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.areaStyle.fill.fillProperties.getColor()).setColorType(8);
		((ColorTransforms)((ThemeColor)model.areaStyle.fill.fillProperties.getColor()).getColorTransforms()).setTransform(0, 0.2F);
		
		// pointFormat
		ShapeProperties2 pointFormat = model.pointFormat;
		pointFormat.fontReference = 2;
		pointFormat.update();
		
		pointFormat.fontColor.setRed(0.0F);
		pointFormat.fontColor.setGreen(0.0F);
		pointFormat.fontColor.setBlue(0.0F);
		
		pointFormat.colorMode = 1;
		pointFormat.update();
		pointFormat.color.setColorType(14);
		
		pointFormat.bold = 1;
		pointFormat.update();
		
		// pieStyle
		model.pieStyle.fill.setState((byte)1);
		model.pieStyle.fill.fillProperties.setFillType((byte)1);
		((ThemeColor)model.pieStyle.fill.fillProperties.getColor()).setColorType(9);
		
		tableStyleCollection.add(model);
		
		return model;
	}
}
