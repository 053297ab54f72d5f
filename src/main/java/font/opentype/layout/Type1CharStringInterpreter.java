/*
 * Interprets Type 1 charstring operators for a glyph. The overridden setName receives an operator
 * name, finds its position in operatorNames, and pops operands from the writer's stack, turning
 * them into path commands, hint records and metric updates on pathState. Path building starts in
 * the constructor through initPathState, and hsbw or sbw restart it with new metric values, while
 * endchar moves the finished command list into the font's cache. Flex points are buffered in
 * flexState between callothersubr 1 and 0, and hint values build up in hintState through
 * callothersubr 12 and 13.
 */
package font.opentype.layout;

import app.collections.CollectionBase;
import app.wmf.math.ValueConverter;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.office.util.CodecUtils;
import app.text.Disposable;
import app.text.TypeRef;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Render glyphs while interpreting it's commands
 * 
 */
public class Type1CharStringInterpreter extends DelegatingFont
{
	/**
	 * Operator names in index order; setName switches on the position of the received name, so
	 * return (9), dotsection (16) and any name without a case fall to the default branch and do
	 * nothing.
	 */
	public static final AttributeNames operatorNames;
	public OpenTypeFont font;
	
	public PathWriter pathState;
	public GlyphData currentPoint;
	public FlexBuilder flexState;
	public HintState hintState;
	public StackChecker argChecker;
	/**
	 * A reusable reader that callsubr points at a subroutine's bytes before passing it to setSink.
	 */
	public ByteReader2 subrStack = new ByteReader2();
	/**
	 * Shared by all instances and filled once in the static initializer; seac uses it to turn
	 * character codes into glyph names.
	 */
	public static GlyphNameTable glyphNames;

	static
	{
		glyphNames = new GlyphNameTable();
		glyphNames.populate();
		operatorNames = new AttributeNames(
			// 0-8
			"hstem", "vstem", "vmoveto", "rlineto", "hlineto", "vlineto", "rrcurveto", "closepath", "callsubr",
			// 9-12
			"return", "hsbw", "endchar", "rmoveto",
			// 13-16
			"hmoveto", "vhcurveto", "hvcurveto", "dotsection",
			// 17-20
			"vstem3", "hstem3", "seac", "sbw",
			// 21-24
			"div", "callothersubr", "pop", "setcurrentpoint");
	}
	
	/**
	 * Replaces the path writer, flex builder and hint state, so points, flex buffers and hints
	 * gathered earlier are no longer reachable from this interpreter. It then scans the new
	 * writer's command list for a ClonedPoints entry and, when none is found, appends one built
	 * from the font's blue zone values.
	 */
	public final void initPathState()
	{
		pathState = new PathWriter(this.currentPoint);
		flexState = new FlexBuilder(this);
		hintState = new HintState();

		//check cloned points
		CollectionBase entries = this.pathState.commands;
		TypeRef pointsType = ObjectConverter.typeOf(ClonedPoints.class);
		Iterator iterator = entries.getInnerList().getEnumerator();
		boolean found = false;
		try
		{
			while (iterator.hasNext())
			{
				if (ValueConverter.getObjectType((EffectsHandler) iterator.next()).equals(pointsType))
				{
					found = true;
					break;
				}
			}
		}
		finally
		{
			// The iterator is disposed only when it supports disposal, even if the scan exits by
			// exception.
			if (iterator instanceof Disposable)
				((Disposable) iterator).dispose();
		}
		if (!found)
		{
			ClonedPoints points = new ClonedPoints(this.font.getFontData().blueZones.blueValues,
				this.font.getFontData().blueZones.otherBlues, this.font.getFontData().blueZones.blueScale,
				this.font.getFontData().blueZones.blueShift);
			this.pathState.commands.getInnerList().add(points);
		}
	}
	
	/**
	 * The order matters: font and currentPoint must be set before initPathState, which reads the
	 * font's blue zones and hands the point to the new path writer.
	 */
	public Type1CharStringInterpreter(TableContext context, OpenTypeFont font, GlyphData point)
	{
		super(context);
		this.font = font;
		this.currentPoint = point;
		argChecker = new StackChecker(getWriter());
		initPathState();
	}
	
