/*
 * Stores per-column widths as a list of ColumnInfo entries kept in ascending colIndex order.
 * defaultValue covers columns below tail, and tail covers every column from its colIndex upward
 * that has no entry of its own. Lookups go through binarySearch and indexOf, which return a found
 * position or -(insertion point) - 1; get inserts new entries at that insertion point.
 * measureRange and findSplit walk the same three zones (entries, default gaps, tail gaps) with
 * widths converted to ints by the caller's IntMapper: the first sums a column range, the second
 * turns a signed pixel move into a column and offsets. findBoundary scans the same entries for a
 * run of columns judged by their style's alignment in the owner's workbook styleStore.
 */
package app.chart;

import app.helpers.Calculations;

/**
 * Position lookups assume items stays sorted by colIndex with one entry per column; get keeps this
 * by inserting only at the binary-search insertion point of a missing column.
 */
public class SortedCurve extends ItemList15<ColumnInfo> {

    public Worksheet owner;
    /**
     * Set only by setDefault; the constructor starts it false even though it already stores a
     * defaultValue.
     */
    public boolean defaultSet;
    /**
     * Unscaled width for columns with no entry below tail.colIndex, or for all such columns when
     * tail is null; callers pass it through IntMapper.map before adding it up.
     */
    public double defaultValue;
    public double unsetValue;
    /**
     * Entry for the open-ended range from tail.colIndex upward; its width, hidden flag and
     * formatIndex apply to every column at or above that index with no entry of its own. Null
     * means there is no such range.
     */
    public ColumnInfo tail;
    public byte tag;

    // Returns the index of the entry for colIndex, or -(insertion point) - 1 when there is none.
    public int binarySearch(int colIndex, int low, int high) {
        // An empty or inverted range returns insertion point low, so a caller passing a start
        // position past count-1 still gets a usable encoding.
        if((low  > high) || getCount() < 1) return -(low) -1;
        ColumnInfo timator;
        int mid, cmp;
        while(true) {
            mid = (low + high) / 2;
            timator = items.get(mid);
            cmp = timator.colIndex;
            if(cmp == colIndex) {
                break;
            }
            if(cmp < colIndex) {
                // The target lies after the last probed entry: -(mid)-2 equals -(mid+1)-1, so the
                // insertion point is mid+1.
                if(mid == high) return -(mid) -2;
                low = mid + 1;
                continue;
            }
            // The target lies before the entry at mid, which is also low, so mid is the insertion
            // point. Example: colIndex values [2,5,9], searching 6 over 0..2 probes 5, moves low
            // to 2, probes 9 and returns -3, insertion point 2.
            if(mid == low) return -(mid) -1;
            high = mid -1;
        }
        return mid;
    }

