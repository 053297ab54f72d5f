/*
 * Keeps the label formats of one series' points in a map sorted by point index, and creates a
 * format on first access with one shared DataLabelSettings as its defaults. For chart type 16,
 * buildVisibleIndices chooses the indexes to visit: either entries from the indexed category
 * references or slots laid out from per-category quartile statistics. For other cases,
 * PointIterator works out a point count from the chart type, chart kind, series count or histogram
 * bin options. statsCache keeps computed results tied to the identity and modCount of the run
 * lists, so work is redone only after the data changes. Stored points beyond the regular range are
 * still visited when they are merged.
 */
package app.layout;

import app.codec2.CacheEntry;
import app.codec2.RuntimeHelpers;
import app.chart2.ByteUtil;
import app.layout.common.DoubleList;
import app.codec2.FieldOps2;
import app.layout.common.IntMap;
import app.codec2.IntStack2;
import app.codec2.MathUtil2;
import app.codec2.SortedParallelMap;
import app.text.collation.StringComparator;
import app.codec2.StringUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Collection of point formats keyed by point index.
 */
public class PointCollection implements Iterable<CellFormat> {
  /** Label setting keys. */
  public static int[] defaultFlags = { 11, 7, 8, 9, 10, 12, 2 };

  /** Owning plot model. */
  public PlotModel source;

  /** Points keyed by point index. */
  public SortedParallelMap<Integer, CellFormat> points = new SortedParallelMap<>();

  /** Owning series. */
  public Series options;

  /** Shared label settings for the collection. */
  public DataLabelSettings properties = new DataLabelSettings(DataLabelSettings.defaults);

  /** Shared index/range cache. */
  public ReferenceIndexer2 statsCache = new ReferenceIndexer2();

  /** Creates an empty collection for the given series. */
  public PointCollection(PlotModel model, Series owner) {
    source = model;
    options = owner;
  }

  /**
   * Gets point format by index.
   * 
   * @param index Zero-based point index.
   * @return Existing or newly created point format.
   */
  public CellFormat pointAt(int index) {
    // Negative indexes are rejected before any lookup, so no format is ever created for a negative
    // index.
    if (index < 0)
      throw new IllegalArgumentException(
          "Specified argument was out of the range of valid values.\r\nParameter name: index");

    // A null owner is allowed; only an owner whose valid flag is false makes every index invalid.
    if (options != null && !options.valid)
      throw new IllegalArgumentException(
          "Specified argument was out of the range of valid values.\r\nParameter name: index");

    CellFormat format = FieldOps2.findByIndex(points, index);
    // A missing format is built on demand with the shared settings as defaults and setting 3 set
    // to the index, then stored under the id it reports, so callers never get null.
    if (format == null) {
      format = new CellFormat(properties, source);
      format.props.set(3, index);
      points.addNew(format.getNumberFormatId(), format);
    }

    return format;
  }

  /**
   * Determines whether the cell range is shown by the shared label settings.
   * 
   * @return <c>true</c> when setting 14 is set.
   */
  public boolean isEnabled() {
    return (Boolean) properties.getDefaultValue(14);
  }

  /**
   * Determines whether the point at the given index exists and is merged.
   * 
   * @param index Zero-based point index.
   * @return <c>true</c> when a stored point is merged.
   */
  public final boolean isPointSelected(int index) {
    CellFormat format = FieldOps2.findByIndex(points, index);
    // A stored point that is not merged counts the same as a missing one, here, in copy and in the
    // iterator.
    return format != null && format.isMerged();
  }

