/*
 * Works out the effective text formatting of chart text, such as titles, axes, legends, data
 * labels, trendlines and data tables, by layering a format's own values over the formatting it
 * inherits. createEffective returns null for chart titles; for other formats it goes through the
 * cache on a shared prototype, which builds fresh empty instances. getEffective2 picks the base
 * effective data a format inherits from, applyFormat layers in the component's own and overriding
 * text-frame values, and applyFontTheme resolves the Latin font against the chart and slide
 * themes. The titleOverridden flag is the state shared across these steps: applyFormat and
 * applyFormatValue set it, reset clears it and copyFrom carries it.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.NotImplementedException;
import app.registry.ObjectConverter;
import app.text.StringUtils;

class ChartPortionFormatEffectiveData extends EffectivePortionFormat implements IChartPortionEffectiveData
{

    /**
     * Shared fallback that initFields returns for formats with no parent or a Chart parent. It is
     * built once with default fills, a 10-point font height and an 8-point minimal kerning size.
     */
    private static final ChartPortionFormatEffectiveData EMPTY = createInstance();
    /**
     * Instance with no format that serves only as the receiver for getCachedEffective.
     */
    private static final ChartPortionFormatEffectiveData PROTOTYPE = new ChartPortionFormatEffectiveData(null);
    /**
     * Set once a title's font height has been scaled, explicitly given or styled, so applyFormat
     * does not apply the 1.2 scaling again.
     */
    boolean titleOverridden;
    /**
     * Chart found as an ancestor by applyFontTheme; its previous value seeds the next search.
     */
    private Chart chart;
    /**
     * Parent host recorded by the last applyFontTheme call that had a slide container.
     */
    private ILayoutHost parentData;

    /**
     * The base constructor runs first, then initFields3 clears titleOverridden.
     */
    ChartPortionFormatEffectiveData(ChartPortionFormat __format)
    {
        super(__format);
        initFields3();
    }

    private static ChartPortionFormatEffectiveData createEmptyInstance()
    {
        return new ChartPortionFormatEffectiveData((ChartPortionFormat)null);
    }

    /**
     * Callers must handle a null result for chart-title components. Every other format is looked
     * up in the prototype's cache.
     */
    static ChartPortionFormatEffectiveData createEffective(ChartPortionFormat format)
    {
        if(format.getChartComponent() != null && ObjectConverter.is(format.getChartComponent(), ChartTitle.class))
        {
            return null;
        }
        // When the cache needs a new entry it calls invoke, which returns a fresh uninitialized
        // instance rather than the shared EMPTY; getDelegateId gives the factory a fixed
        // identifier.
        return (ChartPortionFormatEffectiveData)PROTOTYPE.getCachedEffective(format, new EffectiveDataCache.CreateEmptyEffective() {
            public ChartPortionFormatEffectiveData createEmpty()
            {
                return ChartPortionFormatEffectiveData.createEmptyInstance();
            }

            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.ChartPortionFormatEffectiveData.CreateEmpty()";
            }

            @Override
            public Object invoke()
            {
                return createEmpty();
            }

        }
        , 1);
    }

    private void initFields3()
    {
        titleOverridden = false;
    }

    private static ChartPortionFormatEffectiveData createInstance()
    {
        ChartPortionFormatEffectiveData instance = new ChartPortionFormatEffectiveData((ChartPortionFormat)null);
        // initEffective fills the base defaults first, and the lines below then override the
        // fills, font height and kerning.
        EffectivePortionFormat.initEffective(instance);
        instance.fillFormat = FillDefaults.create();
        instance.underlineFillFormat = FillDefaults.create();
        instance.fontHeight.assign(10.0F);
        instance.kerningMinimalSize.assign(8.0F);
        return instance;
    }

    @Override
    void reset()
    {
        // Clearing titleOverridden here keeps a reused instance from carrying title-scaling state
        // into its next format.
        super.reset();
        titleOverridden = false;
    }

    @Override
    void setValue(Object value)
    {
        // Each bridge override casts to ChartPortionFormat, so any other format type fails with a
        // ClassCastException.
        applyFormatValue((ChartPortionFormat)value);
    }

    @Override
    boolean isValid(Object format)
    {
        return applyFormat((ChartPortionFormat)format);
    }

    @Override
    ColumnEffectiveData getEffective2(Object baseFormat)
    {
        return getEffective2((ChartPortionFormat)baseFormat);
    }

    /**
     * Resolution order: no parent gives EMPTY; a parent that is not a chart component throws. On a
     * style-based chart that has element styles, the matching element style's effective data is
     * used. Otherwise the base follows the component type: top-level elements use the chart's text
     * format, legend entries use the legend, sub-components use their parent, data labels use the
     * chart or the series' default label, and the Chart itself gets EMPTY.
     */
    ChartPortionFormatEffectiveData getEffective2(ChartPortionFormat portionFormat)
    {
        IPresentationComponent parentComponent = portionFormat.getParent_IPresentationComponent();
        if(parentComponent == null)
        {
            return initFields();
        }

        if(!ObjectConverter.is(parentComponent, IChartComponent.class))
        {
            throw new NotImplementedException();
        }
        IChartComponent component = ObjectConverter.as(parentComponent, IChartComponent.class);
        // Styled charts take the text format from the style of the matching chart element.
        styleLookup:
        {
            // The chart type is read from the first series, so this step requires at least one
            // series in the chart data.
            if(ChartTypeCharacterizer.isStyleBasedType(((Chart)component.getChart()).getChartData().getSeries().get_Item(0).getType()) && ((Chart)component.getChart()).getElementStyles().hasStyles())
            {
                Chart chart = (Chart)component.getChart();
                ChartElementStyle effectiveChart;
                if(ObjectConverter.is(component, ChartTitle.class))
                {
                    // Only the chart's own title uses the title style; any other ChartTitle
                    // component gets the axis title style.
                    effectiveChart = component.getChart().getChartTitle() == component ? chart.getElementStyles().getTitleStyle() : chart.getElementStyles().getAxisTitleStyle();
                } else
                if(ObjectConverter.is(component, Legend.class) || ObjectConverter.is(parentComponent, LegendEntryProperties.class))
                {
                    effectiveChart = chart.getElementStyles().getLegendStyle();
                } else
                if(ObjectConverter.is(component, DataTable.class))
                {
                    effectiveChart = chart.getElementStyles().getDataTableStyle();
                } else
                if(ObjectConverter.is(component, Trendline.class))
                {
                    effectiveChart = chart.getElementStyles().getTrendlineStyle();
                } else
                if(ObjectConverter.is(parentComponent, DataLabel.class) || ObjectConverter.is(parentComponent, DataLabelFormat.class))
                {
                    effectiveChart = chart.getElementStyles().getDataLabelStyle();
                } else
                {
                    // Components that match none of the kinds above and are not axes leave the
                    // style lookup and fall through to the type checks below.
                    if(!ObjectConverter.is(component, Axis.class))
                        break styleLookup;
                    // Axis style depends on the layout kind of the first series. Kind 1 uses the
                    // category style, and kinds 3 and 5 use the value style. Under kinds 2, 7 and
                    // 8 a primary or secondary horizontal axis is a category axis, and under kind
                    // 4 it is a value axis. For example, under kind 4 the primary horizontal axis
                    // gets the value style. Any other kind skips the style lookup.
                    switch(ChartTypeCharacterizer.getAxisLayoutKind(component.getChart().getChartData().getSeries().get_Item(0).getType()))
                    {
                        case 1:
                            effectiveChart = chart.getElementStyles().getCategoryAxisStyle();
                            break;

                        case 3:
                        case 5:
                            effectiveChart = chart.getElementStyles().getValueAxisStyle();
                            break;

                        case 2:
                        case 7:
                        case 8:
                            if(component == component.getChart().getAxes().getHorizontalAxis() || component == component.getChart().getAxes().getSecondaryHorizontalAxis())
                            {
                                effectiveChart = chart.getElementStyles().getCategoryAxisStyle();
                            } else
                            {
                                effectiveChart = chart.getElementStyles().getValueAxisStyle();
                            }
                            break;

                        case 4:
                            if(component == component.getChart().getAxes().getHorizontalAxis() || component == component.getChart().getAxes().getSecondaryHorizontalAxis())
                            {
                                effectiveChart = chart.getElementStyles().getValueAxisStyle();
                            } else
                            {
                                effectiveChart = chart.getElementStyles().getCategoryAxisStyle();
                            }
                            break;

                        default:
                            break styleLookup;
                    }
                }
                // Styled charts return here, so the chart's own text format below is never
                // consulted for them.
                return ((ChartPortionFormat)effectiveChart.getTextFormat().getPortionFormat()).getEffectiveData();
            }
        }
        // Without styles, these top-level elements inherit from the chart's text format.
        if(ObjectConverter.is(component, Legend.class) || ObjectConverter.is(component, DataTable.class) || ObjectConverter.is(component, Axis.class) || ObjectConverter.is(component, ChartTitle.class) || ObjectConverter.is(component, Trendline.class))
            return ((ChartPortionFormat)((Chart)component.getChart()).getTextFormat().getPortionFormat()).getEffectiveData();
        if(ObjectConverter.is(parentComponent, LegendEntryProperties.class))
            return ((ChartPortionFormat)((Legend)component.getChart().getLegend()).getTextFormat().getPortionFormat()).getEffectiveData();
        // A sub-component inherits from its parent component's text format, which in turn resolves
        // through this same method.
        if(ObjectConverter.is(component, ChartSubComponent.class))
            return ((ChartPortionFormat)((ChartSubComponent)component).getParentComponent().getTextFormat().getPortionFormat()).getEffectiveData();
        if(ObjectConverter.is(component, DataLabelFormat.class))
        {
            DataLabelFormat dataLabelFormat = ObjectConverter.as(component, DataLabelFormat.class);
            // Labels owned by the collection inherit from the chart, while a single DataLabel
            // inherits from its series' default label format; any other owner throws.
            if(ObjectConverter.is(dataLabelFormat.getOwner(), DataLabelCollection.class))
                return ((ChartPortionFormat)((Chart)dataLabelFormat.getOwner().getChart()).getTextFormat().getPortionFormat()).getEffectiveData();
            if(ObjectConverter.is(dataLabelFormat.getOwner(), DataLabel.class))
                return ((ChartPortionFormat)((DataLabelFormat)((DataLabel)dataLabelFormat.getOwner()).getParentSeries().getLabels().getDefaultDataLabelFormat()).getTextFormat().getPortionFormat()).getEffectiveData();
            else
                throw new NotImplementedException();
        }
        // The Chart itself has nothing above it, so it resolves to the shared EMPTY instance.
        if(ObjectConverter.is(component, Chart.class))
            return initFields();
        else
            throw new NotImplementedException();
    }

    @Override
    void mergeFormat(BasePortionFormat format)
    {
        // Merging routes through applyFormatValue, the same as setValue, so the default-format
        // skip and title tracking apply here too.
        applyFormatValue((ChartPortionFormat)format);
    }

    @Override
    void applyFontTheme(IBaseSlide slideContainer)
    {
        // With a slide container, the chart ancestor's theme font scheme is used. An unset Latin
        // font becomes the chart theme's minor Latin font. A set name beginning with '+' may be
        // replaced by the slide theme's minor or major Latin font, depending on the matches below.
        // Without a container the font passed on is null.
        IFontData accessor;
        if(slideContainer != null)
        {
            ILayoutHost host = parentData = (ILayoutHost)getParentObject();
            // A one-element array lets findAncestor report the chart it finds; the current chart
            // field seeds it, and the result is written back to chart.
            Chart[] charts = {chart};
            ComponentFinder.findAncestor(Chart.class, host, charts);
            IFontSchemeEffectiveData fontScheme = (chart = charts[0]).createThemeEffective().getFontScheme();
            accessor = latinFontSetting.getValue();
            IFontsEffectiveData minorFonts;
            if(latinFontUnset)
            {
                minorFonts = fontScheme.getMinor();
                accessor = minorFonts.getLatinFont();
            } else
            {
                IFontSchemeEffectiveData slideFontScheme = slideContainer.createThemeEffective().getFontScheme();
                String accessor_value = latinFontSetting.getValue().getFontName();
                if(accessor_value.charAt(0) == '+')
                {
                    if(StringUtils.matches(accessor_value, ""))
                        accessor = slideFontScheme.getMinor().getLatinFont();
                    if(StringUtils.matches(accessor_value, ""))
                    {
                        minorFonts = slideFontScheme.getMajor();
                        accessor = minorFonts.getLatinFont();
                    }
                }
            }
        } else
        {
            accessor = null;
        }
        // Receives either the font chosen above or null when no slide container was given.
        resolveSlideFonts(slideContainer, accessor);
    }

    void copyFrom(ChartPortionFormatEffectiveData source)
    {
        // Base state is copied first, then titleOverridden; copyFromBase and copyFromEffective
        // both route here after a cast.
        super.copyFromEffective(source);
        titleOverridden = source.titleOverridden;
    }

    @Override
    boolean isEqualTo(Backdrop3DBase a)
    {
        return isSameEffective((ChartPortionFormatEffectiveData)a);
    }

    /**
     * Returns whether any property was applied; a format with no chart component applies nothing
     * and returns false.
     */
    boolean applyFormat(ChartPortionFormat portionFormat)
    {
        boolean isAnyPropertySet = true;
        if(portionFormat.getChartComponent() == null)
            return false;
        ITextFrame textFrame = null;
        if(ObjectConverter.is(portionFormat.getChartComponent(), ChartTitle.class))
        {
            super.applyBaseProperties(portionFormat);
            if(ObjectConverter.as(ObjectConverter.as(portionFormat.getChartComponent(), ChartTitle.class).getChart(), Chart.class).getElementStyles().hasStyles())
                titleOverridden = true;
            // For a title directly under the chart, an unset height that has not yet been
            // overridden is scaled by 1.2; for example, an inherited 10 points becomes 12. An
            // already overridden height leaves nothing set, and a valid height is replaced by 18
            // points. Titles under any other parent set nothing here.
            if(ObjectConverter.is(ObjectConverter.as(portionFormat.getChartComponent(), ILayoutHost.class).getParent_Immediate(), Chart.class))
                if(!fontHeightValid)
                {
                    if(!titleOverridden)
                    {
                        fontHeight.assignFrom((ChartTitle)portionFormat.getChartComponent(), fontHeight.getValue() * 1.2F);
                        titleOverridden = true;
                        fontHeightValid = false;
                    } else
                    {
                        isAnyPropertySet = false;
                    }
                } else
                {
                    fontHeight.assign(18F);
                }
            else
            {
                isAnyPropertySet = false;
            }
            // Style-based chart types mark bold as set, so the forced bold below is applied only
            // to other chart types.
            if(ChartTypeCharacterizer.isStyleBasedType(ObjectConverter.as(portionFormat.getChartComponent(), ChartTitle.class).getChart().getChartData().getSeries().get_Item(0).getType()))
                boldUnset = false;
            if(boldUnset)
            {
                fontBold.assignFrom((ChartTitle)portionFormat.getChartComponent(), (byte)1);
                isAnyPropertySet = true;
            }
            textFrame = ObjectConverter.as(portionFormat.getChartComponent(), ChartTitle.class).getTextFrameForOverriding();
        } else
        {
            // Trendlines, and data label formats under a DataLabel, apply base properties and get
            // an overriding text frame. The result is reset to false, so only values found in that
            // frame count. Other components apply nothing.
            if(ObjectConverter.is(portionFormat.getChartComponent(), Trendline.class))
            {
                super.applyBaseProperties(portionFormat);
                textFrame = ObjectConverter.as(portionFormat.getChartComponent(), Trendline.class).getTextFrameForOverriding();
            } else
            if(ObjectConverter.is(portionFormat.getChartComponent(), DataLabelFormat.class) && ObjectConverter.is(((DataLabelFormat)portionFormat.getChartComponent()).getParent_Immediate(), DataLabel.class))
            {
                super.applyBaseProperties(portionFormat);
                textFrame = ObjectConverter.as(((DataLabelFormat)portionFormat.getChartComponent()).getParent_Immediate(), DataLabel.class).getTextFrameForOverriding();
            }
            isAnyPropertySet = false;
        }
        // The first paragraph's default portion format supplies the starting values, and the first
        // portion's own values win where they are set. NaN height, null font, bold -1 and fill
        // type -1 mean unset. For example, a default height of 14 with a NaN portion height yields
        // 14. Each value found is assigned and counts as applied.
        if(textFrame != null && textFrame.getParagraphs().getCount() > 0)
        {
            super.applyBaseProperties(portionFormat);
            float fontSize = textFrame.getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().getFontHeight();
            IFontData fontData = textFrame.getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().getLatinFont();
            byte isBold = textFrame.getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().getFontBold();
            IFillFormat fillFormat = textFrame.getParagraphs().get_Item(0).getParagraphFormat().getDefaultPortionFormat().getFillFormat();
            if(textFrame.getParagraphs().get_Item(0).getPortions().getCount() > 0)
            {
                if(!Double.isNaN(textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFontHeight()))
                    fontSize = textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFontHeight();
                if(textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getLatinFont() != null)
                    fontData = textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getLatinFont();
                if(textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFontBold() != -1)
                    isBold = textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFontBold();
                if(textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat().getFillType() != -1)
                    fillFormat = textFrame.getParagraphs().get_Item(0).getPortions().get_Item(0).getPortionFormat().getFillFormat();
            }
            if(!Double.isNaN(fontSize))
            {
                fontHeight.assignFrom((TextFrame)textFrame, fontSize);
                fontHeightValid = false;
                isAnyPropertySet = true;
            }
            if(fontData != null)
            {
                latinFontSetting.assignFrom((TextFrame)textFrame, (FontData)fontData);
                latinFontUnset = false;
                isAnyPropertySet = true;
            }
            if(isBold != -1)
            {
                fontBold.assignFrom((TextFrame)textFrame, isBold);
                boldUnset = false;
                isAnyPropertySet = true;
            }
            if(fillFormat.getFillType() != -1)
            {
                this.fillFormat.readFrom((FillFormat)fillFormat);
                isAnyPropertySet = true;
            }
        }
        return isAnyPropertySet;
    }

    @Override
    boolean isSameAs(EffectivePortionFormat a)
    {
        return isSameEffective((ChartPortionFormatEffectiveData)a);
    }

    ChartPortionFormatEffectiveData initFields()
    {
        return EMPTY;
    }

    void applyFormatValue(ChartPortionFormat portionFormat)
    {
        // The shared default chart portion format is skipped by equality, so merging it changes
        // nothing.
        if(portionFormat.equals(ChartFormatDefaults.PORTION_FORMAT))
            return;
        super.mergeFormat(portionFormat);
        // A title format with an explicit font height marks the title as overridden, which stops
        // applyFormat from scaling it by 1.2.
        if(ObjectConverter.is(portionFormat.getChartComponent(), ChartTitle.class) && !Double.isNaN(portionFormat.getFontHeight()))
            titleOverridden = true;
    }

    @Override
    void copyFromBase(Backdrop3DBase source)
    {
        copyFrom((ChartPortionFormatEffectiveData)source);
    }

    @Override
    void copyFromEffective(EffectivePortionFormat source)
    {
        copyFrom((ChartPortionFormatEffectiveData)source);
    }

    @Override
    boolean applyBaseFormat(BasePortionFormat format)
    {
        return applyFormat((ChartPortionFormat)format);
    }


    boolean isSameEffective(ChartPortionFormatEffectiveData effective)
    {
        // Identity is checked first, and any other instance is compared by the base class.
        if (app.helpers.Calculations.referenceEquals(this, effective))
            return true;
        return super.isSameAs(effective);
    }

    @Override
    ColumnEffectiveData getEmptyOverride()
    {
        // Returns the shared EMPTY instance, so a caller that mutates it changes the fallback for
        // every user.
        return initFields();
    }

}
