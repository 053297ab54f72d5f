/*
 * Models one chart series node. Its typeCode chooses the defaults set in the constructor and
 * drives the classification queries: size, category, value, pie, scatter, exploded, stacked and
 * marker. It owns its styles, its points (dataSet), the per-point stats (cellItems), two anchor
 * cells and a label cell. The stats collectors are created lazily. refresh copies the laid-out
 * label rectangles into the current ones. releaseAll releases the owned objects exactly once. Many
 * DrawingProperties members are other names for the node's own accessors. equals is identity, and
 * hashCode depends on the node's position in its parent's item list.
 */
package app.chart;

import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

public class ElementNode implements DrawingProperties {
    public boolean marked;
	public ItemCollection5 parent;
	public ChartContext4 canvas;
	public SeriesPoint point;
	public boolean shown;
	public int id;
	public int typeCode;
	public int index;
	public String name;
	public int order;
	/**
	 * Starts at 1; getAxisGroup reports it.
	 */
	public int axisGroup = 1;
	public SeriesStyle shadowStyle;
	public SeriesStyle effectStyle;
	public SeriesStyle glowStyle;

	public boolean wrapText;
	public int angle;
	public int width;
	public int offsetX;
	/** Set through DrawingProperties (the plotting world's series keep these as other fields). */
	public int offsetY;
	public int styleIndex;
	public boolean autoFit;
	public boolean dashed;
	public boolean flipH;
	public int scale;
	public boolean flipV;
	public int radius;
	public int depth;
	public int weight;
	public double scaleFactor;

	public boolean compressed;
	public boolean defaultAntiAlias;
	public boolean visible;
	public boolean hidden;
	/** Points take their own palette colours (vary colours by point), as styleCells reads it. */
	public boolean selected;
	public SeriesStyle reflectionStyle;
	public boolean labelled;
	public StatsCollector pathStats;
	public SeriesStyle labelStyle;
	public SeriesStyle fillEffectStyle;
	/**
	 * A type 75 series' secondary line (fillEffectStyle, which the constructor makes 3 wide for 75): it
	 * shows when hasSecondaryLine is set and takes palette colour secondaryIndex (Geometry2.styleCells).
	 */
	public boolean hasSecondaryLine;
	public int secondaryIndex;
	public DataSet dataSet;
	public PointStatsList cellItems;
	public ShapeFormat shapeFormat;
	public DrawableShape textProps;
	public int kind;
	public Annotation4 labelCell;
	public int height;
	public int[] dashPattern;
	public boolean antiAlias;
	public boolean locked;
	public NameList outline;
	public int thickness;
	public StatsCollector alternatePathStats;
	public SheetSettings2 settings;
	public boolean defaultOpacity;
	public CellModel anchorCell;
	public CellModel endCell;
	public ArrayList extraList;
	public boolean disposed;
	public float opacity;

