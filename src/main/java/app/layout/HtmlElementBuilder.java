/*
 * Produces the default CSS declarations for one HTML element. On first use, renderElement fills a
 * map from lowercase tag names to style handlers, some of them built with the width given at
 * construction. Each call sends the element to the SVG handler if it is in the SVG namespace.
 * Otherwise it goes to the handler registered for its local name, or to a default handler if there
 * is none. The height is passed to whichever handler runs, and a snapshot of the declarations that
 * handler added is returned.
 */
package app.layout;

import app.codec2.FieldOps2;
import app.codec2.StringKeyMap;

/**
 * Вычисляет CSS-стили по умолчанию для HTML-элементов.
 */
public final class HtmlElementBuilder
{
    /**
     * Read only while the handler map is built, so changing it after the first renderElement call
     * does not affect the form, img, input, object, table, td and th handlers.
     */
    public int width;
    /**
     * Passed to the chosen handler on every renderElement call, so unlike width a change takes
     * effect on the next call.
     */
    public int height;

    // Обработчики по имени тега.
    public StringKeyMap<AlignedElementHandler> handlerMap;
    /**
     * Handles tags with no entry in the map; stays null until the first renderElement call.
     */
    public NoOpRenderer defaultHandler;
    /**
     * Handles every element in the SVG namespace, whatever its local name; stays null until the
     * first call.
     */
    public NoOpRenderer svgHandler;

