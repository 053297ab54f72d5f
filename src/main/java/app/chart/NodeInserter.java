/*
 * Evaluates the formula cells of a range against inputs from its start row and start column, and
 * writes each result into its cell. applyTo opens a StateGuard that swaps this object's keys,
 * visited maps and saved-state array into the shared board, and dispose puts the old ones back. A
 * scan through CellVisitor.matches stores the start row's values in results, or one shared value
 * in tempResult, and each row's start-column value in result. processRange loads these into the
 * board's slots and evaluates the cell. evaluate runs a formula in a child CellCalculator and
 * checks it against cacheA and cacheB with dependsOn.
 */
package app.chart;

import com.aspose.cells.zhd;

import app.text.Disposable;
import f.g.a.mc.draw.ByteUtil;

import java.util.Arrays;
import java.util.HashMap;

public class NodeInserter extends BaseFormatIterator {
    /**
     * When set, each formula cell receives tempResult instead of a per-row evaluation.
     */
    public boolean sharedResult;
   /**
    * Saved states per worksheet, installed in the board while a StateGuard is open and written
    * back in dispose.
    */
   public SavedState[][] cells;
   /**
    * Running stamp; each raise is copied into the board's changeStamp, and dispose puts the
    * earlier stamp back.
    */
   public short counter = 0;
   public HashMap cacheMapA;
   public CalcChainEvaluator cacheA;
   public HashMap cacheMapB;
   public CalcChainEvaluator cacheB;
   /**
    * Start-row value for each column, indexed by column minus startCol; EmptyValue until the scan
    * fills it.
    */
   public Formattable[] results;
   public Formattable result;
   public CellVisitor visitor;
   /**
    * Value of the cell at startRow and startCol, used as the shared value.
    */
   public Formattable tempResult;
   public Object[] keys;
   public Object[] values;

   public NodeInserter(ByteValue item, CellCalculator calc) {
      super(item, calc);
      DataTableInputs spec = item.getFontSource();
      int span = spec.cursor.getIndex() + 1;
      this.results = new Formattable[span];
      Arrays.fill(this.results, 0, span, EmptyValue.INSTANCE);
      this.result = EmptyValue.INSTANCE;
      this.visitor = new CellVisitor(this);
      this.tempResult = EmptyValue.INSTANCE;
      // evaluate touches cacheA only under hasStart and cacheB only under hasEnd, so the absent
      // one may stay null.
      if(this.hasStart) {
         this.cacheMapA = new HashMap();
         this.cacheA = new CalcChainEvaluator(calc.index, spec.beginRow, spec.beginCol, this.context, this.cacheMapA);
      } else {
         this.cacheMapA = null;
         this.cacheA = null;
      }

      if(this.hasEnd) {
         this.cacheMapB = new HashMap();
         this.cacheB = new CalcChainEvaluator(calc.index, spec.endRow, spec.endCol, this.context, this.cacheMapB);
      } else {
         this.cacheMapB = null;
         this.cacheB = null;
      }

   }

   /**
    * Type 5 holds a ByteValue formula; every other type is converted straight to a value.
    */
   public final Formattable evaluate(CellValue2 tmp) {
      int type = tmp.type;
      if(type != 5) {
         return ByteUtil.toCell(type, tmp.value);
      } else {
         CellCalculator outer = this.context;
         // The formula runs in a child context, and the field is set back to outer before
         // returning.
         CellCalculator inner = this.context = new CellCalculator(outer);
         ByteValue value = (ByteValue)tmp.value;
         inner.bind(value);
         Formattable result = value.compute(this.context);
         if(this.hasStart) {
            // Each check runs with the child context as parent, and the evaluator's parent is set
            // back to the outer context afterwards.
            this.cacheA.clearStack();
            this.cacheA.parentContext = this.context;
            if(this.dependsOn(result, this.cacheA)) {
               this.cacheA.takeBaseItems();
            }

            this.cacheA.parentContext = outer;
         }

         if(this.hasEnd) {
            this.cacheB.clearStack();
            this.cacheB.parentContext = this.context;
            if(this.dependsOn(result, this.cacheB)) {
               this.cacheB.takeBaseItems();
            }

            this.cacheB.parentContext = outer;
         }

         this.context = outer;
         return result;
      }
   }

