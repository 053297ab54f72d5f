/*
 * Turns a shape's geometry property records into path data on a MapRenderer's shared state: point
 * coordinates, guide formulas, SvgPath connections, text rectangles, connection points and an
 * evaluation order for the formulas. Either constructor gathers the records into fields and then
 * calls buildPath. buildPath decodes points into coords, builds segmentList from the SG records,
 * lets emitPathCommands turn segments into SvgPath objects, and then rewrites and reorders formula
 * references. A slot reference is a long below -27273042329600 (slot = -27273042329600 - v - 1),
 * with 11 built-in slots ahead of the formulas; an adjust reference is a long above
 * 27273042316900. Every result is written to context.state, so readers of that state depend on
 * buildPath having run.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.chart2.office.diagnostics.ExceptionTracker;
import app.wmf.math.ValueConverter;
import ppt.records.EscapePathInfoStructure;
import ppt.records.IndexedArrayRecord;
import ppt.records.LongValueRecord;
import ppt.records.PathInfoStructure;
import ppt.records.ShapeGroupStructure;
import ppt.records.ShapeRecordInfo;
import app.registry.ObjectConverter;
import app.office.util.CodecUtils;
import app.text.StringUtils;
import app.text.SystemArray;
import com.aspose.slides.PptReadException;

/**
 * Holds decoded geometry only while buildPath runs; the lasting output lives in context.state.
 */
public final class ShapeGeometry2 {

	/**
	 * Point values as x, y pairs decoded from adjustValues; they may hold slot references from
	 * toCoordinate. appendSegments and emitPathCommands rewrite entries in place when a margin is
	 * set.
	 */
	public long[] coords;
	/**
	 * Guide formulas in SG record order; slot 11 + i of the reference space is entry i.
	 */
	public ResizableArray<GuideFormula> segmentList;
	/**
	 * Readiness flags per slot, 11 built-in slots first: 0x10 means the value is resolved, and the
	 * low four bits mark a dependence on built-in slots 7 to 10.
	 */
	public byte[] flags;
	/**
	 * Receives every result of buildPath through its state object.
	 */
	public MapRenderer context;

	/**
	 * Width and height of the shape space less the margins; they replace references to slots 9 and
	 * 10 in normalizeCoordinate.
	 */
	public long offsetX;
	public long offsetY;

	/**
	 * Origin offsets; a non-zero value makes the point-reading code subtract it through guide 1
	 * before a point is emitted.
	 */
	public long marginLeft;
	public long marginTop;

	/**
	 * Raw values of properties 322 and 323; the second constructor defaults both to 21600.
	 */
	public int width;
	public int height;

	/**
	 * Chooses the segment layout in emitPathCommands when there is no segment info. The first
	 * constructor leaves it at 0 when info is null, and the second defaults it to 4.
	 */
	public int segmentStride;
	/**
	 * Point array, property 325: elements of 4 or 0xFFF0 bytes hold two 16-bit halves, and
	 * elements of 8 bytes hold two 32-bit halves.
	 */
	public IndexedArrayRecord adjustValues;
	/**
	 * Segment descriptors, property 326; the low 16 bits of each element are decoded by
	 * PathInfoStructure.
	 */
	public IndexedArrayRecord segmentInfo;
	/**
	 * SG records, property 342, which must be 8 bytes each.
	 */
	public IndexedArrayRecord subpathInfo;
	/**
	 * Text rectangle points, property 343, as 8- or 16-byte elements.
	 */
	public IndexedArrayRecord vertexData;
	/**
	 * Connection points, property 337, packed like adjustValues.
	 */
	public IndexedArrayRecord connectionPoints;


	/**
	 * Takes values from info when it has them and falls back to the source box. All fields must be
	 * set before the final buildPath call, which reads them.
	 */
	public ShapeGeometry2(MapRenderer context, ElementBox source, ShapeRecordInfo info) {
		this.context = context;

		this.offsetX = source.offsetX;
		this.offsetY = source.offsetY;
		// With info null, the offsets stay as copied from source, the margins stay 0 and
		// segmentStride stays 0.
		if (info != null) {
			// Properties 320 and 321 become the margins; 0 stays 0, and other values go through
			// toCoordinate, so a formula reference becomes a slot reference.
			LongValueRecord sp320 = ObjectConverter.castOrNull(info.props.get(320), LongValueRecord.class);
			if (sp320 != null) {
				int emu = (int) sp320.value;
				marginLeft = (emu != 0) ? toCoordinate(emu) : 0;
			}

			LongValueRecord sp321 = ObjectConverter.castOrNull(info.props.get(321), LongValueRecord.class);
			if (sp321 != null) {
				int emu = (int) sp321.value;
				marginTop = (emu != 0) ? toCoordinate(emu) : 0;
			}

			// Setting the width also moves offsetX to width minus marginLeft, which relies on the
			// margin having been read first. For example, width 21600 with margin 600 gives
			// offsetX 21000.
			LongValueRecord sp322 = ObjectConverter.castOrNull(info.props.get(322), LongValueRecord.class);
			if (sp322 != null) {
				width = (int) sp322.value;
				offsetX = toCoordinate(width) - marginLeft;
			}

			LongValueRecord sp323 = ObjectConverter.castOrNull(info.props.get(323), LongValueRecord.class);
			if (sp323 != null) {
				height = (int) sp323.value;
				offsetY = toCoordinate(height) - marginTop;
			}
			// Four is the default layout whenever info is present but lacks property 324.
			segmentStride = 4;
			LongValueRecord sp324 = ObjectConverter.castOrNull(info.props.get(324), LongValueRecord.class);
			if (sp324 != null)	segmentStride = (int) sp324.value;
		}

		IndexedArrayRecord sp325;
		// The property table wins; the record search in source.data runs only when info is null or
		// has no 325 entry.
		if ((info != null) && (info.props.get(325) != null)) {
			sp325 = ObjectConverter.castOrNull(info.props.get(325), IndexedArrayRecord.class);
		} else {
			sp325 = ElementBox.findRecord(325, source.data);
		}
		adjustValues = sp325;

		IndexedArrayRecord adj326 = null;
		// Builds a property-326-style array of 2-byte elements from the box's own values; the
		// count is cut to 16 bits.
		if (source.adjustValues != null) {
            IndexedArrayRecord sp326;
			sp326 = new IndexedArrayRecord(326, source.adjustValues.length & 0xFFFF, 2);
			for (int i = 0; i < source.adjustValues.length; i++) {
				sp326.setElement(i, ObjectConverter.toUInt64(source.adjustValues[i], 8));
            }
			adj326 = sp326;
		}
        segmentInfo = adj326;

		IndexedArrayRecord sp342;
		// Packs each vertex entry into an 8-byte element of four 16-bit fields. Writes start at
		// byte 6, so the first six bytes of data come before element 0.
		if (source.vertices != null) {
			sp342 = new IndexedArrayRecord(342, source.vertices.length & 0xFFFF, 8);
		    for (int i = 0; i < source.vertices.length; i++) {
			    Rect4.VertexEntry segment = source.vertices[i].copy();
			    CodecUtils.writeUnsignedShort(sp342.data, i*8+6, segment.x & 0xFFFF);
			    CodecUtils.writeShort(sp342.data, i*8+6+2, segment.y);
			    CodecUtils.writeShort(sp342.data, i*8+6+4, segment.w);
			    CodecUtils.writeShort(sp342.data, i*8+6+6, segment.h);
		    }
        }
		else sp342 = null;
        subpathInfo = sp342;

		IndexedArrayRecord sp343;
		if (source.arcs != null) {
			// Same layout with 16-byte elements: four 32-bit values for the start and end
			// coordinates.
			sp343 = new IndexedArrayRecord(343, source.arcs.length & 0xFFFF, 16);
		    for (int i = 0; i < source.arcs.length; i++) {
			    Rect4.ArcEntry arc = source.arcs[i].copy();
			    CodecUtils.writeInt32(sp343.data, i*16+6, arc.start.getX());
			    CodecUtils.writeInt32(sp343.data, i*16+6+4, arc.start.getY());
			    CodecUtils.writeInt32(sp343.data, i*16+6+8, arc.end.getX());
		        CodecUtils.writeInt32(sp343.data, i*16+6+12, arc.end.getY());
		    }
        } else sp343 = null;
        vertexData= sp343;

		IndexedArrayRecord sp337;
		// Connection points follow the same rule as 325, falling back to a record in
		// source.connectionData.
		if ((info != null) &&  (info.props.get(337) != null)) {
			sp337 = ObjectConverter.castOrNull(info.props.get(337), IndexedArrayRecord.class);
		} else sp337 = ElementBox.findRecord(337, source.connectionData);
		connectionPoints = sp337;

		// Must run last, because it reads every field set above.
		buildPath();
	}

