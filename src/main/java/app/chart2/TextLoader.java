/*
 * Fills a text frame with paragraphs and frame-level paragraph format from parsed text elements
 * and named styles. applyTextElements is the entry point for element lists. It first applies the
 * frame styles through applyTextStyles, then walks paragraphs and lists recursively, passing list
 * styles and a growing indent level down. List paragraphs go through applyParagraphs, which
 * deserializes each one and sets its bullet with applyListLevel. The margin, wrap and alignment
 * helpers all write into textFrame.paragraphFormat, so a later call overwrites what an earlier one
 * set; resetTextFrame restores base values and clears the paragraphs.
 */
package app.chart2;

import app.registry.AttributeNames;
import app.text.EnumBase;
import app.text.StringUtils;
import app.wmf.lookup.TypeCache;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import odf.elements.GraphicProperties;
import odf.elements.ListElement;
import odf.elements.ListLevelBulletElement;
import odf.elements.ListLevelImage;
import odf.elements.ListLevelProperties;
import odf.elements.ListLevelStyleElement;
import odf.elements.ListLevelStyles;
import odf.elements.MixedContentElement2;
import odf.elements.ObjectTypeRegistry;
import odf.elements.ParagraphProperties;
import odf.elements.StyleElement2;
import odf.elements.StyleEntry;
import odf.elements.StyleFamilyProperties;
import odf.elements.TextBlockList;
import odf.elements.TextListElement;

