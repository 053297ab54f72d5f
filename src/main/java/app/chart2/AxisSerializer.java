/*
 * Maps chart axis settings between a ThreeDFormat2 renderable (with its BrushStyle) and
 * StyleElementBase axis elements. writeAxis copies the renderable's fields into a fresh element,
 * building child elements through their builders, and readAxis copies an element back. Many
 * optional values pair up: writeAxis emits an element only when a flag says the value is set, and
 * readAxis clears or sets that flag from the element's presence. readAxis ends by calling
 * applyScaling, which reads the crossing choice from other axes in the plot area and depends on
 * the minimum that readAxis has already read. The renderable must be a ThreeDFormat2, or the casts
 * throw.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.registry.ObjectConverter;
import app.text.IDisposable;
import app.text.StringUtils;
import app.collections2.IEnumerable;
import app.collections2.ObjectIterator;
import com.aspose.slides.PptxException;
import odf.elements.Category;
import odf.elements.ChartCategoryAxis;
import odf.elements.DateAxisElementData;
import odf.elements.DisplayUnits;
import odf.elements.DisplayUnitsLabel;
import odf.elements.DisplayUnitsLabel.DisplayUnitsLabelBase;
import odf.elements.DoubleValueElement;
import odf.elements.MinMaxValueElement;
import odf.elements.NumberFormat3;
import odf.elements.NumericValueElement2;
import odf.elements.PlotAreaElement;
import odf.elements.StyleElementBase;
import odf.elements.StyleEntry;
import odf.elements.ValEnumElement2;
import odf.elements.ValueAxisElement;
import odf.elements.ValueElement14;
import odf.elements.ValueTypeElement;
import odf.elements.ValueTypeElement2;
import odf.elements.XmlElementBase;

public class AxisSerializer
{
    /**
     * The index that indexOf returns for a choice element's name selects the branch: applyScaling
     * handles 0 and 1, readAxis handles 2 and 3, and any other result throws.
     */
    public static final AttributeNames elementNames = new AttributeNames("crosses", "crossesAt", "custUnit", "builtInUnit");

    /**
     * Copies the crossing choice into the renderable from every plot-area axis whose
     * getParagraphFormat value equals index and that has an adjust handle. The values therefore
     * come from the axes pointing at index, not from one fixed axis. readAxis passes its own
     * getParagraphProperties value after it has already set spanZ and smoothing from min.
     */
    public static void applyScaling(Renderable2 renderable, int index, PlotAreaElement plotArea)
    {
        StyleEntry[] items = plotArea.getAxes();
        for (StyleEntry entry : items)
        {
            StyleElementBase axis = (StyleElementBase)(XmlElementBase)entry.value;
            if (axis.getParagraphFormat().value == index && axis.getAdjustHandle() != null)
            {
                int elementId = elementNames.indexOf(axis.getAdjustHandle().name);
                switch (elementId)
                {
                    case 0:
                        ThreeDFormat2 isometricRenderer = (ThreeDFormat2)renderable;
                        // Case 0 stores the value. When that value is 2 and an explicit, non-NaN
                        // minimum exists, the minimum becomes the scale; for example, materialType
                        // 2 with spanZ 5.0 gives scale 5.0f.
                        isometricRenderer.materialType = ((ValueElement14)(XmlElementBase)axis.getAdjustHandle().value).value;
                        if (isometricRenderer.materialType == 2 && !isometricRenderer.smoothing && !Double.isNaN(isometricRenderer.spanZ))
                            isometricRenderer.scale = (float)isometricRenderer.spanZ;
                        break;
                    case 1:
                        ThreeDFormat2 projector = (ThreeDFormat2)renderable;
                        // Case 1 forces materialType 2 and takes the scale from the numeric value,
                        // narrowed from double to float.
                        projector.materialType = 2;
                        projector.scale = (float)((NumericValueElement2)(XmlElementBase)axis.getAdjustHandle().value).value;
                        break;
                    default:
                        throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", axis.getAdjustHandle().name, "\""));
                }
            }
        }
    }

    /**
     * Fills a new axis element from the renderable. Elements that must be unique (orientation,
     * logBase, dispUnits, dispUnitsLbl, crossBetween, lblAlgn) are checked first and throw if
     * already present, so each element is meant to be written once.
     */
    public static void writeAxis(Renderable2 renderable, StyleElementBase axis, MediaCache2 workbook)
    {
        if (axis.getBulletFormat().orientation != null)
            throw new com.aspose.slides.exceptions.Exception("Only one <orientation> element can be added.");
        axis.getBulletFormat().orientation = new MinMaxValueElement();
        ((MinMaxValueElement) axis.getBulletFormat().orientation).value = ((ThreeDFormat2) renderable).smoothed ? 1 : 2;
        // max and min are emitted only while autoFit or smoothing is off, and readAxis clears
        // those flags exactly when the elements are present, so the round trip keeps them.
        if (!((ThreeDFormat2) renderable).autoFit)
            axis.getBulletFormat().maxBuilder.build().value = ((ThreeDFormat2) renderable).opacity;
        if (!((ThreeDFormat2) renderable).smoothing)
            axis.getBulletFormat().minBuilder.build().value = ((ThreeDFormat2) renderable).spanZ;
        if (((ThreeDFormat2) renderable).flipped)
        {
            if (axis.getBulletFormat().logBase != null)
                throw new com.aspose.slides.exceptions.Exception("Only one <logBase> element can be added.");
            axis.getBulletFormat().logBase = new DoubleValueElement();
            ((DoubleValueElement) axis.getBulletFormat().logBase).value = ((ThreeDFormat2) renderable).perspectiveDepth;
        }

        // The stored flag is the inverse of visible; readAxis rebuilds visible from
        // getEffectStyle.
        axis.getShapeStyleWriter().build().enabled = !((ThreeDFormat2) renderable).visible;
        axis.getBodyProperties().value = ((ThreeDFormat2) renderable).bevelType;
        if (((ThreeDFormat2) renderable).hasHorizontalBorder())
            CellLabels.writeLabelText(((ThreeDFormat2) renderable).horizontalBorder, axis.getFillColorBuilder().build(), workbook);
        if (((ThreeDFormat2) renderable).hasVerticalBorder())
            CellLabels.writeLabelText(((ThreeDFormat2) renderable).verticalBorder, axis.getFillBuilder().build(), workbook);
        if (((ThreeDFormat2) renderable).hidden)
            CellLabels.writeLabelBody(((ThreeDFormat2) renderable).bodyState, axis.getTextBodyBuilder(), workbook);
        // A number format is written unless the trimmed label is empty, and reflected becomes the
        // source-linked byte 1 or 0.
        if (!"".equals(StringUtils.trim(((ThreeDFormat2) renderable).label)))
        {
            NumberFormat3 numberFormat = axis.getParagraphBuilder().build();
            numberFormat.sourceLinked = (byte)(((ThreeDFormat2) renderable).reflected ? 1 : 0);
            numberFormat.formatCode = ((ThreeDFormat2) renderable).label;
        }

        // A zero depthLevel or clusterCount and a renderMode of 2 are not written, so readAxis
        // finds no element and leaves those fields unchanged.
        if (((ThreeDFormat2) renderable).depthLevel != 0)
            axis.getTextFrameSourceBuilder().build().crossValue = ((ThreeDFormat2) renderable).depthLevel;

        if (((ThreeDFormat2) renderable).clusterCount != 0)
            axis.getTextFrameBuilder().build().crossValue = ((ThreeDFormat2) renderable).clusterCount;

        if (((ThreeDFormat2) renderable).renderMode != 2)
            axis.getGeometryBuilder().build().position = ((ThreeDFormat2) renderable).renderMode;

        // Only the low 16 bits are stored, so a lineWidth of 70000 is written as 70000 & 65535 =
        // 4464. The element is skipped when its builder is null or dashed is set.
        if (axis.getHyperlinkBuilder() != null && !((ThreeDFormat2) renderable).dashed)
            axis.getHyperlinkBuilder().build().value = (int)(((ThreeDFormat2) renderable).lineWidth & 65535L);

        // strokeCount is masked the same way and is skipped while glowEnabled is set.
        if (axis.getHyperlinkWriter() != null && !((ThreeDFormat2) renderable).glowEnabled)
            axis.getHyperlinkWriter().build().value = (int)(65535L & ((ThreeDFormat2) renderable).strokeCount);

        ByteUtil.writeFrameState(((ThreeDFormat2) renderable).frameState, axis.getTextRunBuilder(), workbook);
        TextStyleUtil.saveIfChanged(renderable.getRenderer(), axis.getFillFormatWriter(), workbook);


        // Date axes carry both a time unit and a numeric unit for major and minor steps, gated by
        // autoSize and wrapText. The base time unit and label offset are written in every case.
        if (ObjectConverter.isInstanceOfType(axis, DateAxisElementData.class))
        {
            if (!((ThreeDFormat2) renderable).autoSize)
            {
                ((DateAxisElementData) axis).majorTimeUnitAdder.build().days = ((ThreeDFormat2) renderable).sliceCount;
                ((DateAxisElementData) axis).majorUnitAdder.build().value = ((ThreeDFormat2) renderable).spanX;
            }

            if (!((ThreeDFormat2) renderable).wrapText)
            {
                ((DateAxisElementData) axis).minorTimeUnitAdder.build().days = ((ThreeDFormat2) renderable).stepCount;
                ((DateAxisElementData) axis).minorUnitAdder.build().value = ((ThreeDFormat2) renderable).spanY;
            }

            ((DateAxisElementData) axis).baseTimeUnitAdder.build().days = ((ThreeDFormat2) renderable).segmentCount;
            ((DateAxisElementData) axis).lblOffsetAdder.build().value = ((ThreeDFormat2) renderable).alpha;
        }

        if (ObjectConverter.isInstanceOfType(axis, ChartCategoryAxis.class))
            ((ChartCategoryAxis) axis).lblOffsetFactory.build().value = ((ThreeDFormat2) renderable).alpha;

        // On value axes only the numeric major and minor units exist, under the same autoSize and
        // wrapText gates.
        if (ObjectConverter.isInstanceOfType(axis, ValueAxisElement.class))
        {
            if (!((ThreeDFormat2) renderable).autoSize)
                ((ValueAxisElement) axis).majorUnitBuilder.build().value = ((ThreeDFormat2) renderable).spanX;
            if (!((ThreeDFormat2) renderable).wrapText)
                ((ValueAxisElement) axis).minorUnitBuilder.build().value = ((ThreeDFormat2) renderable).spanY;
        }

        BrushStyle style = ((ThreeDFormat2) renderable).style;
        // readAxis hands this value to applyScaling as the index to match against other axes.
        axis.getParagraphProperties().value = style.sampleCount;
        if (ObjectConverter.isInstanceOfType(axis, ValueAxisElement.class))
        {
            // A non-zero lineStyle emits dispUnits. Ten selects custUnit carrying scaleFactor, and
            // any other value is written as builtInUnit; this mirrors readAxis, which sets
            // lineStyle 10 when it reads custUnit.
            if (((ThreeDFormat2) renderable).lineStyle != 0)
            {
                if (((ValueAxisElement) axis).dispUnits != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <dispUnits> element can be added.");
                ((ValueAxisElement) axis).dispUnits = new DisplayUnits();

                if (((ThreeDFormat2) renderable).lineStyle == 10)
                    ((NumericValueElement2)(XmlElementBase)((ValueAxisElement) axis).dispUnits.displayUnitAdder.create("custUnit").value).value = style.scaleFactor;
                else
                    ((ValueTypeElement2)(XmlElementBase)((ValueAxisElement) axis).dispUnits.displayUnitAdder.create("builtInUnit").value).value = ((ThreeDFormat2) renderable).lineStyle;

                ShapeImpl sp = ((ThreeDFormat2) renderable).sceneState;
                DisplayUnitsLabelBase dispUnitsLabelAdder = ((ValueAxisElement) axis).dispUnits.dispUnitsLabelAdder;
                // The label element is created only while sceneState is visible; readAxis sets
                // visible when it finds one.
                if (sp.visible)
                {
                    DisplayUnits displayUnits = ((ValueAxisElement) axis).dispUnits;
                    if (displayUnits.dispUnitsLabel != null)
                        throw new com.aspose.slides.exceptions.Exception("Only one <dispUnitsLbl> element can be added.");
                    DisplayUnitsLabel dispUnitsLabel = new DisplayUnitsLabel();
                    displayUnits.dispUnitsLabel = dispUnitsLabel;
                    MathUtils.writeLayout(sp.shapeData, dispUnitsLabel.layoutFactory);
                    MathUtils.writeShapeProperties(sp.binding, dispUnitsLabel.shapePropertiesFactory, workbook, sp, false);
                    TextBodyWriter.applyRichBody(sp, dispUnitsLabel.textFactory, dispUnitsLabel.textPropertiesFactory, workbook);
                }

                ((ValueAxisElement) axis).dispUnits.extListSetter.setValue(style.widthCurve);
            }

            // A layerIndex of -1, like a penIndex of -1 below, means no crossBetween or lblAlgn
            // element is written.
            if (style.layerIndex != -1)
            {
                if (((ValueAxisElement) axis).crossBetween != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <crossBetween> element can be added.");
                ((ValueAxisElement) axis).crossBetween = new ValueTypeElement();
                ((ValueTypeElement) ((ValueAxisElement) axis).crossBetween).valueType = style.layerIndex;
            }
        }
        else if (ObjectConverter.isInstanceOfType(axis, ChartCategoryAxis.class))
        {
            if (style.penIndex != -1)
            {
                if (((ChartCategoryAxis) axis).lblAlgn != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one <lblAlgn> element can be added.");
                ((ChartCategoryAxis) axis).lblAlgn = new ValEnumElement2();
                ((ChartCategoryAxis) axis).lblAlgn.value = style.penIndex;
            }

            ((ChartCategoryAxis) axis).noMultiLvlLblFactory.build().enabled = style.antiAliased;
        }
        else if (!ObjectConverter.isInstanceOfType(axis, DateAxisElementData.class))
        {
            ObjectConverter.isInstanceOfType(axis, Category.class);
        }

        if (axis.getShapeStyleBuilder() != null)
        {
            // Both the built element and getShapeStyle receive enabled, and readAxis reads it back
            // from getShapeStyle.
            axis.getShapeStyleBuilder().build().enabled = style.enabled;
            axis.getShapeStyle().enabled = style.enabled;
        }

        // hashSeed goes into getParagraphFormat, the value applyScaling compares against its
        // index.
        axis.getParagraphFormat().value = style.hashSeed;
        axis.getBulletFormat().extensionListSetter.setValue(style.tiltCurve);
        axis.getExtensionBuilder().setValue(style.pressureCurve);
    }

    /**
     * Copies an axis element back into the renderable and its BrushStyle; a null axis leaves both
     * untouched. Many fields change only when their element is present. visible, hidden,
     * bevelType, hashSeed, sampleCount and the curve fields are assigned on every non-null call.
     */
    public static void readAxis(Renderable2 renderable, StyleElementBase axis, SeriesContext context)
    {
        if (axis == null)
            return;

        MediaCache resources = context.owner.m_Database;
        ThreeDFormat2 builder = (ThreeDFormat2) renderable;
        BrushStyle style = builder.style;
        if (axis.getOutline() != null && axis.getOutline().displayUnit != null)
        {
            // custUnit maps to lineStyle 10 plus scaleFactor, and builtInUnit copies its value
            // into lineStyle.
            int elementId = elementNames.indexOf(axis.getOutline().displayUnit.name);
            switch (elementId)
            {
                case 2:
                    builder.lineStyle = 10;
                    style.scaleFactor = ((NumericValueElement2)(XmlElementBase)axis.getOutline().displayUnit.value).value;
                    break;
                case 3:
                    builder.lineStyle = ((ValueTypeElement2)(XmlElementBase)axis.getOutline().displayUnit.value).value;
                    break;
                default:
                    throw new com.aspose.slides.exceptions.Exception(StringUtils.concatStrings("Unknown element \"", axis.getOutline().displayUnit.name, "\""));
            }
            ShapeImpl sp = builder.sceneState;
            DisplayUnitsLabel dispUnitsLabel = axis.getOutline().dispUnitsLabel;
            // A present dispUnitsLbl switches the label on; an absent one leaves
            // sceneState.visible as it was.
            if (dispUnitsLabel != null)
            {
                sp.visible = true;
                MathUtils.readLayout(sp.shapeData, dispUnitsLabel.layout);
                MathUtils.readShapeProperties(sp.binding, dispUnitsLabel.shapeProperties, resources);
                TextBodyWriter.applyTextElement(sp, dispUnitsLabel.text, dispUnitsLabel.textProperties, resources);
            }

            style.widthCurve = axis.getOutline().extList;
        }

        style.tiltCurve = axis.getBulletFormat().extensionList;
        if (axis.getShapeStyle() != null)
            style.enabled = axis.getShapeStyle().enabled;
        // zOrder is 0 for category axes. For date axes it is 1, lowered to 0 below when the
        // categories are not all numeric. Value axes keep their previous zOrder.
        if (ObjectConverter.isInstanceOfType(axis, ChartCategoryAxis.class))
        {
            builder.zOrder = 0;
        }
        else if (ObjectConverter.isInstanceOfType(axis, DateAxisElementData.class))
        {
            builder.zOrder = 1;
            ExternalDataSource ds = ObjectConverter.castOrNull(((Chart)(((ThreeDFormat2) renderable).getFormat2())).seriesCollection, ExternalDataSource.class);
            // The chart's primary and secondary axes scan all cell references, while other axes
            // scan the filtered items.
            IEnumerable items = (renderable == ((Chart)(((ThreeDFormat2) renderable).getFormat2())).primaryAxes.getPrimaryAxis() || renderable == ((Chart)(((ThreeDFormat2) renderable).getFormat2())).primaryAxes.getSecondaryAxis()) ? ((Chart)(((ThreeDFormat2) renderable).getFormat2())).seriesCollection.cellRefs.items : ((Chart)(((ThreeDFormat2) renderable).getFormat2())).seriesCollection.getFilteredItems();
            if (items != null)
            {
                ObjectIterator en = items.getObjectIterator();
                // 1 when every category value is null or a Double
                int k;
                scan:
                {
                    try
                    {
                        while (en.hasNext())
                        {
                            ChartCategory cat = (ChartCategory) en.next();
                            Object val;
                            // Until the data source is loaded the raw valueObject is read; after
                            // that, getValue().
                            if (!ds.loaded)
                                val = cat.valueObject;
                            else
                                val = cat.getValue();

                            // Any non-null value that is not a Double ends the scan with k = 0. An
                            // empty sequence, or one holding only nulls and Doubles, gives 1; for
                            // example, 1.0, null, "Jan" gives 0.
                            if (val != null && !ObjectConverter.isInstanceOfType(val, Double.class))
                            {
                                k = 0;
                                break scan;
                            }
                        }
                        k = 1;
                    }
                    finally
                    {
                        // Disposal sits in finally, so the iterator is released even when the
                        // labeled break leaves the loop early.
                        if (IDisposable.class.isInstance(en))
                            en.dispose();
                    }
                }
                builder.zOrder = k;
            }
        }

        if (axis.getTable() != null)
            style.penIndex = axis.getTable().value;
        if (axis.getShapeStyleOrNull() != null) {
            style.antiAliased = axis.getShapeStyleOrNull().enabled;
        }
        if (axis.getEffects() != null) {
            style.layerIndex = axis.getEffects().valueType;
        }
        style.hashSeed = axis.getParagraphFormat().value;
        style.pressureCurve = axis.getExtensionList();

        // The presence of max, min or logBase clears autoFit or smoothing, or sets flipped, which
        // inverts the conditions writeAxis uses to emit them.
        if (axis.getBulletFormat().max != null)
        {
            builder.autoFit = false;
            builder.opacity = axis.getBulletFormat().max.value;
        }

        if (axis.getBulletFormat().min != null)
        {
            builder.smoothing = false;
            builder.spanZ = axis.getBulletFormat().min.value;
        }

        if (axis.getBulletFormat().logBase != null)
        {
            builder.flipped = true;
            builder.perspectiveDepth = axis.getBulletFormat().logBase.value;
        }

        if (axis.getBulletFormat().orientation != null)
            builder.smoothed = axis.getBulletFormat().orientation.value == 1;

        // With compat settings enabled, a missing effect style counts as visible. Otherwise
        // visible needs the element to be present with enabled false, so a missing element gives
        // true in the first mode and false in the second.
        builder.visible = context.owner.m_Database.document.compatSettings.isEnabled() ? axis.getEffectStyle() == null || !axis.getEffectStyle().enabled : axis.getEffectStyle() != null && !axis.getEffectStyle().enabled;
        builder.bevelType = axis.getBodyProperties().value;
        CellLabels.readLabelText(builder.horizontalBorder, axis.getColor(), resources);
        CellLabels.readLabelText(builder.verticalBorder, axis.getFill(), resources);
        CellLabels.readLabelBody(builder.bodyState, axis.getTextBody(), resources);
        // hidden follows the presence of the text body, matching writeAxis, which writes the body
        // only when hidden is set.
        builder.hidden = axis.getTextBody() != null;
        if (axis.getParagraph() != null)
        {
            builder.reflected = axis.getParagraph().sourceLinked != 0;
            builder.label = ContentWriter.normalizeText(axis.getParagraph().formatCode);
        }

        if (axis.getTextFrameSource() != null)
            builder.depthLevel = axis.getTextFrameSource().crossValue;
        if (axis.getTextFrame() != null)
            builder.clusterCount = axis.getTextFrame().crossValue;
        if (axis.getGeometry() != null)
            builder.renderMode = axis.getGeometry().position;
        if (axis.getPlaceholder() != null)
            builder.alpha = axis.getPlaceholder().value;
        ByteUtil.readFrameState(builder.frameState, axis.getTextRun(), resources);
        TextStyleUtil.applyTextProperties(renderable.getRenderer(), axis.getFillFormat(), resources);

        PlotAreaElement plotArea = context.cache;
        style.sampleCount = axis.getParagraphProperties().value;
        // This must come after min is read at the top, because case 0 of applyScaling uses spanZ
        // and smoothing.
        applyScaling(renderable, axis.getParagraphProperties().value, plotArea);

        if (axis.getSegments() != null)
        {
            builder.segmentCount = axis.getSegments().days;
            builder.shadowEnabled = false;
        }

        if (axis.getLine() != null)
        {
            // On a date axis whose categories are not all numeric (zOrder 0), the value becomes
            // the line width, with 0.0 meaning dashed. Otherwise it becomes spanX, with exactly
            // 0.0 meaning autoSize.
            if (ObjectConverter.isInstanceOfType(axis, DateAxisElementData.class) && builder.zOrder == 0)
            {
                builder.dashed = axis.getLine().value == 0.0;
                builder.setLineWidth(ObjectConverter.toUInt32(axis.getLine().value, 14));
            }
            else
            {
                builder.spanX = axis.getLine().value;
                builder.autoSize = axis.getLine().value == 0.0;
            }
        }

        if (axis.getRotation() != null)
            builder.sliceCount = axis.getRotation().days;
        if (axis.getLineFormat() != null)
        {
            builder.spanY = axis.getLineFormat().value;
            // A minor value of exactly 0.0 is treated as automatic by setting wrapText.
            builder.wrapText = axis.getLineFormat().value == 0.0;
        }

        if (axis.getFontOrNull() != null)
            builder.stepCount = axis.getFontOrNull().days;
        if (axis.getHoverHyperlink() != null)
        {
            // Only the low 16 bits are kept, and a present element clears dashed.
            builder.setLineWidth(axis.getHoverHyperlink().value & 0xffff);
            builder.dashed = false;
        }

        if (axis.getClickHyperlink() != null)
        {
            long strokeCount = axis.getClickHyperlink().value & 0xffff;
            // After masking, only 0 fails: a stored 65536 masks to 0 and throws, while 65537 gives
            // a strokeCount of 1.
            if ((0xffffffffL & strokeCount) <= 0L)
                throw new PptxException("Invalid value: must be greater than 0");
            builder.strokeCount = strokeCount;
            builder.glowEnabled = false;
        }

        // The adjustment applies when both spans are explicit on a date axis, spanY exceeds spanX
        // and the counts match. sliceCount is then reset: equal counts of 3 become 2, and equal
        // counts of 0 become 1.
        if (!builder.wrapText && !builder.autoSize && ObjectConverter.isInstanceOfType(axis, DateAxisElementData.class) && builder.spanY > builder.spanX && builder.sliceCount == builder.stepCount)
            builder.sliceCount = builder.stepCount != 0 ? 2 : 1;
    }
}