	/**
	 * Needs a non-null info, because every property is read from it. Unlike the other constructor,
	 * the offsets always come from width and height.
	 */
	public ShapeGeometry2(MapRenderer  context, ShapeRecordInfo info) {
		this.context = context;
		width = 21600;
		height = 21600;

		LongValueRecord sp322 = ObjectConverter.castOrNull(info.props.get(322), LongValueRecord.class);
		if (sp322 != null) width = (int) sp322.value;

		LongValueRecord sp323 = ObjectConverter.castOrNull(info.props.get(323), LongValueRecord.class);
		if (sp323 != null) height = (int) sp323.value;

		int x = 0, y = 0;

		LongValueRecord sp320 = ObjectConverter.castOrNull(info.props.get(320), LongValueRecord.class);
		if (sp320 != null)	x = (int) sp320.value;

		LongValueRecord sp321 = ObjectConverter.castOrNull(info.props.get(321), LongValueRecord.class);
		if (sp321 != null) y = (int) sp321.value;

		// A zero value bypasses toCoordinate; for any other value toCoordinate either keeps it or
		// turns it into a slot reference.
		marginLeft = (x != 0) ? toCoordinate(x) : 0;
		marginTop = (y != 0) ? toCoordinate(y) : 0;

		offsetX = toCoordinate(width) - marginLeft;
		offsetY = toCoordinate(height) - marginTop;

		segmentStride = 4;

		LongValueRecord sp324 = ObjectConverter.castOrNull(info.props.get(324), LongValueRecord.class);
		if (sp324 != null)	segmentStride = (int) sp324.value;

		adjustValues =  ObjectConverter.castOrNull(info.props.get(325), IndexedArrayRecord.class);
		segmentInfo =  ObjectConverter.castOrNull(info.props.get(326), IndexedArrayRecord.class);

		subpathInfo =  ObjectConverter.castOrNull(info.props.get(342), IndexedArrayRecord.class);
		vertexData =  ObjectConverter.castOrNull(info.props.get(343), IndexedArrayRecord.class);
		connectionPoints =  ObjectConverter.castOrNull(info.props.get(337), IndexedArrayRecord.class);

		buildPath();
	}



	/**
	 * Resolves one formula argument: references to the four boundary slots become constants, and
	 * an adjust reference is passed through guide 0 with 21600 and 100000. Other values are
	 * returned unchanged.
	 */
	public final long normalizeCoordinate(ResizableArray<GuideFormula> guideFormulaList, long l, long off1, long off2) {
		long result;
		// Slot 10 maps to off2 and slot 9 maps to off1. For example, -27273042329610 gives slot 9,
		// so the result is off1.
		if (l >= -27273042329611L &&  l <= -27273042329608L) {	// ссылки на границы геометрии: левая/верхняя -> 0, правая -> off1, нижняя -> off2
			if (l == -27273042329611L)
				result = off2;
			else if (l == -27273042329610L)
				result = off1;
			else
				result = 0L;
		} else {
			result = l;
		}
		if (result > 27273042316900L) {
			result = GuideEvaluator.evaluateGuide(guideFormulaList, (byte) 0, result, 21600L, 100000L);
		}
		return result;
	}

	/**
	 * Appends the verb code once per group, then all stride * count values starting at start. When
	 * implicitClose is set, it adds a single verb 0 after the groups.
	 */
	public final void appendSegments(byte code, ResizableArray<Byte> outFlags, ResizableArray<Long> values, long[] coords, int count, int start, int stride, boolean implicitClose) {
		for (int i = 0; i < count; i++) {
			outFlags.appendItem(code);
			// When margins are set, the x and y of each pair are rewritten in the coords array
			// itself through guide 1 with the margin, before they are copied out.
			if (marginLeft != 0 || marginTop != 0)
				for (int k = 0; k < stride; k += 2) {
					int index2 = stride * i + start;
					coords[index2 + k] = GuideEvaluator.evaluateGuide(segmentList, (byte) 1, coords[index2 + k], 0, marginLeft);
					coords[index2 + 1 + k] = GuideEvaluator.evaluateGuide(segmentList, (byte) 1, coords[index2 + 1 + k], 0, marginTop);
				}
		}
		addRange(values, coords, start, stride * count);

		if (implicitClose)
			outFlags.appendItem((byte) 0);
	}

