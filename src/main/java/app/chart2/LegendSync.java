/*
 * Moves a chart legend between the in-memory model and its chart XML element. addLegend runs only
 * when the host's isUnderlined flag is set. It refuses a second legend or position, then writes
 * overlay, position, shape and text properties. Next it writes one entry for each gathered legend
 * item that is deleted, has changed text or carries extensions, and writes the layout last.
 * readLegend reverses this: a missing element clears the host's shadowed flag, and otherwise it
 * restores layout, overlay, position, properties and in-range entries.
 */
package app.chart2;

import com.aspose.slides.exceptions.FormatException;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.collections2.ResizableArray.ListEnumerator;
import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import odf.elements.BoolValue2;
import odf.elements.ChartElementData;
import odf.elements.ChartElementData.LegendHolderAccess;
import odf.elements.ChartLegend2;
import odf.elements.ChartLegend2.LegendBase;
import odf.elements.IntValueElement2;
import odf.elements.LegendEntry;
import odf.elements.StyleEntry;
import odf.elements.TextBody2;
import odf.elements.XmlElementBase;

import java.util.Iterator;

public class LegendSync {

  /**
   * Position 0 ("delete") and 1 ("txPr") choose how readLegend applies each entry's child element.
   */
  public static final AttributeNames legendElementKeys = new AttributeNames("delete", "txPr");


  public static void addLegend(TextPortionFormat host, LegendBase base, MediaCache2 workbook) {
    if (!host.isUnderlined()) {
      return;
    }
    TextAlignValue value = host.getBulletList();
    ChartElementData chart = ((LegendHolderAccess) base).owner;
    if (chart.legend != null) {
      throw new com.aspose.slides.exceptions.Exception("Only one <legend> element can be added.");
    }
    ChartLegend2 legend = new ChartLegend2();
    chart.legend = legend;
    BoolValue2 overlay = legend.overlayAdder.create();
    // The host's bullet-list value is cast to the legend renderer; its dirty flag becomes the
    // overlay and its lineWidth becomes the legend position.
    RectangleBounds renderer = (RectangleBounds) value;
    overlay.enabled = renderer.dirty;

    ChartLegend2 positionOwner = legend;
    if (positionOwner.legendPos != null) {
      throw new com.aspose.slides.exceptions.Exception("Only one <legendPos> element can be added.");
    }
    positionOwner.legendPos = new IntValueElement2();
    positionOwner.legendPos.value = renderer.lineWidth;

    MathUtils.writeFormat(renderer.formatHolder, legend.shapePropsAdder, workbook, null, false);
    TextStyleUtil.saveIfChanged(value.getRenderer(), legend.textPropsAdder, workbook);

    // The order in which items are gathered here sets each legend entry's index.
    ResizableArray<LazyPartHolder> cells = new ResizableArray<>();
    // Series legends are used when the version list does not have exactly one element, or when the
    // chart is not single-column and the first column's type is outside codes 26 to 31. Otherwise
    // the first column's point labels are used.
    if (((ExternalDataSource) host.getPortionFormat()).cellRefs.version.size != 1
            || (!ColumnLabels.isSingleColumn((Chart) host) 
                && !CssValues.isCode26To31(((ExternalDataSource) host.getPortionFormat()).cellRefs.getColumn(0).getType()))) {
      ResizableArray<LazyPartHolder> cells2 = new ResizableArray<>();
      ObjectIterator paragraphs = ((ExternalDataSource) host.getPortionFormat()).dataCache.getIterator();
      while (paragraphs.hasNext()) {
        for (SeriesSettings series : (Iterable<SeriesSettings>) ((ParagraphInfo) paragraphs.next()).getStyle()) {
          cells.appendItem((LazyPartHolder) series.getLegend());
          if (series.getTrendLines() != null) {
            ObjectIterator labels = series.getTrendLines().iterator();
            try {
              while (labels.hasNext()) {
                // Trend-line data labels go into a separate list, which is appended only after
                // every series legend, so they take the highest indexes.
                cells2.appendItem((LazyPartHolder) ((ChartDataPoint) labels.next()).getDataLabel());
              }
            } finally {
              // The labels iterator is disposed only when it is a Callback iterator.
              if (ObjectConverter.isIteratorOf(labels, Callback.class)) {
                labels.dispose();
              }
            }
          }
        }
      }
      cells.addRange(cells2);
    } else {
      Iterator iterator = ((ExternalDataSource) host.getPortionFormat()).cellRefs.getColumn(0)
              .getLabelStyle().iterator();
      while (iterator.hasNext()) {
        cells.appendItem((LazyPartHolder) ((DataPoint) iterator.next()).getLabel());
      }
    }
    ListEnumerator cellIter = cells.iterator();
    try {
      while (cellIter.hasNext()) {
        LazyPartHolder holder = (LazyPartHolder) cellIter.next();
        // An entry is written only for an item that is deleted, has changed text properties or
        // holds an extension list.
        if (holder.dirty || TextStyleUtil.hasChanges(holder.getRenderer()) 
                || holder.state.extensionList != null) {
          ChartLegend2 entryOwner = legend;
          if (entryOwner == null) {
            throw null;
          }
          LegendEntry entry = new LegendEntry();
          entryOwner.legendEntries.appendItem(entry);
          // The entry index is the item's position in the gathered list; for example the third
          // gathered item gets index 2.
          entry.index.value = ObjectConverter.toUInt32(cells.indexOf(holder), 9);

          // A deleted item writes only a delete child; any other item writes a txPr child only
          // when its text properties changed.
          if (holder.dirty) {
            entry.deleteOrContentFactory.create("delete");
          } else {
            RenderableSource target1 = holder.getRenderer();
            StyleEntry.StyleFactory e = entry.deleteOrContentFactory;
            if (TextStyleUtil.hasChanges(target1)) {
              TextStyleUtil.saveTextProperties(target1, (TextBody2) (XmlElementBase) e.create("txPr").value, workbook);
            }
          }
          entry.extLstAdder.setValue(holder.state.extensionList);
        }
      }
    } finally {
      ObjectConverter.isIteratorOf(cellIter, Callback.class);
    }
    MathUtils.writeLayout(renderer.frame, legend.layoutAdder);
  }

