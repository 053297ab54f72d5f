package app.codec2;

import app.holders.Ref;
import app.layout.AbstractDocxWriter;
import app.layout.AxisTitleText;
import app.layout.BaseHandler;
import app.layout.BitMasks;
import app.layout.BlockLayoutBox;
import app.layout.BoxBuilder;
import app.layout.ChartEnums;
import app.layout.ChartUtil;
import app.layout.ColumnLayout2;
import app.layout.ColumnNode;
import app.layout.CommentStore;
import app.layout.ComputedStyles;
import app.layout.CssValue;
import app.layout.DataLabelSettings;
import app.layout.DocxWriter;
import app.layout.ElementProperties;
import app.layout.EvenPathSplitter;
import app.layout.ExtLstWriter;
import app.layout.FloatCollection;
import app.layout.FloatLayoutBox;
import app.layout.FlowLayout;
import app.layout.GridCell;
import app.layout.GridPoint;
import app.layout.ImageSaveOptions;
import app.layout.LabelOptionStore;
import app.layout.LanguageTag;
import app.layout.LayoutContext2;
import app.layout.LayoutNode4;
import app.layout.LayoutNode5;
import app.layout.LayoutNode6;
import app.layout.LayoutNode9;
import app.layout.LayoutPart;
import app.layout.LayoutPart2;
import app.layout.LayoutStrategy;
import app.layout.LineAttributes;
import app.layout.LineProperties;
import app.layout.ListFormat;
import app.layout.NodeUtil;
import app.layout.NumericValue;
import app.layout.OddPathSplitter;
import app.layout.PageRenderer4;
import app.layout.ParagraphFormat;
import app.layout.ParagraphProperties;
import app.layout.PercentUtils;
import app.layout.PositionedElement;
import app.layout.ReferenceWalker;
import app.layout.Region2;
import app.layout.RenderSettings;
import app.layout.RtfDrawingWriter;
import app.layout.SaveOptions3;
import app.layout.SaveOptionsBase;
import app.layout.SeriesData;
import app.layout.ShapeNode;
import app.layout.ShapeProps;
import app.layout.ShapeRenderer;
import app.layout.ShapeSettings;
import app.layout.ShapeStyle2;
import app.layout.Span;
import app.layout.StyleCopy2;
import app.layout.StyleProperties;
import app.layout.SweepLine;
import app.layout.SymbolShapes;
import app.layout.TableLayoutNode;
import app.layout.ValueFormat;
import app.layout.Vec3;
import app.layout.VersionChecks;
import app.support.StringOutline;
import com.aspose.words.internal.zzZAJ$zzZ;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Abstract class that holds only static helpers.
 */
public abstract class ArrayUtil
{
	public static byte[] writeToBytes(ShapeNode shape, CommentStore store) throws Exception
	{
		ShapeRenderer renderer = new ShapeRenderer(shape);
		ImageSaveOptions options = new ImageSaveOptions(101);
		options.useAntialiasing = false;
		SaveOptionsBase saveOptions = store.saveOptions;
		options.renderSettings = saveOptions.renderSettings;
		options.useAntialiasing = false;
		// Resolution comes only from SaveOptions3; other option types keep the ImageSaveOptions
		// default.
		SaveOptions3 layoutSaveOptions = (SaveOptions3)(!SaveOptions3.class.isInstance(saveOptions) ? null : saveOptions);
		if (layoutSaveOptions != null)
			options.setResolution(layoutSaveOptions.layoutOptions.resolution);

		ByteBuffer2 buffer = new ByteBuffer2(0);

		byte[] bytes;
		try
		{
			renderer.render(buffer, options);
			// Rewind so the copy starts at the first rendered byte.
			buffer.setPosition(0L);
			bytes = StreamUtil.toByteArray(buffer);
		}
		finally
		{
			buffer.close();
		}

		return bytes;
	}

	public static BoxBuilder layoutWithMinWidth(NumericValue point, float minWidth, float limit, int index, ParagraphProperties textProperties,
												ElementProperties axis, LayoutContext2 context) throws Exception
	{
		// Width is the larger of minWidth and the measured label, so minWidth 40 and a label
		// measuring 55 give 55.
		return buildLabelBox(point, Math.max(minWidth, ChartUtil.measureWidth(ChartUtil.getLabel(point, index), textProperties, context)), limit,
				index, textProperties, axis, context);
	}