	/**
	 * Steps must stay in this order: coords and segmentList have to exist before emitPathCommands,
	 * flags before the connection fix-up, and formulaDefs before text rectangles and the reorder.
	 */
	public final void buildPath() {
		context.state.depth = 0;
		if (adjustValues != null) {
			// Any other element size sets coords to null, and emitPathCommands then emits nothing.
			// With adjustValues null, coords keeps its current value.
			if ((adjustValues.elementSize & 0xFFFF) == 4 || (adjustValues.elementSize & 0xFFFF) == 8 || (adjustValues.elementSize & 0xFFFF) == 0xFFF0) {
				coords = new long[(adjustValues.elementCount & 0xFFFF) * 2];
				// Both halves are unsigned 16-bit numbers here, so for these sizes toCoordinate
				// never yields a slot reference.
				if ((adjustValues.elementSize & 0xFFFF) == 4 || (adjustValues.elementSize & 0xFFFF) == 0xFFF0) {
					for (int i = 0; i < (adjustValues.elementCount & 0xFFFF); i++) {
						long l = adjustValues.getElement(i) & 0xFFFFFFFFL;
						coords[2 * i] = toCoordinate((int) (l & 0xFFFF));
						coords[2 * i + 1] = toCoordinate((int) (l >> 16));
					}
				} else {
					for (int i = 0; i < (adjustValues.elementCount & 0xFFFF); i++) {
						long l = adjustValues.getElement(i);
						// A 32-bit half such as 0x80000003 (-2147483645) passes through
						// toCoordinate as -27273042329615, which is slot 14, the formula at index
						// 3.
						coords[2*i] = toCoordinate((int) (l & 0xFFFFFFFFL));
						coords[2 * i + 1] = toCoordinate((int) (l >> 32));
					}
				}
			} else coords = null;
		}
		segmentList = new ResizableArray<GuideFormula>();
		// An SG array with zero elements leaves segmentList empty but not null.
		if (subpathInfo != null && (subpathInfo.elementCount & 0xFFFF) != 0) {
			int variableCount = -1;
			if ((subpathInfo.elementSize & 0xFFFF) != 8) throw new PptReadException("Wrong SG structure size in IMsoArray.");
			// The list is pre-filled with nulls so that setItem can place each formula at its own
			// index.
			for (int i = 0; i < (subpathInfo.elementCount & 0xFFFF); i++)
				segmentList.appendItem(null);
			for (int i = 0; i < (subpathInfo.elementCount & 0xFFFF); i++)
				{
				ShapeGroupStructure shape = new ShapeGroupStructure(subpathInfo.getElementBytes(i));	//SG structure
				// decodeAdjust raises the highest adjust index seen through this one-element
				// array, which is copied back after the three fields.
				int[] varCount = {variableCount};
				// Each field is decoded as a reference only when its flag is set; otherwise it is
				// kept as an unsigned 16-bit value.
				long x = shape.flagVisible ? decodeAdjust(shape.offsetX & 0xFFFF, varCount) : (shape.offsetX & 0xFFFF);
				long y = shape.flagLocked ? decodeAdjust(shape.offsetY & 0xFFFF, varCount) : (shape.offsetY & 0xFFFF);
				long z = shape.flagGroup ? decodeAdjust(shape.extent & 0xFFFF, varCount) : (shape.extent & 0xFFFF);
				variableCount = varCount[0];
				// The names run G0, G1 and so on, matching the list index.
				String name = StringUtils.concatStrings("G", ValueConverter.formatIntWithDefaults(i));
				switch (shape.shapeType) {
					case 0:
				        segmentList.setItem(i, new GuideFormula(name, (byte) 1, x, y, z));
				        break;
					// A zero third operand is replaced by 1 for this type.
					case 1:
				        if (z == 0)
				        	z = 1;
				        segmentList.setItem(i, new GuideFormula(name, (byte) 0, x, y, z));
				        break;
					case 2:
				        segmentList.setItem(i, new GuideFormula(name, (byte) 2, x, y, 2L));
				        break;
					case 3:
				        segmentList.setItem(i, new GuideFormula(name, (byte) 4, x, 0, 0));
				        break;
					case 4:
				        segmentList.setItem(i, new GuideFormula(name, (byte) 9, x, y, 0));
				        break;
					case 5:
				        segmentList.setItem(i, new GuideFormula(name, (byte) 8, x, y, 0));
				        break;
					case 6:
				        segmentList.setItem(i, new GuideFormula(name, (byte) 3, x, y, z));
				        break;
					case 7:
				        segmentList.setItem(i, new GuideFormula(name, (byte) 10, x, y, z));
				        break;
					case 8:
				        // Types 8, 9, 10, 14, 15 and 16 fold part of the expression with
				        // GuideEvaluator now, using the constants 60000 and 65536, and store the
				        // result as an operand.
				        segmentList.setItem(i, new GuideFormula(name, (byte) 0, GuideEvaluator.evaluateGuide(segmentList, (byte) 5, x, y, 0), 65536, 60000));
				        break;
					case 9:
				        segmentList.setItem(i, new GuideFormula(name, (byte) 13, x, GuideEvaluator.evaluateGuide(segmentList, (byte) 0, y, 60000, 65536), 0));
				        break;
					case 10:
				        segmentList.setItem(i, new GuideFormula(name, (byte) 7, x, GuideEvaluator.evaluateGuide(segmentList, (byte) 0, y, 60000, 65536), 0));
				        break;
					case 11:
				        segmentList.setItem(i, new GuideFormula(name, (byte) 6, x, y, z));
				        break;
					case 12:
				        segmentList.setItem(i, new GuideFormula(name, (byte) 12, x, y, z));
				        break;
					case 13:
				        segmentList.setItem(i, new GuideFormula(name, (byte) 14, x, 0, 0));
				        break;
					case 14:
				        segmentList.setItem(i, new GuideFormula(name, (byte) 1, x, GuideEvaluator.evaluateGuide(segmentList, (byte) 0, 65536, GuideEvaluator.evaluateGuide(segmentList, (byte) 1, y, 0, z), 1), 0));
				        break;
					case 15:
				        x = GuideEvaluator.evaluateGuide(segmentList,((byte) 0), x, 1, y);
				        segmentList.setItem(i, new GuideFormula(name, (byte) 0, z, GuideEvaluator.evaluateGuide(segmentList,((byte) 14), GuideEvaluator.evaluateGuide(segmentList, (byte) 1, 1, 0, GuideEvaluator.evaluateGuide(segmentList, (byte) 0, x, x, 1)), 0, 0), 1));
				        break;
					case 16:
				        segmentList.setItem(i, new GuideFormula(name, (byte) 15, x, GuideEvaluator.evaluateGuide(segmentList, (byte) 0, y, 60000, 65536), 0));
				        break;
				}
			}
			// For example, if adjust reference 329 was seen, the highest index is 2, so pathPoints
			// gets 3 entries. When no adjust reference appears, it is not allocated.
			if (variableCount >= 0) {
				context.state.pathPoints = new AdjustValue[variableCount + 1];
			}
		}
		final int guides_ellipse = 11;				// число встроенных значений перед формулами
		// Runs before flags is sized, so flags covers segmentList as it stands once the path
		// commands are built.
		emitPathCommands();
		flags = new byte[segmentList.count + guides_ellipse];
		for(int i = 0; i < guides_ellipse; i++) flags[i] = 0x10;
		// Marks each of the four boundary slots with its own bit, so any formula that depends on
		// one carries that bit.
		flags[7] |= 1;
		flags[8] |= 4;
		flags[9] |= 2;
		flags[10] |= 8;

		// формулы вычисляются, когда все их аргументы уже вычислены
		int countGuides = guides_ellipse;
		int n = 0;
		// Repeats passes until a pass resolves nothing. A formula is resolved once all three
		// arguments read as ready; its flags become the OR of theirs, and its arguments are
		// normalized. Formulas caught in a cycle, or referring past the end, stay at flag 0.
		while (countGuides > 0 && n < flags.length) {
			int max = flags.length;
			countGuides = 0;
			// Each pass starts at the lowest slot left unresolved by the previous pass, and never
			// below slot 11.
			for (int i = ValueConverter.maxInt(n, guides_ellipse); i < flags.length; i++)
				if ((flags[i] & 0x10) != 0x10) {
					GuideFormula formula = segmentList.getAt(i - guides_ellipse);
					byte f1 = readFlag(flags, formula.firstArg);
					byte f2 = readFlag(flags, formula.secondArg);
					byte f3 = readFlag(flags, formula.thirdArg);

					if ((f1 & 0x10) == 0x10 && (f2 & 0x10) == 0x10 && (f3 & 0x10) == 0x10) {
						flags[i] = (byte)(f1 | f2 | f3);
						formula.firstArg = normalizeCoordinate(segmentList, formula.firstArg, offsetX, offsetY);
						formula.secondArg = normalizeCoordinate(segmentList, formula.secondArg, offsetX, offsetY);
						formula.thirdArg = normalizeCoordinate(segmentList, formula.thirdArg, offsetX, offsetY);
						countGuides++;
					} else if (i < max) max = i;
				}
			// If every slot scanned was resolved, max stays at flags.length and the loop ends.
			n = max;
		}

		// Rewrites a connection path only when it depends on the boundary slots: either its width
		// or height is a slot reference, or one of its coordinates refers to a slot with a low
		// flag bit set.
		SvgPath[] paths = context.state.connections;
		if (paths != null) for (int i = 0; i < paths.length; i++) {
			long[] data = paths[i].coords;
			boolean m = paths[i].width < -27273042329600L || paths[i].height < -27273042329600L;
			if (!m)
				for (int z = 0; z < data.length; z++)
					if (data[z] < -27273042329600L) {
						// Recovers the slot index. For example, -27273042329615 gives
						// (−27273042329600 + 27273042329615) − 1 = 14.
						int l = (int) ((-27273042329600L - data[z]) - 1);
						if (l < flags.length && (flags[l] & 0xF) != 0)
						 {	m = true;
							break;
						}
					}
			if (m) {
				ResizableArray<GuideFormula> context = segmentList;
				byte[] flags = this.flags;
				// The local context and flags shadow the fields for the rest of this block.
				KeyedOffsetCalc offsets = new KeyedOffsetCalc(paths[i].width, paths[i].height);
				byte[] configVector = paths[i].verbTypes;
				int n1 = 0;
				// Walks the verbs to find which values are points: verbs 1 and 2 take one pair, 4
				// takes two pairs and 5 takes three pairs. Verb 0 takes nothing.
				for (int f : configVector) {
					switch (f) {
					case 0x01:
					case 0x02:
						data[n1] = offsets.transformA(context, data[n1], flags);
						n1++;
						data[n1] = offsets.transformB(context, data[n1], flags);
					    n1++;
					    continue;
					case 0x04:
						data[n1] = offsets.transformA(context, data[n1], flags);
					    n1++;
					    data[n1] = offsets.transformB(context, data[n1], flags);
					    n1++;
					    data[n1] = offsets.transformA(context, data[n1], flags);
					    n1++;
					    data[n1] = offsets.transformB(context, data[n1], flags);
					    n1++;
					    continue;
					// For verb 3, only the first two values are folded with guide 0 against slots
					// 1 and 2 and the base offsets; the other two are skipped unchanged.
					case 0x03:
						data[n1] = GuideEvaluator.evaluateGuide(context, (byte) 0, data[n1], -27273042329602L, offsets.baseX);
					    n1++;
					    data[n1] = GuideEvaluator.evaluateGuide(context, (byte) 0, data[n1], -27273042329603L, offsets.baseY);
					    n1++;
					    n1++;
					    n1++;
						continue;
					case 0x05:
						data[n1] = offsets.transformA(context, data[n1], flags);
					    n1++;
					    data[n1] = offsets.transformB(context, data[n1], flags);
					    n1++;
					    data[n1] = offsets.transformA(context, data[n1], flags);
					    n1++;
					    data[n1] = offsets.transformB(context, data[n1], flags);
					    n1++;
					    data[n1] = offsets.transformA(context, data[n1], flags);
					    n1++;
					    data[n1] = offsets.transformB(context, data[n1], flags);
					    n1++;
					    continue;
					}
				}
				// Zeroes width and height so that the path is not treated as a reference again.
				paths[i].height = 0;
				paths[i].width = 0;
			}
		}
		// Publishes the formulas in their current order; text rectangles and the reorder below
		// read from here.
		context.state.formulaDefs = segmentList.toArray(new GuideFormula[0]);
		if (vertexData != null && (vertexData.elementCount & 0xFFFF) != 0) {
			if (((vertexData.elementSize & 0xFFFF) == 8) || (vertexData.elementSize & 0xFFFF) == 16) {
				// These arrays are sized with the raw element count, while the loop masks the
				// count to 16 bits.
				context.state.textRects = new Point4[vertexData.elementCount];
				context.state.textRectsAlt = new Point4[vertexData.elementCount];
			} else {
				throw new PptReadException("Wront element size in IMsoArray p_Inscape_complex property.");
			}
			KeyedOffsetCalc offsets = new KeyedOffsetCalc(offsetX, offsetY);
			// Both transforms receive a list copy of formulaDefs, and formulaDefs is refreshed
			// from it after each element.
			ResizableArray guideList = new ResizableArray<>(SystemArray.asGenericList(context.state.formulaDefs));
			for (int i = 0; i < (vertexData.elementCount & 0xFFFF); i++) {
				int[] n1;
                int[] n2;
                int[] n3;
                int[] n4;
				byte[] data = vertexData.getElementBytes(i);
				// An 8-byte element holds four signed 16-bit values; a 16-byte element holds four
				// 32-bit values. Both are read as two points.
				if ((vertexData.elementSize & 0xFFFF) == 8) {
					n1 = new int[] { CodecUtils.readInt16(data, 0) };
                    n2 = new int[] { CodecUtils.readInt16(data, 2) };
                    n3 = new int[] { CodecUtils.readInt16(data, 4) };
                    n4 = new int[] { CodecUtils.readInt16(data, 6) };
				} else {
					n1 = new int[] { CodecUtils.readInt32(data, 0) };
                    n2 = new int[] { CodecUtils.readInt32(data, 4) };
                    n3 = new int[] { CodecUtils.readInt32(data, 8) };
                    n4 = new int[] { CodecUtils.readInt32(data, 12) };
				}
				long l = offsets.transformA(guideList, toCoordinate(n1[0]), flags);
				long t = offsets.transformB(guideList, toCoordinate(n2[0]), flags);
				if (context.state.textRects != null)
					context.state.textRects[i] = new Point4(l, t);
				l = offsets.transformA(guideList, toCoordinate(n3[0]), flags);
				t = offsets.transformB(guideList, toCoordinate(n4[0]), flags);
                if (context.state.textRectsAlt != null)
                    context.state.textRectsAlt[i] = new Point4(l, t);
				context.state.formulaDefs = (GuideFormula[]) guideList.toArray(new GuideFormula[0]);
			}
		}
		if (connectionPoints != null) {
			// Any other element size gives an empty paths array instead of an error.
			if (((connectionPoints.elementSize & 0xFFFF) != 4) && ((connectionPoints.elementSize & 0xFFFF) != 8) && ((connectionPoints.elementSize & 0xFFFF) != 0xFFF0))
				context.state.paths = new SpanValue[0];
			else {
				int pointCount = connectionPoints.elementCount;
				Point4[] ps = new Point4[pointCount];
				if ((connectionPoints.elementSize & 0xFFFF) == 4 || (connectionPoints.elementSize & 0xFFFF) == 0xFFF0)
					for (int i = 0; i < (connectionPoints.elementCount & 0xFFFF); i++) {
						long  l = connectionPoints.getElement(i) & 0xFFFFFFFFL;
						// The 16-bit halves are cast to short here, so they are sign-extended
						// before toCoordinate.
						ps[i] = new Point4(toCoordinate((short) (l & 0xFFFF)), toCoordinate((short) (l >> 16)));
					}
				else
					for (int i = 0; i < (connectionPoints.elementCount & 0xFFFF); i++) {
						long  l = connectionPoints.getElement(i);
						ps[i] = new Point4(toCoordinate((int) (l & 0xFFFFFFFFL)), toCoordinate((int) (l >> 32)));
					}
				// Each point becomes a SpanValue whose third value is 0.
				context.state.paths = new SpanValue[pointCount];
				for (int i = 0; i < pointCount; i++) context.state.paths[i] = new SpanValue(ps[i].x, ps[i].y, 0L);
			}

		}

		// упорядочиваем формулы так, чтобы каждая шла после своих аргументов
		GuideFormula[] defs = context.state.formulaDefs;
		// f tracks readiness as in flags, and g maps each old slot to its new slot; built-in slots
		// map to themselves.
		int total = defs.length + guides_ellipse;
		byte[] f = new byte[total];
		int[] g = new int[defs.length + guides_ellipse];
		int length = defs.length;
		GuideFormula[] hm = new GuideFormula[length];
        for (int i = 0; i < guides_ellipse; i++) {
            f[i] = 0x10;
            g[i] = i;
        }
		// Any positive start value works here, since it only lets the first pass run.
		int remaining = 10;
		n = 0;
		int placed = 0;
		int count = 0;
		// Each pass appends, in scan order, every formula whose arguments are all ready. It gives
		// that formula the next free slot and rescans from the lowest formula still waiting.
		while (remaining > 0 && n < total) {
			count++;
			int i = ValueConverter.maxInt(n, guides_ellipse);
			remaining = 0;
			n = total;
			for (; i < total; i++) {
					if ((f[i] & 0x10) == 0x10)
						continue;

					GuideFormula f1 = context.state.formulaDefs[i - guides_ellipse];
					byte f2 = readFlag(f, f1.firstArg);
					byte f3 = readFlag(f, f1.secondArg);
					byte f4 = readFlag(f, f1.thirdArg);

					if ((f2 & 0x10) == 0x10 && (f3 & 0x10) == 0x10 && (f4 & 0x10) == 0x10) {
						f[i] = (byte) (f4 | (f2 | f3));
						// For example, if slot 14 is the second formula placed, g[14] becomes 12.
						g[i] = placed + guides_ellipse;
						hm[placed] = f1;
						remaining++;
						placed++;
					} else if (i < n) n = i;
				}
		}
		// Formulas that never resolve are kept, and appended after the rest in their original
		// order.
		if (placed < length)
				for (int i = guides_ellipse; i < total; i++) {
					if ((f[i] & 0x10) == 0x10)
						continue;

					GuideFormula f1 = context.state.formulaDefs[i - guides_ellipse];
					g[i] = placed + guides_ellipse;
					hm[placed] = f1;
					placed++;
			}
		// A single pass means either that all formulas were placed in their original order or that
		// none were placed. In both cases g is the identity, so no references need rewriting.
		if (count != 1) {
			context.state.formulaDefs = hm;
			// Every stored slot reference is moved to its new slot: in formula arguments,
			// connection coordinates, text rectangles, connection points and any handles already
			// on the state.
			for (int i = 0; i < context.state.formulaDefs.length; i++) {
				GuideFormula f2 = context.state.formulaDefs[i];
				f2.firstArg = remapIndex(g, f2.firstArg);
				f2.secondArg = remapIndex(g, f2.secondArg);
				f2.thirdArg = remapIndex(g, f2.thirdArg);
			}
			if (context.state.connections != null)
			for (int i = 0; i < context.state.connections.length; i++) {
				long[] data = context.state.connections[i].coords;
				for (int z = 0; z < data.length; z++)
					data[z] = remapIndex(g, data[z]);
			}
			if (context.state.textRects != null)
				for (int i = 0; i < context.state.textRects.length; i++) {
					context.state.textRects[i].x = remapIndex(g, context.state.textRects[i].x);
					context.state.textRects[i].y = remapIndex(g, context.state.textRects[i].y);
				}
			if (context.state.textRectsAlt != null)
				for (int i = 0; i < context.state.textRectsAlt.length; i++) {
                    context.state.textRectsAlt[i].x = remapIndex(g, context.state.textRectsAlt[i].x);
                    context.state.textRectsAlt[i].y = remapIndex(g, context.state.textRectsAlt[i].y);
                }
			if (context.state.paths != null)
				for (int i = 0; i < context.state.paths.length; i++) {
                    context.state.paths[i].bounds.x = remapIndex(g, context.state.paths[i].bounds.x);
                    context.state.paths[i].bounds.y = remapIndex(g, context.state.paths[i].bounds.y);
                    context.state.paths[i].angle = remapIndex(g, context.state.paths[i].angle);
                }
			if (context.state.handles != null)
				for (int i = 0; i < context.state.handles.length; i++) {
                    context.state.handles[i].bounds.x = remapIndex(g, context.state.handles[i].bounds.x);
                    context.state.handles[i].bounds.y = remapIndex(g, context.state.handles[i].bounds.y);
					context.state.handles[i].minX = remapIndex(g, context.state.handles[i].minX);
                    context.state.handles[i].minY = remapIndex(g, context.state.handles[i].minY);
                    context.state.handles[i].maxX = remapIndex(g, context.state.handles[i].maxX);
                    context.state.handles[i].maxY = remapIndex(g, context.state.handles[i].maxY);
                    context.state.handles[i].stride = remapIndex(g, context.state.handles[i].stride);
                    context.state.handles[i].offset = remapIndex(g, context.state.handles[i].offset);
				}
		}
	}

