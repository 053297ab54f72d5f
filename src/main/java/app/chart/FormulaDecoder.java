package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.crypto.ColumnNameUtil;
import app.chart.StringUtil;
import app.helpers.Calculations;
import com.aspose.cells.CellsException;

import java.util.ArrayList;
import java.util.List;

public class FormulaDecoder {

	public WorksheetCollection book;

	/**
	 * Takes every decode when book.workbook.usesSharedFormulas() is true, so the token loop below
	 * is then never reached.
	 */
	public FormulaDecompiler sharedDecoder;
	/**
	 * Holds the mutable state that decodeFormula reuses on every call: the output builder, the
	 * bound in pos and length, and the valid flag and context that the reference tokens read.
	 */
	public FormulaDecompiler2 state;


	public FormulaDecoder(WorksheetCollection coll) {
		this.book = coll;
		state = new FormulaDecompiler2(coll);
		sharedDecoder = new FormulaDecompiler(coll);
	}

	/**
	 * Passing -1 as the length leaves decodeFormula to find the bound: a startPos of -1 means data
	 * begins with a two-byte length, and any other startPos decodes to the end of data.
	 */
	public String decodeFormulaAt(int startPos, byte[] data, int curRow, int curCol, boolean arrayFormula) {
		return decodeFormula(startPos, -1, data, curRow, curCol, arrayFormula);
	}

