package app.chart2;

import app.contenttype.PartRegistry;
import app.io2.MemoryStream;
import ppt.records.TypedRecord1054;
import odf.elements.ColorChoice4;
import odf.elements.ColorSchemeElement;
import odf.elements.FontCollectionParser;
import odf.elements.FontElement;
import odf.elements.FontSchemeParser;
import odf.elements.ScriptTypefaceData;
import odf.elements.ChildEntry;
import odf.elements.EffectStyleItem;
import odf.elements.LineProperties;
import odf.elements.StyleEntry;
import odf.elements.ThemeFormatScheme;

/**
 * Converts the theme schemes between the model and their a:clrScheme and a:fontScheme elements,
 * and links the content of a slide read from a binary (PowerPoint 97) document to its model slide.
 */
public final class TimeNodeLinker {
    private TimeNodeLinker() {
    }

    /**
     * Reads the shapes of a binary slide (its drawing's root group and everything under it) into
     * the slide's target, where they register under their shape ids: the ids the slide's time nodes
     * and builds refer to.
     */
    public static void linkTimeNodes(Slide slide) {
        slide.getShapes();
    }

    /**
     * A layout a binary master keeps in the OOXML format (a round-trip record 1054: a package whose
     * slideLayout part is the layout), read as the pptx reader reads a layout part, under the
     * slide's target master.
     */
    public static LayoutSlide readLayout(TypedRecord1054 record, Slide slide) {
        PartRegistry layoutPackage = new PartRegistry(new MemoryStream(record.data), new InterruptionCheck2(slide));
        TextFormat[] layout = {null};
        new SlideLayoutPart(layoutPackage.tableStyleParts.get(0), slide.context.context).readLayout((LayoutNode4) slide.getTarget(), layout);
        return (LayoutSlide) layout[0];
    }

    /** The twelve colour slots of a scheme element in the model's index order (dk1, lt1, dk2, lt2, accent1-6, hlink, folHlink). */
    private static ColorChoice4[] colorSlots(ColorSchemeElement element) {
        return new ColorChoice4[] { element.dk1, element.lt1, element.dk2, element.lt2, element.accent1, element.accent2,
                element.accent3, element.accent4, element.accent5, element.accent6, element.hyperlink, element.followedHyperlink };
    }

    /** Writes the model's colour scheme into a:clrScheme. */
    public static void writeColorScheme(ThemeColorScheme scheme, ColorSchemeElement element) {
        element.name = scheme.name;
        ColorChoice4[] slots = colorSlots(element);
        for (int i = 0; i < slots.length; i++) {
            ColorWriter.writeAltColor(scheme.colors[i], slots[i]);
        }
    }

    /** Reads a:clrScheme into the model's colour scheme, then raises one change. */
    public static void readColorScheme(ThemeColorScheme scheme, ColorSchemeElement element) {
        scheme.name = element.name;
        ColorChoice4[] slots = colorSlots(element);
        for (int i = 0; i < slots.length; i++) {
            ColorWriter.readBrushFrom(scheme.colors[i], slots[i]);
        }
        scheme.invalidate();
    }

    public static void writeColorScheme(ValueMarker scheme, ColorSchemeElement element) {
        writeColorScheme((ThemeColorScheme) scheme, element);
    }

    public static void readColorScheme(ValueMarker scheme, ColorSchemeElement element) {
        readColorScheme((ThemeColorScheme) scheme, element);
    }

    /** Writes the model's font scheme into a:fontScheme. */
    public static void writeFontScheme(FontScheme scheme, FontSchemeParser element) {
        element.name = scheme.fontName;
        writeFontCollection(scheme.majorFonts, element.majorFont);
        writeFontCollection(scheme.minorFonts, element.minorFont);
    }

    /** Reads a:fontScheme into the model's font scheme. */
    public static void readFontScheme(FontScheme scheme, FontSchemeParser element) {
        scheme.fontName = element.name;
        readFontCollection(scheme.majorFonts, element.majorFont);
        readFontCollection(scheme.minorFonts, element.minorFont);
        scheme.markChanged();
    }

    public static void writeFontScheme(Marker16 scheme, FontSchemeParser element) {
        writeFontScheme((FontScheme) scheme, element);
    }

    public static void readFontScheme(Marker16 scheme, FontSchemeParser element) {
        readFontScheme((FontScheme) scheme, element);
    }

    /** The latin, east-asian and complex fonts, then one a:font per script entry. */
    public static void writeFontCollection(FontSettings2 fonts, final FontCollectionParser element) {
        writeFont(fonts.getAsciiFont(), element.latin);
        writeFont(fonts.getEastAsiaFont(), element.ea);
        writeFont(fonts.getComplexFont(), element.cs);
        for (String script : fonts.scheme.scriptFonts.getKeys()) {
            ScriptTypefaceData entry = new ScriptTypefaceData();
            entry.scriptName = script;
            entry.typefaceName = fonts.scheme.scriptFonts.getItem(script);
            element.fonts.add(entry);
        }
    }

