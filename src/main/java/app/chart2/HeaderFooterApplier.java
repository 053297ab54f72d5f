/*
 * Loads one ODF presentation page into a Slide2. It clears the slide's shapes, names the slide and
 * picks its layout from the master whose theme name matches the page's master page. It then
 * applies the page style and loads shapes, footer, date-time and page-number settings, animations,
 * the notes text and comments. If the slide collects any nodes, the colour scheme is then refilled
 * from the fill list of the themed shape's parent. When every collected, filled text style has
 * level value 1 and they all share one colour, the scheme's hyperlink colour is set from that
 * colour. binding carries the theme style map, the owner's shape lookup and the style resolver set
 * here, and it is passed to every loader. Any Throwable is rethrown unchecked.
 */
package app.chart2;

import com.aspose.slides.exceptions.FormatException;
import com.aspose.slides.exceptions.NotImplementedException;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import app.registry.ObjectConverter;
import app.text.Callback;
import app.text.DateTimeValue;
import app.text.StringUtils;
import app.units.Units;
import app.wmf.math.ValueConverter;
import globalization.CultureInfo;
import odf.elements.AnimationNode2;
import odf.elements.DataSourceElement2;
import odf.elements.DrawFrame3;
import odf.elements.DrawPageProps;
import odf.elements.MixedContentElement2;
import odf.elements.OdfPageElement;
import odf.elements.PlaceholderShape;
import odf.elements.PresentationNameElement;
import odf.elements.ShapeProperties;
import odf.elements.StyleEntry;
import odf.elements.TextBoxElement;
import odf.elements.XmlElementBase;

public class HeaderFooterApplier
{

   static
      {
      // The formatted result is not kept.
      StringUtils.format("{0}:{1}", "anim", "par");
      }

