/*
 * Reads the children of an ODF styles element and turns them into registered document styles.
 * importStyles walks each child and first offers it to handleStyleChild. It then parses markers,
 * stroke dashes, gradients, line numbering and notes configuration into ctx.styleRegistry or the
 * import context, and warns about elements it does not support. After the loop it makes three
 * passes over the registry. Paragraph and text definitions become Style objects or document
 * defaults, registered styles get their based-on links resolved by name, and list styles get their
 * first level tied to a parent style. The order matters, because each later pass looks up by name
 * the styles that earlier passes registered.
 */
package app.layout;

import app.codec2.Relationship;

import app.chart2.ByteUtil;
import app.codec2.AttributeReader;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class OdfStyleImporter {
    /**
     * Case labels in this class match positions in the array built by the static block; for
     * example, 26 is style, 35 is list-style and 48 is note-class.
     */
    public static final NameTable attributeNames;

    /**
     * Builds an empty Style of the given type and lets StyleLinker apply whatever is found under
     * the unescaped name in ctx.eventDispatcher. It then names the style with the name as given,
     * not unescaped. Callers fill in properties and register the style themselves.
     */
    public static Style createNamedStyle(int type, String name, Document ctx) {
        Style s = Style.forType(type);
        StyleLinker.applyStyleRef(OfficeStyleUtils.unescapeIdentifier(name), ctx.eventDispatcher, false, false, false, s);
        s.setName(name, false);
        return s;
    }

    /**
     * Registers a style for a note citation built from the registry entry found under the encoded
     * key. The tag is 38 for footnotes and 42 for endnotes, or 29 and 43 when first is set; for
     * example, isEndnote=true with first=true gives 43. Nothing is registered when key is empty or
     * null, or when no entry matches. Only the entry's text properties are copied into the new
     * style.
     */
    public static void importNoteReference(OdfDocumentImporter ctx, String key, boolean isEndnote, boolean first) {
        if (!StringUtil.isNotEmpty(key)) {
            return;
        }
        int tag = 38;
        if (isEndnote) {
            tag = 42;
        }
        if (first) {
            tag = 29;
            if (isEndnote) {
                tag = 43;
            }
        }
        DrawingState info = (DrawingState) ctx.styleRegistry.findInScope(OfficeStyleUtils.encodeStyleName(key), null, false, false);
        if (info == null) {
            return;
        }
        Style style = Style.create(2, ctx.importContext.eventDispatcher.nextStyleId(), tag, info.key);
        AttributeSet4 props = info.textProperties;
        if (props != null) {
            props.copyTo(style.runProperties, null);
        }
        ctx.importContext.eventDispatcher.registerStyle(style, null);
    }

    /**
     * Handles the child elements that this importer also routes for automatic styles. It returns
     * true when it has used the element and false so the caller can try its own cases. style goes
     * to StyleElementReader, list-style to ListStyleParser, and date-style and time-style to
     * DataStyleBuilder. Number, currency, percentage, boolean and text styles are only warned
     * about, under office:automatic-styles or office:styles according to the flag.
     */
    public static boolean handleStyleChild(OdfDocumentImporter ctx, boolean automaticStyles) throws Exception {
        AttributeReader xml = ctx.xmlReader;
        int id = OdfStyleImporter.attributeNames.indexOf(xml.getLocalName());
        // style (index 26) bypasses the switch and goes to readStyle at the end of the method.
        if (id != 26) {
            switch (id) {
                default: {
                    return false;
                }
                case 35: {
                    ListStyleParser.parseListStyle(ctx, "list-style", automaticStyles);
                    return true;
                }
                case 36: 
                case 37: {
                    DataStyleBuilder.buildDateFormat(ctx, automaticStyles);
                    return true;
                }
                // Cases 38 to 42 have no body, so they leave the switch and reach the unsupported
                // warning below.
                case 38: 
                case 39: 
                case 40: 
                case 41: 
                case 42: 
            }
            ctx.warnUnsupported(256, true, automaticStyles ? "office:automatic-styles" : "office:styles");
            return true;
        }
        StyleElementReader.readStyle(ctx, automaticStyles);
        return true;
    }

    /**
     * Reads children until moveToNextChild reports none left for the styles element, then runs the
     * post-processing passes over the registry.
     */
    public static void importStyles(OdfDocumentImporter ctx) throws Exception {
        AttributeReader xml = ctx.xmlReader;
        while (xml.moveToNextChild("styles", 0)) {
            // Children already used by handleStyleChild are finished; only the others reach the
            // switch below, which looks up the same name table again.
            if (OdfStyleImporter.handleStyleChild(ctx, false)) continue;
            int id = OdfStyleImporter.attributeNames.indexOf(xml.getLocalName());
            switch (id) {
                case 0: {
                    StyleElementReader.readStyle(ctx, false);
                    break;
                }
                case 6: {
                    // The parsed outline style replaces the registry's current entry, so a later
                    // outline-style element overrides an earlier one.
                    ctx.styleRegistry.current = ListStyleParser.parseListStyle(ctx, "outline-style", false);
                    break;
                }
                // The viewBox value is kept in mbstrLocalName and the path data "d" in mbstrPrefix.
                // Other attributes are ignored without a warning.
                case 2: {
                    StreamReader localXml = ctx.xmlReader;
                    QualifiedName marker = new QualifiedName();
                    while (localXml.moveToNextAttribute()) {
                        // readStyleNames takes the naming attributes shared by registry entries;
                        // continue keeps them away from the checks below.
                        if (OdfDocumentImporter.readStyleNames(localXml, marker)) continue;
                        if ("viewBox".equals(localXml.getLocalName())) {
                            marker.mbstrLocalName = localXml.getValue();
                            continue;
                        }
                        if (!"d".equals(localXml.getLocalName())) continue;
                        marker.mbstrPrefix = localXml.getValue();
                    }
                    // The marker is added even when it has no viewBox or path data; those fields
                    // are then left unset.
                    ctx.styleRegistry.add(marker, false, false);
                    break;
                }
                case 3: {
                    StreamReader stream = ctx.xmlReader;
                    // Dash attributes are kept as raw strings. dots1 goes to displayName,
                    // dots1-length to parentStyle, dots2 to nextStyle, dots2-length to
                    // headerStyle, distance to footerStyle and style to styleName. Any other name
                    // is reported as unexpected.
                    TextStyleNames dash = new TextStyleNames();
                    while (stream.moveToNextAttribute()) {
                        if (OdfDocumentImporter.readStyleNames(stream, dash)) continue;
                        String data = stream.getValue();
                        int id2 = OdfStyleImporter.attributeNames.indexOf(stream.getLocalName());
                        switch (id2) {
                            default: {
                                ctx.warnUnexpected("stroke-dash", stream.getLocalName());
                                break;
                            }
                            case 43: {
                                dash.displayName = data;
                                break;
                            }
                            case 44: {
                                dash.parentStyle = data;
                                break;
                            }
                            case 45: {
                                dash.nextStyle = data;
                                break;
                            }
                            case 46: {
                                dash.headerStyle = data;
                                break;
                            }
                            case 47: {
                                dash.footerStyle = data;
                                break;
                            }
                            case 26: {
                                dash.styleName = data;
                                break;
                            }
                        }
                    }
                    ctx.styleRegistry.add(dash, false, false);
                    break;
                }
                case 4: {
                    StreamReader localXml = ctx.xmlReader;
                    // Gradient attributes 26 to 34 (style, cx, cy, angle, border, start-color,
                    // end-color, start-intensity, end-intensity) are stored unparsed in style,
                    // fontName, fontSize, fontStyle, fillColor, strokeColor, shadowColor,
                    // lineColor and endIntensity, in that order.
                    ColorSettings gradient = new ColorSettings();
                    while (localXml.moveToNextAttribute()) {
                        if (OdfDocumentImporter.readStyleNames(localXml, gradient)) continue;
                        String data = localXml.getValue();
                        switch (OdfStyleImporter.attributeNames.indexOf(localXml.getLocalName())) {
                            default: {
                                ctx.warnUnexpected("gradient", localXml.getLocalName());
                                break;
                            }
                            case 26: {
                                gradient.style = data;
                                break;
                            }
                            case 27: {
                                gradient.fontName = data;
                                break;
                            }
                            case 28: {
                                gradient.fontSize = data;
                                break;
                            }
                            case 29: {
                                gradient.fontStyle = data;
                                break;
                            }
                            case 30: {
                                gradient.fillColor = data;
                                // border is kept in fillColor but still reported as unsupported.
                                ctx.warnUnsupported(256, false, "draw:gradient");
                                break;
                            }
                            case 31: {
                                gradient.strokeColor = data;
                                break;
                            }
                            case 32: {
                                gradient.shadowColor = data;
                                break;
                            }
                            case 33: {
                                gradient.lineColor = data;
                                break;
                            }
                            case 34: {
                                gradient.endIntensity = data;
                            }
                        }
                    }
                    ctx.styleRegistry.add(gradient, false, false);
                    break;
                }
                case 5: {
                    // Each linenumbering-configuration element gets a fresh ToggleValue in
                    // ctx.odfPackage, so only the last such element's values survive.
                    ctx.odfPackage = new ToggleValue();
                    AttributeReader localXml = ctx.xmlReader;
                    while (localXml.moveToNextAttribute()) {
                        ToggleValue config = ctx.odfPackage;
                        String data = localXml.getValue();
                        // number-lines goes to onValue, increment to name, offset to label and
                        // restart-on-page to offValue. style-name through num-letter-sync (20 to
                        // 25) are warned about as unsupported.
                        switch (OdfStyleImporter.attributeNames.indexOf(localXml.getLocalName())) {
                            default: {
                                ctx.warnUnexpected("linenumbering-configuration", localXml.getLocalName());
                                break;
                            }
                            case 17: {
                                config.name = data;
                                break;
                            }
                            case 18: {
                                config.label = data;
                                break;
                            }
                            case 16: {
                                config.onValue = data;
                                break;
                            }
                            case 19: {
                                config.offValue = data;
                                break;
                            }
                            case 20: 
                            case 21: 
                            case 22: 
                            case 23: 
                            case 24: 
                            case 25: {
                                ctx.warnUnsupported(256, false, "linenumbering-configuration");
                            }
                        }
                    }
                    AttributeReader aReader = ctx.xmlReader;
                    // Children are read through: a separator only triggers a warning, and anything
                    // else is skipped.
                    while (aReader.moveToNextChild("linenumbering-configuration", 0)) {
                        if ("linenumbering-separator".equals(aReader.getLocalName())) {
                            ctx.warnUnsupported(256, true, "linenumbering-configuration");
                            continue;
                        }
                        aReader.skip();
                    }
                    break;
                }
                case 1: {
                    // A missing or empty note-class makes this element's attributes and children
                    // go unprocessed. endnote selects the table manager as the target, and any
                    // other value selects the section settings.
                    String data = ctx.xmlReader.getAttribute("note-class", "");
                    if ("".equals(data)) break;
                    AttributeReader xmlReader = ctx.xmlReader;
                    boolean isEndnote = "endnote".equals(data);
                    Layoutable notesProps = isEndnote ? ctx.importContext.getTableManager() : ctx.importContext.getSectionSettings();
                    // Defaults are set before the attributes: X is 255 and Y is 0, and num-format
                    // and start-value overwrite them when present.
                    notesProps.setX(255);
                    notesProps.setY(0);
                    // Restarts the attribute walk, so note-class is met again and ignored by case
                    // 48.
                    xmlReader.resetAttributes();
                    while (xmlReader.moveToNextAttribute()) {
                        String sectionName = xmlReader.getValue();
                        int attId = OdfStyleImporter.attributeNames.indexOf(xmlReader.getLocalName());
                        switch (attId) {
                            // An unexpected attribute is warned about and then falls into the
                            // note-class case, which only breaks.
                            default: {
                                ctx.warnUnexpected("notes-configuration", xmlReader.getLocalName());
                            }
                            case 48: {
                                break;
                            }
                            // citation-style-name registers the non-first tag, and
                            // citation-body-style-name, below, registers the first one.
                            case 49: {
                                OdfStyleImporter.importNoteReference(ctx, sectionName, isEndnote, false);
                                break;
                            }
                            case 50: {
                                OdfStyleImporter.importNoteReference(ctx, sectionName, isEndnote, true);
                                break;
                            }
                            case 53: {
                                // A chapter value is warned about but is still passed to
                                // parseAnchorType, and its result is kept.
                                if ("chapter".equals(sectionName)) {
                                    ctx.warn(256, "Import of 'chapter' value for 'text:notes-configuration' -> 'start-numbering-at' attribute is not supported for this format by Aspose.Words");
                                }
                                notesProps.setWidth(OdtMappings.parseAnchorType(sectionName));
                                break;
                            }
                            case 51: {
                                // start-value is stored plus one; for example, 0 in the file
                                // becomes Y 1.
                                notesProps.setY(xmlReader.getIntValue() + 1);
                                break;
                            }
                            case 24: {
                                notesProps.setX(NumberingFormats2.parse(sectionName));
                                break;
                            }
                            case 52: {
                                notesProps.setHeight(OdtMappings.anchorRelations.valueOf(sectionName, 1));
                                break;
                            }
                            case 25: 
                            case 54: 
                            case 55: 
                            case 56: 
                            case 57: {
                                ctx.warnUnsupported(256, false, "text:notes-configuration");
                            }
                        }
                    }
                    AttributeReader aReader = ctx.xmlReader;
                    // Both continuation-notice children are warned about; all other children are
                    // skipped.
                    while (aReader.moveToNextChild("notes-configuration", 0)) {
                        if ("note-continuation-notice-forward".equals(aReader.getLocalName()) || "note-continuation-notice-backward".equals(aReader.getLocalName())) {
                            ctx.warnUnsupported(256, true, "text:notes-configuration");
                            continue;
                        }
                        aReader.skip();
                    }
                    break;
                }
                // Known elements from bibliography-configuration to table-template are only
                // reported as unsupported.
                case 7: 
                case 8: 
                case 9: 
                case 10: 
                case 11: 
                case 12: 
                case 13: 
                case 14: 
                case 15: {
                    ctx.warnUnsupported(256, true, "office:styles");
                    break;
                }
                default: {
                    // Children that are not recognised are skipped without a warning.
                    xml.skip();
                }
            }
        }
        // Relative sizes are applied before the registry is turned into styles, with the same
        // false flag that handleStyleChild gets for this section.
        boolean automaticStyles = false;
        ctx.applyRelativeSize(true, automaticStyles);
        // First pass: each paragraph definition becomes a type 1 Style when it has a key. When the
        // key is empty, its run and paragraph properties go into the dispatcher's default buffers
        // instead.
        for (int index = 0; index < ctx.styleRegistry.getCount(); index++) {
            KeyValuePair keyValuePair = ctx.styleRegistry.get(index);
            if (keyValuePair instanceof StyleDefinition) {
                StyleDefinition styleInfo = (StyleDefinition) keyValuePair;
                if ("paragraph".equals(styleInfo.valueC)) {
                    StyleCollection3 target = ctx.importContext.eventDispatcher;
                    StyleDefinition paraStyle = styleInfo;
                    AttributeSet4 run = paraStyle.textProperties;
                    AttributeSet4 paragraph = paraStyle.parentBounds;
                    if (StringUtil.isNotEmpty(styleInfo.key)) {
                        Style style = OdfStyleImporter.createNamedStyle(1, styleInfo.key, ctx.importContext);
                        if (style.parentId == 0) {
                            style.selected = true;
                        }
                        if (run != null) {
                            run.copyTo(style.runProperties, null);
                        }
                        if (paragraph != null) {
                            paragraph.copyTo(style.paragraphProperties, null);
                        }
                        // sortKey holds the outline level, with -1 meaning none; a level is
                        // written as paragraph attribute 1280, and the style is recorded in
                        // outlineLevelStyles.
                        int outlineLevel = paraStyle.sortKey;
                        if (outlineLevel != -1) {
                            style.paragraphProperties.setAttribute(1280, outlineLevel);
                            ByteUtil.add(ctx.styleRegistry.outlineLevelStyles, style);
                        }
                        target.registerStyle(style, null);
                    } else {
                        if (run != null) {
                            run.copyTo(target.sprmBuffer, null);
                        }
                        if (paragraph != null) {
                            paragraph.copyTo(target.paragraphProps, null);
                        }
                    }
                }
                // A text definition is used only when it is unnamed or no style is registered
                // under its name yet, so a paragraph style of the same name registered above wins.
                if ("text".equals(styleInfo.valueC) && (!StringUtil.isNotEmpty(styleInfo.key) || ctx.importContext.eventDispatcher.getByName(styleInfo.key, false) == null)) {
                    // text styles referenced by a list style are handled with that list
                    boolean usedByList = false;
                    // This scan runs once for each qualifying text definition, so the work grows
                    // with the square of the registry size.
                    for (int i2 = 0; i2 < ctx.styleRegistry.getCount(); i2++) {
                        KeyValuePair other = ctx.styleRegistry.get(i2);
                        if (other instanceof LineBuffer && ((LineBuffer) other).lines.contains(styleInfo.key)) {
                            usedByList = true;
                            break;
                        }
                    }
                    if (!usedByList) {
                        // The cast expects each text definition to be a DrawingState. A named
                        // definition becomes a type 2 style, and an unnamed one feeds the
                        // defaults, as in the paragraph pass.
                        DrawingState textStyle = (DrawingState) styleInfo;
                        AttributeSet4 textProps = textStyle.textProperties;
                        StyleCollection3 styles = ctx.importContext.eventDispatcher;
                        if (StringUtil.isNotEmpty(styleInfo.key)) {
                            Style style2 = OdfStyleImporter.createNamedStyle(2, styleInfo.key, ctx.importContext);
                            if (textProps != null) {
                                textProps.copyTo(style2.runProperties, null);
                            }
                            styles.registerStyle(style2, null);
                        } else {
                            if (textProps != null) {
                                textProps.copyTo(styles.sprmBuffer, null);
                            }
                            AttributeSet4 paraProps = textStyle.parentBounds;
                            if (paraProps != null) {
                                paraProps.copyTo(styles.paragraphProps, null);
                            }
                        }
                    }
                }
            }
        }
        // Second pass: links registered styles to their parents by name. Styles with parentId 0 or
        // 65 are left alone. For the others, valueE of the registry entry under the style's name
        // gives the parent name. That name is used only if it names an existing style of the same
        // styleType and differs from the definition's own key, so a style is never based on
        // itself.
        StyleCollection3 target = ctx.importContext.eventDispatcher;
        app.layout.NameTable registry = ctx.styleRegistry;
        for (int index = 0; index < target.stylesById.count; index++) {
            Style style = target.getStyleById(index);
            int parentId = style.parentId;
            if (!(parentId == 0 || parentId == 65)) {
                KeyValuePair entry = registry.findInScope(style.name, null, false, false);
                if (entry instanceof StyleDefinition) {
                    StyleDefinition definition = (StyleDefinition) entry;
                    String parentName = definition.valueE;
                    if (parentName != null) {
                        Style parent = target.getByName(parentName, false);
                        if (parent != null && parent.styleType == style.styleType && !StringUtils2.areEqual(definition.key, definition.valueE)) {
                            style.basedOnId = target.getByName(parentName, false).styleId;
                            style.normalizeIds();
                        }
                    }
                }
            }
        }
        // Third pass: for each list style, the text style named by its first lines entry is looked
        // up in the text scope. When that style's parent is registered and its parentId is not
        // 107, list level 0 takes the parent's styleId.
        for (int index = 0; index < registry.getCount(); index++) {
            KeyValuePair entry = registry.get(index);
            LineBuffer styleInfo2 = LineBuffer.class.isInstance(entry) ? (LineBuffer) entry : null;
            if (styleInfo2 != null) {
                StyleDefinition textStyle = (StyleDefinition) registry.findInScope(styleInfo2.lines.get(0), "text", false, false);
                if (textStyle != null) {
                    String parentName = textStyle.valueE;
                    if (parentName != null) {
                        Style token = target.getByName(parentName, false);
                        if (token != null) {
                            Font level = styleInfo2.context.getLevels().get(0);
                            if (token.parentId != 107) {
                                level.setStyleId(token.styleId);
                            }
                        }
                    }
                }
            }
        }
    }

    static {
        // Order is significant, because each position here is the index that the switches above
        // test.
        String[] stringArray = new String[]{"default-style", "notes-configuration", "marker", "stroke-dash", "gradient", "linenumbering-configuration", "outline-style", "bibliography-configuration", "linearGradient", "radialGradient", "hatch", "fill-image", "opacity", "presentation-page-layout", "default-page-layout", "table-template", "number-lines", "increment", "offset", "restart-on-page", "style-name", "number-position", "count-empty-lines", "count-in-text-boxes", "num-format", "num-letter-sync", "style", "cx", "cy", "angle", "border", "start-color", "end-color", "start-intensity", "end-intensity", "list-style", "date-style", "time-style", "number-style", "currency-style", "percentage-style", "boolean-style", "text-style", "dots1", "dots1-length", "dots2", "dots2-length", "distance", "note-class", "citation-style-name", "citation-body-style-name", "start-value", "footnotes-position", "start-numbering-at", "default-style-name", "master-page-name", "num-prefix", "num-suffix"};
        attributeNames = new NameTable(stringArray);
    }
}
