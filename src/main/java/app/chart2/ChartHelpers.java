/*
 * Provides static conversion helpers that move values from a presentation-side model into
 * ODF-style elements, plus factories for shape geometry evaluators. The list helper scans a level
 * map once, then removes entries in a second pass. The formatting helpers read a source object and
 * write onto a target element, result object or out-array, leaving unset source values alone. The
 * geometry factories either assemble a GuideEvaluator from literal tables or load one from
 * PresetShapeDefinitions by name. No method reads or writes shared state, so calls need no
 * particular order.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentNullException;

/**
 * Declares no fields, so every method depends only on its arguments, and any number of callers can
 * use it at once as long as they do not share the objects they pass in.
 */
public class ChartHelpers
{
   // Returns the element stored at the given level; every element at a deeper level is removed from lookup.
   public static odf.elements.ListElement takeEntriesAboveKey(short key, app.collections2.LookupMap<odf.elements.ListElement, Short> lookup)
   {
      // Stays null when no entry's level equals key. If several entries share that level, each
      // match overwrites the previous one, so the last one the iterator visits is returned.
      odf.elements.ListElement result;
      // Deeper elements are only collected during the scan and are removed afterwards, so lookup
      // is never changed while its own iterator is still walking it.
      app.collections2.ResizableArray<odf.elements.ListElement> keysToMove;
      app.collections2.LookupMap.EntryIterator<odf.elements.ListElement, Short> iter;
      app.collections2.ResizableArray.ListEnumerator<odf.elements.ListElement> moveIter;
      odf.elements.ListElement e;
      short level;
      app.collections2.KeyValuePair kvp;
   
      result = null;
      // Example with entries A:0, B:1, C:2, D:3 and key 1: B becomes the result, C and D go into
      // this array and are removed later, and A stays in lookup because its level is lower than
      // key.
      keysToMove = new app.collections2.ResizableArray<odf.elements.ListElement>();
      iter = lookup.iterator();
      try
      {
         // The iterator is driven as hasNext, then moveNext, then a read of current; current is
         // only meaningful after moveNext has advanced to the next pair.
         while (iter.hasNext())
         {
            iter.moveNext();
            kvp = iter.current;
            // The pair's value is cast to Short and unboxed, so each value in lookup must be a
            // non-null Short or this line throws.
            level = ((Short)kvp.value).shortValue();
            // Only two outcomes change anything: an equal level picks the result and a greater
            // level marks the element for removal. Entries at lower levels are neither returned
            // nor removed.
            if (level == key)
                result = (odf.elements.ListElement)kvp.key;
            else
                 if (level > key)
                keysToMove.appendItem((odf.elements.ListElement)kvp.key);
         }
      }
      finally
      {
         // Runs even when the scan throws. The iterator is disposed only when it is an
         // app.text.Callback instance; for any other iterator type this block does nothing.
         if (app.text.Callback.class.isInstance(iter))
             iter.dispose();
      }
   
      // Second pass over the elements collected above; an empty array means no deeper entries
      // existed and lookup is left unchanged.
      moveIter = keysToMove.iterator();
      try
      {
         while (moveIter.hasNext())
         {
            e = moveIter.next();
            // Removes by element key. The element returned as result is never in this array,
            // because its level equals key rather than exceeding it, so it stays in lookup.
            lookup.remove(e);
         }
      }
      finally
      {
         app.text.Callback.class.isInstance(moveIter);
      }
   
      // The removals above happen whether or not an exact match was found, so even a null return
      // can leave lookup smaller.
      return result;
   }
   /**
    * Fills width[0] and height[0] with two formatted strings chosen by location; both arrays are
    * out-parameters and need at least one slot. The cell argument is not read here.
    */
   public static void fillFormattedLabels(TableCell cell, byte location, app.drawing3.Color2 textColor, double maxWidth, String[] width, String[] height)
   {
      double val;
      byte align;
   
      // The measure is a quarter of maxWidth, or 0.25 when maxWidth is NaN. For example, maxWidth
      // 2.0 gives 0.5, and maxWidth 1.0 gives the same 0.25 as the NaN fallback.
      val = (Double.isNaN(maxWidth) ? 0.25 : (maxWidth * 0.25));
      {
         align = location;
         // Only location 1 writes measured values. Every other location value, including 0 and
         // negative bytes, takes the else branch.
         if (align == 1)
         {
            // The same centimetre string for val is passed as both the second and the fourth
            // format argument, so both places in the width text always hold one value.
            width[0] = app.text.StringUtils.format("", CssValues.formatCentimeters(val), "", CssValues.formatCentimeters(val));
            // Combines the centimetre measure with the text colour converted by
            // CssValues.toHexColor, applied to textColor.copy(). textColor is dereferenced only on
            // this branch, so a null colour fails only when location is 1.
            height[0] = app.text.StringUtils.format("", CssValues.formatCentimeters(val), "", CssValues.toHexColor(textColor.copy()));
         }
         else
         {
            // Both outputs are still overwritten on this branch, so a caller never sees a value
            // left over from an earlier call in width[0] or height[0].
            width[0] = app.text.StringUtils.format("", "", "", "");
            height[0] = app.text.StringUtils.format("", "", "", "");
         }
      }
   }
   /**
    * Copies the borders, fill and 3D settings of a cell style into result. Fill and 3D are copied
    * even when the style has no border object.
    */
   public static void copyFormatting(BorderSet result, odf.elements.TableCellStyleElement cell, MediaCache context)
   {
      odf.elements.TableCellStyleElement attrs;
      odf.elements.TableCellBorders border;
   
      attrs = cell;
      // A null style returns at once and leaves result exactly as the caller passed it, including
      // its state fields.
      if (attrs == null)
         return;
   
      border = attrs.border;
      // Without a border object, none of the eight line slots or state.expression is touched, so
      // they keep whatever result already held.
      if (border != null)
      {
         // Each BorderSet slot receives one fixed source border: top gets leftBorder, bottom gets
         // rightBorder, left gets topBorder, right gets bottomBorder, front gets insideHBorder,
         // back gets insideVBorder, diagonal gets tl2brBorder and inner gets tr2blBorder. Changing
         // one pairing means checking the other seven stay as intended.
         LineSerializer.writeLine(result.top, border.leftBorder);
         LineSerializer.writeLine(result.bottom, border.rightBorder);
         LineSerializer.writeLine(result.left, border.topBorder);
         LineSerializer.writeLine(result.right, border.bottomBorder);
         LineSerializer.writeLine(result.front, border.insideHBorder);
         LineSerializer.writeLine(result.back, border.insideVBorder);
         LineSerializer.writeLine(result.diagonal, border.tl2brBorder);
         LineSerializer.writeLine(result.inner, border.tr2blBorder);
         // The border's extension list is carried over only inside the border branch, so a style
         // without borders never overwrites state.expression.
         result.state.expression = border.extLst;
      }
   
      // Runs for every non-null style and writes the style's fill into result.outlineEdge, using
      // context for any lookups the copy needs.
      OleShapeUtil.copyProperties(result.outlineEdge, attrs.fill, context);
      // A plain field assignment, so a style whose cell3D is null also sets state.rangeSet to
      // null.
      result.state.rangeSet = attrs.cell3D;
   }
   // Stores the paragraph's list flag in level[0]; true unless the flag is 0 or -1.
   public static boolean readVisibility(Paragraph p, byte[] level)
   {
      // The properties of the paragraph's text sync are cast to TextPortion3; any other properties
      // type makes this method throw ClassCastException.
      byte value;
   
      value = ((TextPortion3) p.textSync.getProperties()).getType();
      // The raw value is stored before the test, so the caller gets it in both outcomes. For
      // example, value 3 stores 3 and returns true, and value -1 stores -1 and returns false.
      level[0] = value;
      if (value != 0 && value != -1)
         return true;
   
      return false;
   }
   /**
    * Translates model.format into paragraph and graphic properties on element. Every path that
    * completes returns true, so the result carries no success information.
    */
   public static boolean applyChartFormat(TextBody model, odf.elements.StyleElement2 element)
   {
      ParagraphFormat2 format;
      TextStyle style;
      odf.elements.GraphicProperties properties;
      odf.elements.StyleEntry entry;
      odf.elements.ParagraphProperties paragraphProperties;
   
      format = model.format;
      // -1 marks an unset vertical alignment. Only a set value creates a ParagraphProperties entry
      // through the element's factory and copies the alignment into fontIndependentLineSpacing.
      if (format.getVerticalAlignment() != -1)
      {
         // The factory result's value is cast to ParagraphProperties, so the factory has to
         // produce that type for this name.
         paragraphProperties = (odf.elements.ParagraphProperties)element.propertiesFactory.create("").value;
         paragraphProperties.fontIndependentLineSpacing = format.getVerticalAlignment();
      }
   
      // When the element already has graphic properties, that object is edited in place below; a
      // fresh object is built only when none is found.
      properties = CssValues.findNamedObject(odf.elements.GraphicProperties.class, "", element.getProperties());
      if (properties == null)
         properties = new odf.elements.GraphicProperties();
   
      // Outline levels 0 to 3 map to alignVert 1 to 4; for example, level 2 gives 3. Any other
      // level leaves alignVert as it was, which is either the existing object's value or the new
      // object's initial value.
      switch(format.getOutlineLevel())
      {
         case(byte)0:
            properties.alignVert = 1;
            break;
         case(byte)1:
            properties.alignVert = 2;
            break;
         case(byte)2:
            properties.alignVert = 3;
            break;
         case(byte)3:
            properties.alignVert = 4;
            break;
      }
   
      // NaN marks an unset spacing, and only set values overwrite padding. Before maps to
      // paddingLeft, after to paddingRight, within to paddingTop and bottom to paddingBottom; for
      // example, a spaceBefore of 0.5 becomes paddingLeft = CssValues.formatCentimeters(0.5).
      if (!Double.isNaN(format.getSpaceBefore()))
         properties.paddingLeft = CssValues.formatCentimeters(format.getSpaceBefore());
   
      if (!Double.isNaN(format.getSpaceAfter()))
         properties.paddingRight = CssValues.formatCentimeters(format.getSpaceAfter());
   
      if (!Double.isNaN(format.getSpaceWithin()))
         properties.paddingTop = CssValues.formatCentimeters(format.getSpaceWithin());
   
      if (!Double.isNaN(format.getSpaceBottom()))
         properties.paddingBottom = CssValues.formatCentimeters(format.getSpaceBottom());
   
      // The default text style is dereferenced at once, so getDefaultFormat must not return null
      // here.
      style = format.getDefaultFormat();
      {
         // wrapOption is always written: 2 for a bulleted style, otherwise 1. Unlike the padding
         // fields, it overwrites an existing value every time.
         if (style.isBulleted())
            properties.wrapOption = 2;
         else
         { 
            properties.wrapOption = 1;
         }
      }
   
      // Only spacing type 2 switches on both auto-grow flags. Other types leave autoGrowHeight and
      // autoGrowWidth unchanged, and this method never clears them.
      if (style.getSpacingType() == 2)
      {
         properties.autoGrowHeight = 1;
         properties.autoGrowWidth = 1;
      }
   
      // the properties are only attached when the element did not already have them
      if ((odf.elements.GraphicProperties)CssValues.findNamedObject(odf.elements.GraphicProperties.class, "", element.getProperties()) == null)
      {
         // This point is reached only when the earlier lookup also found nothing, so the object
         // built above is new and gets attached here. A found object already received its edits in
         // place.
         entry = new odf.elements.StyleEntry("", properties);
         element.properties.appendItem(entry);
      }
   
      return true;
   }
   /**
    * Builds a GuideEvaluator from literal tables: one TimeValue, a long GuideFormula list, sixteen
    * SpanValue rows, one LayoutSpec, one SvgPath and two LongRange bounds. Each call constructs
    * new objects, so a caller may change the result without affecting later calls.
    */
   public static GuideEvaluator createTemplate1()
   {
      // The first formula and the LayoutSpec both hold 27273042316901L, 0L and 50000L (in a
      // different order), and these rows must be edited together to stay consistent. One formula
      // row is named "idx". Only the final block of rows passes true as the last argument.
      return new GuideEvaluator(new TimeValue[] {new TimeValue("", 37500L)}, new GuideFormula[] {new GuideFormula("", (byte)0x0B, 0L, 27273042316901L, 50000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329664L), 92388L, 100000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329664L), 70711L, 100000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329664L), 38268L, 100000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329665L), 92388L, 100000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329665L), 70711L, 100000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329665L), 38268L, 100000L, false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), 0L, (-27273042329613L), false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), 0L, (-27273042329614L), false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), 0L, (-27273042329615L), false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), (-27273042329615L), 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), (-27273042329614L), 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), (-27273042329613L), 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), 0L, (-27273042329616L), false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), 0L, (-27273042329617L), false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), 0L, (-27273042329618L), false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), (-27273042329618L), 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), (-27273042329617L), 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), (-27273042329616L), 0L, false),
         new GuideFormula("", (byte)0x00, (-27273042329664L), (-27273042329612L), 50000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329665L), (-27273042329612L), 50000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329631L), 98079L, 100000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329631L), 83147L, 100000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329631L), 55557L, 100000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329631L), 19509L, 100000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329632L), 98079L, 100000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329632L), 83147L, 100000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329632L), 55557L, 100000L, false),
         new GuideFormula("", (byte)0x00, (-27273042329632L), 19509L, 100000L, false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), 0L, (-27273042329633L), false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), 0L, (-27273042329634L), false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), 0L, (-27273042329635L), false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), 0L, (-27273042329636L), false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), (-27273042329636L), 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), (-27273042329635L), 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), (-27273042329634L), 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), (-27273042329633L), 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), 0L, (-27273042329637L), false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), 0L, (-27273042329638L), false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), 0L, (-27273042329639L), false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), 0L, (-27273042329640L), false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), (-27273042329640L), 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), (-27273042329639L), 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), (-27273042329638L), 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), (-27273042329637L), 0L, false),
         new GuideFormula("idx", (byte)0x07, (-27273042329631L), 2700000L, 0L, false),
         new GuideFormula("", (byte)0x0D, (-27273042329632L), 2700000L, 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), 0L, (-27273042329657L), false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), 0L, (-27273042329658L), false),
         new GuideFormula("", (byte)0x01, (-27273042329606L), (-27273042329657L), 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), (-27273042329658L), 0L, false),
         new GuideFormula("", (byte)0x01, (-27273042329607L), 0L, (-27273042329632L), false),
         new GuideFormula("", (byte)0x00, (-27273042329602L), 1L, 2L, true),
         new GuideFormula("", (byte)0x00, (-27273042329603L), 1L, 2L, true),
         new GuideFormula("", (byte)0x00, (-27273042329601L), 1L, 4L, true),
         new GuideFormula("", (byte)0x00, (-27273042329601L), 1L, 2L, true),
         new GuideFormula("", (byte)0x00, (-27273042329601L), 3L, 4L, true)}, new SpanValue[] {new SpanValue((-27273042329623L), (-27273042329626L), 0L),
         new SpanValue((-27273042329624L), (-27273042329627L), 0L),
         new SpanValue((-27273042329610L), (-27273042329607L), 0L),
         new SpanValue((-27273042329624L), (-27273042329628L), 0L),
         new SpanValue((-27273042329623L), (-27273042329629L), 0L),
         new SpanValue((-27273042329622L), (-27273042329630L), (-27273042329666L)),
         new SpanValue((-27273042329606L), (-27273042329611L), (-27273042329666L)),
         new SpanValue((-27273042329621L), (-27273042329630L), (-27273042329666L)),
         new SpanValue((-27273042329620L), (-27273042329629L), (-27273042329667L)),
         new SpanValue((-27273042329619L), (-27273042329628L), (-27273042329667L)),
         new SpanValue((-27273042329608L), (-27273042329607L), (-27273042329667L)),
         new SpanValue((-27273042329619L), (-27273042329627L), (-27273042329667L)),
         new SpanValue((-27273042329620L), (-27273042329626L), (-27273042329667L)),
         new SpanValue((-27273042329621L), (-27273042329625L), (-27273042329668L)),
         new SpanValue((-27273042329606L), (-27273042329609L), (-27273042329668L)),
         new SpanValue((-27273042329622L), (-27273042329625L), (-27273042329668L))}, new LayoutSpec[] {new LayoutSpec(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 50000L,
         -27273042329606L, (-27273042329663L))}, new SvgPath[] {new SvgPath(new byte[] {(byte)0x01, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02,
         (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02,
         (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x02, (byte)0x00}, new long[] {}, 0L,
         0L, (byte)0x01, true, true)}, new LongRange((-27273042329659L), (-27273042329660L)), new LongRange((-27273042329661L), (-27273042329662L)));
   }
   /**
    * Feeds each list item of formatter to TextLoader.applyTextElements, in the order getListItems
    * returns them. The same counter, configuration, writer and style are used for every item.
    */
   public static void renderSeries(TextBody model, SourceKey source, odf.elements.ListElement formatter, odf.elements.ListLevelStyles counter, int configuration, StyleBinding writer, Tag4 style)
   {
      // Only model is checked; a null formatter fails at the loop below instead, with an ordinary
      // NullPointerException.
      if (model == null)
         throw new ArgumentNullException("");
     	
      // An empty item list passes the null check and returns without any call to the loader.
      for (odf.elements.TextListElement child: formatter.getListItems())
      {
         // Each item is converted with toItemArray right before its call, so items are processed
         // one at a time and no combined array of all items is built.
         TextLoader.applyTextElements(model, source, child.toItemArray(), counter, configuration, writer, style);
      }
   }
   /**
    * Uses -1 as the marker for an unset type, matching readVisibility and applyChartFormat.
    */
   public static boolean isEmptyElement(CellStyleModel style)
   {
      // The null test comes first and short-circuits, so getType is never called on a null style.
      // For example, null gives true, type -1 gives true and type 0 gives false.
      return style == null || style.getType() == -1;
   }
   
   /**
    * Builds a GuideEvaluator with one TimeValue, a formula list that includes one row named "idx",
    * four SpanValue rows, one LayoutSpec, one SvgPath and two LongRange bounds. A new object graph
    * is created on every call.
    */
   public static GuideEvaluator createTemplate2() {
      // Unlike most templates here, the LayoutSpec's third value (-27273042329695L) is not the
      // 50000L used by the first formula, so the two rows differ on purpose or by value. Only the
      // final block of formulas passes true as the last argument.
      return new GuideEvaluator(
         new TimeValue [] {
            new TimeValue("", 37500),
         },
         new GuideFormula []
         {
            new GuideFormula("", (byte) 0x0B, 0L, 27273042316901L, 50000L, false),
            new GuideFormula("", (byte) 0x07, -27273042329688L, 900000L, 0L, false),
            new GuideFormula("", (byte) 0x07, -27273042329688L, 1800000L, 0L, false),
            new GuideFormula("", (byte) 0x07, -27273042329688L, 2700000L, 0L, false),
            new GuideFormula("", (byte) 0x10, -27273042329689L, 0L, 0L, false),
            new GuideFormula("", (byte) 0x07, -27273042329688L, 4500000L, 0L, false),
            new GuideFormula("", (byte) 0x0D, -27273042329690L, 4500000L, 0L, false),
            new GuideFormula("", (byte) 0x0D, -27273042329690L, 3600000L, 0L, false),
            new GuideFormula("", (byte) 0x0D, -27273042329690L, 2700000L, 0L, false),
            new GuideFormula("", (byte) 0x10, -27273042329691L, 0L, 0L, false),
            new GuideFormula("", (byte) 0x0D, -27273042329690L, 900000L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329613L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329614L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329615L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329616L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329617L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329617L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329616L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329615L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329614L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329613L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329618L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329619L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329620L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329621L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329622L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329622L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329621L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329620L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329619L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329618L, 0L, false),
            new GuideFormula("", (byte) 0x00, -27273042329688L, -27273042329612L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329690L, -27273042329612L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329643L, 99144L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329643L, 92388L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329643L, 79335L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329643L, 60876L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329643L, 38268L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329643L, 13053L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329644L, 99144L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329644L, 92388L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329644L, 79335L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329644L, 60876L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329644L, 38268L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329644L, 13053L, 100000L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329645L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329646L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329647L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329648L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329649L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329650L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329650L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329649L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329648L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329647L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329646L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329645L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329651L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329652L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329653L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329654L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329655L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329656L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329656L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329655L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329654L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329653L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329652L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329651L, 0L, false),
            new GuideFormula("idx", (byte) 0x07, -27273042329643L, 2700000L, 0L, false),
            new GuideFormula("", (byte) 0x0D, -27273042329644L, 2700000L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329681L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329682L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329681L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329682L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329644L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329602L, 1L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329603L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329603L, 1L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329604L, 1L, 2L, true),
         },
         new SpanValue []
         {
            new SpanValue(-27273042329606L, -27273042329609L, -27273042329692L),
            new SpanValue(-27273042329608L, -27273042329607L, -27273042329693L),
            new SpanValue(-27273042329606L, -27273042329611L, -27273042329694L),
            new SpanValue(-27273042329610L, -27273042329607L, 0L),
         },
         new LayoutSpec []
         {
            new LayoutSpec(
               false,
               Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
               27273042316901L, 0L, -27273042329695L,
               -27273042329606L, -27273042329687L
            ),
         },
         new SvgPath []
         {
            new SvgPath(
            	new byte [] {
               		1,
               			2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,
               			2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,
               		0,
            	},
            	new long [] {
            	},
               0, 0, (byte)1, true, true
            ),
         },
         new LongRange(
             -27273042329683L, -27273042329684L
         ),
         new LongRange(
             -27273042329685L, -27273042329686L
         )
      );
   }

   /**
    * Builds a GuideEvaluator with one TimeValue, a formula list, four SpanValue rows, one
    * LayoutSpec and two LongRange bounds. Its SvgPath array is empty, so this template carries no
    * path data of its own.
    */
   public static GuideEvaluator createTemplate3() {
      // Here the LayoutSpec puts Long.MAX_VALUE in its second group of three instead of its first.
      // Its first group (27273042316901L, 12500L, 46875L) repeats the values of the first formula,
      // and only the last three formulas pass true.
      return new GuideEvaluator(
         new TimeValue [] {
            new TimeValue("", 25000),
         },
         new GuideFormula []
         {
            new GuideFormula("", (byte) 0x0B, 12500L, 27273042316901L, 46875L, false),
            new GuideFormula("", (byte) 0x01, 50000L, 0L, -27273042329612L, false),
            new GuideFormula("", (byte) 0x00, -27273042329613L, 30274L, 32768L, false),
            new GuideFormula("", (byte) 0x00, -27273042329613L, 12540L, 32768L, false),
            new GuideFormula("", (byte) 0x01, -27273042329614L, 50000L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, 50000L, 0L, false),
            new GuideFormula("", (byte) 0x01, 50000L, 0L, -27273042329614L, false),
            new GuideFormula("", (byte) 0x01, 50000L, 0L, -27273042329615L, false),
            new GuideFormula("", (byte) 0x00, -27273042329613L, 23170L, 32768L, false),
            new GuideFormula("", (byte) 0x01, 50000L, -27273042329620L, 0L, false),
            new GuideFormula("", (byte) 0x01, 50000L, 0L, -27273042329620L, false),
            new GuideFormula("", (byte) 0x00, -27273042329618L, 3L, 4L, false),
            new GuideFormula("", (byte) 0x00, -27273042329619L, 3L, 4L, false),
            new GuideFormula("", (byte) 0x01, -27273042329623L, 3662L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329624L, 3662L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329624L, 12500L, 0L, false),
            new GuideFormula("", (byte) 0x01, 100000L, 0L, -27273042329623L, false),
            new GuideFormula("", (byte) 0x01, 100000L, 0L, -27273042329625L, false),
            new GuideFormula("", (byte) 0x01, 100000L, 0L, -27273042329626L, false),
            new GuideFormula("", (byte) 0x01, 100000L, 0L, -27273042329627L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, 18436L, 21600L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, 3163L, 21600L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, 3163L, 21600L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, 18436L, 21600L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, -27273042329621L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, -27273042329622L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, -27273042329623L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, -27273042329625L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, -27273042329626L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, -27273042329627L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, -27273042329628L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, -27273042329629L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, -27273042329630L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, -27273042329631L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, -27273042329612L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, -27273042329613L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, -27273042329613L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, -27273042329621L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, -27273042329622L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, -27273042329623L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, -27273042329625L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, -27273042329626L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, -27273042329627L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, -27273042329628L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, -27273042329629L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, -27273042329630L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, -27273042329631L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
         },
         new SpanValue []
         {
            new SpanValue(-27273042329606L, -27273042329609L, -27273042329659L),
            new SpanValue(-27273042329608L, -27273042329607L, -27273042329660L),
            new SpanValue(-27273042329606L, -27273042329611L, -27273042329661L),
            new SpanValue(-27273042329610L, -27273042329607L, 0L),
         },
         new LayoutSpec []
         {
            new LayoutSpec(
               false,
               27273042316901L, 12500L, 46875L,
               Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
               -27273042329646L, -27273042329607L
            ),
         },
         new SvgPath []
         {
         },
         new LongRange(
             -27273042329637L, -27273042329650L
         ),
         new LongRange(
             -27273042329636L, -27273042329649L
         )
      );
   }
   
   /**
    * Builds a GuideEvaluator with two TimeValue entries, a formula list, four SpanValue rows, two
    * LayoutSpec rows and two LongRange bounds. The SvgPath array is empty.
    */
   public static GuideEvaluator createTemplate4() {
      // Each LayoutSpec mirrors one of the 0x0B formulas. The first uses 27273042316901L, 1L and
      // 75000L with Long.MAX_VALUE in its first group; the second uses 27273042316902L, 0L and
      // -27273042329613L with Long.MAX_VALUE in its second group. Changing either formula's bounds
      // means changing the matching LayoutSpec.
      return new GuideEvaluator(
         new TimeValue [] {
            new TimeValue("", 25000),
            new TimeValue("", 16667),
         },
         new GuideFormula []
         {
            new GuideFormula("", (byte) 0x0B, 1L, 27273042316901L, 75000L, false),
            new GuideFormula("", (byte) 0x00, 70000L, -27273042329602L, -27273042329604L, false),
            new GuideFormula("", (byte) 0x0B, 0L, 27273042316902L, -27273042329613L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, -27273042329612L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329604L, -27273042329614L, 100000L, false),
            new GuideFormula("", (byte) 0x01, -27273042329610L, 0L, -27273042329616L, false),
            new GuideFormula("", (byte) 0x01, -27273042329609L, -27273042329637L, 0L, false),
            new GuideFormula("", (byte) 0x00, -27273042329638L, 1L, 14L, false),
            new GuideFormula("", (byte) 0x0F, -27273042329637L, -27273042329619L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329617L, 0L, -27273042329620L, false),
            new GuideFormula("", (byte) 0x0F, -27273042329615L, -27273042329619L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329618L, -27273042329615L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329617L, -27273042329622L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329624L, -27273042329620L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329623L, -27273042329637L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329626L, 0L, -27273042329609L, false),
            new GuideFormula("", (byte) 0x00, -27273042329627L, 1L, 2L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, 1L, 20L, false),
            new GuideFormula("", (byte) 0x01, -27273042329609L, -27273042329628L, -27273042329629L, false),
            new GuideFormula("", (byte) 0x00, -27273042329639L, 1L, 1L, false),
            new GuideFormula("", (byte) 0x01, -27273042329639L, -27273042329631L, 0L, false),
            new GuideFormula("", (byte) 0x10, -27273042329640L, 0L, 0L, false),
            new GuideFormula("", (byte) 0x00, -27273042329639L, 1L, 2L, false),
            new GuideFormula("", (byte) 0x01, -27273042329623L, -27273042329634L, 0L, false),
            new GuideFormula("", (byte) 0x10, -27273042329641L, 0L, 0L, false),
            new GuideFormula("", (byte) 0x00, -27273042329604L, 1L, 8L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329603L, 1L, 6L, true),
            new GuideFormula("", (byte) 0x00, -27273042329602L, 1L, 6L, true),
            new GuideFormula("", (byte) 0x00, -27273042329602L, 1L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
         },
         new SpanValue []
         {
            new SpanValue(-27273042329608L, -27273042329611L, -27273042329638L),
            new SpanValue(-27273042329621L, -27273042329609L, -27273042329642L),
            new SpanValue(-27273042329610L, -27273042329630L, 0L),
            new SpanValue(-27273042329625L, -27273042329626L, -27273042329638L),
         },
         new LayoutSpec []
         {
            new LayoutSpec(
               false,
               Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
               27273042316901L, 1L, 75000L,
               -27273042329624L, -27273042329623L
            ),
            new LayoutSpec(
               false,
               27273042316902L, 0L, -27273042329613L,
               Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
               -27273042329617L, -27273042329618L
            ),
         },
         new SvgPath []
         {
         },
         new LongRange(
             -27273042329608L, -27273042329609L
         ),
         new LongRange(
             -27273042329610L, -27273042329611L
         )
      );
   }
   
   /**
    * Builds a GuideEvaluator with one TimeValue, a long formula list that includes one row named
    * "idx", four SpanValue rows, one LayoutSpec, one SvgPath and two LongRange bounds.
    */
   public static GuideEvaluator createTemplate5() {
      // As in createTemplate2, the LayoutSpec's third value (-27273042329717L) differs from the
      // 50000L in the first formula. Only the trailing block of six formulas passes true as its
      // last argument.
      return new GuideEvaluator(
         new TimeValue [] {
            new TimeValue("", 37500),
         },
         new GuideFormula []
         {
            new GuideFormula("", (byte) 0x0B, 0L, 27273042316901L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329712L, 98079L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329712L, 92388L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329712L, 83147L, 100000L, false),
            new GuideFormula("", (byte) 0x07, -27273042329712L, 2700000L, 0L, false),
            new GuideFormula("", (byte) 0x00, -27273042329712L, 55557L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329712L, 38268L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329712L, 19509L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329713L, 98079L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329713L, 92388L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329713L, 83147L, 100000L, false),
            new GuideFormula("", (byte) 0x0D, -27273042329713L, 2700000L, 0L, false),
            new GuideFormula("", (byte) 0x00, -27273042329713L, 55557L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329713L, 38268L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329713L, 19509L, 100000L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329613L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329614L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329615L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329616L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329617L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329618L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329619L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329619L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329618L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329617L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329616L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329615L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329614L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329613L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329620L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329621L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329622L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329623L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329624L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329625L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329626L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329626L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329625L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329624L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329623L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329622L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329621L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329620L, 0L, false),
            new GuideFormula("", (byte) 0x00, -27273042329712L, -27273042329612L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329713L, -27273042329612L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329655L, 99518L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329655L, 95694L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329655L, 88192L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329655L, 77301L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329655L, 63439L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329655L, 47140L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329655L, 29028L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329655L, 9802L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329656L, 99518L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329656L, 95694L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329656L, 88192L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329656L, 77301L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329656L, 63439L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329656L, 47140L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329656L, 29028L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329656L, 9802L, 100000L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329657L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329658L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329659L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329660L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329661L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329662L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329663L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329664L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329664L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329663L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329662L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329661L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329660L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329659L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329658L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329657L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329665L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329666L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329667L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329668L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329669L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329670L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329671L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329672L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329672L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329671L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329670L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329669L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329668L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329667L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329666L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329665L, 0L, false),
            new GuideFormula("idx", (byte) 0x07, -27273042329655L, 2700000L, 0L, false),
            new GuideFormula("", (byte) 0x0D, -27273042329656L, 2700000L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329705L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329706L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329705L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329706L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329656L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329603L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329604L, 1L, 2L, true),
         },
         new SpanValue []
         {
            new SpanValue(-27273042329606L, -27273042329609L, -27273042329714L),
            new SpanValue(-27273042329608L, -27273042329607L, -27273042329715L),
            new SpanValue(-27273042329606L, -27273042329611L, -27273042329716L),
            new SpanValue(-27273042329610L, -27273042329607L, 0L),
         },
         new LayoutSpec []
         {
            new LayoutSpec(
               false,
               Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
               27273042316901L, 0L, -27273042329717L,
               -27273042329606L, -27273042329711L
            ),
         },
         new SvgPath []
         {
            new SvgPath(
            	new byte [] {
               		1,
               			2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,
               			2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,
               			2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,
               		0,
            	},
            	new long [] {
            	},
               0, 0, (byte)1, true, true
            ),
         },
         new LongRange(
             -27273042329707L, -27273042329708L
         ),
         new LongRange(
             -27273042329709L, -27273042329710L
         )
      );
   }
   
   /**
    * Builds the smallest of the literal templates that has a path: one TimeValue, fifteen
    * formulas, four SpanValue rows, one LayoutSpec, one SvgPath and two LongRange bounds.
    */
   public static GuideEvaluator createTemplate6() {
      // The first formula and the LayoutSpec share 27273042316901L, 0L and 50000L, so they must
      // change together. The last five formulas are the only ones passing true.
      return new GuideEvaluator(
         new TimeValue [] {
            new TimeValue("", 12500),
         },
         new GuideFormula []
         {
            new GuideFormula("", (byte) 0x0B, 0L, 27273042316901L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329622L, -27273042329612L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329623L, -27273042329612L, 50000L, false),
            new GuideFormula("", (byte) 0x07, -27273042329613L, 2700000L, 0L, false),
            new GuideFormula("", (byte) 0x0D, -27273042329614L, 2700000L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329615L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329615L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329616L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329616L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329614L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329603L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
         },
         new SpanValue []
         {
            new SpanValue(-27273042329606L, -27273042329609L, -27273042329624L),
            new SpanValue(-27273042329608L, -27273042329607L, -27273042329625L),
            new SpanValue(-27273042329606L, -27273042329611L, -27273042329626L),
            new SpanValue(-27273042329610L, -27273042329607L, 0L),
         },
         new LayoutSpec []
         {
            new LayoutSpec(
               false,
               Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
               27273042316901L, 0L, 50000L,
               -27273042329606L, -27273042329621L
            ),
         },
         new SvgPath []
         {
            new SvgPath(
            	new byte [] {
            		1,
            			2,2,2,2,2,2,2,
            		0,
            	},
            	new long [] {
            	},
               0, 0, (byte)1, true, true
            ),
         },
         new LongRange(
             -27273042329617L, -27273042329619L
         ),
         new LongRange(
             -27273042329618L, -27273042329620L
         )
      );
   }
   
   /**
    * Builds a GuideEvaluator with three TimeValue entries, a formula list, five SpanValue rows,
    * one LayoutSpec, one SvgPath and two LongRange bounds.
    */
   public static GuideEvaluator createTemplate7() {
      // The formulas use all three positive operands 27273042316901L, 27273042316902L and
      // 27273042316903L, one for each TimeValue entry. The LayoutSpec only repeats the first
      // formula's 27273042316901L, 0L and 50000L.
      return new GuideEvaluator(
         new TimeValue [] {
            new TimeValue("", 19098),
            new TimeValue("", 105146),
            new TimeValue("", 110557),
         },
         new GuideFormula []
         {
            new GuideFormula("", (byte) 0x0B, 0L, 27273042316901L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329640L, 27273042316902L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329641L, 27273042316903L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329607L, 27273042316903L, 100000L, false),
            new GuideFormula("", (byte) 0x07, -27273042329613L, 1080000L, 0L, false),
            new GuideFormula("", (byte) 0x07, -27273042329613L, 18360000L, 0L, false),
            new GuideFormula("", (byte) 0x0D, -27273042329614L, 1080000L, 0L, false),
            new GuideFormula("", (byte) 0x0D, -27273042329614L, 18360000L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329616L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329617L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329617L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329616L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, 0L, -27273042329618L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, 0L, -27273042329619L, false),
            new GuideFormula("", (byte) 0x00, -27273042329613L, -27273042329612L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329614L, -27273042329612L, 50000L, false),
            new GuideFormula("", (byte) 0x07, -27273042329626L, 20520000L, 0L, false),
            new GuideFormula("", (byte) 0x07, -27273042329626L, 3240000L, 0L, false),
            new GuideFormula("", (byte) 0x0D, -27273042329627L, 3240000L, 0L, false),
            new GuideFormula("", (byte) 0x0D, -27273042329627L, 20520000L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329628L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329629L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329629L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329628L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, 0L, -27273042329630L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, 0L, -27273042329631L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, -27273042329627L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, 0L, -27273042329627L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329603L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
         },
         new SpanValue []
         {
            new SpanValue(-27273042329606L, -27273042329609L, -27273042329642L),
            new SpanValue(-27273042329620L, -27273042329624L, -27273042329643L),
            new SpanValue(-27273042329621L, -27273042329625L, -27273042329644L),
            new SpanValue(-27273042329622L, -27273042329625L, -27273042329644L),
            new SpanValue(-27273042329623L, -27273042329624L, 0L),
         },
         new LayoutSpec []
         {
            new LayoutSpec(
               false,
               Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
               27273042316901L, 0L, 50000L,
               -27273042329606L, -27273042329639L
            ),
         },
         new SvgPath []
         {
            new SvgPath(
            	new byte [] {
               		1,
               			2,2,2,2,2,2,2,2,2,
               		0,
            	},
            	new long [] {
            	},
               0, 0, (byte)1, true, true
            ),
         },
         new LongRange(
             -27273042329632L, -27273042329636L
         ),
         new LongRange(
             -27273042329635L, -27273042329638L
         )
      );
   }
   
   /**
    * Builds a GuideEvaluator with two TimeValue entries, a formula list, six SpanValue rows, one
    * LayoutSpec, one SvgPath and two LongRange bounds.
    */
   public static GuideEvaluator createTemplate8() {
      // The second formula uses 27273042316902L, which pairs with the second TimeValue entry,
      // while the LayoutSpec only repeats the first formula's 27273042316901L, 0L and 50000L. Six
      // trailing formulas pass true.
      return new GuideEvaluator(
         new TimeValue [] {
            new TimeValue("", 28868),
            new TimeValue("", 115470),
         },
         new GuideFormula []
         {
            new GuideFormula("", (byte) 0x0B, 0L, 27273042316901L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329629L, 27273042316902L, 100000L, false),
            new GuideFormula("", (byte) 0x07, -27273042329613L, 1800000L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329614L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329614L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329630L, 0L, false),
            new GuideFormula("", (byte) 0x00, -27273042329613L, -27273042329612L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329631L, -27273042329612L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329618L, 1L, 2L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329618L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329620L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329620L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329618L, 0L, false),
            new GuideFormula("", (byte) 0x0D, -27273042329619L, 3600000L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329625L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329625L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329619L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329603L, 1L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329603L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
         },
         new SpanValue []
         {
            new SpanValue(-27273042329616L, -27273042329630L, 0L),
            new SpanValue(-27273042329616L, -27273042329617L, 0L),
            new SpanValue(-27273042329606L, -27273042329611L, -27273042329632L),
            new SpanValue(-27273042329615L, -27273042329617L, -27273042329633L),
            new SpanValue(-27273042329615L, -27273042329630L, -27273042329633L),
            new SpanValue(-27273042329606L, -27273042329609L, -27273042329634L),
         },
         new LayoutSpec []
         {
            new LayoutSpec(
               false,
               Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
               27273042316901L, 0L, 50000L,
               -27273042329606L, -27273042329628L
            ),
         },
         new SvgPath []
         {
            new SvgPath(
            	new byte [] {
               		1,
               			2,2,2,2,2,2,2,2,2,2,2,
               		0,
            	},
            	new long [] {
            	},
               0, 0, (byte)1, true, true
            ),
         },
         new LongRange(
             -27273042329621L, -27273042329626L
         ),
         new LongRange(
             -27273042329624L, -27273042329627L
         )
      );
   }
   
   /**
    * Builds a GuideEvaluator with three TimeValue entries, a formula list, seven SpanValue rows,
    * one LayoutSpec, one SvgPath and two LongRange bounds.
    */
   public static GuideEvaluator createTemplate9() {
      // Like createTemplate7, the formulas use 27273042316901L, 27273042316902L and
      // 27273042316903L, matching the three TimeValue entries. The last five formulas are the only
      // ones with true as the final argument.
      return new GuideEvaluator(
         new TimeValue [] {
            new TimeValue("", 34601),
            new TimeValue("", 102572),
            new TimeValue("", 105210),
         },
         new GuideFormula []
         {
            new GuideFormula("", (byte) 0x0B, 0L, 27273042316901L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329650L, 27273042316902L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329651L, 27273042316903L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329607L, 27273042316903L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329613L, 97493L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329613L, 78183L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329613L, 43388L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329614L, 62349L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329614L, 22252L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329614L, 90097L, 100000L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329616L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329617L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329618L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329618L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329617L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329616L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, 0L, -27273042329619L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, -27273042329620L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, -27273042329621L, 0L, false),
            new GuideFormula("", (byte) 0x00, -27273042329613L, -27273042329612L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329614L, -27273042329612L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329631L, 97493L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329631L, 78183L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329631L, 43388L, 100000L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329633L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329634L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329635L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329635L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329634L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329633L, 0L, false),
            new GuideFormula("", (byte) 0x00, -27273042329632L, 90097L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329632L, 22252L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329632L, 62349L, 100000L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, 0L, -27273042329642L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, 0L, -27273042329643L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, -27273042329644L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, -27273042329632L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329615L, 0L, -27273042329632L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329603L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
         },
         new SpanValue []
         {
            new SpanValue(-27273042329626L, -27273042329628L, 0L),
            new SpanValue(-27273042329627L, -27273042329629L, 0L),
            new SpanValue(-27273042329625L, -27273042329630L, -27273042329652L),
            new SpanValue(-27273042329624L, -27273042329630L, -27273042329652L),
            new SpanValue(-27273042329622L, -27273042329629L, -27273042329653L),
            new SpanValue(-27273042329623L, -27273042329628L, -27273042329653L),
            new SpanValue(-27273042329606L, -27273042329609L, -27273042329654L),
         },
         new LayoutSpec []
         {
            new LayoutSpec(
               false,
               Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
               27273042316901L, 0L, 50000L,
               -27273042329606L, -27273042329649L
            ),
         },
         new SvgPath []
         {
            new SvgPath(
            	new byte [] {
               		1,
               			2,2,2,2,2,2,2,2,2,2,2,2,2,
               		0,
            	},
            	new long [] {
            	},
               0, 0, (byte)1, true, true
            ),
         },
         new LongRange(
             -27273042329637L, -27273042329645L
         ),
         new LongRange(
             -27273042329640L, -27273042329647L
         )
      );
   }
   
   /**
    * Builds a GuideEvaluator with one TimeValue, a formula list, eight SpanValue rows, one
    * LayoutSpec, one SvgPath and two LongRange bounds.
    */
   public static GuideEvaluator createTemplate10() {
      // The first formula and the LayoutSpec share 27273042316901L, 0L and 50000L. The five rows
      // ending in true close the formula list, as in the other literal templates.
      return new GuideEvaluator(
         new TimeValue [] {
            new TimeValue("", 37500),
         },
         new GuideFormula []
         {
            new GuideFormula("", (byte) 0x0B, 0L, 27273042316901L, 50000L, false),
            new GuideFormula("", (byte) 0x07, -27273042329634L, 2700000L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329613L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329613L, 0L, false),
            new GuideFormula("", (byte) 0x0D, -27273042329635L, 2700000L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329616L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329616L, 0L, false),
            new GuideFormula("", (byte) 0x00, -27273042329634L, -27273042329612L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329635L, -27273042329612L, 50000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329619L, 92388L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329619L, 38268L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329620L, 92388L, 100000L, false),
            new GuideFormula("", (byte) 0x00, -27273042329620L, 38268L, 100000L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329621L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, 0L, -27273042329622L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329622L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329606L, -27273042329621L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329623L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329624L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329624L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329623L, 0L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329620L, false),
            new GuideFormula("", (byte) 0x00, -27273042329602L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329603L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
         },
         new SpanValue []
         {
            new SpanValue(-27273042329610L, -27273042329607L, 0L),
            new SpanValue(-27273042329615L, -27273042329618L, -27273042329636L),
            new SpanValue(-27273042329606L, -27273042329611L, -27273042329636L),
            new SpanValue(-27273042329614L, -27273042329618L, -27273042329636L),
            new SpanValue(-27273042329608L, -27273042329607L, -27273042329637L),
            new SpanValue(-27273042329614L, -27273042329617L, -27273042329638L),
            new SpanValue(-27273042329606L, -27273042329609L, -27273042329638L),
            new SpanValue(-27273042329615L, -27273042329617L, -27273042329638L),
         },
         new LayoutSpec []
         {
            new LayoutSpec(
               false,
               Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
               27273042316901L, 0L, 50000L,
               -27273042329606L, -27273042329633L
            ),
         },
         new SvgPath []
         {
            new SvgPath(
            	new byte [] {
               		1,
               			2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,
               		0,
            	},
            	new long [] {
            	},
               0, 0, (byte)1, true, true
            ),
         },
         new LongRange(
             -27273042329625L, -27273042329629L
         ),
         new LongRange(
             -27273042329628L, -27273042329632L
         )
      );
   }
   
   /**
    * Returns an evaluator with no TimeValue entries, no formulas and no path. The SpanValue and
    * LayoutSpec arguments are null rather than empty arrays, so code reading those parts of this
    * evaluator has to accept null.
    */
   public static GuideEvaluator createEmptyTemplate() {
      // Only the two LongRange bounds carry data. They use the same four operands as the bounds in
      // createTemplate4.
      return new GuideEvaluator(
         new TimeValue [] {
         },
         new GuideFormula []
         {
         },
         null,
         null,
         new SvgPath []
         {
         },
         new LongRange(
             -27273042329608L, -27273042329609L
         ),
         new LongRange(
             -27273042329610L, -27273042329611L
         )
      );
   }
   
   /**
    * Builds a GuideEvaluator with two TimeValue entries, both 50000, a formula list, four
    * SpanValue rows, two LayoutSpec rows, one SvgPath and two LongRange bounds.
    */
   public static GuideEvaluator createTemplate11() {
      // Unlike the other templates, the first formula here is not the 0x0B row; two 0x0B rows
      // follow it. Their values reappear in the two LayoutSpecs: 27273042316901L, 0L and 100000L
      // in the first, and 27273042316902L, 0L and -27273042329612L in the second.
      return new GuideEvaluator(
         new TimeValue [] {
            new TimeValue("", 50000),
            new TimeValue("", 50000),
         },
         new GuideFormula []
         {
            new GuideFormula("", (byte) 0x00, 84375L, -27273042329602L, -27273042329604L, false),
            new GuideFormula("", (byte) 0x0B, 0L, 27273042316901L, 100000L, false),
            new GuideFormula("", (byte) 0x0B, 0L, 27273042316902L, -27273042329612L, false),
            new GuideFormula("", (byte) 0x00, -27273042329604L, 5L, 32L, false),
            new GuideFormula("", (byte) 0x00, -27273042329604L, -27273042329614L, 100000L, false),
            new GuideFormula("", (byte) 0x01, -27273042329610L, 0L, -27273042329616L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, -27273042329613L, 200000L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, 0L, -27273042329618L, false),
            new GuideFormula("", (byte) 0x01, -27273042329607L, -27273042329618L, 0L, false),
            new GuideFormula("", (byte) 0x00, -27273042329618L, -27273042329616L, -27273042329623L, false),
            new GuideFormula("", (byte) 0x01, -27273042329610L, 0L, -27273042329621L, false),
            new GuideFormula("", (byte) 0x00, -27273042329603L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 3L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 2L, true),
            new GuideFormula("", (byte) 0x00, -27273042329601L, 1L, 4L, true),
            new GuideFormula("", (byte) 0x00, -27273042329604L, 1L, 32L, true),
            new GuideFormula("", (byte) 0x00, -27273042329604L, 1L, 16L, true),
            new GuideFormula("", (byte) 0x00, -27273042329604L, 1L, 8L, true),
         },
         new SpanValue []
         {
            new SpanValue(-27273042329617L, -27273042329609L, -27273042329624L),
            new SpanValue(-27273042329608L, -27273042329607L, -27273042329625L),
            new SpanValue(-27273042329617L, -27273042329611L, -27273042329626L),
            new SpanValue(-27273042329610L, -27273042329607L, 0L),
         },
         new LayoutSpec []
         {
            new LayoutSpec(
               false,
               Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
               27273042316901L, 0L, 100000L,
               -27273042329608L, -27273042329619L
            ),
            new LayoutSpec(
               false,
               27273042316902L, 0L, -27273042329612L,
               Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
               -27273042329617L, -27273042329609L
            ),
         },
         new SvgPath []
         {
            new SvgPath(
            	new byte [] {
               		1,
               			2,2,2,
               		0,
               		1,
               			2,2,2,
               		0,
               		1,
               			2,2,2,2,2,2,
               		0,
            	},
            	new long [] {
            	},
               0, 0, (byte)1, true, true
            ),
         },
         new LongRange(
             -27273042329615L, -27273042329619L
         ),
         new LongRange(
             -27273042329622L, -27273042329620L
         )
      );
   }

   /** The triangle preset geometry. */
   public static GuideEvaluator createForType3() {
      // The geometry is loaded by its string key from PresetShapeDefinitions rather than built
      // from literal tables, so the compiler cannot check that the name exists.
      return PresetShapeDefinitions.load("triangle");
   }

   /** The trapezoid preset geometry. */
   public static GuideEvaluator createForType8() {
      // Same loading path as the other preset factories; only the key differs, and it has to match
      // the loader's key exactly, including letter case.
      return PresetShapeDefinitions.load("trapezoid");
   }

   /** The teardrop preset geometry. */
   public static GuideEvaluator createForType36() {
      // Each call goes to PresetShapeDefinitions.load with a fixed key. Any caching or failure
      // handling belongs to that loader, not to this method.
      return PresetShapeDefinitions.load("teardrop");
   }

   /** The uturnArrow preset geometry. */
   public static GuideEvaluator createForType64() {
      // The camel-case key is passed unchanged, so renaming a preset in the loader means updating
      // this literal as well.
      return PresetShapeDefinitions.load("uturnArrow");
   }

   /** The wedgeRectCallout preset geometry. */
   public static GuideEvaluator createForType117() {
      // Loads by name like the other preset factories. The numeric suffix in the method name is
      // not passed to the loader; only the string key selects the geometry.
      return PresetShapeDefinitions.load("wedgeRectCallout");
   }

   /** The wedgeEllipseCallout preset geometry. */
   public static GuideEvaluator createForType119() {
      // Uses the same single-call pattern; nothing is built or adjusted here after the loader
      // returns.
      return PresetShapeDefinitions.load("wedgeEllipseCallout");
   }

   /** The wave preset geometry. */
   public static GuideEvaluator createForType129() {
      // The last preset factory. As with the others, the returned evaluator comes straight from
      // the loader, with no post-processing in this class.
      return PresetShapeDefinitions.load("wave");
   }
}
