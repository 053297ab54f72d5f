/*
 * Turns formula text into a TagNode tree and then into bytes. parseFormula scans the characters
 * once, collecting operand text in a buffer and handing it to a FormulaParser at operators,
 * spaces, quotes, brackets and groups; FormulaHelper then compiles the tokens into a single node
 * or an operator tree. encodeFormula runs that tree through one of two ByteCodeWriter targets
 * chosen by the writer's mode flag. readCellRef and matchesRecordType read fixed offsets whose
 * layout depends on the workbook's engine mode.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import com.aspose.cells.CellsException;

public class FormulaParser5
{

	/** ワークブック */
	public WorksheetCollection workbook;

	/** ヘルパー */
	public FormulaHelper helper;

	/** 逆変換 */
	public ByteEncoder writer;

	/**
	 * 数式を構文解析します。
	 * 
	 * @param formula
	 *  数式
	 */
	public TagNode parseFormula(String formula)
	{
		// Only one leading '=' is skipped, and an empty string makes charAt throw before scanning
		// begins.
		int offset = 0;
		// The parser collects the tokens, while bufferString holds the operand being read until a
		// push call receives it.
		FormulaParser parser = new FormulaParser();

		if ((formula.charAt(offset) == '='))
		{
			offset++;
		}

		// 数式を文字配列に変換する
		char[] chars = formula.toCharArray();

		// 記号オブジェクト
		TagNode symbol = null;

		// 記号文字
		char currentCharacter;

		// トークンを構築する
		StringBuilder bufferString = new StringBuilder();

		// 文字列内の各文字について処理する
		while ((offset < chars.length))
		{
			currentCharacter = chars[offset];

			switch (currentCharacter)
			{
				case '\n':
				case '\r':
					// 改行は無視する
					break;
				case ' ':
					{
						int offsetSpace = offset + 1;

						// 後続の空白を読み飛ばす
						while (offsetSpace < chars.length && chars[offsetSpace] == ' ')
						{
							offsetSpace++;
						}

						// A run of spaces becomes an operator only between two operands. In "A1
						// B1" the characters on either side are '1' and 'B', so the space is
						// pushed; in "A1 + B1" the following '+' drops it. '(' ends a run on the
						// left but not on the right, so "SUM (A1)" keeps its space.
						boolean ignoreSpacing = false;

						// 直前の文字が先頭または演算子なら空白を無視する
						if ((offset == 0)
								|| ((chars[(offset - 1)] == '\n') || (chars[(offset - 1)] == '\r')
										|| (chars[(offset - 1)] == ' ') || (chars[(offset - 1)] == '/')
										|| (chars[(offset - 1)] == ':') || (chars[(offset - 1)] == '^')
										|| (chars[(offset - 1)] == '%') || (chars[(offset - 1)] == '&')
										|| (chars[(offset - 1)] == '(') || (chars[(offset - 1)] == ')')
										|| (chars[(offset - 1)] == '*') || (chars[(offset - 1)] == '+')
										|| (chars[(offset - 1)] == ',') || (chars[(offset - 1)] == '-')
										|| (chars[(offset - 1)] == '<') || (chars[(offset - 1)] == '=')
										|| (chars[(offset - 1)] == '>')))
						{
							ignoreSpacing = true;
						}

						// 直後が末尾または演算子なら空白を無視する
						if ((offsetSpace == chars.length)
								|| ((chars[offsetSpace] == ' ') || (chars[offsetSpace] == '/')
										|| (chars[offsetSpace] == ':') || (chars[offsetSpace] == '^')
										|| (chars[offsetSpace] == '%') || (chars[offsetSpace] == '&')
										|| (chars[offsetSpace] == ')') || (chars[offsetSpace] == '*')
										|| (chars[offsetSpace] == '+') || (chars[offsetSpace] == ',')
										|| (chars[offsetSpace] == '-') || (chars[offsetSpace] == '<')
										|| (chars[offsetSpace] == '=') || (chars[offsetSpace] == '>')))
						{
							ignoreSpacing = true;
						}

						if (ignoreSpacing)
						{
							// Setting offset to the last space lets the loop's own increment land
							// on the next non-space character.
							offset = offsetSpace - 1;
						}
						else
						{
							// 空白を演算子として処理する
							parser.pushFunction(bufferString, " ", 15, null);
							offset = offsetSpace - 1;
						}
						break;
					}
				case '/':
					parser.pushFunction(bufferString, "/", 4, Opcodes.opcode6);
					break;
				// A colon joins the current token unless the token is empty or
				// helper.isRangeContinuation accepts it, in which case it is pushed as its own
				// operator.
				case ':':
					{
						// 正しいトークンのプレフィックスか？
						if (bufferString.length() != 0 && !helper.isRangeContinuation(chars, offset, bufferString))
						{
							// continue with the buffer token
							bufferString.append(currentCharacter);
						}
						else
						{
							parser.pushFunction(bufferString, ":", 17, null);
						}
						break;
					}
				case '\'':
					// 数式構成要素を一重引用符つきの文字列に配置する
					offset = helper.readQuotedName(chars, bufferString, offset);
					break;
				// '#' begins an error token only at the start of a token; inside a token it is
				// kept as plain text.
				case '#':
					// トークンの先頭か？
					if (bufferString.length() == 0)
					{
						offset = helper.readErrorToken(bufferString, chars, offset);
					}
					else
					{
						currentCharacter = chars[offset];

						bufferString.append(currentCharacter);
					}
					break;
				case '[':
					offset = helper.readBracketToken(bufferString, chars, offset);

					break;
				case '"':
					// 数式構成要素を二重引用符つきの文字列に配置する
					offset = helper.readQuotedString(chars, bufferString, offset);

					break;
				case '(':
					{
						// Each group gets a new node that the helper fills while returning the
						// offset the scan resumes from; mergeTopOperators then combines the node
						// with the pending operators.
						symbol = new TagNode();
						offset = helper.readParenGroup(symbol, bufferString, chars, offset);

						parser.mergeTopOperators(symbol);
					}
					break;
				case '&':
					parser.pushFunction(bufferString, "&", 2, Opcodes.opcode8);
					break;
				case ',':
					parser.pushFunction(bufferString, ",", 9, null);

					break;
				case '+':
					// 数値の一部でなければ符号として扱う
					if (!FormulaHelper.isPartOfNumber(bufferString, chars, offset))
					{
						parser.pushOperand(bufferString, "+", true);
					}
					break;
				case '-':
					// 数値の一部ならトークンに追加し、そうでなければ符号として扱う
					if (FormulaHelper.isPartOfNumber(bufferString, chars, offset))
					{
						currentCharacter = chars[offset];

						bufferString.append(currentCharacter);
					}
					else
					{
						parser.pushOperand(bufferString, "-", false);
					}
					break;
				case '<':
					{
						// For "<=" and "<>" the offset moves one further so the second character
						// is not read again; in "=A1<=B1" the scan resumes at 'B'.
						if (offset + 1 != chars.length)
						{
							char nextCharacter = chars[(offset + 1)];

							// 最初は<=か<>かを確認し、その後、単なる<かを確認する
							if ((nextCharacter == '='))
							{
								parser.pushFunction(bufferString, "<=", 1, Opcodes.opcode10);
								offset = offset + 1;
							}
							else if ((nextCharacter == '>'))
							{
								parser.pushFunction(bufferString, "<>", 1, Opcodes.opcode14);
								offset = offset + 1;
							}
							else
							{
								parser.pushFunction(bufferString, "<", 1, Opcodes.opcode9);
							}
						}
						break;
					}
				case '=':
					parser.pushFunction(bufferString, "=", 1, Opcodes.opcode11);
					break;
				case '>':
					// まずは >= をチェックする。
					if ((!((offset + 1 == chars.length))
							&& (chars[(offset + 1)] == '=')))
					{
						parser.pushFunction(bufferString, ">=", 1, Opcodes.opcode12);
						offset = offset + 1;
					}
					else
					{
						parser.pushFunction(bufferString, ">", 1, Opcodes.opcode13);
					}
					break;
				case '^':
					parser.pushFunction(bufferString, "^", 5, Opcodes.opcode7);
					break;
				case '*':
					parser.pushFunction(bufferString, "*", 4, Opcodes.opcode5);
					break;
				// An array constant must begin a token, so "A{1}" raises CellsException.
				case '{':
					if (bufferString.length() != 0)
					{
						throw new CellsException(5, "Invalid formula:");
					}
					symbol = new TagNode();
					offset = helper.readArrayConstant(symbol, chars, offset);
					parser.mergeTopOperators(symbol);
					break;
				case '%':
                    parser.applyPercent(bufferString);
					break;
				// Any other character, such as a letter, digit or '.', extends the current
				// operand.
				default:
					{
						// 次の文字へ転送する
						currentCharacter = chars[offset];

						bufferString.append(currentCharacter);
						break;
					}

			}

			// 次の文字へ進む
			offset = offset + 1;
		}

		// 最後のオブジェクトが残っているか？
		// 場合はリストに追加
		if ((bufferString.length() != 0))
		{
			// Text left in the buffer after the last character has no operator after it, so it is
			// pushed here.
			parser.pushBufferToken(bufferString);
		}

		TagNode result = null;

		// 結果を返す
		switch (parser.getCount())
		{
			case 0:
				result = null;
				break;
			case 1:
				// A lone operand still needs its token bytes, as buildOperatorTree gives them.
				result = helper.compileLeaves(parser.getToken(0));
				break;
			default:
				// Several tokens are copied in order and folded into one tree over the whole index
				// range, with 1 passed as the last argument.
				TagNode[] tagNodes = new TagNode[parser.getCount()];

				for (int index = 0; index < tagNodes.length; index++)
				{
					tagNodes[index] = parser.getToken(index);
				}

				// バイナリノードをツリーとして構築する。
				result = helper.buildOperatorTree(tagNodes, 0, tagNodes.length - 1, 1);
				break;

		}

		return result;
	}

	/** 
	セルの位置参照を読み込みます。
	
	@param indexOfRow
	行のインデックス。
	@param indexOfColumn
	列のインデックス。
	*/
	public void readCellRef(byte[] memoryOfCondition, int[] indexOfRow, int[] indexOfColumn)
	{
		// Results come back through element 0 of the two arrays, so each must have at least one
		// slot.
		if (workbook.workbook.isEngineMode())
		{
			// Engine mode reads a 4-byte row at offset 5 and an unsigned 2-byte column at offset
			// 9, so the buffer needs at least 11 bytes.
			indexOfRow[0] = ByteUtil.readInt(memoryOfCondition, 5);
			indexOfColumn[0] = ByteUtil.readUnsignedShort(memoryOfCondition, 9);
		}
		else
		{
			// Otherwise the row is a 2-byte value at offset 3 masked to 0..65535, and the column
			// is the single byte at offset 5 masked to 0..255.
			indexOfRow[0] = ByteUtil.readShort(memoryOfCondition, 3) & 0xFFFF;
			indexOfColumn[0] = 0x00FF & memoryOfCondition[5];
		}
	}

	/**
	指定の位置に指定のレコードがあるかどうかを確認します。
	*/
	public boolean matchesRecordType(byte pos, byte[] memoryOfCondition)
	{
		// Engine mode compares a 4-byte value at offset 0 and pos at offset 4; the other layout
		// compares single bytes at offsets 0 and 2.
		if (workbook.workbook.isEngineMode())
		{
			// バイナリフォーマットの場合
			if ((ByteUtil.readInt(memoryOfCondition, 0) != 0x00000007 || memoryOfCondition[4] != pos))
			{
				return false;
			}
		}
		else
		{
			if ((memoryOfCondition[0] != 0x05 || memoryOfCondition[2] != pos))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * 数式を逆変換します。
	 */
	public byte[] encodeFormula(int currentRow, String formula, int currentColumn, int limit0, int limit1, int position, boolean optimize, boolean useWorksheetReferences, boolean useInternalNames)
	{
		//バイナリレコードを取得
		byte[] result;
		// Bit 0x0001 marks optimize and 0x0002 marks useInternalNames, so both true gives 0x0003;
		// useWorksheetReferences goes to toBytes instead.
		int flags = 0x0000;

		if (optimize)
			flags |= 0x0001;
		if (useInternalNames)
		{
			flags |= 0x0002;
		}
		try
		{
			// 数式を読み込む
			TagNode root = this.parseFormula(formula);

			// フォーマットに応じた書き込み先を選ぶ
			ByteCodeWriter target;
			// The target is chosen from writer.context, not from the workbook.workbook flag used
			// by the read methods.
			if (writer.context.isEngineMode())
			{
				target = writer.primaryWriter;
			}
			else
			{
				target = writer.alternateWriter;
			}

			// setParams runs before toBytes so that the row, column, limit0 and flags are in place
			// for the conversion.
			target.setParams(currentRow, currentColumn, limit0, flags);

			result = target.toBytes(root, position, limit1, useWorksheetReferences);
		}
		catch (Exception ex)
		{
			// Any failure, including one from parsing, becomes a CellsException built with 5 and
			// the original message followed by the quoted formula; only the message of the caught
			// exception is kept.
			throw new CellsException(5, ex.getMessage() + "\"" + formula
					+ "\".");
		}

		return result;
	}

	/**
	 * インスタンスを初期化します。
	 */
	public FormulaParser5(WorksheetCollection book)
	{
		// helper and writer are both built from the same collection stored in workbook.
		workbook = book;
		helper = new FormulaHelper(workbook);
		writer = new ByteEncoder(workbook);
	}
}