    public static void readFontCollection(FontSettings2 fonts, FontCollectionParser element) {
        fonts.setAsciiFont(readFont(element.latin));
        fonts.setEastAsiaFont(readFont(element.ea));
        fonts.setComplexFont(readFont(element.cs));
        if (element.fonts != null) {
            for (ScriptTypefaceData entry : element.fonts) {
                fonts.scheme.putOrUpdate(entry.scriptName, entry.typefaceName);
            }
        }
    }

    private static void writeFont(Labeled font, final FontElement element) {
        MathUtils.copyFormat(font, new FontElement.FontElementBuilder() {
            @Override
            public FontElement build() {
                return element;
            }
        });
    }

    /** A missing element leaves the font unset (null keeps the current one). */
    private static LanguageTag readFont(FontElement element) {
        if (element == null) {
            return null;
        }
        LanguageTag tag = new LanguageTag();
        MathUtils.applyFormat(tag, element);
        return tag;
    }

    /** Writes the model's format scheme into a:fmtScheme: fill, line, effect and background-fill style lists. */
    public static void writeFormatScheme(ByteStream formats, ThemeFormatScheme element, MediaCache2 mediaCache) {
        AnimationBuilder scheme = (AnimationBuilder) formats;
        element.name = scheme.themeName;
        for (ItemSlot fill : scheme.slideBuilder.items) {
            FillUtil.writeFill(fill, element.fillStyles.fillFactory, true, mediaCache);
        }
        for (LineFormat2 line : scheme.chartBuilder.items) {
            LineFormatter.readLineFormat(line, element.lineStyles.lineStyleFactory.create());
        }
        for (ShapeProperties3 effect : scheme.shapeBuilder.items) {
            EffectStyleItem item = new EffectStyleItem();
            element.effectStyles.effectStyles.appendItem(item);
            EffectsApplier.readEffects(effect.getEffects(), item.effectContainerFactory, mediaCache);
        }
        for (ItemSlot fill : scheme.altBuilder.items) {
            FillUtil.writeFill(fill, element.bgFillStyles.fillFactory, true, mediaCache);
        }
    }

    /** Reads a:fmtScheme into the model's format scheme; each list replaces the model's entries. */
    public static void readFormatScheme(ByteStream formats, ThemeFormatScheme element, MediaCache mediaCache) {
        AnimationBuilder scheme = (AnimationBuilder) formats;
        scheme.themeName = element.name;
        scheme.slideBuilder.clear();
        for (ChildEntry entry : element.fillStyles.fills) {
            FillUtil.saveFill(scheme.slideBuilder.addFormat(), entry, mediaCache);
        }
        VersionedCollection lines = scheme.chartBuilder;
        for (LineFormat2 line : lines.items) {
            line.listeners.remove(lines.lineListener);
        }
        lines.items.clear();
        lines.markChanged();
        for (LineProperties properties : element.lineStyles.lineStyles) {
            LineFormatter.writeLineFormatDirect(lines.createItem(), properties);
        }
        EffectStyleCollection effects = scheme.shapeBuilder;
        for (ShapeProperties3 effect : effects.items) {
            ((EffectStyleHolder) effect).effectStyleList.remove(effects.notifier);
        }
        effects.items.clear();
        effects.touch();
        for (EffectStyleItem item : element.effectStyles.effectStyles) {
            EffectsApplier.applyEffectsToTarget(effects.addEffect().getEffects(), item.effectContainer, mediaCache);
        }
        scheme.altBuilder.clear();
        for (StyleEntry entry : element.bgFillStyles.fills) {
            FillUtil.saveFill(scheme.altBuilder.addFormat(), entry, mediaCache);
        }
        scheme.bumpVersion();
    }

