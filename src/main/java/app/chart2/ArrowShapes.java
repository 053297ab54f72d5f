/*
 * Builds, at class load, tables of path strings indexed by kind (1 to 5), bar index and jut index,
 * plus a map from each path back to those three values. registerShape fills the paths and
 * viewBoxes slots that shapeIndex picks and adds the path to entriesByPath. pickArrowDimensions
 * looks a path up in that map. It keeps the entry's indexes when the bar thickness already fits
 * them; otherwise it derives them from the thickness-to-font-size ratio and the shape of a named
 * arrow end.
 */
package app.chart2;

import app.collections2.LookupMap;
import app.drawing3.RectangleF;
import app.helpers.Calculations;
import app.media.chunks.PathParser;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

public class ArrowShapes {

  /**
   * Sized for five kinds of nine bar/jut pairs each; viewBoxes shares the slot numbering, and a
   * slot stays null until registerShape fills it.
   */
  public static final String[]  paths     = new String[45];
  public static final String[]  viewBoxes = new String[45];

  /**
   * Keys are the registered path strings, all lower case here, so a lower-cased input can match
   * them.
   */
  public static final LookupMap<String,Entry>   entriesByPath = new LookupMap<>();
  public static final String[]                  arrowEndNames = {"msArrowEnd_", "msArrowOpenEnd_", "msArrowStealthEnd_", "msArrowDiamondEnd_", "msArrowOvalEnd_"};

