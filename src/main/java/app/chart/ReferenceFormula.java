/*
 * Represents a formula operand that refers to a defined name, either in this workbook or, through
 * a link table entry, in another one. evaluateValue parses the name's stored bytes with
 * FormulaParser4, or resolves the external name with resolveExternal. It adapts the result with
 * adjustIndirect and caches it in refState.parent. Most queries go through withStyle, which
 * returns that cached value or triggers the evaluation. Copies share refState, so that cache
 * serves every reference to the same name record, while the cache field holds this reference's own
 * last withFormat result.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Ссылка на имя.
 */
public class ReferenceFormula extends AbstractValue
{
    // Индекс листа файла связки
    public int externIndex = 0;
    // Ссылка на объект имени
    public Object target;
    // Запись имени
    public CellRecordHolder refState;
    // Индекс листа ссылки
    public int sheetIndex;
    /**
     * Created lazily by setCompact and duplicated by copy(). Its current field memoizes
     * withFormat, and isInRange clears it; while it is null nothing is memoized.
     */
    public GraphicsState cache;
    
    public ReferenceFormula() {}
    
    // Defined
    public ReferenceFormula(int sheetIndex, DefinedName2 dn, int externIndex)
    {
        // A non-negative externIndex is stored negated as -externIndex - 1, so 0 becomes -1 and 2
        // becomes -3. Passing -1 leaves the field 0, which makes the reference behave as a local
        // name; resolveExternal relies on this.
        this.sheetIndex = sheetIndex;
        target = dn;
        refState = dn.record;
        if (externIndex > -1) {
            this.externIndex = -externIndex - 1;
        }
    }
    
    // Extern
    public ReferenceFormula(int sheetIndex, NameEntry dn, int externIndex)
    {
        this.sheetIndex = sheetIndex;
        target = dn;
        refState = dn.record;
        // Stored as externIndex + 1, so link entry 0 becomes 1 and any non-negative index gives a
        // positive value, marking the reference as external. Readers subtract 1 again.
        this.externIndex = externIndex + 1;
    }
    
    @Override
    public int getAlignment(CellCalculator context)
    {
        // A cached value in refState.parent answers directly; otherwise evaluateValue computes the
        // value, and normally caches it, first.
        Formattable expression = refState.parent;
        if (expression != null) {
            return expression.getAlignment(context);
        }
        return evaluateValue(context).getAlignment(context);
    }
    
    @Override
    public Object copyValue()
    {
        return target;
    }
    
    @Override
    public GraphicsState getHeader()
    {
        return cache;
    }
    
    @Override
    public void setHeader(GraphicsState header)
    {
        cache = header;
    }
    
    @Override
    public int getSize()
    {
        return sheetIndex;
    }
    
    @Override
    public void setCompact(boolean compact)
    {
        // The flag is not consulted; the call only makes sure a cache exists, so withFormat starts
        // memoizing.
        if (cache == null) {
            cache = new GraphicsState();
        }
    }
    
    @Override
    public void setHidden(boolean hidden)
    {
        if (cache != null) {
            cache.reset();
        }
    }
    
    @Override
    public void clearAll()
    {
        if (cache != null) {
            cache.finish();
        }
    }
    
    @Override
    public boolean isBoldAt(CellCalculator context)
    {
        // Unlike the italic, underline and strike checks, this goes through evaluateValue rather
        // than withStyle, so it skips the external #REF! retry and the header reset.
        return evaluateValue(context).isBoldAt(context);
    }
    
    @Override
    public boolean isItalicAt(CellCalculator context)
    {
        return withStyle(context).isItalicAt(context);
    }
    
    @Override
    public boolean isUnderlinedAt(CellCalculator context)
    {
        return withStyle(context).isUnderlinedAt(context);
    }
    
    @Override
    public int getColor(CellCalculator context, boolean colorIndex)
    {
        // Flag four on the name record returns 0 without evaluating the name.
        if (refState.hasFlagFour()) {
            return 0;
        }
        Formattable expression = refState.parent;
        if (expression != null) {
            return expression.getColor(context, colorIndex);
        }
        return evaluateValue(context).getColor(context, colorIndex);
    }
    
