/*
 * Moves chart data-label settings between a series' label collection and a DataLabelSettings
 * record, in both directions. Export writes the collection's default format, text, position,
 * number format, show flags and separator into the settings. It then walks the series, adding an
 * entry or a hidden index per label, numbered in a way chosen by the series type code. Import
 * applies each part of the settings that is present to the default format, then resolves each
 * stored index back to a label through getLabelAt. Both directions must therefore number labels
 * the same way for each type code.
 */
package com.aspose.slides;

import com.aspose.slides.internal.lang.TypeCast;
import com.aspose.slides.internal.timing.DataLabelEntry;
import com.aspose.slides.internal.timing.DataLabelSettings;
import com.aspose.slides.internal.timing.HiddenLabelEntry;
import com.aspose.slides.internal.timing.NumberSettings;
import com.aspose.slides.internal.timing.ShowFlags;

/**
 * Only static helpers; the class keeps no state of its own between calls.
 */
class DataLabelTransfer {
    /**
     * Maps a flat label index back to a label, using the numbering that exportSeriesLabels writes.
     * The index is read as an unsigned 32-bit value through the 0xffffffffL mask. Returns null
     * when the index is past the points or data points, or when a level lookup finds nothing.
     */
    private static IDataLabel getLabelAt(IChartSeries series, long index) {
        // Type code 76: the index is simply the position in the point list.
        if (series.getType() == 76) {
            if ((0xffffffffL & index) >= ((ChartSeries) series).getPoints().count()) {
                return null;
            }
            return ((ChartSeries) series).getPoints().get((int) index).getLabel();
        }
        // Type code 78: each point covers lastIndex through lastIndex + span + 3. Example with a
        // first point of span 2: index 0 is the first label, 1 penultimate, 2 middle, 3 next, 4
        // following, 5 last, and the second point starts at 6.
        if (series.getType() == 78) {
            int lastIndex = 0;
            for (int i = 0; i < ((ChartSeries) series).getPoints().count(); i++) {
                BoxPlotPoint point = ((ChartSeries) series).getPoints().get(i);
                int upperIndex = lastIndex + (int) point.getSpan() + 3;
                if ((0xffffffffL & index) >= lastIndex && (0xffffffffL & index) <= upperIndex) {
                    // The checks run in this order, so when span is 1 the penultimate slot equals
                    // lastIndex and that index returns the first label.
                    if ((0xffffffffL & index) == lastIndex) {
                        return point.getFirstLabel();
                    } else if ((0xffffffffL & index) == lastIndex + (int) point.getSpan() - 1) {
                        return point.getPenultimateLabel();
                    } else if ((0xffffffffL & index) == lastIndex + (int) point.getSpan()) {
                        return point.getMiddleLabel();
                    } else if ((0xffffffffL & index) == lastIndex + (int) point.getSpan() + 1) {
                        return point.getNextLabel();
                    } else if ((0xffffffffL & index) == lastIndex + (int) point.getSpan() + 2) {
                        return point.getFollowingLabel();
                    } else if ((0xffffffffL & index) == lastIndex + (int) point.getSpan() + 3) {
                        return point.getLastLabel();
                    }
                    // Indices strictly between the first and penultimate slots, which exist only
                    // when span is 3 or more, go through getOrCreateDataPointByIdx on the series
                    // data points.
                    return series.getDataPoints().getOrCreateDataPointByIdx(index).getLabel();
                }
                // The next point starts right after this point's last slot, the same step that
                // exportSeriesLabels adds to lastIndex.
                lastIndex = upperIndex + 1;
            }
        }
        // Type codes 74 and 75 address labels by data point level index. The else branch covers
        // every other type code, and also type 78 when no point's range holds the index.
        if (series.getType() == 74 || series.getType() == 75) {
            IChartDataPointLevel dataPointLevel = ((ChartDataPointCollection) series.getDataPoints()).getDataPointLevel((int) index);
            if (dataPointLevel != null) {
                return dataPointLevel.getLabel();
            }
            return null;
        } else {
            // size() - 1 >= index rejects any index at or past size; an empty collection gives -1
            // here and so returns null.
            if (series.getDataPoints().size() - 1 >= (0xffffffffL & index)) {
                return series.getDataPoints().get_Item((int) index).getLabel();
            }
            return null;
        }
    }