  public static void pickArrowDimensions(String arrowPath, String arrowEndName,
      double scriptFontSize, double barThickness, byte[] arrowKind, byte[] bar, byte[] jut)
  {
    // -1 marks a miss; registered kinds are 1 to 5, so the check further down fires only when no
    // entry was found.
    arrowKind[0] = -1;
    Entry[] res = new Entry[1];
    String lowerPath = StringUtils.toLower(arrowPath);
    boolean found = entriesByPath.tryGetValue(lowerPath, res);
    if (found) {
      Entry entry = res[0];
      arrowKind[0] = entry.kind;
      bar[0] = entry.widthIndex;
      jut[0] = entry.lengthIndex;
      // Factors 2, 3 and 5 for jut 0, 1 and 2 match the 352, 528 and 880 viewBox widths; e.g. jut
      // 1 with font size 10 gives 3 * 10 * 1.2 = 36, and a -1 jut is treated as 0.
      double refWidth = ((1 << ValueConverter.maxInt(0, jut[0])) + 1) * scriptFontSize * 1.2;

      //already the right size?
      if (barThickness > 0.97 * refWidth && barThickness < refWidth * 1.03) {
        // Within 3 percent, e.g. 34.92 to 37.08 for a reference of 36, the entry's kind, bar and
        // jut are returned unchanged, -1 indexes included.
        return;
      }
    }
    // An unknown path falls back to kind 1; a found path keeps its kind but gets new indexes
    // below.
    if (arrowKind[0] == -1)
      arrowKind[0] = 1;

    //force size to given relation between bar thickness and the scriptFontSize
    double thickness = barThickness / scriptFontSize;
    // Example: thickness 30 with font size 10 gives a ratio of 3, so jut is 1. A zero font size
    // with positive thickness gives infinity and jut 2.
    jut[0] = thickness < 2.5 ? (byte)0 : thickness > 4.5 ? (byte)2 : (byte)1;

    // bar starts at jut and moves with the aspect of the rectangle PathParser gives for
    // arrowEndName: wider lowers it and taller raises it, by 2 past a 1.8 ratio and by 1 past 1.2.
    bar[0] = jut[0];
    RectangleF dim = PathParser.src(arrowEndName).rect();
    if (dim.width > dim.height * 1.8) {
      bar[0] -= 2;
    }
    else if (dim.width > dim.height * 1.2) {
      bar[0] -= 1;
    }
    else if (dim.height > dim.width * 1.8) {
      bar[0] += 2;
    }
    else if (dim.height > dim.width * 1.2) {
      bar[0] += 1;
    }
    // Example: jut 0 with a 300 by 100 rectangle gives bar -2, clamped here to 0, so bar always
    // ends in 0..2.
    if (bar[0] < 0)
      bar[0] = 0;
    if (bar[0] > 2)
      bar[0] = 2;
  }//pickArrowDimensions
  public static void registerShape(byte kind, byte bar, byte jut, String viewBox,
      String path)
  {
    // Negative bar or jut is read as 1 by shapeIndex, so a catch-all shape lands on its kind's
    // medium/medium slot.
    int index = shapeIndex(kind, bar, jut);

    //only the first path registered for a slot fills the tables
    if (paths[index] == null) {
      paths[index] = path;
      viewBoxes[index] = viewBox;
    }
    // Runs even when the slot was already taken, so every registered path can be looked up.
    entriesByPath.set(path, new Entry(kind, bar, jut));
  }
  /**
   * Negative indexes count as medium; (kind - 1) * 9 is the per-kind offset passed to
   * Calculations.productPlusSum.
   */
  public static int shapeIndex(byte kind, byte bar, byte jut) {
    return Calculations.productPlusSum(bar < 0 ? 1 : bar, 3, (kind - 1) * 9,
        jut < 0 ? 1 : jut);
  }
  static {
    final byte triangle = 1;
    final byte harpoon = 2;
    final byte chevron = 3;
    final byte circle = 4;
    final byte diamond = 5;

    // In each sized group bar sets the viewBox height and jut its width, e.g. triangle with thin
    // bar and thick jut is 880 wide and 352 high.
    final byte thin = 0;
    final byte medium = 1;
    final byte thick = 2;

    // Paths registered with anyArrowType hit medium slots already filled by the sized shapes
    // above, so they only add lookup entries with -1 indexes; registering them earlier would put
    // them in the tables.
    final byte anyArrowType = -1;

    registerShape(triangle, thin, thin, "0 0 352 352", "m176 0 176 352h-352z");
    registerShape(triangle, medium, thin, "0 0 352 528", "m176 0 176 528h-352z");
    registerShape(triangle, thick, thin, "0 0 352 880", "m176 0 176 880h-352z");
    registerShape(triangle, thin, medium, "0 0 528 352", "m264 0 264 352h-528z");
    registerShape(triangle, medium, medium, "0 0 528 528", "m264 0 264 528h-528z");
    registerShape(triangle, thick, medium, "0 0 528 880", "m264 0 264 880h-528z");
    registerShape(triangle, thin, thick, "0 0 880 352", "m440 0 440 352h-880z");
    registerShape(triangle, medium, thick, "0 0 880 528", "m440 0 440 528h-880z");
    registerShape(triangle, thick, thick, "0 0 880 880", "m440 0 440 880h-880z");

    registerShape(diamond, thin, thin, "0 0 616 616", "m308 0 308 561-92 55-216-394-216 394-92-55z");
    registerShape(diamond, medium, thin, "0 0 616 792", "m308 0 308 721-92 71-216-507-216 507-92-71z");
    registerShape(diamond, thick, thin, "0 0 616 1056", "m308 0 308 961-92 95-216-676-216 676-92-95z");
    registerShape(diamond, thin, medium, "0 0 792 616", "m396 0 396 561-119 55-277-394-277 394-119-55z");
    registerShape(diamond, medium, medium, "0 0 792 792", "m396 0 396 721-119 71-277-507-277 507-119-71z");
    registerShape(diamond, thick, medium, "0 0 792 1056", "m396 0 396 961-119 95-277-676-277 676-119-95z");
    registerShape(diamond, thin, thick, "0 0 1056 616", "m528 0 528 561-158 55-370-394-370 394-158-55z");
    registerShape(diamond, medium, thick, "0 0 1056 792", "m528 0 528 721-158 71-370-507-370 507-158-71z");
    registerShape(diamond, thick, thick, "0 0 1056 1056", "m528 0 528 961-158 95-370-676-370 676-158-95z");

    registerShape(harpoon, thin, thin, "0 0 352 352", "m176 0 176 352-176-141-176 141z");
    registerShape(harpoon, medium, thin, "0 0 352 528", "m176 0 176 528-176-211-176 211z");
    registerShape(harpoon, thick, thin, "0 0 352 880", "m176 0 176 880-176-352-176 352z");
    registerShape(harpoon, thin, medium, "0 0 528 352", "m264 0 264 352-264-141-264 141z");
    registerShape(harpoon, medium, medium, "0 0 528 528", "m264 0 264 528-264-211-264 211z");
    registerShape(harpoon, thick, medium, "0 0 528 880", "m264 0 264 880-264-352-264 352z");
    registerShape(harpoon, thin, thick, "0 0 880 352", "m440 0 440 352-440-141-440 141z");
    registerShape(harpoon, medium, thick, "0 0 880 528", "m440 0 440 528-440-211-440 211z");
    registerShape(harpoon, thick, thick, "0 0 880 880", "m440 0 440 880-440-352-440 352z");

    registerShape(chevron, thin, thin, "0 0 352 352", "m176 0 176 176-176 176-176-176z");
    registerShape(chevron, medium, thin, "0 0 352 528", "m176 0 176 264-176 264-176-264z");
    registerShape(chevron, thick, thin, "0 0 352 880", "m176 0 176 440-176 440-176-440z");
    registerShape(chevron, thin, medium, "0 0 528 352", "m264 0 264 176-264 176-264-176z");
    registerShape(chevron, medium, medium, "0 0 528 528", "m264 0 264 264-264 264-264-264z");
    registerShape(chevron, thick, medium, "0 0 528 880", "m264 0 264 440-264 440-264-440z");
    registerShape(chevron, thin, thick, "0 0 880 352", "m440 0 440 176-440 176-440-176z");
    registerShape(chevron, medium, thick, "0 0 880 528", "m440 0 440 264-440 264-440-264z");
    registerShape(chevron, thick, thick, "0 0 880 880", "m440 0 440 440-440 440-440-440z");

    registerShape(circle, thin, thin, "0 0 352 352", "m352 0c0-97-79-176-176-176s-176 79-176 176 79 176 176 176 176-79 176-176z");
    registerShape(circle, medium, thin, "0 0 352 528", "m352 0c0-145-79-264-176-264s-176 119-176 264 79 264 176 264 176-119 176-264z");
    registerShape(circle, thick, thin, "0 0 352 880", "m352 0c0-243-79-440-176-440s-176 197-176 440 79 440 176 440 176-197 176-440z");
    registerShape(circle, thin, medium, "0 0 528 352", "m528 0c0-97-119-176-264-176s-264 79-264 176 119 176 264 176 264-79 264-176z");
    registerShape(circle, medium, medium, "0 0 528 528", "m528 0c0-145-119-264-264-264s-264 119-264 264 119 264 264 264 264-119 264-264z");
    registerShape(circle, thick, medium, "0 0 528 880", "m528 0c0-243-119-440-264-440s-264 197-264 440 119 440 264 440 264-197 264-440z");
    registerShape(circle, thin, thick, "0 0 880 352", "m880 0c0-97-197-176-440-176s-440 79-440 176 197 176 440 176 440-79 440-176z");
    registerShape(circle, medium, thick, "0 0 880 528", "m880 0c0-145-197-264-440-264s-440 119-440 264 197 264 440 264 440-119 440-264z");
    registerShape(circle, thick, thick, "0 0 880 880", "m880 0c0-243-197-440-440-440s-440 197-440 440 197 440 440 440 440-197 440-440z");

    registerShape(triangle, anyArrowType, anyArrowType, null, "m10 0-10 30h20z");

    registerShape(triangle, anyArrowType, anyArrowType, null, "m1321 3493h-1321l702-3493z");

    registerShape(triangle, anyArrowType, anyArrowType, null, "m737 1131h394l-564-1131-567 1131h398l-398 787h1131z");

    registerShape(triangle, anyArrowType, anyArrowType, null, "m1009 1050-449-1008-22-30-29-12-34 12-21 26-449 1012-5 13v8l5 21 12 21 17 13 21 4h903l21-4 21-13 9-21 4-21v-8z");

    registerShape(triangle, anyArrowType, anyArrowType, null, "m564 0-564 902h1131z");

    registerShape(triangle, anyArrowType, anyArrowType, null, "m1127 2120-449-2006-9-42-25-39-38-25-38-8-43 8-38 25-25 39-9 42-449 2006v13l-4 9 9 42 25 38 38 25 42 9h903l42-9 38-25 26-38 8-42v-9z");

    registerShape(chevron, anyArrowType, anyArrowType, null, "m0 0h10v10h-10z");//filled square

    registerShape(chevron, anyArrowType, anyArrowType, null, "m0 564 564 567 567-567-567-564z");//diamond

    registerShape(diamond, anyArrowType, anyArrowType, null, "m0 2108v17 17l12 42 30 34 38 21 43 4 29-8 30-21 25-26 13-34 343-1532 339 1520 13 42 29 34 39 21 42 4 42-12 34-30 21-42v-39-12l-4 4-440-1998-9-42-25-39-38-25-43-8-42 8-38 25-26 39-8 42z");

    registerShape(circle, anyArrowType, anyArrowType, null, "m462 1118-102-29-102-51-93-72-72-93-51-102-29-102-13-105 13-102 29-106 51-102 72-89 93-72 102-50 102-34 106-9 101 9 106 34 98 50 93 72 72 89 51 102 29 106 13 102-13 105-29 102-51 102-72 93-93 72-98 51-106 29-101 13z");

    registerShape(harpoon, anyArrowType, anyArrowType, null, "m1013 1491 118 89-567-1580-564 1580 114-85 136-68 148-46 161-17 161 13 153 46z");

  }

  /**
   * widthIndex and lengthIndex hold registerShape's bar and jut, which are -1 for catch-all
   * shapes.
   */
  public static class Entry {
    public Entry(byte kind, byte bar, byte jut) {
      this.kind = kind; this.widthIndex = bar; this.lengthIndex = jut;
    }
    public byte    kind;
    public byte    widthIndex;
    public byte    lengthIndex;
  }

}
