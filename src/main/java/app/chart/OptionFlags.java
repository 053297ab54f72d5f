/*
 * Declares fifty-one no-argument boolean queries that an implementing type answers about itself.
 * The interface holds no state and fixes no order of calls, so each answer comes entirely from the
 * implementation.
 */
package app.chart;

public interface OptionFlags {
    boolean isAllowAll();

    boolean isBlankAllowed();

    boolean isCellLocked();

    boolean isDeleted();

    boolean isEditable();

    boolean isGrouped();

    boolean isHidden();

    boolean isInvisible();

    boolean isJustified();

    boolean isLocked();

    boolean isOutlined();

    boolean isSelected();

    boolean isTotalRow();

    boolean isWrapped();

    boolean isExtended();

    boolean isZeroBased();

    boolean isAutoSize();

    boolean isCalculated();

    boolean isDirty();

    boolean isDefaultFont();

    boolean isEnabled();

    boolean isFiltered();

    boolean isFixed();

    boolean isGlobal();

    boolean isHeaderRow();

    boolean isIndented();

    boolean isInherited();

    boolean isJoined();

    boolean isKeyed();

    boolean isKerned();

    boolean isLinked();

    boolean isMerged();

    boolean isNullable();

    boolean isNamed();

    boolean isOptional();

    boolean isOpen();

    boolean isPrinted();

    boolean isProtected();

    boolean isQuoted();

    boolean isRounded();

    boolean isSorted();

    boolean isSummary();

    boolean isTemporary();

    boolean isTransposed();

    boolean isUnique();

    /**
     * Declared apart from isLocked, so nothing here requires the two answers to be opposites; the
     * same holds for isHidden, isInvisible and isVisible.
     */
    boolean isUnlocked();

    boolean isVisible();

    boolean isExternal();

    boolean isYes();

    boolean isZoomed();

    boolean isZeroSuppressed();
}
