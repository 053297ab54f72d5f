/*
 * Derives display codes for a paragraph's two list numbering sources, one resolved from the direct
 * list id and one from the style list id. Each Slot records whether its source has text or a
 * symbol font, and whether its position differs from 2. The constructor then gives each slot state
 * and mode codes from 0 to 3, depending on revision marks and on whether both sources match.
 * getFirst and getSecond swap the two slots by flag, and getMask and getValue read the resulting
 * codes.
 */
package app.layout;

import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class DualSlotState {

  public boolean flag;
  public boolean flag2;
  public Slot secondary;
  public Slot primary;
  public Paragraph context;

  public static final class Slot {
    /**
     * flag true reads the style list source and its number text; false reads the direct source and
     * its alt number text. Without that list id, both booleans stay false.
     */
    public Slot(Paragraph context, boolean flag) {
      primary = flag;

      if (primary ? context.hasStyleListId() : context.hasDirectListId()) {
        Font font = context.resolveListInfo(primary);
        font.getPosition();
        ListParagraphWrapper l = context.getIndentProps();
        String s = primary ? l.getNumberText() : l.getAltNumberText();
        boolean hasText = StringUtil.hasText(s);
        boolean hasSymbolFont = font.hasSymbolFont();
        hasContent = hasText || hasSymbolFont;
        hasValue = font.getPosition() != 2;

        // In compatibility mode, a slot without text, symbol font or paragraph properties of its level
        // also has no value.
        if (!hasContent && font.getGlyphData().getCount() == 0
                && context.getDocument().environment.compatibility.isEnabled()) {
          hasValue = false;
        }

      }
    }

    public boolean primary;
    public int state;
    public int mode;
    public boolean hasContent;
    public boolean hasValue;
  }

  public DualSlotState(Paragraph context, boolean flag, boolean flag2) {
    this.context = context;
    this.flag = flag;
    this.flag2 = flag2;
    primary = new Slot(this.context, false);
    secondary = new Slot(this.context, true);

    // With revision markers only the slot built from the style source is shown, coded 3; with
    // revision data only the direct-source slot is shown, coded 2.
    if (this.flag2 && this.context.hasRevisionMarkers()) {
      primary.state = 0;
      primary.mode = 0;
      secondary.state = secondary.hasContent ? 3 : 0;
      secondary.mode = secondary.hasValue ? 3 : 0;
    } else if (this.flag2 && this.context.hasRevisionData()) {
      primary.state = primary.hasContent ? 2 : 0;
      primary.mode = primary.hasValue ? 2 : 0;
      secondary.state = 0;
      secondary.mode = 0;
    } else {
      if (this.flag2) {
        Paragraph p = this.context;
        // true unless both list sources are present and describe the same list
        boolean b = true;
        if ((p.hasDirectListId() || p.hasStyleListId())
                && (p.hasDirectListId() == p.hasStyleListId())) {
          ListParagraphWrapper indentProps = p.getIndentProps();
          String altNumberText = indentProps.getAltNumberText();
          String numberText = indentProps.getNumberText();
          Font directInfo = p.resolveListInfo(false);
          Font styleInfo = p.resolveListInfo(true);

          // The sources count as the same list when both have or both lack a symbol font, symbol
          // fonts share a style id, and the two number texts are either both empty or equal.
          if (directInfo.hasSymbolFont() == styleInfo.hasSymbolFont()
                  && (!directInfo.hasSymbolFont() || directInfo.getStyleId() == styleInfo.getStyleId())
                  && (!StringUtil.hasText(altNumberText) && !StringUtil.hasText(numberText)
                          || StringUtils2.equalsNullSafe(altNumberText, numberText))) {
            b = false;
          }
        }

        if (b) {
          if (this.flag) {
            primary.state = !primary.hasContent ? 0 : 2;
            primary.mode = primary.hasValue ? 1 : 0;
            secondary.state = secondary.hasContent ? 3 : 0;
            secondary.mode = secondary.hasValue ? 3 : 0;
          } else {
            primary.state = !primary.hasContent ? 0 : 2;
            primary.mode = 0;
            secondary.state = secondary.hasContent ? 3 : 0;
            secondary.mode = secondary.hasValue ? 3 : 0;
          }
          return;
        }
      }

      // default
      getSecond().state = getSecond().hasContent ? 1 : 0;
      getSecond().mode = getSecond().hasValue ? 1 : 0;
      getFirst().state = 0;
      getFirst().mode = 0;
    }
  }

  public final int getMask() {
    if (getSecond().mode != 0) {
      return getSecond().mode;
    } else if (flag2) {
      return getFirst().mode;
    } else {
      return 0;
    }
  }

  /**
   * Prefers getSecond unless its mode is 0; a chosen slot with mode 0 yields 2, otherwise the
   * position resolved from that slot's own source.
   */
  public final int getValue() {
    Slot slot = getSecond().mode == 0 ? getFirst() : getSecond();
    if (slot.mode == 0) {
      return 2;
    } else {
      return context.resolveListInfo(slot.primary).getPosition();
    }
  }

  public final Slot getFirst() {
    return flag ? primary : secondary;
  }

  public final Slot getSecond() {
    return flag ? secondary : primary;
  }
}