	/**
	 * Runs applyGlow with passes 0, 1, 2, ..., where pass n counts as n + 1 toward steps. For
	 * example, steps 6 gives passes 0, 1, 2 (totals 1, 3, 6). The loop stops only once total
	 * reaches steps, so steps - total is never positive. The extra pass therefore runs only for
	 * steps == 2, which gets passes 0 and 1 and then 1 again. Zero or negative steps run no pass
	 * at all.
	 */
	public static void distributeSteps(RasterImage image, int steps)
	{
		int total = 0;

		int step;
		for(step = 0; total < steps; ++step)
		{
			applyGlow(image, step);
			total += step + 1;
		}

		if (steps == 2)
			step = 1;
		else
			step = steps - total;

		if (step > 0)
			applyGlow(image, step);

	}

	/**
	 * upper swaps the left and right codes: left/start gives 2 instead of 0, and right/end gives 0
	 * instead of 2. Inherit, a missing declaration or an unlisted value leave format unchanged.
	 */
	public static void applyTextAlign(StyleProperties style, boolean upper, ParagraphFormat format)
	{
		PositionedElement textAlign = style.declarations.get("text-align");
		if (textAlign != null)
		{
			if (textAlign.value.is(CssValue.ALIGN_INHERIT))
				return;

			if (textAlign.value.is(CssValue.ALIGN_LEFT) || textAlign.value.is(CssValue.ALIGN_START))
			{
				format.setAlignment(upper ? 2 : 0);
				return;
			}

			if (textAlign.value.is(CssValue.ALIGN_RIGHT) || textAlign.value.is(CssValue.ALIGN_END))
			{
				format.setAlignment(upper ? 0 : 2);
				return;
			}

			if (textAlign.value.is(CssValue.ALIGN_CENTER) || textAlign.value.is(CssValue.ALIGN_MIDDLE))
			{
				format.setAlignment(1);
				return;
			}

			if (textAlign.value.is(CssValue.ALIGN_JUSTIFY))
				format.setAlignment(3);
		}

	}

	/**
	 * Writes nothing when style is null or its text fails hasText. The dir attribute is omitted
	 * for direction 0.
	 */
	public static void writeDirectionAttr(String elementName, StyleCopy2 style, DocxWriter writer)
	{
		if (style != null && StringChecks.hasText(style.text))
		{
			writer.writeStartElement(elementName);
			if (style.direction != 0)
				writer.writeAttribute("dir", ChartEnums.TEXT_DIRECTIONS.getName(style.direction, ""));

			writer.writeString(style.text);
			writer.writeEndElement(false);
		}

	}

	public static boolean isNearHundred(double value)
	{
		double hundred = 100.0D;
		// The bound is strict: 99.5 counts as near, but 99.0 and 101.0 do not.
		return Math.abs(value - hundred) < 1.0D;
	}

	/**
	 * Accepts a Number, a decimal String or null, and the result must be at least 1. longValue
	 * truncates, so 0.9 becomes 0 and is rejected. Null maps to 0 and so also ends in the
	 * minimum-check exception. Long.parseLong does not trim, so " 12" is rejected.
	 */
	public static long parseLongProperty(String name, Object value)
	{
		long result;
		if (value == null)
		{
			result = 0L;
		}
		else if (value instanceof Number)
		{
			result = ((Number)value).longValue();
		}
		else
		{
			if (!(value instanceof String))
				throw new IllegalArgumentException("Invalid value type (" + value.getClass() + ") for property \'" + name + "\': expected Long value.");

			try
			{
				result = Long.parseLong((String)value);
			}
			catch (NumberFormatException e)
			{
				throw new IllegalArgumentException(StringOutline.concat("Invalid String value for property \'", name, "\': expected a number (Long)."));
			}
		}

		if (result < 1L)
		{
			throw new IllegalArgumentException("Invalid numeric value (" + result + ") for property \'" + name + "\': minimum is 1.");
		}
		else
			return result;
	}