    /**
     * Chooses the label numbering by series type code. Each branch passes labels to exportLabel
     * with their flat index, which getLabelAt must be able to turn back into the same label.
     */
    private static void exportSeriesLabels(IChartSeries series, DataLabelSettings settings, MathRenderContext renderContext) {
        if (series.getType() == 78) {
            // each point owns getSpan() + 4 consecutive label indices
            int lastIndex = 0;
            for (int i = 0; i < ((ChartSeries) series).getPoints().count(); i++) {
                BoxPlotPoint point = ((ChartSeries) series).getPoints().get(i);
                exportLabel(settings, point.getFirstLabel(), lastIndex & 0xffffffffL, series.getLabels(), renderContext);
                // lastIndex and span are masked to unsigned and the sum is masked again, keeping
                // each index within 32 bits; the penultimate slot is span - 1 past the first slot.
                exportLabel(settings, point.getPenultimateLabel(), (lastIndex & 0xffffffffL) + (point.getSpan() & 0xffffffffL) - 1 & 0xffffffffL, series.getLabels(), renderContext);
                exportLabel(settings, point.getMiddleLabel(), (lastIndex & 0xffffffffL) + (point.getSpan() & 0xffffffffL) & 0xffffffffL, series.getLabels(), renderContext);
                exportLabel(settings, point.getNextLabel(), (lastIndex & 0xffffffffL) + (point.getSpan() & 0xffffffffL) + 1 & 0xffffffffL, series.getLabels(), renderContext);
                exportLabel(settings, point.getFollowingLabel(), (lastIndex & 0xffffffffL) + (point.getSpan() & 0xffffffffL) + 2 & 0xffffffffL, series.getLabels(), renderContext);
                exportLabel(settings, point.getLastLabel(), (lastIndex & 0xffffffffL) + (point.getSpan() & 0xffffffffL) + 3 & 0xffffffffL, series.getLabels(), renderContext);
                lastIndex += (int) point.getSpan() + 4;
            }
        } else if (series.getType() == 76) {
            for (int i = 0; i < ((ChartSeries) series).getPoints().count(); i++) {
                exportLabel(settings, ((ChartSeries) series).getPoints().get(i).getLabel(), i & 0xffffffffL, series.getLabels(), renderContext);
            }
        } else if (series.getType() == 74 || series.getType() == 75) {
            exportLevels(series, settings, renderContext);
        } else
            for (int i = 0; i < series.getDataPoints().size(); i++) {
                // Every other type code numbers labels by their position in the data point
                // collection.
                exportLabel(settings, series.getDataPoints().get_Item(i).getLabel(), i & 0xffffffffL, series.getLabels(), renderContext);
            }
    }