	/**
	 * Maps groups of type codes to a default size, and any code not listed gives 100. For example,
	 * typeCode 12 gives 10, 59 gives 4, and 75 falls through to 100.
	 */
	public int getDefaultSize() {
		switch (this.typeCode) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			return 3;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
			return 6;
		case 12:
		case 13:
			return 10;
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 71:
		case 72:
			return 11;
		case 35:
		case 36:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
			return 2;
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
			return 7;
		case 57:
		case 58:
			return 9;
		case 59:
			return 4;
		case 60:
		case 61:
		case 62:
		case 63:
		case 64:
			return 8;
		default:
			return 100;
		}
	}

	/**
	 * Sorts type codes into groups 0 to 3, and unlisted codes give 100. The grouping is not the
	 * same as getDefaultSize: 59 gives 1 here but size 4 there, and 57 and 58 give 2 here but size
	 * 9 there.
	 */
	public int getCategory() {
		switch (this.typeCode) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 35:
		case 36:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 49:
		case 59:
			return 1;
		case 12:
		case 13:
		case 60:
		case 61:
		case 62:
		case 63:
		case 64:
			return 3;
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
		case 28:
		case 29:
		case 30:
		case 31:
		case 32:
		case 33:
		case 34:
		case 50:
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 71:
		case 72:
			return 0;
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 57:
		case 58:
			return 2;
		default:
			return 100;
		}
	}

	@Override
	public CellWriterSink getAlternatePath() {
		if(alternatePathStats==null) {
			alternatePathStats = new StatsCollector(canvas, this);
		}
		alternatePathStats.active=false;
		return alternatePathStats;
	}

	@Override
	public void setVisible(boolean value) {
		this.visible = value;
	}

	@Override
	public CellWriterSink getPath() {
		if (this.pathStats == null) {
			this.pathStats = new StatsCollector(canvas, this);
		}

		return this.pathStats;
	}

	@Override
	public RecordCursor getEffects() {
		return effectStyle;
	}

	public DataSet getDataSet() {
		return dataSet;
	}

	public PointStatsList getCellItems() {
		return cellItems;
	}

	public Annotation4 getLabelCell() {
		return labelCell;
	}

	@Override
	public void setOffsetX(int value) {
		// Values outside 5 to 200 are ignored without error. For example, 4 or 201 leaves the
		// previous value, which starts at 75.
		if (value >= 5 && value <= 200) {
			this.offsetX = value;
		}
	}

	@Override
	public void setHidden(boolean value) {
		hidden = value;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	public ShapeFormat getShapeFormat() {
		return shapeFormat;
	}

	@Override
	public void setWrapText(boolean value) {
		this.wrapText = value;
	}

	public IndexMapper getIndexMapper() {
		return cellItems;

	}

	@Override
	public NameList getOutline() {
		return outline;
	}

	public boolean hasOutline() {
		// outline is created in the constructor, so this throws only if the public field has been
		// set to null.
		return outline.getCount() > 0;
	}

	@Override
	public boolean isShown() {
		return this.shown;
	}

	@Override
	public RecordCursor getFillEffect() {
		return this.fillEffectStyle;
	}

	/**
	 * Field defaults come first. The owned styles, cells, shapes and collections follow, and then
	 * two switches on typeCode apply per-type settings; the order matters because the second
	 * switch writes to labelStyle after the first.
	 */
	public ElementNode(ChartContext4 canvas, ItemCollection5 parent, int typeCode) {
		pathStats = null;
		alternatePathStats = null;
		name = null;
		compressed = false;
		hidden = false;
		locked = false;
		wrapText = true;
		antiAlias = false;
		defaultAntiAlias = true;
		angle = 0;
		width = 50;
		offsetX = 75;
		flipH = false;
		scale = 100;
		flipV = false;
		brightness = 0;
		visible = false;
		depth = 0;
		outline = new NameList();
		opacity = 0;
		defaultOpacity = true;
		order = 1;
		scaleFactor = 0;
		extraList = null;
		disposed = false;

		this.canvas = canvas;
		this.parent = parent;
		this.typeCode = typeCode;

		this.labelCell = new Annotation4(canvas, this, 12);
		this.labelStyle = new SeriesStyle(canvas, 8);
		this.fillEffectStyle = new SeriesStyle(canvas, 8);
		this.shapeFormat = new ShapeFormat(canvas, this, 6);
		this.textProps = new DrawableShape(canvas, this);
		this.reflectionStyle = new SeriesStyle(canvas, 20);
		this.cellItems = new PointStatsList(canvas, this);

		this.dataSet = new DataSet(canvas, this);
		this.weight = 150;
		this.shadowStyle = new SeriesStyle(canvas, 21);
		this.effectStyle = new SeriesStyle(canvas, 22);
		this.glowStyle = new SeriesStyle(canvas, 23);

		this.anchorCell = new CellModel(canvas, this, 14, 16);
		this.endCell = new CellModel(canvas, this, 15, 17);
		// Only the end cell gets a black fill; the anchor cell keeps whatever CellModel gives it.
		this.endCell.body.fillColor = Color2.black();

		// per-type defaults
		switch (this.typeCode) {
		case 15:
		case 16:
		case 19:
		case 20:
		case 7:
		case 8:
		case 10:
		case 11:
			this.radius = 100;
			break;
		case 46:
		case 49:
			this.point = new SeriesPoint(canvas);
			this.point.sheet = this.dataSet;
			this.flipH = true;
			break;
		case 64:
		case 57:
			this.textProps.shapeType = 1;
			break;
		case 37:
		case 38:
		case 39:
			this.textProps.shapeType = 1;
			break;
		case 61:
			this.labelled = true;
			break;
		case 62:
			this.textProps.shapeType = 1;
			this.labelled = true;
			break;
		case 60:
			this.labelStyle.setLevel(0);
			break;
		case 75:
		case 79:
			this.labelStyle.applyColor(Color2.white());
			this.labelStyle.getProps().fillMode = 2;
			this.labelStyle.getProps().dashType = 1;
			this.fillEffectStyle.getProps().width = 3.0;
			this.fillEffectStyle.getProps().fillMode = 2;
			this.fillEffectStyle.getProps().dashType = 1;
		}
		// Runs after the first switch, so for these types labelStyle also gets width 3, fill mode
		// 2 and dash type 1. For example, 62 takes shapeType 1 and labelled from the first switch,
		// then this line format.
		switch (this.typeCode) {
		case 61:
		case 62:
		case 63:
		case 64:
		case 57:
		case 58:
		case 37:
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
			this.labelStyle.getProps().width = 3.0;
			this.labelStyle.getProps().fillMode = 2;
			this.labelStyle.getProps().dashType = 1;
			break;
		}
	}

	/**
	 * Compares each argument with typeCode. Called with no arguments, it returns false.
	 */
	public boolean matchesType(int... typeCode) {
		for (int i : typeCode) {
			if (this.typeCode == i) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setBrightness(int brightness) {
		this.brightness = brightness;

	}

	public StatsCollector ensureAlternateStats() {
		if (alternatePathStats == null) {
			alternatePathStats = new StatsCollector(canvas, this);
		}

		this.alternatePathStats.active = false;
		return alternatePathStats;
	}

	public StatsCollector ensurePathStats() {
		if (pathStats == null) {
			pathStats = new StatsCollector(canvas, this);
		}
		return pathStats;
	}

	/** A smoothed line (the range pass lowers the axis minimum where the curve dips under it). */
	public boolean smooth;

	@Override
	public void setSmooth(boolean value) {
		this.smooth = value;
	}

	/**
	 * The series whose points the second shape pass places (lines 37 to 42, radar kind 57): their
	 * error bars are drawn after that pass.
	 */
	public boolean isDeferred() {
		return matchesType(37, 38, 39, 40, 41, 42) || matchesSubtype(57);
	}

	/** The x error bars (alternatePathStats) at the points' current bounds, as AxisLayout.drawItemLabels draws them. */
	public ArrayList getStartItems() {
		return AxisLayout.buildErrorBars(this, this.alternatePathStats, true);
	}

	/** The value error bars (pathStats) at the points' current bounds. */
	public ArrayList getEndItems() {
		return AxisLayout.buildErrorBars(this, this.pathStats, false);
	}

	@Override
	public void setFlipH(boolean value) {
		this.flipH = value;
	}

	@Override
	public void setFlipV(boolean value) {
		this.flipV = value;

	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public void setId(int value) {
		this.id = value;
	}

	@Override
	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * Java's % keeps the sign: 370 becomes 10, 720 becomes 0, and -30 stays -30.
	 */
	public void setAngle(int angle) {
		this.angle = angle % 360;
	}

	/**
	 * Returns false at the first point that fails; an empty dataSet gives true. ensureShape may
	 * create a shape for a point that had none. A point passes only when its shape is bold and
	 * neither italic nor strike, and its owning node is either a value type with wrap set or a pie
	 * type with shrink set. The owning node is found from content.context, either directly or
	 * through a SeriesPoint's sheet.element.
	 */
	public boolean allPointsReady() {
		for (Iterator it = this.dataSet.iterator(); it.hasNext();) {
			SeriesPoint point = (SeriesPoint) it.next();
			Annotation4 ph = point.ensureShape();
			if ((ph.bold) && (!ph.italic) && (!ph.strike)) {
				ElementNode ub = null;
				Object owner = ph.content.context;
				if ((owner instanceof ElementNode)) {
					ub = (ElementNode) owner;
				} else if ((owner instanceof SeriesPoint)) {
					ub = ((SeriesPoint) owner).sheet.element;
				}
				if (((ub != null) && (ub.isValueType()) && (ph.wrap))
						|| ((ub != null) && (ub.isPieType())) && (ph.shrink))
					continue;
			}
			return false;
		}
		return true;
	}

	public int getDimension() {
		// 2 while shown is set, otherwise 1.
		if(shown) {
			return 2;
		}
		return 1;
	}

	public int brightness;

	/**
	 * 1 for a series on the primary axes; any other value puts it on the secondary axes.
	 */
	public int getAxisGroup() {
		return this.axisGroup;
	}

	/**
	 * The series name, or "Series" and the series number when it has none.
	 */
	public String getDisplayName() {
		return this.name != null ? this.name : "Series" + (this.index + 1);
	}

	public int getIndexInParent() {
		// -1 when the node is not in parent.items; throws when parent is null.
		return this.parent.items.indexOf(this);
	}

	public boolean isValueType() {
		// Codes 35, 36 and 44 to 49.
		return this.typeCode == 35 || this.typeCode == 36
				|| ((this.typeCode >= 44) && (this.typeCode <= 49));
	}

	public boolean isAreaLike() {
		switch (this.typeCode) {
		case 57:		
		case 59:
		case 58:
			return true;
		}

		return false;
	}

	public boolean isScatterLike() {
		return (this.typeCode == 40) || (this.typeCode == 41) || (this.typeCode == 42) || (this.typeCode == 37)
				|| (this.typeCode == 38) || (this.typeCode == 39) || (this.typeCode == 62) || (this.typeCode == 61)
				|| (this.typeCode == 60) || (this.typeCode == 63) || (this.typeCode == 64) || (this.typeCode == 58)
				|| (this.typeCode == 57);
	}

	public boolean isPieType() {
		return this.typeCode == 13 || this.typeCode == 12;
	}

	/**
	 * Brings the current rectangles of the series' label cells up to date from their laid-out
	 * ones (CellModel.syncRects): the point labels, the pie-of-pie "other" point's and the
	 * trendline labels. The layout write-back reads them (LayoutUtil.applyPlotArea).
	 */
	public void refresh() throws Exception {
		for (SeriesPoint item : this.dataSet.items) {
			if (item != null && item.shape != null) {
				item.shape.content.syncRects();
			}
		}
		if (this.point != null && this.point.shape != null) {
			this.point.shape.content.syncRects();
		}
		for (PointStats stats : this.cellItems.items) {
			if (stats != null && stats.marker != null && stats.marker.shape != null) {
				stats.marker.shape.content.syncRects();
			}
		}
	}

	@Override
	public void dispose() {
		this.releaseAll(true);
	}

	/**
	 * Runs once, because disposed guards it. With disposing true it releases the label cell, the
	 * shape format, both anchor cells, every point in dataSet, the separate point used by types 46
	 * and 49, and every stats entry. With false, the finalize path, it only sets the flag.
	 */
	public void releaseAll(boolean disposing) {
		if (!disposed) {
			if (disposing) {
				if (this.labelCell != null) {
					this.labelCell.dispose(true);
				}
				if (this.shapeFormat != null) {
					this.shapeFormat.dispose();
				}
				if (this.anchorCell != null) {
					this.anchorCell.finish(true);
				}
				if (this.endCell != null) {
					this.endCell.finish(true);
				}
				if (this.dataSet != null) {
					for (int i = 0; i < this.dataSet.getCount(); i++) {

						SeriesPoint point = this.dataSet.itemAt(i);
						if (point != null) {
							point.release(true);
						}
					}
				}
				if (this.point != null) {
					this.point.release(true);
				}
				
				if (this.cellItems != null) {
					for (int i = 0; i < this.cellItems.getCount(); i++) {

						PointStats stats = this.cellItems.itemAt(i);
						if (stats != null) {
							stats.dispose();
						}
					}
				}
				

			}
			disposed = true;
		}
	}

	public SeriesStyle getReflectionStyle() {
		return this.reflectionStyle;
	}

	@Override
	public RecordCursor getReflection() {
		return this.reflectionStyle;
	}

	public boolean isChartLike() {
		// The pie codes 12 and 13 plus 60 to 64.
		return this.typeCode == 12 || this.typeCode == 13 || this.typeCode == 60 || this.typeCode == 61
				|| this.typeCode == 62 || this.typeCode == 63 || this.typeCode == 64;
	}

	public boolean isLineEnabled() {
		// The same thirteen codes as isScatterLike, and also labelStyle.hasMode must be true.
		return ((this.typeCode == 40) || (this.typeCode == 41) || (this.typeCode == 42) || (this.typeCode == 37)
				|| (this.typeCode == 38) || (this.typeCode == 39) || (this.typeCode == 62) || (this.typeCode == 61)
				|| (this.typeCode == 60) || (this.typeCode == 63) || (this.typeCode == 64) || (this.typeCode == 58)
				|| (this.typeCode == 57)) && ((this.labelStyle.hasMode()));
	}

	public boolean isExplodedType() {
		switch (this.typeCode) {
		case 1:
		case 4:
		case 7:
		case 10:
		case 15:
		case 19:
		case 22:
		case 25:
		case 29:
		case 32:
		case 38:
		case 41:
		case 51:
		case 54:
			return true;
		}

		return false;
	}

	public int getKind() {
		return this.kind;
	}

	@Override
	public String getDescription() {
		// An unnamed series gets the series name localized for the workbook's locale followed by
		// index + 1; for index 2 that is the prefix followed by 3. Names longer than 255
		// characters are cut to their first 255. getDisplayName uses the fixed word "Series" and
		// does not cut.
		if (this.name == null) {
			return Calculations.newStringBuilder(SpreadsheetFunctions.localizedSeriesName(this.canvas.decorator.workbook.workbook.workbookState.settings
					.locale)).append(this.index + 1).toString();
		}
		if (this.name.length() > 255) {
			return this.name.substring(0, 255);
		}
		return this.name;
	}

	public boolean hasLineBreakPoint() {
		// Stops at the first point whose shape needs a line break. ensureShape may create shapes
		// along the way.
		for (Iterator it = this.dataSet.iterator(); it.hasNext();) {
			SeriesPoint point = (SeriesPoint) it.next();
			Annotation4 ph = point.ensureShape();
			if (ph.needsLineBreak())
				return true;
		}
		return false;
	}

	public boolean isHidden() {
		return this.hidden;
	}

	/** Leader lines join moved data labels to their points; leaderStyle is their pen. */
	public boolean hasLeader = true;
	public SeriesStyle leaderStyle;

	public SeriesStyle getLeaderStyle() {
		// Created on the first call with the same style argument as labelStyle, and reused on
		// later calls.
		if (this.leaderStyle == null) {
			this.leaderStyle = new SeriesStyle(this.canvas, 8);
		}
		return this.leaderStyle;
	}

	public boolean isStacked() {
		return (this.typeCode == 1) || (this.typeCode == 4);
	}

	public boolean isMarkerType() {
		switch (this.typeCode) {
		case 2:
		case 5:
		case 8:
		case 11:
		case 20:
		case 23:
		case 26:
		case 30:
		case 33:
		case 39:
		case 42:
		case 52:
		case 55:
		case 16:
			return true;
		}
		return false;
	}

	public boolean matchesSubtype(int... kind) {
		// Same as matchesType, but it tests kind, not typeCode.
		for (int i : kind) {
			if (this.kind == i) {
				return true;
			}
		}
		return false;
	}

	@Override
	public RecordCursor getGlow() {
		return this.glowStyle;
	}

	@Override
	public SheetStyle getAnchor() {
		return this.anchorCell;
	}

	/**
	 * Works out to identity: another ElementNode instance gives false, the same instance gives
	 * true, and null or any other type gives false.
	 */
	@Override
	public boolean equals(Object obj) {

		if (obj == null) {
			return false;
		}
		if (obj instanceof ElementNode) {
			ElementNode other = (ElementNode) obj;
			if (this != obj) {
				return false;
			}
			if (this.parent != other.parent) {
				return false;
			}
		}
		return obj instanceof ElementNode;
	}

	@Override
	public int hashCode() {
		// The hash is the parent's hash plus the one-based position in parent.items; the item at
		// index 2 gives parent hash + 3. It changes when the node moves or is removed, and a node
		// not in the list gives the parent's hash + 0.
		int index = getIndexInParent();
		++index;
		return this.parent.hashCode() + index;
	}

	@Override
	public SheetStyle getAnchorEnd() {
		return this.endCell;
	}

	@Override
	public DataSet getPoints() {
		return this.dataSet;
	}

	@Override
	public RecordCursor getShadow() {
		return this.shadowStyle;
	}

	@Override
	public void setDepth(int value) {
		this.depth = value;
	}

	@Override
	public void setThickness(int thickness) {
		this.thickness = thickness;
	}

	@Override
	public void setWeight(int value) {
		// Accepts 0 to 500; other values are ignored, and the value starts at 150.
		if ((value >= 0) && (value <= 500)) {
			this.weight = value;
		}
	}

	public boolean isAntiAlias() {
		return this.antiAlias;
	}

	public void setScalePercent(int scale) {
		// Only the upper end is clamped: 450 becomes 300, while -5 is stored as given.
		if (scale > 300) {
			this.scale = 300;
		} else {
			this.scale = scale;
		}
	}

	public RecordCursor getLabelStyle() {
		return this.labelStyle;
	}

	public float getOpacityOrDefault() {
		// Gives 25 for types 36, 47 and 48 until setOpacity clears defaultOpacity; after that the
		// stored opacity is returned for every type.
		if ((defaultOpacity) && ((this.typeCode == 36) || (this.typeCode == 47) || (this.typeCode == 48))) {
			return 25.0F;
		}
		return this.opacity;
	}

	@Override
	public int getType() {
		return this.typeCode;
	}

	@Override
	public void setRadius(int value) {
		// Values outside -100 to 100 are ignored without error.
		if ((value >= -100) && (value <= 100)) {
			this.radius = value;
		}
	}

	@Override
	public void setWidth(int value) {
		// Clamped to 10 to 90: 5 becomes 10 and 95 becomes 90. The default of 50 set in the
		// constructor does not pass through here.
		if ((value >= 10) && (value <= 90)) {
			this.width = value;
		} else {
			this.width = value < 10 ? 10 : 90;
		}
	}

	@Override
	public void setHeight(int value) {
		this.height = value;
	}

	public void setTypeCode(int value) {
		this.typeCode = value;
	}

	@Override
	public void finalize() throws Exception {
		// Only marks the node as disposed; it releases nothing.
		this.releaseAll(false);
	}

	@Override
	public void setAntiAlias(boolean value) {
		this.antiAlias = value;
		// Records that the value was set explicitly and not left at its default.
		this.defaultAntiAlias = false;
	}

	public void setIgnoredOption(boolean value) {
		// do nothing
	}

	public void setShown(boolean value) {
		this.shown = value;
	}

	@Override
	public void setCompressed(boolean value) {
		this.compressed = value;
	}

	public DrawableShape getLabelShape() {
		return textProps;
	}

	public ChartContext4 getWorkbook() {
		return this.canvas;
	}

	public void setIndex(int value) {
		this.index = value;
	}

	public void setSettings(SheetSettings2 settings) {
		this.settings = settings;
	}

	public Options getPoint() {
		return this.point;
	}

	@Override
	public void setScale(double scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	@Override
	public void setDashPattern(int[] dashPattern) {
		this.dashPattern = dashPattern;
	}

	public void setIgnoredState(boolean value) {
		// do nothing
	}

	@Override
	public void setLocked(boolean value) {
		this.locked = value;
	}

	public void setLabelled(boolean value) {
		this.labelled = value;
	}

	public boolean isFlipH() {
		return this.flipH;
	}

	@Override
	public void setOpacity(float value) {
		this.opacity = value;
		// Once set, getOpacityOrDefault no longer gives its 25 default for types 36, 47 and 48.
		defaultOpacity = false;
	}

	public boolean isThicknessStandard() {
		// True only for thickness 3, 4 or 5.
		return (this.thickness == 5) || (this.thickness == 4) || (this.thickness == 3);
	}

	public boolean isLocked() {
		return locked;
	}

	/** The interface's name for setSettings. */
	@Override
	public void setGeometry(SheetSettings2 geometry) {
		setSettings(geometry);
	}

	/** The interface's name for getIndexMapper. */
	@Override
	public IndexMapper getCaps() {
		return getIndexMapper();
	}

	/** The interface's name for getLabelStyle, the line format. */
	@Override
	public RecordCursor getLine() {
		return getLabelStyle();
	}

	/** The rotation, as setAngle. */
	@Override
	public void setAlpha(int value) {
		setAngle(value);
	}

	/** The chart type code, as setTypeCode. */
	@Override
	public void setLayer(int value) {
		setTypeCode(value);
	}

	/** Ignored, as setIgnoredOption. */
	@Override
	public void setEnabled(boolean value) {
		setIgnoredOption(value);
	}

	@Override
	public void setAutoFit(boolean value) {
		this.autoFit = value;
	}

	@Override
	public void setDashed(boolean value) {
		this.dashed = value;
	}

	@Override
	public void setStyle(int value) {
		this.styleIndex = value;
	}

	@Override
	public void setOffsetY(int value) {
		this.offsetY = value;
	}

	/** No sheet view belongs to a node of this chart model. */
	@Override
	public SheetView getPattern() {
		return null;
	}

	/** The group handle of the plotting world's series; a node of this chart model has none. */
	@Override
	public Anchor getGradient() {
		return null;
	}

	/** The interface's name for getPoint. */
	@Override
	public Options getStyle() {
		return getPoint();
	}

	/** The interface's name for the fill format. */
	@Override
	public FillOwner getFormula() {
		return this.shapeFormat;
	}
}
