/*
 * Keeps samples ordered by position and holds side lists and flags that callers fill directly. add
 * forwards to insertSample, which scans the list for the first sample with a greater position and
 * inserts there. The constructor copies strict into nullsSeparate and wrapping into ascending, and
 * it creates buffer only when strict is false.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.ArrayList;

public class SortedSamples {
   public ArrayList segments;
   public ArrayList spans;
   public ArrayList lines;
   public ArrayList extra = null;
   public ArrayList samples = new ArrayList();
   public boolean strict;
   public boolean wrapping;
   public ArrayList buffer;
   public int count;
   // RowFilter's sort keeps strings, booleans, nulls and index entries apart from the numeric samples.
   public ArrayList strings;
   public ArrayList trues;
   public ArrayList falses;
   public ArrayList nulls;
   public ArrayList indices;
   public boolean nullsSeparate;
   public boolean ascending;

   public SortedSamples(boolean strict, boolean wrapping) {
      this.strict = strict;
      this.wrapping = wrapping;
      this.nullsSeparate = strict;
      this.ascending = wrapping;
      // In strict mode buffer stays null, so callers must check strict before using it.
      if (!strict) {
         this.buffer = new ArrayList();
      }

   }

   // Inserts a sample keeping the list ordered by position.
   public final void insertSample(double position, int value) {
      SortedSamples.Sample sample = new SortedSamples.Sample();
      sample.position = position;
      sample.count = value;
      // The one int argument fills both count and row.
      sample.row = value;

      // The scan is linear, so each insert costs O(n). Equal positions go after existing ones:
      // with positions [1.0, 2.0], inserting 2.0 finds no greater position and reaches
      // ByteUtil.append, while inserting 1.5 lands at index 1.
      for(int i = 0; i < this.samples.size(); ++i) {
         if (position < ((SortedSamples.Sample)this.samples.get(i)).position) {
            this.samples.add(i, sample);
            return;
         }
      }

      ByteUtil.append(this.samples, sample);
   }

   public final void add(double position, int row) {
      insertSample(position, row);
   }

   public final class Sample {
      public double position;
      public int count;
      public int row;
   }

   public final class Tag {
      public String text;
      public int weight;
      public int row;
   }

   public final class Index {
      public int index;
      public int row;
   }
}