    /**
     * Sums the mapped widths of columns curCol through limCol inclusive. Hidden entries add
     * nothing, and columns without an entry count at the mapped default or tail width. curCol is
     * advanced during the walk so that after each entry it marks the first column not yet counted.
     */
    public int measureRange(int curCol, int limCol, IntMapper bs) {
        int result, count, newVal, startIndex, endIndex, counter;
        int extra;
        double width;
        ColumnInfo entry;
        boolean hidden;

        result = 0;
        count = getCount();
        if(count < 1) {
            // The whole range lies below the tail, or there is no tail, so every column has the
            // default width.
            if(this.tail == null || limCol < this.tail.colIndex) {
                width = this.defaultValue;
                return Calculations.scaledDiffSum(limCol, curCol, 1, bs.map(width));
            }
            hidden = this.tail.isHidden();
            // The range straddles the tail: columns curCol..tail.colIndex-1 take the default, then
            // tail.colIndex..limCol take the tail width, or only the default part counts when the
            // tail is hidden.
            if(curCol < this.tail.colIndex) {
                if(hidden) {
                    result = bs.map(this.defaultValue);
                    return (this.tail.colIndex-curCol) * result;
                }
                result = bs.map(this.defaultValue);
                newVal = (this.tail.colIndex-curCol) * result;
                extra = bs.map(this.tail.width);
                return newVal + (limCol-this.tail.colIndex+1) * extra;
            }
            // The range starts at or after the tail, so every column takes the tail width, or 0 if
            // hidden.
            if(hidden) {
                return 0;
            }
            return Calculations.scaledDiffSum(limCol, curCol, 1, bs.map(this.tail.width));
        }
        // startIndex becomes the first entry at or after curCol; column 0 starts at position 0
        // without a search.
        if(curCol == 0) {
            startIndex = 0;
        }
        else {
            startIndex = indexOf(curCol);
            if(startIndex < 0) {
                startIndex = -(startIndex + 1);
            }
        }
        // The range ends before the tail, or there is no tail, so gaps between entries use the
        // default width.
        if(this.tail == null || limCol < this.tail.colIndex) {
            newVal = bs.map(this.defaultValue);
            for(counter = startIndex; counter < count; counter++) {
                entry = items.get(counter);
                if(entry.colIndex > limCol) {
                    break;
                }
                if(entry.colIndex > curCol) {
                    // Gap columns curCol..entry.colIndex-1 are priced at newVal through
                    // diffProductOffset and folded into result before the entry's own width is
                    // added.
                    result = Calculations.diffProductOffset(entry.colIndex, curCol, newVal, result);
                }
                if(!entry.isHidden()) {
                    result += bs.map(entry.width);
                }
                // Stopping exactly at limCol keeps the trailing gap term below from being added.
                if(entry.colIndex == limCol) {
                    return result;
                }
                curCol = entry.colIndex + 1;
            }
            // Columns after the last counted entry up to limCol take newVal each. Example: default
            // mapped to 10 and one visible entry at column 3 mapped to 25; range 1..5 gives 2*10 +
            // 25 + 2*10 = 65.
            return result + newVal * (limCol - curCol + 1);
        }
        if(curCol < this.tail.colIndex) {
            // Columns before the tail use the default width
            newVal = bs.map(this.defaultValue);
            // endIndex is the position of the entry at the tail column, or where it would go, so
            // this loop covers only entries strictly below the tail. No limCol check is needed
            // here because limCol is at or above tail.colIndex in this branch.
            endIndex = this.binarySearch(this.tail.colIndex, startIndex, count-1);
            if(endIndex < 0) {
                endIndex = -(endIndex + 1);
            }
            for(counter = startIndex; counter < endIndex; counter++) {
                entry = items.get(counter);
                if(entry.colIndex > curCol) {
                    result = Calculations.diffProductOffset(entry.colIndex, curCol, newVal, result);
                }
                if(!entry.isHidden()) {
                    result += bs.map(entry.width);
                }
                curCol = entry.colIndex + 1;
            }
            startIndex = endIndex;
            // A gap left between the last pre-tail entry and tail.colIndex is still priced at the
            // default width before the tail width takes over.
            if(curCol < this.tail.colIndex) {
                result = Calculations.diffProductOffset(this.tail.colIndex, curCol, newVal, result);
                curCol = this.tail.colIndex;
            }
        }
        // From the tail onward, gaps take the tail width, or nothing if the tail is hidden;
        // entries still use their own width and hidden flag.
        if(this.tail.isHidden()) {
            newVal = 0;
        }
        else {
            newVal = bs.map(this.tail.width);
        }
        for(counter = startIndex; counter < count; counter++) {
            entry = items.get(counter);
            if(entry.colIndex > limCol) {
                break;
            }
            if(entry.colIndex > curCol) {
                result = Calculations.diffProductOffset(entry.colIndex, curCol, newVal, result);
            }
            if(!entry.isHidden()) {
                result += bs.map(entry.width);
            }
            if(entry.colIndex == limCol) {
                return result;
            }
            curCol = entry.colIndex + 1;
        }
        return result + newVal * (limCol - curCol + 1);
    }

