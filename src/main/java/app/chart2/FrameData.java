/*
 * Worksheet cell that stores a literal value or formula text and evaluates the formula on demand.
 * Formula text comes from the cell itself, from a shared formula, or from a parent cell, in which
 * case it is re-expressed relative to this cell. parentCell and dependents link cells that share
 * one formula. Every value reader first checks for circular evaluation and unsupported shared
 * formulas, then recalculates when the cell is dirty or empty. recalculate parses the formula,
 * registers its references in the workbook's entry registry under the sheet selector, resolves the
 * expression and records the type code. value and cachedNumber hold the same result in two forms,
 * and each is derived from the other when missing.
 */
package app.chart2;

import com.aspose.slides.CellCircularReferenceException;
import com.aspose.slides.CellInvalidFormulaException;
import com.aspose.slides.CellUnsupportedDataException;
import com.aspose.slides.exceptions.FormatException;
import app.collections2.IndexedItemList;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.IEnumerable;
import app.text.StringUtils;
import app.text.Callback;
import app.registry.ObjectConverter;
import app.wmf.math.ValueConverter;
import odf.elements.CellFormula;
import globalization.CultureInfo;

public class FrameData implements LabelSource {
	public int row;
	public int column;
	public Object value;
	public String formulaText;
	public int formulaIndex;
	public Double cachedNumber;
	public LabelSource parentCell;
	public ResizableArray<LabelSource> dependents;
	public CellFormula sharedFormula;
	public boolean dirty;
	public boolean circular;
	public CellLookupType context;
	public byte valueType;

	public FrameData(CellLookupType context) {
		this.context = context;
		// A new cell starts with code 1, the same code reset restores when it clears the value.
		valueType = 1;
	}

	@Override
	public final String getTitleAt(int notation) {
		// When the requested notation matches the stored one, the text is returned as is, with no
		// parsing.
		if (formulaIndex == notation) {
			return getFormulaText();
		}

		if (StringUtils.isNullOrEmpty(getFormulaText())) {
			return null;
		}

		IndexedItemList<ValueResolver>[] ref1 = new IndexedItemList[] { null };
		Resolver expression = parseFormula(getFormulaText(), formulaIndex, ref1);
		IndexedItemList<ValueResolver> references = ref1[0];

		// Notation 0 renders the parsed tree relative to this cell's position; any other notation
		// uses the tree's toString form.
		switch (notation) {
		case 0: {

			return expression.describe(getStyle());
		}
		default: {
			return expression.toString();
		}
		}
	}

	@Override
	public final Boolean getFlag() {
		// recalculate sets circular while it evaluates, so a formula that reads its own cell
		// throws here instead of recursing.
		if (circular) {
			String s = formatLabel(0, true);
			throw new CellCircularReferenceException("", s);
		}

		checkUnsupported();

		if (dirty) {
			recalculate();
		}

		if (getValue() == null) {
			return new Boolean(false);
		}

		// Codes 0 and 1 hold a Boolean and a Double; codes 3 to 5 hold text, which is parsed as a
		// boolean; any other code gives null.
		switch (getCode()) {
		case 0: {
			boolean val = ((Boolean) getValue()).booleanValue();

			return new Boolean(val);
		}
		case 1: {
			Object number = getValue();
			ObjectConverter.requireNotNull(number);
			// Any non-zero number is true, NaN included.
			boolean nonZero = !(((Double) number).doubleValue() == 0);

			return new Boolean(nonZero);
		}
		case 3:
		case 4:
		case 5: {
			boolean[] parsed = new boolean[] { false };
			boolean flag = false;

			String text = (String) getValue();
			parsed[0] = false;

			if (text != null) {
				String s = StringUtils.trim(text);

				try {
					// The text is trimmed first, and text that fails to parse yields null rather
					// than false.
					boolean flag1 = ValueConverter.parseBooleanText(s);
					parsed[0] = flag1;

					flag = true;
				} catch (FormatException e) {
					flag = false;
				}
			}

			boolean result = parsed[0];

			if (flag) {
				return new Boolean(result);
			}

			return null;
		}
		default: {
			return null;
		}
		}
	}

