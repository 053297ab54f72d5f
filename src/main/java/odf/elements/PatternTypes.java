/*
 * A fixed table of 55 fill pattern names handed to NameTable2, with "unknown" first and
 * "diagCross" last.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PatternTypes {
   /**
    * The order is unknown, then the pct names in ascending numeric order, then the named patterns;
    * inserting or reordering names changes the array position of every later name.
    */
   public static final NameTable2 PATTERN_NAMES = new NameTable2(
      new String[]{
      "unknown",
      "pct5",
      "pct10",
      "pct20",
      "pct25",
      "pct30",
      "pct40",
      "pct50",
      "pct60",
      "pct70",
      "pct75",
      "pct80",
      "pct90",
      "dkHorz",
      "dkVert",
      "dkDnDiag",
      "dkUpDiag",
      "smCheck",
      "trellis",
      "ltHorz",
      "ltVert",
      "ltDnDiag",
      "ltUpDiag",
      "smGrid",
      "dotDmnd",
      "wdDnDiag",
      "wdUpDiag",
      "dashUpDiag",
      "dashDnDiag",
      "narVert",
      "narHorz",
      "dashVert",
      "dashHorz",
      "lgConfetti",
      "lgGrid",
      "horzBrick",
      "lgCheck",
      "smConfetti",
      "zigZag",
      "solidDmnd",
      "diagBrick",
      "openDmnd",
      "plaid",
      "sphere",
      "weave",
      "dotGrid",
      "divot",
      "shingle",
      "wave",
      "horz",
      "vert",
      "cross",
      "dnDiag",
      "upDiag",
      "diagCross"}
   );
}