   // Items that do not depend on the resolver's cell are marked as not compact.
   public final boolean dependsOn(Formattable item, ReferenceResolver col) {
      // Types 11, 13 and 15 are a cell reference, an operator with one or two operands, and a
      // function call; any other item counts as independent.
      int type = item.getCount();
      switch(type) {
      case 11:
         CellReference spec = ((NodeWrapper)item).spec;
         CellKey sheetRef = spec.getExternSheet();
         // A single cell with no external sheet, or on the context's own sheet, at the resolver's
         // row and column (low 14 bits of col) matches at once; anything else is left to
         // evaluateRef.
         if(spec.isSingleCell() && (sheetRef == null || sheetRef == this.context.cellRef) && spec.row == col.rowIndex && (spec.col & 16383) == col.colIndex) {
            return true;
         }

         if(col.evaluateRef(spec)) {
            return true;
         }
         break;
      case 13:
         if(((LazyValue)item).isTerminal()) {
            OperatorNode operator = (OperatorNode)item;
            if(this.dependsOn(operator.operand, col)) {
               return true;
            }
         } else {
            BinaryNode binary = (BinaryNode)item;
            boolean left = this.dependsOn(binary.left, col);
            // The non-short-circuit or checks the right side even after a left match, so both
            // subtrees get their compact marking.
            if(this.dependsOn(binary.right, col) | left) {
               return true;
            }
         }
         break;
      case 15:
         NodeFunction function = (NodeFunction)item;
         Formattable[] args = function.args;
         if(args != null) {
            boolean found = false;

            // No break: every argument is visited, so each one gets marked.
            for(Formattable arg : args) {
               if(this.dependsOn(arg, col)) {
                  found = true;
               }
            }

            if(found) {
               return true;
            }
         }

         int id = function.function.getId();
         // These ids count as dependent whatever their arguments are.
         if(id == 63 || id == 74 || id == 464) {
            return true;
         }
      }

      item.setCompact(false);
      return false;
   }

   /**
    * Reads the cell at startCol in one row's array into result, or EmptyValue when it is absent,
    * and copies it into the end slot when spansColumns or hasEnd holds. Returns next, which is
    * cleared when this call raised the stamp.
    */
   public final boolean evalOrCache(BitArray array, boolean next) {
      int source = array.find(this.startCol);
      if(source > -1) {
         CellValue2 tmp = array.readInto(source, new CellValue2(), 5);
         array.lastIndex();
         this.result = this.evaluate(tmp);
         if(this.spansColumns || this.hasEnd) {
            if(next && !this.result.isJoined()) {
               ++this.counter;
               this.context.context.changeStamp = this.counter;
               next = false;
            }

            this.context.context.setSlot(this.endOffset, this.context.evaluate(this.result));
         }
      } else {
         this.result = EmptyValue.INSTANCE;
         if(this.spansColumns || this.hasEnd) {
            this.context.context.setSlot(this.endOffset, this.result);
         }
      }

      return next;
   }

   public final void visitCell(ByteValue b) {
      // A new row needs its start-column value; the same row reuses result and only refreshes the
      // end slot.
      if(this.visitor.lastRow != b.row) {
         this.evalOrCache(this.context.sheetData.cellData.rows.getRowBits(b.row), false);
      } else {
         this.result.setHidden(true);
         this.context.context.setSlot(this.endOffset, this.context.evaluate(this.result));
      }

      this.processRange(b);
   }

