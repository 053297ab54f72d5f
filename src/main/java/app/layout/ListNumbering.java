/*
 * Reads and writes a paragraph's list id (slot 1120), list level (slot 1110) and a dependent
 * number value (slot 1160) through a Slots object, and resolves the matching list level format
 * from the list table. Formats are built lazily as Font objects over the style source and cached
 * in two fields, one for direct settings and one for settings resolved through a Paragraph's
 * cascade; each setter clears cachedListInfo.
 */
package app.layout;

// Resolves and updates the list numbering stored in a paragraph's properties.
public class ListNumbering {

  /**
   * For a Paragraph, getSlotOrNull returns the cascaded value and peekSlot only the paragraph's
   * own value.
   */
  public Slots properties;
  public PropertyStore styleSource;
  public ListTable listTable;

  /**
   * Both caches start null and are reset by the setters; a null result is not kept, so a missing
   * format is looked up again on every call.
   */
  public Font cachedListInfo;
  public Font cachedBodyListInfo;

  public ListNumbering(Slots orphan, PropertyStore baseSlots, ListTable listTable) {
    this.properties = orphan;
    this.styleSource = baseSlots;
    this.listTable = listTable;
  }

  public FormatSnapshot getListStyle() {
    int listStyleId = getListId();
    return listStyleId != 0 ? listTable.entryAt(listStyleId) : null;
  }

  public final int getListId() {
    return (Integer) properties.getSlotOrNull(1120);
  }

  public Font getListInfo() {
    try {
      Document2 owner = listTable.document;
      Document document = owner instanceof Document ? (Document) owner : null;

      // Under layout mode 1 of a Document, the cascaded list settings are used instead of the
      // direct ones.
      if (document != null && document.layoutMode == 1) {
        return getBodyListInfo();
      }

      try {
        if (cachedListInfo == null) {
          FormatSnapshot listStyle = getListStyle();
          Font formatInfo = null;

          if (listStyle != null) {
            formatInfo = listStyle.getFormatAt(getListLevel());
          }

          cachedListInfo = formatInfo != null ? new Font(formatInfo, styleSource) : null;
        }

        return cachedListInfo;
      } catch (Exception err) {
        throw new RuntimeException(err);
      }
    } catch (Exception err) {
      throw new RuntimeException(err);
    }
  }

  public int getListLevel() {
    return (Integer) properties.getSlotOrNull(1110);
  }

  public int getLevel() {
    return getListLevel();
  }

  public void setListStyle(FormatSnapshot listStyle) {
    if (listStyle == null) {
      setListIdInternal(0);
      // Clearing the style also writes 0 into slot 1110 through setListId.
      setListId(0);
    } else {
      if (listStyle.owner != listTable.document) {
        throw new IllegalArgumentException("The list belongs to a different document.");
      } else if (listStyle.getFontInfo().isStyleDefinition()) {
        throw new IllegalArgumentException("The list is a definition of a list style.");
      } else {
        setListIdInternal(listStyle.index);
      }
    }

    this.cachedListInfo = null;
  }

  public void setListId(int id) {
    properties.setSlot(1110, id);
    this.cachedListInfo = null;
  }

  // Sets the list id and rebases the dependent number value.
  public final void setListIdInternal(int listId) {
    // peekSlot gives the own value only, so an inherited 1160 counts as absent; this first
    // getListInfo call still sees the old list, since slot 1120 is written only afterwards.
    Object value = properties.peekSlot(1160);
    int oldValue = value != null ? (Integer) value : 0;
    int baseIndex = 0;

    if (oldValue != 0 && listId != 0 && getListInfo() != null) {
      int nodeCount =
          getListInfo().getGlyphData().getNumberFormat()
              + getListInfo().getGlyphData().getHeadingLevel();

      if (oldValue >= nodeCount) {
        baseIndex = nodeCount;
      }
    }

    properties.setSlot(1120, listId);
    cachedListInfo = null;
    cachedBodyListInfo = null;

    // With the caches cleared, getListInfo now resolves the new list. Example: an old list with 2
    // + 1 = 3 and oldValue 5 gives baseIndex 3, and a new list with 1 + 0 gives 5 - 3 + 1 = 3;
    // with oldValue 2, below 3, baseIndex stays 0 and the result is 2 + 1 = 3.
    if (listId != 0 && value != null && getListInfo() != null) {
      if (oldValue == 0) {
        // An own value of 0 is removed rather than rebased.
        properties.removeSlot(1160);
        return;
      }

      int nodeCount =
          (oldValue - baseIndex)
              + getListInfo().getGlyphData().getNumberFormat()
              + getListInfo().getGlyphData().getHeadingLevel();

      properties.setSlot(1160, nodeCount);
    }
  }

  public final Font getBodyListInfo() {
    if (cachedBodyListInfo == null) {
      FormatSnapshot listStyle = resolveListStyle();
      Font formatInfo = null;

      if (listStyle != null) {
        formatInfo = listStyle.getFormatAt(resolveListLevel());
      }

      cachedBodyListInfo = formatInfo != null ? new Font(formatInfo, styleSource) : null;
    }

    return cachedBodyListInfo;
  }

  public final FormatSnapshot resolveListStyle() {
    // A Paragraph answers with its cascaded list id in mode 1; any other Slots object only through
    // getListId.
    Paragraph para = properties instanceof Paragraph ? (Paragraph) properties : null;

    int styleNameId =
        para != null ? (Integer) para.getCascadedValue(1120, 1) : getListId();

    return styleNameId != 0 ? listTable.entryAt(styleNameId) : null;
  }

  public final int resolveListLevel() {
    Paragraph para = properties instanceof Paragraph ? (Paragraph) properties : null;

    if (para != null) {
      return (Integer) para.getCascadedValue(1110, 1);
    }

    return getListLevel();
  }
}
