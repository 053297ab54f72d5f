/*
 * Holds a lazily built Style for one slot of a SheetGroupRecord. getCached only looks and builds
 * nothing. getOrCreate builds a CellTextFormat once and keeps it, filling it from a stylesheet
 * entry when archiveId is set, otherwise from the owner's own style.
 */
package app.chart;

public class CacheEntryLoader {
  public SheetGroupRecord owner;
  public int slot;
  public int archiveId = -1;
  public Style cached;
  public boolean autoCreate = true;
  public int state = 0;
  public boolean valid;

  public CacheEntryLoader(SheetGroupRecord owner, int slot) {
    this.owner = owner;
    this.slot = slot;
  }

  public Style getCached() {
    // Falls back to the stylesheet entry without storing it, so each call repeats the lookup until
    // getOrCreate fills cached.
    if (cached == null && archiveId != -1)
      return owner.owner.workbook.styleSheet.getStyle(archiveId);
    return cached;
  }

  public Style getOrCreate() {
    if (cached == null) {
      cached = new CellTextFormat(owner.owner.workbook, null);
      cached.setFontSize(10);
      if (archiveId != -1) {
        int s = archiveId;
        // Ids above 4 read the stylesheet one entry lower, so id 6 reads entry 5. findCategory
        // below still receives the unadjusted id.
        if (s > 4) s--;
        Style style = owner.owner.workbook.styleSheet.getStyle(s);
        cached.copyContent(style, null);
        CellBounds pb = owner.owner.findCategory(archiveId);
        if (pb != null) {
          // A fresh CellBounds is filled from the category's bounds instead of sharing pb itself.
          CellBounds copy = new CellBounds(pb.owner, 0, false);
          copy.copyFrom(pb);
          cached.bounds = copy;
        }
      } else {
        Style p2 = owner.buildStyle();
        if (p2 != null)
          cached.copyContent(p2, null);
        if (autoCreate)
          cached.bounds = new CellBounds(owner.owner, cached.getIndex(), true);
      }
    }
    return cached;
  }
}