   /**
    * Reports whether the cached value for id differs from val: a missing entry or emptyMarker
    * gives false, removedMarker gives true. With set[0] 3 and val 4, it returns true and, if
    * overwrite is set, stores 4, so a repeat call gives false.
    */
   public static boolean checkChanged(long id, HashMap cache, int val, boolean overwrite) {
      Object value = cache.get(Long.valueOf(id));
      if(value == null) {
         return false;
      } else if(value == CalcChainEvaluator.emptyMarker) {
         return false;
      } else if(value == CalcChainEvaluator.removedMarker) {
         return true;
      } else {
         long[] set = (long[])value;
         if(set[0] == val) {
            return false;
         } else {
            if(overwrite) {
               set[0] = val;
            }

            return true;
         }
      }
   }

   @Override
   public void applyTo(ByteValue b) {
      // The guard is disposed in the finally block, so the board's state is restored even when
      // checkStack throws.
      NodeInserter.StateGuard state = new NodeInserter.StateGuard(this);
      this.context.context.setCurrent(this.context.index, b);

      try {
         if(this.useDefaultFill) {
            // The scan starts one row above and one column left of range.
            CellRect c = CellRect.copyOf(this.range);
            --c.firstCol;
            --c.firstRow;
            this.context.sheetData.findCell(c, c.firstRow, c.firstCol, this.visitor, false, false);
         } else if(this.useDefaultFont) {
            CellCalculator oldContext = this.context;
            Formattable oldResult = this.result;
            this.context = new CellCalculator(this.context);
            if(this.useDefaultFill) {
               this.useDefaultFill = false;
               this.rowHint = this.visitor.lastRow;
               this.colHint = this.visitor.lastCol;
               this.visitor = new CellVisitor(this.visitor);
               this.context.sheetData.findCell(this.range, this.range.lastRow, this.range.lastCol, this.visitor, true, true);
            } else {
               this.visitCell(b);
               --this.cellCount;
            }

            this.context = oldContext;
            this.result = oldResult;
         } else {
            // useDefaultFont marks that visitCell is running, sending nested calls to the branch
            // above.
            this.useDefaultFont = true;
            this.visitCell(b);
            this.useDefaultFont = false;
            --this.cellCount;
         }
      } finally {
         state.dispose();
      }

   }

   /**
    * Evaluates one formula cell in one of three modes. With spansColumns, it loads the column's
    * start-row value into the start slot and evaluates tempResult. Without a start input, it sets
    * the context column and evaluates the column value. Otherwise, it sets the context row, loads
    * the start slot and evaluates result.
    */
   public final void processRange(ByteValue b) {
      Formattable result;
      if(this.spansColumns) {
         // b.col must lie between startCol and startCol plus the last index of results.
         Formattable col = this.results[b.col - this.startCol];
         col.setHidden(true);
         this.context.context.setSlot(this.startOffset, this.context.evaluate(col));
         this.tempResult.setHidden(true);
         this.checkStack(b);
         result = this.context.evaluate(this.tempResult);
      } else if(!this.hasStart) {
         this.context.col = b.col;
         Formattable col1 = this.results[this.context.col - this.startCol];
         col1.setHidden(true);
         this.checkStack(b);
         result = this.context.evaluate(col1);
      } else {
         this.context.row = b.row;
         Formattable col2 = this.results[b.col - this.startCol];
         col2.setHidden(true);
         this.context.context.setSlot(this.startOffset, this.context.evaluate(col2));
         this.result.setHidden(true);
         this.checkStack(b);
         result = this.context.evaluate(this.result);
      }

      b.setValue(result, this.context);
      this.context.context.setCurrent(this.context.index, b);
   }

   /**
    * Throws once fewer than 5 stack entries remain: with a limit of 100, a top of 96 gives 101 and
    * throws after reporting the packed sheet and cell index.
    */
   public final void checkStack(ByteValue item) {
      Board r = this.context.context;
      if(r.stackTop + 5 > r.stackLimit) {
         r.reportOverflow(PackedCellKey.pack(this.context.index, item.index));
         throw new zhd();
      }
   }

