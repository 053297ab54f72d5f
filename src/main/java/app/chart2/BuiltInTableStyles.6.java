package app.chart2;

import app.text.StyleGuid;

/**
 * Static factories for built-in table styles. Each one builds a new ChartModel2 with a fixed GUID
 * literal, sets up its parts, adds it to the given collection and returns it. Every factory uses a
 * different GUID. No factory checks for an existing entry, so calling one twice adds a second
 * object with the same GUID. A null collection fails with a NullPointerException at the latest at
 * styles.add.
 */
public class BuiltInTableStyles
{
	/// <summary>
	/// Medium Style 3
	/// </summary>
	/// <param name="styles">Collection the new style is added to.</param>
	/// <returns>The new style.</returns>
	public static ChartModel2 createMediumStyle3(TableStyleCollection styles)
	{
		// The constructor is given the collection, but the style is still added explicitly at the
		// end.
		ChartModel2 style = new ChartModel2(styles, new StyleGuid("8EC20E35-A176-4012-BC5E-935CFFF8708E"), "Medium Style 3");

		ShapeProperties2 base = style.baseFormat;
		// In every format block the kind field is assigned and update() is called before font or
		// color is used. Changes to bold are likewise followed by update(). The shown code never
		// reads font or color between a kind change and its update() call, so keep that order when
		// adding settings.
		base.fontKind = 2;
		base.update();
		base.colorKind = 1;
		base.update();
		base.color.setSchemeColor(13);

		BorderSet b = style.titleStyle;
		b.left.setSource((byte) 1);
		((FillFormat) b.left.value.getFill()).setFillType((byte) 0);
		b.right.setSource((byte) 1);
		((FillFormat) b.right.value.getFill()).setFillType((byte) 0);

		b.top.setSource((byte) 1);
		((FillFormat) b.top.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.top.value.getFill()).getColor()).setSchemeColor(13);
		// Width and cap are set only on sides whose fill type is 1. Sides with fill type 0, such
		// as left and right here, get neither, and they get no color either.
		b.top.value.setWidth(2.0D);
		b.top.value.setCap((byte) 0);
		b.bottom.setSource((byte) 1);
		((FillFormat) b.bottom.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.bottom.value.getFill()).getColor()).setSchemeColor(13);
		b.bottom.value.setWidth(2.0D);
		b.bottom.value.setCap((byte) 0);
		b.insideHorizontal.setSource((byte) 1);
		((FillFormat) b.insideHorizontal.value.getFill()).setFillType((byte) 0);
		b.insideVertical.setSource((byte) 1);
		((FillFormat) b.insideVertical.value.getFill()).setFillType((byte) 0);
		// A background is itself a fill, so setFillType and getColor are called on value directly.
		// On a border side they go through value.getFill() instead.
		b.background.setSource((byte) 1);
		b.background.value.setFillType((byte) 1);
		((ColorFormat3) b.background.value.getColor()).setSchemeColor(14);

		// Each axis and legend background gets one transform appended to its color's list. The
		// first argument is 0 in the Medium factories and 5 in createLightStyle3Accent5. The
		// second is 0.2F, or 0.4F for axis and legend in createMediumStyle2Accent6.
		style.axisStyle.background.setSource((byte) 1);
		style.axisStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.axisStyle.background.value.getColor()).setSchemeColor(13);
		((ColorTransformList) ((ColorFormat3) style.axisStyle.background.value.getColor()).getTransforms()).add(0, 0.2F);
		style.legendStyle.background.setSource((byte) 1);
		style.legendStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.legendStyle.background.value.getColor()).setSchemeColor(13);
		((ColorTransformList) ((ColorFormat3) style.legendStyle.background.value.getColor()).getTransforms()).add(0, 0.2F);

		// Text formats follow a fixed sequence. First come fontKind 2 and update(), then a black
		// font via 0.0F components. Next come colorKind 1, update() and a scheme color. Bold and a
		// final update() come last.
		style.axisFormat.fontKind = 2;
		style.axisFormat.update();
		style.axisFormat.font.setRed(0.0F);
		style.axisFormat.font.setGreen(0.0F);
		style.axisFormat.font.setBlue(0.0F);
		style.axisFormat.colorKind = 1;
		style.axisFormat.update();
		style.axisFormat.color.setSchemeColor(14);

		style.axisFormat.bold = 1;
		style.axisFormat.update();

		style.labelStyle.background.setSource((byte) 1);
		style.labelStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.labelStyle.background.value.getColor()).setSchemeColor(13);

		style.gridFormat.fontKind = 2;
		style.gridFormat.update();
		style.gridFormat.font.setRed(0.0F);
		style.gridFormat.font.setGreen(0.0F);
		style.gridFormat.font.setBlue(0.0F);
		style.gridFormat.colorKind = 1;
		style.gridFormat.update();
		style.gridFormat.color.setSchemeColor(14);

		style.gridFormat.bold = 1;
		style.gridFormat.update();

		style.markerStyle.background.setSource((byte) 1);
		style.markerStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.markerStyle.background.value.getColor()).setSchemeColor(13);

		// Only bold is set on seriesFormat here; its fontKind and colorKind are not assigned in
		// this method.
		style.seriesFormat.bold = 1;
		style.seriesFormat.update();

		style.areaStyle.top.setSource((byte) 1);
		((FillFormat) style.areaStyle.top.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) style.areaStyle.top.value.getFill()).getColor()).setSchemeColor(13);
		// The area top line uses width 4.0 and cap 1, while the title and pie lines use width 2.0
		// and cap 0.
		style.areaStyle.top.value.setWidth(4.0D);
		style.areaStyle.top.value.setCap((byte) 1);
		style.areaStyle.background.setSource((byte) 1);
		style.areaStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.areaStyle.background.value.getColor()).setSchemeColor(14);

		style.labelFormat.fontKind = 2;
		style.labelFormat.update();
		style.labelFormat.font.setRed(0.0F);
		style.labelFormat.font.setGreen(0.0F);
		style.labelFormat.font.setBlue(0.0F);
		style.labelFormat.colorKind = 1;
		style.labelFormat.update();

		// labelFormat and markerFormat use scheme color 13 for their color, where axis, grid and
		// point formats use 14.
		style.labelFormat.color.setSchemeColor(13);

		style.labelFormat.bold = 1;
		style.labelFormat.update();

		style.markerFormat.fontKind = 2;
		style.markerFormat.update();
		style.markerFormat.font.setRed(0.0F);
		style.markerFormat.font.setGreen(0.0F);
		style.markerFormat.font.setBlue(0.0F);
		style.markerFormat.colorKind = 1;
		style.markerFormat.update();

		style.markerFormat.color.setSchemeColor(13);

		style.markerFormat.bold = 1;
		style.markerFormat.update();

		style.pointFormat.fontKind = 2;
		style.pointFormat.update();
		style.pointFormat.font.setRed(0.0F);
		style.pointFormat.font.setGreen(0.0F);
		style.pointFormat.font.setBlue(0.0F);
		style.pointFormat.colorKind = 1;
		style.pointFormat.update();
		style.pointFormat.color.setSchemeColor(14);

		style.pointFormat.bold = 1;
		style.pointFormat.update();

		style.pieStyle.bottom.setSource((byte) 1);
		((FillFormat) style.pieStyle.bottom.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) style.pieStyle.bottom.value.getFill()).getColor()).setSchemeColor(13);
		style.pieStyle.bottom.value.setWidth(2.0D);
		style.pieStyle.bottom.value.setCap((byte) 0);
		style.pieStyle.background.setSource((byte) 1);
		style.pieStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.pieStyle.background.value.getColor()).setSchemeColor(13);
		// add is the last step, after every part has been set. An exception thrown above means
		// this method does not reach it.
		styles.add(style);
		return style;
	}

	/// <summary>
	/// Medium Style 2 - Accent 6
	/// </summary>
	/// <param name="styles">Collection the new style is added to.</param>
	/// <returns>The new style.</returns>
	public static ChartModel2 createMediumStyle2Accent6(TableStyleCollection styles)
	{
		ChartModel2 style = new ChartModel2(styles, new StyleGuid("93296810-A885-4BE3-A3E7-6D5BEEA58F35"), "Medium Style 2 - Accent 6");

		// Each title side below receives the same four settings: source 1, fill type 1, scheme
		// color 14, and width 1.0 with cap 0.
		ShapeProperties2 base = style.baseFormat;
		base.fontKind = 2;
		base.update();
		// The font color here comes from a preset via setPresetColor. Elsewhere in this class font
		// colors are set through setRed, setGreen and setBlue, each with 0.0F.
		base.font.setPresetColor(7);
		base.colorKind = 1;
		base.update();
		base.color.setSchemeColor(13);

		BorderSet b = style.titleStyle;
		b.left.setSource((byte) 1);
		((FillFormat) b.left.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.left.value.getFill()).getColor()).setSchemeColor(14);
		b.left.value.setWidth(1.0D);
		b.left.value.setCap((byte) 0);
		b.right.setSource((byte) 1);
		((FillFormat) b.right.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.right.value.getFill()).getColor()).setSchemeColor(14);
		b.right.value.setWidth(1.0D);
		b.right.value.setCap((byte) 0);
		b.top.setSource((byte) 1);
		((FillFormat) b.top.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.top.value.getFill()).getColor()).setSchemeColor(14);
		b.top.value.setWidth(1.0D);
		b.top.value.setCap((byte) 0);
		b.bottom.setSource((byte) 1);
		((FillFormat) b.bottom.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.bottom.value.getFill()).getColor()).setSchemeColor(14);
		b.bottom.value.setWidth(1.0D);
		b.bottom.value.setCap((byte) 0);
		b.insideHorizontal.setSource((byte) 1);
		((FillFormat) b.insideHorizontal.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.insideHorizontal.value.getFill()).getColor()).setSchemeColor(14);
		b.insideHorizontal.value.setWidth(1.0D);
		b.insideHorizontal.value.setCap((byte) 0);
		b.insideVertical.setSource((byte) 1);
		((FillFormat) b.insideVertical.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.insideVertical.value.getFill()).getColor()).setSchemeColor(14);
		b.insideVertical.value.setWidth(1.0D);
		b.insideVertical.value.setCap((byte) 0);
		// Every title side, including the inside lines, is drawn with fill type 1, scheme color 14
		// and width 1.0. The background uses scheme color 9 with a 0.2F transform.
		b.background.setSource((byte) 1);
		b.background.value.setFillType((byte) 1);
		((ColorFormat3) b.background.value.getColor()).setSchemeColor(9);
		((ColorTransformList) ((ColorFormat3) b.background.value.getColor()).getTransforms()).add(0, 0.2F);

		style.axisStyle.background.setSource((byte) 1);
		style.axisStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.axisStyle.background.value.getColor()).setSchemeColor(9);
		((ColorTransformList) ((ColorFormat3) style.axisStyle.background.value.getColor()).getTransforms()).add(0, 0.4F);
		style.legendStyle.background.setSource((byte) 1);
		style.legendStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.legendStyle.background.value.getColor()).setSchemeColor(9);
		((ColorTransformList) ((ColorFormat3) style.legendStyle.background.value.getColor()).getTransforms()).add(0, 0.4F);

		style.axisFormat.fontKind = 2;
		style.axisFormat.update();
		style.axisFormat.font.setPresetColor(7);
		style.axisFormat.colorKind = 1;
		style.axisFormat.update();
		style.axisFormat.color.setSchemeColor(14);
		style.axisFormat.bold = 1;
		style.axisFormat.update();

		style.labelStyle.background.setSource((byte) 1);
		style.labelStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.labelStyle.background.value.getColor()).setSchemeColor(9);

		style.gridFormat.fontKind = 2;
		style.gridFormat.update();
		style.gridFormat.font.setPresetColor(7);
		style.gridFormat.colorKind = 1;
		style.gridFormat.update();
		style.gridFormat.color.setSchemeColor(14);
		style.gridFormat.bold = 1;
		style.gridFormat.update();

		style.markerStyle.background.setSource((byte) 1);
		style.markerStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.markerStyle.background.value.getColor()).setSchemeColor(9);

		// Unlike the Medium Style 3 factories, seriesFormat gets the full block of kind, font,
		// color and bold, and there are no labelFormat or markerFormat blocks.
		style.seriesFormat.fontKind = 2;
		style.seriesFormat.update();
		style.seriesFormat.font.setPresetColor(7);
		style.seriesFormat.colorKind = 1;
		style.seriesFormat.update();
		style.seriesFormat.color.setSchemeColor(14);
		style.seriesFormat.bold = 1;
		style.seriesFormat.update();

		style.areaStyle.top.setSource((byte) 1);
		((FillFormat) style.areaStyle.top.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) style.areaStyle.top.value.getFill()).getColor()).setSchemeColor(14);
		style.areaStyle.top.value.setWidth(3.0D);
		style.areaStyle.top.value.setCap((byte) 0);
		style.areaStyle.background.setSource((byte) 1);
		style.areaStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.areaStyle.background.value.getColor()).setSchemeColor(9);

		style.pointFormat.fontKind = 2;
		style.pointFormat.update();
		style.pointFormat.font.setPresetColor(7);
		style.pointFormat.colorKind = 1;
		style.pointFormat.update();
		style.pointFormat.color.setSchemeColor(14);
		style.pointFormat.bold = 1;
		style.pointFormat.update();

		style.pieStyle.bottom.setSource((byte) 1);
		((FillFormat) style.pieStyle.bottom.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) style.pieStyle.bottom.value.getFill()).getColor()).setSchemeColor(14);
		style.pieStyle.bottom.value.setWidth(3.0D);
		style.pieStyle.bottom.value.setCap((byte) 0);
		style.pieStyle.background.setSource((byte) 1);
		style.pieStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.pieStyle.background.value.getColor()).setSchemeColor(9);
		styles.add(style);
		return style;
	}

	/// <summary>
	/// Medium Style 3 - Accent 1
	/// </summary>
	/// <param name="styles">Collection the new style is added to.</param>
	/// <returns>The new style.</returns>
	public static ChartModel2 createMediumStyle3Accent1(TableStyleCollection styles)
	{
		// This differs from createMediumStyle3 in three places. The base font components are set.
		// The labelStyle, markerStyle and pieStyle backgrounds use scheme color 4 instead of 13.
		// Everything else uses the same values.
		ChartModel2 style = new ChartModel2(styles, new StyleGuid("6E25E649-3F16-4E02-A733-19D2CDBF48F0"), "Medium Style 3 - Accent 1");

		ShapeProperties2 base = style.baseFormat;
		base.fontKind = 2;
		base.update();
		base.font.setRed(0.0F);
		base.font.setGreen(0.0F);
		base.font.setBlue(0.0F);
		base.colorKind = 1;
		base.update();
		base.color.setSchemeColor(13);

		BorderSet b = style.titleStyle;
		b.left.setSource((byte) 1);
		((FillFormat) b.left.value.getFill()).setFillType((byte) 0);
		b.right.setSource((byte) 1);
		((FillFormat) b.right.value.getFill()).setFillType((byte) 0);
		b.top.setSource((byte) 1);
		((FillFormat) b.top.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.top.value.getFill()).getColor()).setSchemeColor(13);
		b.top.value.setWidth(2.0D);
		b.top.value.setCap((byte) 0);
		b.bottom.setSource((byte) 1);
		((FillFormat) b.bottom.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.bottom.value.getFill()).getColor()).setSchemeColor(13);
		b.bottom.value.setWidth(2.0D);
		b.bottom.value.setCap((byte) 0);
		b.insideHorizontal.setSource((byte) 1);
		((FillFormat) b.insideHorizontal.value.getFill()).setFillType((byte) 0);
		b.insideVertical.setSource((byte) 1);
		((FillFormat) b.insideVertical.value.getFill()).setFillType((byte) 0);
		b.background.setSource((byte) 1);
		b.background.value.setFillType((byte) 1);
		((ColorFormat3) b.background.value.getColor()).setSchemeColor(14);

		style.axisStyle.background.setSource((byte) 1);
		style.axisStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.axisStyle.background.value.getColor()).setSchemeColor(13);
		((ColorTransformList) ((ColorFormat3) style.axisStyle.background.value.getColor()).getTransforms()).add(0, 0.2F);
		style.legendStyle.background.setSource((byte) 1);
		style.legendStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.legendStyle.background.value.getColor()).setSchemeColor(13);
		((ColorTransformList) ((ColorFormat3) style.legendStyle.background.value.getColor()).getTransforms()).add(0, 0.2F);

		style.axisFormat.fontKind = 2;
		style.axisFormat.update();
		style.axisFormat.font.setRed(0.0F);
		style.axisFormat.font.setGreen(0.0F);
		style.axisFormat.font.setBlue(0.0F);
		style.axisFormat.colorKind = 1;
		style.axisFormat.update();
		style.axisFormat.color.setSchemeColor(14);

		style.axisFormat.bold = 1;
		style.axisFormat.update();

		style.labelStyle.background.setSource((byte) 1);
		style.labelStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.labelStyle.background.value.getColor()).setSchemeColor(4);

		style.gridFormat.fontKind = 2;
		style.gridFormat.update();
		style.gridFormat.font.setRed(0.0F);
		style.gridFormat.font.setGreen(0.0F);
		style.gridFormat.font.setBlue(0.0F);
		style.gridFormat.colorKind = 1;
		style.gridFormat.update();
		style.gridFormat.color.setSchemeColor(14);

		style.gridFormat.bold = 1;
		style.gridFormat.update();

		style.markerStyle.background.setSource((byte) 1);
		style.markerStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.markerStyle.background.value.getColor()).setSchemeColor(4);

		style.seriesFormat.bold = 1;
		style.seriesFormat.update();

		style.areaStyle.top.setSource((byte) 1);
		((FillFormat) style.areaStyle.top.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) style.areaStyle.top.value.getFill()).getColor()).setSchemeColor(13);
		style.areaStyle.top.value.setWidth(4.0D);
		style.areaStyle.top.value.setCap((byte) 1);
		style.areaStyle.background.setSource((byte) 1);
		style.areaStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.areaStyle.background.value.getColor()).setSchemeColor(14);

		style.labelFormat.fontKind = 2;
		style.labelFormat.update();
		style.labelFormat.font.setRed(0.0F);
		style.labelFormat.font.setGreen(0.0F);
		style.labelFormat.font.setBlue(0.0F);
		style.labelFormat.colorKind = 1;
		style.labelFormat.update();
		style.labelFormat.color.setSchemeColor(13);

		style.labelFormat.bold = 1;
		style.labelFormat.update();

		style.markerFormat.fontKind = 2;
		style.markerFormat.update();
		style.markerFormat.font.setRed(0.0F);
		style.markerFormat.font.setGreen(0.0F);
		style.markerFormat.font.setBlue(0.0F);
		style.markerFormat.colorKind = 1;
		style.markerFormat.update();
		style.markerFormat.color.setSchemeColor(13);

		style.markerFormat.bold = 1;
		style.markerFormat.update();

		style.pointFormat.fontKind = 2;
		style.pointFormat.update();
		style.pointFormat.font.setRed(0.0F);
		style.pointFormat.font.setGreen(0.0F);
		style.pointFormat.font.setBlue(0.0F);
		style.pointFormat.colorKind = 1;
		style.pointFormat.update();
		style.pointFormat.color.setSchemeColor(14);

		style.pointFormat.bold = 1;
		style.pointFormat.update();

		style.pieStyle.bottom.setSource((byte) 1);
		((FillFormat) style.pieStyle.bottom.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) style.pieStyle.bottom.value.getFill()).getColor()).setSchemeColor(13);
		style.pieStyle.bottom.value.setWidth(2.0D);
		style.pieStyle.bottom.value.setCap((byte) 0);
		style.pieStyle.background.setSource((byte) 1);
		style.pieStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.pieStyle.background.value.getColor()).setSchemeColor(4);
		styles.add(style);
		return style;
	}

	/// <summary>
	/// Light Style 2 - Accent 6
	/// </summary>
	/// <param name="styles">Collection the new style is added to.</param>
	/// <returns>The new style.</returns>
	public static ChartModel2 createLightStyle2Accent6(TableStyleCollection styles)
	{
		// Here the title's outer sides, axis top and bottom, legend and series left and right, and
		// the pie background all use references (source 2) with scheme color 9 and index 1. The
		// inside lines and the title background stay source 1 with fill type 0.
		ChartModel2 style = new ChartModel2(styles, new StyleGuid("912C8C85-51F0-491E-9774-3900AFEF0FD7"), "Light Style 2 - Accent 6");

		ShapeProperties2 base = style.baseFormat;
		base.fontKind = 2;
		base.update();
		base.font.setRed(0.0F);
		base.font.setGreen(0.0F);
		base.font.setBlue(0.0F);
		base.colorKind = 1;
		base.update();
		base.color.setSchemeColor(1);

		BorderSet b = style.titleStyle;
		// Source 2 makes a side take its look from a reference. Only refColor and the index from
		// setRefIndex are set for it, and value is left alone. Sides with source 1 do the
		// opposite: they set value and never touch refColor.
		b.left.setSource((byte) 2);
		b.left.refColor.setSchemeColor(9);
		// The reference index is passed as a long.
		b.left.setRefIndex(1L);
		b.right.setSource((byte) 2);
		b.right.refColor.setSchemeColor(9);
		b.right.setRefIndex(1L);
		b.top.setSource((byte) 2);
		b.top.refColor.setSchemeColor(9);
		b.top.setRefIndex(1L);
		b.bottom.setSource((byte) 2);
		b.bottom.refColor.setSchemeColor(9);
		b.bottom.setRefIndex(1L);

		// Inside lines keep source 1 with fill type 0, so they are not drawn from the reference
		// used by the outer sides.
		b.insideHorizontal.setSource((byte) 1);
		((FillFormat) b.insideHorizontal.value.getFill()).setFillType((byte) 0);
		b.insideVertical.setSource((byte) 1);
		((FillFormat) b.insideVertical.value.getFill()).setFillType((byte) 0);

		// Fill type 0 backgrounds are given no color; a color is set only where the fill type is
		// 1.
		b.background.setSource((byte) 1);
		b.background.value.setFillType((byte) 0);

		style.axisStyle.top.setSource((byte) 2);
		style.axisStyle.top.refColor.setSchemeColor(9);
		style.axisStyle.top.setRefIndex(1L);
		style.axisStyle.bottom.setSource((byte) 2);
		style.axisStyle.bottom.refColor.setSchemeColor(9);
		style.axisStyle.bottom.setRefIndex(1L);

		style.legendStyle.left.setSource((byte) 2);
		style.legendStyle.left.refColor.setSchemeColor(9);
		style.legendStyle.left.setRefIndex(1L);
		style.legendStyle.right.setSource((byte) 2);
		style.legendStyle.right.refColor.setSchemeColor(9);
		style.legendStyle.right.setRefIndex(1L);

		style.seriesStyle.left.setSource((byte) 2);
		style.seriesStyle.left.refColor.setSchemeColor(9);
		style.seriesStyle.left.setRefIndex(1L);
		style.seriesStyle.right.setSource((byte) 2);
		style.seriesStyle.right.refColor.setSchemeColor(9);
		style.seriesStyle.right.setRefIndex(1L);

		style.axisFormat.bold = 1;
		style.axisFormat.update();

		style.gridFormat.bold = 1;
		style.gridFormat.update();

		style.seriesFormat.bold = 1;
		style.seriesFormat.update();

		style.areaStyle.top.setSource((byte) 1);
		((FillFormat) style.areaStyle.top.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) style.areaStyle.top.value.getFill()).getColor()).setSchemeColor(9);
		style.areaStyle.top.value.setWidth(4.0D);
		style.areaStyle.top.value.setCap((byte) 1);

		style.pointFormat.fontKind = 2;
		style.pointFormat.update();
		style.pointFormat.font.setRed(0.0F);
		style.pointFormat.font.setGreen(0.0F);
		style.pointFormat.font.setBlue(0.0F);
		style.pointFormat.colorKind = 1;
		style.pointFormat.update();
		// pointFormat color uses scheme color 0, while base in this method uses 1.
		style.pointFormat.color.setSchemeColor(0);
		style.pointFormat.bold = 1;
		style.pointFormat.update();

		style.pieStyle.background.setSource((byte) 2);
		style.pieStyle.background.refColor.setSchemeColor(9);
		style.pieStyle.background.setRefIndex(1L);
		styles.add(style);
		return style;
	}

	/// <summary>
	/// Light Style 3 - Accent 5
	/// </summary>
	/// <param name="styles">Collection the new style is added to.</param>
	/// <returns>The new style.</returns>
	public static ChartModel2 createLightStyle3Accent5(TableStyleCollection styles)
	{
		// All title lines use scheme color 8 and width 1.0, but the title background has fill type
		// 0. The axis and legend backgrounds are tinted with a transform whose first argument is
		// 5.
		ChartModel2 style = new ChartModel2(styles, new StyleGuid("BDBED569-4797-4DF1-A0F4-6AAB3CD982D8"), "Light Style 3 - Accent 5");

		ShapeProperties2 base = style.baseFormat;
		base.fontKind = 2;
		base.update();
		base.font.setRed(0.0F);
		base.font.setGreen(0.0F);
		base.font.setBlue(0.0F);
		base.colorKind = 1;
		base.update();
		base.color.setSchemeColor(1);

		BorderSet b = style.titleStyle;
		b.left.setSource((byte) 1);
		((FillFormat) b.left.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.left.value.getFill()).getColor()).setSchemeColor(8);
		b.left.value.setWidth(1.0D);
		b.left.value.setCap((byte) 0);
		b.right.setSource((byte) 1);
		((FillFormat) b.right.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.right.value.getFill()).getColor()).setSchemeColor(8);
		b.right.value.setWidth(1.0D);
		b.right.value.setCap((byte) 0);
		b.top.setSource((byte) 1);
		((FillFormat) b.top.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.top.value.getFill()).getColor()).setSchemeColor(8);
		b.top.value.setWidth(1.0D);
		b.top.value.setCap((byte) 0);
		b.bottom.setSource((byte) 1);
		((FillFormat) b.bottom.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.bottom.value.getFill()).getColor()).setSchemeColor(8);
		b.bottom.value.setWidth(1.0D);
		b.bottom.value.setCap((byte) 0);
		b.insideHorizontal.setSource((byte) 1);
		((FillFormat) b.insideHorizontal.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.insideHorizontal.value.getFill()).getColor()).setSchemeColor(8);
		b.insideHorizontal.value.setWidth(1.0D);
		b.insideHorizontal.value.setCap((byte) 0);
		b.insideVertical.setSource((byte) 1);
		((FillFormat) b.insideVertical.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) b.insideVertical.value.getFill()).getColor()).setSchemeColor(8);
		b.insideVertical.value.setWidth(1.0D);
		b.insideVertical.value.setCap((byte) 0);
		b.background.setSource((byte) 1);
		b.background.value.setFillType((byte) 0);

		style.axisStyle.background.setSource((byte) 1);
		style.axisStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.axisStyle.background.value.getColor()).setSchemeColor(8);
		((ColorTransformList) ((ColorFormat3) style.axisStyle.background.value.getColor()).getTransforms()).add(5, 0.2F);

		// The legend background repeats the axis background exactly: scheme color 8 with a
		// transform of 5 and 0.2F.
		style.legendStyle.background.setSource((byte) 1);
		style.legendStyle.background.value.setFillType((byte) 1);
		((ColorFormat3) style.legendStyle.background.value.getColor()).setSchemeColor(8);
		((ColorTransformList) ((ColorFormat3) style.legendStyle.background.value.getColor()).getTransforms()).add(5, 0.2F);

		style.axisFormat.bold = 1;
		style.axisFormat.update();

		style.gridFormat.bold = 1;
		style.gridFormat.update();

		style.seriesFormat.bold = 1;
		style.seriesFormat.update();

		style.areaStyle.top.setSource((byte) 1);
		((FillFormat) style.areaStyle.top.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) style.areaStyle.top.value.getFill()).getColor()).setSchemeColor(8);
		style.areaStyle.top.value.setWidth(4.0D);
		style.areaStyle.top.value.setCap((byte) 1);

		// The area and pie backgrounds are given fill type 0, unlike the Medium factories, which
		// fill them.
		style.areaStyle.background.setSource((byte) 1);
		style.areaStyle.background.value.setFillType((byte) 0);

		style.pointFormat.bold = 1;
		style.pointFormat.update();

		style.pieStyle.bottom.setSource((byte) 1);
		((FillFormat) style.pieStyle.bottom.value.getFill()).setFillType((byte) 1);
		((ColorFormat3) ((FillFormat) style.pieStyle.bottom.value.getFill()).getColor()).setSchemeColor(8);
		style.pieStyle.bottom.value.setWidth(2.0D);
		style.pieStyle.bottom.value.setCap((byte) 0);

		style.pieStyle.background.setSource((byte) 1);
		style.pieStyle.background.value.setFillType((byte) 0);
		styles.add(style);
		return style;
	}
}
