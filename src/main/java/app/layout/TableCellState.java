/*
 * Tracks a stack of table states and builds row and cell nodes on the builder, which must be a
 * SectionBuilder. openCell moves state 1 to 2 by appending a row and state 2 to 3 by appending a
 * cell, making each new node current. closeCell pops the cell and returns to state 2. An empty
 * stack reads as state 0, and setState needs at least one entry.
 */
package app.layout;

import app.codec2.IntStack2;

public final class TableCellState
{
  public IntStack2 stack = new IntStack2();
  public int depth;
  public Marker9 builder;

  public TableCellState(Marker9 builder)
  {
    this.builder = builder;
  }

  public final int currentState()
  {
    // An empty stack reads as state 0.
    return stack.size > 0 ? stack.get(stack.size - 1) : 0;
  }

  public final void setState(int state)
  {
    // This overwrites the top entry rather than pushing, so the stack must not be empty.
    stack.set(stack.size - 1, state);
  }

  public final void openCell()
  {
    // From state 1 a row is opened, and the check below then opens a cell in the same call, so the
    // call ends in state 3.
    if (currentState() == 1)
    {
      SectionBuilder tableBuilder = (SectionBuilder)builder;
      DocumentElement row = new DocumentElement(tableBuilder.context, (ParagraphProps) null);
      tableBuilder.current.appendChild(row);
      tableBuilder.current = row;
      tableBuilder.flushPending();
      setState(2);
    }
    if (currentState() == 2)
    {
      SectionBuilder tableBuilder = (SectionBuilder)builder;
      ContentNode2 cell = new ContentNode2(tableBuilder.context, (StyleProperties3) null);
      tableBuilder.current.appendChild(cell);
      tableBuilder.current = cell;
      tableBuilder.flushPending();
      setState(3);
    }
  }

  public final void closeCell()
  {
    // State 0 means no table is open, so closing does nothing.
    if (currentState() == 0)
      return;
    if (currentState() != 3)
      throw new IllegalStateException("Unexpected table state at the end of the cell.");
    SectionBuilder tableBuilder = (SectionBuilder)builder;
    // The current node must have node type 7 at this point, otherwise the call throws.
    if (tableBuilder.current.getNodeType() != 7)
      throw new IllegalStateException("End of cell is out of sync.");
    tableBuilder.popNode();
    setState(2);
  }
}