   /**
    * The slide is rebuilt from the page rather than merged into: its existing shapes are removed
    * first. declarations supplies the footer-decl and date-time-decl entries, matched by name.
    * binding.owner.document must be set whenever the page has shapes.
    */
   public static void applyHeaderFooter(Slide2 slide, OdfPageElement page,
                                        StyleEntry[] declarations, StyleBinding binding)
      {
         try
         {
            // Removes from the last index down, so the indices still to be visited stay valid
            // while the list shrinks.
            for (int i2 = slide.drawing.shapes.shapes.size - 1; i2 >= 0; i2--)
               {
               slide.drawing.shapes.removeAt(i2);
               }

            slide.setName(page.drawName);
            // Walks the presentation's masters. Only the first master whose theme name equals
            // page.masterPageName is searched for a layout.
            ObjectIterator iter = ObjectIterator.of(((Presentation) slide.getTable()).drawingCache.iterator());

            try
            {
               while (iter.hasNext())
               {
                  MasterSlide master = (MasterSlide) iter.next();
                  if (!StringUtils.equalsNullSafe(master.themeHolder.theme.getName(),
                                                  page.masterPageName))
                     {
                     continue;
                     }

                  // Takes the first child layout of type 11. If the master has none,
                  // slide.layoutSlide keeps whatever value it had.
                  ObjectIterator innerIter = master.children.objectIterator();

                  try
                  {
                     while (innerIter.hasNext())
                     {
                        LayoutSlide slideLayout = (LayoutSlide) innerIter.next();
                        // Layout type 11 is the one taken for the slide.
                        if (slideLayout.layoutType != 11)
                           {
                           continue;
                           }

                        slide.layoutSlide = slideLayout;
                        break;
                     }
                  }
                  finally
                  {
                     Callback.class.isInstance(innerIter);
                  }

                  // Stops after the first matching master, even when that master supplied no
                  // layout.
                  break;
               }
            }
            finally
            {
               ObjectConverter.asType(iter, Callback.class);
            }

            // The page style is applied before its drawing-page properties are read.
            // page.styleName must be a key of binding.themeMap.
            MathUtil.applyPageStyle(slide, page.styleName, binding);
            // Looks up the drawing-page-properties child of the style that was just applied. It is
            // tested for null below, and the whole visibility and header/footer block is skipped
            // when it is missing.
            DrawPageProps drawingPageProperties
               = CssValues.findNamedObject(DrawPageProps.class, "drawing-page-properties",
                                           binding.themeMap.map.get(page.styleName).getProperties());
            String pageLayoutName = page.pageLayoutName;
            PlaceholderShape context = null;
            // The page layout name selects a placeholder shape from the owner's lookup. With no
            // match, context stays null and StyleResolver receives null.
            if (binding.owner.lookup.shapesByName.containsKey(pageLayoutName))
               {
               context = binding.owner.lookup.shapesByName.get(pageLayoutName);
               }

            // Placed on binding before any shape is loaded, so every loadShape call below receives
            // a binding that holds this slide's resolver.
            binding.styleResolver = new StyleResolver(slide, context);

            // Iterates over a snapshot array of page.shapes, loading each element into the slide's
            // shape collection.
            for (StyleEntry element : (StyleEntry[]) page.shapes.toArray(new StyleEntry[0]))
            {
               if (binding.owner.document == null)
                  {
                  throw null;
                  }

               ShapeOdpDeserialization.loadShape(slide.drawing.shapes, element, binding);
            }

            if (drawingPageProperties != null)
            {
               // Background objects are enabled only when the value is exactly 1. The slide is
               // hidden for any visibility value other than 2.
               slide.setEnabled(drawingPageProperties.backgroundObjectsVisible == 1);
               slide.hidden = !(drawingPageProperties.visibility == 2);

               // Each declaration is tested against both the footer and the date-time conditions.
               // Each condition needs three things: the page names that kind of declaration, the
               // element name matches, and the matching display flag is exactly 1.
               for (StyleEntry element : declarations)
               {
                  if ((!StringUtils.isNullOrEmpty(page.footerName))
                      && StringUtils.equalsNullSafe("footer-decl", element.name)
                      && drawingPageProperties.displayFooter == 1)
                     {
                     // Enables kind 6 even when the declaration carries no text. Any text goes
                     // through forEachShape with false as the last argument.
                     slide.getLayoutHelper().setEnabled((byte)6, true);
                     PresentationNameElement name2 = (PresentationNameElement) element.value;
                     if (name2.text != null)
                        {
                        slide.getLayoutHelper().forEachShape((byte)6, name2.text, false);
                        }
                     }

                  if ((!StringUtils.isNullOrEmpty(page.dateTimeName))
                      && StringUtils.equalsNullSafe("date-time-decl", element.name)
                      && drawingPageProperties.displayDateTime == 1)
                     {
                     // Same pattern as the footer, for kind 4, with true as the last argument to
                     // forEachShape.
                     slide.getLayoutHelper().setEnabled((byte)4, true);
                     DataSourceElement2 dataSource = (DataSourceElement2) element.value;
                     if (dataSource.text != null)
                        {
                        slide.getLayoutHelper().forEachShape((byte)4, dataSource.text, true);
                        }
                     }
               }

               // Page numbers need no declaration: displayPageNumber equal to 1 alone enables kind
               // 5.
               if (drawingPageProperties.displayPageNumber == 1)
                  {
                  slide.getLayoutHelper().setEnabled((byte)5, true);
                  }
            }

            StyleEntry shape2 = page.animations;
            // Sequences are built only when the page has an animations entry, and its value must
            // be an AnimationNode2.
            if (shape2 != null)
               {
               SequenceAnimationBuilder.buildSequences(slide.renderContext,
                                                       (AnimationNode2) shape2.value,
                                                       new ContextHolder(binding));
               }

            if (page.notes != null)
            {
               // Only the first frame that passes the test below is loaded, into the notes slide's
               // title content. The loop then breaks, so any later frames are ignored.
               ChartPainter notesTextPart = slide.notesProvider.getNotesSlide();

               for (StyleEntry element : (StyleEntry[]) page.notes.entries.toArray(new StyleEntry[0]))
               {
                  TextBoxElement textBoxElement = null;
                  // castOrNull yields null for values that are not DrawFrame3, and the null check
                  // below skips those elements.
                  DrawFrame3 frame = ObjectConverter.castOrNull((XmlElementBase) element.value, DrawFrame3.class);
                  // Presentation class 11 marks the frame whose text is loaded.
                  if (frame != null && frame.presentationClass == 11
                      && (textBoxElement = ShapeOdpDeserialization.findFrameData(frame.childArray())) != null)
                     {
                     SourceKey key = new SourceKey(frame);
                     ShapeOdpDeserialization.loadFrameContent((TextBody) ((SlideTemplate) notesTextPart).findTitleContent(),
                                                              key,
                                                              textBoxElement,
                                                              frame,
                                                              binding);
                     break;
                     }
               }
            }

            ShapeProperties[] shapeArray = (ShapeProperties[]) page.annotations.toArray(new ShapeProperties[0]);
            if (shapeArray.length > 0)
            {
               ShapeProperties[] shapeArray2 = (ShapeProperties[]) page.annotations.toArray(new ShapeProperties[0]);

               // Each annotation becomes one comment on this slide, filed under the comment author
               // whose name equals the creator.
               for (ShapeProperties shape : shapeArray2)
               {
                  // A missing creator is replaced on the shape itself by "no author", which later
                  // maps to the initials "n/a".
                  if (shape.creator == null)
                     {
                     shape.creator = "no author";
                     }

                  ItemCollection6 authorCollection = slide.getTable().getCommentAuthors();
                  String creator = shape.creator;
                  StyledNamed[] authors = authorCollection.findByName(creator);
                  StyledNamed author;
                  // For a new author, initials are built from the trimmed creator. For example,
                  // "Ab Cd" gives "A.C.", a single word "Ab" gives "A.", and "no author" or an
                  // empty name gives "n/a".
                  if (authors.length == 0)
                     {
                     String creatorName;
                     if ("no author".equals(shape.creator))
                        {
                        creatorName = "n/a";
                        }
                     else
                        {
                        String[] names = StringUtils.splitByChar(shape.creator.trim(), ' ');
                        if (names.length == 0 || names[0].isEmpty())
                           {
                           creatorName = "n/a";
                           }
                        else if (names.length > 1)
                           {
                           creatorName = StringUtils.concatObjects(Character.valueOf(names[0].charAt(0)), ".",
                                                                   Character.valueOf(names[1].charAt(0)), ".");
                           }
                        else
                           {
                           creatorName = StringUtils.concatObjects(Character.valueOf(names[0].charAt(0)), ".");
                           }
                        }

                     author = authorCollection.addEntry(shape.creator, creatorName);
                     }
                  else
                     {
                     // When several authors share the name, the first one found is used.
                     author = authors[0];
                     }

                  StyleEntry[] commentElements = shape.children.toArray(new StyleEntry[0]);
                  // str2 collects every _TEXT child of each paragraph, each followed by a newline,
                  // and str then drops the final newline. For example, the texts "Hi" and "there"
                  // give "Hi\nthere".
                  String str = "";
                  String str2 = "";
                  for (StyleEntry element : commentElements)
                  {
                     MixedContentElement2 commentParagraph
                        = ObjectConverter.castOrNull(element.value, MixedContentElement2.class);
                     if (commentParagraph != null)
                        {
                        for (StyleEntry element2 : commentParagraph.childArray())
                        {
                           if ("_TEXT".equals(element2.name))
                              {
                              str2 = StringUtils.concatNonNull(str2,
                                                               StringUtils.concat(element2.value.toString(), "\n"));
                              }
                           }
                        }
                     }

                  if (!StringUtils.isNullOrEmpty(str2))
                     {
                     str = StringUtils.removeFrom(str2, str2.length() - 1);
                     }

                  // The coordinates carry a two-letter unit suffix that is cut off before parsing.
                  double[] parsedX = {0.0};
                  String unitValue = shape.svgX;
                  ValueConverter.tryParseDoubleWithStyle(StringUtils.removeFrom(unitValue, unitValue.length() - 2),
                                                         511,
                                                         CultureInfo.INVARIANT,
                                                         parsedX);
                  // toCentimetres reads the unit from the last two characters of the original
                  // string. So "2.5in" is parsed as 2.5 and becomes 6.35 cm.
                  double value = toCentimetres(parsedX[0], unitValue);
                  double[] parsedY = {0.0};
                  String first = shape.svgY;
                  ValueConverter.tryParseDoubleWithStyle(StringUtils.removeFrom(first, first.length() - 2),
                                                         511,
                                                         CultureInfo.INVARIANT,
                                                         parsedY);
                  double second = toCentimetres(parsedY[0], first);
                  // X goes through Units.convert. Y is multiplied by 28.3464… (72 / 2.54), the
                  // inverse of the "pt" branch in toCentimetres, so a Y of 2.54 cm becomes 72.
                  double transValue = Units.convert(value);
                  second = second * 28.34645669291339;
                  DateTimeValue date = new DateTimeValue();
                  String dateText = shape.date;
                  DateTimeValue dateTimeValue = date;
                  // A date that does not parse does not stop the comment: FormatException falls
                  // back to DateTimeValue.FALLBACK. The result is copied into date, and addComment
                  // receives a further copy.
                  try
                  {
                     dateTimeValue
                        = DateTimeValue.parse(dateText, CultureInfo.INVARIANT, 7);
                  }
                  catch (FormatException ex)
                  {
                     dateTimeValue = DateTimeValue.FALLBACK.create();
                  }

                  dateTimeValue.copyTo(date);
                  // The author's style must be a CommentList. The comment gets the joined text,
                  // this slide, the point built from the converted coordinates, and the date.
                  CommentList format = (CommentList) author.getStyle();
                  FloatPoint coords = new FloatPoint((float)transValue, (float)second);
                  format.addComment(str, slide, coords, date.copy());
               }
            }

            // Gathers the text styles of the collected shapes that have a fill, for the hyperlink
            // colour step at the end.
            ResizableArray fdArray = new ResizableArray();
            ResizableArray shapes
               = (ResizableArray) ((ElementCollector) slide.getCollector()).collectNodes();
            // The colour scheme step runs only when at least one node is collected. It needs the
            // themed shape to have a parent, otherwise it throws NotImplementedException.
            if (shapes.size > 0)
            {
               ThemeOverride theme = slide.mapper.theme;
               theme.initSchemes();
               if (((ThemedShape) theme.themedShape).getParent2() == null)
                  {
                  throw new NotImplementedException();
                  }

               ColorScheme colorScheme = theme.colorScheme;
               ParagraphStyles fillList
                  = ((ShapeStyleSet) ((ThemedShape) theme.themedShape).getParent2().getShapeFormat()).fillList;

               // For each index k of colorScheme.colors, level k of the fill list supplies the RGB
               // value. After that, the fill list's header and extension give the scheme its name
               // and an extra entry.
               for (int k = 0; k < colorScheme.colors.length; k++)
               {
                  colorScheme.colors[k]
                     .setColorRgb(fillList.getLevelProps((byte)k).getRgb());
               }

               if (!ObjectConverter.isInstanceOfType(fillList, ParagraphStyles.class))
                  {
                  throw new NotImplementedException();
                  }

               colorScheme.name = fillList.header.value;
               colorScheme.extras.add(fillList.extension);
            }

            ObjectIterator shapeIter = shapes.iterator();
            try
            {
               // Each node's hyperlink track has its cache reset and its state marked dirty before
               // the fill test. So this happens even for shapes that the test then skips.
               while (shapeIter.hasNext())
               {
                  ShapeNode2 shapeFrame = (ShapeNode2) shapeIter.next();
                  TextStyle5 shapeStyle = shapeFrame.getFrameData();
                  Hyperlink2 slideHyperlinkFrame = (Hyperlink2) shapeFrame.getCurrentTrack();
                  shapeStyle.getUnderlineType();
                  slideHyperlinkFrame.cache.reset();
                  slideHyperlinkFrame
                     .getState()
                     .dirty
                        = true;
                  LayoutNode3 slideFd = ((TextPortion) shapeFrame.parent).getOwnerLayout().textSync;
                  ItemSlot slideFillFormat = shapeFrame.getBorder();
                  // A fill kind of -1 on both the shape and its layout frame skips the shape.
                  if (((FillFormat) slideFillFormat).getFillKind() == -1)
                     {
                     // Falls back to the border of the frame reached through the owning text
                     // portion's layout textSync.
                     slideFillFormat = slideFd.getFrame().getBorder();
                     if (((FillFormat) slideFillFormat).getFillKind() == -1)
                        {
                        continue;
                        }
                     }

                  fdArray.appendItem(shapeStyle);
               }
            }
            finally
            {
               Callback.class.isInstance(shapeIter);
            }

            // Returns at once from the whole method, leaving the hyperlink colour unchanged, if
            // any style has a level value other than 1 or a colour that differs from the style
            // before it. For example, three level-1 styles with one shared colour set the
            // hyperlink to that colour, while one differing colour leaves it unchanged.
            if (fdArray.size != 0)
            {
               TextStyle5 foundTextStyle = null;
               ObjectIterator styleIter = fdArray.iterator();

               try
               {
                  while (styleIter.hasNext())
                  {
                     TextStyle5 currentTextStyle = (PortionFormatData2) styleIter.next();
                     if (currentTextStyle.paraLevel.getLevelValue() != 1
                         || foundTextStyle != null
                            && Color2.notEquals(currentTextStyle.paraLevel.getValueObj(),
                                                foundTextStyle.paraLevel.getValueObj()))
                        {
                        return;
                        }

                     foundTextStyle = currentTextStyle;
                  }
               }
               finally
               {
                  Callback.class.isInstance(styleIter);
               }

               ((SchemeColor) slide.mapper.theme.colorScheme.getHyperlink())
                  .setColorValue(foundTextStyle.paraLevel.getValueObj().toColor());
            }
         }
         catch (Throwable throwable)
         {
            throw rethrow(throwable);
         }
      }

   /**
    * The unchecked cast to T lets a checked Throwable leave the method without a throws clause.
    * The RuntimeException return type only lets callers write throw rethrow(...).
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
      {
      throw (T) thrown;
      }

   /**
    * Converts a value given with a two-letter unit suffix to centimetres.
    */
   private static double toCentimetres(double value, String unitValue)
      {
      // unitValue needs at least two characters. The unit factors are "in" ×2.54, "mm" ÷10 and
      // "pt" ×2.54/72, and any other suffix, "cm" included, keeps the value. For example, 36 with
      // "pt" gives 1.27.
      String unit = unitValue.substring(unitValue.length() - 2);
      if ("in".equals(unit))
         {
         return value * 2.54;
         }

      if ("mm".equals(unit))
         {
         return value / 10.0;
         }

      if ("pt".equals(unit))
         {
         return value * 2.54 / 72.0;
         }

      return value;
      }

}
