/*
 * Reads and writes chart categories through an array formula record that holds points grouped by
 * level. readCategories finds the first child record that casts to pr with try__3() equal to 1. It
 * rebuilds the collection as rows of null grouping-level slots, then fills those slots from each
 * level's points, using the point's index to pick the category. writeCategories does the reverse:
 * it emits one level record per grouping level, with a point only for each non-null cell value.
 */
package com.aspose.slides;

import com.aspose.slides.internal.e6.if_;
import com.aspose.slides.internal.lo.for_;
import com.aspose.slides.internal.timing.continue_;
import com.aspose.slides.internal.timing.n1;
import com.aspose.slides.internal.timing.oh;
import com.aspose.slides.internal.timing.pn;
import com.aspose.slides.internal.timing.pr;
import com.aspose.slides.internal.timing.ps;
import com.aspose.slides.internal.timing.pt;
import com.aspose.slides.ms.System.af;
import com.aspose.slides.ms.System.const_;

class CategoryArrayHandler {
    /**
     * Scans the children in order and returns the first array formula record whose try__3() is 1,
     * or null when none matches or the array is empty.
     */
    static pr findArrayFormula(continue_[] children) {
        for (continue_ child : children) {
            pr arrayFormula = for_.do__14(child.if__3(), pr.class);
            if (arrayFormula != null && arrayFormula.try__3() == 1) {
                return arrayFormula;
            }
        }
        return null;
    }

    public static void readCategories(ChartCategoryCollection categories, pn series, n1 pkg) {
        continue_[] children = e9.do__15(series, pkg.case__2());
        if (children == null) {
            return;
        }
        pr arrayFormula = findArrayFormula(children);
        if (arrayFormula == null) {
            return;
        }

        // The collection switches to cell-backed mode and is cleared before rebuilding, so any
        // categories it held before are dropped.
        categories.setUseCells(true);
        categories.do__9(arrayFormula.byte__3().int__4());
        categories.clear();
        // Count the grouping levels that contain points.
        int levelCount = 0;
        for (int i = 0; i < arrayFormula.case__2().length; ++i) {
            // The level's point count is read as unsigned, so only a non-zero count adds to
            // levelCount.
            if ((arrayFormula.case__2()[i].new__2() & 0xFFFFFFFFL) > 0L) {
                ++levelCount;
            }
        }
        int maxPointCount = 0;
        for (int i = 0; i < levelCount; ++i) {
            maxPointCount = af.do__13(maxPointCount, (int)arrayFormula.case__2()[i].new__2());
        }

        // Each category is created with a null first level, and levels 1 to levelCount-1 are
        // filled with null too, so every category has a slot for every level even where no point
        // exists.
        for (int i = 0; i < maxPointCount; ++i) {
            ChartCategory category = categories.do__5(null);
            for (int j = 1; j < levelCount; j++) {
                category.if__3().do__6(j, null);
            }
        }
        for (int i = 0; i < levelCount; i++) {
            for (pt point : arrayFormula.case__2()[i].try__3()) {
                // A point's int__4() is its category index and must be below maxPointCount, or the
                // lookup fails.
                ChartCategory category = (ChartCategory)categories.get_Item((int)point.int__4());
                category.if__3().do__6(i, point.new__2());
            }
        }
    }

    public static void writeCategories(ChartCategoryCollection categories, pr destination) {
        destination.do__11(1);
        oh header = new oh();
        header.do__10(categories.int__3());
        destination.int__4().do__4(header);
        for (int level = 0; level < categories.getGroupingLevelCount(); level++) {
            ps lvl = destination.new__2().do__4();
            // Every level declares the full category count, even though cells with null values are
            // skipped below, so point indices can have gaps.
            lvl.do__10(categories.size() & 0xFFFFFFFFL);
            for (int index = 0; index < categories.size(); index++) {
                IChartDataCell cellToWrite = categories.get_Item(index).getGroupingLevels().get_Item(level);
                // A missing cell or value writes no point, so that slot is read back as null.
                if (cellToWrite != null && cellToWrite.getValue() != null) {
                    pt point = lvl.int__4().do__4();
                    point.do__10(index & 0xFFFFFFFFL);
                    point.do__11(const_.break__2(cellToWrite.getValue(), if_.for__3()));
                }
            }
        }
    }
}