public class TextLoader {
    /**
     * Maps graphic.wrapOption onto the frame's hanging-indent setting: 0 leaves it unchanged, 1
     * writes 0 and 2 writes 1, and any other value throws ArgumentOutOfRangeException. A null
     * graphic is a no-op, so callers can pass a lookup that found nothing. A null frame throws.
     */
    public static void applyWrapMode(TextBody textFrame, GraphicProperties graphic) {
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        if (graphic == null) {
            return;
        }

        int wrapOption = graphic.wrapOption;

        switch(wrapOption) {
            case 0:
                break;
            case 1:
                textFrame.paragraphFormat.setHangingIndent((byte)0);
                break;
            case 2:
                textFrame.paragraphFormat.setHangingIndent((byte)1);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Maps alignVert 0 to 4 onto an outline level one lower, so 0 writes -1 and 3 writes 2; values
     * outside 0 to 4 throw. Graphic must be non-null, and applyTextStyles tests graphicProps and
     * parentGraphic before calling.
     */
    public static void applyVerticalAlignment(TextBody textFrame, GraphicProperties graphic) {
        int textareaVerticalAlign = graphic.alignVert;

        switch(textareaVerticalAlign) {
            case 0:
                textFrame.paragraphFormat.setOutlineLevel((byte)-1);
                break;
            case 1:
                textFrame.paragraphFormat.setOutlineLevel((byte)0);
                break;
            case 2:
                textFrame.paragraphFormat.setOutlineLevel((byte)1);
                break;
            case 3:
                textFrame.paragraphFormat.setOutlineLevel((byte)2);
                break;
            case 4:
                textFrame.paragraphFormat.setOutlineLevel((byte)3);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    /**
     * Deserializes each element into a new Paragraph and appends it in order, with no list
     * styling. A null element throws InvalidOperationException after the earlier paragraphs have
     * already been added to textFrame.collection.
     */
    public static void addParagraphs(TextBody textFrame, MixedContentElement2[] paragraphs, StyleBinding binding, Tag4 context) {
        for (MixedContentElement2 paragraph : paragraphs) {
            if (paragraph == null) {
                throw new InvalidOperationException();
            }

            Paragraph targetParagraph = new Paragraph();
            ParagraphDeserializer.deserializeParagraph(targetParagraph, textFrame, paragraph, binding, context);
            textFrame.collection.add(targetParagraph);
        }
    }

    /**
     * Writes each margin that is present into the frame format: bottom goes to space bottom, top
     * to space within, left to space before and right to space after. Each value is parsed as a
     * length and narrowed to float. A value that parses to NaN is skipped, which leaves the
     * earlier setting in place.
     */
    public static void applyParagraphMargins(TextBody textFrame, ParagraphProperties paraProps) {
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        if (paraProps == null) {
            return;
        }

        if (CssValues.hasText(paraProps.marginBottom)) {
            double marginBottom = (float) CssValues.parseLength(paraProps.marginBottom);
            if (!Double.isNaN(marginBottom)) {
                textFrame.paragraphFormat.setSpaceBottom(marginBottom);
            }
        }

        if (CssValues.hasText(paraProps.marginTop)) {
            double marginTop = (float) CssValues.parseLength(paraProps.marginTop);
            if (!Double.isNaN(marginTop)) {
                textFrame.paragraphFormat.setSpaceWithin(marginTop);
            }
        }

        if (CssValues.hasText(paraProps.marginLeft)) {
            double marginLeft = (float) CssValues.parseLength(paraProps.marginLeft);
            if (!Double.isNaN(marginLeft)) {
                textFrame.paragraphFormat.setSpaceBefore(marginLeft);
            }
        }

        if (CssValues.hasText(paraProps.marginRight)) {
            double marginRight = (float) CssValues.parseLength(paraProps.marginRight);
            if (!Double.isNaN(marginRight)) {
                textFrame.paragraphFormat.setSpaceAfter(marginRight);
            }
        }
    }

    /**
     * Uses the same margin-to-spacing mapping as applyParagraphMargins, but reads
     * GraphicProperties and stores whatever parseLength returns for each non-empty margin, with no
     * NaN test.
     */
    public static void applyFrameMargins(TextBody textFrame, GraphicProperties frameProps) {
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        if (frameProps == null) {
            return;
        }

        if (CssValues.hasText(frameProps.marginBottom)) {
            textFrame.paragraphFormat.setSpaceBottom(
                    (float)CssValues.parseLength(frameProps.marginBottom));
        }

        if (CssValues.hasText(frameProps.marginTop)) {
            textFrame.paragraphFormat.setSpaceWithin(
                    (float)CssValues.parseLength(frameProps.marginTop));
        }

        if (CssValues.hasText(frameProps.marginLeft)) {
            textFrame.paragraphFormat.setSpaceBefore(
                    (float)CssValues.parseLength(frameProps.marginLeft));
        }

        if (CssValues.hasText(frameProps.marginRight)) {
            textFrame.paragraphFormat.setSpaceAfter(
                    (float)CssValues.parseLength(frameProps.marginRight));
        }
    }

    /**
     * Frame styles from context are applied first on every call, including each recursive one. A
     * "p" element becomes a list paragraph when previousList is set and a plain paragraph
     * otherwise. A "list" element is resolved against its list style, and its header and items are
     * fed back into this method one level deeper. Elements with any other name are skipped.
     */
    public static void applyTextElements(TextBody textFrame, SourceKey context, StyleEntry[] elements, ListLevelStyles previousList, int indentLevel, StyleBinding binding, Tag4 outer) {
        ListLevelStyles paragraphStyles;
        boolean noFormat = false;

        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        if (elements == null) {
            throw new ArgumentNullException("textElementsList");
        }

        applyTextStyles(textFrame, context, binding);

        for (StyleEntry element : elements) {
            Paragraph lastTab;
            if("p".equals(element.name)) {
               MixedContentElement2 paragraph = (MixedContentElement2)element.value;
               // Inside a list context, the paragraph takes its bullet from previousList at the
               // current indentLevel.
               if (previousList != null) {
                   applyParagraphs(textFrame, context, new MixedContentElement2[] { paragraph }, previousList, indentLevel, binding, outer);
               } else {
                   Paragraph paragraphItem = new Paragraph();
                   ParagraphDeserializer.deserializeParagraph(paragraphItem, textFrame, paragraph, binding, outer);
                   textFrame.collection.add(paragraphItem);

                   // An empty plain paragraph borrows bullet type, numbering scheme and height
                   // from the newest earlier paragraph that matches. A match has a bullet type
                   // other than 0 or -1 and a scheme index of indentLevel - 1; for indentLevel 2
                   // that means scheme index 1. With no match the empty paragraph keeps its own
                   // settings.
                   if (StringUtils.isNullOrEmpty(paragraphItem.getText())) {
                        ParagraphCollection collection = textFrame.collection;
                        lastTab = null;

                        for (int i = collection.paragraphs.count - 1; i >= 0; --i) {
                           Paragraph tmpPara = collection.getAt(i);

                           if (((TextPortion3)tmpPara.textSync.getProperties()).getType() != 0 && ((TextPortion3)tmpPara.textSync.getProperties()).getType() != -1 && tmpPara.textSync.getSchemeIndex() == indentLevel - 1) {
                               lastTab = tmpPara;
                               break;
                           }
                        }

                        if (lastTab != null) {
                           byte builtType = ((TextPortion3)lastTab.textSync.getProperties()).getType();
                           ((TextPortion3)paragraphItem.textSync.getProperties()).setBulletType(builtType);

                           byte scheme = ((TextPortion3)lastTab.textSync.getProperties()).getNumberingScheme();
                           ((TextPortion3)paragraphItem.textSync.getProperties()).setNumberingScheme(scheme);

                           float height = ((TextPortion3)lastTab.textSync.getProperties()).getHeight();
                           ((TextPortion3)paragraphItem.textSync.getProperties()).setHeight(height);
                        }
                   }
               }
            } else if("list".equals(element.name))
            {
                ListElement listItem = (ListElement)element.value;

                // A style name missing from the list-style map (chartMap) counts as no list style and forces the
                // unformatted path.
                if (binding.chartMap.containsKey(listItem.styleName)) {
                    paragraphStyles = binding.chartMap.map.get(listItem.styleName);
                } else {
                    paragraphStyles = null;
                }

                // Children of this list sit one level deeper, so a call with indentLevel 0 puts
                // the list's items at level 1.
                int indentLevelNext = indentLevel + 1;

                // noFormat becomes true when no list style was found, or when the number entry for
                // the child level has an empty numFormat. A style that has no number entry at that
                // level leaves it false.
                if (paragraphStyles != null)
                {
                    noFormat = false;
                    for (StyleEntry tmpChild : paragraphStyles.levelStyles.toArray(new StyleEntry[0])) {
                        // Index 0 of LIST_STYLE_KEYS is "list-level-style-number", so only number
                        // entries are checked here.
                        int indexOfTmp = LIST_STYLE_KEYS.indexOf(tmpChild.name);

                        if (indexOfTmp == 0)
                        {
                            ListLevelStyleElement tmpStyleItem = (ListLevelStyleElement)tmpChild.value;

                            // Masking to the low 32 bits compares level as an unsigned value.
                            if ((tmpStyleItem.level & 0xffffffffL) == indentLevelNext) {
                               noFormat = StringUtils.isNullOrEmpty(tmpStyleItem.numFormat);
                               break;
                            }
                        }
                    }
                } else
                {
                    noFormat = true;
                }

                // Unformatted lists keep the enclosing previousList: header paragraphs and items
                // recurse one level deeper, and a list nested directly in an item sends each of
                // its items two levels deeper. Only "p" and "list" children of an item are
                // handled.
                if (noFormat)
                {
                    TextBlockList listHeader = listItem.listHeader;

                    if (listHeader != null) {
                        for (StyleEntry tmpChild : listHeader.getChildren()) {
                            if ("p".equals(tmpChild.name)) {
                                applyTextElements(textFrame, context, new StyleEntry[]{tmpChild}, previousList, indentLevelNext, binding, outer);
                            }
                        }
                    }

                    TextListElement[] items =  listItem.getListItems();

                    for (TextListElement item : items) {
                        for (StyleEntry tmpChild : item.toItemArray()) {
                            if ("p".equals(tmpChild.name)) {
                                applyTextElements(textFrame, context, new StyleEntry[] { tmpChild }, previousList, indentLevelNext, binding, outer);
                            } else if ("list".equals(tmpChild.name)) {
                                TextListElement[] subItems =  ((ListElement)tmpChild.value).getListItems();
                                for (TextListElement subItem : subItems) {
                                    applyTextElements(textFrame, context, subItem.toItemArray(), previousList, indentLevelNext + 1, binding, outer);
                                }
                            }
                        }
                    }
                } else {
                    // Formatted lists pass their own styles down: header children use level 0 and
                    // each item's elements use the next indent level.
                    TextBlockList tmpHeader = listItem.listHeader;

                    if (tmpHeader != null) {
                        applyTextElements(textFrame, context, tmpHeader.getChildren(), paragraphStyles, 0, binding, outer);
                    }

                    TextListElement[] items =  listItem.getListItems();

                    for (TextListElement item : items) {
                        try {
                            applyTextElements(textFrame, context, item.toItemArray(), paragraphStyles, indentLevelNext, binding, outer);
                        } catch (Throwable ex) {
                            throw ex;
                        }
                    }
                }
            }
        }
    }

    /**
     * context.name picks a draw style from themeMap. Its family's default style supplies a wrap
     * mode; then the style's own frame margins, paragraph margins, vertical alignment, line rule
     * and wrap mode are written, followed by values from its parent text style. context.path picks
     * a paragraph style whose alignment, margins and indent are written last. A name that is
     * absent from themeMap is skipped without error.
     */
    public static void applyTextStyles(TextBody textFrame, SourceKey context, StyleBinding binding) {
        String styleName;
        StyleElement2 currentStyle;
        String autoStyleName;
        StyleElement2 defaultTextStyle;
        GraphicProperties graphicProps;
        ParagraphProperties paraProps;
        GraphicProperties parentGraphic;
        ParagraphProperties parentPara;

        double textIndent;

        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }

        if (!StringUtils.isNullOrEmpty(context.name)) {
            styleName = context.name;

            if (styleName == null) {
                throw new ArgumentNullException("drawStyleName");
            }

            if (binding.themeMap.containsKey(styleName)) {

                currentStyle = binding.themeMap.map.get(styleName);
                // The family value is turned into its registered enum name, which is the key into
                // the default-style map.
                autoStyleName = EnumBase.formatValue(TypeCache.forClass(ObjectTypeRegistry.class),
                        currentStyle.family);

                if (binding.log.layout.defaultStyles.containsKey(autoStyleName)) {
                    applyWrapMode(textFrame,
                            (GraphicProperties) CssValues.findNamedObject(
                                    GraphicProperties.class, "graphic-properties",
                                    ((StyleFamilyProperties) binding.log.layout.defaultStyles.get(autoStyleName)).childProperties.toArray(new StyleEntry[0])));
                }

                graphicProps = (GraphicProperties) CssValues.findNamedObject(
                        GraphicProperties.class, "graphic-properties",
                        currentStyle.getProperties());

                paraProps = (ParagraphProperties) CssValues.findNamedObject(
                        ParagraphProperties.class, "paragraph-properties",
                        currentStyle.getProperties());

                // Paragraph margins are written after frame margins, so where both give a side,
                // the paragraph value is the one stored.
                applyFrameMargins(textFrame, graphicProps);
                applyParagraphMargins(textFrame, paraProps);
                // applyVerticalAlignment and the autoGrowWidth read below both dereference
                // graphicProps, so they run only when it is present.
                if (graphicProps != null) {
                    applyVerticalAlignment(textFrame, graphicProps);

                    // An autoGrowWidth of 1 selects line rule 2, and any other value selects 0.
                    textFrame.paragraphFormat.setLineRule(
                            graphicProps.autoGrowWidth == 1 ? (byte)2 : (byte)0);
                }
                // This runs after the default style's wrap mode, so the style's own wrapOption
                // replaces it unless that value is 0 or the graphic properties are absent.
                applyWrapMode(textFrame, graphicProps);

                // The parent style comes from textStyles, and its values are written after the
                // style's own. Where both set frame margins, alignment or paragraph margins, the
                // parent's value remains.
                if (CssValues.hasText(currentStyle.parentStyleName) && binding.log.layout.textStyles.containsKey(currentStyle.parentStyleName)) {
                    defaultTextStyle = (StyleElement2) binding.log.layout.textStyles.get(currentStyle.parentStyleName);
                    parentGraphic = (GraphicProperties)CssValues.findNamedObject(
                            GraphicProperties.class, "graphic-properties", defaultTextStyle.getProperties());

                    if (parentGraphic != null) {
                        applyFrameMargins(textFrame, parentGraphic);
                        applyVerticalAlignment(textFrame, parentGraphic);
                    }

                    parentPara = (ParagraphProperties)CssValues.findNamedObject(
                            ParagraphProperties.class, "paragraph-properties", defaultTextStyle.getProperties());

                    if (parentPara != null) {
                        // -1 marks an unset value, so the frame's vertical alignment is written
                        // only when the parent gives one.
                        if (parentPara.fontIndependentLineSpacing != -1) {
                            textFrame.paragraphFormat.setVerticalAlignment(
                                    parentPara.fontIndependentLineSpacing);
                        }

                        applyParagraphMargins(textFrame, parentPara);
                    }
                }
            }
        }

        if (!StringUtils.isNullOrEmpty(context.path)) {
            styleName = context.path;

            if (styleName == null) {
                throw new ArgumentNullException("textStyleName");
            }

            if (binding.themeMap.containsKey(styleName)) {
                currentStyle = binding.themeMap.map.get(styleName);

                // Styles of family 2 are ignored in this block.
                if (currentStyle.family != 2) {
                    paraProps = (ParagraphProperties)CssValues.findNamedObject(
                            ParagraphProperties.class, "paragraph-properties",
                            currentStyle.getProperties());

                    if (paraProps != null) {

                        // textAlign 1, 2, 5 and 6 set outline levels 0, 2, 1 and 3; 0, 3 and 4
                        // leave the level unchanged; any other value throws.
                        switch (paraProps.textAlign)
                        {
                            case 0:
                            case 3:
                            case 4:
                                break;
                            case 1:
                                textFrame.paragraphFormat.setOutlineLevel((byte)0);
                                break;
                            case 2:
                                textFrame.paragraphFormat.setOutlineLevel((byte)2);
                                break;
                            case 5:
                                textFrame.paragraphFormat.setOutlineLevel((byte)1);
                                break;
                            case 6:
                                textFrame.paragraphFormat.setOutlineLevel((byte)3);
                                break;
                            default:
                                throw new ArgumentOutOfRangeException();
                        }

                        applyParagraphMargins(textFrame, paraProps);

                        // The text indent is written to space within after the margins, so it
                        // replaces the value taken from marginTop. An indent that parses to NaN
                        // leaves that value.
                        textIndent = CssValues.parseLength(paraProps.textIndent);

                        if (!Float.isNaN((float)textIndent)) {
                            textFrame.paragraphFormat.setSpaceWithin(
                                    (float)textIndent);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets a paragraph's list bullet for a 1-based level. The paragraph level is set to level - 1
     * first, even when the style is null and the method then throws. The first number, bullet or
     * image entry whose level equals level is used; if none matches, the paragraph keeps only its
     * level.
     */
    public static void applyListLevel(Paragraph paragraph, ListLevelStyles listStyleElementData, int level, StyleBinding binding) {
        PortionCollection collection = paragraph.runList;
        LayoutNode3 itemCollection = paragraph.textSync;

        itemCollection.setLevel((short)(level - 1));

        if (listStyleElementData == null) {
            throw new ArgumentNullException("listStyleElementData");
        }

        StyleEntry listLevelItem = null;

        for (StyleEntry tmpItem : listStyleElementData.levelStyles.toArray(new StyleEntry[0]))
        {
            if ("list-level-style-number".equals(tmpItem.name))
            {
               if (((((ListLevelStyleElement)tmpItem.value).level & 0xffffffffL) == level))
               {
                  listLevelItem = tmpItem;
                  break;
               }
            } else if ("list-level-style-bullet".equals(tmpItem.name))
            {
               if (((((ListLevelBulletElement)tmpItem.value).level & 0xffffffffL) == level))
               {
                  listLevelItem = tmpItem;
                  break;
               }
            } else if ("list-level-style-image".equals(tmpItem.name))
            {
               if (((((ListLevelImage)tmpItem.value).level & 0xffffffffL) == level))
               {
                  listLevelItem = tmpItem;
                  break;
               }
            }
        }

        ListLevelProperties properties;

        if (listLevelItem != null) {
           if ("list-level-style-number".equals(listLevelItem.name)) {
               ListLevelStyleElement tmpListLevelItem = (ListLevelStyleElement)listLevelItem.value;
               TextPortion3 bullet = (TextPortion3)itemCollection.getProperties();
               String prefix;
               String format;
               String suffix;

               // Numbering is switched on only when numFormat is non-empty. An empty format leaves
               // the bullet type as it was, but the text properties below are still applied.
               if (!StringUtils.isNullOrEmpty(tmpListLevelItem.numFormat)) {
                   bullet.setBulletType((byte)2);

                   prefix = tmpListLevelItem.numPrefix;

                   if (prefix == null) {
                       prefix = "";
                   }

                   format = tmpListLevelItem.numFormat;

                   if (format == null) {
                       format = "";
                   }

                   suffix = tmpListLevelItem.numSuffix;

                   if (suffix == null) {
                       suffix = "";
                   }

                   {
                       // Prefix, format and suffix are matched as a triple, with missing parts
                       // read as empty strings. For example "", "1", "." gives scheme 3; "(", "a",
                       // ")" gives 8; "", "1", "" gives 28. Any triple not listed gives -1.
                       String val2 = prefix;
                       String val3 = format;
                       String val4 = suffix;

                       if (!"(".equals(val2) || !")".equals(val4) || !"a".equals(val3)) {
                           if (!"".equals(val2) || !")".equals(val4) || !"a".equals(val3)) {
                               if (!"".equals(val2) || !".".equals(val4) || !"a".equals(val3)) {
                                   if (!"(".equals(val2) || !")".equals(val4) || !"A".equals(val3)) {
                                       if (!"".equals(val2) || !")".equals(val4) || !"A".equals(val3)) {
                                           if (!"".equals(val2) || !".".equals(val4) || !"A".equals(val3)) {
                                               if (!"".equals(val2) || !".".equals(val4) || !"1".equals(val3)) {
                                                   if (!"(".equals(val2) || !")".equals(val4) || !"1".equals(val3)) {
                                                       if (!"".equals(val2) || !")".equals(val4) || !"1".equals(val3)) {
                                                           if (!"".equals(val2) || !"".equals(val4) || !"1".equals(val3)) {
                                                               if (!"(".equals(val2) || !")".equals(val4) || !"i".equals(val3)) {
                                                                   if (!"".equals(val2) || !")".equals(val4) || !"i".equals(val3)) {
                                                                       if (!"".equals(val2) || !".".equals(val4) || !"i".equals(val3)) {
                                                                           if (!"(".equals(val2) || !")".equals(val4) || !"I".equals(val3)) {
                                                                               if (!"".equals(val2) || !")".equals(val4) || !"I".equals(val3)) {
                                                                                   if (!"".equals(val2) || !".".equals(val4) || !"I".equals(val3)) {
                                                                                       bullet.setNumberingScheme((byte)-1);
                                                                                   } else {
                                                                                       bullet.setNumberingScheme((byte)7);
                                                                                   }
                                                                               } else {
                                                                                   bullet.setNumberingScheme((byte)15);
                                                                               }
                                                                           } else {
                                                                               bullet.setNumberingScheme((byte)14);
                                                                           }
                                                                       } else {
                                                                           bullet.setNumberingScheme((byte)6);
                                                                       }
                                                                   } else {
                                                                       bullet.setNumberingScheme((byte)5);
                                                                   }
                                                               } else {
                                                                   bullet.setNumberingScheme((byte)4);
                                                               }
                                                           } else {
                                                               bullet.setNumberingScheme((byte)28);
                                                           }
                                                       } else {
                                                           bullet.setNumberingScheme((byte)2);
                                                       }
                                                   } else {
                                                       bullet.setNumberingScheme((byte)12);
                                                   }
                                               } else {
                                                   bullet.setNumberingScheme((byte)3);
                                               }
                                           } else {
                                               bullet.setNumberingScheme((byte)1);
                                           }
                                       }
                                       else {
                                           bullet.setNumberingScheme((byte)11);
                                       }
                                   } else {
                                       bullet.setNumberingScheme((byte)10);
                                   }
                               } else {
                                   bullet.setNumberingScheme((byte)0);
                               }
                           } else {
                               bullet.setNumberingScheme((byte)9);
                           }
                       } else {
                           bullet.setNumberingScheme((byte)8);
                       }
                   }

                   // A start value of 1, compared as unsigned 32-bit, is left unset; any other
                   // value is stored narrowed to short.
                   if ((tmpListLevelItem.startValue & 0xffffffffL) != 1) {
                       bullet.setStartValue(
                               (short)tmpListLevelItem.startValue);
                   }
               }

               TransformApplier.applyTextTransform(itemCollection, collection, tmpListLevelItem.textProperties, binding);
               properties = tmpListLevelItem.listLevelProperties;
           } else if ("list-level-style-bullet".equals(listLevelItem.name)) {
              ListLevelBulletElement tmpListLevelItem = (ListLevelBulletElement)listLevelItem.value;
              TextPortion3 bullet = (TextPortion3)itemCollection.getProperties();

              bullet.setBulletType((byte)1);
              bullet.setSymbol(tmpListLevelItem.bulletChar);

              TransformApplier.applyTextTransform(itemCollection, collection, tmpListLevelItem.textProperties, binding);
              properties = tmpListLevelItem.listLevelProperties;
           }
           else {
              if (!"list-level-style-image".equals(listLevelItem.name)) {
                  throw new ArgumentOutOfRangeException();
              }

              ListLevelImage tmpListLevelItem = (ListLevelImage)listLevelItem.value;
              TextPortion3 bullet = (TextPortion3)itemCollection.getProperties();

              bullet.setBulletType((byte)3);

              // The bullet image comes from the loader's images, looked up by href as the part name.
              ImageData2 foundElement = binding.log.findByName(tmpListLevelItem.href);

              bullet.getPictureFormat().setImage(foundElement);
              properties = tmpListLevelItem.levelProperties;
           }

           // The level properties of whichever entry matched are applied last, after the bullet
           // and text properties.
           TransformApplier.applyTransform(itemCollection, collection, properties);
        }
    }

    /**
     * Each paragraph is deserialized and appended. When context.id has text, the paragraph style
     * it names is applied, and then the list level from listStyleItem. A null element throws after
     * the earlier paragraphs have been appended.
     */
    public static void applyParagraphs(TextBody textFrame, SourceKey context, MixedContentElement2[] paragraphs, ListLevelStyles listStyleItem, int level, StyleBinding binding, Tag4 outer) {
        for (MixedContentElement2 paragraph : paragraphs) {
            if (paragraph == null) {
                throw new InvalidOperationException();
            }

            Paragraph targetParagraph = new Paragraph();
            ParagraphDeserializer.deserializeParagraph(targetParagraph, textFrame, paragraph, binding, outer);
            textFrame.collection.add(targetParagraph);

            if (CssValues.hasText(context.id))
            {
                MathUtil.applyStyle(targetParagraph, context.id, binding);
            }

            applyListLevel(targetParagraph, listStyleItem, level, binding);

            // A lone paragraph whose plain text is empty and which has exactly one portion gets a
            // single space as that portion's text.
            if (StringUtils.equalsNullSafe(StringUtils.EMPTY, targetParagraph.getPlainText())
                    && paragraphs.length == 1
                    && targetParagraph.runList.portions.count == 1) {
                targetParagraph.runList.get(0).setText(" ");
            }
        }
    }

    /**
     * Restores base values: outline level -1 (the value alignVert 0 writes), vertical alignment
     * -1, alignment 1 and all four spacings 0. It also empties the paragraph collection.
     */
    public static void resetTextFrame(TextBody textFrame) {
        textFrame.paragraphFormat.setOutlineLevel((byte)-1);
        textFrame.paragraphFormat.setAlignment((byte)1);
        textFrame.paragraphFormat.setSpaceWithin(0);
        textFrame.paragraphFormat.setSpaceAfter(0);
        textFrame.paragraphFormat.setSpaceBottom(0);
        textFrame.paragraphFormat.setSpaceBefore(0);
        textFrame.paragraphFormat.setVerticalAlignment((byte)-1);
        textFrame.collection.clear();
    }

    /**
     * Single-paragraph form of addParagraphs that also returns the paragraph it appended.
     */
    public static Paragraph createParagraph(TextBody textFrame, MixedContentElement2 paragraph, StyleBinding binding, Tag4 outer)
    {
        Paragraph targetParagraph = new Paragraph();
        ParagraphDeserializer.deserializeParagraph(targetParagraph, textFrame, paragraph, binding, outer);
        textFrame.collection.add(targetParagraph);
        return targetParagraph;
    }

    /**
     * The order matters because applyTextElements treats index 0 as the number style.
     */
    public static final AttributeNames LIST_STYLE_KEYS = new AttributeNames(
            new String[] {"list-level-style-number", "list-level-style-bullet", "list-level-style-image"});
}
