/*
 * Indexes an ODF document's style definitions by name for later lookup. The constructor walks
 * three optional sources. Each entry of the styles container is offered to nine tables: text
 * styles, default styles, markers, stroke dashes, fill images, gradients, hatches, presentation
 * page layouts and table templates. Automatic styles feed the page-layout table. Master styles
 * supply master pages and the layers of every layer set. Each table except the master-page list is
 * a LookupMap wrapped in a MapAdapter.
 */
package app.chart2;

import app.collections2.IDictionary;
import app.collections2.IndexedItemList;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidOperationException;
import odf.elements.AutomaticStyles;
import odf.elements.DrawDisplayAttrs;
import odf.elements.DrawFrame2;
import odf.elements.DrawGradient;
import odf.elements.Hatch;
import odf.elements.LayerSet;
import odf.elements.MasterPage;
import odf.elements.MasterStyles;
import odf.elements.PageLayout3;
import odf.elements.PlaceholderShape;
import odf.elements.ShapeDefinitionElement;
import odf.elements.StrokeDashElement;
import odf.elements.StyleElement2;
import odf.elements.StyleEntry;
import odf.elements.StyleFamilyProperties;
import odf.elements.StylesContainer;
import odf.elements.TableFormats;
import odf.elements.XmlElementBase;

public class ThemeRegistry {
    /**
     * Master pages in the order the master styles list them; this is a list, so repeated pages are
     * all kept.
     */
    public final IndexedItemList<MasterPage> masterPages;

    public final IDictionary<String, PageLayout3> pageLayouts;

    public final IDictionary<String, StyleElement2> textStyles;

    public final IDictionary<String, StyleFamilyProperties> defaultStyles;

    public final IDictionary<String, ShapeDefinitionElement> markers;

    public final IDictionary<String, StrokeDashElement> strokeDashes;

    public final IDictionary<String, DrawFrame2> fillImages;

    public final IDictionary<String, DrawGradient> gradients;

    public final IDictionary<String, Hatch> hatches;

    public final IDictionary<String, PlaceholderShape> pageLayoutStyles;

    /**
     * Layers gathered from every layer set, keyed by layer name; the first layer seen with a given
     * name is kept.
     */
    public final IDictionary<String, DrawDisplayAttrs> layerSets;

    public final IDictionary<String, TableFormats> tableTemplates;

    public ThemeRegistry(StylesContainer sc, AutomaticStyles auto, MasterStyles master) {
        this.masterPages = new ResizableArray<>();
        this.pageLayouts = new MapAdapter<>(new LookupMap<>());
        this.textStyles = new MapAdapter<>(new LookupMap<>());
        this.defaultStyles = new MapAdapter<>(new LookupMap<>());
        this.markers = new MapAdapter<>(new LookupMap<>());
        this.strokeDashes = new MapAdapter<>(new LookupMap<>());
        this.fillImages = new MapAdapter<>(new LookupMap<>());
        this.gradients = new MapAdapter<>(new LookupMap<>());
        this.hatches = new MapAdapter<>(new LookupMap<>());
        this.pageLayoutStyles = new MapAdapter<>(new LookupMap<>());
        this.layerSets = new MapAdapter<>(new LookupMap<>());
        this.tableTemplates = new MapAdapter<>(new LookupMap<>());
        // A null source is skipped, leaving the tables it would fill empty.
        if (sc != null)
            for (StyleEntry entry : sc.toArray()) {
                // Each entry is tried against every element name in turn. Each call passes the
                // target class, the table, the element name and a name provider bound to this
                // registry.
                CssValues.addNamedEntry(StyleElement2.class, this.textStyles, "style", entry, new LabelTextSelector(this));
                CssValues.addNamedEntry(StyleFamilyProperties.class, this.defaultStyles, "default-style", entry, new NameFormatter(this));
                CssValues.addNamedEntry(ShapeDefinitionElement.class, this.markers, "marker", entry, new TextNodeAdapter(this));
                CssValues.addNamedEntry(StrokeDashElement.class, this.strokeDashes, "stroke-dash", entry, new ItemNameProvider(this));
                CssValues.addNamedEntry(DrawFrame2.class, this.fillImages, "fill-image", entry, new NameAdapter(this));
                CssValues.addNamedEntry(DrawGradient.class, this.gradients, "gradient", entry, new StringConverter(this));
                CssValues.addNamedEntry(Hatch.class, this.hatches, "hatch", entry, new TextFormatter(this));
                CssValues.addNamedEntry(PlaceholderShape.class, this.pageLayoutStyles, "presentation-page-layout", entry, new LabelProvider2(this));
                CssValues.addNamedEntry(TableFormats.class, this.tableTemplates, "table-template", entry, new ShapeNameProvider(this));
            }
        if (auto != null)
            for (StyleEntry entry : auto.getStyles())
                CssValues.addNamedEntry(PageLayout3.class, this.pageLayouts, "page-layout", entry, new TextLabelProvider(this));
        if (master != null)
            for (StyleEntry entry : master.items.toArray(new StyleEntry[0])) {
                // A master-page entry that is not a MasterPage aborts construction with
                // InvalidOperationException, while a layer-set entry that is not a LayerSet is
                // ignored.
                if (StringUtils.equalsNullSafe(entry.name, "master-page")) {
                    MasterPage masterPage = ObjectConverter.castOrNull((XmlElementBase)entry.value, MasterPage.class);
                    if (masterPage == null)
                        throw new InvalidOperationException();
                    this.masterPages.appendItem(masterPage);
                }
                if ("layer-set".equals(entry.name)) {
                    LayerSet layerSet = ObjectConverter.castOrNull((XmlElementBase)entry.value, LayerSet.class);
                    if (layerSet != null)
                        for (DrawDisplayAttrs shape : layerSet.layers.toArray(new DrawDisplayAttrs[0])) {
                            // Checking containsKey first means a repeated layer name keeps the
                            // earlier layer instead of overwriting it.
                            if (!this.layerSets.containsKey(shape.name))
                                this.layerSets.put(shape.name, shape);
                        }
                }
            }
    }
}
