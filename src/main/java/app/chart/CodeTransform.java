/*
 * Turns the tokens read from a FormulaTokenReader into a byte array held in parsedBytes, which
 * getBytes returns. readBytes feeds the input, resets the ReaderHandler and the parser flags, and
 * then either copies the raw byte ranges the reader passed over or compiles the single remaining
 * token. supports maps a numeric code onto a reference mode of the FormulaParser3 handler.
 * writeBytes records the owner on the handler before delegating to readBytes.
 */
package app.chart;


public class CodeTransform extends BinarySource
{

  @Override
  public byte[] getBytes()
  {
    return parsedBytes;
  }

  @Override
  public MathNode getOwner()
  {
    return this.handler;
  }

  /**
   * Switches the handler into the reference mode for the code and returns true. Code 5 and any
   * unlisted code change nothing and return false.
   */
  @Override
  public boolean supports(int count)
  {
    switch (count) {
    case 6:
      handler.setRangeRef();
      break;
    case 9:
      handler.setCellRef();
      break;
    case 2:
      handler.setExternalRef();
      break;
    case 3:
      handler.setPlaceholderRef();
      break;
    case 1:
      handler.resetAsNumber();
      break;
    case 10:
      // lastOp is set before reset() runs.
      this.handler.lastOp = 10;
      this.handler.reset();
      break;
    case 7:
      handler.setNamedRangeRef();
      break;
    case 4:
      handler.setNamedRef();
      break;
    case 8:
      this.handler.setDataSourceRef();
      break;
    case 11:
      this.handler.setPivotRef();
      break;
    case 12:
      this.handler.setArrayRef();
      break;
    case 5:
    default:
      return false;
    }
    return true;
  }

  /**
   * Stores the worksheet as the handler's listener even when stack is null; the
   * NullPointerException is thrown only after that assignment.
   */
  @Override
  public void bind(Worksheet formulaSource)
  {
    this.handler.listener = formulaSource;
    if (this.stack == null) throw new NullPointerException();
  }

  /**
   * The arguments shift by one position: length becomes readBytes' offset and count becomes its
   * length, so a negative count selects the raw-copy path.
   */
  @Override
  public boolean writeBytes(Object owner, byte[] buffer, int length, int count)
  {
    this.handler.source = owner;
    return readBytes(buffer, length, count);
  }

  @Override
  public boolean readBytes(byte[] buffer, int offset, int length)
  {
    this.input.readBytes(buffer, offset, length);
    int startPos = this.input.position;
    int startCursor = this.input.cursor;

    // Clears the node stack and the range, name and function flags so nothing from an earlier call
    // leaks into this result.
    ReaderHandler d = this.stack;
    d.code = d.cursor.data;
    d.stack.clear();
    FormulaParser3 store = d.cell;
    store.hasRange = false;
    store.hasName = false;
    store.hasFunction = false;
    d.modified = false;

    // Unmodified input is copied as raw bytes instead of being recompiled
    if (!this.input.acceptAll(this.stack) && !this.stack.modified) {
      // With a non-negative length nothing is copied: parsedBytes becomes null and the call
      // returns false.
      if (length < 0) {
        byte[] buf = null;
        int endPos = this.stack.cursor.position;
        int midlen = endPos - startPos;
        int endCursor = this.stack.cursor.cursor;

        // Compact layout is a 2-byte midlen header, the mid bytes, then the trailing cursor bytes;
        // startPos 10, endPos 30, startCursor 5 and cursor 12 give 2 + 20 + 7 = 29 bytes.
        if (this.stack.cell.compactMode) {
          buf = new byte[endCursor + midlen + 2 - startCursor];
          System.arraycopy(this.stack.code, startPos, buf, 2, midlen);
          if (this.stack.cursor.cursor > startCursor) {
            System.arraycopy(this.stack.code, startCursor, buf, 
              2 + midlen, 
              this.stack.cursor.cursor - startCursor);
          }
        } else {
          // Full layout leaves bytes 2-3 unwritten and adds a 4-byte length before the trailing
          // bytes: 4 + 20 + 4 + 7 = 35 bytes for the same numbers.
          buf = new byte[endPos + 8 - startPos + endCursor - startCursor];
          System.arraycopy(this.stack.code, startPos, buf, 2 + 2, midlen);
          if (this.stack.cursor.cursor > startCursor) {
            CellsUtils.writeInt(buf, 2 + 2 + midlen, this.stack.cursor.cursor - startCursor);
            System.arraycopy(this.stack.code, startCursor, buf, 2 + 2 + midlen + 4, this.stack.cursor.cursor - startCursor);
          }
        }
        CellsUtils.writeShort(buf, 0, (short)midlen);

        this.parsedBytes = buf;
        return true;
      }
      this.parsedBytes = null;
      return false;
    }

    FormulaParser3 owner = this.stack.cell;
    Token h = null;
    // Exactly one node must remain. Any other count raises an error and compiles
    // ErrorToken.VALUE instead.
    if (this.stack.stack.size() > 1) {
      this.stack.cell.raiseWrappedErrorText("More than one solitary node, the formula should have been corrupted.");
      h = ErrorToken.VALUE;
    }
    else if (this.stack.stack.size() < 1) {
      this.stack.cell.raiseWrappedErrorText("No node found, the formula should have been corrupted.");
      h = ErrorToken.VALUE;
    }
    else {
      h = (Token)this.stack.stack.peek();
    }
    // The third argument is true whenever length is zero or more.
    this.parsedBytes = owner.compileOperand(h, null, length > -1);

    return true;
  }

  public CodeTransform(FormulaTokenReader e, FormulaParser3 handler, ReaderHandler d)
  {
    this.input = e;
    this.handler = handler;
    this.stack = d;
  }

  /**
   * Shared handler state: its node stack, code array and cursor are read after the input has been
   * consumed.
   */
  public ReaderHandler stack;
  public FormulaParser3 handler;
  public FormulaTokenReader input;
  public byte[] parsedBytes;
}
