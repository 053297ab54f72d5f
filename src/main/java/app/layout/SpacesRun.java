/*
 * A text span standing for a run of count spaces, with count clamped to 0 to 32767. isMeasured
 * decides once whether the run is measured with the layout font's space width rather than through
 * the shared RunPaintBox, and caches that answer in span flags. That answer then drives
 * getBaseSize, getOuterSize, measureText and getSpaceWidth. Grid settings from getRunContext and
 * neighbour checks through hasMatchingNeighbor decide startsWithSpace, hasTabStop and the extra
 * spacing from getSpaceExtra. Splitting and joining go through the paint box.
 */
package app.layout;

import app.codec2.FontHelper;
import app.codec2.StringDictionary2;
import app.codec2.StringUtils2;

public class SpacesRun extends Span {
  /**
   * Slot i holds a string of i spaces, so getText reuses a cached string for counts below 10.
   */
  public static String[] spaceCache = new String[10];
  /**
   * Defaults to one space.
   */
  public short count = 1;

  static {
    for (int i = 0; i < spaceCache.length; i++) {
      spaceCache[i] = StringUtils2.repeat(' ', i);
    }
  }

  public SpacesRun() {
  }

  public SpacesRun(int i) {
    setCount(i);
  }

  public final void setCount(int i) {
    // Negative counts become 0 and counts above 32767 become Short.MAX_VALUE, so 40000 is stored
    // as 32767.
    if (i < 0) {
      this.count = 0;
    } else if (i > 32767) {
      this.count = Short.MAX_VALUE;
    } else {
      this.count = (short) i;
    }
  }

  /** The text-grid settings of the line this run lies in; no grid outside a line. */
  public final DocGridInfo getRunContext() {
    return getLayoutState() != null ? getLayoutState().getFontInfo() : new DocGridInfo();
  }

  /** The text store this run's characters are read, measured, split and merged through. */
  public final RunPaintBox getPaintBox() {
      return RunPaintBox.INSTANCE;
  }

  @Override
  public final boolean isSpacer() throws Exception {
    return getDisplayKind() == 5121;
  }

  public final boolean isTabExposed() throws Exception {
    // Exposed only when the run is neither measured nor hidden.
    return !isMeasured() && !hidden();
  }

  @Override
  public final boolean hasTabStop() throws Exception {
    // Requires a parent block. After that, either the grid is off, or all of these hold: the style
    // is right-aligned, the run is a single space, hasMatchingNeighbor(2) is false, and the run is
    // not the block's first content.
    return getParentBlock() != null && (!getRunContext().gridEnabled || (style.isRightAligned()
        && isSingleSpace() && !hasMatchingNeighbor(2)
        && ((ContainerNode) getParentBlock()).findFirstContent(true, true) != this));
  }

  @Override
  public final boolean supportsLayoutData() {
    return true;
  }

  @Override
  public final int getChildCount() {
    return this.count;
  }

  @Override
  public final int getTypeCode() {
    return 10754;
  }

  @Override
  public final int getHashSeed() {
    return 1517910393;
  }

  @Override
  public final int getExtra() {
    return this.count;
  }

  @Override
  public final boolean isLineBreak() {
    return true;
  }

  @Override
  public final boolean startsWithSpace() throws Exception {
    // Without a parent block, or with the grid off, the answer is false.
    if (getParentBlock() == null) {
      return false;
    }
    if (!getRunContext().gridEnabled) {
      return false;
    }
    // The checks below run only when the run is not the block's first content and either
    // style.cachedWidth is not a CJK language id or the layout style is bold; otherwise the answer
    // stays true.
    if (((ContainerNode) getParentBlock()).findFirstContent(true, true) != this
        && (!ListUtil.isCjkLanguageId(style.cachedWidth) || ((BoxStyle) getLayoutState().style).isBold())) {
      // With the character grid locked, a run without custom layout and with a match for neighbour
      // kind 16 returns true at once. The result of the bare getRunContext call is not used.
      if (getRunContext().charGridLocked) {
        getRunContext();
        if (!hasCustomLayout() && hasMatchingNeighbor(16)) {
          return true;
        }
      }
      // A single space with no match for neighbour kind 14 gives false; every other path ends in
      // true.
      if (isSingleSpace() && !hasMatchingNeighbor(14)) {
        return false;
      }
    }
    return true;
  }

  public final boolean isSingleSpace() throws Exception {
    // Single means a count of exactly 1 and no match for neighbour kind 1.
    return this.count == 1 && !hasMatchingNeighbor(1);
  }

  public final boolean isMeasured() throws Exception {
    // Flag 1024 marks that flag 2048 already holds the answer. The answer is worked out on the
    // first call from direction and startsWithSpace, then reused on later calls.
    if (!hasFlag((short) 1024)) {
      setFlag((short) 2048, !isRightToLeft() && startsWithSpace());
      setFlag((short) 1024, true);
    }
    return hasFlag((short) 2048);
  }

  @Override
  public final int getBaseSize() throws Exception {
    // A layout size takes priority. Only a measured, right-aligned run gets padding times the
    // layout font's line spacing, truncated to int.
    if (hasLayoutSize()) {
      return super.getBaseSize();
    }
    if (isMeasured() && style.isRightAligned()) {
      return (int) (style.padding * style.getLayoutFont().getLineSpacing());
    }
    return super.getBaseSize();
  }

  @Override
  public final int getOuterSize() throws Exception {
    if (getLayoutData() != null || !isMeasured() || !style.isRightAligned()) {
      return super.getOuterSize();
    }
    // Grid spacing counts twice when there is a tab stop, and is added to one and a half style
    // widths with integer division; width 10 and spacing 4 with a tab stop give 8 + 15 = 23.
    return (getGridSpacing() * (hasTabStop() ? 2 : 1)) + (style.width + (style.width / 2));
  }