    /**
     * Returns without touching the builder when DataLabelChecks.hasDataLabels is false. Otherwise
     * it builds the settings record and fills it from the default label format. Per-label entries
     * are added through exportSeriesLabels, and the series link is added last.
     */
    public static void exportLabels(IDataLabelCollection coll, DataLabelSettings.Builder bld, MathRenderContext renderContext) {
        if (!DataLabelChecks.hasDataLabels(coll)) {
            return;
        }
        DataLabelSettings settings = bld.build();
        DataLabelCollection c = (DataLabelCollection) coll;
        SeriesLinkHolder seriesLink = c.getLinkHolder();
        FormatTransfer.exportFormat(coll.getDefaultDataLabelFormat().getFormat(), settings.getFormatSettingsBuilder(), renderContext, null, false);
        TextFormatTransfer.exportText(coll.getDefaultDataLabelFormat().getTextFormat(), settings.getTextSettingsBuilder(), renderContext);
        IDataLabelFormat fmt = coll.getDefaultDataLabelFormat();
        // -1 means no position and leaves the settings position unset. Codes map as 0 to 2, 1 to
        // 1, and 2 through 8 to one more than themselves. importCollection applies the inverse,
        // with a stored 0 meaning -1.
        if (fmt.getPosition() != -1) {
            switch (fmt.getPosition()) {
                case 0:
                    settings.setPosition(2);
                    break;
                case 1:
                    settings.setPosition(1);
                    break;
                case 2:
                    settings.setPosition(3);
                    break;
                case 3:
                    settings.setPosition(4);
                    break;
                case 4:
                    settings.setPosition(5);
                    break;
                case 5:
                    settings.setPosition(6);
                    break;
                case 6:
                    settings.setPosition(7);
                    break;
                case 7:
                    settings.setPosition(8);
                    break;
                case 8:
                    settings.setPosition(9);
                    break;
            }
        }
        // An empty number format string skips building the number format record.
        if (!"".equals(fmt.getNumberFormat())) {
            NumberSettings numberSettings = settings.getNumberFormatBuilder().build();
            numberSettings.setFormatCode(fmt.getNumberFormat());
            numberSettings.setLinkedToSource(fmt.isNumberFormatLinkedToSource() ? (byte) 1 : 0);
        }
        // Flags are stored as bytes, 1 for shown and 0 for not.
        ShowFlags flags = settings.getShowFlagsBuilder().build();
        flags.setShowCategoryName(fmt.getShowCategoryName() ? (byte) 1 : 0);
        flags.setShowSeriesName(fmt.getShowSeriesName() ? (byte) 1 : 0);
        flags.setShowValue(fmt.getShowValue() ? (byte) 1 : 0);
        // An empty separator leaves the settings separator unset.
        if (!"".equals(fmt.getSeparator())) {
            settings.setSeparator(fmt.getSeparator());
        }
        exportSeriesLabels(coll.getParentSeries(), settings, renderContext);
        // The series link is written only when the holder has one.
        if (seriesLink.getLink() != null) {
            settings.getSeriesLinkBuilder().build(seriesLink.getLink());
        }
    }

    /**
     * A null settings record leaves the collection untouched. Each part is applied only when
     * present, so absent parts keep the collection's current values. The exception is the
     * show-value flag, which is always set.
     */
    public static void importCollection(IDataLabelCollection coll, DataLabelSettings settings, AudioContainer audioContainer) {
        if (settings == null) {
            return;
        }
        DataLabelCollection c = (DataLabelCollection) coll;
        SeriesLinkHolder seriesLink = c.getLinkHolder();
        if (settings.getFormatSettings() != null) {
            FormatTransfer.importFormat(coll.getDefaultDataLabelFormat().getFormat(), settings.getFormatSettings(), audioContainer);
        }
        if (settings.getTextSettings() != null) {
            TextFormatTransfer.importText(coll.getDefaultDataLabelFormat().getTextFormat(), settings.getTextSettings(), audioContainer);
        }
        // Inverse of the export position map: 1 stays 1, 2 becomes 0, 3 through 9 drop by one, and
        // 0 clears the position to -1. Any other value leaves the position as it was.
        switch (settings.getPosition()) {
            case 0:
                ((DataLabelFormat) coll.getDefaultDataLabelFormat()).setPositionCode(-1);
                break;
            case 1:
                ((DataLabelFormat) coll.getDefaultDataLabelFormat()).setPositionCode(1);
                break;
            case 2:
                ((DataLabelFormat) coll.getDefaultDataLabelFormat()).setPositionCode(0);
                break;
            case 3:
                ((DataLabelFormat) coll.getDefaultDataLabelFormat()).setPositionCode(2);
                break;
            case 4:
                ((DataLabelFormat) coll.getDefaultDataLabelFormat()).setPositionCode(3);
                break;
            case 5:
                ((DataLabelFormat) coll.getDefaultDataLabelFormat()).setPositionCode(4);
                break;
            case 6:
                ((DataLabelFormat) coll.getDefaultDataLabelFormat()).setPositionCode(5);
                break;
            case 7:
                ((DataLabelFormat) coll.getDefaultDataLabelFormat()).setPositionCode(6);
                break;
            case 8:
                ((DataLabelFormat) coll.getDefaultDataLabelFormat()).setPositionCode(7);
                break;
            case 9:
                ((DataLabelFormat) coll.getDefaultDataLabelFormat()).setPositionCode(8);
                break;
        }
        if (settings.getNumberFormat() != null) {
            coll.getDefaultDataLabelFormat().setNumberFormat(settings.getNumberFormat().getFormatCode());
            // Only a linked flag of exactly 1 counts as linked; any other byte value clears it.
            coll.getDefaultDataLabelFormat().setNumberFormatLinkedToSource(settings.getNumberFormat().getLinkedFlag() == 1);
        }
        if (settings.getSeriesLink() != null) {
            seriesLink.setLink(settings.getSeriesLink());
        }
        if (settings.getSeparator() != null) {
            coll.getDefaultDataLabelFormat().setSeparator(settings.getSeparator());
        }
        IDataLabelFormat format = coll.getDefaultDataLabelFormat();

        // the value is shown unless the flags say otherwise
        boolean showValue = true;
        ShowFlags showFlags = settings.getShowFlags();
        if (showFlags != null) {
            format.setShowCategoryName(showFlags.getShowCategoryFlag() == 1);
            format.setShowSeriesName(showFlags.getShowSeriesFlag() == 1);
            showValue = showFlags.getShowValueFlag() == 1;
        }
        // With no flags present, category and series name keep their current values while the
        // value is switched on.
        format.setShowValue(showValue);

        // Each entry index is resolved through getLabelAt; an index that maps to no label is
        // skipped without error.
        if (settings.getLabelEntries() != null) {
            for (DataLabelEntry entry : settings.getLabelEntries()) {
                IDataLabel label = getLabelAt(coll.getParentSeries(), entry.getIndex());
                if (label != null) {
                    DataLabelConverter.importDataLabel(label, entry, audioContainer);
                }
            }
        }

        // Hidden indices are resolved the same way, and each label found is hidden after all
        // regular entries have been imported.
        if (settings.getHiddenEntries() != null) {
            for (HiddenLabelEntry hiddenEntry : settings.getHiddenEntries()) {
                IDataLabel label = getLabelAt(coll.getParentSeries(), hiddenEntry.getIndex());
                if (label != null) {
                    label.hide();
                }
            }
        }
    }