	@Override
	public final String formatLabel(int notation, boolean flag) {
		String str = null;
		// Notation 0 gives a column label from CellLabels followed by the row; any other notation
		// gives the R1C1 form from the raw fields, e.g. R3C2.
		if (notation == 0) {
			String tmp = CellLabels.toColumnLabel(column);
			String rowText = ValueConverter.formatIntWithDefaults(row);

			str = StringUtils.concatStrings(tmp, rowText);
		} else {
			str = StringUtils.format("R{0}C{1}", row, column);
		}

		if (flag) {
			// With flag set, the quoted sheet selector is prefixed, e.g. 'Sheet1'!R3C2.
			return StringUtils.format("'{0}'!{1}", ((CellLookup) context).owner.selector, str);
		}

		return str;
	}

	@Override
	public final String getTitle() {
		if (circular) {
			String s = formatLabel(0, true);
			throw new CellCircularReferenceException("", s);
		}

		checkUnsupported();

		if (dirty) {
			recalculate();
		}

		if (getValue() == null) {
			return "";
		}

		switch (getCode()) {
		case 0: {
			String text = getValue().toString();

			// A boolean is re-read from its string and written in invariant form.
			return ValueConverter.toInvariantString(Boolean.valueOf(text));
		}
		case 1: {
			Object number = getValue();
			ObjectConverter.requireNotNull(number);

			// The invariant culture keeps the output independent of the current locale.
			return ValueConverter.formatDoubleWithStyle((Double) number, CultureInfo.INVARIANT);
		}
		case 3:
		case 4:
		case 5: {
			return (String) getValue();
		}
		default: {
			return null;
		}
		}
	}

	@Override
	public final CellReference2 getStyle() {

		return new CellReference2(this.row, this.column);

	}

	public final boolean hasDependents() {
		if (dependents != null && dependents.size > 0) {
			return true;
		}

		return false;
	}

	public final Resolver parseFormula(String formula, int index, IndexedItemList<ValueResolver>[] refs) {
		ResizableArray<IndexedString> patterns = new ResizableArray<>();
		// Index 0 selects A1 reference patterns and any other index R1C1 ones; the generic token
		// patterns are always appended after them.
		IndexedItemList<IndexedString> src = index == 0 ? FormulaPatterns.a1Patterns : FormulaPatterns.rcPatterns;
		patterns.addRange(src);
		IndexedItemList<IndexedString> generic = FormulaPatterns.tokenPatterns;

		patterns.addRange(generic);
		TextTokenizer lexer = new TextTokenizer(patterns, formula);
		CellFormulaParser parser = new CellFormulaParser(lexer, this.row, this.column, index);
		Resolver root = parser.parse();

		// A null tree means the parse failed; the parser's error text and this cell's
		// sheet-qualified A1 label go into the exception.
		if (root == null) {
			String s = formatLabel(0, true);
			throw new CellInvalidFormulaException(parser.errorText, s);
		}

		// The references come back through the one-element array, and recalculate registers them
		// in the entry registry.
		refs[0] = parser.references;

		return root;
	}

	public final void reset(boolean flag) {
		// This must be computed before formulaText is cleared below; only a full reset of a cell
		// that had a formula removes its registry entry.
		boolean flag1 = flag && !StringUtils.isNullOrEmpty(getFormulaText());

		if (flag) {
			// A cell that follows a parent detaches from it. A parent with dependents instead
			// promotes its first dependent through dispose, so the shared formula survives this
			// cell's reset.
			if (parentCell != null) {
				this.parentCell.detach(this);

				this.parentCell = null;
			} else if (hasDependents()) {
				dependents.get(0).dispose();

				dependents = null;
			}

			formulaText = null;
			sharedFormula = null;
		}

		value = null;
		cachedNumber = null;
		valueType = 1;

		if (!flag1) {
			return;
		}

		EntryRegistry store1 = ((SubsystemHolder) ((CellLookup) this.context).rootStyle()).eventSource;
		String key = ((CellLookup) this.context).owner.selector;
		CellReference2 ref = getStyle();

		// Only the group whose reference is this cell is removed; other cells' groups under the
		// same sheet key stay.
		if (store1.entries.containsKey(key)) {
			LabelGroup node = null;
			IndexedItemList<LabelGroup> list = store1.entries.get(key);

			ObjectIterator<LabelGroup> it = list.typedIterator();

			try {
				while (it.hasNext()) {
					LabelGroup group = it.next();

					if (group.reference.sameCell(ref)) {
						node = group;

						break;
					}
				}
			} finally {
				if (ObjectConverter.isIteratorOf(it, Callback.class)) {
					it.dispose();
				}
			}

			if (node != null) {
				list.removeItem(node);
			}
		}
	}

