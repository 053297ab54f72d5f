/*
 * A rectangular cell range inside a table, stored as its first and last CellReference. parseRange
 * matches text such as "A1", "A1:B3", "A:C" or "2:5", with an optional leading bookmark name, and
 * resolves the table the range belongs to. It puts the built range in result.value and returns
 * either an error node or null. RangeIterator walks the range row by row, with the columns of each
 * row in order.
 */
package app.layout;

import app.codec2.NameMatcher;
import app.codec2.RegexMatcher;
import app.codec2.StringUtils2;
import java.util.Iterator;

public final class CellRangeReference implements Sequence {
  public CellReference first;
  
  public CellReference last;
  
  /**
   * Group 2 is the optional bookmark name, group 4 a single cell, and group 5 a range whose two
   * ends are groups 6 and 7.
   */
  public static NameMatcher referencePattern = new NameMatcher("^((\\w+)\\s+)?(([A-Z]+\\d+)|(([A-Z]+|\\d+|[A-Z]+\\d+):([A-Z]+|\\d+|[A-Z]+\\d+)))$", 66);
  
  public CellRangeReference(CellReference first, CellReference last) {
    this.first = first;
    this.last = last;
  }
  
  @Override
  public final boolean isLocked() {
    return true;
  }
  
  @Override
  public final boolean isFloating() {
    // True only when both ends are the same cell, so a single-cell reference counts as floating.
    return !(this.first.column != this.last.column || 
      this.first.row != this.last.row);
  }
  
  @Override
  public final boolean hasOutline() {
    return true;
  }
  
  @Override
  public final CellReference getFirstBox() {
    return this.first;
  }
  
  @Override
  public final CellReference getLastBox() {
    return this.last;
  }
  
  @Override
  public final AbstractValueNode getBorder() {
    return new CurrencyNumber(0.0D);
  }
  
  @Override
  public final Iterator<ContentNode2> iterator() {
    return new RangeIterator(this);
  }
  
  /**
   * result.value is cleared first; text that does not match gives null with no range.
   */
  public static AbstractValueNode parseRange(PartAccessor accessor, String text, boolean allowRange, Ref<Sequence> result) throws Exception {
    result.value = null;
    RegexMatcher regexMatcher = new RegexMatcher(referencePattern.pattern, text);
    if (!regexMatcher.matched)
      return null; 
    TableElement bookmarkTable;
    if (regexMatcher.getToken().group(2).enabled) {
      String name = regexMatcher.getToken().group(2).text;
      BookmarkRange bookmarkRange = NameLookup2.findBookmark(accessor.document, name);
      AbstractValueNode error;
      if (bookmarkRange == null) {
        error = new BookmarkError(StringUtils2.format("!Undefined Bookmark, {0}", new Object[] { name.toUpperCase() }));
        bookmarkTable = null;
      } else {
        bookmarkTable = (TableElement)bookmarkRange.start.findAncestor(5);
        TableElement endTable = (TableElement)bookmarkRange.resolveEnd().findAncestor(5);
        boolean startsInTable = (bookmarkTable != null);
        // The bookmark counts as in a table when its end lies in a table, or when its start does
        // and the node after the end (or after the end's top ancestor) is that start table.
        boolean inTable = (endTable != null || (bookmarkTable != null && (
          bookmarkRange.resolveEnd().getNextSkippingEmpty() == bookmarkTable || 
          bookmarkRange.resolveEnd().getTopAncestor().getNextSkippingEmpty() == bookmarkTable)));
        if (!inTable) {
          error = new BookmarkError(StringUtils2.format("!{0} Is Not In Table", new Object[] { name }));
          bookmarkTable = null;
        } else if (startsInTable) {
          error = null;
        } else {
          error = new CurrencyNumber(0.0D);
          bookmarkTable = null;
        } 
      } 
      if (error != null)
        return error; 
    } else {
      bookmarkTable = null;
    } 
    TableElement tableElement;
    // The bookmark's table takes precedence over the accessor's part root.
    if (bookmarkTable != null) {
      tableElement = bookmarkTable;
    } else if (accessor.getPartRoot() != null) {
      tableElement = accessor.getPartRoot();
    } else {
      tableElement = null;
    } 
    if (regexMatcher.getToken().group(4).enabled) {
      String cell = regexMatcher.getToken().group(4).text;
      result.value = createRange(tableElement, cell, cell);
    } else if (regexMatcher.getToken().group(5).enabled) {
      result.value = createRange(tableElement, regexMatcher
          .getToken().group(6).text, regexMatcher
          .getToken().group(7).text);
    } 
    // When no range could be built, this is a syntax error only if a bookmark was named; otherwise
    // null is returned.
    if (result.value == null) {
      if (bookmarkTable != null)
        return BookmarkError.syntaxError(); 
      return null;
    } 
    if (tableElement == null)
      return new BookmarkError("!The Formula Not In Table"); 
    // When allowRange is false, anything larger than a single cell is rejected.
    if (!allowRange && !result.value.isFloating())
      return BookmarkError.syntaxError(); 
    return null;
  }
  
  /**
   * The two ends are parsed with third arguments 0 and Integer.MAX_VALUE; if either cannot be
   * parsed, the result is null.
   */
  public static Sequence createRange(TableElement table, String firstCell, String lastCell) {
    CellReference firstReference = CellReference.parseReference(table, firstCell, 0);
    CellReference lastReference = CellReference.parseReference(table, lastCell, Integer.MAX_VALUE);
    if (firstReference != null && lastReference != null)
      return new CellRangeReference(firstReference, lastReference); 
    return null;
  }
  
  public static final class RangeIterator implements Iterator {
    public CellReference current;
    
    public boolean started;
    
    public Sequence range;
    
    public RangeIterator(Sequence range) {
      this.range = range;
    }
    
    /**
     * hasNext moves the cursor and next only reads it, so hasNext must be called before each next;
     * next gives null if hasNext was never called.
     */
    @Override
    public final boolean hasNext() {
      try {
        boolean moved;
        if (this.started) {
          moved = this.current.advanceColumn(1);
        } else {
          this.started = true;
          CellReference start = this.range.getFirstBox().copy();
          this.current = start;
          moved = start.isValidCell(start.row, start.column);
        } 
        // Moving past the last column resets column to 0, steps down a row and advances by the
        // first column, so each row starts again at the range's left edge.
        if (moved && this.current.column <= this.range.getLastBox().column)
          return true; 
        this.current.column = 0;
        while (this.current.advanceRow(1) && this.current.row <= this.range.getLastBox().row) {
          if (this.current.advanceColumn(this.range.getFirstBox().column))
            return true; 
        } 
        return false;
      } catch (Exception exception) {
        throw new RuntimeException(exception);
      } 
    }
    
    @Override
    public final Object next() {
      return this.started ? this.current.getCell() : null;
    }
    
    @Override
    public final void remove() {
      throw new UnsupportedOperationException();
    }
  }
}