    /**
     * When LabelMatching.matchesDefault returns true for the label against the default format, a
     * full entry is written at index. Otherwise only the index goes to the hidden list, and only
     * if the label is not visible while the default shows value, series name or category name. The
     * list is fetched through ensure() before each add.
     */
    private static void exportLabel(DataLabelSettings settings, IDataLabel label, long index, IDataLabelCollection collection, MathRenderContext renderContext) {
        if (LabelMatching.matchesDefault(label, collection.getDefaultDataLabelFormat())) {
            DataLabelConverter.exportDataLabel(label, settings.getBuilder(), index, collection.getDefaultDataLabelFormat(), renderContext);
        } else {
            if ((collection.getDefaultDataLabelFormat().getShowValue() || collection.getDefaultDataLabelFormat().getShowSeriesName() || collection.getDefaultDataLabelFormat().getShowCategoryName()) && !label.isVisible()) {
                settings.getHiddenIndices().ensure().add(index & 0xffffffffL);
            }
        }
    }

    /**
     * For each category position i, walks grouping levels from the highest index down to 0 and
     * exports each level's label at its own level index. Levels whose index is -1 are skipped. The
     * bound on data point count stops the inner loop for categories that have no matching data
     * point.
     */
    private static void exportLevels(IChartSeries series, DataLabelSettings settings, MathRenderContext renderContext) {
        ChartCategoryCollection data = (ChartCategoryCollection) series.getChart().getChartData().getCategories();
        for (int i = 0; i < data.size(); i++) {
            for (int j = data.getGroupingLevelCount() - 1; j >= 0 && i <= series.getDataPoints().size() - 1; j--) {
                ChartDataPointLevel level = TypeCast.tryCast(series.getDataPoints().get_Item(i).getDataPointLevels().get_Item(j), ChartDataPointLevel.class);
                if (level.getLevelIndex() != -1) {
                    exportLabel(settings, level.getLabel(), level.getLevelIndex() & 0xffffffffL, series.getLabels(), renderContext);
                }
            }
        }
    }
}
