/*
 * Reads one path element from an attribute reader into a new LayoutSettings. It first reads the
 * fill order and the h, w, stroke and extrusionOk attributes, then turns each drawing-command
 * child into an item, in document order. parsePath drives everything through a fresh PathParser.
 * That parser's readPoint and trackReference read pt children and tell the optional ParseState
 * when a coordinate or radius is a measure. Tags are dispatched by their position in PATH_TAGS.
 * Any other tag is reported and parsing continues with the next sibling.
 */
package app.layout;

import app.codec2.NameTable;

public final class PathParser extends XmlReaderBase {
  /**
   * The switch cases below use positions in this table: "h" is 0, "lnTo" is 5 and "pt" is 10.
   * Reordering the names would change the dispatch.
   */
  public static final NameTable PATH_TAGS = new NameTable("h", "w", "stroke", "extrusionOk", "close", "lnTo", "moveTo", "arcTo", "cubicBezTo", "quadBezTo", "pt");
  public ParseState observer;
  public AttributeReader reader;
  public LayoutSettings path;

  public static LayoutSettings parsePath(AttributeReader reader, ParseState obs) {
    String root = reader.localName();
    // When the current element is not "path", null is returned before any attribute or child is
    // read.
    if (!"path".equals(root)) {
      return null;
    } else {
      PathParser parser = new PathParser(reader, obs);
      String fill = parser.reader.getAttribute("fill", "");
      // A missing fill attribute becomes an empty string, which is parsed with 5 as the fallback
      // value.
      parser.path.order = AlignmentEnum.CONVERTER.parse(fill, 5);

      while (parser.reader.nextAttribute()) {
        String name = parser.reader.localName();
        switch (PATH_TAGS.indexOf(name)) {
          // The h and w cases each also set a flag: enabled for h and locked for w.
          case 0:
            parser.path.weight = parser.reader.readNumber();
            parser.path.enabled = true;
            break;
          case 1:
            parser.path.spacing = parser.reader.readNumber();
            parser.path.locked = true;
            break;
          case 2:
            parser.path.visible = parser.reader.readBoolean();
            break;
          case 3:
            parser.path.dirty = parser.reader.readBoolean();
            break;
          default:
            reportUnexpectedTag(parser.reader);
        }
      }

      // Each recognised child adds exactly one item, so the items keep the order of the children.
      while (parser.reader.nextChild("path", 0)) {
        switch (PATH_TAGS.indexOf(parser.reader.localName())) {
          case 4:
            parser.path.addItem(new CloseEmitter());
            break;
          case 5:
            LineToCommand lnTo = new LineToCommand();

            // Each pt overwrites segment, so a lnTo with several pt children keeps only the last
            // one.
            while (parser.reader.nextChild("lnTo", 0)) {
              if (PATH_TAGS.indexOf(parser.reader.localName()) == 10) {
                lnTo.segment = parser.readPoint();
              } else {
                reportUnexpectedTag(parser.reader);
                parser.reader.reportUnsupported();
              }
            }

            parser.path.addItem(lnTo);
            break;
          case 6:
            MoveToOp moveTo = new MoveToOp();

            // Only the first point of a moveTo is read.
            while (parser.reader.nextChild("moveTo", 0)) {
              if (PATH_TAGS.indexOf(parser.reader.localName()) == 10) {
                moveTo.point = parser.readPoint();
                break;
              }

              reportUnexpectedTag(parser.reader);
              parser.reader.reportUnsupported();
            }

            parser.path.addItem(moveTo);
            break;
          case 7:
            ArcToPath arcTo = new ArcToPath();
            // Both radii go through trackReference, so a measure value raises the observer's
            // level; the two angles are wrapped without that check.
            String hR = parser.reader.getAttribute("hR", "");
            parser.trackReference(hR);
            arcTo.heightRadius = new NumberValue3(hR);
            String wR = parser.reader.getAttribute("wR", "");
            parser.trackReference(wR);
            arcTo.widthRadius = new NumberValue3(wR);
            arcTo.startAngle = new SafeText(parser.reader.getAttribute("stAng", ""));
            arcTo.swingAngle = new SafeText(parser.reader.getAttribute("swAng", ""));
            parser.path.addItem(arcTo);
            break;
          case 8:
            // Missing pt children leave nulls in the array, and a fourth or later pt is reported
            // instead of written. For example, two pt children fill points[0] and points[1] and
            // leave points[2] null.
            Range2[] points = new Range2[3];

            int index = 0;
            while (parser.reader.nextChild("cubicBezTo", 0)) {
              if (PATH_TAGS.indexOf(parser.reader.localName()) == 10) {
                if (index < 3) {
                  points[index] = parser.readPoint();
                  index++;
                } else {
                  reportUnexpectedTag(parser.reader);
                  parser.reader.reportUnsupported();
                }
              } else {
                reportUnexpectedTag(parser.reader);
                parser.reader.reportUnsupported();
              }
            }

            parser.path.addItem(new CubicSegment(points));
            break;
          case 9:
            // Follows the same scheme as cubicBezTo, with two slots, so a third pt is reported.
            Range2[] qPts = new Range2[2];

            int i = 0;
            while (parser.reader.nextChild("quadBezTo", 0)) {
              if (PATH_TAGS.indexOf(parser.reader.localName()) == 10) {
                if (i < 2) {
                  qPts[i] = parser.readPoint();
                  i++;
                } else {
                  reportUnexpectedTag(parser.reader);
                  parser.reader.reportUnsupported();
                }
              } else {
                reportUnexpectedTag(parser.reader);
                parser.reader.reportUnsupported();
              }
            }

            parser.path.addItem(new QuadBezierSegment(qPts));
            break;
          default:
            reportUnexpectedTag(parser.reader);
            parser.reader.reportUnsupported();
        }
      }

      return parser.path;
    }
  }

  public PathParser(AttributeReader reader, ParseState observer) {
    this.reader = reader;
    this.observer = observer;
    this.path = new LayoutSettings();
  }

  public final void trackReference(String value) {
    // Only values that AttributeReader.isMeasure accepts trigger ensureMinimumLevel; with no
    // observer the call does nothing.
    if (this.observer != null && AttributeReader.isMeasure(value)) {
      this.observer.ensureMinimumLevel();
    }

  }

  public final Range2 readPoint() {
    // The reader must be positioned on a pt element. Missing x or y attributes reach Range2 as
    // empty strings.
    if (!"pt".equals(this.reader.localName())) {
      throw new IllegalStateException("Cannot read a point from the '{0}' tag. The 'pt' tag is required.");
    } else {
      String x = this.reader.getAttribute("x", "");
      this.trackReference(x);
      String y = this.reader.getAttribute("y", "");
      this.trackReference(y);
      return new Range2(x, y);
    }
  }
}
