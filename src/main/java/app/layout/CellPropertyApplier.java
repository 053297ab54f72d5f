/*
 * Applies cell-level table property records, read from a binary stream, to a list of cells. accept
 * is the per-record callback. It ignores records whose code is not 5 and stores the reader in
 * input. It returns false when there are no cells or the opcode is unknown. Otherwise it decodes
 * that opcode's operands and sets attributes on the cells, usually over a byte-packed start/end
 * range that is clamped to the cell count. The shading and border helpers read from the shared
 * input field, so accept must store it before calling them; version switches some opcodes on or
 * off.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.ByteStream2;
import app.codec2.Color2;

public final class CellPropertyApplier implements RangeCallback {
	public int version; public ItemList14 cells; public BinaryReader2 input;

	/**
	 * Reads one shading record, passing the cell's current attribute 3170 as context, and replaces
	 * 3170 with the result. Opcode 54793 selects the solid form; every other opcode selects the
	 * pattern form.
	 */
	public static void applyShading(BinaryReader2 in, AttributeCollection target, int mode) throws Exception {
		InheritableStyle context3 = (InheritableStyle) target.getOwnValue(3170);
		target.setAttribute(3170, mode == 54793 ? NodeUtil.readShadingSolid(in, context3) : NodeUtil.readShadingPattern(in, context3));
	}

	/**
	 * For 54793, p is read as 2 bytes per cell starting at cell 0, so p = 10 shades cells 0 to 4.
	 * Other opcodes take 10 bytes per cell.
	 */
	public final void applyShadingRange(int opcode, int p) throws Exception {
		if (opcode == 54793) {
			int idx = 0;
			for (int count = Math.min(p / 2, cells.getCount()); idx < count; idx++)
				applyShading(input, cells.itemAt(idx), opcode);
		}
		else {
			// A remainder of 4 is accepted by adding 256 to p: p = 4 becomes 260, which covers 26
			// cells. Any other non-zero remainder throws.
			int remainder = p % 10;
			if (remainder != 0) {
				if (remainder != 4)
					throw new IllegalStateException("Cell shading in unknown format is encountered.");
				p += 256;
			}
			// Each opcode starts at a multiple of 22 taken from its mapped code. A mapped code of
			// 1 with p = 30 shades cells 22 to 24, clamped to the list size.
			for (int idx = CodeMappings.mapSprmCode(opcode) * 22, end = Math.min(p / 10 + idx, cells.getCount()); idx < end; idx++) applyShading(input, cells.itemAt(idx), opcode);
		}
	}

	// The low byte of range is the first cell, the high byte the end (exclusive)
	public final void setCellProperty(int range, int index, Object value) {
		// Both bounds are clamped, so a range past the list is ignored. For example, 0x0503 sets
		// cells 3 and 4. A negative range, such as a sign-extended short from opcode 30243, makes
		// b negative, so nothing is set.
		int a = Math.min(range & 255, cells.getCount());
		int b = Math.min(range >> 8, cells.getCount());
		while (a < b) {
			cells.itemAt(a).setAttribute(index, value);
			a++;
		}
	}

	@Override
	public final boolean accept(int opcode, int code, int p, BinaryReader2 in) throws Exception {
		// Records with any other code are reported as handled without reading any operand.
		if (code != 5) return true;

		// Stored before the null check so that the helper methods, which read from input, use the
		// same reader as in.
		this.input = in;
		if (cells == null) return false;
		ByteStream2 stream;
		switch (opcode) {
			case 22052: {
				// Only the start cell gets value 1; the cells after it, up to the clamped end, get
				// 2. With start 2 and end 5, cell 2 gets 1 and cells 3 and 4 get 2.
				int start = in.readByte() & 255;
				int end = Math.min(input.readByte() & 255, cells.getCount());
				if (start < cells.getCount()) cells.itemAt(start).setAttribute(3040, 1);
				for (int i = start + 1; i < end; i++) cells.itemAt(i).setAttribute(3040, 2);
				break;
			}
			case 30249:
				// Java evaluates arguments left to right, so the range short is read before the
				// value short. Both are masked to unsigned.
				setCellProperty(in.readShort() & 65535, 3050, in.readShort() & 0xFFFF);
				break;
			case 54810:
			case 54811:
			case 54812:
			case 54813: {
				int mask;
				switch (opcode) {
					case 54810: mask = 3110; break;
					case 54811: mask = 3120; break;
					case 54812: mask = 3130; break;
					case 54813: mask = 3140; break;
					default: mask = 0; break;
				}
				int idx = 0;
				// One int is read per cell even past the list end, which keeps the stream aligned.
				// An existing border is detached and recoloured. A missing one is created as
				// explicit only when the int is -1.
				for (int count = p / 4; idx < count; idx++) {
					int temp = input.readInt();
					if (idx >= cells.getCount()) continue;
					if (cells.itemAt(idx).containsKey(mask)) {
						LineAttributes border = (LineAttributes) cells.itemAt(idx).getValueOrDefault(mask);
						Color2 highlightTemp = ColorPalette.argbToColor(temp);
						border.detachFromParent();
						border.color = highlightTemp;
					}
					else if (temp == -1) cells.itemAt(idx).setAttribute(mask, LineAttributes.createExplicit());
				}
				break;
			}
			case 191: {
				// One solid shading is read, and each cell gets its own copy. The code treats that
				// shading as 2 bytes and skips the remaining p - 2 bytes.
				InheritableStyle shading = NodeUtil.readShadingSolid(in, null);
				for (int idx = 0; idx < cells.getCount(); idx++)
					cells.itemAt(idx).setAttribute(3170, shading.copyStyle());
				if (p != 2) {
					stream = in.source;
					stream.setPosition(stream.getPosition() + (p - 2));
				}
				break;
			}
			case 54834: {
				// Operands are start, end, side mask, then a width type byte and a short. Only
				// absolute widths are applied. Mask bits 1, 2, 4 and 8 set attributes 3070, 3090,
				// 3080 and 3100.
				int sp = in.readByte() & 255;
				int sq = input.readByte() & 255;
				int sto = input.readByte() & 255;
				PreferredWidth rotAbs = new PreferredWidth(input.readByte() & 255, input.readShort());
				if (rotAbs.isAbsolute()) {
					int a = Math.min(sp, cells.getCount());
					int b = Math.min(sq, cells.getCount());
					int value = rotAbs.value;
					while (a < b) {
						StyleProperties3 cell = cells.itemAt(a);
						if ((sto & 2) != 0) cell.setAttribute(3090, value);
						if ((sto & 1) != 0) cell.setAttribute(3070, value);
						if ((sto & 4) != 0) cell.setAttribute(3080, value);
						if ((sto & 8) != 0) cell.setAttribute(3100, value);
						a++;
					}
				}
				break;
			}
			case 30243: {
				// Both shorts are signed. For version 193 and below, the value is also stored in
				// 3020 as an absolute width.
				short first = in.readShort();
				short sh = in.readShort();
				setCellProperty(first, 3010, (int) sh);
				if (version <= 193) setCellProperty(first, 3020, PreferredWidth.ofAbsoluteInt(sh));
				break;
			}
			case 54850:
				setCellProperty(in.readShort() & 65535, 3220, in.readBoolean());
				break;
			case 54841:
				// This opcode stores the inverse of the boolean it reads.
				setCellProperty(in.readShort() & 65535, 3180, !in.readBoolean());
				break;
			case 63030:
				setCellProperty(in.readShort() & 65535, 3190, in.readBoolean());
				break;
			case 54828:
				setCellProperty(in.readShort() & 65535, 3060, in.readByte() & 255);
				break;
			case 54896:
			case 54897:
			case 54898:
				applyShadingRange(opcode, p);
				break;
			case 54793:
			case 54796:
			case 54806:
			case 54802:
				// From version 257 on, these opcodes return true without reading their operands.
				if (version < 257) applyShadingRange(opcode, p);
				break;
			case 54882: {
				int idx = 0;
				// Four bytes per cell, one for each side 3110 to 3140. Bytes for cells past the
				// list are read and discarded so the stream stays aligned.
				for (int count = p / 4; idx < count; idx++) {
					if (idx >= cells.getCount()) {
						in.readByte();
						in.readByte();
						in.readByte();
						in.readByte();
						continue;
					}
					StyleProperties3 cell = cells.itemAt(idx);
					setCellBorderValue(cell, 3110, in.readByte() & 255);
					setCellBorderValue(cell, 3120, in.readByte() & 255);
					setCellBorderValue(cell, 3130, in.readByte() & 255);
					setCellBorderValue(cell, 3140, in.readByte() & 255);
				}
				break;
			}
			case 54837: {
				short idx2 = in.readShort();
				PreferredWidth rot2 = new PreferredWidth(in.readByte() & 255, in.readShort());
				setCellProperty(idx2, 3020, rot2);
				break;
			}
			case 54816:
			case 54831: {
				int first2 = in.readByte() & 255;
				int last = in.readByte() & 255;
				int flag = in.readByte() & 255;
				// 54831 uses the current border reader and 54816 the legacy one. Each selected
				// side gets its own clone, so no two cells share one border object. Flag bits 1 to
				// 32 map to 3110, 3120, 3130, 3140, 3150 and 3160.
				LineAttributes line = opcode == 54831 ? RtfDrawingWriter.readBorderStyle(input, null) : RtfDrawingWriter.readBorderStyleLegacy(input, null);
				first2 = Math.min(first2, cells.getCount());
				last = Math.min(last, cells.getCount());
				while (first2 < last) {
					StyleProperties3 cell = cells.itemAt(first2);
					if ((flag & 2) != 0) cell.setAttribute(3120, line.cloneAttribute());
					if ((flag & 1) != 0) cell.setAttribute(3110, line.cloneAttribute());
					if ((flag & 4) != 0) cell.setAttribute(3130, line.cloneAttribute());
					if ((flag & 8) != 0) cell.setAttribute(3140, line.cloneAttribute());
					if ((flag & 16) != 0) cell.setAttribute(3150, line.cloneAttribute());
					if ((flag & 32) != 0) cell.setAttribute(3160, line.cloneAttribute());
					first2++;
				}
				break;
			}
			case 54827: {
				int index = in.readByte() & 255;
				int flags = in.readByte() & 255;
				// Flags 3 gives 1, flags 1 gives 2, and anything else gives 0.
				int value = flags == 3 ? 1 : (flags == 1 ? 2 : 0);
				if (cells != null && index < cells.getCount()) cells.itemAt(index).setAttribute(3030, value);
				break;
			}
			default:
				// Unknown opcodes return false and leave their operands unread.
				return false;
		}
		return true;
	}


	/**
	 * Only changes a border that already exists; a value of 255 keeps the current line type.
	 */
	public static void setCellBorderValue(StyleProperties3 c, int idx, int num) {
		LineAttributes border = (LineAttributes) c.getProperty(idx);
		if (border == null) return;
		if (num == 255) return;
		border.setLineType(num);
	}

	public final void readCellBorder(StyleProperties3 c, int index) throws Exception {
		// The border is stored only if it has a non-zero line type or is explicit. Otherwise the
		// existing property is left in place.
		LineAttributes line = RtfDrawingWriter.readShadingStyle(input, null);
		if (line.getLineType() != 0 || line.explicit) c.setProperty(index, line);
	}

	public final void readCellBorderAlt(StyleProperties3 c, int index) throws Exception {
		LineAttributes line = RtfDrawingWriter.readBorderStyleLegacy(input, null);
		if (line.getLineType() != 0 || line.explicit) c.setProperty(index, line);
	}
	/**
	 * The version selects which opcodes are processed and whether 30243 also sets a width.
	 */
	public CellPropertyApplier(int version) {
		this.version = version;
	}
}
