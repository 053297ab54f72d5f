/*
 * Holds a bracketed structured reference of the form head[item]tail from a formula parser and
 * turns it into either a table reference node or, when reference resolution is on, an encoded
 * R1C1-style cell, row or column reference. parseRef does the work behind parseValue, evaluate,
 * resolve and resolveAll. It first tries computeRefValue, then finds the table, either the one
 * enclosing the current cell or one found by name across all sheets. It then validates the item
 * with checkReference, checkTokens and checkSimpleColumn, which all add row flags and bind columns
 * on one shared RunNode. Failures are reported to the parser state and signalled by a false or
 * null return. head is given to the constructor, while item and tail are attached later through
 * bindItem, setItem and setTail.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.Iterator;

// Token tags used here: -1 name operand, -3 structured reference, -4 and -5 operator nodes
// in front of the brackets, 16 and 17 operator nodes between items, 22 special item, 30 number.
public class StructuredRef implements Token
{
	/**
	 * Token in front of the opening bracket: a name operand, a nested structured reference, a tag
	 * -4 operator pair carrying a prefix, or null when no table name was written.
	 */
	public Token head;
	public Token item;
	/**
	 * Token following the closing bracket; most checks reject a reference that has one, except the
	 * R1C1 row form, which reads a column part from it.
	 */
	public Token tail;
	
	/**
	 * Validates a nested structured reference used as the item of an outer one, updating ref as it
	 * goes. A head must be exactly the single character '@'; it adds row flag 16 and forbids '#'
	 * names in the item. The error flag forbids special items; parseRef sets it when the nested
	 * reference is the left side of a tag 17 pair.
	 */
	public final boolean checkReference(StructuredRef sref, char[] chars, FormulaParser3 state, RunNode ref, boolean error) 
	{
		if (sref.tail != null)
		{
			reportUnknown(sref.tail, chars, state);
			return false;
		}
		
		if (sref.head != null)
		{
			if (sref.head.getTag() != -1)
			{
				reportUnknown(sref.head, chars, state);
				return false;
			}
			
			Operand head = (Operand)sref.head;
			if (head.getLength() != 1 || chars[head.offset] != '@')
			{
				reportUnknown(sref.head, chars, state);
				return false;
			}
			
			// addFlags refuses a row-flag combination it does not allow, which the message reports
			// using the list of permitted combinations.
			if (!ref.addFlags((byte) 16))
			{
				state.reportError("Invalid table references. Specified rows to make up the contiguous range can only be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
				return false;
			}
			
			byte itemTag = sref.item.getTag();
			// A tag 22 special item adds row flag 1, while a plain name is bound as a column of
			// the table.
			if (itemTag == 22)
			{
				if (error)
				{
					reportUnknown(sref.item, chars, state);
					return false;
				}
				if (!ref.addFlags((byte) 1))
				{
					state.reportError("Invalid table references. Specified rows to make up the contiguous range can only be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
					return false;
				}
			} 
			else if (itemTag == -1)
			{
				Operand item = (Operand)sref.item;
				if (chars[item.offset] == '#')
				{
					reportUnknown(item, chars, state);
					return false;
				}
				if (!ref.bindRef(chars, item))
				{
					state.reportError("Invalid table column: " + item.getText(chars));
					return false;
				}
			}
			else
			{
				reportUnknown(sref.item, chars, state);
				return false;
			}
		}
		else
		{
			byte itemTag = sref.item.getTag();
			if (itemTag == 22)
			{
				if (error)
				{
					reportUnknown(sref.item, chars, state);
					return false;
				}
				if (!ref.addFlags((byte) 1))
				{
					state.reportError("Invalid table references. Specified rows to make up the contiguous range can only be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
					return false;
				}
			} 
			else if (itemTag == -1)
			{
				Operand item = (Operand)sref.item;
				// Without a head, a '#'-prefixed name is a special item that parseSpecialItem
				// turns into row flags; any other name is a column.
				if (chars[item.offset] == '#')
				{
					if (error)
					{
						reportUnknown(item, chars, state);
						return false;
					}
					if (!ref.addFlags(state.parseSpecialItem(item.getText(chars))))
					{
						state.reportError("Invalid table references. Specified rows to make up the contiguous range can only be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
						return false;
					}
				}
				else if (!ref.bindRef(chars, item))
				{
					state.reportError("Invalid table column: " + item.getText(chars));
					return false;
				}
			} 
			else
			{
				reportUnknown(sref.item, chars, state);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Walks a comma-style tag 16 list recursively, so every leaf must be a plain bracketed column
	 * or special item. A tag 17 pair must be column to column with no special items, and only its
	 * left side is subject to the drill check.
	 */
	public final boolean checkTokens(Token token, char[] chars, FormulaParser3 state, RunNode ref) 
	{		
		switch (token.getTag())
		{
            case -3:
            	if (!checkSimpleColumn(token, chars, state, ref, false, true))
            		return false;
            	break;
            case 16:
            {
            	OperatorNode2 pair = (OperatorNode2)token;
            	if (!checkTokens(pair.leftOperand, chars, state, ref))
            		return false;
            	if (!checkTokens(pair.rightOperand, chars, state, ref))
            		return false;
            	break;
            }
            case 17:
            {
            	OperatorNode2 pair = (OperatorNode2)token;
            	if (!checkSimpleColumn(pair.leftOperand, chars, state, ref, true, true))
            		return false;
            	if (!checkSimpleColumn(pair.rightOperand, chars, state, ref, true, false))
            		return false;
            	break;
            }
            default:
            	reportUnknown(token, chars, state);
            	return false;
        }
		
		return true;
	}
	
	/**
	 * Accepts only a bare [name] with no head or tail. A '#' name adds row flags unless error is
	 * set. With drill set, a column name is rejected once the low byte of ref's kind code is
	 * nonzero.
	 */
	public final boolean checkSimpleColumn(Token token, char[] chars, FormulaParser3 state, RunNode ref, boolean error, boolean drill)
	{
		if (token.getTag() != -3)
		{
			reportUnknown(token, chars, state);
			return false;
		}
		
		StructuredRef sref = (StructuredRef)token;
		if (sref.head != null || sref.tail != null)
		{
			reportUnknown(sref, chars, state);
			return false;
		}
		
		byte itemTag = sref.item.getTag();
		if (itemTag == -1) 
		{
			Operand item = (Operand)sref.item;
			if (chars[item.offset] == '#')
			{
				if (error)
				{
					reportUnknown(item, chars, state);
					return false;
				}
				if (!ref.addFlags(state.parseSpecialItem(item.getText(chars))))
				{
					state.reportError("Invalid table references. Specified rows to make up the contiguous range can only be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
					return false;
				}
			}
			else
			{
				if (drill && (ref.getKindCode() & 0xFF) > 0)
				{
					reportUnknown(item, chars, state);
					return false;
				}
				if (!ref.bindRef(chars, item))
				{
					state.reportError("Invalid table column: " + item.getText(chars));
					return false;
				}
			}
		}
		else
		{
			reportUnknown(sref.item, chars, state);
			return false;
		}
		
		return true;
	}
	
	// Returns 13510798882111488L when the token is not an R1C1-style reference.
	public long computeRefValue(char[] chars, FormulaParser3 state)
	{
		if (head != null && (item == MissingOperand.instance || item.getTag() == 30 || item.getTag() == -1))
		{
			if (head.getTag() == -1)
			{
				Operand head = (Operand)this.head;
				if (head.isQuoted(chars))
					return 13510798882111488L;
				if (head.getLength() > 1)
				{
					if (tail != null)
						return 13510798882111488L;
					// OR-ing with 32 lowercases an ASCII letter, so 'R' and 'r' compare equal.
					if ((chars[head.offset] | 32) != (state.localizedRefs ? 'z' : 'r'))
						return 13510798882111488L;
					if (head.getLength() == 2)
					{
						if ((chars[head.offset + 1] | 32) != (state.localizedRefs ? 's' : 'c'))
							return 13510798882111488L;
						int col;
						if (item == MissingOperand.instance)
							col = state.curCol;
						else
						{
							LongConstant pair;
							if (item.getTag() == 30)
								pair = (LongConstant)item;
							else
							{
								pair = ((Operand)item).toNumber(chars);
								if (pair == null)
									return 13510798882111488L;
							}
							
							// Offsets beyond plus or minus maxCol are refused; a shifted column
							// wraps around the sheet, so with maxCol 16383, curCol 2 and n = -5
							// the result is -3 + 16384 = 16381.
							col = (int) pair.getValue();
							if (col > state.maxCol || col < -state.maxCol)
								return 13510798882111488L;
							col += state.curCol;
							if (col < 0)
								col += (state.maxCol + 1);
							else if (col > state.maxCol)
								col -= (state.maxCol + 1);
						}
						// The row comes from the current cell and the column from a bracketed
						// offset, so both are passed with the true flag.
						return ByteUtil.encodeCellRef(state.curRow, true, col, true);
					}
					else
					{
						// The head holds R, the row digits and a trailing C, so the limit allows 7
						// digits, or 5 when legacy is set.
						if (head.getLength() > (state.legacy ? 7 : 9))
							return 13510798882111488L;
						int start = head.offset, stop = head.offset + head.getLength();
						if ((chars[stop - 1] | 32) != (state.localizedRefs ? 's' : 'c'))
							return 13510798882111488L;
						int number = 0;
						// Reads only the characters between the leading R and the trailing C; for
						// R12C the digits give 12, stored as row 11.
						for (int i = 1; i < stop - start - 1; i++)
						{
							int c = (int)chars[start + i];
							if (c < (int)'0' || c > (int)'9')
								return 13510798882111488L;
							c -= (int)'0';
							number =  number * 10 + c;
						}
						
						// 1 value corresponds to the first row, but row index starts from 0.
						number--;
						if (number < 0 || number > state.maxRow)
							return 13510798882111488L;
						int col;
						if (item == MissingOperand.instance)
							col = state.curCol;
						else
						{
							LongConstant pair;
							if (item.getTag() == 30)
								pair = (LongConstant)item;
							else
							{
								pair = ((Operand)item).toNumber(chars);
								if (pair == null)
									return 13510798882111488L;
							}
							
							col = (int) pair.getValue();
							if (col > state.maxCol || col < -state.maxCol)
								return 13510798882111488L;
							col += state.curCol;
							if (col < 0)
								col += (state.maxCol + 1);
							else if (col > state.maxCol)
								col -= (state.maxCol + 1);
						}
						// The explicit row digits are passed with false, while the column from the
						// bracket offset is passed with true.
						return ByteUtil.encodeCellRef(number, false, col, true);
					}
				}
				else
				{
					// Row, optionally followed by a column part.
					if ((chars[head.offset] | 32) == (state.localizedRefs ? 'z' : 'r'))
					{
						int row;
						if (item == MissingOperand.instance)
							row = state.curRow;
						else
						{
							LongConstant pair;
							if (item.getTag() == 30)
								pair = (LongConstant)item;
							else
							{
								pair = ((Operand)item).toNumber(chars);
								if (pair == null)
									return 13510798882111488L;
							}
							row = (int) pair.getValue();
							if (row > state.maxRow || row < -state.maxRow)
								return 13510798882111488L;
							row += state.curRow;
							if (row < 0)
								row += (state.maxRow + 1);
							else if (row > state.maxRow)
								row -= (state.maxRow + 1);
						}
						
						if (tail == null)
							return ByteUtil.encodeRowRef(row, true);
						if (tail.getTag() != -1)
							return 13510798882111488L;
						Operand tail = (Operand)this.tail;
						if ((chars[tail.offset] | 32) != (state.localizedRefs ? 's' : 'c'))
							return 13510798882111488L;
						if (tail.getLength() == 1)
							return ByteUtil.encodeCellRef(row, true, state.curCol, true);
						// The tail holds C followed by up to 5 digits, or 3 when legacy is set; a
						// lone C means the current column.
						if (tail.getLength() > (state.legacy ? 4 : 6))
							return 13510798882111488L;
						int start = tail.offset, stop = tail.offset + tail.getLength();
						int number = 0;
						for (int i = 1; i < stop - start; i++)
						{
							int c = (int)chars[start + i];
							if (c < (int)'0' || c > (int)'9')
								return 13510798882111488L;
							c -= (int)'0';
							number =  number * 10 + c;
						}
						
						// 1 value corresponds to the first column, but column index starts from 0.
						number--;
						if (number < 0 || number > state.maxCol)
							return 13510798882111488L;
						return ByteUtil.encodeCellRef(row, true, number, false);
					}
					
					// Column only.
					if ((chars[head.offset] | 32) != (state.localizedRefs ? 's' : 'c'))
						return 13510798882111488L;
					if (tail != null)
						return 13510798882111488L;
						
					if (item == MissingOperand.instance)
						return ByteUtil.encodeColRef(state.curCol, true);
					
					int col;
					LongConstant pair;
					if (item.getTag() == 30)
						pair = (LongConstant)item;
					else
					{
						pair = ((Operand)item).toNumber(chars);
						if (pair == null)
							return 13510798882111488L;
					}
					
					col = (int) pair.getValue();
					if (col > state.maxCol || col < -state.maxCol)
						return 13510798882111488L;
					col += state.curCol;
					if (col < 0)
						col += (state.maxCol + 1);
					else if (col > state.maxCol)
						col -= (state.maxCol + 1);
					return ByteUtil.encodeColRef(col, true);
				}
			}
			
			// R[n]C[m] is parsed as an outer reference whose head is the nested reference R[n]C;
			// the nested item gives the row offset and this item gives the column offset.
			if (head.getTag() == -3 && tail == null)
			{
				StructuredRef sref = (StructuredRef)head;
				if (sref.head != null && sref.tail != null && sref.head.getTag() == -1 
					&& sref.tail.getTag() == -1 
					&& (sref.item == MissingOperand.instance || sref.item.getTag() == 30 || sref.item.getTag() == -1))
				{
					Operand head = (Operand)sref.head;
					
					if (head.getLength() == 1 && !head.isQuoted(chars) && (chars[head.offset] | 32) == (state.localizedRefs ? 'z' : 'r'))
					{
						Operand tail = (Operand)sref.tail;
						if (tail.getLength() == 1 && !tail.isQuoted(chars) && (chars[tail.offset] | 32) == (state.localizedRefs ? 's' : 'c'))
						{
							int row;
							if (sref.item == MissingOperand.instance)
								row = state.curRow;
							else
							{
								LongConstant pair;
								if (sref.item.getTag() == 30)
									pair = (LongConstant)sref.item;
								else
								{
									pair = ((Operand)sref.item).toNumber(chars);
									if (pair == null)
										return 13510798882111488L;
								}
								
								row = (int) pair.getValue();
								if (row > state.maxRow || row < -state.maxRow)
									return 13510798882111488L;
								row += state.curRow;
								if (row < 0)
									row += (state.maxRow + 1);
								else if (row > state.maxRow)
									row -= (state.maxRow + 1);
							}
							
							int col;
							if (item == MissingOperand.instance)
								return ByteUtil.encodeCellRef(row, true, state.curCol, true);
							
							LongConstant pair;
							if (item.getTag() == 30)
								pair = (LongConstant)item;
							else
							{
								pair = ((Operand)item).toNumber(chars);
								if (pair == null)
									return 13510798882111488L;
							}
							
							col = (int) pair.getValue();
							if (col > state.maxCol || col < -state.maxCol)
								return 13510798882111488L;
							col += state.curCol;
							if (col < 0)
								col += (state.maxCol + 1);
							else if (col > state.maxCol)
								col -= (state.maxCol + 1);
							return ByteUtil.encodeCellRef(row, true, col, true);
						}
					}
				}
			}
		}
		
		return 13510798882111488L;
	}
	
	public StructuredRef(Token head)
	{
		this.head = head;
	}
	public void setTail(Token token)
	{
		tail = token;
	}

	public Token getItem()
	{
		return item;
	}
	
	public Token getTail()
	{
		return tail;
	}
	
	public boolean isConstant() 
	{
		return false;
	}

	@Override
	public byte getTag() 
	{
		return -3;
	}
	
	@Override
	public boolean bindItem(Token item, FormulaParser3 state) 
	{
		this.item = item;
		return true;
	}

	@Override
	public Token parseValue(char[] chars, FormulaParser3 state) 
	{
		return parseRef(null, chars, state);
	}

	public Formattable evaluate(char[] chars, FormulaParser3 state) 
	{
		Token value = parseRef(null, chars, state);
		if (value == null)
			return null;
		return value.parseOperand(chars, state);
	}
	
	@Override
	public Token resolve(char[] chars, FormulaParser3 state, ByteBufferWriter buffer)
	{
		Token value = parseRef(null, chars, state);
		if (value == null)
			return null;
		return value.resolve(chars, state, buffer);
	}
	
	@Override
	public Token resolveAll(char[] chars, FormulaParser3 state, ByteBufferWriter buffer) 
	{
		Token value = parseRef(null, chars, state);
		if (value == null)
			return null;
		return value.resolveAll(chars, state, buffer);
	}

	/**
	 * prefix carries a sheet or external qualifier once one has been resolved from a tag -4 head,
	 * and it decides whether the result is a plain or a prefixed node.
	 */
	public Token parseRef(FormulaToken prefix, char[] chars, FormulaParser3 state) {
		RunNode ref;
		
		// Modes 8 and 9 accept a single bracketed item with no tail, and its text goes to
		// resolveName unresolved.
		if (state.type == 8 || state.type == 9)
		{
			if (tail != null)
			{
				StringBuilder builder = new StringBuilder();
				builder.append("Invalid references for PivotTable formulas: ");
				appendText(chars, state, builder);
				state.reportBuilderError(builder);
				return null;
			}
			
			String itemName;
			if (item.getTag() != -1)
			{
				StringBuilder builder = new StringBuilder();
				item.appendText(chars, state, builder);
				itemName = ByteUtil.builderToString(builder);
			}
			else
				itemName = ((Operand)item).getText(chars);
			
			return ByteUtil.resolveName(prefix, itemName, state);
		}
		
		// With resolveRefs on, an R1C1 form takes precedence over any table lookup, so a table
		// named like R or C with such an item is never looked up.
		if (state.resolveRefs)
		{
			long val = computeRefValue(chars, state);
			if (val != 13510798882111488L)
				return (prefix == null) ?
					new OperandNode(val): new ExternSheetPtg(prefix, val);
		}

		if (tail != null)
		{
			reportUnknown(tail, chars, state);
			return null;
		}
		
		// Without a table name the formula has to be inside a table of the current sheet.
		if (head == null)
		{
			Worksheet sheet = state.currentSheet;
			CellSpan table = null;
			find: 
			{
				if (sheet != null)
				{
					ItemList15 list = sheet.tables;
					if (list != null && list.getCount() > 0)
					{
						Iterator iterator = list.iterator();
						while (iterator.hasNext())
						{
							CellSpan candidate = (CellSpan)iterator.next();
							// Bounds are inclusive; the first table whose range contains the
							// current row and column is used.
							if (candidate.startRow > state.curRow || candidate.startCol > state.curCol)
								continue;
							if (candidate.endRow < state.curRow || candidate.endCol < state.curCol)
								continue;
							table = candidate;
							break find;
						}
					}
				}
			}
			
			if (table == null)
			{
				state.reportError("Invalid table reference, formula should be in table when specifing no table name.");
				return null;
			}
			
			ref = new RunNode.NamedTableRef(table);
		}
		else
		{
			Token name;
			// A tag -4 head pairs a prefix on the left with a table name on the right.
			if (head.getTag() == -4)
			{
				OperatorNode2 pair = (OperatorNode2)head;
				prefix = OperatorNode2.resolveReference(pair.leftOperand, chars, state);
				if (prefix == null)
				{
					// When the left side is itself a tag -5 pair, the tree is regrouped so that
					// its left operand starts a new range node. Its right operand then becomes
					// this reference's prefix, and the whole range is resolved instead of a single
					// table reference.
					if (pair.leftOperand.getTag() == -5)
					{
						OperatorNode2 inner = (OperatorNode2)pair.leftOperand;
						OperatorNode2 newNode = OperatorNode2.newRangeSign();
						if (!newNode.setLeft(inner.leftOperand, state))
							return null;
						if (!pair.setLeft(inner.rightOperand, state))
							return null;
						if (!newNode.setRight(this, state))
							return null;
						return ((OperatorNode2.RangeSignNode)newNode).resolveRange(chars, state, false);
					}
					else
					{
						reportUnknown(head, chars, state);
						return null;
					}
				}
				name = pair.rightOperand;
			}
			else
				name = head;
			
			// With no prefix, or a prefix of token class 1, the table is looked up by name,
			// case-insensitively, across every sheet, and the first match wins.
			if (prefix == null || prefix.getTokenClass(state) == 1)
			{
				String tableName;
				if (name.getTag() == -1)
				{
					Operand operand = (Operand)name;
					tableName = operand.getText(chars);
				}
				else
				{
					StringBuilder builder = new StringBuilder();
					name.appendText(chars, state, builder);
					tableName = ByteUtil.builderToString(builder);
				}
					
				CellSpan table = null;
				Iterator sheets = state.sheets.iterator();
				find: 
				while (sheets.hasNext())
				{
					ItemList15 list = ((Worksheet)sheets.next()).tables;
					if (list == null || list.getCount() <= 0)
						continue;
					Iterator tables = list.iterator();
					while (tables.hasNext())
					{
						CellSpan target = (CellSpan)tables.next();
						if (CellsUtils.compareIgnoreCase(target.getName(), tableName))
						{
							table = target;
							break find;
						}
					}
				}
				
				if (table == null)
					return new RunNode.InvalidTableRef(null);
				
				ref = new RunNode.NamedTableRef(table);
			}
			else if (name.getTag() == -1)
			{
				Operand itemname = (Operand)name;
				ref = new RunNode.TableItemRef(prefix, itemname);
			}
			else
			{
				StringBuilder builder = new StringBuilder();
				name.appendText(chars, state, builder);
				String text = ByteUtil.builderToString(builder);
				// A name that is not a plain operand is rebuilt from its text so that the item
				// reference always receives an Operand.
				Operand name2 = new Operand.TextOperand(0, text);
				ref = new RunNode.TableItemRef(prefix, name2);
			}
		}
		
		// Dispatch on the item: 17 pairs a nested reference with a column, 16 is a list, -3 is a
		// nested reference, and -1 is a name. Other tags return ref without further checks.
		byte itemTag = item.getTag();
	
		if (itemTag == 17)
		{
			OperatorNode2 pair = (OperatorNode2)item;
			if (pair.leftOperand.getTag() != -3)
			{
				reportUnknown(pair.leftOperand, chars, state);
				return null;
			}
			if (!checkReference((StructuredRef)pair.leftOperand, chars, state, ref, true))
				return null;
			if (!checkSimpleColumn(pair.rightOperand, chars, state, ref, true, false))
				return null;
		} 
		else if (itemTag == 16)
		{
			OperatorNode2 pair = (OperatorNode2)this.item;
			if (!checkTokens(pair.leftOperand, chars, state, ref))
				return null;
			if (!checkTokens(pair.rightOperand, chars, state, ref))
				return null;
		} 
		else if (itemTag == -3)
		{
			if (!checkReference((StructuredRef)item, chars, state, ref, false))
				return null;
		} 
		else if (itemTag == -1)
		{
			Operand item = (Operand)this.item;
			int token = item.offset;
			if (chars[token] == '#')
			{
				if (!ref.addFlags(state.parseSpecialItem(item.getText(chars))))
				{
					state.reportError("Invalid table references. Specified rows to make up the contiguous range can only be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
					return null;
				}
			}
			else if (chars[token] == '@')
			{
				if (!ref.addFlags((byte) 16))
				{
					state.reportError("Invalid table references. Specified rows to make up the contiguous range can only be one of following items: Headers, Data, Totals, Data and Headers, Data and Totals, CurrentRow");
					return null;
				}
				if (item.getLength() > 1 && !ref.bindRef(chars, item))
				{
					state.reportError("Invalid table column: " + item.getSuffix(chars, 1));
					return null;
				}
			}
			else if (!ref.bindRef(chars, item))
			{
				state.reportError("Invalid table column: " + item.getText(chars));
				return null;
			}
		} 
		
		return ref;
	}

	@Override
	public int getSize() 
	{
		return 32;
	}

	/**
	 * Used by toString; the item is written through its own toString and the tail goes before the
	 * closing bracket, unlike appendText, which places it after.
	 */
	@Override
	public void appendTo(StringBuilder builder) 
	{
		if (head != null)
			head.appendTo(builder);
		builder.append('[');
		builder.append(item);
		if (tail != null)
			tail.appendTo(builder);
		builder.append(']');
	}

	@Override
	public void appendText(char[] chars, FormulaParser3 state, StringBuilder builder) 
	{
		if (head != null)
			head.appendText(chars, state, builder);
		builder.append('[');
		item.appendText(chars, state, builder);
		builder.append(']');
		if (tail != null)
			tail.appendText(chars, state, builder);
	}
	
	@Override
	public String toString() 
	{
		StringBuilder builder = new StringBuilder();
		appendTo(builder);
		return ByteUtil.builderToString(builder);
	}
	
	public boolean hasItem() 
	{
		return item != null;
	}
	
	public void setItem(Token item) 
	{
		this.item = item;
	}
	
	/**
	 * Reports the token's source text, prefixed with "Unknown token: ", through the parser state.
	 */
	public final void reportUnknown(Token token, char[] chars, FormulaParser3 state)
	{
		StringBuilder builder = new StringBuilder();
		builder.append("Unknown token: ");
		token.appendText(chars, state, builder);
		state.reportBuilderError(builder);
	}

    /**
     * These methods forward the remaining interface names to the implementations above; isComplete
     * turns true once an item is bound, and isOperator always reports false through isConstant.
     */
    public Token parseToken(char[] formula, FormulaParser3 parser) {
        return parseValue(formula, parser);
    }

    public Formattable parseOperand(char[] formula, FormulaParser3 parser) {
        return evaluate(formula, parser);
    }

    public void appendParsed(char[] formula, FormulaParser3 parser, StringBuilder builder) {
        appendText(formula, parser, builder);
    }

    public Token skipToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return resolve(formula, parser, buffer);
    }

    public Token writeToken(char[] formula, FormulaParser3 parser, ByteBufferWriter buffer) {
        return resolveAll(formula, parser, buffer);
    }

    public boolean addChild(Token child, FormulaParser3 parser) {
        return bindItem(child, parser);
    }

    public boolean isComplete() {
        return hasItem();
    }

    public boolean isOperator() {
        return isConstant();
    }
}