	/**
	 * Adds one to a number held in limbs, lowest limb first. A limb carries only when it wraps
	 * from -1 to 0, so {-1, 5} becomes {0, 6} and the result is 0. Returns 1 when every limb was
	 * -1 (all end at 0), and also when length is 0.
	 */
	public static int incrementIndices(int length, int[] source, int[] target)
	{
		int index = 0;
		while (index < length)
		{
			int value = target[index] = source[index] + 1;
			index++;
			if (value != 0)
			{
				// no carry left: the remaining limbs are copied unchanged
				for (; index < length; index++)
					target[index] = source[index];

				return 0;
			}
		}

		// the carry ran through every limb
		return 1;
	}

	/**
	 * Right-to-left double-and-add on the magnitude of scalar. For 6 (binary 110), point is
	 * doubled to 2P and 4P and both are added, giving 6P. Zero yields the curve's infinity, and a
	 * negative scalar negates the result computed for its magnitude.
	 */
	public static ECPoint multiplyPoint(ECPoint point, BigInteger scalar)
	{
		BigInteger magnitude = scalar.abs();
		ECPoint result = point.curve.getInfinity();
		int bitLength = magnitude.bitLength();
		if (bitLength > 0)
		{
			// double-and-add over the bits of the scalar
			if (magnitude.testBit(0))
				result = point;

			for (int i = 1; i < bitLength; i++)
			{
				point = point.twice();
				if (magnitude.testBit(i))
					result = result.add(point);
			}
		}

		if (scalar.signum() < 0)
			return result.negate();

		return result;
	}

	/**
	 * The canvas is the source enlarged by border on every side at 96 dpi. For example, 100x50
	 * with border 8 gives 116x66, with the source copied at (8, 8). Buffer, canvas and source are
	 * released in that order even on failure.
	 */
	public static byte[] createThumbnail(byte[] data, int border, boolean saveDirectly) throws Exception
	{
		RasterImage source = new RasterImage(data);
		byte[] result;
		try
		{
			RasterImage canvas = new RasterImage(source.getWidth() + border * 2, source.getHeight() + border * 2, 96.0F, 96.0F);
			try
			{
				Rect2 sourceRect = new Rect2(0, 0, source.getWidth(), source.getHeight());
				Rect2 targetRect = new Rect2(border, border, source.getWidth(), source.getHeight());
				BitmapOps.copyRegion(source.bitmap, sourceRect, canvas.bitmap, targetRect);
				if (saveDirectly)
				{
					// Direct saving uses border * 2 glow steps for borders under 10 and border
					// steps otherwise. The other branch uses border / 2, which is 0 for a border
					// of 1.
					int factor;
					if (border < 10)
						factor = 2;
					else
						factor = 1;

					distributeSteps(canvas, border * factor);
					ByteBuffer2 buffer = new ByteBuffer2(0);
					try
					{
						canvas.save(buffer, 6);
						result = StreamUtil.toByteArray(buffer);
					}
					finally
					{
						buffer.close();
					}
				}
				else
				{
					distributeSteps(canvas, border / 2);
					StreamBuffer encoder = new StreamBuffer(canvas);
					encoder.getEncoder().setFormat(FieldOps2.defaultFormat());
					encoder.prepare();
					encoder.setPadding(border);
					result = encoder.toByteArray();
				}
			}
			finally
			{
				canvas.dispose();
			}
		}
		finally
		{
			source.dispose();
		}

		return result;
	}

	public static GridPoint renderToImage(int index, ComputedStyles styles, float size, double limit, LayoutContext2 context) throws Exception
	{
		FloatRect bounds = squareRect(size);
		Brush brush = new Brush();
		Bitmap2 path = Bitmap2.fromRect(bounds);
		ElementProperties properties = styles.getProperties();
		// Lines wider than half the limit minus one are clamped on a copy, so the shared styles
		// stay unchanged. A limit of 10 clamps any width above 4.
		if (styles.getProperties().getLine().getWidth() > (double)0.5F * limit - (double)1.0F)
		{
			properties = styles.getProperties().copy();
			ShapeStyle2 line = clampToHalfWidth(styles.getProperties().getLine(), limit);
			properties.line = line;
		}

		ChartUtil.drawShape(path, properties, null, context.document.getTheme(), index);
		brush.addPath(path);
		float width = bounds.width;
		float height = bounds.height;
		return new GridPoint(brush, width, height, 0);
	}