    public HtmlElementBuilder(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * Возвращает стили по умолчанию для переданного узла.
     */
    public final StyleProperties renderElement(Descriptor n)
    {
        // The map is built only once. A non-null map means both fallback handlers have been
        // created as well.
        if (handlerMap == null)
        {
            handlerMap = new StringKeyMap<AlignedElementHandler>(false);
            handlerMap.put("a", new LinkStyler());
            handlerMap.put("abbr", new TitleBorderRule());
            handlerMap.put("address", new FontDefaultsProvider());
            handlerMap.put("article", new DisplayRule());
            handlerMap.put("aside", new DisplayStyleRule());

            handlerMap.put("applet", new AlignAttributeHandler());
            // Several tags use the same handler class (b and strong, applet and embed, img and
            // object, td and th, ul and menu, and the three table sections), but each entry gets
            // its own instance.
            handlerMap.put("b", new BoldFontStyle());
            handlerMap.put("big", new FontSizeRule2());
            handlerMap.put("bdo", new UnicodeBidiRule2());
            handlerMap.put("blockquote", new MarginStyle());
            handlerMap.put("body", new HtmlBodyStyles());
            handlerMap.put("br", new ClearPropertyHandler());

            handlerMap.put("caption", new CaptionStyle());
            handlerMap.put("center", new DisplayAlignRule());
            handlerMap.put("cite", new InheritedFontStyleRule());
            handlerMap.put("code", new FontFamilyStyler());
            handlerMap.put("col", new DisplayAttributeMapper());
            handlerMap.put("colgroup", new TableRulesHandler());

            handlerMap.put("del", new NoOpStyleWriter());
            handlerMap.put("dfn", new FontStyleRule());
            handlerMap.put("dir", new ListStyleRule());
            handlerMap.put("div", new DisplayRule2());
            handlerMap.put("dd", new StartMarginStyleRule());
            handlerMap.put("dl", new DisplayNoneHandler());
            handlerMap.put("dt", new DisplayRule6());

            handlerMap.put("em", new FontStyleRule2());
            handlerMap.put("embed", new AlignAttributeHandler());

            handlerMap.put("figcaption", new DisplayStyleWriter());
            handlerMap.put("figure", new MarginRule());
            handlerMap.put("font", new FontTagHandler());
            handlerMap.put("footer", new DisplayStyleHandler());
            handlerMap.put("form", new BlockMarginRule(width));

            handlerMap.put("h1", new HeadingRules());
            handlerMap.put("h2", new HeadingStyle());
            handlerMap.put("h3", new DefaultStyleSheet());
            handlerMap.put("h4", new DefaultStyleRule());
            handlerMap.put("h5", new HiddenStyleRules());
            handlerMap.put("h6", new SuperscriptStyle());
            handlerMap.put("header", new DisplayRule3());
            handlerMap.put("hgroup", new DisplayPropertyHandler());
            handlerMap.put("hr", new HrRule());
            handlerMap.put("html", new DisplayPropertyEmitter());

            handlerMap.put("i", new DefaultFontStyleRule());
            handlerMap.put("iframe", new FrameElementHandler());
            handlerMap.put("img", new ImageAlignHandler(width));
            handlerMap.put("input", new ImageStyleRule(width));
            handlerMap.put("ins", new NoOpStyleRule());

            handlerMap.put("kbd", new FontFamilyHandler());

            handlerMap.put("legend", new DisplayRule5());
            handlerMap.put("li", new ListTypeStyle());
            handlerMap.put("listing", new DisplayRule4());

            handlerMap.put("mark", new DefaultColorRule());
            handlerMap.put("marquee", new ImgTagHandler());
            handlerMap.put("menu", new ListStyleHandler());
            handlerMap.put("nav", new DisplayProperty());

            handlerMap.put("object", new ImageAlignHandler(width));
            handlerMap.put("ol", new ListStyleRule3());

            handlerMap.put("p", new DisplayPropertyRule());
            handlerMap.put("plaintext", new DefaultStyleRule2());
            handlerMap.put("pre", new PreformattedStyler());

            handlerMap.put("s", new UnderlineStyle());

            handlerMap.put("samp", new FontFamilyStyle());
            handlerMap.put("section", new DisplayPropertyHandler2());
            handlerMap.put("select", new DefaultFontStyler());
            handlerMap.put("small", new FontSizeStyleRule());
            handlerMap.put("strike", new UnderlineStyleRule());
            handlerMap.put("strong", new BoldFontStyle());
            handlerMap.put("sub", new FontStyleHandler());
            handlerMap.put("summary", new DisplayTagHandler());
            handlerMap.put("sup", new TextStyleRules());

            handlerMap.put("table", new TableAttributes(width));
            handlerMap.put("tbody", new TableSectionStyle());
            handlerMap.put("td", new TableStyler(width));
            handlerMap.put("textarea", new TextStyleApplier());
            handlerMap.put("tfoot", new TableSectionStyle());
            handlerMap.put("th", new TableStyler(width));
            handlerMap.put("thead", new TableSectionStyle());
            handlerMap.put("tr", new TableRowStyleRule());
            handlerMap.put("tt", new FontFamilyElement());

            handlerMap.put("u", new UnderlineElementHandler());
            handlerMap.put("ul", new ListStyleHandler());

            handlerMap.put("var", new ItalicStyleHandler());
            handlerMap.put("video", new StyleRuleHandler());

            handlerMap.put("xmp", new HtmlDefaultStyles());

            // Both fallbacks are plain NoOpRenderer instances, so unknown tags and SVG elements
            // get only what NoOpRenderer adds.
            defaultHandler = new NoOpRenderer();
            svgHandler = new NoOpRenderer();
        }

        // A new collection is made on every call, so declarations never carry over from one
        // element to the next.
        NamedItemCollection resultCss = new NamedItemCollection();

        // The namespace test runs first, so an SVG element with a local name such as a or img
        // never reaches the HTML handlers.
        if ("http://www.w3.org/2000/svg".equals(n.getNamespaceUri()))
        {
            svgHandler.applyDirection(n, resultCss, height);
        }
        else
        {
            // The local name is looked up exactly as the node reports it. A tag with no entry,
            // such as "span", yields null and is handled by the default handler.
            ElementStyleMapper specificHandler
                    = FieldOps2.getValueOrNull(handlerMap, n.getLocalName());

            if (specificHandler != null)
                specificHandler.applyDirection(n, resultCss, height);
            else
                defaultHandler.applyDirection(n, resultCss, height);
        }

        // A snapshot is returned rather than the working collection itself.
        return resultCss.snapshot();
    }
}
