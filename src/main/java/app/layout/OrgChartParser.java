/*
 * Reads diagram layout metadata from an AttributeReader: a settings block of flags, counts and
 * enumerated modes, a catLst list of category entries, and a single lang and val pair. Element
 * names are matched by their index in the keywords table. Each unrecognised child is passed to
 * reportUnexpectedTag and then to reader.reportUnsupported. Attributes that are missing fall back
 * to the defaults given in each reader call.
 */
package app.layout;

import app.codec2.NameTable;
import app.codec2.NumberFormats;
import java.util.ArrayList;

public final class OrgChartParser extends XmlReaderBase {
  public static final NameTable keywords = new NameTable("cat", "orgChart", "chMax", "chPref", "bulletEnabled",
      "dir", "hierBranch", "animOne", "animLvl", "resizeHandles");
  public AttributeReader reader;

  public OrgChartParser(AttributeReader reader) {
    this.reader = reader;
  }

  public static Settings readLayoutSettings(AttributeReader reader) {
    Settings settings = new Settings();
    String nextTag = reader.getName();
    // The loop runs while reader.hasTag accepts the element name captured before it.
    while (reader.hasTag(nextTag)) {
      String nextTag2 = reader.getName();
      // Index 0 (cat) has no case here, so it is reported as unexpected; indices 1 to 9 fill
      // settings slots 0 to 8 in order.
      switch (keywords.indexOf(nextTag2)) {
        case 1:
          settings.put(0, reader.getBooleanAttribute("val", false));
          break;
        case 2:
          // chMax and chPref default to -1 when val is absent.
          settings.put(1, new LevelIndex(reader.readInt("val", -1)));
          break;
        case 3:
          settings.put(2, new LevelIndex(reader.readInt("val", -1)));
          break;
        case 4:
          settings.put(3, reader.getBooleanAttribute("val", false));
          break;
        case 5:
          // Each enumerated value has its own default text plus a fallback index passed to parse.
          settings.put(4, ColorModeEnum.flowDirections.parse(reader.readString("val", "norm"), 0));
          break;
        case 6:
          settings.put(5, ColorModeEnum.layoutAlgorithms.parse(reader.readString("val", "norm"), 3));
          break;
        case 7:
          settings.put(6, ColorModeEnum.branchTypes.parse(reader.readString("val", "one"), 1));
          break;
        case 8:
          settings.put(7, ColorModeEnum.sortModes.parse(reader.readString("val", "none"), 0));
          break;
        case 9:
          settings.put(8, ColorModeEnum.matchModes.parse(reader.readString("val", "rel"), 1));
          break;
        default:
          reportUnexpectedTag(reader);
          reader.reportUnsupported();
          break;
      }
    }
    return settings;
  }

  public static TextSpan[] readCategoryList(AttributeReader reader) {
    // The parser exists only so the loop can read through parser.reader, which is the same reader
    // passed in.
    OrgChartParser parser = new OrgChartParser(reader);
    ArrayList arrayList = new ArrayList();
    // Only cat children are collected; each becomes a TextSpan whose text comes from type and
    // whose offset comes from pri.
    while (reader.matchesTag("catLst", 0)) {
      switch (keywords.indexOf(reader.getName())) {
        case 0:
          TextSpan span = new TextSpan();
          span.text = parser.reader.readString("type", "");
          // A missing pri attribute is read as "0", giving offset 0.
          span.offset =
              NumberFormats.parseIntTrimmed(parser.reader.readString("pri", "0"));
          arrayList.add(span);
          break;
        default:
          reportUnexpectedTag(reader);
          reader.reportUnsupported();
          break;
      }
    }
    return (TextSpan[]) arrayList.toArray(new TextSpan[0]);
  }

  public static KeyValuePair2 readLanguageEntry(AttributeReader reader) {
    KeyValuePair2 entry = new KeyValuePair2();
    // A missing lang or val attribute becomes an empty string.
    entry.key = reader.readString("lang", "");
    entry.value = reader.readString("val", "");
    return entry;
  }
}