  public static void readLegend(TextPortionFormat host, ChartLegend2 legend,
      PresentationContext context) {
    // A missing legend element clears the host's shadowed flag and reads nothing else.
    if (legend == null) {
      host.setShadowed(false);
    } else {
      host.setShadowed(true);
      TextAlignValue value = host.getBulletList();
      RectangleBounds renderer = (RectangleBounds) value;
      StyleHolder3 styleHolder = renderer.frame;
      MathUtils.readLayout(styleHolder, legend.layout);
      if (styleHolder == null) {
        throw null;
      }
      BoolValue2 boolValue = legend.overlay;
      boolean overlay;
      if (boolValue != null) {
        overlay = boolValue.enabled;
      } else {
        // Without an explicit overlay flag, documents whose major version is 12 or lower default to no overlay
        Slide2 slide = (Slide2) ObjectConverter.castOrNull(host.getTextBody(), Slide2.class);
        boolean olderVersion;
        if (slide != null) {
          // For example "12.0" yields part "12", so the document counts as older and overlay is
          // false. "16.0" gives overlay true, as do empty, missing or unparsable version text.
          String version = ((DocumentProperties) slide.getTable().getProperties()).getLanguage();
          if (version != null && !StringUtils.areEqual(version, StringUtils.EMPTY)) {
            String[] parts = StringUtils.splitByChar(version, '.');
            if (parts.length > 0) {
              try {
                olderVersion = ValueConverter.parseIntText(parts[0]) <= 12;
              } catch (FormatException e) {
                olderVersion = false;
              }
            } else {
              olderVersion = false;
            }
          } else {
            olderVersion = false;
          }
        } else {
          olderVersion = false;
        }
        overlay = !olderVersion;
      }
      renderer.dirty = overlay;
      // The position is overwritten only when present; otherwise the renderer keeps its current
      // value.
      if (legend.legendPos != null) {
        renderer.lineWidth = legend.legendPos.value;
      }
      MathUtils.readFormat(renderer.formatHolder, legend.shapeProps, context);
      TextStyleUtil.applyTextProperties(value.getRenderer(), legend.textProps, context);

      for (LegendEntry entry : (LegendEntry[]) legend.legendEntries.toArray(new LegendEntry[0])) {
        // Entries whose index is not below the item count are skipped; for example with 3 items,
        // index 3 is ignored.
        if (!(ObjectConverter.toUInt32(entry.index.value, 10) < ((RectangleBounds) value).chartContext.count())) {
          continue;
        }
        ShapeGeometry shape = ((RectangleBounds) value).chartContext.getItem(ObjectConverter.toInt32(entry.index.value, 10));
        StyleEntry deleteOrContent = entry.deleteOrContent;
        if (deleteOrContent != null) {
          // A delete child passes its stored boolean straight to setVisible, txPr applies text
          // properties to that item, and any other name throws.
          switch (legendElementKeys.indexOf(deleteOrContent.name)) {
          case 0:
            shape.setVisible(((BoolValue2) (XmlElementBase) deleteOrContent.value).enabled);
            break;
          case 1:
            TextBody2 body = (TextBody2) (XmlElementBase) deleteOrContent.value;
            TextStyleUtil.applyTextProperties(shape.getRenderer(), body, context);
            break;
          default:
            throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element: ", 
                    deleteOrContent.name));
          }
        }
        ((LazyPartHolder) shape).state.extensionList = entry.extLst;
      }
    }
  }
}
