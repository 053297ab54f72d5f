/*
 * Turns text into document nodes. emitSegments hands text to a SegmentRenderer, TextRenderer
 * writes plain strings as lines, and RunRenderer splits formatted characters at carriage returns
 * and groups runs of equal formatting into styled spans. layoutTextLine wraps a single-line string
 * in one TextSpan2 and passes it to an ItemSink, and layoutLine uses LineCollector to return the
 * collected spans as an ElementRange.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.AttributeList;
import app.codec2.AttributeValue;
import app.codec2.BidiClass;
import app.codec2.CharString;
import app.codec2.ExtensionLookup;
import app.codec2.FormatChar;
import app.codec2.Marker6;
import app.codec2.TextFactory;
import java.util.ArrayList;

public final class TextLayoutUtil implements Marker6 {

   public static TextLayoutUtil INSTANCE;

   public TextLayoutUtil() {
   }

   // Renders each U+2002 character as a segment of its own, the text between them as one segment each.
   public static void emitSegments(DocumentBuilder data, AttributeList attrs, ExtensionLookup lookup, SegmentRenderer renderer) {
      AttributeValue span = lookup.getDefault();

      for(int i = 0; i < attrs.getLength(); ++i) {
         if (attrs.getItem(i).getChar() != '\u2002') {
            span.appendItem(attrs.getItem(i));
         } else {
            if (span.getLength() > 0) {
               renderer.render(data, span.build());
               span = lookup.getDefault();
            }

            renderer.render(data, lookup.getDefault().appendItem(attrs.getItem(i)).build());
         }
      }

      // Flushes trailing text; empty input renders nothing.
      if (span.getLength() > 0) {
         renderer.render(data, span.build());
      }
   }

   public static void layoutTextLine(String text, Document document, ItemSink output, Loader source, boolean delimit) throws Exception {
      boolean hasForbiddenChar = false;

      for(int i = 0; i < text.length(); ++i) {
         char ch = text.charAt(i);
         // Text containing any character whose BidiClass.classOf is 15 is rejected with an
         // IllegalArgumentException.
         if (BidiClass.classOf(ch) == 15) {
            hasForbiddenChar = true;
            break;
         }
      }

      if (hasForbiddenChar) {
         throw new IllegalArgumentException("A single-line text was expected.\r\nParameter name: text");
      }

      if (document.getDocumentSettings() == null) {
         throw null;
      }

      // The whole string becomes one span whose properties come from source.create().
      TextSpan2 span = new TextSpan2(document, text, source.create());
      output.accept(span);
   }

   public static void renderText(FieldInstruction2 fi, DocumentBuilder data, String text) throws Exception {
      if (data.document.getDocumentSettings() == null) {
         throw null;
      }

      emitSegments(data, new CharString(text), TextFactory.INSTANCE, TextRenderer.INSTANCE);
   }

   public static ElementRange layoutLine(String text, Document document, Loader source, boolean delimit) throws Exception {
      TextLayoutUtil.LineCollector spanCollector = new TextLayoutUtil.LineCollector((byte)0);
      layoutTextLine(text, document, spanCollector, source, delimit);
      // Returns null when no span was collected; otherwise the range runs from the first to the
      // last span, both ends included.
      return spanCollector.first != null && spanCollector.last != null ? new ElementRange(spanCollector.first, true, spanCollector.last, true) : null;
   }

   static {
      INSTANCE = new TextLayoutUtil();
   }

   public interface ItemSink {

      void accept(TextSpan2 span) throws Exception;
   }

   public static final class RunRenderer implements SegmentRenderer {

      public static SegmentRenderer INSTANCE;

      public RunRenderer() {
      }

      /**
       * source.nodes is built once and reused on later calls; consecutive items whose formats are
       * contentEquals share one run, so a(bold) b(bold) c(plain) yields "ab" in bold and "c" in
       * plain.
       */
      public static void renderRuns(DocumentBuilder data, ValueList2 source) {
         if (source.nodes == null) {
            source.nodes = new ArrayList<>();
            StringBuilder buffer = new StringBuilder();
            ChartDefaults2 currentStyle = null;
            FormatChar[] items = source.items;
            int i = 0;

            for(int i1 = items.length; i < i1; ++i) {
               // Every item must be a CaseAwareChar, or this cast throws ClassCastException.
               CaseAwareChar item = (CaseAwareChar)items[i];
               if (currentStyle != null && !AttributeSet4.contentEquals(currentStyle, item.format, null)) {
                  ByteUtil.addToList(source.nodes, new NamedStyleRef(buffer.toString(), currentStyle));
                  buffer.setLength(0);
               }

               currentStyle = item.format;
               buffer.append(item.value);
            }

            ByteUtil.addToList(source.nodes, new NamedStyleRef(buffer.toString(), currentStyle));
         }

         NamedStyleRef[] refs = source.nodes.toArray(new NamedStyleRef[0]);

         for(int j = 0; j < refs.length; ++j) {
            NamedStyleRef r = refs[j];
            renderRun(data, r.name, r.style);
         }
      }

      public static void renderRun(DocumentBuilder data, String name, ChartDefaults2 properties) {
         // applySize changes the copy, so the style stored in the cached run stays as it was.
         properties = (ChartDefaults2)properties.copy();
         data.getCurrentProps().applySize(properties, 40, 30);
         TextSpan2 span = new TextSpan2(data.document, name, properties);
         data.insertNode(span);
      }

      @Override
      public void render(DocumentBuilder data, AttributeList attrs) {
         // attrs must be a ValueList2; after the two extend calls the loop searches only for '\r'
         // as the line delimiter.
         ValueList2 source = (ValueList2)attrs;
         source = source.extend(ControlChars2.crlfChars, ControlChars2.carriageReturnChar);
         source = source.extend(ControlChars2.newlineChar, ControlChars2.carriageReturnChar);

         int offset = 0;
         // offset steps past each delimiter: for "ab\rc", index 2 renders "ab", handles the break
         // and sets offset 3, then no delimiter is found and the remaining count 4 - 3 = 1 renders
         // "c". Delimiter positions from getQualifiedName are used directly as item indexes.
         while (offset <= source.items.length) {
            String delimiterText = Character.toString('\r');
            int delimiterIndex = source.getQualifiedName().indexOf(delimiterText, offset);
            if (delimiterIndex == -1) {
               int i = source.items.length - offset;
               if (i > 0) {
                  ValueList2 runs_newSpan = new ValueList2(ByteUtil.subList(ByteUtil.asList(source.items), offset, i));
                  renderRuns(data, runs_newSpan);
               }
               break;
            }

            int i = delimiterIndex - offset;
            if (i > 0) {
               ValueList2 runs_newSpan = new ValueList2(ByteUtil.subList(ByteUtil.asList(source.items), offset, i));
               renderRuns(data, runs_newSpan);
            }

            // Mode 0 starts a new paragraph that inherits the current paragraph's text properties,
            // while the current one takes the delimiter's format; mode 1 renders
            // carriageReturnAltChar as a run; any other mode throws IllegalArgumentException.
            switch (data.lineBreakMode) {
               case 0:
                  Paragraph p = data.getCurrentParagraph();
                  Paragraph newParagraph = data.insertParagraph();
                  newParagraph.textProps = p.textProps;
                  p.textProps = source.itemAt(delimiterIndex).format;
                  break;
               case 1:
                  renderRun(data, ControlChars2.carriageReturnAltChar, source.itemAt(delimiterIndex).format);
                  break;
               default:
                  throw new IllegalArgumentException();
            }

            offset = delimiterIndex + 1;
         }

      }

      static {
         INSTANCE = new RunRenderer();
      }
   }

   public interface SegmentRenderer {

      void render(DocumentBuilder data, AttributeList attrs);
   }

   public static final class TextRenderer implements SegmentRenderer {

      public static SegmentRenderer INSTANCE;

      public TextRenderer() {
      }

      @Override
      public void render(DocumentBuilder data, AttributeList attrs) {
         // attrs must be a CharString; its text is written through writeLines with false.
         CharString v = (CharString)attrs;
         String text = v.text;
         data.writeLines(text, false);
      }

      static {
         INSTANCE = new TextRenderer();
      }
   }

   /**
    * Collects every span in arrival order.
    */
   public static final class ListCollector implements ItemSink {

      public ArrayList<TextSpan2> items;

      public ListCollector(byte marker) {
         this.items = new ArrayList<>();
      }

      @Override
      public void accept(TextSpan2 node) {
         ByteUtil.addToList(items, node);
      }
   }

   /**
    * Keeps the first and latest spans and joins later spans to the latest one's parent.
    */
   public static final class LineCollector implements ItemSink {

      public TextSpan2 first;
      public TextSpan2 last;

      public LineCollector(byte marker) {
      }

      @Override
      public void accept(TextSpan2 node) {
         if (first == null) {
            first = node;
         }

         if (last == null) {
            last = node;
         } else {
            // A span with no parent is first placed in a new Paragraph so the next span has a
            // parent to join; each later span is inserted with the previous last span as the
            // reference node.
            ParentNode parent = last.getParentNode();
            if (parent == null) {
               parent = new Paragraph(last.getDocument());
               parent.insertChild(last, null, true);
            }

            parent.insertChild(node, last, true);
            last = node;
         }
      }
   }
}