	// Разбирает сегменты пути и собирает из координат команды и значения для SvgPath
	public final void emitPathCommands() {
		// With coords null, setConnections is never called, so the state keeps whatever
		// connections it had before.
		if (coords == null) return;
		ResizableArray pathList = new ResizableArray<>();
		ResizableArray values = new ResizableArray<>(coords.length + 16);
		ResizableArray verbs = new ResizableArray<>();
		int fill = 1;
		boolean stroke = true;
		int startSize;
		// Each element describes one segment. Figure state in newFigure, plus the fill and stroke
		// flags, carries across segments until a type 4 segment ends the path.
		if (segmentInfo != null && (segmentInfo.getCount() & 0xFFFF) != 0) {
			int segmentIndex = 0;
			int coordIndex = 0;
			boolean newFigure = true;
			startSize = 0;
			while (segmentIndex < (segmentInfo.getCount() & 0xFFFF)) {
				int nextSegment = segmentIndex + 1;
				try {
					PathInfoStructure segment = PathInfoStructure.fromValue((int) (segmentInfo.getElement(segmentIndex) & 0xFFFFL));
					// If points have run out but a segment of type 0 to 2 still needs them, all
					// paths built so far are discarded and the loop stops. Values become empty, so
					// no final path is added.
					if (coordIndex >= coords.length - 1 && (segment.getCount() & 0xFF) > 0 && segment.getType() < 3) {
						values.clear();
						pathList.clear();
						break;
					}
					switch (segment.getType()) {
						case 0:
							// A type 0 segment that follows a verb-4 entry is dropped without
							// using its points.
							if (verbs.size() > 1 && ((Byte) verbs.getAt(verbs.size() - 1)).byteValue() == 4)
								break;
							// The first point of a new figure becomes a verb-1 entry, with the
							// margins subtracted.
							if (newFigure) {
								verbs.appendItem((byte) 1);
								coords[coordIndex] = marginLeft == 0L ? coords[coordIndex] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex], 0L, marginLeft);
								coords[coordIndex + 1] = marginTop == 0L ? coords[coordIndex + 1] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex + 1], 0L, marginTop);
								addRange(values, coords, coordIndex, 2);
								coordIndex += 2;
								newFigure = false;
							}
							// Each line takes one pair; a type 1 segment uses verb 5 with three
							// pairs per segment.
							appendSegments((byte) 2, verbs, values, coords, segment.getCount() & 0xFF, coordIndex, 2, false);
							coordIndex += (segment.getCount() & 0xFF) * 2;
							break;
						case 1:
							if (newFigure) {
								verbs.appendItem((byte) 1);
								coords[coordIndex] = marginLeft == 0L ? coords[coordIndex] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex], 0L, marginLeft);
								coords[coordIndex + 1] = marginTop == 0L ? coords[coordIndex + 1] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex + 1], 0L, marginTop);
								addRange(values, coords, coordIndex, 2);
								coordIndex += 2;
								newFigure = false;
							}
							appendSegments((byte) 5, verbs, values, coords, segment.getCount() & 0xFF, coordIndex, 6, false);
							coordIndex += (segment.getCount() & 0xFF) * 6;
							break;
						case 2:
							// Type 2 always begins a new figure at the next point.
							verbs.appendItem((byte) 1);
							coords[coordIndex] = marginLeft == 0L ? coords[coordIndex] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex], 0L, marginLeft);
							coords[coordIndex + 1] = marginTop == 0L ? coords[coordIndex + 1] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex + 1], 0L, marginTop);
							addRange(values, coords, coordIndex, 2);
							coordIndex += 2;
							newFigure = false;
							break;
						case 3:
							// Flushes the remaining points as one-pair verb-2 entries before the
							// close. This happens when the segment after this one is the last, or
							// when the element two places ahead has 4 in its bits from bit 13 up.
							if (coordIndex < coords.length - 2 && (nextSegment == (segmentInfo.getCount() & 0xFFFF) - 1
									|| (int) (segmentInfo.getElement(nextSegment + 1) >> 13) == 4)) {
								while (coordIndex < coords.length - 1) {
									appendSegments((byte) 2, verbs, values, coords, 1, coordIndex, 2, false);
									coordIndex += 2;
								}
							}
							verbs.appendItem((byte) 0);
							break;
						case 4:
							// An SvgPath is built only when there are both verbs and values. Fill
							// and stroke then return to their defaults for the next path.
							if (verbs.size() > 0 && values.size() > 0) {
								int size = verbs.size();
								byte[] bs = new byte[size];
								for (int i = 0; i < size; i++) {
									bs[i] = (Byte) verbs.getAt(i);
								}
								pathList.appendItem(new SvgPath(bs, values, 0, values.size(), offsetX, offsetY, (byte) fill, stroke, true));
							}
							verbs.clear();
							values.clear();
							startSize = values.size();
							fill = 1;
							stroke = true;
							newFigure = true;
							break;
						case 5:
						case 6: {
							// Types 5 and 6 are expected to decode as escape structures. If one
							// does not, the cast fails and the catch below skips the segment.
							EscapePathInfoStructure escape = (EscapePathInfoStructure) segment;
							switch (escape.getEscapeCode()) {
								case 1:
								case 2:
									// Each group of three uses six coordinates: two points, plus
									// two angles that are stored in radians.
									if ((escape.getCount() & 0xFF) != 0 && (escape.getCount() & 0xFF) % 3 == 0) {
										for (int left = escape.getCount() & 0xFF; left > 0; left -= 3) {
											long x1 = marginLeft == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginLeft);
											long y1 = marginTop == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginTop);
											long x2 = marginLeft == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginLeft);
											long y2 = marginTop == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginTop);
											long startAngle = coords[coordIndex++];
											long sweepAngle = coords[coordIndex++];
											if (newFigure) {
												verbs.appendItem((byte) 1);
												newFigure = false;
											} else {
												verbs.appendItem((byte) 2);
											}
											values.appendItem(x1);
											values.appendItem(y1);
											verbs.appendItem((byte) 3);
											values.appendItem(x2);
											values.appendItem(y2);
											// градусы в радианы
											values.appendItem(ObjectConverter.roundTo(startAngle * 0.017453292519943295, 14));
											values.appendItem(ObjectConverter.roundTo(sweepAngle * 0.017453292519943295, 14));
										}
									}
									break;
								case 3:
								case 4:
								case 5:
								case 6:
									// A count of 2 makes a whole ellipse from one box: a verb-1
									// entry, then a verb-3 entry with two values from the box
									// size, start 0 and sweep 21600000.
									if ((escape.getCount() & 0xFF) == 2) {
										long left = marginLeft == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginLeft);
										long top = marginTop == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginTop);
										long right = marginLeft == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginLeft);
										long bottom = marginTop == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginTop);
										verbs.appendItem((byte) 1);
										values.appendItem(right);
										values.appendItem(applyFormula(getVertexList(), (byte) 2, top, bottom, 2L));
										verbs.appendItem((byte) 3);
										long boxWidth = applyFormula(getVertexList(), (byte) 1, right, 0L, left);
										long boxHeight = applyFormula(getVertexList(), (byte) 1, bottom, 0L, top);
										values.appendItem(applyFormula(getVertexList(), (byte) 0, boxWidth, 1L, 2L));
										values.appendItem(applyFormula(getVertexList(), (byte) 0, boxHeight, 1L, 2L));
										values.appendItem(0L);
										values.appendItem(21600000L);
										break;
									}
									// Other counts must be multiples of 4. Otherwise the throw is
									// caught below, and the segment is skipped without advancing
									// coordIndex.
									if ((escape.getCount() & 0xFF) % 4 != 0) {
										throw new com.aspose.slides.exceptions.Exception("Invalid data autoshape segment" + escape);
									}
									// Each group uses eight coordinates: a box, a start point and
									// an end point. Both angles come from guide 5 applied to the
									// points' offsets from the box centre.
									for (int left = escape.getCount() & 0xFF; left > 0; left -= 4) {
										long boxLeft = marginLeft == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginLeft);
										long boxTop = marginTop == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginTop);
										long boxRight = marginLeft == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginLeft);
										long boxBottom = marginTop == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginTop);
										long startX = marginLeft == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginLeft);
										long startY = marginTop == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginTop);
										long endX = marginLeft == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginLeft);
										long endY = marginTop == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginTop);
										if (newFigure) {
											verbs.appendItem((byte) 1);
											newFigure = false;
										} else {
											verbs.appendItem((byte) 2);
										}
										values.appendItem(startX);
										values.appendItem(startY);
										verbs.appendItem((byte) 3);
										long boxWidth = applyFormula(getVertexList(), (byte) 1, boxRight, 0L, boxLeft);
										long boxHeight = applyFormula(getVertexList(), (byte) 1, boxBottom, 0L, boxTop);
										values.appendItem(applyFormula(getVertexList(), (byte) 0, boxWidth, 1L, 2L));
										values.appendItem(applyFormula(getVertexList(), (byte) 0, boxHeight, 1L, 2L));
										long centerX = applyFormula(getVertexList(), (byte) 2, boxLeft, boxRight, 2L);
										long centerY = applyFormula(getVertexList(), (byte) 2, boxTop, boxBottom, 2L);
										long startDx = applyFormula(getVertexList(), (byte) 1, startX, 0L, centerX);
										long startDy = applyFormula(getVertexList(), (byte) 1, startY, 0L, centerY);
										long endDx = applyFormula(getVertexList(), (byte) 1, endX, 0L, centerX);
										long endDy = applyFormula(getVertexList(), (byte) 1, endY, 0L, centerY);
										long startAngle = applyFormula(getVertexList(), (byte) 5, startDx, startDy, 0L);
										long endAngle = applyFormula(getVertexList(), (byte) 5, endDx, endDy, 0L);
										values.appendItem(startAngle);
										long sweep = applyFormula(getVertexList(), (byte) 1, endAngle, 0L, startAngle);
										// A zero sweep is kept as it is. Otherwise guide 3 chooses
										// between sweep and its adjusted form, and escape codes 5
										// and 6 use the opposite arrangement.
										if (sweep == 0L) {
											values.appendItem(sweep);
										} else {
											values.appendItem(escape.getEscapeCode() != 5 && escape.getEscapeCode() != 6
													? applyFormula(getVertexList(), (byte) 3, sweep,
													applyFormula(getVertexList(), (byte) 1, sweep, 0L, 21600000L), sweep)
													: applyFormula(getVertexList(), (byte) 3, sweep, sweep,
													applyFormula(getVertexList(), (byte) 1, sweep, 21600000L, 0L)));
										}
									}
									break;
								case 9:
									// Each point uses four coordinates and becomes one verb-4
									// entry.
									for (int left = escape.getCount() & 0xFF; left > 0; left--) {
										long controlX = marginLeft == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginLeft);
										long controlY = marginTop == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginTop);
										long x = marginLeft == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginLeft);
										long y = marginTop == 0L ? coords[coordIndex++] : applyFormula(getVertexList(), (byte) 1, coords[coordIndex++], 0L, marginTop);
										verbs.appendItem((byte) 4);
										values.appendItem(controlX);
										values.appendItem(controlY);
										values.appendItem(x);
										values.appendItem(y);
									}
									break;
								// Both flags apply to the current path only, until the next type 4
								// segment resets them.
								case 10:
									fill = 0;
									break;
								case 11:
									stroke = false;
									break;
								// Every other escape code with a non-zero count builds verb-5
								// entries from the previous point. These coordinates are read
								// without margin subtraction. Code 7 flips the sign of direction.
								default: {
									if ((escape.getCount() & 0xFF) == 0)
										break;
									if (newFigure) {
										verbs.appendItem((byte) 1);
										addRange(values, coords, coordIndex, 2);
										coordIndex += 2;
										newFigure = false;
									}
									// This reads the two coordinates before coordIndex, so a
									// previous point must already have been consumed.
									long prevX = coords[coordIndex - 2];
									long prevY = coords[coordIndex - 1];
									long nextX = coords[coordIndex];
									long nextY = coords[coordIndex + 1];
									long dx = applyFormula(getVertexList(), (byte) 1, nextX, 0L, prevX);
									long dy = applyFormula(getVertexList(), (byte) 1, nextY, 0L, prevY);
									long direction = escape.getEscapeCode() != 7 ? 1L : -1L;
									long orientation = applyFormula(getVertexList(), (byte) 3, applyFormula(getVertexList(), (byte) 0, dx, dy, 1L), direction, -direction);
									for (int left = escape.getCount() & 0xFF; left > 0; left--) {
										long x = coords[coordIndex++];
										long y = coords[coordIndex++];
										long ex = applyFormula(getVertexList(), (byte) 1, x, 0L, prevX);
										long ey = applyFormula(getVertexList(), (byte) 1, y, 0L, prevY);
										long sign = applyFormula(getVertexList(), (byte) 0, ex, ey, orientation);
										long halfX = applyFormula(getVertexList(), (byte) 0, ex, 1L, 2L);
										long halfY = applyFormula(getVertexList(), (byte) 0, ey, 1L, 2L);
										// Each point yields six values; guide 3 on sign chooses
										// which of each pair of positions is used.
										verbs.appendItem((byte) 5);
										values.appendItem(applyFormula(getVertexList(), (byte) 3, sign, prevX, applyFormula(getVertexList(), (byte) 1, prevX, halfX, 0L)));
										values.appendItem(applyFormula(getVertexList(), (byte) 3, sign, applyFormula(getVertexList(), (byte) 1, prevY, halfY, 0L), prevY));
										values.appendItem(applyFormula(getVertexList(), (byte) 3, sign, applyFormula(getVertexList(), (byte) 1, x, 0L, halfX), x));
										values.appendItem(applyFormula(getVertexList(), (byte) 3, sign, y, applyFormula(getVertexList(), (byte) 1, y, 0L, halfY)));
										values.appendItem(x);
										values.appendItem(y);
										prevX = x;
										prevY = y;
									}
									break;
								}
							}
							break;
						}
						default:
							break;
					}
				} catch (RuntimeException ex) {
					// A failure is recorded and the loop moves on to the next segment. Anything
					// already appended, and any coordinates already consumed, stay as they are.
					ExceptionTracker.record();
				}
				segmentIndex = nextSegment;
			}
		} else {
			// Without segment info, at least two points are needed; the first becomes the verb-1
			// entry.
			if (coords.length < 4) return;
			verbs.appendItem((byte) 1);
			values.appendItem(marginLeft == 0L ? coords[0] : applyFormula(getVertexList(), (byte) 1, coords[0], 0L, marginLeft));
			values.appendItem(marginTop == 0L ? coords[1] : applyFormula(getVertexList(), (byte) 1, coords[1], 0L, marginTop));
			// Layouts 0 and 1 emit lines and layouts 2 and 3 emit six-value groups, with 1 and 3
			// adding a close. For example, 8 coordinates with layout 0 give three lines, and with
			// layout 2 give one group.
			switch (segmentStride) {
				case 0:
					appendSegments((byte) 2, verbs, values, coords, (coords.length - 2) / 2, 2, 2, false);
					break;
				case 1:
					appendSegments((byte) 2, verbs, values, coords, (coords.length - 2) / 2, 2, 2, true);
					break;
				case 2:
					appendSegments((byte) 5, verbs, values, coords, (coords.length - 2) / 6, 2, 6, false);
					break;
				case 3:
					appendSegments((byte) 5, verbs, values, coords, (coords.length - 2) / 6, 2, 6, true);
					break;
				default:
					// Any other layout only reserves space, so the path keeps just its first point
					// and is emitted by the final block.
					verbs.reserve(coords.length / 2);
					break;
			}
			// Layouts 0 to 3 emit their path here and clear the lists, so the final block adds
			// nothing more.
			if (segmentStride != 4) {
				int size = verbs.size();
				byte[] bs = new byte[size];
				for (int i = 0; i < size; i++) {
					bs[i] = (Byte) verbs.getAt(i);
				}
				pathList.appendItem(new SvgPath(bs, values, 0, values.size(), offsetX, offsetY, (byte) 1, true, true));
				verbs.clear();
				values.clear();
				startSize = values.size();
			} else {
				startSize = 0;
			}
			fill = 1;
			stroke = true;
		}
		// Emits the last open path only if values grew past startSize, which is always 0 at this
		// point.
		if (startSize < values.size()) {
			int size = verbs.size();
			byte[] bs = new byte[size];
			for (int i = 0; i < size; i++) {
				bs[i] = (Byte) verbs.getAt(i);
			}
			pathList.appendItem(new SvgPath(bs, values, 0, values.size(), offsetX, offsetY, (byte) fill, stroke, true));
		}
		// Replaces the connections on the state with every path collected.
		getContext().setConnections((SvgPath[]) pathList.toArray(new SvgPath[0]));
	}

	/**
	 * Adjust references and plain numbers always count as ready (0x10). A slot reference reads
	 * that slot's flags, and a slot beyond the array counts as not ready (0).
	 */
	public final byte readFlag(byte[] f, long v) {
		if (v > 27273042316900L) return 0x10;
		if (v < -27273042329600L) {
			long index = -27273042329600L - v - 1;
			if (index >= f.length) return 0;
			return f[(int) index];
		}
		return 0x10;
	}

	/**
	 * Values from 0x80000000 to 0x80000FFF become slot references offset past the 11 built-in
	 * slots, so value k lands in slot 11 + k; all other values pass unchanged.
	 */
	public final long toCoordinate(int v) {
		if (v < -2147479552) return -27273042329600L - (v & 0x7FFFFFFF) - 11L - 1L;	// 0x80000000..0x80000FFF - ссылки на формулы
		return v;
	}


	/**
	 * Turns a 16-bit SG field into a reference: 1024 to 1151 give formula slots 11 onward, 327 to
	 * 334 give adjust references 1 to 8, and 320 to 323 give built-in slots 7 to 10. Other values
	 * stay as numbers.
	 */
	public final long decodeAdjust(int v, int[] var) {
		if (v >= 1024 && v <= 1151 ) return -27273042329600L - (v - 1024) - 11 - 1;
		if (v >= 327 && v <= 334 ) {
			int k = v - 0x147;
			// Tracks the highest adjust index so that buildPath can size pathPoints.
			if (k > var[0]) var[0] = k;
			return 27273042316900L + k + 1;
		}
		// For example, 322 gives -27273042329600 - 9 - 1, which is slot 9.
		if (v >= 320 && v <= 323) return -27273042329600L - (v - 320 + 7) - 1;
		return v;
	}

	/**
	 * Routes path-building calls to GuideEvaluator with the formula list passed in.
	 */
	public final long applyFormula(ResizableArray<GuideFormula> context, byte guide, long a, long b, long c) {
		return GuideEvaluator.evaluateGuide(context, guide, a, b, c);
	}

	/**
	 * Moves a slot reference to its new slot through g; a value that is not a reference, or a slot
	 * beyond g, comes back unchanged.
	 */
	public final long remapIndex(int[] g, long v) {
		if (v < -27273042329600L) {
			long index = -27273042329601L - v;
			if (index >= g.length) return v;
			return -27273042329601L - g[(int) index];
		}
		return v;
	}

	public final MapRenderer getContext() {
		return context;
	}

	/**
	 * The formula list that emitPathCommands passes to applyFormula.
	 */
	public final ResizableArray<GuideFormula> getVertexList() {
		return segmentList;
	}

	/**
	 * Copies count values from coords, starting at index, onto the end of values.
	 */
	public final void addRange(ResizableArray<Long> values, long[] coords, int index, int count) {
		for (int i = 0; i < count; i++) {
			values.appendItem(coords[i + index]);
		}
	}


}