  /**
   * Applies label template fields to a point label.
   * 
   * @param point Point to update.
   */
  public final void applyLabelText(CellFormat point) {
    Series series = options;
    int type = series.getCategoryData().getTypeCode();
    // Category data of type 1 or 3 makes the x field CATEGORYNAME; any other type uses XVALUE.
    boolean isCategoryComposite = type == 1 || type == 3;

    DataLabelSettings temp = point.props;
    // Only a point without its own setting 16 gets a generated label; an existing label is left
    // untouched, so repeated calls do not add fields twice.
    if (temp.getOwnValue(16) == null) {
      AxisTitleText labelValue = new AxisTitleText();
      temp.set(16, labelValue);

      DocumentModel content = new DocumentModel();
      labelValue.flags = 1;
      labelValue.paragraphList = content;

      Element labelElement = new Element();
      ByteUtil.appendItem(content.getItems(), labelElement);

      // The separator is setting 6 followed by one space, e.g. ";" becomes "; ".
      String separator = (String) temp.getDefaultValue(6) + " ";

      // Fields are appended in this fixed order, each only when its boolean setting (14, 11, 8,
      // 12, 7, 10) is true.
      if ((Boolean) temp.getDefaultValue(14))
        DataLabelSettings.appendField(labelElement, "CELLRANGE", "[CELLRANGE]", separator);

      if ((Boolean) temp.getDefaultValue(11))
        DataLabelSettings.appendField(labelElement, "SERIESNAME", "[SERIES NAME]", separator);

      if ((Boolean) temp.getDefaultValue(8)) {
        if (isCategoryComposite)
          DataLabelSettings.appendField(labelElement, "CATEGORYNAME", "[CATEGORY NAME]",
              separator);
        else
          DataLabelSettings.appendField(labelElement, "XVALUE", "[X VALUE]", separator);
      }

      if ((Boolean) temp.getDefaultValue(12))
        DataLabelSettings.appendField(labelElement, "VALUE", "[VALUE]", separator);

      if ((Boolean) temp.getDefaultValue(7))
        DataLabelSettings.appendField(labelElement, "BUBBLESIZE", "[BUBBLESIZE]", separator);

      if ((Boolean) temp.getDefaultValue(10))
        DataLabelSettings.appendField(labelElement, "PERCENTAGE", "[PERCENTAGE]", separator);
    }
  }

  /**
   * Stores a point by its point index.
   * 
   * @param format Point to store.
   */
  public final void putPoint(CellFormat format) {
    points.addNew(format.getNumberFormatId(), format);
  }

  /**
   * Reassigns collection references after cloning.
   * 
   * @param target Target plot model.
   * @param owner Target owning series.
   */
  public final void setSourceAndOptions(PlotModel target, Series owner) {
    source = target;
    options = owner;
    // Each stored point's context is moved to the new model too, so the points and the collection
    // refer to the same model.
    for (CellFormat point : points.valueList())
      point.context = target;
  }

