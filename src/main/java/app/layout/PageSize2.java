/*
 * Holds a page size that is auto, a named paper size with an optional orientation, or explicit
 * lengths, and writes it back as text. The two factories build the value list passed to the base
 * class and set the matching fields. sizeKeyword and orientation are only read here.
 * appendDescription checks auto first, then the size keyword, then orientation alone, then width.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.NameTable;

/**
 Page size value: auto, a named paper size with an optional orientation, or an explicit width and height.
*/
public final class PageSize2 extends ObjectSequence {
  public static CssLength a4Width= CssValueFactory.newLength(210.0, 3),
        a4Height= new CssLength(297.0, 3);

  public static final NameTable PAGE_SIZE_NAMES= new NameTable(
      "landscape", "portrait", "a5", "a4", "a3", "b5", "b4", "letter", "legal", "ledger"
  );

  public CssLength width, height;
  public boolean auto= false;
  public int sizeKeyword= 0, orientation= 0;

  public PageSize2(ElementList2 args) {
    super(args);
  }

  static public PageSize2 createAuto() {
    CssValue[] initializer= {CssValue.AUTO};
    ElementList2 args= new ElementList2();
    ByteUtil.addArray(args.items, initializer);
    PageSize2 v= new PageSize2(args);
    v.auto = true;
    return v;
  }

  static public PageSize2 createSized(CssLength w, CssLength h) {
    CssValue[] initializer={w, h};
    ElementList2 args= new ElementList2();
    ByteUtil.addArray(args.items, initializer);
    PageSize2 v= new PageSize2(args);
    v.width = w;
    v.height = h;
    return v;
  }

  @Override
  public final void appendDescription(StringBuilder b) {
    if (auto) {
      b.append("auto");
    } else if (sizeKeyword != 0) {
      // Keywords 1 to 8 map to a name; for example, sizeKeyword 2 with orientation 1 writes "A4
      // landscape". Any other nonzero keyword writes an empty name.
      b.append(
          sizeKeyword == 2 ? "A4" :
              sizeKeyword == 1 ? "A5" :
              sizeKeyword == 3 ? "A3" :
              sizeKeyword == 4 ? "b5" :
              sizeKeyword == 5 ? "b4" :
              sizeKeyword == 6 ? "letter" :
              sizeKeyword == 7 ? "legal" :
              sizeKeyword == 8 ? "ledger" : "");
      if (orientation != 0) {
        b.append(" ");
        b.append(orientationName());
      }
    } else if (orientation != 0) {
      b.append(orientationName());
    } else if (width != null) {
      width.writeTo(b);
      // Height is written only when present and not the same as width, so a square size writes one
      // length.
      if (height != null && !height.sameAs(width)) {
        b.append(" ");
        height.writeTo(b);
      }
    }
  }

  /**
   * Orientation 1 and 2 map to keywords; 0 or any other value gives an empty string.
   */
  public final String orientationName() {
    switch (orientation) {
      case 1:
        return "landscape";
      case 2:
        return "portrait";
      default:
        return "";
    }

  }
}
