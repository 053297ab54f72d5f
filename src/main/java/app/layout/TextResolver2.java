/*
 * Turns text into a value node. create first tries to parse the text as a cell range and, failing
 * that, wraps the sequence the parse reported in a resolver. transform reads a floating source's
 * first cell as one number, or reads each entry of a non-floating source into a list of numbers.
 * resolveNode joins an entry's paragraph text and parses it as a number, or as a formula where
 * that is allowed.
 */
package app.layout;

import app.codec2.CompositeNode;

import app.chart2.ByteUtil;
import app.codec2.StringUtils2;
import java.util.Iterator;

public final class TextResolver2 implements Transformer2 {
   public Sequence source;
   public PartAccessor input;
   public boolean fallback;

   public TextResolver2(Sequence source, PartAccessor input, boolean fallback) {
      this.source = source;
      this.input = input;
      this.fallback = fallback;
   }

   /**
    * A parsed range wins over the sequence left in holder, and null is returned when the parse
    * gives neither.
    */
   public static Transformer2 create(PartAccessor input, String text, boolean flag, boolean fallback) throws Exception {
      Ref holder = new Ref<>(null);
      AbstractValueNode range = CellRangeReference.parseRange(input, text, flag, holder);
      Sequence sequence = (Sequence)holder.value;
      if(range != null) {
         return range;
      }

      if(sequence != null) {
         return new TextResolver2(sequence, input, fallback);
      }

      return null;
   }

   @Override
   public final AbstractValueNode transform(ObjectPool pool) throws Exception {
      // A floating source uses only its first box's cell. With a cell, a missing value gives
      // ZeroResult under fallback and 0.0 otherwise. With no cell, it gives DefaultMarker2 under
      // fallback and otherwise a BookmarkError naming the box.
      if(this.source.isFloating()) {
         if(this.source.getFirstBox().getCell() != null) {
            CurrencyNumber value = this.resolveNode(this.source.getFirstBox().getCell(), true).value;
            if(value != null) {
               return value;
            }

            if(this.fallback) {
               return ZeroResult.instance;
            }

            return new CurrencyNumber(0.0D);
         }

         if(this.fallback) {
            return DefaultMarker2.instance;
         }

         return new BookmarkError(StringUtils2.format("!{0} Is Not In Table", new Object[]{this.source.getFirstBox()}));
      }

      SectionStyle style = new SectionStyle();
      Iterator<ContentNode2> entries = this.source.iterator();
      // Once an entry parses as a plain number, resolved stays true, and later entries are no
      // longer offered formula parsing unless the source is locked.
      boolean resolved = false;
      int foundValue = 0;

      // Without an outline, each empty entry before the first value adds the source's border, and
      // the first empty entry after a value stops the loop. For example, entries [empty, "5",
      // empty, "7"] give [border, 5]. With an outline, empty entries are skipped and the same
      // entries give [5, 7].
      while(entries.hasNext()) {
         TextResolver2.Result result = this.resolveNode(entries.next(), !resolved);
         if(resolved || result.resolved) {
            resolved = true;
         } else {
            resolved = false;
         }

         CurrencyNumber value = result.value;
         if(value != null) {
            ByteUtil.addItem(style.properties.items, value);
            foundValue = 1;
            continue;
         }

         if(this.source.hasOutline()) {
            continue;
         }

         if(foundValue != 0) {
            break;
         }

         NodeList properties = style.properties;
         AbstractValueNode border = this.source.getBorder();
         ByteUtil.addItem(properties.items, border);
      }

      return style;
   }

   /**
    * Entries without children give EMPTY. Otherwise each paragraph that has children adds its text
    * plus a space, and the joined string is parsed as a number, with resolved set to true on
    * success.
    */
   public final TextResolver2.Result resolveNode(ContentNode2 entry, boolean allowFormula) throws Exception {
      if(!entry.hasChildren()) {
         return TextResolver2.Result.EMPTY;
      }

      StringBuilder builder = new StringBuilder();
      NodeList4 nodes = new NodeList4<>(entry, 8, true);
      IterableAdapter adapter = new IterableAdapter<>(nodes);

      while(adapter.hasNext()) {
         Paragraph paragraph = (Paragraph)adapter.next();
         if(paragraph.hasChildren()) {
            String text = TextExtractor.extractRange(paragraph.firstChild, true, paragraph.lastChild, true, true);
            if(text != null) {
               builder.append(text);
            }

            builder.append(" ");
         }
      }

      String text = builder.toString();
      CurrencyNumber number = CurrencyNumber.parse(text);
      if(number != null) {
         return new TextResolver2.Result(number, true);
      }

      // number is null at this point, so without formula permission or a locked source the value
      // is null.
      CurrencyNumber value = allowFormula || this.source.isLocked() ? DocumentSupport.parseBoolFormula(this.input, text) : number;
      return new TextResolver2.Result(value, false);
   }

   /**
    * Carries a parsed value and whether it came from a plain number parse; EMPTY is a shared
    * instance with no value.
    */
   public static final class Result {
      public static TextResolver2.Result EMPTY = new TextResolver2.Result(null, false);
      public CurrencyNumber value;
      public boolean resolved;

      public Result(CurrencyNumber value, boolean resolved) {
         this.value = value;
         this.resolved = resolved;
      }
   }
}
