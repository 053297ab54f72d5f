/*
 * Holds a window view state: three boolean flags, two bar states stored as codes from WindowState,
 * two size elements for the restored position and an optional extension list. The reader
 * constructor runs setDefaults and then readContent, so missing attributes keep their defaults.
 * writeContent writes each attribute only when it differs from its default, then both size
 * elements and the extension list under the p prefix.
 */
package odf.elements;

import app.media.chunks.NameTable2;
import app.media.chunks.OoxmlRelationshipWriter;
import app.registry.AttributeNames;
import app.text.MemberInfoBase;
import xml.namespace.writer.XmlReader;
import xml.namespace.writer.XmlValues;

public class WindowViewState extends ElementBase {
  /**
   * Both bar states default to the code for restored; a state equal to this code is left out on
   * write.
   */
  public static final int DEFAULT_VERT_BAR_STATE = WindowState.parseState("restored");
  public static final int DEFAULT_HORZ_BAR_STATE = WindowState.parseState("restored");

  /**
   * Positions 0 to 2 are child elements and 3 to 7 are attributes; the attribute switches and the
   * child switch in readContent each use only their own range.
   */
  public static final AttributeNames ATTRIBUTES = new AttributeNames(
    "restoredLeft", "restoredTop",
    "extLst", "showOutlineIcons", "snapVertSplitter",
    "vertBarState", "horzBarState", "preferSingleView");

  public boolean showOutlineIcons;
  public boolean snapVertSplitter;
  public int vertBarState;
  public int horzBarState;
  public boolean preferSingleView;

  public SizeElement restoredLeft;
  public SizeElement restoredTop;
  public ExtensionList4 extList;

  public abstract static class Handler2 extends MemberInfoBase {
  }

  public WindowViewState(XmlReader reader) {
    setDefaults();
    readContent(reader);
  }

  @Override
  public void readContent(XmlReader reader) {
    String tag = reader.getLocalName();

    while (reader.moveToNextAttribute()) {
      if ("xmlns".equals(reader.getPrefix())) {
        continue;
      }

      boolean handled = false;

      // The first lookup uses the reader's name; on a miss the resolvePrefixedName form is tried
      // with the same cases.
      int handler = ATTRIBUTES.indexOf(reader.getName());

      switch (handler) {
        case 3: {
          showOutlineIcons = XmlValues.parseBoolean(reader.getValue());
          handled = true;
          break;
        }

        case 4: {
          snapVertSplitter = XmlValues.parseBoolean(reader.getValue());
          handled = true;
          break;
        }

        case 5: {
          // The text becomes a state code through WindowState.parseState; writeContent later maps
          // that code back to a name.
          vertBarState = WindowState.parseState(reader.getValue());
          handled = true;
          break;
        }

        case 6: {
          horzBarState = WindowState.parseState(reader.getValue());
          handled = true;
          break;
        }

        case 7: {
          preferSingleView = XmlValues.parseBoolean(reader.getValue());
          handled = true;
          break;
        }
      }

      if (handled) {
        continue;
      }

      String qName = resolvePrefixedName(reader);
      handler = ATTRIBUTES.indexOf(qName);

      switch (handler) {
        case 3: {
          showOutlineIcons = XmlValues.parseBoolean(reader.getValue());
          break;
        }

        case 4: {
          snapVertSplitter = XmlValues.parseBoolean(reader.getValue());
          break;
        }

        case 5: {
          vertBarState = WindowState.parseState(reader.getValue());
          break;
        }

        case 6: {
          horzBarState = WindowState.parseState(reader.getValue());
          break;
        }

        case 7: {
          preferSingleView = XmlValues.parseBoolean(reader.getValue());
          break;
        }
      }
    }

    reader.moveToElement();

    if (reader.isEmptyElement()) {
      return;
    }

    // After a skip the reader already stands on the next node, so it is only read again when nothing was skipped.
    for (boolean unknownSkipped = false; (unknownSkipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !app.text.StringUtils.equalsNullSafe(reader.getLocalName(), tag)); ) {
      unknownSkipped = false;

      if (reader.getNodeType() != 1) {
        continue;
      }

      // Children use the same table by local name, so only restoredLeft, restoredTop and extLst
      // are built; other names are skipped.
      int handler = ATTRIBUTES.indexOf(reader.getLocalName());

      switch (handler) {
        case 0:
          // A size element that is read replaces any one made earlier by initDefaults.
          restoredLeft = new SizeElement(reader);
          break;

        case 1:
          restoredTop = new SizeElement(reader);
          break;

        case 2:
          extList = new ExtensionList4(reader);
          break;

        default:
          reader.skip();
          unknownSkipped = true;
          break;
      }
    }
  }

  @Override
  public void writeContent(String prefix, OoxmlRelationshipWriter baseWriter, String tag) {
    baseWriter.writeStartElement(prefix, tag, null);

    // showOutlineIcons defaults to true, so it is written only when false, and then as "0".
    if (!showOutlineIcons) {
      baseWriter.writeAttribute("showOutlineIcons", showOutlineIcons ? "1" : "0");
    }

    if (snapVertSplitter) {
      baseWriter.writeAttribute("snapVertSplitter", snapVertSplitter ? "1" : "0");
    }

    // The code is mapped back to its name by subtracting baseIndex to index names; for example,
    // with a baseIndex of 1, code 3 gives names[2]. Codes below baseIndex are not written, which
    // keeps the array index from going negative.
    if (vertBarState != DEFAULT_VERT_BAR_STATE && vertBarState >= WindowState.STATES.baseIndex) {
      NameTable2 states = WindowState.STATES;
      baseWriter.writeAttribute("vertBarState", states.names[vertBarState - states.baseIndex]);
    }

    if (horzBarState != DEFAULT_HORZ_BAR_STATE && horzBarState >= WindowState.STATES.baseIndex) {
      NameTable2 states = WindowState.STATES;
      baseWriter.writeAttribute("horzBarState", states.names[horzBarState - states.baseIndex]);
    }

    if (preferSingleView) {
      baseWriter.writeAttribute("preferSingleView", preferSingleView ? "1" : "0");
    }

    // Both size elements are written on every call, so each must be set, by initDefaults or by
    // reading, before writeContent runs.
    restoredLeft.writeContent("p", baseWriter, "restoredLeft");

    restoredTop.writeContent("p", baseWriter, "restoredTop");

    if (extList != null) {
      extList.writeContent("p", baseWriter, "extLst");
    }

    baseWriter.writeEndElement(false);
  }

  public WindowViewState() {
    initialize();
  }

  @Override
  public void setDefaults() {
    showOutlineIcons = true;
    snapVertSplitter = false;
    vertBarState = DEFAULT_VERT_BAR_STATE;
    horzBarState = DEFAULT_HORZ_BAR_STATE;
    preferSingleView = false;
  }

  @Override
  public void initDefaults() {
    // Creates empty size elements so writeContent has both to write when none were read.
    restoredLeft = new SizeElement();
    restoredTop = new SizeElement();
  }

  @Override
  public void initHandlers() {
  }
}
