/*
 * Collects text runs written into the builder's current paragraph. On flush, it writes them
 * through bidi analysis with each run's format and a chosen font index. append drops any buffered
 * runs that belong to a different paragraph. flush writes only while that paragraph is still
 * current, then restores the builder's earlier properties and empties the buffer. endsWithSpace
 * checks the last run that is not a direction mark.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.BidiClass;
import app.codec2.FontSpec;
import app.codec2.IntArrayHolder;
import app.codec2.NamedConfig;
import app.codec2.ParagraphBidi;
import app.codec2.StringUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public final class TextRunBuffer {
  public static final class Run {

    /**
     * True when the run's text is exactly one direction mark, U+200E or U+200F. Such runs are
     * skipped both when writing and when checking for a trailing space.
     */
    public final boolean isDirectionMark() {
      return "\u200e".equals(text.name) || "\u200f".equals(text.name);
    }

    public Run(NamedConfig text, ChartDefaults2 format) {
      this.text = text;
      this.format = format;
    }

    public NamedConfig text;

    public ChartDefaults2 format;
  }

  public TextRunBuffer(DocumentBuilder mgr, boolean rtlText) {
    this.host = mgr;
    this.mirror = rtlText;
  }

  public final boolean isEmpty() {
    return runs.size() == 0;
  }

  public final void append(String text, ChartDefaults2 f, IntArrayHolder key, boolean xlatedParent) {
    StringUtil.requireText(text);
    // Runs from a different paragraph are discarded unwritten, so flush must be called before
    // moving to a new paragraph to keep them.
    if (lastOwner != null && lastOwner != host.getCurrentParagraph()) {
      runs.clear();
    }
    // Only the flag from the latest append is kept, and while it is set endsWithSpace always
    // reports false.
    forceDirection = xlatedParent;
    Run entry = new Run(new NamedConfig(text, key), f);
    ByteUtil.append(runs, entry);
    lastOwner = host.getCurrentParagraph();
  }

  public final boolean endsWithSpace() {
    // Scans backwards past direction marks. For example, with runs "a " and then a lone U+200F,
    // the mark is skipped and the check runs on "a ".
    int i = runs.size() - 1;
    for (; i >= 0; i--) {
      Run entry = runs.get(i);
      if (entry.isDirectionMark())
        continue;
      else {
        String text = entry.text.name;
        return !forceDirection && text.length() > 0
            && Calculations.charFromEnd(text, 1) == 32;
      }
    }
    return false;
  }

  public final void flush() {
    if (isEmpty())
      return;
    FontSpec[] analysis;
    // If the paragraph changed since the last append, nothing is written and the clear below drops
    // the runs.
    if (lastOwner == host.getCurrentParagraph()) {
      NamedConfig[] array = new NamedConfig[runs.size()];
      for (int i = 0; i < runs.size(); i++)
        array[i] = runs.get(i).text;
      // For each FontSpec, its size is used as the index of the run it came from, and its family
      // as the text to write.
      analysis = ParagraphBidi.analyze(array, host.getDocumentLayout().isBidi(), mirror, true);
      // Saved so the builder's properties can be restored once every range has been written.
      ChartDefaults2 format = host.getCurrentProps();

      for (FontSpec range : analysis) {
        Run run = runs.get(range.size);
        if (run.isDirectionMark())
          continue;
        host.pushProperties(run.format, true);

        // apply bidi property
        if (host.getFont().isRtl() != range.isRightToLeft()) {
          // Flag 265 is set only when the font's direction differs from the range's, so it follows
          // each range's direction.
          host.getFont().setFlag(265, range.isRightToLeft());
        }
        // assemble a list of font ranges
        String[] subRanges;
        String fontName = range.family;
        // In right-to-left text, a string holding both class-3 and class-4 characters is split
        // wherever the class changes to or from 3. For example, classes 3,3,4,0,4 split into the
        // first two characters and the last three.
        if (host.getFont().isRtl()) {
          boolean hasRtl = false;
          boolean hasLtr = false;
          boolean hasMixed = false;
          for (int i = 0; i < fontName.length(); i++) {
            int bidiClass = BidiClass.classOf(fontName.charAt(i));
            if (bidiClass == 3)
              hasLtr = true;
            else if (bidiClass == 4)
              hasRtl = true;
            if (hasLtr && hasRtl) {
              hasMixed = true;
              break;
            }
          }
          if (hasMixed == false) {
            subRanges = new String[] { fontName };
          } else {
            ArrayList<String> subRangesList = new ArrayList<String>();
            // Safe to read index 0, because a mixed string has at least two characters.
            int lastDirectionality = BidiClass.classOf(fontName.charAt(0));
            StringBuilder currentRange = new StringBuilder(fontName.length());
            for (int i = 0; i < fontName.length(); i++) {
              char ch = fontName.charAt(i);
              int directionality = BidiClass.classOf(ch);
              if (lastDirectionality != directionality) {
                if ((lastDirectionality == 3)
                    || (directionality == 3)) {
                  subRangesList.add(currentRange.toString());
                  currentRange.setLength(0);
                  lastDirectionality = directionality;
                }
              }
              currentRange.append(ch);
            }
            // Adds the last piece, which the loop never closes off.
            if (currentRange.length() > 0) {
              subRangesList.add(currentRange.toString());
            }
            subRanges = subRangesList.toArray(new String[0]);
          }
        } else {
          subRanges = new String[] { range.family };
        }
        // The font index before any piece is written; pieces that choose 0 switch back to it.
        int defaultFont = host.getFont().getFontIndex();
        for (String r : subRanges) {
          if (range.isStyled()) {
            // Styled ranges always use font index 1037, whatever their direction.
            if (host.getFont().getFontIndex() != 1037)
              host.getFont().setFontIndex(1037);
          } else {
            // For unstyled right-to-left text, a piece starting with a class-3 character uses
            // 1037. A piece containing any class-4 character uses 1025. Other pieces, and all
            // left-to-right text, go back to defaultFont. An empty right-to-left piece keeps 1037.
            int font = 1037;
            if (host.getFont().isRtl() && r.length() > 0) {
              int directionality = BidiClass.classOf(r.charAt(0));
              if (directionality != 3) {
                font = 0;
                for (int j = 0; j < r.length(); j++) {
                  directionality = BidiClass.classOf(r.charAt(j));
                  if (directionality == 4) {
                    font = 1025;
                    break;
                  }
                }
              }
            } else {
              font = 0;
            }
            // setFontIndex is called only when the index actually changes.
            if (font != 0) {
              if (host.getFont().getFontIndex() != font)
                host.getFont().setFontIndex(font);
            } else {
              if (host.getFont().getFontIndex() != defaultFont)
                host.getFont().setFontIndex(defaultFont);
            }
          }
          host.writeText(r, false);
        }
      }

      // Restores the properties saved before the loop, now passed with false instead of true.
      host.pushProperties(format, false);
    }
    // The buffer is emptied and detached from the paragraph whether or not anything was written.
    runs.clear();
    lastOwner = null;
  }

  public ArrayList<Run> runs = new ArrayList<Run>();

  public DocumentBuilder host;
  public Paragraph lastOwner;
  public boolean forceDirection;
  public boolean mirror;
}
