/*
 * Evaluates a CellReference at the calculator's current cell and renders it as sheet-qualified A1
 * text. evaluate picks the row and column offset of the cell in the reference that lines up with
 * the current row or column. evaluateAt then reads that cell: through a temporary calculator when
 * no evaluation context exists, or through the current one with arrayMode switched for the call.
 */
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

	public Object evaluate()
	{
		int colOffset = 0;
		boolean flag = context.context != null && context.context.settings.arrayMode;
		Object obj = "#VALUE!";
		// Stays "#VALUE!" when no cell of the reference lines up with the current cell.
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
			if (ref.isSingleCol())
			{
				// A single-column reference needs only the row offset: with rows starting at 4 and
				// current row 7, it reads offset 3 in column 0.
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
		String bookPath;
		StringBuilder builder = new StringBuilder();
		CellKey externSheet = ref.getExternSheet();
		if (externSheet == null)
		{
			String currentName = sheetName.name;
			builder.append(currentName).append('!');
		} else
		{
			WorksheetCollection sheets = sheetName.workbook;
			// A reference whose first and last sheet are both 0xfffe, into a group entry of kind
			// 5, is written with the current sheet's name.
			if ((0xffff & externSheet.firstSheet) == 0xfffe && (0xffff & externSheet.lastSheet) == 0xfffe && sheets.groupList.getStyle(0xffff & externSheet.bookIndex).kind == 5)
			{
				String currentName = sheetName.name;
				builder.append(currentName).append('!');
			} else
			if ((0xffff & externSheet.bookIndex) != sheets.selfBookIndex)
			{
				// reference into an external workbook
				DefinedName externalBook = sheets.groupList.getStyle(externSheet.bookIndex & 0xffff);
				builder.append('[');
				// Another workbook is written as its quoted path in brackets, or as empty brackets
				// when there is no path. Its first sheet name follows only when both sheet indexes
				// fall inside its sheet list.
				if (externalBook.path != null && !"".equals(externalBook.path))
					bookPath = DefinedName.quote(externalBook.path);
				else
					bookPath = "";
				builder.append(bookPath);
				builder.append(']');
				if (externalBook.sheetNames != null)
				{
					if ((Math.max(externSheet.firstSheet, externSheet.lastSheet) & 0xffff) < externalBook.sheetNames.length)
					{
						builder.append(externalBook.sheetNames[externSheet.firstSheet & 0xffff]).append('!');
					}
				}
			} else
			if (externSheet.firstSheet == externSheet.lastSheet)
			{
				// Sheet indexes out of range add no prefix, leaving only the A1 text.
				if ((0xffff & externSheet.firstSheet) < sheets.getCount())
				{
					String firstName = sheets.getSheet(externSheet.firstSheet & 0xffff).name;
					builder.append(firstName).append('!');
				}
			} else
			if ((Math.max(externSheet.firstSheet, externSheet.lastSheet) & 0xffff) < sheets.getCount())
			{
				String firstName = sheets.getSheet(externSheet.firstSheet & 0xffff).name;
				builder.append(firstName).append(':');
				String lastName = sheets.getSheet(externSheet.lastSheet & 0xffff).name;
				builder.append(lastName).append('!');
			}
		}
		ref.appendA1(builder);
		return ByteUtil.builderToString(builder);
	}

	public Object evaluateAt(int i, int j, boolean flag)
	{
		NodeWrapper hitreference = new NodeWrapper(32, ref);
		if (context.context == null)
		{
			// no evaluation context yet: use a temporary calculator
			EngineSettings hitengineoptions = new EngineSettings();
			hitengineoptions.isolated = true;
			hitengineoptions.arrayMode = false;
			// The temporary calculator is released before each return of this branch.
			CellCalculator vwerijs = new CellCalculator(sheetName, 3, hitengineoptions);
			vwerijs.mode = 1;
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
				// Since flag differed from the stored mode, !flag restores the previous value,
				// even if evaluation throws.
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