	/**
	 * context must equal the check's algorithm tag. Every failure is stored in
	 * ModuleBootstrap.startupError before being thrown. zzZAJ$zzZ keeps its own message, other
	 * exceptions get a prefix, and the outer catch rethrows any throwable unchecked.
	 */
	public static void runSelfTest(CheckContext context, CheckBase check)
	{
		try
		{
			try
			{
				if (!context.equals(check.algorithmTag))
					throw new zzZAJ$zzZ("Inconsistent algorithm tag for " + context);

				check.selfTest();
				return;
			}
			catch (zzZAJ$zzZ e)
			{
				throw ModuleBootstrap.startupError = new SeriesItem(e.getMessage(), context);
			}
			catch (Exception e)
			{
				throw ModuleBootstrap.startupError = new SeriesItem(StringOutline.appendAndToString(e, new StringBuilder("Exception on self test: ")), context);
			}
		}
		catch (Throwable thrown)
		{
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Both outputs are always replaced with fresh lists, so other container types return two empty
	 * lists. Children must be node type 8 or 32; any other type throws.
	 */
	public static void collectPathShapes(LayoutPart container, Ref<ArrayList<PaintElement>> lines, Ref<ArrayList<PaintElement>> shapes) throws Exception
	{
		lines.value = new ArrayList<>();
		shapes.value = new ArrayList<>();
		int nodeType = container.getNodeType();
		if (nodeType == 2 || nodeType == 16 || nodeType == 1024 || nodeType == 2048)
		{
			LayoutPart2 part = container.firstChild;
			while (part != null)
			{
				ArrayList<PaintElement> lineList = lines.value;
				ArrayList<PaintElement> shapeList = shapes.value;
				int partType = part.getNodeType();
				if (partType != 8)
				{
					if (partType != 32)
						throw new IllegalStateException("Invalid part \'" + part.getClass().getName() + "\' in container \'"
								+ part.getParentPart().getClass().getName() + "\'.");

					// a run of rows: their borders are joined into one sweep
					SweepLine sweep = new SweepLine(2);
					boolean lastRow = false;
					while (!lastRow)
					{
						ColumnLayout2 column = new ColumnLayout2(part);
						if (column.getBorder().isVisible() && column.getSegments().count > 0)
						{
							Span span = ((LayoutNode4) part).getFirstSpan();
							int code = span.getCode();
							boolean notPlainList = !(!span.getFormat().hidden && span.attributes.isDefault() && VersionChecks.isSupported(span.getCode())
									&& ((ListFormat) span.getParagraph().format).kind == 2);
							boolean notExtended = !(BitMasks.hasFlag(code) && (code & 0xe0) == 64 && VersionChecks.isExtended(code));
							if (part.getParentPart() instanceof ColumnNode)
							{
								Class<ColumnNode> columnClass = ColumnNode.class;
								LayoutPart parent = part.getParentPart();
								if (!columnClass.isInstance(parent))
									parent = null;

								((ColumnNode) parent).isLocked();
							}

							if (notExtended && notPlainList)
							{
								for (int i = 0; i < column.getSegments().count; i++)
								{
									Bitmap2 line = NodeUtil.createLine(column.getSegments().get(i), column.getBorder());
									if (line != null)
										shapeList.add(line);
								}
							}
						}

						for (Vec3 separator : column.getSeparators())
						{
							// Each separator becomes a 1-point black vertical line from (x, y)
							// down to (x, y + z).
							Bitmap2 line = Bitmap2.fromPoints(FontUtils.packPoint(separator.xCoord, separator.yCoord),
									FontUtils.packPoint(separator.xCoord, separator.yCoord + separator.zCoord));
							line.pen = new ByteSource(Color2.Black, 1.0F);
							lineList.add(line);
						}

						boolean closeFigure;
						if (column.hasFrame())
						{
							sweep.startFigure();
							FloatRect bounds = column.getBounds();
							LineAttributes top = column.getTopLine();
							LineAttributes right = column.getRightLine();
							LineAttributes bottom = column.getBottomLine();
							LineAttributes left = column.getLeftLine();
							sweep.addBox(bounds, top, right, bottom, left);
							sweep.appendSegment(right, left);
							closeFigure = !column.getCell().getBorders().hasBottom(true);
						}
						else
						{
							closeFigure = true;
						}

						// part now points past the last row handled, so the outer continue resumes
						// at the first part that is not a row.
						part = ((LayoutNode4) part).getLastPart().getNextPart();
						lastRow = part == null || part.getNodeType() != 32;

						// A sweep is emitted when the cell has no bottom border or after the final
						// row. Rows joined by borders therefore end up in one figure.
						if (sweep.hasContent() && (closeFigure || lastRow))
							lineList.add(sweep.build());
					}
					continue;
				}

				// consecutive blocks of the same table share one sweep
				SweepLine sweep = new SweepLine(0);
				LayoutPart2 next = part;
				while (true)
				{
					BlockLayoutBox block = (BlockLayoutBox) next;
					LayoutStrategy strategy = LayoutStrategy.create(block);
					while (strategy.moveNext())
						PageRenderer4.addColumnShapes(sweep, (ColumnNode) (strategy.hasCurrent() && !strategy.isCurrentSkipped() ? strategy.current : null), false);

					next = next.getNextPart();
					// Blocks join only while the next part is also type 8 and its parent's parent
					// is the same table.
					if (next == null || next.getNodeType() != 8
							|| (TableLayoutNode) ((LayoutNode6) ((BlockLayoutBox) next).parent).parent != (TableLayoutNode) ((LayoutNode6) block.parent).parent)
						break;

					sweep.startFigure();
				}

				Brush brush = sweep.build();
				if (brush != null)
				{
					LayoutPart2 first = (BlockLayoutBox) part;
					if (brush.transform == null)
						brush.transform = new Matrix2();

					// Coordinates are divided by 1000 before translating, so a left of 72000
					// becomes 72.
					brush.transform.translate(first.left / 1000.0F, first.top / 1000.0F, 0);
					lineList.add(brush);
				}

				part = next;
			}
		}
	}

	public static void writeSeriesElement(String elementName, SeriesData series, AbstractDocxWriter output) throws Exception
	{
		// The number reference wins when both references exist; with neither, no element is
		// written.
		if (series.numberReference == null && series.getStringReference() == null)
		{
			return;
		}
		else
		{
			XmlWriter writer = output.writer;
			writer.writeStartElement(elementName);
			ShapeProps reference = series.numberReference;
			if (reference != null)
			{
				writeChartValueRef(reference, output, false);
			}
			else if (series.getStringReference() != null)
			{
				writeStringReference(series.getStringReference(), output, false);
			}

			writer.writeEndElement(false);
		}
	}

	public static void commitIfPending(Span span) throws Exception
	{
		if (span.getKind() == 5121)
			return;

		if (span.getParentPart() != null && ((LayoutNode4) span.getParentPart()).isNested()
				&& span.getParentPart().getParentPart().getParentPart().isLast()
				&& (LayoutPart) span.getParentPart().getParentPart().getParentPart().getParentPart().counterpart != null)
		{
			((LayoutPart) span.getParentPart().getParentPart().getParentPart().getParentPart().counterpart).invalidate();
		}
	}

	/**
	 * Compares exactly indices 3 down to 0, so both arrays need at least four limbs and any later
	 * limbs are ignored.
	 */
	public static boolean equalsLimbs(int[] first, int[] second)
	{
		for(int i = 3; i >= 0; --i)
		{
			if (first[i] != second[i])
				return false;
		}

		return true;
	}

	/**
	 * Bit length of order times cofactor; a 256-bit order with cofactor 4 gives 258 bits.
	 */
	public static int bitLengthOfOrder(EcCurve domain)
	{
		BigInteger order = domain.order;
		BigInteger cofactor = domain.cofactor;
		if (!cofactor.equals(SmallBigIntegers.ONE))
			order = order.multiply(cofactor);

		return order.bitLength();
	}

	/**
	 * The point's curve must match the domain's, or IllegalArgumentException is thrown; otherwise
	 * the domain's import of the point is returned.
	 */
	public static ECPoint multiplyChecked(EcCurve domain, ECPoint point)
	{
		if (domain.hasCurve(point.curve))
			return domain.importPoint(point);
		else
			throw new IllegalArgumentException("Point must be on the same curve");
	}

	/**
	 * The splitter is chosen by the parity of items, and an empty array uses the even splitter.
	 */
	public static Bitmap2[] buildSubPaths(Brush brush, FloatRect bounds, PaintItem[] items, boolean closed) throws Exception
	{
		if (items.length % 2 == 0)
			return (new EvenPathSplitter()).build(brush, bounds, items, closed);
		else
			return (new OddPathSplitter()).build(brush, bounds, items, closed);
	}

	public static GridPoint renderWithMode(int index, boolean filled, ComputedStyles styles, float size, double limit, LayoutContext2 context) throws Exception
	{
		ComputedStyles effective = styles;
		FloatRect bounds = squareRect(size);
		// Same clamp as renderToImage, applied to a copy of the whole styles object.
		if (styles.getProperties().getLine().getWidth() > (double)0.5F * limit - (double)1.0F)
		{
			effective = styles.copy();
			ShapeStyle2 line = clampToHalfWidth(styles.getProperties().getLine(), limit);
			effective.getProperties().line = line;
		}

		Brush brush = new Brush();
		brush.addPath(SymbolShapes.createPath(index, filled, effective, bounds, context));
		size = bounds.width;
		limit = (double)bounds.height;
		return new GridPoint(brush, size, (float)limit, 3);
	}

	/**
	 * Copies in 8 KB chunks until read returns 0 or less. It then flushes output but closes
	 * neither stream.
	 */
	public static void copyToStream(ByteStream2 input, OutputStream output) throws Exception
	{
		byte[] buffer = new byte[8192];

		while(true)
		{
			int count = input.read(buffer, 0, buffer.length);
			if (count <= 0)
			{
				output.flush();
				return;
			}

			output.write(buffer, 0, count);
		}
	}

	/**
	 * Splits the column so content past limit moves into a new overflow column. layoutPending
	 * stays true for the whole call and is cleared only at the end, so an exception leaves it set.
	 * Nothing is split when the column is empty, locked, or already fits (limit >= its height).
	 */
	public static void layoutLinesUpTo(ColumnNode column, int limit, int offset) throws Exception
	{
		// The enclosing table's render settings are reset while the column is not yet measured.
		if (!column.isMeasured())
			((RenderSettings) ((TableLayoutNode) ((LayoutNode6) ((GridCell) column.parent).parent).parent).renderSettings).reset();

		column.layoutPending = true;
		column.pendingLines = 0;
		ColumnNode overflowColumn = new ColumnNode();
		LayoutNode5 cell = (GridCell) column.parent;
		FloatLayoutBox pendingFloat = null;
		cell.splitContent(column, null, overflowColumn, true);
		int columnHeight;
		// In flow mode 1 the height is the footer height plus the top offset and the spacing
		// before.
		if (((GridCell) column.parent).getFlowMode() == 1)
		{
			int spacingBefore = ((BlockLayoutBox) column.getParentPart()).getSpacingBefore();
			int top = column.getTopOffset() + spacingBefore;
			columnHeight = RtfDrawingWriter.findFooter(column).getHeight() + top;
		}
		else
		{
			columnHeight = computeSpan(column);
		}

		if (!column.isEmpty() && !column.isLocked() && limit < columnHeight)
		{
			LayoutPart2 part = column.firstChild;
			boolean useSpacing = !column.getLayoutFlow().isVertical() && ((LayoutNode6) ((GridCell) column.parent).parent).allowSpacingOverlap;
			column.overflow = 0;

			// Each pass scans forward from part. A float that ends within the limit skips past its
			// end part and starts a new pass; every other outcome splits once and leaves through
			// break restart.
			restart:
			while (true)
			{
				int overflow = 0;
				// find the first part that no longer fits above the limit
				while (true)
				{
					if (part != null)
					{
						FloatLayoutBox anchored;
						if (part.getNodeType() == 8 && (anchored = ((BlockLayoutBox) part).anchoredFloat) != null)
						{
							FlowLayout flow = (FlowLayout) anchored;
							if (flow.getRange().getEnd() <= limit)
							{
								part = flow.endPart.getNextPart();
								break;
							}

							LineProperties lineProperties = flow.lineProperties;
							boolean behind = lineProperties.wrapMode == 2 && lineProperties.distance < 0 && flow.isBehindText();
							int available = limit - flow.getRange().start.offset;
							// Reflow needs the float not behind text, reflowable, unblocked at its
							// start and fitting the space below its start. Otherwise the split
							// falls at the anchor, or after the float when the anchor is the last
							// part.
							if (!behind && flow.canReflow() && !flow.isBlockedAt(flow.getRange().start.offset) && flow.fitsIn(available))
							{
								if (flow.hasBounds())
								{
									flow.setBounds(new Region2(flow.getRange().start.page, flow.getRange().start.offset, flow.getRange().start.column,
											flow.endPart.getBottom() - flow.anchor.getTrailingSpace()));
								}

								part = flow.endPart.getNextPart();
							}
							else
							{
								part = flow.anchor.isLast() ? flow.endPart.getNextPart() : flow.anchor;
							}

							overflow = 0;
						}
						else
						{
							int slack;
							if (useSpacing && part.getNodeType() == 32)
							{
								LayoutNode4 row = (LayoutNode4) part;
								slack = row.spacing - row.consumedSpacing;
							}
							else
							{
								slack = 0;
							}

							// A part fits when its bottom minus unused row spacing is within
							// limit. With limit 1000, bottom 1040 and slack 60, the test value is
							// 980, so it fits and overflow is 40. Only a positive overflow is
							// stored on the column.
							int bottom = part.getBottom() + offset;
							if (bottom - slack <= limit)
							{
								overflow = bottom - limit;
								part = part.getNextPart();
								continue;
							}

							int available = limit - offset;
							BlockLayoutBox block = (BlockLayoutBox) (BlockLayoutBox.class.isInstance(part) ? part : null);
							LayoutPart2 candidate;
							if (block != null && (!((ShapeSettings) ((LayoutNode6) block.parent).settings).isFixed() || block.getMinHeight() <= available - block.top))
							{
								if (block.getContentHeight() <= available - block.top || part.isLast())
								{
									// When lines were split off, scanning resumes at the block's
									// continuation. A block that splits nothing moves on only if
									// it is the last part.
									if (RtfDrawingWriter.splitLines(block, available - block.top) > 0)
									{
										block.getNextPart();
										part = (BlockLayoutBox) block.continuation;
									}
									else if (block.isLast())
									{
										part = part.getNextPart();
									}
								}
								else if (part.getLayoutFlow().isVertical())
								{
									Class<BlockLayoutBox> blockClass = BlockLayoutBox.class;
									LayoutPart2 previous = block.getPreviousPart();
									candidate = (BlockLayoutBox) (!blockClass.isInstance(previous) ? null : previous);
									if (candidate != null && ((LayoutNode6) candidate.parent).canContinue() && !candidate.isLast())
										part = candidate;
								}
							}
							else if (part.isLast() && !(((GridCell) part.getParentPart().parent).getFlowMode() == 1 && part.getLayoutFlow().isVertical()))
							{
								candidate = part.getNextPart();
								part = candidate;
							}
						}
					}

					if (overflow > 0)
						column.overflow = overflow;

					if (part != null)
						column.splitAt(part, overflowColumn);

					// floats anchored outside this column move to their own column
					FloatCollection floats = column.getFloats(false);
					if (floats != null)
					{
						LayoutPart owner = (ColumnNode) floats.owner;
						FloatLayoutBox moved = null;
						// At most one float moves per call. The loop stops after the first float
						// whose type-16 ancestor differs from the owner, and the column is relaid
						// out only in that case.
						for (FloatLayoutBox item : floats.getItems())
						{
							if (moved != null)
								break;

							if (item.anchor.getAncestorOfType(16) != owner)
							{
								floats.owner.getParentPart().layoutPending = true;
								owner.attachFloat(item);
								moved = item;
							}
						}

						boolean anyMoved;
						if (moved != null)
							anyMoved = true;
						else
							anyMoved = false;

						if (anyMoved)
							floats.removeById(moved.id);

						if (anyMoved)
							(new ReferenceWalker()).relayout(column, limit, true, false);
					}

					FloatCollection pageFloats = column.getPage().getPageFloats(false);
					if (pageFloats != null && overflowColumn.getParentPart().getParentPart().getNodeType() == 2)
					{
						LayoutNode9 section = (LayoutNode9) overflowColumn.getParentPart().getParentPart();
						if (section.isRepeatingHeader())
						{
							boolean marked = false;
							// In a repeating header, floats anchored inside the overflow column
							// are marked moved once. If none is newly marked, the first float that
							// was already processed is attached to the overflow column's
							// counterpart instead.
							for (FloatLayoutBox item : pageFloats.getItems())
							{
								LayoutPart2 ancestor = item.anchor;
								while (true)
								{
									boolean inOverflow;
									if (ancestor != null)
									{
										if (ancestor != overflowColumn)
										{
											ancestor = ancestor.getParentPart();
											continue;
										}

										inOverflow = true;
									}
									else
									{
										inOverflow = false;
									}

									if (inOverflow)
									{
										if (item.processed)
										{
											if (pendingFloat == null)
												pendingFloat = item;

											break;
										}

										item.processed = true;
										pageFloats.markMoved(item, true);
										marked = true;
									}

									break;
								}
							}

							if (marked)
							{
								BaseHandler handler = ((BlockLayoutBox) overflowColumn.getParentPart()).getHandler();
								if (handler != null)
									section.setHandlerTarget(handler.parent);
							}
							else if (pendingFloat != null)
							{
								((ColumnNode) overflowColumn.counterpart).attachFloat(pendingFloat);
								pageFloats.removeById(pendingFloat.id);
							}
						}
					}

					NodeUtil.lineExceeds(column, true);
					break restart;
				}
			}
		}

		column.layoutPending = false;
	}

	/**
	 * Options with no stored value write nothing, as do ids outside 1 to 20. Most ids write
	 * {0}:name with a val attribute, so prefix "c" and option 12 give c:showVal.
	 */
	public static void writeSeriesOption(String prefix, DataLabelSettings settings, int option, AbstractDocxWriter output, boolean extended) throws Exception
	{
		DocxWriter writer = output.writer;
		Object value = ((LabelOptionStore)settings.parent).values.get(option);
		if (value == null)
			return;

		switch (option)
		{
			case 1:
				writer.writeValueElement(StringUtils2.format("{0}:delete", prefix), "val", value);
				return;
			case 2:
				writer.writeValueElement(StringUtils2.format("{0}:dLblPos", prefix), "val", ChartEnums.toLabelPosition((Integer)value));
				return;
			case 3:
				writer.writeValueElement(StringUtils2.format("{0}:idx", prefix), "val", value);
				return;
			case 4:
				writeManualLayout(prefix, (ValueFormat)value, output, extended);
				return;
			case 5:
				writeNumFormat((LanguageTag)value, writer, extended);
				return;
			case 6:
				writer.writeTextElement(StringUtils2.format("{0}:separator", prefix), (String)value);
				return;
			case 7:
				writer.writeValueElement(StringUtils2.format("{0}:showBubbleSize", prefix), "val", value);
				return;
			case 8:
				writer.writeValueElement(StringUtils2.format("{0}:showCatName", prefix), "val", value);
				return;
			case 9:
				writer.writeValueElement(StringUtils2.format("{0}:showLegendKey", prefix), "val", value);
				return;
			case 10:
				writer.writeValueElement(StringUtils2.format("{0}:showPercent", prefix), "val", value);
				return;
			case 11:
				writer.writeValueElement(StringUtils2.format("{0}:showSerName", prefix), "val", value);
				return;
			case 12:
				writer.writeValueElement(StringUtils2.format("{0}:showVal", prefix), "val", value);
				return;
			case 13:
				writer.writeValueElement(StringUtils2.format("{0}:showLeaderLines", prefix), "val", value);
				return;
			case 14:
				writer.writeValueElement(StringUtils2.format("{0}:showDataLabelsRange", prefix), "val", value);
				return;
			case 15:
				writeShapeProperties((ElementProperties)value, output, extended, prefix);
				return;
			case 16:
				writeAxisTitle((AxisTitleText)value, output, extended);
				return;
			case 17:
				writeTextProperties((ParagraphProperties)value, output, extended);
				return;
			case 18:
				writeCollection(StringUtils2.format("{0}:leaderLines", prefix), (ElementProperties)value, output, false, extended);
				return;
			case 19:
				ExtLstWriter.write(suffixFor(extended), (StringDictionary)value, output);
				return;
			case 20:
				writer.writeValueElement(StringUtils2.format("{0}:xForSave", prefix), "val", value);
				return;
			default:
				break;
		}
	}

	public static String formatValue(int value, boolean upper)
	{
		return PercentUtils.format(PercentUtils.fromPercent(value), upper);
	}
}
