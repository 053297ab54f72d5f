/*
 * Holds a static table of default adjustment guides keyed by shape type, and builds path commands
 * from packed point data. The static side copies a type's preset guides into a GuideSet and may
 * rewrite them from the shape's own adjust attributes 327 to 336; it also grows the inset
 * attributes 4143 to 4146 by rotation overhang. An instance reads packed longs from values in
 * order through nextValue, with lastPoint as the pen position, and emits lines and cubic curves
 * onto a LayoutSettings path. values, cursor and pathInfo must be set before any append method
 * runs.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ArcBuilder;
import app.codec2.CurveSegment2;
import app.codec2.DisposableList;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.GlyphList;
import app.codec2.LongSlotBuffer;
import app.codec2.Matrix2;
import app.codec2.MathUtil;
import app.codec2.MathUtil2;
import app.codec2.NumberFormats;
import app.codec2.StringUtils2;
import app.helpers.Calculations;

import java.util.ArrayList;
import java.util.Iterator;

// Default adjustment guides per shape type, plus helpers that turn packed point data into path commands.
public final class ShapePresets {
	/**
	 * Shape whose attributes 4127 and 4128 feed createPath, and whose formulas buildFormula reads
	 * after casting it to DrawingShape.
	 */
	public ShapeNode owner;
	/**
	 * Packed points read in order by nextValue; each long holds x as a float in its low 32 bits
	 * and a y read back through FontUtils.getY. An empty array makes nextValue throw
	 * ArrayIndexOutOfBoundsException, because clampCursor still returns 0.
	 */
	public long[] values;
	/**
	 * Shared by all instances and filled once in the static block; the same GuideSet object is
	 * passed in for several shape types, for example 85, 86 and 186.
	 */
	public static DisposableList<GuideSet> presetRegistry;
	/**
	 * Index of the next value to read; clampCursor keeps reads inside the array.
	 */
	public int cursor;
	/**
	 * Current pen position as a packed long, starting at 0; the arc methods treat it as the end of
	 * the previous segment.
	 */
	public long lastPoint;
	/**
	 * Its count sets how many values the next append call consumes.
	 */
	public PathCommand pathInfo;

	/**
	 * Only lastPoint and owner are set here; values and pathInfo stay null until assigned, so the
	 * append methods cannot run before that.
	 */
	public ShapePresets(ShapeNode owner) {
		this.lastPoint = 0L;
		this.owner = owner;
	}

	/**
	 * Clamps cursor into [0, length - 1] and stores it back; with length 4, a cursor of 7 becomes
	 * 3 and a cursor of -2 becomes 0.
	 */
	public final int clampCursor() {
		int current = this.cursor;
		int length = this.values.length;
		if (current > length - 1) {
			this.cursor = length - 1;
		}

		if (this.cursor < 0) {
			this.cursor = 0;
		}

		return this.cursor;
	}

	/**
	 * Draws one quarter ellipse per value, from lastPoint to the next point, and flips clockwise
	 * after each step so the direction alternates. For previous (0,0), current (10,20) and
	 * clockwise: radii 10 and 20, origin (-10,0), size 20 by 40, start 270 and sweep 90.
	 */
	public final void appendArcs(LayoutSettings path, boolean clockwise) {
		for(int index = 0; index < this.pathInfo.count; ++index) {
			// Casting to int truncates both coordinates, so radii and origins use whole units.
			long previous = FontUtils.packPoint((int)Float.intBitsToFloat((int)this.lastPoint), (int) FontUtils.getY(this.lastPoint));
			this.lastPoint = this.nextValue();
			long current = FontUtils.packPoint((int)Float.intBitsToFloat((int)this.lastPoint), (int) FontUtils.getY(this.lastPoint));
			// The radii are the absolute offsets, so the arc spans exactly the gap between the two
			// points on each axis.
			float radiusX = Math.abs(Float.intBitsToFloat((int)current) - Float.intBitsToFloat((int)previous));
			float radiusY = Math.abs(FontUtils.getY(current) - FontUtils.getY(previous));
			// Origin is the top-left of the full ellipse's box; clockwise centres it on (previous
			// x, current y), otherwise on (current x, previous y).
			long origin = clockwise ? FontUtils.packPoint(Float.intBitsToFloat((int)previous) - radiusX, FontUtils.getY(current) - radiusY) : FontUtils.packPoint(Float.intBitsToFloat((int)current) - radiusX, FontUtils.getY(previous) - radiusY);
			// Full ellipse size is twice each radius.
			long extent = ByteUtil.packDoubles(radiusX * 2.0F, radiusY * 2.0F);
			float swing;
			float start;
			// Start and sweep depend on which way the point moves in x and y, and on the current
			// direction.
			if (Float.intBitsToFloat((int)previous) < Float.intBitsToFloat((int)current) && FontUtils.getY(previous) < FontUtils.getY(current)) {
				if (clockwise) {
					swing = 90.0F;
					start = 270.0F;
				} else {
					swing = -90.0F;
					start = 180.0F;
				}
			} else if (Float.intBitsToFloat((int)previous) < Float.intBitsToFloat((int)current) && FontUtils.getY(previous) > FontUtils.getY(current)) {
				if (clockwise) {
					swing = -90.0F;
					start = 90.0F;
				} else {
					swing = 90.0F;
					start = 180.0F;
				}
			} else if (Float.intBitsToFloat((int)previous) > Float.intBitsToFloat((int)current) && FontUtils.getY(previous) > FontUtils.getY(current)) {
				if (clockwise) {
					swing = 90.0F;
					start = 90.0F;
				} else {
					swing = -90.0F;
					start = 0.0F;
				}
			} else {
				// Points that share an x or y value reach this branch, and a straight line is
				// drawn instead; direction still flips so later arcs keep alternating.
				if (!(Float.intBitsToFloat((int)previous) > Float.intBitsToFloat((int)current)) || !(FontUtils.getY(previous) < FontUtils.getY(current))) {
					// no quadrant arc applies, fall back to a straight line
					path.addItem(new LineToCommand(new Range2(Float.intBitsToFloat((int)current), FontUtils.getY(current))));
					clockwise = !clockwise;
					continue;
				}

				if (clockwise) {
					swing = -90.0F;
					start = 270.0F;
				} else {
					swing = 90.0F;
					start = 0.0F;
				}
			}

			// ArcBuilder receives box, start and sweep, and appendCurves turns it into cubic
			// segments.
			ArcBuilder segment = new ArcBuilder();
			segment.origin = origin;
			segment.size = extent;
			segment.startAngle = start;
			segment.sweepAngle = swing;
			appendCurves(segment, path);
			clockwise = !clockwise;
		}

	}

	/**
	 * Reads, then advances past the clamped index. Reads beyond the end repeat the last value:
	 * with three values, the reads return indices 0, 1, 2, 2, 2.
	 */
	public final long nextValue() {
		long value = this.values[this.clampCursor()];
		int position = this.clampCursor();
		this.cursor = position + 1;
		return value;
	}

	/**
	 * Unboxing the attributes 4127 and 4128 throws NullPointerException if getAttribute returns
	 * null.
	 */
	public final LayoutSettings createPath() {
		LayoutSettings path = new LayoutSettings();
		path.order = 5;
		path.spacing = (Integer)this.owner.getAttribute(4127);
		path.locked = true;
		path.weight = (Integer)this.owner.getAttribute(4128);
		path.enabled = true;
		return path;
	}

	public final String buildFormula(FormulaEvaluator evaluator, PathData pathData, StyleLevel level, boolean useWidth) {
		ColorSetting[] textRuns = ((DrawingShape)this.owner).getFormulas();
		String value;
		// A flagged level refers to an evaluator entry only when the shape has formulas; a flagged
		// level without them falls to the else branch and uses 21600.
		if (level.flag && textRuns != null) {
			int index = level.level;
			GlyphList expanded = new GlyphList();
			// Out-of-range indices skip expansion, so no dependency guides are added.
			if (evaluator.entries != null && index >= 0 && index <= evaluator.entries.length - 1) {
				evaluator.expand(null, expanded, index, 0);
			}

			// Guides the referenced entry expands into are added first, so they are defined before
			// the new guide that uses them.
			for(int position = 0; position < expanded.size; ++position) {
				int key = expanded.keyAt(position);
				NamedValue7 adjustment = new NamedValue7(FormulaEvaluator.formatTemp(key), (NumericExpression)expanded.valueAt(position), false);
				pathData.transformState.adjustments.add(adjustment);
			}

			if (evaluator.idMap.contains(level.level)) {
				value = FormulaEvaluator.formatTemp(evaluator.idMap.get(level.level));
			} else {
				// With no mapped id, 21600 ÷ 21600 yields the full width or height.
				value = "21600";
			}
		} else {
			value = NumberFormats.formatFixedDigits(level.flag ? 21600 : level.level, 0);
		}

		String dimension = useWidth ? "w" : "h";
		// The post-increment gives each call a fresh name.
		String name = FormulaEvaluator.formatTemp(evaluator.nextId++);
		GuideSet guides = pathData.transformState;
		String formula = StringUtils2.format("*/ {0} {1} 21600", value, dimension);
		NamedValue7 entry = guides.builder.createFormula(formula, name, false);
		ByteUtil.appendEntry(guides.adjustments, entry);
		return name;
	}

	/**
	 * Consumes four values per arc: two corners of the bounding rectangle, then start and end
	 * points, which FontUtils.computeArcAngle turns into an arc of arcType. Integer division drops
	 * extra values: a count of 10 makes 2 arcs and reads 8 values.
	 */
	public final void appendCurveSegments(LayoutSettings path, int arcType, boolean needsLine) {
		int count = this.pathInfo.count / 4;
		long previousEnd = this.lastPoint;

		for(int index = 0; index < count; ++index) {
			this.lastPoint = this.nextValue();
			int left = (int) Float.intBitsToFloat((int)this.lastPoint);
			int top = (int) FontUtils.getY(this.lastPoint);
			this.lastPoint = this.nextValue();
			int right = (int) Float.intBitsToFloat((int)this.lastPoint);
			int bottom = (int) FontUtils.getY(this.lastPoint);
			this.lastPoint = this.nextValue();
			long startPoint = FontUtils.packPoint((int)Float.intBitsToFloat((int)this.lastPoint), (int) FontUtils.getY(this.lastPoint));
			this.lastPoint = this.nextValue();
			long endPoint = FontUtils.packPoint((int)Float.intBitsToFloat((int)this.lastPoint), (int) FontUtils.getY(this.lastPoint));
			FloatRect bounds = FloatRect.fromLTRB(left, top, right, bottom);
			ArcBuilder segment = FontUtils.computeArcAngle(bounds, startPoint, endPoint, arcType);
			// Only the first arc depends on needsLine; later arcs always try to connect, and
			// appendLineTo adds a line only when the start does not match the previous end.
			if (needsLine || index > 0) {
				appendLineTo(path, segment, previousEnd);
				needsLine = false;
			}

			// The next arc connects from this arc's end, not from lastPoint.
			previousEnd = segment.getEndPoint();
			appendCurves(segment, path);
		}

	}

	/**
	 * Consumes three values per arc: centre, radii, and start and sweep angles.
	 */
	public final void appendArcSegments(LayoutSettings path, boolean needsLine) {
		int count = this.pathInfo.count / 3;
		long previousEnd = this.lastPoint;

		for(int index = 0; index < count; ++index) {
			this.lastPoint = this.nextValue();
			long center = FontUtils.packPoint((int)Float.intBitsToFloat((int)this.lastPoint), (int) FontUtils.getY(this.lastPoint));
			this.lastPoint = this.nextValue();
			long radii = FontUtils.packPoint((int)Float.intBitsToFloat((int)this.lastPoint), (int) FontUtils.getY(this.lastPoint));
			this.lastPoint = this.nextValue();
			long angles = FontUtils.packPoint((int)Float.intBitsToFloat((int)this.lastPoint), (int) FontUtils.getY(this.lastPoint));
			ArcBuilder segment = new ArcBuilder();
			// angles are stored in 1/65536 degree units
			segment.startAngle = 360.0F - Float.intBitsToFloat((int)angles) / 65536.0F;
			segment.sweepAngle = -FontUtils.getY(angles) / 65536.0F;
			// Box size is twice each radius.
			segment.size = ByteUtil.packDoubles(Float.intBitsToFloat((int)radii) * 2.0F, FontUtils.getY(radii) * 2.0F);
			float centerX = Float.intBitsToFloat((int)center);
			float radiusX = Float.intBitsToFloat((int)radii);
			segment.origin = Calculations.packLongDiff(radii, FontUtils.getY(center), centerX - radiusX);
			if (needsLine || index > 0) {
				appendLineTo(path, segment, previousEnd);
				needsLine = false;
			}

			previousEnd = segment.getEndPoint();
			appendCurves(segment, path);
		}

	}

	/**
	 * Rounds each value with MathUtil2.round; the arguments map in order to the first through
	 * fourth stops.
	 */
	public static CornerStyles makeBounds(double first, double second, double third, double fourth) {
		CornerStyles bounds = new CornerStyles();
		bounds.secondStop = new StyleLevel(MathUtil2.round(second));
		bounds.firstStop = new StyleLevel(MathUtil2.round(first));
		bounds.thirdStop = new StyleLevel(MathUtil2.round(third));
		bounds.fourthStop = new StyleLevel(MathUtil2.round(fourth));
		return bounds;
	}

	public static void register(GuideSet guides, int shapeType) {
		presetRegistry.put(shapeType, guides, true);
	}

	/**
	 * Pairs names[i] with values[i], each guide added with enabled false; arrays of unequal length
	 * yield an empty GuideSet with no error.
	 */
	public static GuideSet buildAdjustments(String[] names, String[] values) {
		GuideSet guides = new GuideSet();
		if (names.length != values.length) {
			return guides;
		} else {
			for(int index = 0; index < names.length; ++index) {
				guides.addFormula(names[index], values[index], false);
			}

			return guides;
		}
	}

	/**
	 * A shape carries its own custom path when both the vertices (325) and the segment
	 * commands (326) are set on the shape itself.
	 */
	public static boolean hasCustomPath(ShapeNode shape) {
		return shape.attributes.containsOwnKey(325) && shape.attributes.containsOwnKey(326);
	}

	/**
	 * Checks own keys 327 through 336, ten adjust slots, and stops at the first one found.
	 */
	public static boolean hasAdjustValues(ShapeNode shape) {
		boolean found = false;

		for(int index = 0; index <= 9; ++index) {
			if (shape.attributes.containsOwnKey(index + 327)) {
				found = true;
				break;
			}
		}

		return found;
	}

	/**
	 * Adding zero insets leaves the four inset values unchanged, though addInsets still reads and
	 * writes them back.
	 */
	public static void adjustPosition(ShapeNode shape) throws Exception {
		if (shape.isNone()) {
			addInsets(shape, 0, 0, 0, 0);
		} else {
			DrawingShape drawing = (DrawingShape)shape;
			if (drawing.isAutoSized() && drawing.getStroke().isEnabled()) {
				int runSize = (int)((Shape)shape.container).getRunProps().getPrimaryValue();
				// 12700 EMU make one point, so the run value is converted to points before scaling
				// the stops.
				double offset = runSize / 12700.0;
				((Shape)shape.container).getRunProps().scaleStops(0.0, offset);
			} else {
				addInsets(shape, 0, 0, 0, 0);
			}
		}

	}

	/**
	 * PathSegment are how far the rotated and shifted bounds stick out past the unrotated box on each
	 * side. Overhang is never negative. centerX and centerY are offsets from the middle, so 0
	 * pivots at the centre.
	 */
	public static void applyRotationInsets(DrawingShape shape, int mode, double centerX, double centerY, double m00, double m01, double m10, double m11, double offsetDistance, CircularTime angle) {
		// Box in float EMU, anchored at 0,0, so bounds.x and bounds.y are 0 here.
		FloatRect bounds = new FloatRect(0.0F, 0.0F, FontUtils.toEmuFloat(shape.getWidth()), FontUtils.toEmuFloat(shape.getHeight()));
		// An offset of 0 pivots at the middle; -0.5 pivots at the left or top edge.
		float pivotX = ((float)centerX + 0.5F) * bounds.width;
		float pivotY = ((float)centerY + 0.5F) * bounds.height;
		Matrix2 transform = new Matrix2();
		// Moves the pivot to the origin, applies the 2×2 matrix, then moves back plus a shift of
		// offsetDistance along angle, so rotation happens about the pivot.
		transform.translate(-pivotX - bounds.x, -pivotY - bounds.y, 1);
		transform.multiply(new Matrix2((float)m00, (float)m01, (float)m10, (float)m11, 0.0F, 0.0F), 1);
		float shiftX = (float)(Math.cos(angle.toHourFraction()) * offsetDistance);
		float shiftY = (float)(Math.sin(angle.toHourFraction()) * offsetDistance);
		transform.translate(pivotX + bounds.x + shiftX, pivotY + bounds.y + shiftY, 1);
		FloatRect transformed = FontUtils.boundsAfterTransform(bounds, transform);
		// Casting to int truncates each overhang before the clamp at zero.
		int left = Math.max((int)(bounds.x - transformed.x), 0);
		int top = Math.max((int)(bounds.y - transformed.y), 0);
		int right = Math.max((int)(transformed.right() - bounds.right()), 0);
		int bottom = Math.max((int)(transformed.bottom() - bounds.bottom()), 0);
		// Modes 1 and 5 make insets symmetric: left 3 and right 7 both become 7, and likewise top
		// and bottom.
		if (mode == 1 || mode == 5) {
			left = Math.max(left, right);
			top = Math.max(top, bottom);
			right = left;
			bottom = top;
		}

		addInsets(shape, left, right, top, bottom);
	}

	/**
	 * PathSegment accumulate onto the existing attribute values rather than replacing them, so calling
	 * this twice doubles the change. The argument order is left, right, top, bottom.
	 */
	public static void addInsets(ShapeNode shape, int left, int right, int top, int bottom) {
		// Keys are 4143 left, 4145 right, 4144 top, 4146 bottom; a left of 100 plus 20 stores 120.
		AttributeSet4 attributes = shape.attributes;
		int currentLeft = (Integer)attributes.getValueOrDefault(4143);
		int currentRight = (Integer)attributes.getValueOrDefault(4145);
		int currentTop = (Integer)attributes.getValueOrDefault(4144);
		int currentBottom = (Integer)attributes.getValueOrDefault(4146);
		int newLeft = currentLeft + left;
		int newRight = currentRight + right;
		int newTop = currentTop + top;
		int newBottom = currentBottom + bottom;
		attributes.setAttribute(4143, newLeft);
		attributes.setAttribute(4145, newRight);
		attributes.setAttribute(4144, newTop);
		attributes.setAttribute(4146, newBottom);
	}

	/**
	 * First replaces guides with copies of the type's preset, then, only when the shape has its
	 * own adjust values, decides how to rewrite them. Types 41 to 52 and 178 to 181 convert in
	 * reverse order; special-geometry types and rotated shapes convert in order; types 189 to 200
	 * drop all guides; any other type keeps the preset.
	 */
	public static void updateAdjustments(ShapeNode shape, GuideSet guides) {
		if (presetRegistry.containsKey(shape.getType())) {
			GuideSet preset = presetRegistry.get(shape.getType());
			// An empty preset leaves the incoming guides as they were.
			if (preset.formulas.size() > 0) {
				guides.formulas.clear();
				Iterator iterator = preset.formulas.iterator();

				while(iterator.hasNext()) {
					NamedValue7 formula = (NamedValue7)iterator.next();
					// Copies go in by label text, so the preset objects are not shared into
					// guides.
					guides.addFormula(formula.name, formula.value.label, formula.enabled);
				}
			}
		}

		int shapeType = shape.getType();
		boolean hasValues = hasAdjustValues(shape);
		if (hasValues) {
			boolean reversed;
			// The labelled blocks only set reversed: true for the two listed ranges and false for
			// every other type.
			resolve: {
				other: {
					reversedOrder: {
						switch(shapeType) {
						case 41:
						case 42:
						case 43:
						case 44:
						case 45:
						case 46:
						case 47:
						case 48:
						case 49:
						case 50:
						case 51:
						case 52:
							break reversedOrder;
						default:
							switch(shapeType) {
							case 178:
							case 179:
							case 180:
							case 181:
								break reversedOrder;
							default:
								break other;
							}
						}
					}

					reversed = true;
					break resolve;
				}

				reversed = false;
			}

			if (reversed) {
				convertAdjustments(shape, guides, true);
			} else {
				if (hasSpecialGeometry(shapeType) || shape.isRotated()) {
					convertAdjustments(shape, guides, false);
					return;
				}

				boolean clearFormulas = false;
				switch(shapeType) {
				case 189:
				case 190:
				case 191:
				case 192:
				case 193:
				case 194:
				case 195:
				case 196:
				case 197:
				case 198:
				case 199:
				case 200:
					clearFormulas = true;
				}

				if (clearFormulas) {
					guides.formulas.clear();
				}
			}
		}

	}

	/**
	 * Keeps only guides with enabled false and rebuilds each as "val N", discarding the rest.
	 * Adjust slot 327 + index, or counted from the end when reversed, is scaled by 100000 / 21600;
	 * the preset's offset from the type default is then added. With value 10800, default 5400 and
	 * preset "val 25000", the result is 50000.
	 */
	public static void convertAdjustments(ShapeNode shape, GuideSet guides, boolean reversed) {
		ArrayList kept = new ArrayList();

		for(Iterator iterator = guides.formulas.iterator(); iterator.hasNext(); ) {
			NamedValue7 formula = (NamedValue7)iterator.next();
			if (!formula.enabled) {
				kept.add(formula);
			}
		}

		guides.formulas.clear();
		int count = kept.size();

		for(int index = 0; index < count; ++index) {
			NamedValue7 formula = (NamedValue7)kept.get(index);
			int attributeKey;
			if (reversed) {
				attributeKey = count - (index + 1);
			} else {
				attributeKey = index;
			}

			attributeKey += 327;
			// Unboxing fails with NullPointerException if the attribute is absent.
			int adjustValue = (Integer)shape.getAttribute(attributeKey);
			count = kept.size();
			// With no type defaults or no default for this key, the default is 0, so the whole
			// preset value is added as an offset.
			AttributeSet4 defaults = ShapeTypeRegistry.getShapeType(shape.getType());
			int defaultValue;
			if (defaults != null && defaults.containsOwnKey(attributeKey)) {
				int rawDefault = (Integer)defaults.get(attributeKey);
				// 4.62962963 = 100000 / 21600, from the 21600 coordinate space to guide units
				double scaledDefault = 4.62962963 * (double)rawDefault;
				defaultValue = (int)scaledDefault;
			} else {
				defaultValue = 0;
			}

			// Expects labels of the form "val N"; the second space-separated token is the preset
			// number.
			String[] parts = StringUtils2.splitByChar(formula.value.label, ' ');
			double scaledValue = 4.62962963 * (double)adjustValue;
			int presetValue = NumberFormats.tryParseInt(parts[1]);
			double combined = scaledValue + (double)(presetValue - defaultValue);
			// Rounding is half-to-even, so a combined value of 2.5 becomes 2.
			presetValue = (int)MathUtil.roundHalfEven(combined);
			String newValue = StringUtils2.format("val {0}", presetValue);
			guides.addFormula(formula.name, newValue, formula.enabled);
		}

	}

	/**
	 * A move to the first curve's start is added only when the path is still empty; then each slot
	 * becomes one cubic with both control points and the end, truncated to int.
	 */
	public static void appendCurves(ArcBuilder segment, LayoutSettings path) {
		LongSlotBuffer slots = segment.build();

		for(int index = 0; index < slots.size(); ++index) {
			CurveSegment2 curve = new CurveSegment2(slots, index);
			if (path.items.size() == 0) {
				MoveToOp moveTo = new MoveToOp();
				moveTo.point = new Range2((int)Float.intBitsToFloat((int)curve.start), (int) FontUtils.getY(curve.start));
				path.addItem(moveTo);
			}

			Range2[] points = new Range2[]{new Range2((int)Float.intBitsToFloat((int)curve.control1), (int) FontUtils.getY(curve.control1)), new Range2((int)Float.intBitsToFloat((int)curve.control2), (int) FontUtils.getY(curve.control2)), new Range2((int)Float.intBitsToFloat((int)curve.end), (int) FontUtils.getY(curve.end))};
			path.addItem(new CubicSegment(points));
		}

	}

	/**
	 * Compares float coordinates exactly and adds a line only on a mismatch, so arcs that already
	 * touch get no zero-length line.
	 */
	public static void appendLineTo(LayoutSettings path, ArcBuilder segment, long previousEnd) {
		long start = segment.getStartPoint();
		long startPoint = start;
		if (Float.intBitsToFloat((int)start) != Float.intBitsToFloat((int)previousEnd) || FontUtils.getY(startPoint) != FontUtils.getY(previousEnd)) {
			LineToCommand lineTo = new LineToCommand();
			lineTo.segment = new Range2((int)Float.intBitsToFloat((int)startPoint), (int) FontUtils.getY(startPoint));
			path.addItem(lineTo);
		}

	}

	/**
	 * Listed types return true; updateAdjustments uses this to convert adjust values in forward
	 * order.
	 */
	public static boolean hasSpecialGeometry(int shapeType) {
		boolean special;
		switch(shapeType) {
		case 2:
		case 5:
		case 7:
		case 9:
		case 10:
		case 11:
		case 16:
		case 21:
		case 22:
		case 33:
		case 34:
		case 35:
		case 36:
		case 37:
		case 38:
		case 39:
		case 40:
		case 57:
		case 61:
		case 62:
		case 63:
		case 64:
		case 84:
		case 85:
		case 86:
		case 87:
		case 88:
		case 96:
		case 97:
		case 98:
		case 106:
		case 183:
		case 184:
		case 185:
		case 186:
		case 188:
			special = true;
			break;
		default:
			special = false;
		}

		return special;
	}

	static {
		// Values run on a 100000 scale matching convertAdjustments' output; names follow the adj
		// or adjN pattern. All of types 41 to 52 and 178 to 181, the reverse-order group, get
		// presets here.
		presetRegistry = new DisposableList(0);
		register(buildAdjustments(new String[]{"adj"}, new String[]{"val 29287"}), 10);
		register(buildAdjustments(new String[]{"adj"}, new String[]{"val 38250"}), 58);
		register(buildAdjustments(new String[]{"adj"}, new String[]{"val 50000"}), 5);
		register(buildAdjustments(new String[]{"adj1"}, new String[]{"val 50000"}), 34);
		register(buildAdjustments(new String[]{"adj"}, new String[]{"val 50000"}), 184);
		register(buildAdjustments(new String[]{"adj1"}, new String[]{"val 0"}), 38);
		register(buildAdjustments(new String[]{"adj"}, new String[]{"val 37500"}), 92);
		register(buildAdjustments(new String[]{"adj"}, new String[]{"val 4653"}), 96);
		register(buildAdjustments(new String[]{"adj"}, new String[]{"val 16667"}), 185);
		register(buildAdjustments(new String[]{"adj", "vf"}, new String[]{"val 25000", "val 115470"}), 9);
		register(buildAdjustments(new String[]{"adj1", "adj2"}, new String[]{"val 50000", "val 50000"}), 35);
		register(buildAdjustments(new String[]{"adj1", "adj2"}, new String[]{"val 0", "val 0"}), 39);
		register(buildAdjustments(new String[]{"adj1", "adj2"}, new String[]{"val 13005", "val 0"}), 64);
		register(buildAdjustments(new String[]{"adj1", "adj2"}, new String[]{"val 6500", "val 0"}), 188);
		register(buildAdjustments(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val -41667", "val 66667", "val 16667"}), 17);
		register(buildAdjustments(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 50000", "val 50000", "val 50000"}), 36);
		register(buildAdjustments(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 0", "val 0", "val 0"}), 40);
		register(buildAdjustments(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val -43750", "val 70000", "val 16667"}), 62);
		// From here on, the same GuideSet object is reused for each type in a group, so changing
		// it changes every type in that group.
		GuideSet preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 8333"});
		register(preset, 85);
		register(preset, 86);
		register(preset, 186);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 12500"});
		register(preset, 57);
		register(preset, 65);
		register(preset, 84);
		register(preset, 97);
		register(preset, 98);
		register(preset, 187);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 37500"});
		register(preset, 60);
		register(preset, 59);
		register(preset, 18);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 16667"});
		register(preset, 2);
		register(preset, 21);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 25000"});
		register(preset, 7);
		register(preset, 11);
		register(preset, 15);
		register(preset, 16);
		register(preset, 22);
		register(preset, 23);
		register(preset, 55);
		register(preset, 183);
		preset = buildAdjustments(new String[]{"adj1", "adj2"}, new String[]{"val -43750", "val 70000"});
		register(preset, 61);
		register(preset, 63);
		register(preset, 106);
		preset = buildAdjustments(new String[]{"adj1", "adj2"}, new String[]{"val 8333", "val 50000"});
		register(preset, 87);
		register(preset, 88);
		preset = buildAdjustments(new String[]{"adj1", "adj2"}, new String[]{"val 12500", "val 50000"});
		register(preset, 53);
		register(preset, 54);
		preset = buildAdjustments(new String[]{"adj1", "adj2"}, new String[]{"val 50000", "val 20000"});
		register(preset, 69);
		register(preset, 70);
		preset = buildAdjustments(new String[]{"adj1", "adj2"}, new String[]{"val 50000", "val 25000"});
		register(preset, 13);
		register(preset, 66);
		register(preset, 67);
		register(preset, 68);
		register(preset, 93);
		register(preset, 94);
		register(preset, 14);
		preset = buildAdjustments(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 25000", "val 50000", "val 12500"});
		register(preset, 107);
		register(preset, 108);
		preset = buildAdjustments(new String[]{"adj1", "adj2", "adj3"}, new String[]{"val 20000", "val 40000", "val 33333"});
		register(preset, 102);
		register(preset, 103);
		register(preset, 104);
		register(preset, 105);
		preset = buildAdjustments(new String[]{"adj1", "adj2", "adj3", "adj4"}, new String[]{"val 25000", "val 25000", "val 12500", "val 50000"});
		register(preset, 81);
		register(preset, 82);
		preset = buildAdjustments(new String[]{"adj1", "adj2", "adj3", "adj4"}, new String[]{"val 18750", "val -8333", "val 112500", "val -38333"});
		register(preset, 41);
		register(preset, 44);
		register(preset, 47);
		register(preset, 50);
		preset = buildAdjustments(new String[]{"adj1", "adj2", "adj3", "adj4"}, new String[]{"val 18750", "val -8333", "val 112500", "val -8333"});
		register(preset, 178);
		register(preset, 179);
		register(preset, 180);
		register(preset, 181);
		preset = buildAdjustments(new String[]{"adj1", "adj2", "adj3", "adj4"}, new String[]{"val 25000", "val 25000", "val 16667", "val 66667"});
		register(preset, 77);
		register(preset, 78);
		register(preset, 79);
		register(preset, 80);
		preset = buildAdjustments(new String[]{"adj1", "adj2", "adj3", "adj4", "adj5", "adj6"}, new String[]{"val 18750", "val -8333", "val 18750", "val -16667", "val 112500", "val -46667"});
		register(preset, 42);
		register(preset, 45);
		register(preset, 48);
		register(preset, 51);
		// The largest preset, eight guides, covers types 43, 46, 49 and 52.
		preset = buildAdjustments(new String[]{"adj1", "adj2", "adj3", "adj4", "adj5", "adj6", "adj7", "adj8"}, new String[]{"val 18750", "val 108333", "val 18750", "val 116667", "val 100000", "val 116667", "val 112963", "val 108333"});
		register(preset, 43);
		register(preset, 46);
		register(preset, 49);
		register(preset, 52);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 50000"});
		register(preset, 24);
		register(preset, 26);
		register(preset, 136);
		register(preset, 138);
		register(preset, 139);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 14287"});
		register(preset, 27);
		register(preset, 30);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 22222"});
		register(preset, 25);
		register(preset, 137);
		preset = buildAdjustments(new String[]{"adj1", "adj2"}, new String[]{"val 13005", "val 0"});
		register(preset, 28);
		register(preset, 156);
		register(preset, 157);
		preset = buildAdjustments(new String[]{"adj1", "adj2"}, new String[]{"val 10800000", "val 50000"});
		register(preset, 29);
		register(preset, 148);
		register(preset, 151);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 10800000"});
		register(preset, 31);
		register(preset, 144);
		register(preset, 147);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 25000"});
		register(preset, 140);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 75000"});
		register(preset, 141);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 62500"});
		register(preset, 142);
		register(preset, 143);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 0"});
		register(preset, 145);
		preset = buildAdjustments(new String[]{"adj1", "adj2"}, new String[]{"val 10823886", "val 50000"});
		register(preset, 150);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 45977"});
		register(preset, 152);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 43477"});
		register(preset, 153);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 44444"});
		register(preset, 154);
		register(preset, 155);
		register(preset, 173);
		preset = buildAdjustments(new String[]{"adj1", "adj2"}, new String[]{"val 6500", "val 0"});
		register(preset, 158);
		register(preset, 159);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 13634"});
		register(preset, 160);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 18750"});
		register(preset, 161);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 68083"});
		register(preset, 162);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 53125"});
		register(preset, 163);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 31917"});
		register(preset, 164);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 46875"});
		register(preset, 165);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 28028"});
		register(preset, 166);
		register(preset, 167);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 33333"});
		register(preset, 168);
		register(preset, 169);
		register(preset, 170);
		register(preset, 171);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 55556"});
		register(preset, 172);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 85713"});
		register(preset, 174);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 14287"});
		register(preset, 175);
		preset = buildAdjustments(new String[]{"adj"}, new String[]{"val 10823886"});
		register(preset, 146);
		preset = buildAdjustments(new String[]{"adj1", "adj2"}, new String[]{"val 0", "val 50000"});
		register(preset, 149);
	}
}
