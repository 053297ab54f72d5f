/*
 * Measures and splits text for layout. Widths come from the span style's char mapper, either
 * rounded for a whole string or per character. The copy methods merge or split runs: text runs
 * join or cut strings, and space runs add or divide counts.
 */
package app.layout;

import app.helpers.Calculations;

public final class TextScanner extends AbstractBinaryCodec
{
   @Override
   public final int readCount(Span data) throws Exception {
      return data.style.getCharMapper().getStringWidthRounded(data.getText());
   }

   @Override
   public final char readChar(final Span data, final int i) throws Exception {
      return data.getText().charAt(i);
   }

   @Override
   public final int readInt(final Span data, final int i) throws Exception {
      String s = data.getText();
      char c = s.charAt(i);
      return data.style.getCharMapper().getCharWidth(c);
   }

    @Override
    public final void release(Span data) {

    }

    @Override
   public final int readHeader(final AutoSpaceTextRun data) throws Exception {
      return data.getText().length();
   }

   @Override
   public final int readRange(final AutoSpaceTextRun data, final int i, final int j) throws Exception {
      String s = data.getText();
      // The end index simplifies to j + 1, so the range covers characters i through j inclusive;
      // for i = 2 and j = 4 that is substring(2, 5), three characters. Out-of-range indexes throw
      // from substring.
      String s1 = s.substring(i, i + (1 - i) + j);
      return data.style.getCharMapper().getStringWidthRounded(s1);
   }

   @Override
   public final void copyData(final AutoSpaceTextRun firstData, final AutoSpaceTextRun data) throws Exception {
      String str = firstData.getText();
      firstData.text = str + data.getText();
   }

   @Override
   public final void copyRange(final AutoSpaceTextRun firstData, final AutoSpaceTextRun data, final int i) throws Exception {
      final String str = firstData.getText();
      String s = str.substring(0, i + 0);
      String s1 = Calculations.substringOffsetEnd(str, i, i, i);
      firstData.text = s1;
      data.text = s;
   }

   @Override
   public final void copyWideData(final SpacesRun firstData, final SpacesRun data) throws Exception {
      firstData.setCount(firstData.count + data.count);
   }

   @Override
   public final void copyWideRange(final SpacesRun firstData, final SpacesRun data, final int i) throws Exception {
      // Splits a space run so the two counts still sum to the original: with a count of 5 and i =
      // 2, firstData keeps 3 and data gets 2.
      firstData.setCount(firstData.count - i);
      data.setCount(i);
   }
}
