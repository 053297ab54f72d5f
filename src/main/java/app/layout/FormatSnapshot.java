/*
 * Resolves formatting for one list index. Per-level entries take priority, and the lazily found
 * SheetCell is the fallback. getFormatAt uses an entry only when it is flagged italic, and
 * getOrDefaultValue only when it is flagged bold; otherwise the level comes from the SheetCell's
 * lists, with the last level reused past their end. Ordering compares index alone, while equals
 * compares the SheetCell's index, level count, master flags, style and every level, then the
 * entries. Two snapshots can therefore compare as 0 and still be unequal. copyFor rebinds a clone
 * to another document and forces its SheetCell to be looked up again.
 */
package app.layout;

import app.codec2.RuntimeHelpers;

import app.codec2.IdentitySet;
import app.chart2.ByteUtil;

/**
 * Formatting snapshot for one list index. Its SheetCell is looked up lazily from the owner's
 * renderer using flags, and entries holds per-level overrides.
 */
public class FormatSnapshot implements Cloneable, Comparable
{
    /**
     * Document whose renderer getFontInfo asks for the SheetCell.
     */
    public Document2 owner;
    public int               index;
    /**
     * Stays null until the first getFontInfo call; copyFor clears it so the new owner's renderer
     * is asked again.
     */
    public SheetCell cachedInfo;
    /**
     * Key passed to findFrame when cachedInfo has to be resolved.
     */
    public int                 flags;
    /**
     * Per-level overrides. Each entry's font base level selects the level, and its bold and italic
     * flags decide which lookups may use it.
     */
    public ItemList9   entries;

    public FormatSnapshot(final Document2 owner, final int index) {
        this.entries = new ItemList9();
        this.owner = owner;
        this.index = index;
    }

    public LevelList getDefaultFont() {
        return this.getFontInfo().getMaster().cells;
    }

    public Style getDefaultStyle() {
        return (this.getFontInfo().styleIndex != 12)
                ? this.getFontInfo().getStyleXf()
                : null;
    }

    public boolean hasLayout() {
        return this.getFontInfo().index != 0;
    }

    @Override
    public int compareTo(final Object o) {
        final FormatSnapshot rhs = (FormatSnapshot) o;
        return RuntimeHelpers.compareInts(this.index, rhs.index);
    }

    public final Font getFormatAt(final int level) {
        final ContextState entry = this.findStyledEntry(level);
        if (entry != null) {
            return entry.font;
        }
        return this.getDefaultFont().getLevelOrLast(level);
    }

    public final int getOrDefaultValue(final int level) {
        final ContextState lvl = this.findEntry(level);
        // A bold entry gives font.getDirection() when it is also italic, and scale otherwise.
        // Without a bold entry, the direction comes from the SheetCell's cells at that level, or
        // at the last level if level is past the end.
        return (lvl != null) ? ((lvl.bold && lvl.italic) ? lvl.font.getDirection() : lvl.scale) : this.getFontInfo().getCells().getLevelOrLast(level).getDirection();
    }

    @Override
    public boolean equals(final Object o) {
        // Requires the exact class, so a subclass instance is never equal. Each call starts a
        // fresh IdentitySet for the deep comparison.
        return !RuntimeHelpers.isSameRef(null, o) && (RuntimeHelpers.isSameRef(this, o) || (FormatSnapshot.class == o.getClass() && this.isSameAs((FormatSnapshot) o, new IdentitySet())));
    }

    @Override
    public int hashCode() {
        final SheetCell info = this.getFontInfo();
        // Uses only fields that isSameAs requires to be equal, so equal snapshots hash alike;
        // index 3 with 9 levels gives 31*3+9 = 102.
        return 31 * info.index + info.cells.getCount();
    }

    public final boolean isSameAs(final FormatSnapshot that, final IdentitySet parentToChild) {
        if (that == null) {
            return false;
        }
        final SheetCell left = this.getFontInfo();
        final SheetCell right = that.getFontInfo();
        boolean equals = false;
        // The level counts must match before the loop below, so getItem(i) is always in range on
        // both sides.
        if (right != null && left.index == right.index && left.cells.getCount() == right.cells.getCount()
                && left.isMaster() == right.isMaster() && left.hasOtherMaster() == right.hasOtherMaster()) {
            final Style style = left.getStyleXf();
            // Two null styles count as equal; otherwise the styles are compared deeply with the
            // shared IdentitySet.
            if (style == null ? right.getStyleXf() == null : style.isEqualTo(right.getStyleXf(), parentToChild)) {
                equals = true;
                for (int i = 0; i < left.cells.getCount(); ++i) {
                    if (!left.cells.getItem(i).isSameAs(right.cells.getItem(i), parentToChild)) {
                        equals = false;
                        break;
                    }
                }
            }
        }
        if (!equals) {
            return false;
        }
        if (!this.entries.matchesWith(that.entries, parentToChild)) {
            return false;
        }
        return true;
    }

    public final ContextState findStyledEntry(int level) {
        if (!this.hasLayout()) {
            // Without a layout, every level maps to level 0, so all levels share the level-0
            // entry.
            level = 0;
        }
        for (final ContextState item : this.entries) {
            if (item.font.getBaseLevel() == level) {
                // An entry at the right level but not flagged italic is passed over, and the
                // search goes on, so a later entry at the same level can still match.
                if (!item.italic) {
                    continue;
                }
                return item;
            }
        }
        return null;
    }

    public final ContextState findEntry(int level) {
        for (final ContextState item : this.entries) {
            // Unlike findStyledEntry, the level is not forced to 0 here, and the bold flag is what
            // selects an entry.
            if (item.font.getBaseLevel() == level) {
                if (!item.bold) {
                    continue;
                }
                return item;
            }
        }
        return null;
    }

    public final FormatSnapshot copyFor(final Document2 newOwner, final int newIndex) {
        FormatSnapshot copy;
        try {
            copy = (FormatSnapshot) this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
        copy.owner = newOwner;
        copy.index = newIndex;
        // Cleared so the SheetCell is found again through newOwner's renderer instead of the old
        // owner's.
        copy.cachedInfo = null;
        // The clone would otherwise share the entries list, so a fresh list is built with each
        // item rebound by withFont(newOwner).
        copy.entries = new ItemList9();
        for (final ContextState item : this.entries) {
            ByteUtil.addItem(copy.entries.items, item.withFont(newOwner));
        }
        return copy;
    }

    /**
     * The second argument becomes index, while flags is taken from the cell's position so that a
     * later lookup can find the same frame again.
     */
    public FormatSnapshot(final SheetCell cachedInfo, final int flags) {
        this.entries = new ItemList9();
        this.cachedInfo = cachedInfo;
        this.owner = cachedInfo.workbook;
        this.flags = cachedInfo.position;
        this.index = flags;
    }

    public final SheetCell getFontInfo() {
        if (this.cachedInfo == null) {
            this.cachedInfo = this.owner.renderer.findFrame(this.flags);
        }
        return this.cachedInfo;
    }

    public final SheetCell getFormatAt() {
        return getFontInfo();
    }

    /** The list definition and its linked style, under the names the readers and writers use. */
    public final SheetCell getDefinition() {
        return getFontInfo();
    }

    public final Style getStyle() {
        return getDefaultStyle();
    }

    public Document2 getOwner() {
        return owner;
    }

    public ItemList9 getEntries() {
        return entries;
    }

    public LevelList getLevels() {
        return getDefaultFont();
    }
}