    /**
     * Scans from column insert toward endCol and returns the column where a run breaks, or endCol
     * when remove holds at the end. remove decides whether columns without an entry continue the
     * run. An entry continues it when its formatIndex is above 15 and its style has alignment 2,
     * or when its formatIndex is 15 or below and remove is true. startIndex is a list-position
     * hint, plain or negative-encoded, that must not lie past insert's position.
     */
    public int findBoundary(boolean remove, int insert, int startIndex, int endCol) {
        int formatIndex;
        int newVal, count, counter;
        boolean startFlag;
        ColumnInfo timator;
        TypeRegistry settings;

        startFlag = false;
        count = getCount();
        // Normalizes startIndex to either the found position of insert or -(p)-1, where p is the
        // first entry above insert. Entries before the hint are never examined, so they are taken
        // to lie below insert.
        if(startIndex < 0) {
            counter = -startIndex-1;
            if(counter >= count) {
                startIndex = -counter-1;
            }
            else {
                newVal = items.get(counter).colIndex;
                // The hinted entry is below insert, so the rest of the list is binary-searched; an
                // equal colIndex means the hint is exact.
                if(newVal <= insert) {
                    if(newVal < insert) {
                        startIndex = this.binarySearch(insert, counter, count-1);
                    }
                    else {
                        startIndex = counter;
                    }
                }
                else {
                    // The hinted entry already lies above insert, so the hint itself is the
                    // insertion point.
                    startIndex = -counter-1;
                }
            }
        }
        else if(startIndex >= count) {
            startIndex = -count-1;
        }
        else {
            newVal = items.get(startIndex).colIndex;
            if(newVal <= insert) {
                if(newVal < insert) {
                    startIndex = this.binarySearch(insert, startIndex, count-1);
                }
            }
            else {
                startIndex = -startIndex-1;
            }
        }
        settings = this.owner.workbook.styleStore;
        if(this.tail != null && insert < this.tail.colIndex) {
            formatIndex = this.tail.formatIndex;
            // Only format indexes above 15 are looked up in settings. This branch is taken only
            // when whether the tail's style has alignment 2 differs from remove.
            if(formatIndex > 15 && (settings.getFormat(formatIndex).getAlignment() == 2) != remove) {
                // insert has no entry, so it is a gap column judged by remove; with remove false
                // it breaks the run at once.
                if(startIndex < 0) {
                    if(!remove) {
                        return insert;
                    }
                    startIndex = -startIndex-1;
                }
                for(counter = startIndex; counter < count; counter++) {
                    timator = items.get(counter);
                    if(timator.colIndex >= endCol) {
                        break;
                    }
                    // A gap lies between insert and this entry. Below the tail the gap follows
                    // remove. At or past the tail the run continues only when the tail's style has
                    // alignment 2, after which remove is forced true and startFlag stops further
                    // gap checks.
                    if(!startFlag && timator.colIndex > insert) {
                        if(insert < this.tail.colIndex) {
                            if(!remove) {
                                return insert;
                            }
                            // The gap runs across tail.colIndex, where the gap rule changes; a
                            // tail style without alignment 2 breaks the run at the tail column.
                            if(timator.colIndex > this.tail.colIndex) {
                                if(settings.getFormat(this.tail.formatIndex).getAlignment() != 2) return this.tail.colIndex;
                                startFlag = true;
                            }
                        }
                        else {
                            if(settings.getFormat(this.tail.formatIndex).getAlignment() != 2) return insert;
                            remove = true;
                            startFlag = true;
                        }
                    }
                    // Entries with formatIndex 15 or below continue the run only under remove;
                    // other entries continue it only when their style has alignment 2.
                    if(timator.formatIndex <= 15) {
                        if(!remove) return timator.colIndex;
                    }
                    else if(settings.getFormat(timator.formatIndex).getAlignment() != 2) return timator.colIndex;
                    // insert tracks one past the last entry that continued the run, so a later gap
                    // shows up as colIndex > insert.
                    insert = timator.colIndex + 1;
                }
                // startFlag means gaps continue the run from the tail on, so running out of
                // entries ends at endCol.
                if(startFlag) {
                    return endCol;
                }
                // After the last scanned entry, below the tail the remaining gap follows remove,
                // and then the tail column breaks the run if its style lacks alignment 2. At or
                // past the tail, only the tail's alignment decides.
                if(insert < this.tail.colIndex) {
                    if(!remove) return insert;
                    if(settings.getFormat(this.tail.formatIndex).getAlignment() != 2) return this.tail.colIndex;
                    return endCol;
                }
                if(settings.getFormat(this.tail.formatIndex).getAlignment() != 2) return insert;
                return endCol;
            }
        }
        // At or past the tail, gaps take the tail's style, so remove becomes whether that style
        // has alignment 2; a tail formatIndex of 15 or below keeps the caller's remove.
        if(this.tail != null && insert >= this.tail.colIndex) {
            formatIndex = this.tail.formatIndex;
            if(formatIndex > 15) {
                remove = settings.getFormat(formatIndex).getAlignment() == 2;
            }
        }
        if(startIndex < 0) {
            if(!remove) return insert;
            startIndex = -startIndex-1;
        }
        for(counter = startIndex; counter < count; counter++) {
            timator = items.get(counter);
            if(timator.colIndex >= endCol) {
                break;
            }
            // A gap between insert and this entry breaks the run at insert when gaps do not
            // continue it.
            if(!remove && timator.colIndex > insert) {
                return insert;
            }
            if(timator.formatIndex <= 15) {
                if(!remove) return timator.colIndex;
            }
            else if(settings.getFormat(timator.formatIndex).getAlignment() != 2) return timator.colIndex;
            insert = timator.colIndex + 1;
        }
        // Under remove the run covers every gap and scanned entry up to endCol; otherwise insert
        // is the first column after the last continuing entry.
        if(remove) {
            return endCol;
        }
        return insert;
    }

