/*
 * Formula operand that pairs an encoded reference with a sheet token held in ref. operandValue
 * resolves ref and maps the decoded operand onto the sheet found in the formula table. appendTo
 * and appendBody print the token. measure only advances the output position. write emits the
 * opcode, the sheet token and the reference bytes, and two bits of encoded choose the layout.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class ExternSheetPtg extends OperandNode {
	public FormulaToken ref;

	@Override
	public CellReference operandValue(FormulaParser3 user) {
		// The operand is decoded before ref is replaced by its resolved form, whose index value
		// selects the sheet entry.
		CellReference o = decodeOperand(user);
		ref = ref.resolve(user);
		CellKey sheet = user.sheets.formulaTable.getEntry(ref.getIndexValue());
		return o.toExternSheet(sheet);
	}

	@Override
	public void appendTo(StringBuilder out) {
		out.append("ExternSheet");
		out.append("[");
		out.append(ref);
		out.append("]");
		out.append("!");
		appendEncoded(encoded, out);
	}

	@Override
	public void appendBody(char[] res, FormulaParser3 main, StringBuilder out) {
		ref.appendResolved(main, out);
		out.append('!');
		appendEncoded(encoded, out);
	}

	public ExternSheetPtg(FormulaToken val, long encoded) {
		super(encoded);
		ref = val;
	}

	@Override
	public FormulaToken getChildTree() {
		return ref;
	}

	@Override
	public Token measure(char[] res, FormulaParser3 parser, ByteBufferWriter out) {
		// In bracket mode ref is first swapped for its shared token and written. If either bit of
		// 0x30000000000000 is set, the size is 11 bytes (15 when not legacy), else 7 (9). For
		// example, a non-legacy reference with neither bit adds 9.
		if (parser.inBracket) {
			ref = ref.toSharedToken(parser);
			ref.writeResolved(parser, out);
		}
		if ((encoded & 0x30000000000000L) != 0L) {
			out.pos += (parser.legacy) ? 11 : 15;
		} else {
			out.pos += (parser.legacy) ? 7 : 9;
		}
		return this;
	}

	@Override
	public Token write(char[] res, FormulaParser3 parser, ByteBufferWriter out) {
		if (parser.inBracket) {
			ref = ref.toSharedToken(parser);
			ref.write(parser, out);
		} else {
			ref = ByteUtil.resolveSheetToken(ref, res, parser);
		}

		// Bit 0x20000000000000 ends with writeNarrow, bit 0x10000000000000 with writeWide, and
		// neither bit with a row followed by a column.
		if ((encoded & 0x20000000000000L) != 0L) {
			if (parser.inBracket) {
				// In bracket mode the opcode goes into the first of three reserved bytes, and ref
				// was already written above.
				out.buffer[(out.pos)] = 91;
				out.pos += 3;
			} else {
				// area opcode (0x1b) combined with the operand class bits
				byte operandClass = parser.operandClass;
				// An operandClass of -1 falls back to the parser's default class; otherwise only
				// bits 0x60 are kept, so 0x40 gives 0x5b.
				if (operandClass != -1) {
					out.buffer[out.pos++] = (byte) (operandClass & 0xff & 0x60 | 0x1b);
				} else {
					out.buffer[out.pos++] = (byte) (parser.defaultOperandClass() | 0x1b);
				}
				ref = ref.write(parser, out);
			}

			writeNarrow(parser, out);

			return this;
		} else if ((encoded & 0x10000000000000L) != 0L) {
			if (parser.inBracket) {
				out.buffer[(out.pos)] = 91;
				out.pos += 3;
			} else {
				byte operandClass = parser.operandClass;
				if (operandClass != -1) {
					out.buffer[out.pos++] = (byte) (operandClass & 0xff & 0x60 | 0x1b);
				} else {
					out.buffer[out.pos++] = (byte) (parser.defaultOperandClass() | 0x1b);
				}
				ref = ref.write(parser, out);
			}

			writeWide(parser, out);

			return this;
		} else {
			if (parser.inBracket) {
				out.buffer[(out.pos)] = 90;
				out.pos += 3;
			} else {
				// reference opcode (0x1a) combined with the operand class bits
				byte operandClass = parser.operandClass;
				if (operandClass != -1) {
					out.buffer[out.pos++] = (byte) (operandClass & 0xff & 0x60 | 0x1a);
				} else {
					out.buffer[out.pos++] = (byte) (parser.defaultOperandClass() | 0x1a);
				}
				ref = ref.write(parser, out);
			}
			ByteUtil.writeRow(encoded, parser, out);
			ByteUtil.writeColumn(encoded, parser, out);

			return this;
		}
	}
}