	@Override
	public final void refresh() {
		// Both caches are dropped so the next read recalculates; the cell's registered references
		// are removed and the workbook is marked modified.
		this.value = null;

		this.cachedNumber = null;

		EntryRegistry chain = ((SubsystemHolder) ((CellLookup) this.context).rootStyle()).eventSource;
		String key = ((CellLookup) this.context).owner.selector;
		CellReference2 ref = getStyle();

		chain.removeEntry(key, ref);

		((SubsystemHolder) ((CellLookup) this.context).rootStyle()).context.modified = true;
	}

	public final void checkUnsupported() {
		// Reading any shared-formula cell while the workbook is marked modified throws instead of
		// returning a value.
		if (sharedFormula != null && ((SubsystemHolder) ((CellLookup) this.context).rootStyle()).context.modified) {
			String s = this.formatLabel(this.formulaIndex, true);

			throw new CellUnsupportedDataException(StringUtils.format("The cell {0} contains an unsupported formula.", s));
		}
	}

	public final void computeNumber() {
		// An empty value counts as 0.
		if (value == null) {
			this.cachedNumber = new Double(0);

			return;
		}

		this.cachedNumber = null;

		switch (getCode()) {
		case 0: {
			boolean flag = ((Boolean) value).booleanValue();

			Double val = new Double(flag ? 1.0 : 0.0);
			cachedNumber = val;

			return;
		}
		case 1: {
			double d = ValueConverter.toDouble(value);

			Double val = new Double(d);
			cachedNumber = val;

			return;
		}
		case 3:
		case 4:
		case 5: {
			// Text codes convert through DateConverter.parseNumber; for any other code
			// cachedNumber stays null after the reset above.
			Double val = DateConverter.parseNumber((String) value);
			cachedNumber = val;

			return;
		}
		default: {
			return;
		}
		}
	}

	@Override
	public final void dispose() {
		// Promotes this dependent to own the shared formula: it takes the parent's notation-1
		// text, adopts the parent's other dependents and attaches each of them to itself.
		// parentCell must be set.
		LabelSource p = parentCell;

		formulaText = p.getTitleAt(1);

		formulaIndex = 1;

		IEnumerable<LabelSource> list = p.getChildSet();

		this.dependents = new ResizableArray<>(list);

		parentCell = null;

		dependents.removeItem(this);

		ResizableArray.ListEnumerator<LabelSource> it = dependents.iterator();

		try {
			while (it.hasNext()) {
				LabelSource dependent = it.next();

				dependent.attach(this);
			}
		} finally {
			if (ObjectConverter.isIteratorOf(it, Callback.class)) {
				it.dispose();
			}
		}

		// With no other dependents the list is dropped, so hasDependents returns false and detach
		// does nothing.
		if (dependents.size == 0) {
			dependents = null;
		}
	}

	public final String getFormulaText() {
		// A shared formula's text takes precedence over this cell's own text.
		if (sharedFormula != null) {
			return sharedFormula.formulaText;
		}

		// Text is fetched from the parent once and cached in formulaText. When this cell uses
		// another notation, the parent's notation-1 text is reparsed and rendered relative to this
		// cell.
		if (StringUtils.isNullOrEmpty(formulaText) && parentCell != null) {
			String t = parentCell.getTitleAt(1);

			if (formulaIndex != 1) {
				IndexedItemList<ValueResolver>[] ref = new IndexedItemList[] { null };
				Resolver expression = parseFormula(t, 1, ref);
				IndexedItemList<ValueResolver> references = ref[0];

				t = expression.describe(getStyle());
			}

			formulaText = t;
		}

		return formulaText;
	}