	/**
	 * Returns the text with a leading '=', or null for an unknown token; curRow, curCol and
	 * arrayFormula reach only the area and relative-area readers.
	 */
	public String decodeFormula( int bytePos, int formulaLen, byte[] data, int curRow, int curCol, boolean arrayFormula) {

		if (book.workbook.usesSharedFormulas()) {
			return sharedDecoder.decompile(bytePos, formulaLen, data, curRow, curCol);
		}

		FormulaDecompiler2 decompiler = state;

		if (decompiler == null) {
			// Throwing null raises a NullPointerException.
			throw null;
		}

		// With an explicit length, pos is the end offset bytePos + formulaLen. With bytePos -1,
		// the first two bytes give the length: a prefix value of 10 gives pos 12, with tokens in
		// bytes 2 to 11. Otherwise pos stays 0 and the loop runs to the end of data.
		if (formulaLen != -1) {
			decompiler.length = formulaLen;
			decompiler.pos = bytePos + formulaLen;
		} else if (bytePos == -1) {
			decompiler.length = ByteUtil.readShort(data, 0) & 65535;
			decompiler.pos = decompiler.length + 2;
			bytePos = 2;
		} else {
			decompiler.length = 0;
			decompiler.pos = 0;
		}

		int endPos = decompiler.pos;
		{
			StringBuilder str = decompiler.output;
			// Emptying the reused builder keeps text from the previous call out of this result.
			str.delete(0, 0 + str.length());
		}
		// Each entry is the builder offset where one pending operand's text starts; after A1 and
		// B1 are read, the text is A1B1 and the stack is [0, 2].
		ArrayList<Integer> stack = new ArrayList<Integer>();

		// Carries the invalid flag from one 3D reference token into the next, because it seeds the
		// holder passed to readReference.
		boolean invalidRef = false;

		// The pos == 0 test makes an unbounded decode stop only at the end of data.
		while (bytePos < data.length && (decompiler.pos == 0 || bytePos < endPos)) {

			int operator = data[bytePos] & 255;
			Integer operatorPos;

			switch(operator) {
				// Binary operators insert their symbol at the right operand's start and drop one
				// offset, which joins both operands into one that keeps the left offset. A1B1 with
				// stack [0, 2] becomes A1+B1 with stack [0].
				case 3:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, '+');
					Calculations.removeFromEnd(stack, 1);
					break;
				case 4:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, '-');
					Calculations.removeFromEnd(stack, 1);
					break;
				case 5:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, '*');
					Calculations.removeFromEnd(stack, 1);
					break;
				case 6:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, '/');
					Calculations.removeFromEnd(stack, 1);
					break;
				case 7:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, '^');
					Calculations.removeFromEnd(stack, 1);
					break;
				case 8:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, '&');
					Calculations.removeFromEnd(stack, 1);
					break;
				case 9:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, '<');
					Calculations.removeFromEnd(stack, 1);
					break;
				case 10:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, "<=");
					Calculations.removeFromEnd(stack, 1);
					break;
				case 11:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, '=');
					Calculations.removeFromEnd(stack, 1);
					break;
				case 12:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, ">=");
					Calculations.removeFromEnd(stack, 1);
					break;
				case 13:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, '>');
					Calculations.removeFromEnd(stack, 1);
					break;
				case 14:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, "<>");
					Calculations.removeFromEnd(stack, 1);
					break;
				// Cases 15 to 17 follow the same pattern, joining with a space, ';' or ':'.
				case 15:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, " ");
					Calculations.removeFromEnd(stack, 1);
					break;
				case 16:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, ";");
					Calculations.removeFromEnd(stack, 1);
					break;
				case 17:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, ":");
					Calculations.removeFromEnd(stack, 1);
					break;
				// Unary signs go in front of the single operand and leave the stack unchanged,
				// since one operand stays one.
				case 18:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, "+");
					break;
				case 19:
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, "-");
					break;
				case 20:
					// Percent is a postfix and needs no offset: it goes after the operand text at
					// the end of the builder.
					decompiler.output.append("%");
					break;
				case 21:
					// The parentheses wrap the last operand in place, and its offset then marks
					// the '(', so the stack is unchanged.
					operatorPos = (Integer)Calculations.getFromSizeMinus(stack, 1);
					decompiler.output.insert(operatorPos, "(");
					decompiler.output.append(")");
					break;
				case 22:
					// Writes nothing; it only calls trackBuilderLength, the same call the operand
					// tokens below make before appending.
					Calculations.trackBuilderLength(decompiler.output, stack);
					break;
				case 23:
					// A string constant is a count byte, then a flag byte that is zero for one
					// byte per character, then the characters.
					++bytePos;

					try {
						int charCount = data[bytePos] & 255;
						int byteCount;
						String str;
						if (data[bytePos + 1] == 0) {
							// 8-bit characters are widened to two bytes each before decoding
							byteCount = charCount;
							// A count of 3 gives a six-byte buffer whose even slots take the three
							// source bytes from bytePos + 2, while the odd slots stay zero.
							int bufLen = charCount * 2;
							byte[] buf = new byte[bufLen];

							for (int k = 0; k < bufLen; ++k) {
								if (k % 2 == 0) {
									byte ch = data[k / 2 + bytePos + 2];
									// A zero source byte is written as 44 rather than copied.
									if (ch != 0) {
										buf[k] = ch;
									} else {
										buf[k] = 44;
									}
								}
							}

							str = TextCodec.utf16().decode(buf, 0, bufLen);
						} else {
							// With two bytes per character, the text is decoded straight from
							// data.
							byteCount = charCount * 2;
							str = TextCodec.utf16().decode(data, bytePos + 2, byteCount);
						}

						// The 2 covers the count and flag bytes, so bytePos ends one past the last
						// character byte, and the continue below skips the usual increment.
						byteCount += 2;
						bytePos = byteCount + bytePos;
						// The offset is pushed before the opening quote, so later operators insert
						// in front of the quote.
						stack.add(decompiler.output.length());
						stack.size();
						decompiler.output.append("\"");
						if (!StringUtil.isEmpty(str)) {
							// Embedded quotes are doubled, so He said "hi" is written as "He said
							// ""hi""" once the outer quotes are added.
							str = StringUtil.replace(str, "\"", "\"\"");
							decompiler.output.append(str);
						}

						decompiler.output.append("\"");
						continue;
					} catch (Exception ex) {
						throw new CellsException(5, "Invalid formula");
					}
				case 25: {
					++bytePos;
					// The one-element array only holds the running position.
					int[] attrPos = new int[]{bytePos};
					int attrType = data[attrPos[0]] & 255;
					// Subtype 4 skips 3 bytes, then the number of bytes given by the 16-bit value
					// found there: at attrPos 10 the value is read at 13, and a value of 6 moves
					// on to 19. Subtype 16 wraps the last operand in SUM( ) without changing the
					// stack. Every other subtype is 3 bytes long.
					switch(attrType) {
						case 4:
							attrPos[0] += 3;
							int skip = ByteUtil.readShort(data, attrPos[0]) & 65535;
							attrPos[0] += skip;
							break;
						case 16:
							operatorPos = (Integer)Calculations.getFromSizeOffset(stack, -1);
							decompiler.output.insert(operatorPos, "SUM(");
							decompiler.output.append(")");
							attrPos[0] += 3;
							break;
						default:
							attrPos[0] += 3;
					}

					bytePos = attrPos[0];
					continue;
				}
				case 28: {
					// The value returned by recordLengthAndSum is the position of the error code
					// byte, which the += 1 then consumes.
					bytePos = Calculations.recordLengthAndSum(decompiler.output, stack, bytePos, 1);
					String errorText = ErrorToken.textForCode(data[bytePos]);
					decompiler.output.append(errorText);
					bytePos += 1;
					continue;
				}
				// A boolean is one value byte, zero for FALSE and anything else for TRUE, two
				// bytes in all.
				case 29:
					++bytePos;
					Calculations.trackBuilderLength(decompiler.output, stack);
					if (data[bytePos] == 0) {
						decompiler.output.append("FALSE");
					} else {
						decompiler.output.append("TRUE");
					}

					++bytePos;
					continue;
				case 30: {
					// The unsigned 16-bit value after the token byte is written through
					// ColumnNameUtil.columnName, and the token takes 3 bytes.
					int value = ByteUtil.readShort(data, bytePos + 1) & 65535;
					Calculations.trackBuilderLength(decompiler.output, stack);
					decompiler.output.append(ColumnNameUtil.columnName(value));
					bytePos += 3;
					continue;
				}
				case 31: {
					// An 8-byte double follows the token byte, 9 bytes in all.
					double number = ByteUtil.readDouble(data, bytePos + 1);
					Calculations.trackBuilderLength(decompiler.output, stack);
					// Values of at least 1.0E21, or with a magnitude of at most 1.0E-21, go to
					// formatScientific: 2.5 uses formatPlain and 3.0E22 uses formatScientific.
					if (!(number >= 1.0E21) && !(Math.abs(number) <= 1.0E-21)) {
						String numText = NumberFormatter.formatPlain(number);
						decompiler.output.append(numText);
					} else {
						String numText = ColumnNameUtil.formatScientific(number);
						decompiler.output.append(numText);
					}

					bytePos += 9;
					continue;
				}
				case 32:
				case 64:
				case 96:
					// the array values follow the token stream
					if (decompiler.pos == 0) {
						decompiler.pos = bytePos + 1;
					}
					decompiler.readArrayConstant(data, stack);
					// Array tokens take 8 bytes here, and continue skips the usual increment.
					bytePos += 8;
					continue;
				case 33:
				case 65:
				case 97: {
					int argsPos = bytePos + 1;
					// applyFunction rewrites the operands through the stack, and the token spans
					// the token byte plus the two bytes at argsPos.
					decompiler.applyFunction(data, argsPos, stack);
					bytePos = 2 + argsPos;
					continue;
				}
				case 34:
				case 66:
				case 98: {
					// After the token byte come an argument-count byte, now at bytePos, and a
					// 16-bit function id after it.
					++bytePos;
					int funcId = ByteUtil.readShort(data, bytePos + 1);
					// funcIndex is the unsigned id: the named switch below tests funcId, and only
					// its default lookup uses funcIndex.
					int funcIndex = 65535 & funcId;
					if (funcIndex == 255) {
						// no fixed name here: only the argument list is written
						int argCount = (data[bytePos] & 255) - 1;
						// Separators go in from the last argument backwards, so each insert lies
						// before every position still to be used and those offsets stay valid.
						for (int k = 1; k < argCount; k++) {
							operatorPos = (Integer)Calculations.getFromSizeMinus(stack, k);
							decompiler.output.insert(operatorPos, ';');
						}
						int startIndex = stack.size() - argCount;
						int startPos;
						// With no arguments startIndex equals the stack size, so the current end
						// is pushed and the empty () becomes an operand of its own.
						if (startIndex < stack.size()) {
							startPos = stack.get(startIndex);
						} else {
							startPos = decompiler.output.length();
							Calculations.addInteger(startPos, stack);
						}
						decompiler.output.insert(startPos, "(");
						if ((data[bytePos] & 255) - 1 > 0) {
							ByteUtil.removeRange(stack, stack.size() - (data[bytePos] & 255) + 1, (data[bytePos] & 255) - 1);
						}
						decompiler.output.append(")");
						bytePos += 2;
						break;
					}

					// Here every counted operand is an argument: SUM over A1 and B1 turns A1B1
					// with stack [0, 2] into SUM(A1;B1) with stack [0].
					for (int k = 1; k < (data[bytePos] & 255); k++) {
						operatorPos = (Integer)Calculations.getFromSizeMinus(stack, k);
						decompiler.output.insert(operatorPos, ';');
					}
					int startIndex = stack.size() - (data[bytePos] & 255);
					int startPos;
					if (startIndex < stack.size()) {
						startPos = stack.get(startIndex);
					} else {
						// A zero count pushes the current end, so a call such as NAME() still
						// forms one operand.
						startPos = decompiler.output.length();
						Calculations.addInteger(startPos, stack);
					}

					String funcName;
					// Ids listed here take their name from this switch, and any other id is looked
					// up through FuncDef.byId.
					switch (funcId) {
						case 0: funcName = "COUNT("; break;
						case 1: funcName = "IF("; break;
						case 4: funcName = "SUM("; break;
						case 5: funcName = "AVERAGE("; break;
						case 6: funcName = "MIN("; break;
						case 7: funcName = "MAX("; break;
						case 8: funcName = "ROW("; break;
						case 9: funcName = "COLUMN("; break;
						case 11: funcName = "NPV("; break;
						case 12: funcName = "STDEV("; break;
						case 13: funcName = "DOLLAR("; break;
						case 14: funcName = "FIXED("; break;
						case 28: funcName = "LOOKUP("; break;
						case 29: funcName = "INDEX("; break;
						case 36: funcName = "AND("; break;
						case 37: funcName = "OR("; break;
						case 46: funcName = "VAR("; break;
						case 49: funcName = "LINEST("; break;
						case 50: funcName = "TREND("; break;
						case 51: funcName = "LOGEST("; break;
						case 52: funcName = "GROWTH("; break;
						case 56: funcName = "PV("; break;
						case 57: funcName = "FV("; break;
						case 59: funcName = "PMT("; break;
						case 62: funcName = "IRR("; break;
						case 64: funcName = "MATCH("; break;
						case 70: funcName = "WEEKDAY("; break;
						case 78: funcName = "OFFSET("; break;
						case 82: funcName = "SEARCH("; break;
						case 100: funcName = "CHOOSE("; break;
						case 101: funcName = "HLOOKUP("; break;
						case 102: funcName = "VLOOKUP("; break;
						case 109: funcName = "LOG("; break;
						case 115: funcName = "LEFT("; break;
						case 116: funcName = "RIGHT("; break;
						case 120: funcName = "SUBSTITUTE("; break;
						case 124: funcName = "FIND("; break;
						case 125: funcName = "CELL("; break;
						case 144: funcName = "DDB("; break;
						case 148: funcName = "INDIRECT("; break;
						case 169: funcName = "COUNTA("; break;
						case 183: funcName = "PRODUCT("; break;
						case 193: funcName = "STDEVP("; break;
						case 194: funcName = "VARP("; break;
						case 197: funcName = "TRUNC("; break;
						case 204: funcName = "DOLLAR("; break;
						case 216: funcName = "RANK("; break;
						case 219: funcName = "ADDRESS("; break;
						case 220: funcName = "DAYS360("; break;
						case 227: funcName = "MEDIAN("; break;
						case 228: funcName = "SUMPRODUCT("; break;
						case 269: funcName = "AVEDEV("; break;
						case 270: funcName = "BETADIST("; break;
						case 272: funcName = "BETAINV("; break;
						case 317: funcName = "PROB("; break;
						case 318: funcName = "DEVSQ("; break;
						case 319: funcName = "GEOMEAN("; break;
						case 320: funcName = "HARMEAN("; break;
						case 321: funcName = "SUMSQ("; break;
						case 322: funcName = "KURT("; break;
						case 323: funcName = "SKEW("; break;
						case 324: funcName = "ZTEST("; break;
						case 329: funcName = "PERCENTRANK("; break;
						case 330: funcName = "MODE("; break;
						case 336: funcName = "CONCATENATE("; break;
						case 344: funcName = "SUBTOTAL("; break;
						case 345: funcName = "SUMIF("; break;
						case 354: funcName = "ROMAN("; break;
						case 358: funcName = "GETPIVOTDATA("; break;
						case 359: funcName = "HYPERLINK("; break;
						case 361: funcName = "AVERAGEA("; break;
						case 363: funcName = "MINA("; break;
						case 364: funcName = "STDEVPA("; break;
						case 366: funcName = "STDEVA("; break;
						case 367: funcName = "VARA("; break;
						default:
							FuncDef info = FuncDef.byId(funcIndex);
							funcName = info != null ? info.name + "(" : null;
					}

					// unknown function: the arguments are left as they are
					if (funcName == null) {
						// Moving 2 here and 1 at the end of the loop steps past the 16-bit id.
						bytePos += 2;
						break;
					}

					decompiler.output.insert(startPos, funcName);
					// Every argument offset but the first is removed, so the first one now marks
					// the function name.
					if ((data[bytePos] & 255) - 1 > 0) {
						ByteUtil.removeRange(stack, stack.size() - (data[bytePos] & 255) + 1, (255 & data[bytePos]) - 1);
					}
					decompiler.output.append(")");
					bytePos += 2;
					break;
				}
				case 35:
				case 67:
				case 99: {
					bytePos = Calculations.recordLengthAndSum(decompiler.output, stack, bytePos, 1);
					// Name indexes in the stream count from 1, hence the minus one before
					// getDefinedName.
					int nameId = (ByteUtil.readShort(data, bytePos) & 65535) - 1;
					decompiler.output.append(decompiler.context.rowCollection.getDefinedName(nameId).record.label);
					bytePos += 4;
					continue;
				}
				case 36:
				case 68:
				case 100: {
					bytePos = Calculations.recordLengthAndSum(decompiler.output, stack, bytePos, 1);
					String ref;
					if (!decompiler.valid) {
						ref = decompiler.readCellReference(data, bytePos);
					} else {
						ref = Calculations.appendTwoStringsBuilder(Calculations.newBuilderFrom("[."), decompiler.readCellReference(data, bytePos), "]");
					}

					decompiler.output.append(ref);
					bytePos += 4;
					continue;
				}
				case 37:
				case 69:
				case 101: {
					bytePos = Calculations.recordLengthAndSum(decompiler.output, stack, bytePos, 1);
					String ref;
					if (!decompiler.valid) {
						ref = decompiler.readAreaReference(data, bytePos, curRow, curCol, arrayFormula);
					} else {
						ref = Calculations.appendTwoStringsBuilder(Calculations.newBuilderFrom("[."), decompiler.readAreaReference(data, bytePos, curRow, curCol, arrayFormula), "]");
					}

					decompiler.output.append(ref);
					bytePos += 8;
					continue;
				}
				// These tokens produce no text and no stack entry, and each is skipped as 7 bytes.
				case 38:
				case 39:
				case 40:
				case 70:
				case 71:
				case 72:
				case 102:
				case 103:
				case 104:
					bytePos += 7;
					continue;
				// These tokens are skipped as 3 bytes with no output.
				case 41:
					bytePos += 3;
					continue;
				case 73:
				case 105:
					bytePos += 3;
					continue;
				case 42:
				case 74:
				case 106:
					// #REF! text is written, but the whole 5-byte token is still skipped so the
					// tokens after it stay aligned.
					Calculations.trackBuilderLength(decompiler.output, stack);
					if (decompiler.valid) {
						decompiler.output.append("[.#REF!#REF!]");
					} else {
						decompiler.output.append(".#REF!#REF!");
					}

					bytePos += 5;
					continue;
				case 43:
				case 75:
				case 107:
					// This is the same as above for the 9-byte form.
					Calculations.trackBuilderLength(decompiler.output, stack);
					if (decompiler.valid) {
						decompiler.output.append("[.#REF!#REF!]");
						bytePos += 9;
						continue;
					}

					decompiler.output.append(".#REF!#REF!");
					bytePos += 9;
					continue;
				case 44:
				case 76:
				case 108: {
					// A 4-byte relative area follows, read with curRow and curCol.
					bytePos = Calculations.recordLengthAndSum(decompiler.output, stack, bytePos, 1);
					if (decompiler.valid) {
						decompiler.output.append(Calculations.appendTwoStringsBuilder(Calculations.newBuilderFrom("[."), decompiler.readRelativeArea(data, bytePos, curRow, curCol), "]"));
						bytePos += 4;
						continue;
					}

					String area = decompiler.readRelativeArea(data, bytePos, curRow, curCol);
					decompiler.output.append(area);
					bytePos += 4;
					continue;
				}
				case 45:
				case 77:
				case 109:
					// This matches the area token, except that arrayFormula is always passed as
					// true.
					bytePos = Calculations.recordLengthAndSum(decompiler.output, stack, bytePos, 1);
					if (decompiler.valid) {
						decompiler.output.append(Calculations.appendTwoStringsBuilder(Calculations.newBuilderFrom("[."), decompiler.readAreaReference(data, bytePos, curRow, curCol, true), "]"));
						bytePos += 8;
						continue;
					}

					decompiler.output.append(decompiler.readAreaReference(data, bytePos, curRow, curCol, true));
					bytePos += 8;
					continue;
				case 57:
				case 89:
				case 121: {
					bytePos = Calculations.recordLengthAndSum(decompiler.output, stack, bytePos, 1);
					// The 16-bit index is mapped through formulaTable to a book index, which picks
					// the name list.
					int sheetIndex = ByteUtil.readShort(data, bytePos) & 65535;
					int bookIndex = decompiler.context.formulaTable.getFirstField(sheetIndex);
					DefinedName names;
					// Short-circuiting calls getStyle only with an index below the list count. A
					// null list, an index out of range or an invalid entry falls back to
					// rowCollection.
					if (decompiler.context.groupList == null || bookIndex >= decompiler.context.groupList.getCount()
							|| (names = decompiler.context.groupList.getStyle(bookIndex)).isInvalid()) {
						names = null;
					}

					bytePos += 2;
					int nameId = ByteUtil.readShort(data, bytePos) & 65535;
					String name;
					if (names == null) {
						name = decompiler.context.rowCollection.getDefinedName(nameId - 1).record.label;
					} else {
						// An empty name list ends the whole decode with null.
						if (!names.hasNames()) {
							return null;
						}

						// Names from that list are upper-cased, while names from rowCollection are
						// not.
						name = ((NameEntry)names.entries.get(nameId - 1)).record.label.toUpperCase();
					}

					decompiler.output.append(name);
					bytePos += 4;
					continue;
				}
				case 58:
				case 90:
				case 122: {
					// A 3D reference is a 2-byte part read by readReference and then a 4-byte cell
					// reference, 6 bytes in all.
					bytePos = Calculations.recordLengthAndSum(decompiler.output, stack, bytePos, 1);
					if (decompiler.valid) {
						decompiler.output.append("[");
					}

					// The one-element array lets readReference report the invalid flag back.
					boolean[] refFlag = new boolean[]{invalidRef};
					String ref = decompiler.readReference(data, bytePos, refFlag);
					invalidRef = refFlag[0];
					// Even when the reference is invalid, both parts are stepped over so the
					// stream stays aligned.
					if (invalidRef) {
						bytePos += 2;
						decompiler.output.append(".#REF!#REF!");
					} else {
						decompiler.output.append(ref);
						decompiler.output.append('.');
						bytePos += 2;
						decompiler.output.append(decompiler.readCellReference(data, bytePos));
					}

					if (decompiler.valid) {
						decompiler.output.append(']');
					}

					bytePos += 4;
					continue;
				}
				case 59:
				case 91:
				case 123: {
					// The layout is the same, with an 8-byte area in place of the cell reference,
					// 10 bytes in all.
					bytePos = Calculations.recordLengthAndSum(decompiler.output, stack, bytePos, 1);
					if (decompiler.valid) {
						decompiler.output.append('[');
					}

					boolean[] refFlag = new boolean[]{invalidRef};
					String ref = decompiler.readReference(data, bytePos, refFlag);
					invalidRef = refFlag[0];
					if (invalidRef) {
						bytePos += 2;
						decompiler.output.append(".#REF!#REF!");
					} else {
						decompiler.output.append(ref);
						decompiler.output.append('.');
						bytePos += 2;
						decompiler.output.append(decompiler.readAreaReference(data, bytePos, curRow, curCol, arrayFormula));
					}

					if (decompiler.valid) {
						decompiler.output.append(']');
					}

					bytePos += 8;
					continue;
				}
				case 60:
				case 92:
				case 124: {
					// This writes #REF! and skips 6 bytes, the size of the 3D cell form.
					int refStart = Calculations.recordLengthAndSum(decompiler.output, stack, bytePos, 1);
					if (decompiler.valid) {
						decompiler.output.append('[');
					}
					decompiler.output.append(".#REF!#REF!");

					if (decompiler.valid) {
						decompiler.output.append(']');
					}

					bytePos = refStart + 6;
					continue;
				}
				case 61:
				case 93:
				case 125: {
					// This writes #REF! and skips 10 bytes, the size of the 3D area form.
					int refStart = Calculations.recordLengthAndSum(decompiler.output, stack, bytePos, 1);
					if (decompiler.valid) {
						decompiler.output.append('[');
					}
					decompiler.output.append(".#REF!#REF!");

					if (decompiler.valid) {
						decompiler.output.append(']');
					}

					bytePos = refStart + 10;
					continue;
				}
				default:
					// Any token byte without a case makes the whole formula null rather than
					// partial text.
					return null;
			}

			// Only tokens that end with break reach this line: the one-byte operators and the
			// variable-count functions, which leave bytePos on their last byte.
			++bytePos;
		}

		// The '=' is added after every insert is done, so no offset on the stack had to account
		// for it.
		decompiler.output.insert(0, '=');
		return ByteUtil.finishString(decompiler.output);
	}

}