   public class StateGuard implements Disposable {
      public NodeInserter owner;
      public SavedState[][] savedCells;
      public HashMap savedMapA;
      public HashMap savedMapB;
      public short savedCounter;
      public long savedStampA;
      public long savedStampB;

      /**
       * Saves the board's saved states, stamp, start and end keys and visited maps, then installs
       * the inserter's own.
       */
      public StateGuard(NodeInserter inserter) {
         this.owner = inserter;
         Board r = inserter.context.context;
         CacheState hs = r.state;
         SavedState[][] saved = this.savedCells = r.savedStates;
         this.savedCounter = r.changeStamp;
         this.savedStampA = hs.startKey;
         this.savedStampB = hs.endKey;
         this.savedMapA = hs.startVisited;
         this.savedMapB = hs.endVisited;
         hs.trackStart = inserter.hasStart;
         hs.trackEnd = inserter.hasEnd;
         hs.startKey = inserter.startOffset;
         hs.endKey = inserter.endOffset;
         hs.startVisited = inserter.cacheMapA;
         hs.endVisited = inserter.cacheMapB;
         // The cells array is created once per inserter, with one entry per store item. If r.refsActive
         // is set, the shared references entries are moved into keys and values and the map is
         // emptied.
         if(saved == null || saved != inserter.cells) {
            if(inserter.cells == null) {
               inserter.cells = new SavedState[r.worksheets.getCount()][];
               if(r.refsActive) {
                  HashMap oldCache = r.state.references;
                  inserter.keys = new Object[oldCache.size()];
                  inserter.values = new Object[inserter.keys.length];
                  int i = 0;

                  for(Object key : oldCache.keySet()) {
                     inserter.keys[i] = key;
                     inserter.values[i] = oldCache.get(key);
                     ++i;
                  }

                  r.refsActive = false;
                  oldCache.clear();
               }
            }

            r.savedStates = inserter.cells;
         }
      }

      @Override
      public void dispose() {
         Board r = this.owner.context.context;
         CacheState hs = r.state;
         r.savedStates = this.savedCells;
         r.changeStamp = this.savedCounter;
         hs.startKey = this.savedStampA;
         hs.endKey = this.savedStampB;
         hs.trackStart = this.savedMapA != null;
         hs.trackEnd = this.savedMapB != null;
         hs.startVisited = this.savedMapA;
         hs.endVisited = this.savedMapB;
         NodeInserter owner = this.owner;
         // Saved cell states are written back only once cellCount drops below 1. saved[j] is paired with
         // storage.items[j] by index.
         if(owner.cellCount < 1) {
            for(int i = 0; i < owner.cells.length; ++i) {
               if(owner.cells[i] != null) {
                  CellStorage storage = r.worksheets.getEntry(i).data.storage;
                  SavedState[] saved = owner.cells[i];

                  for(int j = 0; j < saved.length; ++j) {
                     if(saved[j] != null) {
                        saved[j].writeTo(storage.items[j]);
                     }
                  }
               }
            }

            // References are restored from the copy made in the constructor; with no copy,
            // tracking of references is switched off.
            if(r.refsActive) {
               r.state.references.clear();
               if(owner.keys == null) {
                  r.refsActive = false;
                  return;
               }

               Object[] values = owner.values;
               HashMap cellMap = r.state.references;

               for(int k = 0; k < owner.keys.length; ++k) {
                  cellMap.put(owner.keys[k], values[k]);
               }
            }

         }
      }
   }

   public class CellVisitor implements ExtendedContext {
      public CellValue2 tmp;
      public NodeInserter owner;
      public int lastRow;
      public int lastCol;
      public boolean first;
      public boolean tracking;