    @Override
    public boolean isStrikeAt(CellCalculator context)
    {
        return withStyle(context).isStrikeAt(context);
    }
    
    @Override
    public boolean isInRange(CellCalculator context, int minValue, int maxValue, boolean min)
    {
        // With flag four set, or no cached value yet, the answer is true. In the flag-four case,
        // this reference's memoized withFormat result is also dropped.
        if (refState.hasFlagFour()) {
            if (cache != null) {
                cache.current = null;
            }
            return true;
        }
        Formattable expression = refState.parent;
        if (expression == null) {
            return true;
        }
        // When the cached value is in range, the memoized result is cleared and renderTo is called
        // with the context.
        if (expression.isInRange(context, minValue, maxValue, min)) {
            if (cache != null) {
                cache.current = null;
                cache.renderTo(context);
            }
            return true;
        }
        return false;
    }
    
    @Override
    public RangeView getBorder(CellCalculator context, boolean top)
    {
        // prepareContext may return a positioned copy, so that copy, not the original context, is
        // used for both the lookup and the border query.
        CellCalculator rect = prepareContext(context);
        return withStyle(rect).getBorder(rect, top);
    }
    
    @Override
    public boolean hasFlag(CellCalculator context, boolean check)
    {
        Formattable expression = refState.parent;
        if (expression != null) {
            return expression.hasFlag(context, check);
        }
        return evaluateValue(context).hasFlag(context, check);
    }
    
    @Override
    public Object getValue(CellCalculator cellCalculator)
    {
        Formattable ref2 = withStyle(cellCalculator);
        // If resolution yields this reference itself, null is returned instead of calling getValue
        // on it again, which would recurse.
        if (ref2 == this) {
            return null;
        }
        return ref2.getValue(cellCalculator);
    }
    
    @Override
    public void reset()
    {
        sheetIndex = 0x60;
    }
    