    /**
     * Moves a position by a signed pixel distance across columns. On input, offsetInfo[0] is the
     * start column, [1] the offset inside it and [2] the signed distance. On output, [0] is the
     * column reached, [1] the distance from its left edge and [2] the distance to its right edge,
     * with widths mapped through bs. When no column can take the rest of the distance, [1] holds
     * the leftover and [2] its negation.
     */
    public void findSplit(int[] offsetInfo, IntMapper bs) {
        int startCol, startOffset, tailCol, colWidth, totalWidth, count, column, index, entryCol, scaledWidth, steps, target, remainder;
        ColumnInfo entry;

        startCol = offsetInfo[0];
        startOffset = offsetInfo[2];
        tailCol = Integer.MAX_VALUE;
        colWidth = -1;
        if(startOffset < 0) {
            // Walk backwards from the column before startCol
            totalWidth = -offsetInfo[2] - offsetInfo[1];
            // The move ends inside startCol or to its right, so it is recast as a forward move
            // from startCol's left edge. Example: [1]=30 and [2]=-10 recurse with [1]=0 and
            // [2]=20.
            if(totalWidth <= 0) {
                offsetInfo[2] = -totalWidth;
                offsetInfo[1] = 0;
                this.findSplit(offsetInfo, bs);
                return;
            }
            column = startCol - 1;
            // Nothing lies left of column 0, so the position clamps to its left edge with the
            // whole of column 0 to the right.
            if(column < 0) {
                offsetInfo[1] = 0;
                offsetInfo[2] = bs.map(getValueAt(0));
                return;
            }
            if(getCount() > 0) {
                if(this.tail != null) {
                    tailCol = this.tail.colIndex;
                    if(column >= tailCol) {
                        // A hidden tail leaves colWidth at -1, so the colWidth > 0 checks skip
                        // tail columns and they consume nothing.
                        colWidth = this.tail.isHidden() ? -1 : bs.map(this.tail.width);
                    }
                    else {
                        colWidth = bs.map(this.defaultValue);
                    }
                }
                else {
                    colWidth = bs.map(this.defaultValue);
                }
                index = indexOf(column);
                if(index < 0) {
                    // Insertion point minus one: the last entry below column.
                    index = -index-2;
                }
                for(; index > -1; index--) {
                    entry = items.get(index);
                    entryCol = entry.colIndex;
                    // Walking down across the tail boundary, tail-width columns column..tailCol
                    // are consumed first, then the walk continues at the default width.
                    if(column >= tailCol && entryCol < tailCol) {
                        if(colWidth > 0) {
                            steps = (totalWidth - 1) / colWidth;
                            target = column - steps;
                            if(target >= tailCol) {
                                remainder = totalWidth - steps * colWidth;
                                offsetInfo[0] = target;
                                offsetInfo[1] = colWidth - remainder;
                                offsetInfo[2] = remainder;
                                return;
                            }
                            totalWidth -= (column - tailCol + 1) * colWidth;
                        }
                        column = tailCol - 1;
                        colWidth = bs.map(this.defaultValue);
                    }
                    if(entryCol < column && colWidth > 0) {
                        // (totalWidth-1)/colWidth makes an exact multiple land on a column's left
                        // edge. Example: colWidth 20, column 10, totalWidth 45 gives steps 2,
                        // target 8, remainder 5, so [1]=15 and [2]=5; totalWidth 40 gives target 9
                        // with [1]=0 and [2]=20.
                        steps = (totalWidth - 1) / colWidth;
                        target = column - steps;
                        if(target > entryCol) {
                            remainder = totalWidth - steps * colWidth;
                            offsetInfo[0] = target;
                            offsetInfo[1] = colWidth - remainder;
                            offsetInfo[2] = remainder;
                            return;
                        }
                        totalWidth -= (column - entryCol) * colWidth;
                    }
                    if(!entry.isHidden()) {
                        scaledWidth = bs.map(entry.width);
                        // The move ends inside this entry, with totalWidth measured back from its
                        // right edge.
                        if(totalWidth <= scaledWidth) {
                            offsetInfo[0] = entryCol;
                            offsetInfo[1] = scaledWidth - totalWidth;
                            offsetInfo[2] = totalWidth;
                            return;
                        }
                        totalWidth -= scaledWidth;
                    }
                    // Below an entry sitting on the tail column itself, gaps use the default
                    // width.
                    if(entryCol == tailCol) {
                        colWidth = bs.map(this.defaultValue);
                    }
                    column = entryCol - 1;
                }
            }
            // For columns left below the last entry, tail-width columns at or above tail.colIndex
            // are consumed first, then default columns down to 0.
            if(this.tail != null && column >= this.tail.colIndex) {
                if(!this.tail.isHidden()) {
                    tailCol = this.tail.colIndex;
                    if(colWidth < 0) {
                        colWidth = bs.map(this.tail.width);
                    }
                    if(colWidth > 0) {
                        steps = (totalWidth - 1) / colWidth;
                        target = column - steps;
                        if(target >= tailCol) {
                            remainder = totalWidth - steps * colWidth;
                            offsetInfo[0] = target;
                            offsetInfo[1] = colWidth - remainder;
                            offsetInfo[2] = remainder;
                            return;
                        }
                        totalWidth -= (column - tailCol + 1) * colWidth;
                    }
                    column = tailCol - 1;
                }
                else {
                    column = this.tail.colIndex - 1;
                }
                colWidth = bs.map(this.defaultValue);
            }
            else if(colWidth < 0) {
                colWidth = bs.map(this.defaultValue);
            }
            // Zero-width columns cannot absorb the distance, so column 0 is reported with the
            // leftover.
            if(colWidth < 1) {
                offsetInfo[0] = 0;
                offsetInfo[1] = totalWidth;
                offsetInfo[2] = -totalWidth;
                return;
            }
            steps = (totalWidth - 1) / colWidth;
            // The move would pass column 0, so it clamps to column 0's left edge.
            if(column < steps) {
                offsetInfo[0] = 0;
                offsetInfo[1] = 0;
                offsetInfo[2] = colWidth;
                return;
            }
            remainder = totalWidth - steps * colWidth;
            offsetInfo[0] = column - steps;
            offsetInfo[1] = colWidth - remainder;
            offsetInfo[2] = remainder;
        }
        else {
            // Walk forwards from startCol
            totalWidth = offsetInfo[1] + offsetInfo[2];
            count = getCount();
            if(count > 0) {
                if(startCol == 0) {
                    index = 0;
                }
                else {
                    index = this.binarySearch(startCol, 0, count-1);
                    if(index < 0) {
                        index = -index-1;
                    }
                }
                if(this.tail != null) {
                    tailCol = this.tail.colIndex;
                    if(startCol >= tailCol) {
                        if(!this.tail.isHidden()) {
                            colWidth = bs.map(this.tail.width);
                        }
                    }
                    else {
                        colWidth = bs.map(this.defaultValue);
                    }
                }
                else {
                    colWidth = bs.map(this.defaultValue);
                }
                for(; index < count; index++) {
                    entry = items.get(index);
                    entryCol = entry.colIndex;
                    // Crossing into the tail, default-width columns startCol..tailCol-1 are
                    // consumed first; after that a hidden tail gives width 0 and a visible one its
                    // mapped width.
                    if(startCol < tailCol && entryCol >= tailCol) {
                        if(colWidth > 0) {
                            // The same (totalWidth-1)/colWidth rule makes an exact multiple land
                            // on a column's right edge. Example: startCol 3, colWidth 20,
                            // totalWidth 45 gives target 5 with [1]=5 and [2]=15; totalWidth 40
                            // gives target 4 with [1]=20 and [2]=0.
                            steps = (totalWidth - 1) / colWidth;
                            target = startCol + steps;
                            if(target < tailCol) {
                                remainder = totalWidth - steps * colWidth;
                                offsetInfo[0] = target;
                                offsetInfo[1] = remainder;
                                offsetInfo[2] = colWidth - remainder;
                                return;
                            }
                            totalWidth -= (tailCol - startCol) * colWidth;
                        }
                        if(this.tail.isHidden()) {
                            startCol = tailCol;
                            colWidth = 0;
                        }
                        else {
                            colWidth = bs.map(this.tail.width);
                            startCol = tailCol;
                        }
                    }
                    // Gap columns startCol..entryCol-1 take colWidth; the landing column must lie
                    // below entryCol, or else the whole gap is consumed.
                    if(entryCol > startCol && colWidth > 0) {
                        steps = (totalWidth - 1) / colWidth;
                        target = startCol + steps;
                        if(target < entryCol) {
                            remainder = totalWidth - steps * colWidth;
                            offsetInfo[0] = target;
                            offsetInfo[1] = remainder;
                            offsetInfo[2] = colWidth - remainder;
                            return;
                        }
                        totalWidth -= (entryCol - startCol) * colWidth;
                    }
                    if(!entry.isHidden()) {
                        scaledWidth = bs.map(entry.width);
                        // The move ends inside this entry, measured from its left edge.
                        if(totalWidth <= scaledWidth) {
                            offsetInfo[0] = entryCol;
                            offsetInfo[1] = totalWidth;
                            offsetInfo[2] = scaledWidth - totalWidth;
                            return;
                        }
                        totalWidth -= scaledWidth;
                    }
                    startCol = entryCol + 1;
                    // The next column is the tail column, so later gaps take the tail width, or 0
                    // if hidden.
                    if(startCol == tailCol) {
                        if(this.tail.isHidden()) {
                            colWidth = 0;
                        }
                        else {
                            colWidth = bs.map(this.tail.width);
                        }
                    }
                }
            }
            // Past the last entry with no tail, every remaining column has the default width and
            // the landing column has no upper bound.
            if(this.tail == null) {
                if(colWidth < 0) {
                    colWidth = bs.map(this.defaultValue);
                }
                if(colWidth < 1) {
                    offsetInfo[0] = startCol;
                    offsetInfo[1] = totalWidth;
                    offsetInfo[2] = -totalWidth;
                    return;
                }
                steps = (totalWidth - 1) / colWidth;
                remainder = totalWidth - steps * colWidth;
                offsetInfo[0] = startCol + steps;
                offsetInfo[1] = remainder;
                offsetInfo[2] = colWidth - remainder;
                return;
            }
            tailCol = this.tail.colIndex;
            // Still below the tail: the default columns are finished first, and a hidden tail
            // leaves the leftover at tailCol because no column above it has width.
            if(startCol < tailCol) {
                if(colWidth < 0) {
                    colWidth = bs.map(this.defaultValue);
                }
                if(colWidth > 0) {
                    steps = (totalWidth - 1) / colWidth;
                    target = startCol + steps;
                    if(target < tailCol) {
                        remainder = totalWidth - steps * colWidth;
                        offsetInfo[0] = target;
                        offsetInfo[1] = remainder;
                        offsetInfo[2] = colWidth - remainder;
                        return;
                    }
                    totalWidth -= (tailCol - startCol) * colWidth;
                }
                if(this.tail.isHidden()) {
                    offsetInfo[0] = tailCol;
                    offsetInfo[1] = totalWidth;
                    offsetInfo[2] = -totalWidth;
                    return;
                }
                if(this.tail.isHidden()) {
                    colWidth = 0;
                }
                else {
                    colWidth = bs.map(this.tail.width);
                }
                startCol = tailCol;
            }
            else {
                // The start is already in the tail range, and a hidden tail means no column can
                // take the distance.
                if(this.tail.isHidden()) {
                    offsetInfo[0] = startCol;
                    offsetInfo[1] = totalWidth;
                    offsetInfo[2] = -totalWidth;
                    return;
                }
                if(colWidth < 0) {
                    colWidth = bs.map(this.tail.width);
                }
            }
            if(colWidth < 1) {
                offsetInfo[0] = startCol;
                offsetInfo[1] = totalWidth;
                offsetInfo[2] = -totalWidth;
                return;
            }
            steps = (totalWidth - 1) / colWidth;
            remainder = totalWidth - steps * colWidth;
            offsetInfo[0] = startCol + steps;
            offsetInfo[1] = remainder;
            offsetInfo[2] = colWidth - remainder;
        }
    }