    /**
     * Writes a table style into a tblStyle element, the reverse of TableStylesReader.linkStyle: the
     * id and name, then for each part (wholeTbl, band1H, band2H, band1V, band2V, lastCol, firstCol,
     * lastRow, seCell, swCell, firstRow, neCell, nwCell) that holds anything, its tcStyle from the
     * part's border set and its tcTxStyle from the part's text style.
     */
    public static void writeStyleElement(ChartModel2 style, odf.elements.TableStyleElement2 element, MediaCache2 context) {
        style.settings.guid.copyTo(element.styleId);
        element.styleName = style.settings.name;
        odf.elements.TableStyleElement.TableStyleBuilder[] parts = { element.wholeTblAction, element.band1HAction,
                element.band2HAction, element.band1VAction, element.band2VAction, element.lastColAction,
                element.firstColAction, element.lastRowAction, element.seCellAction, element.swCellAction,
                element.firstRowAction, element.neCellAction, element.nwCellAction };
        BorderSet[] borders = { style.titleStyle, style.axisStyle, style.gridStyle, style.legendStyle, style.seriesStyle,
                style.labelStyle, style.markerStyle, style.areaStyle, style.barStyle, style.lineStyle, style.pieStyle,
                style.dataStyle, style.errorStyle };
        ShapeProperties2[] texts = { style.backFormat, style.wallFormat, style.plotFormat, style.titleFormat,
                style.legendFormat, style.axisFormat, style.gridFormat, style.seriesFormat, style.labelFormat,
                style.markerFormat, style.pointFormat, style.trendFormat, style.errorFormat };
        for (int i = 0; i < parts.length; i++) {
            boolean hasBorders = borders[i].hasAny();
            if (!hasBorders && !texts[i].hasValues())
                continue;
            odf.elements.TableStyleElement part = parts[i].build();
            if (hasBorders)
                part.style = writeCellStyle(borders[i], context);
            TcTxStyleHelper.parseStyle(texts[i], part);
        }
    }

    // The tcStyle of one table style part, the reverse of ChartHelpers.copyFormatting.
    private static odf.elements.TableCellStyleElement writeCellStyle(BorderSet source, MediaCache2 context) {
        odf.elements.TableCellStyleElement cell = new odf.elements.TableCellStyleElement();
        odf.elements.TableCellBorders border = new odf.elements.TableCellBorders();
        cell.border = border;
        LineSerializer.readLine(source.top, border.leftBorderAdder);
        LineSerializer.readLine(source.bottom, border.rightBorderAdder);
        LineSerializer.readLine(source.left, border.topBorderAdder);
        LineSerializer.readLine(source.right, border.bottomBorderAdder);
        LineSerializer.readLine(source.front, border.insideHBorderAdder);
        LineSerializer.readLine(source.back, border.insideVBorderAdder);
        LineSerializer.readLine(source.diagonal, border.tl2brBorderAdder);
        LineSerializer.readLine(source.inner, border.tr2blBorderAdder);
        border.extLstSetter.setParent(source.state.expression);
        // Fill state 1 is an own fill, 2 a theme fill reference with its colour; 0 writes none.
        FormatState2 fill = source.outlineEdge;
        switch (fill.flags) {
            case 1: {
                odf.elements.FillPropertiesElement fillProps =
                        (odf.elements.FillPropertiesElement) cell.fillFactory.create("fill").value;
                FillUtil.writeFill(fill.current, fillProps.fillFactory, false, context);
                break;
            }
            case 2: {
                odf.elements.StyleColorRef fillRef = (odf.elements.StyleColorRef) cell.fillFactory.create("fillRef").value;
                ColorWriter.writeColorTo(fill.tracker, fillRef.colorFactory);
                fillRef.index = fill.value;
                break;
            }
        }
        if (source.state.rangeSet != null)
            cell.cell3DFactory.bind(source.state.rangeSet);
        return cell;
    }

    /**
     * Writes an ink context model into its InkML context element, the reverse of
     * InkContextSerializer's read of a context: the id, the references and the inline children.
     * Canvas and canvas transform data are not supported, as on the read side.
     */
    public static void fillContext(InkElement context, odf.elements.InkContextParser element) {
        element.contextId = context.name;
        element.contextRef = context.contextRef;
        element.canvasRef = context.canvasRef;
        element.canvasTransformRef = context.canvasTransformRef;
        element.traceFormatRef = context.traceFormatRef;
        element.inkSourceRef = context.inkSourceRef;
        element.brushRef = context.brushRef;
        element.timestampRef = context.timestampRef;
        if (context.canvas != null)
            throw new UnsupportedOperationException("Ink canvas data can't be written.");
        if (context.canvasTransform != null)
            throw new UnsupportedOperationException("Ink canvas transform data can't be written.");
        if (context.traceFormat != null) {
            odf.elements.InkTraceParser2 traceFormat = new odf.elements.InkTraceParser2();
            MathUtils.writeTraceFormat(context.traceFormat, traceFormat);
            element.traceFormat = traceFormat;
        }
        if (context.inkSource != null) {
            odf.elements.InkSource inkSource = new odf.elements.InkSource();
            ParameterListCodec.writeParameters(context.inkSource, inkSource);
            element.inkSource = inkSource;
        }
        if (context.brush != null) {
            odf.elements.BrushElement brush = new odf.elements.BrushElement();
            InkPropertyConverter.writePenStyle(context.brush, brush);
            element.brush = brush;
        }
        if (context.timestamp != null) {
            odf.elements.BaseRecord2 timestamp = new odf.elements.BaseRecord2();
            TextBounds.fillTimestamp(context.timestamp, timestamp);
            element.timestamp = timestamp;
        }
    }
}