    @Override
    public boolean equalsValue(Formattable value)
    {
        // A count of 0xe is what getCount returns for this class, so it guards the cast. Two
        // references are equal only when they point to the same name object.
        if (value.getCount() == 0xe) {
            ReferenceFormula ref = (ReferenceFormula) value;
            if (target == ref.target) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public int getLevel(CellCalculator context, int mode)
    {
        // Flag two gives level 0 and flag four gives level 4 before anything is evaluated;
        // otherwise a cached value decides.
        if (refState.hasFlagTwo()) {
            return 0;
        }
        if (refState.hasFlagFour()) {
            return 4;
        }
        Formattable expression = refState.parent;
        if (expression != null) {
            return expression.getLevel(context, mode);
        }
        // A name for which needsRepair reports true is replaced by an error token in the shared
        // cache, so later calls return the error without searching again.
        if (refState.needsRepair(context.context.worksheets)) {
            // Имя не найдено: для внешней ссылки - #REF!, иначе #NAME?
            ErrorToken error = externIndex > 0 && ((NameEntry) target).context.kind != 0 ? ErrorToken.REF : ErrorToken.NAME;
            refState.parent = error;
            return 0;
        }
        if (externIndex > 0) {
            return resolveExternal(context, false).getLevel(context, mode);
        }
        CellCalculator rect = prepareContext(context);
        // The name stays pushed while its own formula is parsed and measured; both exits pop it,
        // keeping the stack balanced.
        rect.context.pushName(refState);
        Formattable value = FormulaParser4.parse(rect, refState.data, 0, -1, false);
        // A parsed value whose copyValue is this same target is a name that refers to itself, so
        // it is cached as #NAME? instead of being measured.
        if (value != null && value.copyValue() != target) {
            int level = value.getLevel(rect, mode);
            rect.context.popName();
            return level;
        }
        refState.parent = ErrorToken.NAME;
        rect.context.popName();
        return 0;
    }
    
    @Override
    public Formattable copy()
    {
        // target and refState are shared, so the copy sees the same cached name value; only cache
        // is duplicated, giving the copy its own memo.
        ReferenceFormula copy = new ReferenceFormula();
        copy.sheetIndex = sheetIndex;
        copy.target = target;
        copy.refState = refState;
        copy.externIndex = externIndex;
        if (cache != null) {
            copy.cache = cache.copy();
        }
        return copy;
    }
    
    @Override
    public void appendTo(StringBuilder sb, FormulaRenderer formulaRenderer)
    {
        String formulaText;
        if (formulaRenderer == null) {
            formulaText = refState.label;
        } else {
            // For a local name, a leading "_xlfn." is cut off, so "_xlfn.CONCAT" renders as
            // "CONCAT".
            if (externIndex == 0) {
                String refString = refState.label;
                // Убираем префикс новых функций "_xlfn."
                formulaText = refString.startsWith("_xlfn.") ? refString.substring(6) : refString;
            } else if (externIndex > 0) {
                String name = refState.label;
                // externIndex - 1 undoes the +1 of the NameEntry constructor. The low 16 bits of
                // that entry's bookIndex select the style whose kind is passed to formatOperand.
                int externSheetIndex = externIndex - 1;
                WorksheetCollection worksheets = formulaRenderer.worksheets;
                int externSheetRaw = worksheets.formulaTable.getEntry(externSheetIndex).bookIndex;
                StyleTable3 groupList = worksheets.groupList;
                int externNameIndex = 0xffff & externSheetRaw;
                formulaText = formulaRenderer.formatOperand(externSheetIndex, groupList.getStyle(externNameIndex).kind, name);
            } else {
                // Undoes the negation of the DefinedName2 constructor (-3 gives 2). It then
                // searches the owner's name collection for this exact object by identity; if it is
                // not found, the index is -1.
                int extIndex = -externIndex - 1;
                DefinedName2 targetName = (DefinedName2) target;
                int targetIndex;
                for (targetIndex = 0; targetIndex < targetName.owner.rowCollection.getCount(); targetIndex++) {
                    if (targetName == targetName.owner.rowCollection.getName(targetIndex)) {
                        break;
                    }
                }
                if (targetIndex >= targetName.owner.rowCollection.getCount()) {
                    targetIndex = -1;
                }
                formulaText = formulaRenderer.externalRefName(extIndex, targetIndex);
            }
        }
        sb.append(formulaText);
    }
    
    @Override
    public byte getTag()
    {
        // Any external reference, whether externIndex is negative or positive, gets tag 57; local
        // ones get 35.
        if (externIndex != 0) {
            return 57;
        }
        return 35;
    }
    
    @Override
    public int getCount()
    {
        return 0xe;
    }
    
    @Override
    public boolean isJoined()
    {
        return false;
    }
    
    @Override
    public boolean isNull()
    {
        return true;
    }
    
    @Override
    public boolean isWrapped()
    {
        return true;
    }
    
    public final Formattable adjustIndirect(Formattable value, CellCalculator context)
    {
        // Only read-only values, which are then treated as NodeWrapper, are adapted, and only for
        // non-external references with a positive record offset. Everything else passes through.
        if ((!value.isReadOnly()) || (externIndex > 0)) {
            return value;
        }
        if (refState.offset <= 0) {
            return value;
        }
        CellReference ref = ((NodeWrapper) value).spec;
        CellKey oldraw = ref.getExternSheet();
        // Ссылка без конкретного листа (оба индекса листа равны 0xfffe)
        if (oldraw != null && (oldraw.firstSheet & 0xffff) == 0xfffe && (oldraw.lastSheet & 0xffff) == 0xfffe) {
            StyleTable3 groupList = context.context.worksheets.groupList;
            if (groupList.getStyle(oldraw.bookIndex & 0xffff).kind == 0x5) {
                value = new NodeWrapper(sheetIndex, ref.toExternSheet(context.getCellRefAt(refState.offset - 1)));
            }
        }
        return value;
    }
    
    public final Formattable resolveExternal(CellCalculator context, boolean fallbackToOriginal)
    {
        StyleTable3 groupList;
        int wbIndex;
        Workbook book;
        // Книга, на которую указывает внешняя ссылка
        wbIndex = context.context.worksheets.formulaTable.getEntry(externIndex - 1).bookIndex;
        groupList = context.context.worksheets.groupList;
        book = groupList.getStyle(wbIndex & 0xffff).workbook;
        if (book != null) {
            // Ищем на нем глобальное имя
            DefinedNameCollection names = book.sheets.rowCollection;
            int nameBlockIndex = names.indexOf(refState.label, refState.offset - 1, true);
            if (nameBlockIndex > -1) {
                // The external name is evaluated in a new calculator for the other workbook that
                // carries this context's row and column.
                CellCalculator rect = new CellCalculator(context.context.getExternalContext(wbIndex & 0xffff));
                // Копируем позицию в контекст внешней книги
                copyPosition(context, rect);
                DefinedName2 dn = names.getName(nameBlockIndex);
                Formattable rn = dn.record.parent;
                // An existing cached value of the external name is copied, so withSize does not
                // change the shared cache. If none exists, a temporary reference built with -1 (so
                // externIndex stays 0) evaluates it as a local name in the other workbook, and a
                // result that was just cached there is copied too.
                if (rn != null) {
                    rn = rn.copy();
                } else {
                    ReferenceFormula reference = new ReferenceFormula(sheetIndex, dn, -1);
                    rn = reference.withStyle(rect);
                    if (rn == dn.record.parent) {
                        rn = rn.copy();
                    }
                }
                return rn.withSize(context, wbIndex & 0xffff);
            }
        }
        // withStyle passes true, so a failed lookup returns null and the stored #REF! stays.
        // Otherwise the raw formula bytes are evaluated against the other workbook.
        if (fallbackToOriginal) {
            return null;
        }
        Formattable value = NameEntry.evaluate(refState.data, context, wbIndex & 0xffff);
        if (value.isReadOnly()) {
            NodeWrapper reference = (NodeWrapper) value;
            CellKey attribute = reference.spec.getExternSheet();
            attribute.bookIndex = wbIndex;
        }
        return value;
    }
    
    @Override
    public Formattable withFormat(CellCalculator cellCalculator_)
    {
        // A memoized result is returned before any evaluation; setCompact and isInRange control
        // whether one exists.
        if (cache != null && cache.current != null) {
            return cache.current;
        }
        
        Formattable value = withStyle(cellCalculator_);
        // A value equal to this means the name did not resolve, so it is returned, and memoized,
        // unchanged.
        if (value != this) {
            
            // Адаптируем формулу к контексту адреса
            Formattable adjustedValue = adjustIndirect(value, cellCalculator_);
            if (refState.hasFlagTwo()) {
                value = ErrorToken.NAME;
            } else if (adjustedValue.isNull()) {
                // Формула или диапазон на листе
                cellCalculator_.context.pushName(refState);
                adjustedValue = adjustedValue.withStyle(cellCalculator_);
                cellCalculator_.context.popName();
                if (cellCalculator_.context.forceRecalc) {
                    value = adjustedValue.withFormat(cellCalculator_);
                    Formattable stored = refState.parent;
                    if (stored != null && stored.getHeader() != null) {
                        stored.getHeader().reset();
                    }
                } else {
                    value = adjustedValue.withFormat(cellCalculator_);
                }
            } else {
                value = adjustedValue.withFormat(cellCalculator_);
            }
        }
        if (cache != null) {
            cache.current = value;
        }
        return value;
    }
    
    @Override
    public Formattable withIndices(int[] index, CellCalculator context)
    {
        return withStyle(context).withIndices(index, context);
    }
    
    @Override
    public Formattable withOptions(int[] options, CellCalculator context, boolean flag)
    {
        return withStyle(context).withOptions(options, context, flag);
    }
    
    @Override
    public Formattable withStyle(CellCalculator cellCalculator_)
    {
        // A missing cached value triggers evaluateValue; a cached one is returned as is, apart
        // from the two cases below.
        Formattable expression = refState.parent;
        // инициализируем
        if (expression == null) {
            return evaluateValue(cellCalculator_);
        } else {
            // для внешней ссылки с ошибкой #REF! пробуем найти имя во внешней книге
            if (expression == ErrorToken.REF && externIndex > 0) {
                Formattable resolved = resolveExternal(cellCalculator_, true);
                if (resolved != null) {
                    return resolved;
                } else {
                    return expression;
                }
            } else {
                if (expression.getHeader() != null && expression.getHeader().current != null) {
                    // When a cached value's header holds a result, that header is reset under
                    // forceRecalc or when the value's getColor is not 3.
                    if (cellCalculator_.context.forceRecalc || expression.getColor(cellCalculator_, false) != 3) {
                        expression.getHeader().reset();
                    }
                }
                return expression;
            }
        }
    }
    
    @Override
    public Formattable withMask(int[] mask, CellCalculator context)
    {
        return withStyle(context).withMask(mask, context);
    }
    
    public final void copyPosition(CellCalculator source, CellCalculator dest)
    {
        // An existing non-empty region is kept. An empty or single-cell one becomes a 3 by 3 block
        // starting at the source cell: for row 5, col 2 that is CellRect.of(5, 2, 7, 4).
        if (!dest.isArray || dest.range.isEmpty()) {
            dest.isArray = true;
            if (dest.range.isEmpty() || dest.range.isSingleCell()) {
                int row = source.row;
                short col = source.col;
                dest.range = CellRect.of(row, col, row + 2, col + 2);
            }
        }
        dest.hasPosition = true;
        dest.row = source.row;
        dest.col = source.col;
    }
    
    /**
     * Возвращает контекст с позицией; если её нет, копирует контекст и задаёт позицию
     */
    public final CellCalculator prepareContext(CellCalculator source)
    {
        // Callers must use the returned calculator, which may be a copy. A source with a position,
        // the array flag and a non-empty range is returned as is.
        if (!source.hasPosition || !source.isArray || source.range.isEmpty()) {
            CellCalculator dest = new CellCalculator(source);
            copyPosition(source, dest);
            return dest;
        }
        return source;
    }
    
    /**
     * Вычислить значение по ссылке
     */
    public final Formattable evaluateValue(CellCalculator context)
    {
        // The shared cached value is returned when present, so the work below runs only until
        // something is cached.
        Formattable expression2 = refState.parent;
        if (expression2 != null) {
            return expression2;
        }
        Formattable value;
        if (externIndex > 0) {
            value = resolveExternal(context, false);
        } else {
            // A name for which isNeedless reports true becomes #NAME? without parsing.
            if (refState.isNeedless(context)) {
                value = ErrorToken.NAME;
            } else {
                context = prepareContext(context);
                value = FormulaParser4.parse(context, refState.data, 0, -1, false);
                if (value == null) {
                    value = ErrorToken.NAME;
                }
            }
        }
        // The labelled block lets the lazy path leave with break evaluate and skip the caching
        // steps, so a value changed by styling is returned but not stored in the name.
        evaluate:
        if (!refState.hasFlagFour()) {
            // Адаптируем ссылку к контексту адреса
            value = adjustIndirect(value, context);
            
            // Levels 0 to 3 are cached in refState.parent, and level 1 also sets bit 8 in the
            // flags. Any other level sets flag four instead, so the value is not cached and later
            // getLevel calls return 4.
            int level2 = value.getLevel(context, 32);
            if (level2 == 0 || level2 == 1) {
                if (refState.hasFlagTwo()) {
                    value = ErrorToken.NAME;
                } else if (value.isNull()) {
                    // Формула или диапазон на листе
                    if (context.context.isLazy) {
                        context.context.pushName(refState);
                        CellCalculator contextRef = prepareContext(context);
                        Formattable styled = value.withStyle(contextRef);
                        contextRef.context.popName();
                        if (styled != value) {
                            // Изменившееся значение в имени не сохраняется
                            value = styled;
                            break evaluate;
                        }
                    } else {
                        context.context.pushName(refState);
                        CellCalculator contextRef = prepareContext(context);
                        // Outside lazy mode, the value is resolved through ByteUtil.resolveValue
                        // and adapted again with the positioned calculator before it is cached.
                        value = adjustIndirect(ByteUtil.resolveValue(value, contextRef), contextRef);
                        contextRef.context.popName();
                    }
                }
                
                refState.parent = value;
                
                if (level2 == 1) {
                    refState.flags |= 8;
                }
                
            } else if (level2 == 2 || level2 == 3) {
                refState.parent = value;
            } else {
                refState.setFlagFour(true);
            }
        }
        // Every result except one whose getCount is 0xb has reset() called on it before it is
        // returned.
        if (value.getCount() != 0xb) {
            value.reset();
        }
        return value;
    }
}
