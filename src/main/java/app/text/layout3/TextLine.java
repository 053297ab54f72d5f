/*
 * Mutable line-breaking state shared between the layout engine and its breaker. It holds the text,
 * frame settings and tab data. start and end bound the current line, and runs is a queue the
 * engine drains into line objects. runCount counts lines emitted so far.
 */
package app.text.layout3;

import app.drawing3.Font;
import app.drawing3.StringFormat;

import java.util.LinkedList;
import java.util.Queue;

public class TextLine {
   public String text;

   public Font font;

   public StringFormat paragraph;

   /**
    * Extent available along a line; negative makes the engine stop laying out.
    */
   public float width;

   /**
    * True only when the text has tabs and meaningful tab stops, as the engine decides.
    */
   public boolean wrapped;

   public float indent;

   public float[] tabStops;

   public String lineBreak;

   public int start;

   public int end;

   public String segment;

   public int runCount;

   public Queue<TextLine.Run> runs = new LinkedList();

   /**
    * Empty or reversed ranges are dropped, so every queued run has start < end.
    */
   public void addRun(int start, int end, float advance) {
      if (start < end) {
         this.runs.add(new TextLine.Run(start, end, advance));
      }

   }

   /**
    * One queued piece of a line: a character range plus its spacing, which the engine passes to
    * each TextRun.
    */
   public static class Run {
      public int startIndex;

      public int endIndex;

      public float spacing;

      public Run(int startIndex, int endIndex, float spacing) {
         this.startIndex = startIndex;
         this.endIndex = endIndex;
         this.spacing = spacing;
      }
   }
}