  @Override
  public final String getText() {
    if (this.count < spaceCache.length) {
      // Counts 0 to 9 come from the cache; larger counts build a new string on each call.
      return spaceCache[this.count];
    }
    return StringUtils2.repeat(' ', this.count);
  }

  @Override
  public final int getWidthAt(int i) throws Exception {
    int spaceWidth = getSpaceWidth();
    // One space's computed spacing plus the layout spacing is added after the offset before
    // position i.
    int spacing = computeSpacing(spaceWidth, 1) + getLayoutSpacing();
    return getOffsetBefore(i) + spacing;
  }

  @Override
  public final int measureText() throws Exception {
    if (isMeasured()) {
      // A measured run is the rounded width of one space times count, so 5 spaces of width 3 give
      // 15.
      return style.getLayoutFont().getStringWidthRounded(" ") * this.count;
    }
    return getPaintBox().measure(this);
  }

  @Override
  public final Span createCopy() throws Exception {
    // The copy gets the same count and receives this run's links through copyLinksTo.
    SpacesRun copy = new SpacesRun(this.count);
    copyLinksTo(copy);
    return copy;
  }

  @Override
  public final boolean joinNext() throws Exception {
    // The cast assumes canMergeWith(2048) only passes when the next span is a SpacesRun.
    if (!canMergeWith(2048)) {
      return false;
    }
    getPaintBox().join(this, (SpacesRun) (Span) this.prevSibling);
    mergeWithNext();
    return true;
  }

  @Override
  public final Span getSubSpan(int i) throws Exception {
    SpacesRun part = new SpacesRun();
    // The paint box splits this run at i into part. This run's spacing override is then reset to
    // 0, and part is inserted directly after it.
    getPaintBox().split(this, part, i);
    super.setSpacingOverride(0);
    insertAfter(part);
    return part;
  }

  public final int getSpaceExtra(int i) throws Exception {
    // Layout data, or a match for neighbour kind 8, removes any extra.
    if (getLayoutData() != null || hasMatchingNeighbor(8)) {
      return 0;
    }
    boolean inverted = getRunContext().gridEnabled;
    // Mode 1 gives a quarter of the spacing when the grid is off, or when the run is a single
    // space with no kind-6 neighbour; otherwise it gives 0. Mode 2 gives 0 for a multi-space run
    // on the grid and otherwise goes on to the font tables. Any other mode gives 0.
    switch (i) {
      case 1:
        if (!inverted || isSingleSpace() && !hasMatchingNeighbor(6)) {
          return getSpacing() / 4;
        }
        return 0;
      case 2:
        if (inverted && !isSingleSpace()) {
          return 0;
        }
        break;
      default:
        return 0;
    }
    // The compact table is used on the grid when the style is not right-aligned; the regular table
    // is used otherwise.
    boolean compact = inverted && !style.isRightAligned();
    int spacing = getSpacing();
    String fontName = style.getLayoutFont().font.family;
    // Per-font factors (in thousandths of the spacing) are built once on first use.
    synchronized (FontHelper.lock) {
      if (FontHelper.compactSpaceFactors == null) {
        FontHelper.compactSpaceFactors = new StringDictionary2();
        FontHelper.compactSpaceFactors.add("Courier New", 600, true);
        FontHelper.compactSpaceFactors.add("Consolas", 550, true);
        FontHelper.compactSpaceFactors.add("Lucida Console", 575, true);
        FontHelper.compactSpaceFactors.add("Arial", 100, true);
        FontHelper.compactSpaceFactors.add("Century", 100, true);
        FontHelper.compactSpaceFactors.add("Century Gothic", 100, true);
        FontHelper.compactSpaceFactors.add("SimSun", 500, true);
        FontHelper.compactSpaceFactors.add("Verdana", 288, true);
      }
      if (FontHelper.spaceFactors == null) {
        FontHelper.spaceFactors = new StringDictionary2();
        FontHelper.spaceFactors.add("Times New Roman", 195, true);
        FontHelper.spaceFactors.add("Courier New", 500, true);
        FontHelper.spaceFactors.add("Consolas", 500, true);
        FontHelper.spaceFactors.add("Lucida Console", 500, true);
        FontHelper.spaceFactors.add("Arial", 210, true);
        FontHelper.spaceFactors.add("Century", 175, true);
        FontHelper.spaceFactors.add("Century Gothic", 125, true);
        FontHelper.spaceFactors.add("SimSun", 500, true);
        FontHelper.spaceFactors.add("Verdana", 275, true);
      }
    }
    // A font missing from the chosen table gets factor 0, and so no extra.
    int factor = 0;
    if (compact) {
      if (FontHelper.compactSpaceFactors.indexOf(fontName) >= 0) {
        factor = FontHelper.compactSpaceFactors.get(fontName);
      }
    } else if (FontHelper.spaceFactors.indexOf(fontName) >= 0) {
      factor = FontHelper.spaceFactors.get(fontName);
    }
    // Factors are in thousandths, so spacing 40 with a factor of 210 gives 40 * 210 / 1000 = 8,
    // with the fraction dropped.
    return spacing * factor / 1000;
  }

  public final int getSpaceWidth() throws Exception {
    if (isMeasured()) {
      // A measured run uses the rounded string width of a space; other runs use the layout font's
      // character width for a space.
      return style.getLayoutFont().getStringWidthRounded(" ");
    }
    return style.getLayoutFont().getCharWidth(' ');
  }
}
