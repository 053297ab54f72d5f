package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class FormulaStringifier
{
	public FormulaStringifier(CellReference hitareaex, CellCalculator globinf)
	{
		ref = hitareaex;
		context = globinf;
		sheetName = globinf.sheet;
	}

	/**
	 * Evaluates the cell of ref that lines up with the context cell. It returns "#VALUE!" when the
	 * context lies outside ref where alignment is needed.
	 */
	public Object evaluate()
	{
		int colOffset = 0;
		// Array mode is false when there is no evaluation context.
		boolean flag = context.context != null && context.context.settings.arrayMode;
		Object obj = "#VALUE!";
		if (ref.isSingleCell())
		{
			obj = evaluateAt(0, 0, flag);
		} else
		if (ref.isSingleRow())
		{
			if (ref.containsCol(context.col))
				obj = evaluateAt(0, context.col - (0x3fff & ref.col), flag);
		} else
		if (ref.containsRow(context.row))
		{
			int rowOffset;
			// A single-column ref needs only the row to match. Other refs also need the column
			// inside.
			if (ref.isSingleCol())
			{
				rowOffset = context.row - ref.row;
			} else
			{
				if (!ref.containsCol(context.col))
					return obj;
				rowOffset = context.row - ref.row;
				colOffset = context.col - (0x3fff & ref.col);
			}
			obj = evaluateAt(rowOffset, colOffset, flag);
		}
		return obj;
	}

	@Override
	public String toString()
	{
		String s;
		StringBuilder hitstringbuilder1 = new StringBuilder();
		CellKey cellrecord = ref.getExternSheet();
		if (cellrecord == null)
		{
			// Without an extern record, the current sheet name is the prefix.
			String s1 = sheetName.name;
			hitstringbuilder1.append(s1).append('!');
		} else
		{
			WorksheetCollection hitsheetslist = sheetName.workbook;
			// Both sheet indexes 0xfffe, with a type 5 group entry, also use the current sheet
			// name.
			if ((0xffff & cellrecord.firstSheet) == 0xfffe && (0xffff & cellrecord.lastSheet) == 0xfffe && hitsheetslist.groupList.getStyle(0xffff & cellrecord.bookIndex).kind == 5)
			{
				String s2 = sheetName.name;
				hitstringbuilder1.append(s2).append('!');
			} else
			if ((0xffff & cellrecord.bookIndex) != hitsheetslist.selfBookIndex)
			{
				// reference into an external workbook
				DefinedName internalname = hitsheetslist.groupList.getStyle(cellrecord.bookIndex & 0xffff);
				hitstringbuilder1.append('[');
				if (internalname.path != null && !"".equals(internalname.path))
					s = DefinedName.quote(internalname.path);
				else
					s = "";
				hitstringbuilder1.append(s);
				hitstringbuilder1.append(']');
				if (internalname.sheetNames != null)
				{
					// The name is written only when both indexes fit the name array. Only
					// firstSheet's name is used.
					if ((Math.max(cellrecord.firstSheet, cellrecord.lastSheet) & 0xffff) < internalname.sheetNames.length)
					{
						hitstringbuilder1.append(internalname.sheetNames[cellrecord.firstSheet & 0xffff]).append('!');
					}
				}
			} else
			if (cellrecord.firstSheet == cellrecord.lastSheet)
			{
				// An index outside the sheet list gives no sheet prefix at all.
				if ((0xffff & cellrecord.firstSheet) < hitsheetslist.getCount())
				{
					String s3 = hitsheetslist.getSheet(cellrecord.firstSheet & 0xffff).name;
					hitstringbuilder1.append(s3).append('!');
				}
			} else
			if ((Math.max(cellrecord.firstSheet, cellrecord.lastSheet) & 0xffff) < hitsheetslist.getCount())
			{
				// A sheet range is written as first:last!.
				String s4 = hitsheetslist.getSheet(cellrecord.firstSheet & 0xffff).name;
				hitstringbuilder1.append(s4).append(':');
				String s5 = hitsheetslist.getSheet(cellrecord.lastSheet & 0xffff).name;
				hitstringbuilder1.append(s5).append('!');
			}
		}
		ref.appendA1(hitstringbuilder1);
		return ByteUtil.builderToString(hitstringbuilder1);
	}

	public Object evaluateAt(int i, int j, boolean flag)
	{
		NodeWrapper hitreference = new NodeWrapper(32, ref);
		// With no context, a temporary calculator is built and released before each return.
		if (context.context == null)
		{
			// no evaluation context yet: use a temporary calculator
			EngineSettings hitengineoptions = new EngineSettings();
			hitengineoptions.isolated = true;
			hitengineoptions.arrayMode = false;
			CellCalculator vwerijs = new CellCalculator(sheetName, 3, hitengineoptions);
			vwerijs.mode = 1;
			// A blocked reference yields "#REF!" instead of a value.
			if (hitreference.isInvalidReference(hitreference.spec.getValidExternSheet(vwerijs), vwerijs))
			{
				vwerijs.release();
				return "#REF!";
			}
			vwerijs.context.settings.arrayMode = flag;
			Formattable value;
			if (ref.isSingleCell())
				value = hitreference.withFormat(vwerijs);
			else
				value = hitreference.withOptions(new int[]{i, j}, vwerijs, false);
			Object obj9 = value.getValue(vwerijs);
			vwerijs.release();
			return obj9;
		}
		if (hitreference.isInvalid(context))
			return "#REF!";
		EngineSettings settings = context.context.settings;
		// Array mode is switched only when it differs. Because it differed, !flag in the finally
		// block restores the prior setting.
		if (flag != settings.arrayMode)
		{
			settings.arrayMode = flag;
			try
			{
				Formattable value;
				if (ref.isSingleCell())
					value = hitreference.withFormat(context);
				else
					value = hitreference.withOptions(new int[]{i, j}, context, false);
				return value.getValue(context);
			}
			finally
			{
				context.context.settings.arrayMode = !flag;
			}
		}
		Formattable value;
		if (ref.isSingleCell())
			value = hitreference.withFormat(context);
		else
			value = hitreference.withOptions(new int[]{i, j}, context, false);
		return value.getValue(context);
	}

	public CellReference ref;
	public CellCalculator context;
	public Worksheet sheetName;
}