	@Override
	public void setName(String name)
	{
		// Most operand cases first check the stack depth through argChecker and clear the class
		// definition when operands are missing. Operands are popped last-pushed first, so
		// rrcurveto with 10 20 30 40 50 60 pushed calls addRelativeCurve(10, 20, 30, 40, 50, 60).
		switch (operatorNames.indexOf(name))
		{
			case 0: //hstem
				if (argChecker.hasTwoArgs())
				{
					double s0d = getWriter().pop();
					double s1d = getWriter().pop();
					// The first operand pushed is offset by the glyph's yMax, and the last operand
					// pushed is kept as it is.
					pathState.commands.getInnerList().add(new DoubleSpan(pathState.font.getYMax() + s1d, s0d));
				}
				else
					getClassDef().clear();
				break;
			case 1: //vstem
				if (argChecker.hasTwoArgs())
				{
					double s0d = getWriter().pop();
					double s1d = getWriter().pop();
					// The vertical stem mirrors hstem, but it offsets by xMin and records a
					// Vector2.
					pathState.commands.getInnerList().add(new Vector2(pathState.font.getXMin() + s1d, s0d));
				}
				else
					getClassDef().clear();
				break;
			case 2: //vmoveto
				// The single operand becomes the y offset of a relative line, with x fixed at 0.
				if (argChecker.hasOneArg())
					pathState.addLineTo(this.addRelativeLine(0, getWriter().pop()));
				else
					getClassDef().clear();
				break;
			case 3: //rlineto
				if (argChecker.hasTwoArgs())
				{
					// The last operand pushed is the y offset and the one beneath it is the x
					// offset, so pushing 5 then 7 offsets the point by (5, 7).
					double s0d = getWriter().pop();
					pathState.addQuadTo(this.offsetCurrentPoint(getWriter().pop(), s0d));
				}
				else
					getClassDef().clear();
				break;
			case 4: //hlineto
				if (argChecker.hasOneArg())
					pathState.addQuadTo(this.offsetCurrentPoint(getWriter().pop(), 0));
				else
					getClassDef().clear();
				break;
			case 5: //vlineto
				if (argChecker.hasOneArg())
					pathState.addQuadTo(this.offsetCurrentPoint(0, getWriter().pop()));
				else
					getClassDef().clear();
				break;
			case 6: //rrcurveto
				if (argChecker.hasArgs(6))
				{
					double s0d = getWriter().pop();
					double s1d = getWriter().pop();
					double s2d = getWriter().pop();
					double s3d = getWriter().pop();
					double s4d = getWriter().pop();
					pathState.addCurveTo(this.addRelativeCurve(getWriter().pop(), s4d, s3d, s2d, s1d, s0d));
				}
				else
					getClassDef().clear();
				break;
			case 7: //closepath
			{
				// Adds a point at the coordinates lastMoveTo returns for the glyph; no operands
				// are checked or popped.
				CoordinatePoint last = lastMoveTo(pathState.font);
				pathState.font.getMetrics().fontState.addPoint(new DoublePoint(last.xCoord, last.yCoord));
				break;
			}
			case 8: //callsubr
			{
				// The index is the popped value converted to int; an index outside the coverage
				// segments is skipped without error, and its operand stays consumed.
				int subrIndex = ObjectConverter.toInt32(getWriter().pop(), 14);
				if (subrIndex >= 0 && subrIndex < getCoverage().segments.length)
				{
					// The finally rewinds the shared reader even if setSink throws.
					try
					{
						subrStack.reset(getCoverage().segments[subrIndex].data);
						setSink(subrStack);
					}
					finally
					{
						subrStack.rewind();
					}
				}
				break;
			}
			case 10: //hsbw
			{
				if (argChecker.hasTwoArgs())
				{
					// The last operand pushed goes to offsetX, and the one beneath it becomes the
					// current point's x and xMin. They are set after initPathState, so they land
					// on the new writer; pushing 30 then 500 gives current point (30, 0), xMin 30
					// and offsetX 500.
					double nonBase = getWriter().pop();
					double glyphWidth = getWriter().pop();
					initPathState();
					getReader().layout.currentPoint = new PointD(glyphWidth, 0);
					pathState.font.xMin = glyphWidth;
					pathState.font.yMax = 0;
					pathState.font.offsetX = nonBase;
					pathState.font.offsetY = 0;
				}
				else
					getClassDef().clear();
				break;
			}
			case 11: //endchar
			{
				// pathState.commands stays null until hsbw, sbw or callothersubr 3 installs a new
				// writer or list.
				ObjectList commands = pathState.commands;
				if (commands != null)
					pathState.font.cache.getInnerList().add(commands);
				pathState.commands = null;
				break;
			}
			case 12: //rmoveto
			{
				if (argChecker.hasTwoArgs())
				{
					double s0 = getWriter().pop();
					double s1 = getWriter().pop();
					// While a flex sequence is active, moves are collected as flex points instead
					// of being added to the path.
					if (!flexState.active)
						pathState.addLineTo(this.addRelativeLine(s1, s0));
					else
						flexState.addPoint(s1, s0);
				}
				else
					getClassDef().clear();
				break;
			}
			case 13: //hmoveto
			{
				if (argChecker.hasOneArg())
				{
					double s0 = getWriter().pop();
					if (!flexState.active)
						pathState.addLineTo(this.addRelativeLine(s0, 0));
					else
						flexState.addPoint(s0, 0);
				}
				else
					getClassDef().clear();
				break;
			}
			case 14: //vhcurveto
			{
				if (argChecker.hasArgs(4))
				{
					// Pushed operands a b c d become addRelativeCurve(0, a, b, c, d, 0).
					double s0 = getWriter().pop();
					double s = getWriter().pop();
					double s2 = getWriter().pop();
					pathState.addCurveTo(this.addRelativeCurve(0, getWriter().pop(), s2, s, s0, 0));
				}
				else
					getClassDef().clear();
				break;
			}
			case 15: //hvcurveto
			{
				if (argChecker.hasArgs(4))
				{
					// Pushed operands a b c d become addRelativeCurve(a, 0, b, c, 0, d).
					double s0 = getWriter().pop();
					double s = getWriter().pop();
					double s2 = getWriter().pop();
					pathState.addCurveTo(this.addRelativeCurve(getWriter().pop(), 0, s2, s, 0, s0));
				}
				else
					getClassDef().clear();
				break;
			}
			case 17: //vstem3
				// vstem3 and hstem3 each discard six operands without checking the stack depth or
				// recording any hint.
				getWriter().pop();
				getWriter().pop();
				getWriter().pop();
				getWriter().pop();
				getWriter().pop();
				getWriter().pop();
				break;
			case 18: //hstem3
				getWriter().pop();
				getWriter().pop();
				getWriter().pop();
				getWriter().pop();
				getWriter().pop();
				getWriter().pop();
				break;
			case 19: //seac
			{
				// The two codes are registered in font.advances while their glyphs load and are
				// removed in the finally. The case is skipped when either code is already
				// registered, so a seac reached again for a code in progress does nothing.
				double achAcc = getWriter().pop();
				double achBase = getWriter().pop();
				double achOff0 = getWriter().pop();
				double achOff1 = getWriter().pop();
				double achOff2 = getWriter().pop();
				if (!font.advances.containsItem(achAcc) && !font.advances.containsItem(achBase))
				{
					font.advances.add(achAcc);
					font.advances.add(achBase);
					try
					{
						// The glyph named from achAcc goes into base and the one from achBase into
						// acc. The shift is computed only when acc data exists; with xMin 10,
						// achOff1 40 and achOff2 15, dx is 35.
						GlyphName base = new GlyphName(glyphNames.glyphName(ObjectConverter.toChar(achAcc, 14)));
						GlyphData baseData = font.getGlyph(base);
						GlyphName acc = new GlyphName(glyphNames.glyphName(ObjectConverter.toChar(achBase, 14)));
						GlyphData accData = font.getGlyph(acc);

						double dx, dy;
						if (accData != null)
						{
							dx = currentPoint.getXMin() + achOff1 - achOff2;
							dy = currentPoint.getYMax() + achOff0;
						}
						else
							dx = dy = 0;

						if (baseData != null)
						{
							Iterator iterator = baseData.getMetrics().fontState.getEnumerator();
							while (iterator.hasNext())
							{
								// Each base point goes through copy() before being shifted by (dx,
								// dy), while acc points are added with no shift.
								GradientStop pnt = ((GradientStop) iterator.next()).copy();
								pnt.translate(dx, dy);
								pathState.font.getMetrics().fontState.getInnerList().add(pnt);
							}
						}
						if (accData != null)
						{
							Iterator iterator = accData.getMetrics().fontState.getEnumerator();
							while (iterator.hasNext())
							{
								GradientStop point = (GradientStop) iterator.next();
								pathState.font.getMetrics().fontState.addPoint(point);
							}
						}
					}
					finally
					{
						font.advances.removeItem(achAcc);
						font.advances.removeItem(achBase);
					}
				}
				break;
			}
			case 20: //sbw
				if (argChecker.hasArgs(4))
				{
					// Pushing 30 40 500 0 gives current point (30, 40), xMin 30, yMax 40, offsetX
					// 500 and offsetY 0.
					double s0 = getWriter().pop();
					double s1 = getWriter().pop();
					double s2 = getWriter().pop();
					double s3 = getWriter().pop();
					initPathState();
					getReader().layout.currentPoint = new PointD(s3, s2);
					pathState.font.xMin = s3;
					pathState.font.yMax = s2;
					pathState.font.offsetX = s1;
					pathState.font.offsetY = s0;
				}
				else
					getClassDef().clear();
				break;
			case 21: //div
				if (argChecker.hasTwoArgs())
				{
					// The operand pushed first is divided by the one pushed last, so 10 then 4
					// gives 2.5; a zero divisor gives infinity or NaN under double arithmetic, not
					// an exception.
					double d1 = getWriter().pop();
					double d2 = getWriter().pop();
					double result = d2 / d1;
					getWriter().push(result);
				}
				else
					getClassDef().clear();
				break;
			case 22: //callothersubr
				if (argChecker.hasTwoArgs())
				{
					// The top operand selects the routine and the next is read as arg1; only
					// routines 12 and 13 use arg1, as the count of further values to pop.
					int num = ObjectConverter.toInt32(getWriter().pop(), 14);
					double arg1 = getWriter().pop();
					if (num == 3)
					{
						// Routine 3 appends the current command list to the cache and starts a
						// new, empty one.
						pathState.font.cache.add(pathState.commands);
						pathState.commands = new ObjectList();
					}
					else if (num == 1)
					{
						// Routine 1 opens a flex sequence with new buffers, which routine 0 later
						// reads to build its two curves.
						flexState.active = true;
						flexState.index = 0;
						flexState.points = new CurveCommand[2];
						flexState.coordsA = new double[3];
						flexState.coordsB = new double[3];
						flexState.coordsC = new double[3];
						flexState.coordsD = new double[3];
					}
					else if (num == 2)
					{
						//nothing
					}
					else if (num == 0)
					{
						// Each curve interleaves two buffers as B0, A0, B1, A1, B2, A2, and then D
						// and C in the same pattern for the second curve.
						flexState.points[0] = flexState.context.addRelativeCurve(flexState.coordsB[0],
							flexState.coordsA[0], flexState.coordsB[1], flexState.coordsA[1],
							flexState.coordsB[2], flexState.coordsA[2]);
						flexState.points[1] = flexState.context.addRelativeCurve(flexState.coordsD[0],
							flexState.coordsC[0], flexState.coordsD[1], flexState.coordsC[1],
							flexState.coordsD[2], flexState.coordsC[2]);
						flexState.active = false;

						//apply curve
						for (CurveCommand command : flexState.points)
							pathState.addCurveTo(command);
					}
					else if (num == 12 || num == 13)
					{
						// The first value sizes the horizontal row table and is clamped at 0.
						// Later values fill the current row by column, storing absolute values,
						// and a negative value closes the row. Once every horizontal row is
						// closed, the same scheme fills the vertical table, and any values left
						// after both tables are popped and dropped. With the column starting at 0,
						// popped values 1, 5, -3 give one horizontal row [5, 3].
						int count = ObjectConverter.toInt32(arg1, 14);
						for (int index = 0; index < count; index++)
						{
							double value = getWriter().pop();
							double[][] horizontal = hintState.horizontalHints;
							if (horizontal == null)
							{
								// first value is the number of horizontal hint rows
								hintState.horizontalLeft = Math.max(0, ObjectConverter.toInt32(value, 14));
								hintState.horizontalHints = new double[hintState.horizontalLeft][];
							}
							else if (hintState.horizontalLeft > 0)
							{
								storeHintValue(horizontal, horizontal.length - hintState.horizontalLeft, hintState.column++, Math.abs(value)); // a negated width ends the group
								// a negative value ends the current row
								if (value < 0)
								{
									hintState.horizontalLeft--;
									hintState.column = 0;
								}
							}
							else
							{
								double[][] vertical = hintState.verticalHints;
								if (vertical == null)
								{
									hintState.verticalLeft = Math.max(0, ObjectConverter.toInt32(value, 14));
									hintState.verticalHints = new double[hintState.verticalLeft][];
								}
								else if (hintState.verticalLeft > 0)
								{
									storeHintValue(vertical, vertical.length - hintState.verticalLeft, hintState.column++, Math.abs(value)); // a negated width ends the group
									if (value < 0)
									{
										hintState.verticalLeft--;
										hintState.column = 0;
									}
								}
							}
						}
						// Even columns are shifted in place by yMax for horizontal rows and by
						// xMin for vertical rows, skipping rows never written. The arrays stay in
						// hintState, so a later routine 13 shifts those columns again.
						if (num == 13 && hintState.horizontalHints != null && hintState.verticalHints != null) //hintmask
						{
							double[][] horizontal = hintState.horizontalHints;
							double[][] vertical = hintState.verticalHints;
							for (int row = 0; row < horizontal.length; row++)
							{
								if (horizontal[row] == null)
									continue;
								for (int col = 0; col < horizontal[row].length; col++)
								{
									if (col % 2 == 0)
									{
										double value = horizontal[row][col];
										horizontal[row][col] = pathState.font.getYMax() + value;
									}
								}
							}
							for (int row = 0; row < vertical.length; row++)
							{
								if (vertical[row] == null)
									continue;
								for (int col = 0; col < vertical[row].length; col++)
								{
									if (col % 2 == 0)
									{
										double value = vertical[row][col];
										vertical[row][col] = pathState.font.getXMin() + value;
									}
								}
							}
							pathState.commands.getInnerList().add(new StemHints(horizontal, vertical));
						}
					}

				}
				break;
			case 23: //pop
			{
				// Takes the top value and pushes it back, leaving the stack unchanged.
				double arg1 = getWriter().pop();
				getWriter().push(arg1);
				break;
			}
			case 24: //setcurrentpoint
				// Two operands are discarded; the current point is not changed.
				getWriter().pop();
				getWriter().pop();
				break;

			default:
				//don't handle
				break;
		}
	}

	/**
	 * A missing row gets length column + 1, and a short row is copied out to that length, so
	 * skipped columns hold 0; writing column 3 into a row of length 2 gives length 4 with index 2
	 * at 0. The row is stored back because growing it makes a new array.
	 */
	private static void storeHintValue(double[][] rows, int rowIndex, int column, double value)
	{
		double[] row = rows[rowIndex];
		if (row == null)
			row = new double[column + 1];
		else if (column >= row.length)
			row = Arrays.copyOf(row, column + 1);
		row[column] = value;
		rows[rowIndex] = row;
	}
}
