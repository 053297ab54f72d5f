/*
 * Keeps an ordered list of cells and a map from each cell's reference text to the cells added
 * under it, and turns the list into an absolute reference string qualified by sheet name. addItem
 * is the only path that fills both structures. buildLabel reads only the ordered list and picks
 * one of four forms: a single cell, a range along one line, a first-to-last range for a chain of
 * adjacent cells, or a separator-joined list of single cells. Sheet names come from each cell's
 * sheet.sheet.selector and pass through quote. The typed iterator, getEnumerator and iterator all
 * walk the same list.
 */
package app.chart2;

import app.collections.Enumerator;
import app.collections2.IEnumerable;
import app.collections2.LookupMap;
import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.text.ShapeRenderUtil;
import app.text.StringUtils;
import app.text.SystemArray;
import com.aspose.slides.exceptions.ArgumentNullException;
import globalization.CultureInfo;
import graphics.core.regex.RegexUtil;

import java.util.Iterator;

/**
 * Collection of cell references that builds a range reference string.
 */
public class LabelCollection
    implements
        ParentProvider,
        IEnumerable
{

    /**
     * Starts with an empty list and map; parent is stored as given with no null check, and
     * getParent hands it back.
     */
    public LabelCollection(ParentProvider parent) {
        this.parent = parent;
        items = new ResizableArray<StyledCell>();
        itemsByKey = new LookupMap<String, ResizableArray<StyledCell>>();
    }

    /**
     * Takes the first form that fits, in this order: an empty list gives the empty string and one
     * cell gives a single reference. Cells sharing one getCount value whose getLevel span equals
     * the cell count give a range, and so do cells in the reverse arrangement. A chain stepping by
     * one in either value gives a first-to-last range; anything else lists every cell.
     */
    public final String buildLabel() {
        if(items.size == 0)
            return "";

        // isConsequent stays true unless the adjacency scan finds a break; the -1 and null
        // starting values mean no cell has been seen yet.
        boolean isConsequent = true;
        int prevRowIndex = -1;
        int prevColIndex = -1;
        String prevSheetName = null;

        // All four extremes start at the first cell, and the scan replaces one only on a strict <
        // or >, so on ties the earliest cell in the list is kept.
        StyledCell minRow = items.getAt(0);
        StyledCell maxRow = minRow;
        StyledCell minCol = minRow;
        StyledCell maxCol = minRow;
        String label = "";

        // A single cell is made absolute: the reference is uppercased, gets a '$' before the first
        // character for which isSpaceCategory holds, then a '$' at the front.
        if(items.size == 1) {
            StyledCell array = minRow;
            String arrayReference = array.reference;
            arrayReference = StringUtils.toUpper(arrayReference);

            // The loop breaks on the first match, so at most one inner '$' is added; if no
            // character matches, only the leading '$' is added.
            int i = 0;
            while(i < arrayReference.length()) {
                if(ShapeRenderUtil.isSpaceCategory(array.reference.charAt(i))) {
                    arrayReference = StringUtils.insert2(arrayReference, i, "$");
                    break;
                }
                i += 1;
            }
            // The result is the quoted sheet name, '!', then the absolute reference.
            return quote(minRow
                .sheet
                .sheet
                .selector) + "!" + StringUtils.insert2(arrayReference, 0, "$");
        }

        int i;
        i = 0;
        // One pass finds the cells with the lowest and highest getCount and getLevel values.
        while(i < items.size) {
            StyledCell array = items.getAt(i);
            if(array.getCount() < minRow.getCount())
                minRow = array;
            if(array.getCount() > maxRow.getCount())
                maxRow = array;
            if(array.getLevel() < minCol.getLevel())
                minCol = array;
            if(array.getLevel() > maxCol.getLevel())
                maxCol = array;
            i += 1;
        }

        // Example: three cells all with getCount 5 and getLevel 3, 4, 5 give 5 - 3 + 1 = 3, equal
        // to the size. The label then runs from the getLevel 3 cell to the getLevel 5 cell, using
        // the sheet of the lowest-getLevel cell only.
        if(minRow.getCount() == maxRow.getCount() && maxCol.getLevel() - minCol.getLevel() + 1 == items.size) {
            StyledCell array = minCol;
            String arrayReference = array.reference;
            arrayReference = StringUtils.toUpper(arrayReference);

            i = 0;
            while(i < arrayReference.length()) {
                if(ShapeRenderUtil.isSpaceCategory(array.reference.charAt(i))) {
                    arrayReference = StringUtils.insert2(arrayReference, i, "$");
                    break;
                }
                i += 1;
            }

            StyledCell array1 = maxCol;
            String arrayReference1 = array1.reference;
            arrayReference1 = StringUtils.toUpper(arrayReference1);

            i = 0;
            while(i < arrayReference1.length()) {
                if(ShapeRenderUtil.isSpaceCategory(array1.reference.charAt(i))) {
                    arrayReference1 = StringUtils.insert2(arrayReference1, i, "$");
                    break;
                }
                i += 1;
            }

            return quote(minCol
                 .sheet
                 .sheet
                 .selector) + "!" + StringUtils.insert2(arrayReference, 0, "$") + ":" + StringUtils.insert2(arrayReference1, 0, "$");
        }

        // The same test with the two values swapped: two cells with getLevel 2 and getCount 7 and
        // 8 give 8 - 7 + 1 = 2, so the label runs from the getCount 7 cell to the getCount 8 cell.
        if(minCol.getLevel() == maxCol.getLevel() && maxRow.getCount() - minRow.getCount() + 1 == items.size) {
            StyledCell array2 = minRow;
            String arrayReference2 = array2.reference;
            arrayReference2 = StringUtils.toUpper(arrayReference2);

            i = 0;
            while(i < arrayReference2.length()) {
                if(ShapeRenderUtil.isSpaceCategory(array2.reference.charAt(i))) {
                    arrayReference2 = StringUtils.insert2(arrayReference2, i, "$");
                    break;
                }
                i += 1;
            }

            StyledCell array3 = maxRow;
            String arrayReference3 = array3.reference;
            arrayReference3 = StringUtils.toUpper(arrayReference3);

            i = 0;
            while(i < arrayReference3.length()) {
                if(ShapeRenderUtil.isSpaceCategory(array3.reference.charAt(i))) {
                    arrayReference3 = StringUtils.insert2(arrayReference3, i, "$");
                    break;
                }
                i += 1;
            }

            return quote(minRow
                 .sheet
                 .sheet
                 .selector) + "!" + StringUtils.insert2(arrayReference2, 0, "$") + ":" + StringUtils.insert2(arrayReference3, 0, "$");
        }

        // The first cell only seeds the previous values. Each later cell must differ from its
        // predecessor by exactly 1 in getCount or in getLevel and have an equal sheet selector
        // (compared null-safely); otherwise the scan stops with isConsequent false. Example: pairs
        // (1,1), (2,1), (2,2) pass, because the second steps getCount and the third steps
        // getLevel.
        i = 0;
        while(i < items.size) {
            StyledCell array4 = items.getAt(i);
            if((prevRowIndex != -1 || prevSheetName != null) && (prevColIndex != -1 || prevSheetName != null))
                if(array4.getCount() - prevRowIndex == 1 && StringUtils.equalsNullSafe(prevSheetName, array4.sheet.sheet.selector) || array4.getLevel() - prevColIndex == 1 && StringUtils.equalsNullSafe(prevSheetName, array4.sheet.sheet.selector)) {
                    prevRowIndex = array4.getCount();
                    prevColIndex = array4.getLevel();
                    prevSheetName = array4.sheet.sheet.selector;
                    i += 1;
                    continue;
                } else {
                    isConsequent = false;
                    break;
                }
            else {
                prevRowIndex = array4.getCount();
                prevColIndex = array4.getLevel();
                prevSheetName = array4.sheet.sheet.selector;
                i += 1;
                continue;
            }
        }

        // When there is a break, every cell is written as its own absolute reference, in list
        // order.
        if(!isConsequent) {
            i = 0;
            while(i < items.size) {
                StyledCell array5 = items.getAt(i);
                String arrayReference4 = array5.reference;
                arrayReference4 = StringUtils.toUpper(arrayReference4);

                int i1 = 0;
                while(i1 < arrayReference4.length()) {
                    if(ShapeRenderUtil.isSpaceCategory(array5.reference.charAt(i1))) {
                        arrayReference4 = StringUtils.insert2(arrayReference4, i1, "$");
                        break;
                    }
                    i1 += 1;
                }
                label = StringUtils.concatNonNull(label, quote(array5
                                                            .sheet
                                                            .sheet
                                                            .selector) + "!" + StringUtils.insert2(arrayReference4, 0, "$"));
                // The separator goes only between entries, never after the last one.
                if(items.size > 1 && i < items.size - 1) {
                    // Ranges are joined with the current culture's list separator.
                    label = StringUtils.concatNonNull(label, CultureInfo.getCurrentCulture().getTextInfo().getListSeparator());
                }
                i += 1;
            }
        } else
            if(items.size != 0)
                if(items.size == 1) {
                    StyledCell array7 = items.getAt(0);
                    String arrayReference5 = array7.reference;
                    arrayReference5 = StringUtils.toUpper(arrayReference5);

                    i = 0;
                    while(i < arrayReference5.length()) {
                        if(ShapeRenderUtil.isSpaceCategory(array7.reference.charAt(i))) {
                            arrayReference5 = StringUtils.insert2(arrayReference5, i, "$");
                            break;
                        }
                        i += 1;
                    }
                    label = quote(array7
                          .sheet
                          .sheet
                          .selector) + "!" + StringUtils.insert2(arrayReference5, 0, "$");
                } else {
                    // For an adjacent chain the range runs from the first to the last cell in list
                    // order, not between the extremes, and takes the sheet name of the first cell.
                    StyledCell array8 = items.getAt(0);
                    StyledCell array9 = items.getAt(items.size - 1);
                    String arrayReference6 = array8.reference;
                    arrayReference6 = StringUtils.toUpper(arrayReference6);

                    i = 0;
                    while(i < arrayReference6.length()) {
                        if(ShapeRenderUtil.isSpaceCategory(array8.reference.charAt(i))) {
                            arrayReference6 = StringUtils.insert2(arrayReference6, i, "$");
                            break;
                        }
                        i += 1;
                    }

                    String arrayReference7 = array9.reference;
                    arrayReference7 = StringUtils.toUpper(arrayReference7);

                    i = 0;
                    while(i < arrayReference7.length()) {
                        if(ShapeRenderUtil.isSpaceCategory(array9.reference.charAt(i))) {
                            arrayReference7 = StringUtils.insert2(arrayReference7, i, "$");
                            break;
                        }
                        i += 1;
                    }

                    label = quote(array8
                          .sheet
                          .sheet
                          .selector) + "!" + StringUtils.insert2(arrayReference6, 0, "$") + ":" + StringUtils.insert2(arrayReference7, 0, "$");
                }
        return label;
    }

    // Sheet names containing characters other than word characters and dots are quoted.
    public final String quote(String value) {
        // Example: Sheet1 leaves nothing once word characters and dots are removed and stays bare,
        // while My Sheet leaves the space and comes back as 'My Sheet'.
        return RegexUtil.replace(value, "[\\w.]", "").length() > 0 ? StringUtils.concatStrings("'", value, "'") : value;
    }

    /**
     * Throws ArgumentNullException for null, and the cast requires a StyledCell. Cells already
     * stored under the same reference are overwritten by the new cell in both lists before it is
     * appended to both. Example: adding c1, then c2 with the same reference, finds c1 at index 0
     * and overwrites it, so items ends as [c2, c2] and the key's list as [c2, c2].
     */
    public final void addItem(Indexed2 value) {
        if(value == null) {
            throw new ArgumentNullException();
        }
        StyledCell cachedFormulaValue = (StyledCell)value;
        String key = cachedFormulaValue.reference;
        if(!itemsByKey.containsKey(key)) {
            itemsByKey.putValue(key, new ResizableArray<StyledCell>());
        }
        ResizableArray<StyledCell> vector = itemsByKey.getValue(key);
        // Each search starts one past the previous match, so repeated entries are found in order;
        // after a miss startIndex is -1, and the next pre-increment restarts the search at 0.
        int startIndex = -1;
        for(int i = 0; i < vector.size; i++) {
            items.checkIndex(++startIndex);
            startIndex = SystemArray.indexOfElementRange(items.items, vector.getAt(i), startIndex, items.size - startIndex);
            if(startIndex != -1) {
                items.setItem(startIndex, cachedFormulaValue);
            }
            vector.setItem(i, cachedFormulaValue);
        }
        items.appendItem(cachedFormulaValue);
        vector.appendItem(cachedFormulaValue);
    }

    /**
     * Hands the ordered list to a new ItemEnumerator; getEnumerator and iterator return the same
     * kind of object.
     */
    public final ObjectIterator<Indexed2> getTypedIterator() {
        return new ItemEnumerator(items);
    }

    public ParentProvider parent;
    /**
     * Cells in insertion order, with earlier same-reference entries overwritten by addItem;
     * buildLabel reads only this list.
     */
    public final ResizableArray<StyledCell> items;
    /**
     * Maps reference text to every slot added under it; addItem uses it to find which earlier
     * entries in items to overwrite.
     */
    public final LookupMap<String, ResizableArray<StyledCell>> itemsByKey;

    /**
     * Indexes straight into items with no check of its own.
     */
    public final Indexed2 getItem(int index) {
        return items.getAt(index);
    }

    @Override
    public final ParentProvider getParent() {
        return parent;
    }

    @Override
    public Enumerator getEnumerator() {
        return getTypedIterator();
    }
    @Override public Iterator iterator() {
        return getTypedIterator();
    }

}