  /**
   * Builds the visible point indexes for the active chart type and settings.
   * 
   * @return Visible indexes stack, or null when no filtering is required.
   */
  public final IntStack2 buildVisibleIndices() {
    // A null result tells PointIterator to walk indexes 0 to last in order without filtering.
    if (source.getChartType() != 16)
      return null;

    Series series = options;
    switch (series.chartKind) {
      case 6: {
        series.getCategoryData();
        IntStack2 discarded = new IntStack2();
        // Positions in the indexed category list are pushed in increasing order whenever their
        // entry index is not 1.
        ArrayList<ReferenceIndexer2.IndexEntry> list =
            statsCache.indexReferences(options.getCategoryData().getRunList());
        int len = list.size();
        for (int i = 0; i < len; i++) {
          if (list.get(i).index != 1)
            discarded.push(i);
        }

        return discarded;
      }
      case 0: {
        series.getCategoryData();
        series.getValueData();
        Settings3 settings = options.getSettings();
        IntStack2 discarded = new IntStack2();
        ReferenceIndexer2 cache = statsCache;
        RunList categories = options.getCategoryData().getRunList();
        RunList valueData = options.getValueData().getRunList();
        // Setting 10 selects the quartile method: 0 means inclusive and any other value means
        // exclusive.
        int quartileMethod = (Integer) settings.get(10);
        ArrayList<BoundsInfo> stats = new ArrayList<>();
        ReferenceIndexer2.ChangeSnapshot boxCache = cache.snapshot;
        // The snapshot is reused only when both run lists are the same objects with unchanged
        // modCount and the quartile method matches; any edit to either list rebuilds the
        // statistics below.
        if (boxCache != null && boxCache.oldRoot == categories
            && boxCache.oldCount == categories.modCount && boxCache.newRoot == valueData
            && boxCache.newCount == valueData.modCount
            && boxCache.mode == quartileMethod) {
          ByteUtil.addAllToList(stats, cache.snapshot.pieces);
        } else {
          // Category text by cell key.
          HashMap labels = new HashMap<>();
          for (NumericValue item : categories) {
            ArrayNode cell = (ArrayNode) item;
            ByteUtil.putEntry(labels, cell.start, cell.toText());
          }

          // Values grouped by category text.
          HashMap<String, DoubleList> groups = new HashMap<>();
          for (NumericValue item : valueData) {
            ArrayNode cell = (ArrayNode) item;
            // A value cell with no matching category goes into the group for the empty string.
            String label = (String) FieldOps2.getOrNull(labels, cell.start);
            if (label == null)
              label = "";
            DoubleList group = FieldOps2.getOrNull(groups, label);
            if (group == null) {
              group = new DoubleList();
              ByteUtil.putEntry(groups, label, group);
            }
            group.add(cell.getValue());
          }

          for (Map.Entry<String, DoubleList> entry : groups.entrySet()) {
            String key = entry.getKey();
            DoubleList group = entry.getValue();
            BoundsInfo info;
            // A group always holds at least one value because groups are created only when a value
            // is added; a single value makes every statistic equal to it.
            if (group.count != 1) {
              int inclusive = quartileMethod == 0 ? 1 : 0;
              int count = group.count;
              RuntimeHelpers.checkNonNegative(0, "index");
              RuntimeHelpers.checkNonNegative(count, "count");
              int end = count + 0;
              if (end > group.count)
                throw new IllegalArgumentException(
                    "The given index or/and count specify an invalid offset length.");

              // Only the first count entries are sorted, since items may have spare capacity past
              // count; all the indexing below relies on this ascending order.
              Arrays.sort(group.items, 0, end);
              int size = group.count;
              int half = size / 2;
              double median;
              // Median example: sorted 1,2,3,4 gives half 2 and (2+3)/2 = 2.5; for 1,2,3 the
              // median is the middle element, 2.
              if (size % 2 == 0) {
                double upperMiddle = group.get(half);
                median = (group.get(half - 1) + upperMiddle) / 2.0;
              } else {
                median = group.get(half);
              }

              double sum = 0.0;
              int n = 0;
              int total;
              while (true) {
                total = group.count;
                if (n >= total)
                  break;
                sum = group.get(n) + sum;
                n++;
              }
              double mean = sum / total;

              // With three or fewer values, the box edges come from the extremes, moved halfway
              // toward the median under the inclusive method (1,2,3 gives 1.5 and 2.5), and no
              // outliers are counted.
              if (total <= 3) {
                total--;
                double lower = group.get(0);
                if (inclusive != 0)
                  lower = (lower + median) / 2.0;
                double upper = group.get(total);
                if (inclusive != 0)
                  upper = (upper + median) / 2.0;
                info = new BoundsInfo(key, group.get(0), lower, median, upper, group.get(total),
                    mean, 0, 0, group.toArray());
              } else {
                // lowIndex and highIndex mirror each other around the middle, and remainder
                // selects the interpolation weights. For values 1..8, exclusive gives lowIndex 2,
                // highIndex 5 and remainder 0, so Q1 = (3*2+3)/4 = 2.25 and Q3 = (3*7+6)/4 = 6.75.
                // Inclusive gives remainder 2, so Q1 = (2+3*3)/4 = 2.75 and Q3 = (7+3*6)/4 = 6.25.
                int lowIndex = (half + inclusive) / 2;
                int highIndex = total - 1 - lowIndex;
                int remainder = (total + (inclusive != 0 ? 2 : 0)) % 4;
                double firstQuartile;
                double thirdQuartile;
                if (remainder == 0) {
                  double inner = group.get(lowIndex);
                  lowIndex--;
                  firstQuartile = (group.get(lowIndex) * 3.0 + inner) / 4.0;
                  double innerHigh = group.get(highIndex);
                  highIndex++;
                  thirdQuartile = (3.0 * group.get(highIndex) + innerHigh) / 4.0;
                } else if (remainder == 1) {
                  double inner = group.get(lowIndex);
                  lowIndex--;
                  firstQuartile = (group.get(lowIndex) + inner) / 2.0;
                  double innerHigh = group.get(highIndex);
                  highIndex++;
                  thirdQuartile = (group.get(highIndex) + innerHigh) / 2.0;
                } else if (remainder == 2) {
                  double inner = group.get(lowIndex) * 3.0;
                  lowIndex--;
                  firstQuartile = (group.get(lowIndex) + inner) / 4.0;
                  double innerHigh = group.get(highIndex) * 3.0;
                  highIndex++;
                  thirdQuartile = (group.get(highIndex) + innerHigh) / 4.0;
                } else {
                  firstQuartile = group.get(lowIndex);
                  thirdQuartile = group.get(highIndex);
                }

                // Values lying more than 1.5 interquartile ranges outside the quartiles are
                // outliers. Scanning the sorted values from each end counts them and leaves each
                // whisker at the first value inside its fence. For 1..8 exclusive, the fence is
                // 6.75, so no value is an outlier.
                double fence = (thirdQuartile - firstQuartile) * 1.5;
                double lowFence = firstQuartile - fence;
                int lowOutliers;
                for (lowOutliers = 0; group.get(lowOutliers) < lowFence; lowOutliers++) {
                }
                double whiskerLow = group.get(lowOutliers);
                double highFence = thirdQuartile + fence;
                int top = group.count;
                do {
                  top--;
                } while (group.get(top) > highFence);
                double whiskerHigh = group.get(top);
                int highOutliers = group.count - top - 1;
                info = new BoundsInfo(key, whiskerLow, firstQuartile, median, thirdQuartile,
                    whiskerHigh, mean, lowOutliers, highOutliers, group.toArray());
              }
            } else {
              double only = group.get(0);
              info = new BoundsInfo(key, only, only, only, only, only, only, 0, 0, group.toArray());
            }
            stats.add(info);
          }
          // The snapshot records both run lists and the method, so the next call with unchanged
          // data reuses these statistics.
          cache.snapshot = new ReferenceIndexer2.ChangeSnapshot(
              stats.toArray(new BoundsInfo[0]), categories, valueData, quartileMethod);
        }

        // Each group takes values.length + 4 consecutive indexes, and offset is the first index of
        // the current group; for example, groups of 5 and 3 values start at 0 and 9.
        int offset = 0;
        for (BoundsInfo info : stats) {
          double[] values = info.values;
          int len = values.length;
          // Setting 6 covers the first info.columns and the last info.rows sorted values, and
          // setting 5 covers the values between them. Inside each run, a value approximately equal
          // to its predecessor is not pushed, so repeated values give one index.
          if ((boolean) settings.get(6)) {
            for (int i = 0; i < info.columns; i++) {
              if (i > 0 && MathUtil2.approxEqual(values[i], values[i - 1]))
                continue;

              discarded.push(offset + i);
            }
          }

          // The index just after the leading run is pushed when left does not exceed top; the
          // mirrored index before the trailing run is pushed when len > 1 and bottom is at least
          // right.
          if (info.left <= info.top)
            discarded.push(offset + info.columns);

          if ((boolean) settings.get(5)) {
            for (int i = info.columns + 1; i < values.length - info.rows - 1; i++) {
              if (MathUtil2.approxEqual(values[i], values[i - 1]))
                continue;

              discarded.push(offset + i);
            }
          }

          if (len > 1 && info.bottom >= info.right)
            discarded.push(offset + values.length - info.rows - 1);

          if ((boolean) settings.get(6)) {
            for (int i = values.length - info.rows; i < values.length; i++) {
              if (MathUtil2.approxEqual(values[i], values[i - 1]))
                continue;

              discarded.push(offset + i);
            }
          }

          // Three slots after the values are always pushed, and a fourth only when setting 4 is
          // true, although the offset always reserves four.
          discarded.push(offset + values.length);
          discarded.push(offset + values.length + 1);
          discarded.push(offset + values.length + 2);
          if ((boolean) settings.get(4))
            discarded.push(offset + values.length + 3);

          offset += values.length + 4;
        }

        return discarded;
      }
      default:
        return null;
    }
  }