    /**
     * Unscaled width of one column: its entry's width, or 0 if that entry is hidden; otherwise
     * valueFrom, which counts a hidden tail as 0.
     */
    public double getValueAt(int point) {
        int reduced = this.indexOf(point);
        if(reduced > -1) {
            ColumnInfo timator = items.get(reduced);
            if(timator.isHidden()) {
                return 0;
            }
            return timator.width;
        }
        return this.valueFrom(point, false);
    }

    /**
     * Returns the entry for column index, creating one at its sorted position when missing, so a
     * lookup can grow the list. A new entry gets defaultValue and tail, with index narrowed to
     * short.
     */
    @Override
    public ColumnInfo get(int index) {
        Preconditions.checkColumn(index);
        ColumnInfo timator, entry;
        int offset;

        offset = this.indexOf(index);
        if(offset < 0) {
            timator = new ColumnInfo((short)index, this.owner, this.defaultValue, this.tail);
            items.add(-offset-1, timator);
            return timator;
        }
        entry = items.get(offset);
        return entry;
    }

    /**
     * Width for a column with no entry: the default below the tail or when there is none,
     * otherwise tail.width. fromTail returns that width even for a hidden tail; without it, a
     * hidden tail gives 0.
     */
    public double valueFrom(int index, boolean fromTail) {
        if(this.tail == null || this.tail.colIndex > index) {
            return this.defaultValue;
        }
        if(fromTail) {
            return this.tail.width;
        }
        if(this.tail.isHidden()) {
            return 0;
        }
        else return this.tail.width;
    }

