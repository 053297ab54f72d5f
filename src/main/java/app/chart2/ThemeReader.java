/*
 * Reads and writes a theme part. writeTheme maps a theme's name, its colour, font and format
 * schemes, its extra colour schemes and its preserved extension parts onto a ThemeElements2, then
 * writes it as a theme element; readThemeBody does the reverse from the parsed tree. Each read
 * records the theme in getAutoShape().pictures, keyed by content part, and readThemeOverride uses
 * that map so a part is parsed once. Reads run between beginRead and endRead, and writes between
 * beginWrite and endWrite.
 */
package app.chart2;

import app.collections2.ResizableArray;
import app.text.Callback;
import app.contenttype.ContentPart;
import odf.elements.ColorSchemeAndMapping;
import odf.elements.ColorSchemeList2;
import odf.elements.ThemeElements2;

public class ThemeReader extends SlideShapeBase {
    public ThemeReader(final ContentPart contentPart, final MediaCache2 session) {
        super(contentPart, session);
    }

    public ThemeReader(final ContentPart contentPart, final MediaCache context) {
        super(contentPart, context);
    }

    public final void writeTheme(final NamedElement value) {
        this.beginWrite();
        final ThemeElements2 themeElements = new ThemeElements2();
        themeElements.name = value.getName();
        TimeNodeLinker.writeColorScheme(value.getNumberFormat(), themeElements.clrScheme.colorScheme);
        TimeNodeLinker.writeFontScheme(value.getFillStyle(), themeElements.clrScheme.fontScheme);
        TimeNodeLinker.writeFormatScheme(value.getBorderStyle(), themeElements.clrScheme.formatScheme, this.getTextShape());
        // The extra colour scheme list is written only when the theme has at least one extra
        // scheme.
        if (((MasterTheme) value).formatScheme.size() > 0) {
            final ThemeElements2 owner = themeElements;
            if (owner.extraClrScheme != null) {
                throw new com.aspose.slides.exceptions.Exception("Only one <extraClrSchemeLst> element can be added.");
            }
            final ColorSchemeList2 schemeList = owner.extraClrScheme = new ColorSchemeList2();
            final java.util.Iterator iterator = ((MasterTheme) value).formatScheme.iterator();
            try {
                while (iterator.hasNext()) {
                    final StyleProvider2 extraStyle = (StyleProvider2) iterator.next();
                    // Null entries are skipped and leave no scheme in the list.
                    if (extraStyle != null) {
                        final ColorSchemeList2 list = schemeList;
                        final ColorSchemeAndMapping colorsBase = new ColorSchemeAndMapping();
                        // The scheme joins the list before its colours and mapping are filled in.
                        list.schemes.add(colorsBase);
                        TimeNodeLinker.writeColorScheme(extraStyle.getStyle(), colorsBase.colorScheme);
                        app.chart2.ClrMappingHelper.copyClrMappingFrom(((ColorSchemeHost)extraStyle).themeState, colorsBase.colorMapping);
                    }
                }
            }
            finally {
                if (Callback.class.isInstance(iterator)) {
                    ((Callback) iterator).dispose();
                }
            }
        }
        // Parts kept in the theme's colorScheme holder by readThemeBody are handed back to the
        // element here.
        final GradientHolder preserved = ((MasterTheme)value).colorScheme;
        themeElements.setObjectDefaults.bind(preserved.objectDefaults);
        themeElements.customColorList = preserved.gradientStops;
        themeElements.setExtList.set(preserved.startStop);
        themeElements.clrScheme.extLstSetter.set(preserved.endColor);
        themeElements.writeContent(null, this.xmlStream, "theme");
        this.endWrite();
    }

    public final void readThemeOverride(final ToggleSetting properties) {
        // A part already in the map is not parsed again: its stored theme replaces the override's
        // theme, and the overridden flag is left as it is.
        if (!this.getAutoShape().pictures.containsKey((ContentPart) this.part)) {
            this.beginRead();
            while (this.parsedTree.read()) {
                // Only a node of type 1 with the local name theme is read; all other nodes are
                // passed over.
                if (this.parsedTree.getNodeType() == 1 && "theme".equals(this.parsedTree.getLocalName())) {
                    this.readThemeBody(properties.getTheme());
                    // The theme object itself is stored, so later overrides that name this part
                    // share it.
                    this.getAutoShape().pictures.put((ContentPart) this.part, properties.getTheme());
                    // overridden is set only when the part was parsed here.
                    properties.setOverridden(true);
                }
            }
            this.endRead();
        }
        else {
            properties.setTheme((NamedElement)this.getAutoShape().pictures.get((ContentPart) this.part));
        }
    }

    public final void readThemeFromSlide(final SlideHost slideHost) {
        this.beginRead();
        while (this.parsedTree.read()) {
            if (this.parsedTree.getNodeType() == 1 && "theme".equals(this.parsedTree.getLocalName())) {
                // Reads into the slide host's master theme and caches that theme for the part, so
                // a later override naming the same part reuses it without parsing.
                this.readThemeBody(slideHost.getMasterTheme());
                this.getAutoShape().pictures.put((ContentPart) this.part, slideHost.getMasterTheme());
            }
        }
        this.endRead();
    }

    public final void readThemeBody(final NamedElement theme) {
        final ThemeElements2 themeElements = new ThemeElements2(this.parsedTree);
        final GradientHolder preserved = ((MasterTheme) theme).colorScheme;
        // The preserved parts are stored first, mirroring how writeTheme hands them back.
        preserved.objectDefaults = themeElements.objectDefaults;
        preserved.gradientStops = themeElements.customColorList;
        preserved.startStop = themeElements.extList;
        preserved.endColor = themeElements.clrScheme.extLst;
        theme.setName(themeElements.name);
        TimeNodeLinker.readColorScheme(theme.getNumberFormat(), themeElements.clrScheme.colorScheme);
        TimeNodeLinker.readFontScheme(theme.getFillStyle(), themeElements.clrScheme.fontScheme);
        TimeNodeLinker.readFormatScheme(theme.getBorderStyle(), themeElements.clrScheme.formatScheme, this.getAutoShape());
        // Without an extra scheme list, the theme's extra schemes are left untouched. With one,
        // each entry is appended after any schemes already present.
        final ColorSchemeList2 extraSchemes = themeElements.extraClrScheme;
        if (extraSchemes != null) {
            final ResizableArray items = extraSchemes.schemes;
            // Iterates over an array copy of the scheme list.
            for (ColorSchemeAndMapping entry : (ColorSchemeAndMapping[]) items.toArray(new ColorSchemeAndMapping[0])) {
                final ColorSchemeCollection collection = ((MasterTheme) theme).formatScheme;
                final ColorSchemeHost scheme = new ColorSchemeHost(collection);
                scheme.parent = collection;
                // The host is added and the collection invalidated before reading, so a null entry
                // still leaves an empty scheme in the collection.
                collection.items.add(scheme);
                collection.invalidate();
                if (entry != null) {
                    TimeNodeLinker.readColorScheme(scheme.colorScheme, entry.colorScheme);
                    app.chart2.ClrMappingHelper.saveClrMappingTo(scheme.themeState, entry.colorMapping);
                }
            }
        }
    }

}
