/*
 * Keeps a formula that refers outside its owner, both as text and as compiled tokens, together
 * with the cell it resolves to. parseInto compiles text into tokenBytes. reset evaluates those
 * tokens against the owner's first sheet, stores the referenced cell in value and moves the old
 * one to previousValue, and getValue runs reset lazily. toText renders the tokens back to text,
 * encode and decode hand them to ByteUtil's reference rewriting and drop the cached cell, and
 * buildReference formats a quoted path, file and sheet prefix.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.chart.StringUtil;
import java.util.HashMap;

public class ExternalReference
  extends Codec
{
  public AbstractRecord owner;
  /**
   * The value held before the latest parse, reset, encode or decode.
   */
  public CellItem previousValue;
  public String text;
  /**
   * Compiled formula; while it is null, text is used instead and reset leaves value as it is.
   */
  public byte[] tokenBytes;
  /**
   * Null marks the cell as not yet resolved, so getValue evaluates again.
   */
  public CellItem value = null;
  /** The bodies of the source's additional-info records (SXADDL, 0x0864), kept as read. */
  public java.util.ArrayList extensionData = new java.util.ArrayList();
  
  /**
   * Builds "'path\[file]sheet'!ref". For example, path "C:/dir/a.xlsx", sheet "Sheet1" and ref
   * "A1" give 'C:\dir\[a.xlsx]Sheet1'!A1. Without a resource key or a sheet name, only
   * ref is returned.
   */
  public static String buildReference(Workbook workbook, final HashMap resources, String resourceKey, final String sheetName, String ref)
  {
    final StringBuilder sb = new StringBuilder();
    if ((resourceKey != null) || (sheetName != null))
    {
      sb.append('\'');
      String location = null;
      if (resourceKey != null) {
        // resourceKey must be a key of resources.
        location = ((ResourceEntry)resources.get(resourceKey)).location;
      } else if (workbook.sheets.findSheetByName(sheetName) == null) {
        location = workbook.currentPath;
        if (StringUtil.isEmpty(location)) {
          location = "book1.xlsx";
        }
      }
      if (location != null)
      {
        if (location.startsWith("file:///")) {
          location = location.substring("file:///".length());
        }
        char[] chars = location.toCharArray();
        // position after the last path separator, where the '[' of the file name goes
        int i = sb.length();
        for (int j = 0; j < chars.length; j++)
        {
          char c = chars[j];
          // Each separator becomes a backslash and moves the bracket position to just after it.
          if (c == '/')
          {
            sb.append('\\');
            i = sb.length();
          }
          else if (c == '\'')
          {
            // quotes are doubled inside the quoted name
            sb.append(chars[j]);
            sb.append(chars[j]);
          }
          else if (c == '\\')
          {
            sb.append('\\');
            i = sb.length();
          }
          else if (c == ':')
          {
            sb.append(chars[j]);
            // A colon at index 1, as in a drive letter, also counts as a separator, so C:a.xlsx
            // gives C:[a.xlsx].
            if (j == 1) {
              i = sb.length();
            }
          }
          else if (c == '%')
          {
            // decode %XX escapes of ASCII characters
            int k = j + 2;
            if (k < chars.length)
            {
              // Reads the two following characters as high and low hex digits: %20 gives (2 << 4)
              // + 0 = 32, a space.
              int m = (NumberFormatter.hexDigitValue(chars[(j + 1)]) << 4) + NumberFormatter.hexDigitValue(chars[k]);
              // For values above 127, or with fewer than two characters left, the '%' is copied as
              // is and the next characters go through the loop as usual.
              if (m <= 127)
              {
                sb.append((char)m);
                j = k;
                continue;
              }
            }
            sb.append(chars[j]);
          }
          else
          {
            sb.append(chars[j]);
          }
        }
        // With no separator, i is still just after the opening quote, so the bracket opens the
        // name.
        sb.insert(i, '[');
        sb.append(']');
      }
      if (sheetName != null) {
        sb.append(StringUtil.replace(sheetName, "'", "''"));
      }
      sb.append('\'');
      sb.append('!');
    }
    // ref always comes last and is never quoted.
    sb.append(ref);
    return ByteUtil.asString(sb);
  }
  
  public ExternalReference(AbstractRecord owner)
  {
    this.owner = owner;
  }
  
  @Override
  public FormulaParser3 transform(FormulaParser3 parser, final int mode)
  {
    if (this.text != null)
    {
      FormulaParser3 created;
      if (parser == null)
      {
        // A new parser uses the workbook reached through owner, and mode 1 also turns relative
        // mode off.
        created = new FormulaParser3(this.owner.container.owner.workbook, mode, false);
        parser = created;
        if (mode == 1)
        {
          created.relativeMode = false;
          parser = created;
        }
        parser.setPivotRef();
      }
      parseInto(this.text, parser);
    }
    // The value is evaluated again even when there is no text.
    reset();
    return parser;
  }
  
  @Override
  public String[] names(FormulaRenderer renderer)
  {
    return new String[] { toText(renderer) };
  }
  
  public void relocate(BinarySource source)
  {
    if (this.tokenBytes != null) {
      // The source's bytes become the new tokens only when writeBytes reports true.
      if (source.writeBytes(this, this.tokenBytes, 0, -1)) {
        this.tokenBytes = source.getBytes();
      }
    }
  }
  
  @Override
  public void reset()
  {
    byte[] bytes = this.tokenBytes;
    if (bytes == null) {
      return;
    }
    this.previousValue = this.value;
    // Evaluation always runs at row 0, column 0 of the first sheet, with strict checking off.
    Worksheet sheet = this.owner.container.owner.getSheet(0);
    EngineSettings settings = new EngineSettings();
    settings.strict = false;
    settings.enabled = true;
    CellCalculator calculator = new CellCalculator(sheet, 3, settings);
    calculator.row = 0;
    calculator.col = 0;
    calculator.setTypedValue(11, this);
    Formattable result = FormulaParser4.evaluate(calculator, bytes, 0, -1);
    Object cell = null;
    if (result != null)
    {
      Formattable resolved = ByteUtil.resolve(result, calculator);
      // Only a read-only result is taken as a NodeWrapper whose spec names the cell; any other
      // result leaves value null.
      if (resolved.isReadOnly())
      {
        CellReference reference = ((NodeWrapper)resolved).spec;
        cell = reference;
        if (cell != null) {
          cell = reference.resolveCell(calculator);
        }
      }
    }
    // Released before value is set, on every path.
    calculator.release();
    this.value = ((CellItem)cell);
  }
  
  @Override
  public byte type()
  {
    return 1;
  }
  
  public String toText(FormulaRenderer renderer)
  {
    if (this.tokenBytes == null) {
      return this.text;
    }
    renderer.source = this;
    StringBuilder sb = new StringBuilder();
    renderer.renderBytes(this.tokenBytes, 0, -1, sb);
    // Output shorter than two characters falls back to the stored text.
    if (sb.length() < 2) {
      return this.text;
    }
    return Calculations.substringBuilderFrom(sb, 1, 1, 1);
  }
  
  /**
   * formula must not be empty, and a leading '=' is skipped. If parsing or binding fails, text
   * is kept and value is cleared, but tokenBytes stays as it was.
   */
  public void parseInto(String formula, FormulaParser3 parser)
  {
    this.text = formula;
    this.previousValue = this.value;
    this.value = null;
    parser.source = this;
    char[] chars = formula.toCharArray();
    int i;
    // An empty formula throws here on chars[0].
    if (chars[0] == '=') {
      i = 1;
    } else {
      i = 0;
    }
    parser.reset(chars, i, chars.length);
    Token token = parser.parseTokens();
    if (token == null) {
      return;
    }
    token = token.parseToken(chars, parser);
    if (token == null) {
      return;
    }
    FormulaToken reference = ByteUtil.findReference(token);
    if ((reference != null) && (reference.getTokenClass(parser) == 0) && (reference.getTarget(parser) == null))
    {
      this.text = StringUtil.replace(StringUtil.replace(formula, "file:///", ""), "file:\\\\\\", "");
      return;
    }
    this.tokenBytes = parser.compileOperand(token, chars, false);
  }
  
  public CellItem getValue()
  {
    if (this.value == null) {
      reset();
    }
    return this.value;
  }
  
  @Override
  public void encode(int index, int count, Worksheet sheet)
  {
    this.previousValue = this.value;
    this.value = null;
    // The same array is passed to ByteUtil and kept as tokenBytes; only the cached cell is
    // cleared.
    byte[] tokenBytes = this.tokenBytes;
    byte[] bytes = tokenBytes;
    if (tokenBytes != null)
    {
      ByteUtil.encodeReferences(sheet, false, index, count, 0, 0, -1, -1, tokenBytes);
      bytes = tokenBytes;
    }
    this.tokenBytes = bytes;
  }
  
  @Override
  public void decode(int index, int count, Worksheet sheet)
  {
    this.previousValue = this.value;
    this.value = null;
    // Mirrors encode, using ByteUtil.decodeReferences.
    byte[] tokenBytes = this.tokenBytes;
    byte[] bytes = tokenBytes;
    if (tokenBytes != null)
    {
      ByteUtil.decodeReferences(sheet, false, index, count, 0, 0, -1, -1, tokenBytes);
      bytes = tokenBytes;
    }
    this.tokenBytes = bytes;
  }
}