    /**
     * The tail's formatIndex for columns the tail covers when it has a format, otherwise -1.
     */
    public int getTailFlag(int index) {
        if(this.tail == null || this.tail.colIndex > index || !this.tail.hasFormat()) {
            return -1;
        }
        else return this.tail.formatIndex;
    }

    /**
     * Starts with defaultSet false, unsetValue -1 and no tail; defaultValue comes from the second
     * argument.
     */
    public SortedCurve(Worksheet timeCeil, double hippy) {
        this.defaultSet = false;
        this.unsetValue = -1;
        this.owner = timeCeil;
        this.defaultValue = hippy;
    }

    /**
     * Creates the tail only on the first call, using the defaultValue current at that moment;
     * later calls return the same object.
     */
    public ColumnInfo getOrCreateTail() {
        if(this.tail == null) {
            this.tail = new ColumnInfo(0, this.owner, this.defaultValue);
        }
        return this.tail;
    }

    /**
     * Entry for the column, or null when it has none; unlike get, it never inserts.
     */
    public ColumnInfo findEntry(int index) {
        int cursor = this.indexOf(index);
        if(cursor < 0) {
            return null;
        }
        return items.get(cursor);
    }

    /**
     * An empty list gives -1, the encoding of insertion point 0.
     */
    public int indexOf(int index) {
        if(getCount() == 0) {
            return -1;
        }
        else return this.binarySearch(index, 0, getCount() - 1);
    }

    /**
     * Takes a list position, not a column number, such as a non-negative indexOf result or a loop
     * counter.
     */
    public ColumnInfo getEntryAt(int index) {
        return items.get(index);
    }

    /** The column's own entry, or null (findEntry under the callers' other name). */
    public ColumnInfo find(int column) {
        return findEntry(column);
    }

    public ColumnInfo getAt(int index) {
        return getEntryAt(index);
    }

    /**
     * Despite its name, this takes a list position, not a column number.
     */
    public ColumnInfo getColumn(int index) {
        return getEntryAt(index);
    }

    /** The width a column without its own entry takes (see valueFrom). */
    public double getWidth(int column, boolean fromTail) {
        return valueFrom(column, fromTail);
    }

    public int findOverflowEnd(boolean remove, int insert, int startIndex, int endCol) {
        return findBoundary(remove, insert, startIndex, endCol);
    }

    public int search(int colIndex, int low, int high) {
        return binarySearch(colIndex, low, high);
    }

    /**
     * Changes the width used for gaps below the tail and for entries get creates from then on;
     * defaultSet stays true afterwards.
     */
    public void setDefault(double point) {
        this.defaultSet = true;
        this.defaultValue = point;
    }
}
