/*
 * Converts run-level formatting attributes into an ODT style:text-properties element.
 * collectProperties builds a fresh OdtTextProperties, runs applyProperties over the attributes
 * and, if a revision was found, again over the revision's attributes; writeTextProperties then
 * emits each collected field as an attribute. props.count tracks how many exportable properties
 * were set, and writeProperties writes nothing unless it ends above zero. props is state shared by
 * these methods, so applyProperties and writeTextProperties depend on collectProperties having
 * created it first.
 */
package app.layout;

import app.codec2.Color2;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class TextPropertiesWriter
{
    public OdtDocumentWriter context;
    /**
     * Created anew by collectProperties and read by writeTextProperties; it stays null until the
     * first collection.
     */
    public OdtTextProperties props;
    /**
     * Theme data used to resolve font references in the font-name cases.
     */
    public DocumentState defaults;
    
    public TextPropertiesWriter(OdtDocumentWriter context)
    {
        this.context = context;
        defaults = context.document.themeData;
    }
    
    /**
     * Maps each non-null attribute onto a props field and adjusts props.count for each exported
     * value. The changes add to what props already holds, so a second call, as for revisions,
     * overrides fields and can raise the count further.
     */
    public final void applyProperties(PropertyStore source, AttributeSet4 attributes, boolean automatic)
    {
        // Null when the source is not a Paragraph; the list check and the hyphenation step below
        // run only for paragraphs.
        Paragraph paragraph = source instanceof Paragraph ? (Paragraph)source : null;
        
        AttributeSet4 effective = attributes;
        // For a hidden marker, checked here with the caller's automatic flag, the attributes are
        // not used as given; a trimmed copy of the document's buffered run attributes is used
        // instead.
        if(OdtDocumentWriter.isHiddenMarker(source, automatic))
        {
            // hidden marker: start from a copy of the default attributes
            // without the font name and language attributes.
            effective = context.document.eventDispatcher.sprmBuffer.copy3();
            
            // Walking backwards keeps the indices of unvisited entries valid while removeAt shifts
            // the later ones down.
            for(int i = effective.getCount() - 1; i >= 0; i--)
            {
                int id = effective.keyAt(i);
                // Ids 230, 235 and 270 are the font-name cases and 340, 380 and 390 the locale
                // cases handled in the switch below; 240 is one of the ids that only triggers a
                // warning.
                if(id == 230
                    || id == 235
                    || id == 240
                    || id == 270
                    || id == 340
                    || id == 380
                    || id == 390)
                    effective.removeAt(i);
            }
            // The caller's attributes are then copied onto the trimmed copy, which becomes the set
            // the loop reads.
            attributes.copyAttributesTo(effective, null);
        }
        
        // For a paragraph whose children are not all lines, the attribute loop runs only when the
        // paragraph is in a list (non-zero list id), has its own text properties, and no child
        // node matches the filter below; every other such paragraph skips the loop entirely.
        boolean validList = true;
        if(paragraph != null && paragraph.hasChildren() && !OfficeStyleUtils.hasOnlyLineChildren(paragraph))
        {
            int listIndex = paragraph.paraProps.getListId();
            if(listIndex != 0 && paragraph.textProps.getCount() > 0)
            {
                // list numbers/symbols with their own character formatting cannot be preserved in ODT.
                MatchRule rule = new ListSymbolFilter(paragraph.textProps);
                NodeList4<Node2> filteredNodes = new NodeList4<Node2>(paragraph, rule, true);
                // One matching node is enough to cancel export of the attributes and raise the
                // warning.
                if(new ElementIterator<>(filteredNodes).hasNext())
                {
                    // warn the user that formatting is not preserved.
                    validList = false;
                    context.warnUnsupported(65536, "Cannot preserve list number/symbol formatting on saving to ODT file format.", true);
                }
            }
            else
            {
                validList = false;
            }
        }

        
        if(validList)
        {
            for(int i = 0; i < effective.getCount(); i++)
            {
                int id = effective.keyAt(i);
                Object value = effective.valueAt(i);
                
                // validate attribute value
                if(value == null) continue;
                
                // The count is raised for every non-null value before the switch. A case that
                // exports a value leaves through continue and keeps it; a case that breaks reaches
                // the decrement after the switch, which cancels it.
                props.count++;
    
                switch(id)
                {
                    // Color pattern: an earlier value is uncounted first so a replacement is not
                    // counted twice. For example, 20 sets a color (count 1), then 370 adds one
                    // (2), removes the old one (1) and continues with its text, leaving 1. Ids 20
                    // and 370 both write the background color, so the later one wins, and a
                    // conversion giving no text breaks and is uncounted.
                    case 20:
                        if(StringUtil.hasText(props.backgroundColor)) props.count--;
                        props.backgroundColor = OfficeStyleUtils.toCssColor(((Color2)value), false);
                        if(StringUtil.hasText(props.backgroundColor)) continue;                        
                        break;
                    case 370:
                        if(StringUtil.hasText(props.backgroundColor)) props.count--;
                        props.backgroundColor = OfficeStyleUtils.toColorString((InheritableStyle)value);
                        if(StringUtil.hasText(props.backgroundColor)) continue;
                        break;
                    // Only a positive value turns kerning on, but continue keeps the attribute
                    // counted even when the flag stays unchanged.
                    case 220:
                        if(((Integer)value).intValue() > 0)
                            props.letterKerning = true;
                        continue;
                    case 120:
                        if(StringUtil.hasText(props.textTransform)) props.count--;
                        props.textTransform = OfficeStyleUtils.getStringOrNull((BoolExpression)value, source, id, "uppercase");
                        if(StringUtil.hasText(props.textTransform)) continue;                        
                        break;
                    case 130:
                        if(StringUtil.hasText(props.textDisplay)) props.count--;
                        props.textDisplay = OfficeStyleUtils.pickByFlag((BoolExpression)value, source, id, "none", "true");
                        if(StringUtil.hasText(props.textDisplay)) continue;
                        break;
                    case 90:
                        props.textOutline = OfficeStyleUtils.getStringOrNull((BoolExpression)value, source, id, "true");
                        continue;
                    // The bold result is also used for the Asian weight; the complex weight comes
                    // only from id 250.
                    case 60:
                        props.fontWeight = OfficeStyleUtils.pickByFlag((BoolExpression)value, source, id, "bold", "normal");
                        props.fontWeightAsian = props.fontWeight; 
                        continue;
                    case 70:
                        props.fontStyle = OfficeStyleUtils.pickByFlag((BoolExpression)value, source, id, "italic", "normal");
                        props.fontStyleAsian = props.fontStyle;
                        continue;
                    // Without a line-through, the style is set to "none" rather than left null.
                    case 80:
                        props.lineThroughStyle = OfficeStyleUtils.getStringOrNull((BoolExpression)value, source, id, "solid");
                        if(props.lineThroughStyle == null) props.lineThroughStyle = "none";
                        continue;
                
                    // Any double line-through type also forces a solid style, whatever id 80 set
                    // earlier.
                    case 300:
                        props.lineThroughType = OfficeStyleUtils.getStringOrNull((BoolExpression)value, source, id, "double");
                        if(props.lineThroughType != null) props.lineThroughStyle = "solid";
                        else if(props.lineThroughStyle == null) props.lineThroughStyle = "none";
                        continue;
                        
                    case 110:
                        props.fontVariant = OfficeStyleUtils.getStringOrNull((BoolExpression)value, source, id, "small-caps");
                        continue;
                    // The size is also used for the Asian size; the complex size comes only from
                    // id 350.
                    case 190:
                        props.fontSize = OfficeStyleUtils.toHalfValueString(value);
                        props.fontSizeAsian = props.fontSize;
                        continue;
                    case 350:
                        props.fontSizeComplex = OfficeStyleUtils.toHalfValueString(value);
                        continue;
                    case 230:
                        props.fontName = FontReference.resolveFontName(value, defaults);
                        continue;
                    case 235:
                        props.fontNameAsian = FontReference.resolveFontName(value, defaults);
                        continue;
                    case 270:
                        props.fontNameComplex = FontReference.resolveFontName(value, defaults);
                        continue;
                    case 250:
                        props.fontWeightComplex = OfficeStyleUtils.pickByFlag((BoolExpression)value, source, id, "bold", "normal");
                        continue;
                    case 260:
                        props.fontStyleComplex = OfficeStyleUtils.pickByFlag((BoolExpression)value, source, id, "italic", "normal");
                        continue;
                    case 160:
                        if(StringUtil.hasText(props.color)) props.count--;
                        props.color = OfficeStyleUtils.toCssColor(((Color2)value), false);
                        if(StringUtil.hasText(props.color)) continue; 
                        break;
                    case 150:
                        props.letterSpacing = context.formatTwipsValue(((Integer)value));
                        continue;
                    // The line limit is read by casting the effective set to ChartDefaults2, so
                    // this case requires that type and throws ClassCastException otherwise.
                    case 200:
                        props.textPosition = OfficeStyleUtils.toRatioPercent(value, ((ChartDefaults2)effective).getLineLimit());
                        continue;
                    // Ids 200 and 210 both write textPosition, so an earlier position is uncounted
                    // first. A script-position name N gives "N 58%" and is counted; an unknown
                    // value clears the position and breaks, so it is uncounted.
                    case 210:
                        if(StringUtil.hasText(props.textPosition))
                            props.count--;
                        
                        int escapeValue = ((Integer)value).intValue();
                        String position = OdtMappings.scriptPositions.nameOf(escapeValue, "");
                        if(StringUtil.hasText(position))
                        {
                            props.textPosition = StringUtils2.format("{0} 58%", position);
                            continue;
                        }
                        else
                        {
                            props.textPosition = "";
                        }
                        break;
                    // The integer is written with a percent sign, so 90 gives "90%".
                    case 290:
                        props.textScale = StringUtils2.format("{0}%", ((Integer)value));
                        continue;
                    // Only a non-zero value turns blinking on; zero breaks and is uncounted.
                    case 310:
                        if(((Integer)value).intValue() != 0)
                        {
                            props.textBlinking = "true";
                            continue;
                        }
                        break;
                    // A locale that maps to empty text or "none" is taken back out of the count;
                    // language and country are split from it after the loop.
                    case 380:
                        if(StringUtil.hasText(props.locale) && "none".equals(props.locale))
                            props.count--;
                        props.locale = OdtMappings.getStyleName(((Integer)value));
                        if(!StringUtil.hasText(props.locale) || "none".equals(props.locale))
                            props.count--;
                        continue;
                    case 390:
                        if(StringUtil.hasText(props.localeAsian) && "none".equals(props.localeAsian))
                            props.count--;
                        props.localeAsian = OdtMappings.getStyleName(((Integer)value));
                        if(!StringUtil.hasText(props.localeAsian) || "none".equals(props.localeAsian))
                            props.count--;
                        continue;
                    case 340:
                        if(StringUtil.hasText(props.localeComplex) && "none".equals(props.localeComplex))
                            props.count--;
                        props.localeComplex = OdtMappings.getStyleName(((Integer)value));
                        if(!StringUtil.hasText(props.localeComplex) || "none".equals(props.localeComplex))
                            props.count--;
                        continue;
                    // A line style with no ODT name is uncounted and sets nothing else.
                    case 140:
                        int lineStyle = ((Integer)value).intValue();
                        props.underlineStyle = OdtMappings.getLineStyleName(lineStyle);
                        if(props.underlineStyle == null)
                        {
                            props.count--;
                            continue;
                        }
                        // Style 6 gives a thick width and 20, 23, 25, 26, 27 and 55 a bold one;
                        // any other style clears the width, even one set by an earlier underline.
                        props.underlineWidth = (lineStyle == 6) ? "thick"
                            : (lineStyle == 20 || lineStyle == 23 || lineStyle == 55
                               || lineStyle == 25 || lineStyle == 26 || lineStyle == 27)
                            ? "bold" : null;
                        
                        // handle underline style definitions.
                        if(lineStyle == 3 || lineStyle == 43)
                        {
                            props.underlineType = "double";
                        }
                        
                        if(lineStyle == 2)
                        {
                            props.underlineMode = "skip-white-space";
                        }
                                
                        continue;
                    // Same counting pattern as the other colors. The color is written only inside
                    // the underline block, and a later step uncounts it when there is no real
                    // underline.
                    case 450:
                        if(StringUtil.hasText(props.underlineColor)) props.count--;
                        props.underlineColor = OfficeStyleUtils.toCssColor(((Color2)value), false);
                        if(StringUtil.hasText(props.underlineColor)) continue; 
                        break;
    
                    // Ids 170 and 180 both write fontRelief, so whichever is processed later
                    // replaces the other's value, including with null.
                    case 170:
                        props.fontRelief = OfficeStyleUtils.getStringOrNull((BoolExpression)value, source, id, "embossed");
                        continue;
                    case 180:
                        props.fontRelief = OfficeStyleUtils.getStringOrNull((BoolExpression)value, source, id, "engraved");
                        continue;
                    
                    // These ids are only reported through warnFormattingModifier and then break,
                    // so they are never exported or counted.
                    case 10:
                    case 16:
                    case 45:
                    case 132:
                    case 202:
                    case 240:
                    case 265:
                    case 268:
                    case 330:
                    case 360:
                    case 400:
                    case 402:
                    case 440:
                    case 460:
                    case 470:
                    case 480:
                    case 490:
                    case 500:
                    case 510:
                    case 520:
                    case 521:
                    case 522:
                    case 523:
                    case 700:
                    case 710:
                    case 720:
                    case 730:
                    case 740:
                    case 750:
                    case 760:
                    case 770:
                    case 790:
                    case 810:
                    case 815:
                    case 820:
                    case 825:
                    case 830:
                    case 835:
                    case 840:
                    case 850:
                    case 855:
                    case 860:
                    case 865:
                    case 870:
                        context.warnFormattingModifier(id, "run", true, false);
                        break;
    
                    // Ids 30 and 40 are also reported and uncounted, with the warning flags
                    // reversed; the list filter ignores these two keys as well.
                    case 30:
                    case 40:
                        context.warnFormattingModifier(id, "run", false, true);
                        break;
                
                    case 100:
                        props.textShadow = OfficeStyleUtils.getStringOrNull((BoolExpression)value, source, id, "1pt 1pt");
                        continue;
    
                    // The rotation is counted once even when neither flag is set and nothing is
                    // assigned.
                    case 780:
                        RenderFlags2 rotation = ((RenderFlags2)value);
                        if(rotation.compatible)
                            props.rotationScale = "line-height";
                        if(rotation.visible)
                            props.rotationAngle = "90";
                        continue;
    
                    // The revision is stored and counted here; collectProperties runs a second
                    // pass over it and takes that count back.
                    case 10010:
                        props.revision = (Revision)value;
                        continue;
    
                    // Ids not listed fall through to the decrement and are not exported.
                    default:
                        break;
                }
                
                // attribute not exported
                props.count--;
            }
            
            // set country locale information.
            props.language = OdtMappings.firstPart(props.locale);
            props.country = OdtMappings.secondPart(props.locale);
            props.languageAsian = OdtMappings.firstPart(props.localeAsian);
            props.countryAsian = OdtMappings.secondPart(props.localeAsian);
            props.languageComplex = OdtMappings.firstPart(props.localeComplex);
            props.countryComplex = OdtMappings.secondPart(props.localeComplex);
        }
        
        // The marker check here passes false instead of the automatic flag used at the start.
        if(OdtDocumentWriter.isHiddenMarker(source, false))
        {
            // hidden marker: fall back to a default font size.
            if(!StringUtil.hasText(props.fontSize))
            {
                props.count++;
                props.fontSize = "10pt";
            }
            if(!StringUtil.hasText(props.fontSizeAsian))
            {
                props.count++;
                props.fontSizeAsian = "10pt";
            }
            // For hidden markers the complex size always copies the Asian size, overriding any id
            // 350 value, and is not counted again.
            props.fontSizeComplex = props.fontSizeAsian;
        }
        
        // get text orientation from parent paragraph in case of non-paragraph source.
        if(!(source instanceof Paragraph) && source instanceof Node2)
        {
            ParentNode parentNode = ((Node2)source).getParentNode();
            Paragraph parent = parentNode instanceof Paragraph ? (Paragraph)parentNode : null;
            if(parent != null)
            {
                Integer textOrientation = null;
                if(parent.isSectionParagraph() || parent.isCurrentSectionParagraph())
                {
                    // Section property 3050 supplies the text orientation; a mapped angle is
                    // counted only when non-null and overrides any angle from id 780.
                    textOrientation = (Integer)parent.getOwnerSection().properties.get(3050);
                    if(textOrientation != null)
                    {
                        props.rotationAngle = OdtMappings.getRotationAngle(textOrientation.intValue());
                        if(props.rotationAngle != null) props.count++;
                    }
                }
            }
        }
        
        if(paragraph != null)
        {
            // When paragraph property 1410 is true, hyphenation is switched off with remain and
            // push counts of 2, and the three fields count as a single property.
            Object hyphHidden = paragraph.paraProps.get(1410);
            if(hyphHidden != null && ((Boolean)hyphHidden).booleanValue())
            {
                props.hyphenate = "false";
                props.hyphenationRemainCharCount = "2";
                props.hyphenationPushCharCount = "2";
                props.count++;
            }
        }
        
        // An underline color without a real underline style is uncounted, because
        // writeTextProperties writes the color only inside its underline block.
        if(("none".equals(props.underlineStyle) || props.underlineStyle == null) && StringUtil.hasText(props.underlineColor))
            props.count--;
            
        // The window font color adds to the count, so an automatic style whose other properties
        // net to zero still reaches the write step.
        if(automatic)
        {
            // use the window font color for automatic styles.
            props.useWindowFontColor = "true";
            props.count++;
        }
    }
    
    /**
     * Each call discards earlier results. The revision pass layers the revision's attributes over
     * the first pass, and the method returns true only when the final count is positive.
     */
    public final boolean collectProperties(PropertyStore source, AttributeSet4 attributes, boolean automatic)
    {
        props = new OdtTextProperties();
        applyProperties(source, attributes, automatic);
        Revision revision = props.revision;
        if(revision != null)
        {
            applyProperties(source, revision.revisionProps, automatic);
            props.count--;    // the revision attribute itself was counted.
        }
        
        return (props.count > 0);        
    }
    
        
    /**
     * Writes nothing when collection finds no counted property; otherwise emits the element from
     * the freshly collected props.
     */
    public final void writeProperties(PropertyStore source, ChartDefaults2 attributes, boolean automatic)
    {
        if(!collectProperties(source, attributes, automatic)) return;
        writeTextProperties(automatic);
    }
    
    /**
     * Emits attributes from props in a fixed order, so it must follow collectProperties in the
     * same call sequence; before that, props is null.
     */
    public final void writeTextProperties(boolean automatic)
    {
        OdfRootWriter writer = context.xmlWriter;
        writer.startElement("style:text-properties");
        writer.writeNonEmpty("fo:letter-spacing", props.letterSpacing);
        writer.writeNonEmpty("style:text-scale", props.textScale);
        writer.writeNonEmpty("style:text-blinking", props.textBlinking);
        writer.writeNonEmpty("text:display", props.textDisplay);
        writer.writeNonEmpty("fo:text-shadow", props.textShadow);
        writer.writeNonEmpty("style:font-relief", props.fontRelief);
        writer.writeNonEmpty("style:text-outline", props.textOutline);
        writer.writeNonEmpty("style:use-window-font-color", props.useWindowFontColor);
        writer.writeNonEmpty("fo:background-color", props.backgroundColor);
        writer.writeNonEmpty("style:text-position", props.textPosition);
        writer.writeNonEmpty("style:text-line-through-type", props.lineThroughType);
        writer.writeNonEmpty("style:text-line-through-style", props.lineThroughStyle);
        writer.writeNonEmpty("fo:text-transform", props.textTransform);
        writer.writeNonEmpty("fo:font-variant", props.fontVariant);
        
        writer.writeNonEmpty("fo:font-style", props.fontStyle);
        writer.writeNonEmpty("style:font-style-asian", props.fontStyleAsian);
        writer.writeNonEmpty("style:font-style-complex", props.fontStyleComplex);
        
        writer.writeNonEmpty("fo:color", props.color);
        
        writer.writeNonEmpty("style:font-name", props.fontName);
        writer.writeNonEmpty("fo:font-size", props.fontSize);
        
        writer.writeNonEmpty("style:font-name-asian", props.fontNameAsian);
        writer.writeNonEmpty("style:font-size-asian", props.fontSizeAsian);
        
        writer.writeNonEmpty("style:font-name-complex", props.fontNameComplex);
        writer.writeNonEmpty("style:font-size-complex", props.fontSizeComplex);
        
        writer.writeNonEmpty("fo:language", props.language);
        writer.writeNonEmpty("fo:language-asian", props.languageAsian);
        writer.writeNonEmpty("fo:language-complex", props.languageComplex);
        writer.writeNonEmpty("fo:country", props.country);
        writer.writeNonEmpty("fo:country-asian", props.countryAsian);
        writer.writeNonEmpty("fo:country-complex", props.countryComplex);
        
        writer.writeNonEmpty("fo:font-weight", props.fontWeight);
        writer.writeNonEmpty("style:font-weight-asian", props.fontWeightAsian);
        writer.writeNonEmpty("style:font-weight-complex", props.fontWeightComplex);
        
        writer.writeNonEmpty("style:text-rotation-angle", props.rotationAngle);
        writer.writeNonEmpty("style:text-rotation-scale", props.rotationScale);
        
        XmlAttributeWriter attWriter = context.xmlWriter;
        attWriter.writeNonEmpty("style:text-underline-style", props.underlineStyle);
        // Type, width, mode and color are written only when a real underline style is present.
        if(!("none".equals(props.underlineStyle) || props.underlineStyle == null))
        {
            attWriter.writeNonEmpty("style:text-underline-type", props.underlineType);
            attWriter.writeNonEmpty("style:text-underline-width", props.underlineWidth);
            attWriter.writeNonEmpty("style:text-underline-mode", props.underlineMode);
            
            // an underline color equal to the font color is written as font-color.
            String color = StringUtils2.equalsNullSafe(props.color, props.underlineColor) || props.underlineColor == null
                ? "font-color" : props.underlineColor;
            attWriter.writeNonEmpty("style:text-underline-color", color);
        }
        
        attWriter = context.xmlWriter;
        // Automatic styles write hyphenate "true" only when media options are enabled and ignore
        // the collected value; other styles write the collected value, such as "false" from
        // paragraph property 1410.
        if(automatic)
        {
            if(context.document.environment.mediaOptions.enabled)
                attWriter.writeNonEmpty("fo:hyphenate", "true");
        }
        else attWriter.writeNonEmpty("fo:hyphenate", props.hyphenate);
        
        writer.writeNonEmpty("fo:hyphenation-remain-char-count", props.hyphenationRemainCharCount);
        writer.writeNonEmpty("fo:hyphenation-push-char-count", props.hyphenationPushCharCount);
        writer.writeBoolTrue("style:letter-kerning", props.letterKerning);
        
        writer.endElement(false);   // </style:text-properties>
    }
    
    // matches nodes that lack one of the given text attributes.
    public static final class ListSymbolFilter extends MatchRule
    {
        /**
         * Text-property set whose keys each Hub node must contain.
         */
        public ChartDefaults2 items;
        
        public ListSymbolFilter(ChartDefaults2 items)
        {
            this.items = items;
        }
    
        /**
         * Returns true for a Hub whose attributes lack any key of items other than 30 and 40; a
         * non-Hub node never matches.
         */
        @Override
        public final boolean matches(Node2 node)
        {
            if(node instanceof Hub)
            {
                AttributeSet4 attributes = ((Hub)node).getAttributes();
                for(int i = 0; i < items.getCount(); i++)
                {
                    int key = items.keyAt(i);
                    if(key != 30 && key != 40)
                    {
                        if(!attributes.containsKey(key)) return true;
                    }
                }
            }
            return false;
        }
        
        /**
         * Reports the rule as not required.
         */
        @Override
        public final boolean isRequired()
        {
            return false;
        }
    }
}