	public final void recalculate() {
		boolean deps = false;

		// Without a formula, only the value caches and the type code are reset; the links and the
		// formula text are kept.
		if (StringUtils.isNullOrEmpty(getFormulaText())) {
			reset(false);

			return;
		}

		// Marks evaluation in progress, so any read of this cell during resolve throws
		// CellCircularReferenceException. The finally block restores false even when evaluation
		// throws.
		circular = true;
		try {

		IndexedItemList<ValueResolver>[] refs = new IndexedItemList[] { null };
		Resolver expression = parseFormula(getFormulaText(), formulaIndex, refs);
		IndexedItemList<ValueResolver> references = refs[0];

		if (references != null && references.size() > 0) {
			EntryRegistry chain = ((SubsystemHolder) ((CellLookup) context).rootStyle()).eventSource;
			String key = ((CellLookup) context).owner.selector;
			CellReference2 rc = getStyle();

			chain.addEntry(key, rc, references);
		}

		CellValue resNode = expression.resolve(new OwnerHolder(this)).copy();

		// Type 4 is a reference, so value is then taken from the target cell below.
		if (resNode.type != 4) {
			this.value = resNode.value;
		}

		switch (resNode.type) {
		case 0: {
			valueType = 0;

			break;
		}
		case 1: {
			valueType = 1;

			break;
		}
		case 2: {
			valueType = 4;

			break;
		}
		case 3: {
			valueType = 2;

			break;
		}
		case 4: {
			// The reference is resolved relative to this cell, and cellAt takes the column before
			// the row.
			CellReference2 target = ((ValueResolver) resNode.value).transform(getStyle());

			if (target != null) {
				PropertyProxy cell = (PropertyProxy) ((CellLookup) this.context).cellAt(target.column.index,
						target.row.index);

				// An empty target cell reads as Double 0. An unresolvable reference yields
				// "#VALUE!" with code 2.
				if (cell.getValue() == null) {
					value = Double.valueOf(0);
				} else {
					value = cell.getValue();
				}

				// The type code is copied from the target cell, so the two cells report the same
				// kind.
				valueType = cell.getCode();
			} else {
				value = "#VALUE!";
				valueType = 2;
			}

			break;
		}
		}

		((SubsystemHolder) ((CellLookup) this.context).rootStyle()).context.modified = true;
		} finally {
			circular = deps;
		}
	}

	@Override
	public final int count() {
		// count and capacity expose this cell's row and column.
		return row;
	}

	@Override
	public final int capacity() {
		return column;
	}

	@Override
	public final Double toBoxedDouble() {
		if (circular) {
			String s = formatLabel(0, true);
			throw new CellCircularReferenceException("", s);
		}

		checkUnsupported();

		// A dirty cell always recalculates first. Otherwise the cached number is used, then a
		// conversion of the stored value, and only then a recalculation.
		if (dirty) {
			recalculate();

			if (cachedNumber == null) {
				computeNumber();
			}

			return cachedNumber;
		}

		if (cachedNumber != null) {
			return cachedNumber;
		}

		if (value != null) {
			computeNumber();

			return cachedNumber;
		}

		recalculate();

		if (cachedNumber == null) {
			computeNumber();
		}

		return cachedNumber;
	}

	@Override
	public final CellLookupType getDelegate() {
		return context;
	}

	@Override
	public final Object getValue() {
		if (circular) {
			String s = formatLabel(0, true);
			throw new CellCircularReferenceException("", s);
		}

		checkUnsupported();

		// Same order as toBoxedDouble, with the roles of value and cachedNumber swapped.
		if (dirty) {
			recalculate();

			if (value == null) {
				syncValueFromNumber();
			}

			return value;
		}

		if (value != null) {
			return value;
		}

		if (cachedNumber != null) {
			syncValueFromNumber();

			return value;
		}

		recalculate();

		if (value == null) {
			syncValueFromNumber();
		}

		return value;
	}

	@Override
	public final byte getCode() {
		if (circular) {
			String s = formatLabel(0, true);
			throw new CellCircularReferenceException("", s);
		}

		checkUnsupported();

		// An unevaluated cell is recalculated first, so valueType reflects the formula's result.
		if (value == null && cachedNumber == null) {
			recalculate();
		}

		return valueType;
	}

	@Override
	public final void attach(LabelSource p) {
		parentCell = p;
	}

	@Override
	public final void detach(LabelSource child) {
		// A cell without dependents ignores detach.
		if (dependents == null) {
			return;
		}

		dependents.removeItem(child);
	}

	public final void syncValueFromNumber() {
		if (cachedNumber == null) {
			value = null;

			return;
		}

		// Code 0 restores a Boolean, non-zero giving true; any other code restores a Double, e.g.
		// 2.5 stays 2.5.
		value = valueType == 0
				? Boolean.valueOf(cachedNumber.doubleValue() != 0.0)
				: Double.valueOf(cachedNumber.doubleValue());
	}

	@Override
	public final IEnumerable<LabelSource> getChildSet() {
		return dependents;
	}
}