  /**
   * Creates a point collection copy for cloning.
   * 
   * @return Copied collection.
   */
  public final PointCollection copy() {
    // The copy shares source and options; only properties and merged points are copied, so stored
    // points that are not merged are dropped.
    PointCollection result = new PointCollection(source, options);
    if (properties != null)
      result.properties = properties.copy();

    for (CellFormat point : points.valueList()) {
      if (point.isMerged())
        result.putPoint(point.copy());
    }

    return result;
  }

  @Override
  public Iterator<CellFormat> iterator() {
    return new PointIterator(this);
  }

  /** Iterator over visible points in the collection. */
  public static final class PointIterator implements Iterator {
    public PointCollection collection;

    /**
     * current starts at -1 because hasNext advances before testing. Each next must follow exactly
     * one hasNext, since a second hasNext moves past a point.
     */
    public int current = -1;

    /**
     * Null when no filtering applies; otherwise the indexes to visit in addition to merged stored
     * points.
     */
    public IntStack2 positions;

    /**
     * Highest index of the regular range; stored points above it are still visited when merged.
     */
    public int last;

    public PointIterator(PointCollection collection) {
      this.collection = collection;
      positions = collection.buildVisibleIndices();
      if (positions != null) {
        // An empty stack gives -1, so only merged stored points are visited.
        last = positions.size > 0 ? positions.get(positions.size - 1) : -1;
        return;
      }

      // Number of points the series produces for its chart kind.
      Series series = collection.options;
      int count = 0;
      // With no series, no model or an invalid series, count stays 0 and last becomes -1.
      if (series != null) {
        PlotModel model = collection.source;
        if (model != null && series.valid) {
          if (model.getChartType() == 16) {
            switch (series.chartKind) {
              case 0:
              case 6: {
                IntStack2 indices = collection.buildVisibleIndices();
                indices.get(indices.size - 1);
                count = indices.size;
                for (CellFormat point : collection.points.valueList()) {
                  if (indices.indexOf(point.getNumberFormatId()) < 0 && point.isMerged())
                    count++;
                }
                break;
              }
              case 1: {
                // With setting 7 true, the count is the number of distinct non-empty texts per
                // category column, compared after upper-casing, summed over all columns; for
                // example, columns {a, A, b} and {x} give 2 + 1 = 3.
                if ((Boolean) series.getSettings().get(7)) {
                  collection.options.getCategoryData();
                  ReferenceIndexer2 cache = collection.statsCache;
                  RunList categories = collection.options.getCategoryData().getRunList();
                  ReferenceIndexer2.CachedIndex countCache = cache.indexCache;
                  // The cached count is reused as long as it matches the category run list.
                  if (countCache != null && countCache.matches(categories)) {
                    count = cache.indexCache.index;
                    break;
                  }

                  // Distinct upper-cased texts per column, kept sorted.
                  IntMap<ArrayList<String>> uniqueValues = new IntMap<>(0);
                  for (NumericValue item : categories) {
                    ArrayNode cell = (ArrayNode) item;
                    for (int column = 0; column < cell.items.size(); column++) {
                      String text = (String) cell.items.get(column);
                      if (!StringUtil.isNullOrEmpty(text)) {
                        ArrayList<String> values = uniqueValues.get(column);
                        if (values == null) {
                          values = new ArrayList<>();
                          uniqueValues.put(column, values, true);
                        }
                        String upper = text.toUpperCase();
                        if (!(upper instanceof String)) {
                          throw new UnsupportedOperationException(
                              "Please add Comparator for " + String.valueOf(upper.getClass()));
                        }
                        // A binary search keeps each column's list sorted. When no equal entry
                        // exists, position holds the complement of the insertion point and
                        // ~position restores it, so duplicates are never inserted.
                        StringComparator comparator = new StringComparator();
                        int high = values.size() - 1;
                        int low = 0;
                        int position;
                        while (true) {
                          if (low > high) {
                            position = ~low;
                            break;
                          }
                          position = low + high >> 1;
                          int compare = comparator.compare(values.get(position), upper);
                          if (compare == 0)
                            break;
                          if (compare < 0) {
                            low = position + 1;
                            continue;
                          }
                          position--;
                          high = position;
                        }
                        if (position < 0)
                          values.add(~position, upper);
                      }
                    }
                  }

                  for (ArrayList<String> values : uniqueValues.values())
                    count += values.size();
                  cache.indexCache =
                      new ReferenceIndexer2.CachedIndex(count, categories);
                  break;
                }

                PropertyBag2 binOptions = (PropertyBag2) collection.options.getSettings().get(8);
                // A positive property 1 of the bin options is used directly as the bin count.
                if ((Integer) binOptions.getProperty(1) > 0) {
                  count = (Integer) binOptions.getProperty(1);
                  break;
                }

                // A non-NaN bin width in property 0 derives the count from the value range; a NaN
                // width falls through to the fixed count of 11.
                if (!Double.isNaN((Double) binOptions.getProperty(0))) {
                  collection.options.getValueData();
                  ReferenceIndexer2 cache = collection.statsCache;
                  RunList valueData = collection.options.getValueData().getRunList();
                  ReferenceIndexer2.Span range = null;
                  // Min and max are taken over all values and cached against the run list. With
                  // capacity 4, each cell holds several values and null entries are skipped. An
                  // empty run list leaves range null and count 0.
                  if (valueData.getCount() != 0) {
                    ReferenceIndexer2.CachedRange rangeCache = cache.rangeCache;
                    if (rangeCache != null && rangeCache.matches(valueData)) {
                      range = cache.rangeCache.range;
                    } else {
                      double min = Double.MAX_VALUE;
                      double max = -Double.MAX_VALUE;
                      for (NumericValue item : valueData) {
                        if (valueData.capacity == 4) {
                          for (Object o : ((ArrayNode) item).items) {
                            if (o != null) {
                              double value = (Double) o;
                              if (value < min)
                                min = value;
                              if (value > max)
                                max = value;
                            }
                          }
                          continue;
                        }
                        double value = item.getValue();
                        if (value < min)
                          min = value;
                        if (value > max)
                          max = value;
                      }
                      range = new ReferenceIndexer2.Span(min, max);
                      cache.rangeCache = new ReferenceIndexer2.CachedRange(range, valueData);
                    }
                  }

                  if (range == null)
                    break;

                  // extraBins adds one bin per manual bound: a manual start keeps the initial 1,
                  // an automatic start resets it to 0, and a manual end adds one. For range 0 to
                  // 10 with width 3, both automatic gives ceil(10/3) = 4, and a manual start of 2
                  // gives ceil(8/3) + 1 = 4. An end below the start makes the span 0.
                  int extraBins = 1;
                  double binWidth = Math.abs((Double) binOptions.getProperty(0));
                  double start = range.start;
                  if (!((DimensionValue) binOptions.getProperty(3)).isAutomatic())
                    start = ((DimensionValue) binOptions.getProperty(3)).value;
                  else
                    extraBins = 0;
                  double end = range.end;
                  if (!((DimensionValue) binOptions.getProperty(4)).isAutomatic()) {
                    end = ((DimensionValue) binOptions.getProperty(4)).value;
                    extraBins++;
                  }
                  count = (int) Math.ceil(((end < start ? start : end) - start) / binWidth)
                      + extraBins;
                  break;
                }

                count = 11;
                break;
              }
              case 2:
              case 4:
              case 7:
                count = series.getCount();
                break;
              // Chart kind 3 has no regular points; only merged stored points are visited.
              case 3:
                break;
              case 5: {
                series.getCategoryData();
                // The count is the number of entries indexed from the category run list.
                count = collection.statsCache
                    .indexReferences(collection.options.getCategoryData().getRunList()).size();
                break;
              }
              default:
                count = series.getCount();
                break;
            }
          } else {
            // Outside chart type 16, the count is the series count, plus one for chart type 12
            // when it exceeds two; for example, 5 becomes 6 while 2 stays 2.
            int seriesCount = collection.options.getCount();
            count = collection.source.getChartType() == 12 && seriesCount > 2
                ? seriesCount + 1
                : seriesCount;
          }
        }
      }
      last = count - 1;
    }

    @Override
    public final boolean hasNext() {
      // An invalid owning series ends iteration at once, matching pointAt, which rejects every
      // index in that state.
      if (!collection.options.valid)
        return false;

      current++;

      // While filtering, an index is skipped unless it is in positions or has a merged stored
      // point.
      if (positions != null) {
        while (current <= last && positions.indexOf(current) < 0
            && !collection.isPointSelected(current))
          current++;
      }

      if (current <= last)
        return true;

      // Past last, the scan continues up to the highest stored key, read as the last key of the
      // sorted map, and stops at the first merged point. i and current advance together, so
      // current is left on that index.
      for (int i = current,
          lim = collection.points.size > 0
              ? collection.points.keyList()
                  .get(collection.points.size - 1)
              : -1; i <= lim; i++, current++) {
        if (collection.isPointSelected(i))
          return true;
      }

      return false;
    }

    @Override
    public final Object next() {
      // pointAt creates and stores a format when none exists, so iterating adds a format for every
      // visited index.
      return collection.pointAt(current);
    }

    @Override
    public final void remove() {
      throw new UnsupportedOperationException();
    }
  }
}
