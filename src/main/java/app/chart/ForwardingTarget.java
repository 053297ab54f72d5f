/*
 * Implements OptionFlags by calling a FormulaTokenReader for its side effects and then returning a
 * fixed answer. isDirty, isFiltered and isFixed answer true, and every other query answers false.
 * isInherited is the one query that changes the reader's position and array mode directly rather
 * than calling a same-named method. The reader is passed in at construction and kept in a public
 * field, so reassigning that field changes where later calls go.
 */
package app.chart;

/**
 * Answers every OptionFlags query with a fixed constant. Each query except isFiltered still calls
 * the matching method on the wrapped FormulaTokenReader, but ignores what it returns.
 */
public class ForwardingTarget implements OptionFlags
{
    /**
     * If this is null, every query except isFiltered throws a NullPointerException.
     */
    public FormulaTokenReader target;
    
    @Override
    public boolean isInherited()
    {
        // The field is read once, so both updates below act on the same reader.
        FormulaTokenReader target= this.target;
        // Each call steps the position once and turns array mode off before answering false.
        target.position++;
        target.setArrayMode(false);
        return false;
    }
    
    /**
     * Each one-line query calls the reader's same-named method and discards its result; the
     * reader's state may change, but the answer here stays false.
     */
    @Override public boolean isAllowAll() { target.isAllowAll(); return false; }
    @Override public boolean isBlankAllowed() { target.isBlankAllowed(); return false; }
    @Override public boolean isCellLocked() { target.isCellLocked(); return false; }
    @Override public boolean isDeleted() { target.isDeleted(); return false; }
    @Override public boolean isEditable() { target.isEditable(); return false; }
    @Override public boolean isGrouped() { target.isGrouped(); return false; }
    @Override public boolean isHidden() { target.isHidden(); return false; }
    @Override public boolean isInvisible() { target.isInvisible(); return false; }
    @Override public boolean isJustified() { target.isJustified(); return false; }
    @Override public boolean isLocked() { target.isLocked(); return false; }
    @Override public boolean isOutlined() { target.isOutlined(); return false; }
    @Override public boolean isSelected() { target.isSelected(); return false; }
    @Override public boolean isTotalRow() { target.isTotalRow(); return false; }
    @Override public boolean isWrapped() { target.isWrapped(); return false; }
    @Override public boolean isExtended() { target.isExtended(); return false; }
    @Override public boolean isZeroBased() { target.isZeroBased(); return false; }
    
    
    @Override public boolean isAutoSize() { target.isAutoSize(); return false; }

    @Override public boolean isCalculated() { target.isCalculated(); return false; }
    
    /**
     * isDirty forwards the call like the others but answers true.
     */
    @Override public boolean isDirty() { target.isDirty(); return true; }
    
    @Override public boolean isDefaultFont() { target.isDefaultFont(); return false; }
    
    @Override public boolean isEnabled() { target.isEnabled(); return false; }
    
    /**
     * This is the only query that never calls the reader, and it answers true.
     */
    @Override public boolean isFiltered() { return true; }
    
    /**
     * Like isDirty, this forwards the call and then answers true.
     */
    @Override public boolean isFixed() { target.isFixed(); return true; }
    
    @Override public boolean isGlobal() { target.isGlobal(); return false; }
    
    @Override public boolean isHeaderRow() { target.isHeaderRow(); return false; }
    
    @Override public boolean isIndented() { target.isIndented(); return false; }
    
    @Override public boolean isJoined() { target.isJoined(); return false; }
    
    @Override public boolean isKeyed() { target.isKeyed(); return false; }
    
    @Override public boolean isKerned() { target.isKerned(); return false; }
    
    @Override public boolean isLinked() { target.isLinked(); return false; }
    
    @Override public boolean isMerged() { target.isMerged(); return false; }
    
    @Override public boolean isNullable() { target.isNullable(); return false; }
    
    @Override public boolean isNamed() { target.isNamed(); return false; }
        
    @Override public boolean isOptional() { target.isOptional(); return false; }
    
    @Override public boolean isOpen() { target.isOpen(); return false; }

    @Override public boolean isPrinted() { target.isPrinted(); return false; }
    
    @Override public boolean isProtected() { target.isProtected(); return false; }
    
    @Override public boolean isQuoted() { target.isQuoted(); return false; }
    
    @Override public boolean isRounded() { target.isRounded(); return false; }
    
    @Override public boolean isSorted() { target.isSorted(); return false; }
    
    @Override public boolean isSummary() { target.isSummary(); return false; }
    
    @Override public boolean isTemporary() { target.isTemporary(); return false; }
    
    @Override public boolean isTransposed() { target.isTransposed(); return false; }
    
    @Override public boolean isUnique() { target.isUnique(); return false; }
    
    @Override public boolean isUnlocked() { target.isUnlocked(); return false; }

    @Override public boolean isVisible() { target.isVisible(); return false; }

    @Override public boolean isExternal() { target.isExternal(); return false; }
    
    @Override public boolean isYes() { target.isYes(); return false; }
    
    @Override public boolean isZoomed() { target.isZoomed(); return false; }
    
    @Override public boolean isZeroSuppressed() { target.isZeroSuppressed(); return false; }
    
    
    /**
     * The reader is stored without a check, so a null reader only fails when a query is made
     * later.
     */
    public ForwardingTarget(FormulaTokenReader reader)
    {
        this.target = reader;
    }
}
