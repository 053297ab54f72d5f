/*
 * Holds per-workbook style state: style lists, a formula decoder and the target format settings.
 * The constructor picks the ODF version and formula namespace from the settings and reconciles the
 * workbook's generator string with the configured level. writeNumberStyles turns number-format
 * entries into NumberStyle items named N<code>. cellText renders a cell's formula as text through
 * the decoder, and clear drops the held references.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.Clearable;
import app.chart.StringUtil;
import java.util.ArrayList;
import java.util.HashMap;

public class SheetStyles implements Clearable
{
	public Workbook context;
	public TextStyle2 settings;
	public ArrayList styleList;
	public ArrayList columnStyles;
	public KeyedCollection styleTable;
	public ArrayList rowStyles;
	public ArrayList masterStyles;
	public ArrayList fontStyles;
	public String[] sheetNames;
	public int[] columnWidths;
	public FormulaDecoder formatWriter;
	public ArrayList dataRows;
	public int pageIndex;
	public String odfVersion;
	public String namespacePrefix;
	public boolean oldFormat;
	public ArrayList pendingStyles;

	public SheetStyles(Workbook context, TextStyle2 settings)
	{
		this.context = context;
		this.settings = settings;
		styleList = new ArrayList();
		columnStyles = new ArrayList();
		styleTable = new KeyedCollection();
		rowStyles = new ArrayList();
		columnStyles = new ArrayList();
		masterStyles = new ArrayList();
		fontStyles = new ArrayList();
		new HashMap();
		this.sheetNames = new String[this.context.sheets.getCount()];
		dataRows = new ArrayList();
		formatWriter = new FormulaDecoder(this.context.sheets);
		// hidden2 selects version 1.1 with the "oooc:" formula prefix and oldFormat false.
		// Otherwise the version is 1.2 with "of:" and oldFormat true.
		if (this.settings instanceof TextStyle2
				&& (((TextStyle2) this.settings).hidden2))
		{
			this.odfVersion = "1.1";
			this.namespacePrefix = "oooc:";
			this.oldFormat = false;
		}
		else
		{
			this.odfVersion = "1.2";
			this.namespacePrefix = "of:";
			this.oldFormat = true;
		}
		this.pendingStyles = new ArrayList();

		// the document's generator is kept only when it matches the configured level
		String tempVersion = this.context.getSheetOptions().getGenerator();
		// When the level is not locked, the generator's parsed level becomes the settings level
		// and the constructor returns, leaving the generator untouched. When it is locked, a
		// generator whose level differs is discarded.
		if (!StringUtil.isNullOrEmpty(tempVersion))
		{
			int level = FormatUtil.parseLevel(tempVersion);
			TextStyle2 options = this.settings;
			if (!options.levelLocked)
			{
				options.level = FormatUtil.parseLevel(tempVersion);
				return;
			}
			if (level != options.level)
				tempVersion = null;
		}
		// A missing or discarded generator is replaced by one of two fixed strings, chosen by
		// whether the level is zero, and then written back.
		if (StringUtil.isNullOrEmpty(tempVersion))
		{
			if (this.settings.level != 0)
				tempVersion = "OpenOffice/4.1.5$Win32 OpenOffice.org_project/415m1$Build-9789";
			else
				tempVersion = "LibreOffice/6.2.2.2$Windows_X86_64 LibreOffice_project/2b840030fec2aae0fd2658d8d4f9548af4e3518d";
		}
		this.context.getSheetOptions().setGenerator(tempVersion);
	}

	public static void writeNumberStyles(ArrayList numberFormats,
			ArrayList styleList, Workbook context)
	{
		// N0 is always added first, before any listed format.
		addDefaultNumberStyle(0, styleList);
		int len = numberFormats.size();
		for (int i = 0; i < len; i++)
		{
			CodeText numberFormat = (CodeText) numberFormats.get(i);
			int code = numberFormat.code;
			String fmt = numberFormat.text;
			// Empty text with a positive code falls back to the workbook's built-in format for
			// that code.
			if (StringUtil.isNullOrEmpty(fmt) && code > 0)
				fmt = context.workbookState.numberFormats.getFormat(code);
			if (!StringUtil.isNullOrEmpty(fmt))
			{
				// A format containing "General" anywhere gets the default style under its own code
				// instead.
				if (fmt.indexOf("General") == -1)
				{
					// A multi-section format becomes one style per section. With code 5 and three
					// sections, sections 0 and 1 become volatile N5P0 and N5P1, and the last
					// becomes N5, which carries the condition maps.
					String[] subFmts = FormatUtil.splitSections(fmt);
					if (subFmts.length > 1)
					{
						NumberStyle item = null;
						for (int j = 0; j < subFmts.length; j++)
						{
							String name;
							if (j == subFmts.length - 1)
								name = ("N" + (new StringBuilder()).append(code)
										.toString());
							else
								name = ("N"
										+ (new StringBuilder()).append(code)
												.toString() + "P" + (new StringBuilder())
												.append(j).toString());
							item = new NumberStyle();
							item.define(name, code, subFmts[j]);
							// every section but the last is only used through the conditional maps
							if (j != subFmts.length - 1)
								ByteUtil.addItem(item.attributes, new String[] { "style:volatile", "true" });
							styleList.add(item);
							int aaa = styleList.size();
						}
						if (item != null)
						{
							item.conditional = true;
								// Two sections map value()>=0 to P0. Three or four sections map
								// value()>0 to P0 and value()<0 to P1, and four also map value()=0
								// to P2. In every case the last section is the fallback.
								if (subFmts.length == 2) {
									int idx = 0;
									NamedGroup list = new NamedGroup(5, null);
									ByteUtil.addItem(list.attributes, new String[] { "condition",  (idx == 3 ? "value()=0" : "value()>=0")});
									ByteUtil.addItem(list.attributes, new String[] { "apply-style-name", ("N" + item.code + "P" + idx) });
									ByteUtil.addItem(item.children, list);
								}
								else if ((subFmts.length == 3) || (subFmts.length == 4)) {
									int idx = 0;
									NamedGroup list = new NamedGroup(5, null);
									ByteUtil.addItem(list.attributes, new String[] { "condition",  (idx == 3 ? "value()=0" : "value()>0")});
									ByteUtil.addItem(list.attributes, new String[] { "apply-style-name", ("N" + item.code + "P" + idx) });
									ByteUtil.addItem(item.children, list);
									
									idx = 1;
									list = new NamedGroup(5, null);
									ByteUtil.addItem(list.attributes, new String[] { "condition",  (idx == 3 ? "value()=0" : "value()<0")});
									ByteUtil.addItem(list.attributes, new String[] { "apply-style-name", ("N" + item.code + "P" + idx) });
									ByteUtil.addItem(item.children, list);
									if (subFmts.length == 4) {
										idx = 2;
										list = new NamedGroup(5, null);
										ByteUtil.addItem(list.attributes, new String[] { "condition",  (idx == 3 ? "value()=0" : "value()=0")});
										ByteUtil.addItem(list.attributes, new String[] { "apply-style-name", ("N" + item.code + "P" + idx) });
										ByteUtil.addItem(item.children, list);
									}
								} 
						}
					}
					else
					{
						NumberStyle item = new NumberStyle();
						item.define("N" + (new StringBuilder()).append(code)
								.toString(), code, fmt);
						styleList.add(item);
						int aaa = styleList.size();
					}
				}
				else
					addDefaultNumberStyle(code, styleList);
			}
			else if (code > 0)
			{
				// A positive code with no format text still gets a named, empty style; code 0 with
				// no text adds nothing.
				NumberStyle item = new NumberStyle();
				item.code = code;
				item.name = Calculations.concatStringNumber("N", code);
				styleList.add(item);
					int aaa = styleList.size();
			}
		}
	}

	/**
	 * Builds a kind-1 style named N<code> with one child group of type 4 that sets
	 * min-integer-digits to 1.
	 */
	public static void addDefaultNumberStyle(int code, ArrayList styleList)
	{
		NumberStyle item = new NumberStyle();
		styleList.add(item);
		int aaa = styleList.size();
		item.name = Calculations.concatStringNumber("N",code);
		item.kind = 1;
		NamedGroup list = new NamedGroup(4, null);
		ByteUtil.addItem(item.children, list);
		ByteUtil.addItem(list.attributes, new String[] { "min-integer-digits", "1" });
	}

	public String cellText(Cell7 cell)
	{
		byte[] tokens = cell.getFormulaBytes();
		if (tokens == null)
			return null;
		// Tokens the parser classifies as type 1 are read as a row and a column. The result is the
		// formula of the cell found there, decoded at this cell's position, or null when that cell
		// holds no formula.
		if (this.context.sheets.formulaParser.isTokenType((byte) 1, tokens))
		{
			int[] rowRef = { 0 };
			int[] columnRef = { 0 };
			this.context.sheets.formulaParser.readReference(tokens, rowRef, columnRef);
			int row = rowRef[0];
			int column = columnRef[0];
			Cell7 source;
			// A reference to the cell itself uses that cell directly instead of looking it up
			// again.
			if (row == cell.getRow() && column == cell.getColumn())
				source = cell;
			else
				source = cell.sheet.getCell(row, column);
			if (source.isFormula())
			{
				ByteValue cv = (ByteValue) source.value.value;
				if (cv.getFormula() != null)
				{
					String text = this.formatWriter.decodeFormula(-1, -1,
							cv.getFormula().tokens, cell.getRow(), cell.getColumn(),
							!cv.isArrayFormula());
					return text;
				}
			}
			return null;
		}
		// Any other tokens are decoded directly at this cell's row and column.
		String text = this.formatWriter.decodeFormulaAt(-1, tokens,
				cell.getRow(), cell.getColumn(), false);
		return text;
	}

	@Override
	public void clear()
	{
			// pendingStyles, odfVersion, oldFormat and pageIndex are left as they are.
			this.settings = null;
			this.columnStyles = null;
			this.fontStyles = null;
			this.formatWriter = null;
			this.masterStyles = null;
			this.styleList = null;
			this.namespacePrefix = null;
			this.dataRows = null;
			this.rowStyles = null;
			this.styleTable = null;
			this.columnWidths = null;
			this.context = null;
			this.sheetNames = null;

	}
}