      /**
       * Called for each scanned cell with its array and index; it returns true only at the cell
       * given by rowHint and colHint, and false everywhere else.
       */
      @Override
      public boolean matches(BitArray array, int source) {
         CellValue2 tmp = this.tmp;
         tmp = array.readInto(source, tmp, 5);
         int row = array.lastIndex();
         short col = (short)(this.lastCol = tmp.kind);
         if(row == this.owner.rowHint && col == this.owner.colHint) {
            return true;
         } else {
            // A first cell off startRow ends tracking, and a first cell off the corner sets
            // sharedResult when spansColumns holds. A first cell at startRow and startCol is
            // skipped; with spansColumns it is evaluated into tempResult, whose joined flag sets
            // sharedResult.
            if(this.first) {
               if(row != this.owner.startRow) {
                  this.first = false;
                  this.tracking = false;
                  if(this.owner.spansColumns) {
                     this.owner.sharedResult = true;
                  }
               } else if(this.lastCol != this.owner.startCol) {
                  this.first = false;
                  if(this.owner.spansColumns) {
                     this.owner.sharedResult = true;
                  }
               }

               if(this.first) {
                  if(this.owner.spansColumns) {
                     this.owner.tempResult = this.owner.evaluate(tmp);
                     this.owner.sharedResult = this.owner.tempResult.isJoined();
                  }

                  this.first = false;
                  return false;
               }
            }

            if(this.owner.sharedResult) {
               if(tmp.type == 5) {
                  ((ByteValue)tmp.value).setSharedValue(this.owner.context.evaluate(this.owner.tempResult), this.owner.context);
               }

               return false;
            } else if(this.tracking) {
               // While the start row is scanned, each value is stored by column offset; the first
               // cell of another row ends tracking.
               if(row == this.owner.startRow) {
                  this.owner.results[this.lastCol - this.owner.startCol] = this.owner.evaluate(tmp);
                  return false;
               }

               this.tracking = false;
            }

            boolean next;
            // On a new row, the start-column cell, when present, becomes result and is not itself
            // processed; otherwise the value is fetched by evalOrCache when rowHint is set, or
            // left empty.
            if(row != this.lastRow) {
               this.lastRow = row;
               if(this.lastCol == this.owner.startCol) {
                  this.owner.result = this.owner.evaluate(tmp);
                  if(this.owner.spansColumns || this.owner.hasEnd) {
                     if(!this.owner.result.isJoined()) {
                        ++this.owner.counter;
                        this.owner.context.context.changeStamp = this.owner.counter;
                     }

                     this.owner.context.context.setSlot(this.owner.endOffset, this.owner.context.evaluate(this.owner.result));
                  }

                  return false;
               }

               if(this.owner.rowHint > -1) {
                  next = this.owner.evalOrCache(array, true);
               } else {
                  this.owner.result = EmptyValue.INSTANCE;
                  if(this.owner.spansColumns || this.owner.hasEnd) {
                     this.owner.context.context.setSlot(this.owner.endOffset, this.owner.result);
                  }

                  next = true;
               }
            } else {
               next = true;
            }

            if(this.lastCol == this.owner.startCol) {
               return false;
            } else {
               // cellCount drops for every cell outside the start column, whatever its type.
               --this.owner.cellCount;
               if(tmp.type != 5) {
                  return false;
               } else {
                  // The stamp is raised here unless evalOrCache already raised it for this cell.
                  if(next) {
                     ++this.owner.counter;
                     this.owner.context.context.changeStamp = this.owner.counter;
                  }

                  this.owner.processRange((ByteValue)tmp.value);
                  return false;
               }
            }
         }
      }

      public CellVisitor(CellVisitor v) {
         this.tmp = new CellValue2();
         this.first = true;
         this.tracking = true;
         this.lastRow = v.lastRow;
         this.lastCol = v.lastCol;
         this.first = v.first;
         this.tracking = v.tracking;
      }

      public CellVisitor(NodeInserter inserter) {
         this.tmp = new CellValue2();
         this.first = true;
         this.tracking = true;
         // Starting at startRow keeps the start row from being treated as a new row.
         this.lastRow = inserter.startRow;
         this.owner = inserter;
      }
   }
}
