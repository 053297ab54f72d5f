/*
 * Tests whether the references in a formula's token stream reach values accepted by a subclass's
 * matchValue, tracking the cell at rowIndex and colIndex on sheet formulaIndex. processTokens
 * walks tokens, following defined names into their own tokens, and hands each reference to
 * evaluateRef, which checks single cells through checkCell and visits ranges with matches as the
 * per-cell callback. Range results are cached per sheet and area; an entry is stored before its
 * visit, so a reference reaching that range again during the visit stops there. inArrayEval and
 * resultFlag carry state between evaluateRef and matches.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.HashMap;
import java.util.Iterator;

public abstract class ReferenceResolver
  implements ExtendedContext
{
  public int rowIndex;
  public int colIndex;
  public int formulaIndex;
  public HashMap cache;
  public HashMap cacheEntries;
  public CellCalculator parentContext;
  public boolean inArrayEval = false;
  public boolean resultFlag = false;
  public CellValue2 evalContext;
  
  public ReferenceResolver(int formulaIdx, int row, int col, CellCalculator context, HashMap cache)
  {
    this.evalContext = new CellValue2();
    this.formulaIndex = formulaIdx;
    this.rowIndex = row;
    this.colIndex = col;
    this.parentContext = context;
    this.cache = cache;
    // The shared cache gets its empty-key entry only when absent, so resolvers built on one map do
    // not reset it; cacheEntries is new for each resolver.
    if (!cache.containsKey("")) {
      cache.put("", Integer.valueOf(0));
    }
    this.cacheEntries = new HashMap();
  }
  
  @Override
  public boolean matches(BitArray ptg, int index)
  {
    CellValue2 tempCtx = ptg.takeValue(index, this.evalContext);
    // Only values of type 5 are tested; any other type never matches.
    if (tempCtx.type != 5) {
      return false;
    }
    // While a visit covers the tracked cell, reaching the position rowIndex and colIndex counts as
    // a hit through resultFlag but is not matched itself, and clearing inArrayEval limits this to
    // once per visit.
    if ((this.inArrayEval) && (ptg.lastIndex() == this.rowIndex) && (ptg.columnAt(index) == this.colIndex))
    {
      this.inArrayEval = false;
      this.resultFlag = true;
      return false;
    }
    ByteValue value = (ByteValue)tempCtx.value;
    // Values are matched against the sheet parentContext points at, which evaluateRef sets with
    // moveTo before visiting.
    if (matchValue(this.parentContext.index, value))
    {
      this.resultFlag = true;
      return true;
    }
    return false;
  }
  
  public boolean processTokens(FormulaTokenReader ptgs)
  {
    boolean hadItem = false;
    while (ptgs.hasMore()) {
      // Each case lists one opcode in three forms spaced 32 apart; every reference form goes to
      // evaluateRef, and hadItem turns true once any returns true while the walk continues.
      switch (ptgs.currentOp())
      {
      case 37: 
      case 69: 
      case 101: 
        CellReference ref = ptgs.popRef();
        if (evaluateRef(ref)) {
          hadItem = true;
        }
        break;
      case 36: 
      case 68: 
      case 100: 
        ref = ptgs.peekArea();
        if (evaluateRef(ref)) {
          hadItem = true;
        }
        break;
      case 58: 
      case 90: 
      case 122: 
        ref = ptgs.createRangeFrom(this.parentContext);
        if (evaluateRef(ref)) {
          hadItem = true;
        }
        break;
      case 59: 
      case 91: 
      case 123: 
        ref = ptgs.createRefFrom(this.parentContext);
        if (evaluateRef(ref)) {
          hadItem = true;
        }
        break;
      case 35: 
      case 67: 
      case 99: 
        RefPtg ptg = ptgs.readRefPtg(this.parentContext.context.sheetIndex);
        // The name's own tokens are read and walked recursively unless its area is already in
        // rangeState.
        if (!ptg.refState.isIn(this.parentContext.context.rangeState))
        {
          FormulaTokenReader helper = this.parentContext.newHelper();
          helper.readBytes(ptg.refState.sheetIndex, 0, -1);
          if (processTokens(helper)) {
            hadItem = true;
          }
        }
        break;
      case 44: 
      case 76: 
      case 108: 
        ref = ptgs.createRange(this.parentContext.row, this.parentContext.col);
        if (evaluateRef(ref)) {
          hadItem = true;
        }
        break;
      case 45: 
      case 77: 
      case 109: 
        ref = ptgs.createArea(this.parentContext.row, this.parentContext.col);
        if (evaluateRef(ref)) {
          hadItem = true;
        }
        break;
      case 57: 
      case 89: 
      case 121: 
        RefPtg nameRef = ptgs.readNameRef(this.parentContext.context.sheetIndex);
        // Names with a positive extern index are skipped.
        if (nameRef.externIndex <= 0)
        {
          AreaRef ref2 = nameRef.refState;
          if (!ref2.isIn(this.parentContext.context.rangeState))
          {
            FormulaTokenReader helper = this.parentContext.newHelper();
            helper.readBytes(ref2.sheetIndex, 0, -1);
            if (processTokens(helper)) {
              hadItem = true;
            }
          }
        }
        break;
      default: 
        // An opcode without a case ends the walk unless the reader reports it as rejected, in
        // which case the loop goes on.
        if (!ptgs.isRejected()) {
          return hadItem;
        }
        break;
      }
    }
    return hadItem;
  }
  
  public boolean evaluateRef(CellReference refCtx)
  {
    int sheet;
    CellRecord externRec = refCtx.getExternSheet();
    if (externRec != null)
    {
      // A record other than the context's own must carry the context's extern index in its low 16
      // bits, otherwise the reference is rejected at once.
      if (externRec != this.parentContext.cellRef)
      {
        if ((externRec.flags & 0xFFFF) != this.parentContext.context.externIndex) {
          return false;
        }
        int first = externRec.first;
        // a range of sheets is handled below with -1
        if (first == externRec.last) {
          sheet = first & 0xFFFF;
        } else {
          sheet = -1;
        }
      }
      else
      {
        sheet = this.parentContext.index;
      }
    }
    else
    {
      sheet = this.parentContext.index;
    }
    int handle = this.parentContext.index;
    boolean hadItem = false;
    if (sheet > -1)
    {
      if (refCtx.isSingleCell())
      {
        // A reference to the tracked cell itself counts as reached; the column is masked to its
        // low 14 bits before comparing.
        if ((refCtx.row == this.rowIndex) && ((refCtx.col & 0x3FFF) == this.colIndex) && (sheet == this.formulaIndex)) {
          return true;
        }
        hadItem = checkCell(sheet, refCtx.row, refCtx.col & 0x3FFF);
      }
      else
      {
        CellRect range = refCtx.toCellArea();
        // Keys are the sheet index, "!" and the formatted area, so the same area on two sheets
        // gets two entries.
        String key = sheet + "!" + FunctionNames.formatArea(range.firstRow, range.lastRow, range.firstCol, range.lastCol);
        
        Object obj = this.cacheEntries.get(key);
        CacheEntry cacheEntry = null;
        if (obj != null) {
          cacheEntry = (CacheEntry)obj;
        } else {
          // Without an exact key, an entry on the same sheet whose area compares as 1, or as 3
          // after its visit ended, is reused.
          cacheEntry = findCachedEntry(sheet, range);
        }
        if (cacheEntry != null)
        {
          // An unfinished entry is either still being visited or found nothing, so the reference
          // reports false; this is what stops recursion through a range that leads back to itself.
          if (!cacheEntry.done) {
            return false;
          }
          this.resultFlag = true;
          if (cacheEntry.result != null) {
            // A finished entry replays its result: pushed as it is for the same area, otherwise
            // applied to the requested range.
            if (cacheEntry.key.sameAs(range)) {
              pushValue(cacheEntry.result);
            } else {
              applyResult(cacheEntry.result, range);
            }
          }
          return true;
        }
        boolean savedInArrayEval = this.inArrayEval;
        cacheEntry = new CacheEntry(sheet, range);
        this.cacheEntries.put(key, cacheEntry);
        
        // The cast requires the concrete object to be a CalcChainEvaluator; the stack's base value
        // is captured before the visit and converted into the cached result afterwards.
        CalcChainEvaluator evaluator = (CalcChainEvaluator)this;
        Integer savedResult = evaluator.stacks[evaluator.stackTop].baseValue;
        if (sheet != this.parentContext.index) {
          this.parentContext.moveTo(sheet);
        }
        // A range covering the tracked cell on the formula's sheet always counts as a hit;
        // otherwise resultFlag is cleared for the visit, read as the answer, and set again if it
        // was set before.
        if ((sheet == this.formulaIndex) && (range.containsCell(this.rowIndex, this.colIndex)))
        {
          this.inArrayEval = true;
          this.parentContext.sheetData.visitRange(range, range.firstRow, range.lastRow, this, false, false);
          hadItem = true;
        }
        else
        {
          this.inArrayEval = false;
          boolean savedResultFlag = this.resultFlag;
          this.resultFlag = false;
          this.parentContext.sheetData.visitRange(range, range.firstRow, range.lastRow, this, false, false);
          hadItem = this.resultFlag;
          if (savedResultFlag) {
            this.resultFlag = true;
          }
        }
        this.inArrayEval = savedInArrayEval;
        // valid false marks the visit as finished, which lets findCachedEntry return the entry for
        // result 3; done and result are set only when something was found.
        cacheEntry.valid = false;
        if (hadItem)
        {
          cacheEntry.done = true;
          cacheEntry.result = convertValue(savedResult);
        }
      }
    }
    else
    {
      // Multi-sheet references run from the record's first to last sheet. For sheets 2 to 4 with
      // formulaIndex 3 and the tracked cell itself, sheet 3 counts without a lookup and sheets 2
      // and 4 are still checked.
      int i = externRec.first & 0xFFFF;
      int lastSheet = externRec.last & 0xFFFF;
      if (refCtx.isSingleCell()) {
        if ((refCtx.row == this.rowIndex) && ((refCtx.col & 0x3FFF) == this.colIndex) && (this.formulaIndex >= i) && (this.formulaIndex <= lastSheet)) {
          for (; i <= lastSheet; i++) {
            if ((i == this.formulaIndex) || (checkCell(i, refCtx.row, refCtx.col & 0x3FFF))) {
              hadItem = true;
            }
          }
        } else {
          for (; i <= lastSheet; i++) {
            if (checkCell(i, refCtx.row, refCtx.col & 0x3FFF)) {
              hadItem = true;
            }
          }
        }
      } else {
        // For a range, resultFlag and inArrayEval are reset once and each sheet gets its own
        // entry; unfinished entries are skipped, finished ones replay their result and count as a
        // hit.
        this.resultFlag = false;
        this.inArrayEval = false;
        CellRect range = refCtx.toCellArea();
        String key = FunctionNames.formatArea(range.firstRow, range.lastRow, range.firstCol, range.lastCol);
        
        boolean includesFormulaSheet = (range.containsCell(this.rowIndex, this.colIndex)) && (this.formulaIndex >= i) && (this.formulaIndex <= lastSheet);
        
        for (int j = i; j <= lastSheet; j++)
        {
          String keyS = j + "!" + key;
          Object obj = this.cacheEntries.get(keyS);
          CacheEntry cacheEntryS = null;
          if (obj != null) {
            cacheEntryS = (CacheEntry)obj;
          } else {
            cacheEntryS = findCachedEntry(j, range);
          }
          if (cacheEntryS != null)
          {
            if (!cacheEntryS.done) {
              continue;
            }
            if (cacheEntryS.result != null) {
              if (cacheEntryS.key.sameAs(range)) {
                pushValue(cacheEntryS.result);
              } else {
                applyResult(cacheEntryS.result, range);
              }
            }
          }
          else
          {
            cacheEntryS = new CacheEntry(j, range);
            this.cacheEntries.put(keyS, cacheEntryS);
            
            CalcChainEvaluator evaluator = (CalcChainEvaluator)this;
            Integer savedResult = evaluator.stacks[evaluator.stackTop].baseValue;
            
            boolean savedResultFlag = this.resultFlag;
            this.resultFlag = false;
            if (j != this.parentContext.index) {
              this.parentContext.moveTo(j);
            }
            // On the formula's own sheet, when the range covers the tracked cell, the visit is
            // forced to count as a hit.
            if ((includesFormulaSheet) && (j == this.formulaIndex))
            {
              this.inArrayEval = true;
              this.parentContext.sheetData.visitRange(range, range.firstRow, range.lastRow, this, false, false);
              this.inArrayEval = false;
              this.resultFlag = true;
            }
            else
            {
              this.parentContext.sheetData.visitRange(range, range.firstRow, range.lastRow, this, false, false);
            }
            cacheEntryS.valid = false;
            // A sheet whose visit found nothing leaves its entry unfinished and does not set
            // hadItem.
            if (!this.resultFlag)
            {
              if (savedResultFlag) {
                this.resultFlag = true;
              }
              continue;
            }
            cacheEntryS.done = true;
            cacheEntryS.result = convertValue(savedResult);
          }
          hadItem = true;
        }
      }
    }
    // Visits may have moved parentContext to other sheets, so it returns to the starting sheet
    // before answering.
    if (this.parentContext.index != handle) {
      this.parentContext.moveTo(handle);
    }
    if (hadItem) {
      this.resultFlag = true;
    }
    return hadItem;
  }
  
  public final boolean checkCell(int sheet, int row, int col)
  {
    // The column goes in as the kind of the shared evalContext, passed with the row and 4 to the
    // sheet's table lookup; only type 5 results reach matchValue.
    this.evalContext.kind = ((short)col);
    CellValue2 found = ((DrawTarget)this.parentContext.context.rangeState.pendingState.get(sheet)).cells.tableCollection.table.lookup(row, this.evalContext, 4);
    if ((found != null) && (found.type == 5)) {
      return matchValue(sheet, (ByteValue)found.value);
    }
    return false;
  }
  
  public final CacheEntry findCachedEntry(int sheet, CellRect range)
  {
    // Every entry is scanned in HashMap order, whose order is unspecified, and the first
    // qualifying one wins.
    Iterator it = this.cacheEntries.values().iterator();
    while (it.hasNext())
    {
      CacheEntry cacheEntry = (CacheEntry)it.next();
      if (cacheEntry.index == sheet)
      {
        int result = range.compareArea(cacheEntry.key);
        if (result == 1) {
          return cacheEntry;
        }
        if ((result == 3) && (!cacheEntry.valid)) {
          return cacheEntry;
        }
      }
    }
    return null;
  }
  
  public abstract boolean matchValue(int sheet, ByteValue value);
  
  public abstract void pushValue(Object result);
  
  public abstract void applyResult(Object result, CellRect range);
  
  public abstract Object convertValue(Object value);
  
  public class CacheEntry
  {
    /**
     * done marks a visit that found something, with result holding the converted value; valid
     * stays true only while that visit runs.
     */
    public boolean done;
    public boolean valid;
    public Object result;
    public int index;
    public CellRect key;
    
    public CacheEntry(int index, CellRect range)
    {
      this.done = false;
      this.valid = true;
      this.key = range;
      this.index = index;
    }
    
    @Override
    public String toString()
    {
      StringBuilder keyS = new StringBuilder();
      keyS.append(this.index);
      keyS.append('!');
      FunctionNames.appendArea(keyS, this.key.firstRow, this.key.lastRow, this.key.firstCol, this.key.lastCol);
      return ByteUtil.toText(keyS);
    }
  }
}
