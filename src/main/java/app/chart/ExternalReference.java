package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.chart.StringUtil;
import java.util.HashMap;

/**
 * Holds a reference as text and, once compiled, as token bytes. value caches the evaluated cell,
 * and previousValue receives the old value whenever value is replaced or cleared.
 */
public class ExternalReference
  extends Codec
{
  public AbstractRecord owner;
  public CellItem previousValue;
  public String text;
  public byte[] tokenBytes;
  public CellItem value = null;
  /** The bodies of the source's additional-info records (SXADDL, 0x0864), kept as read. */
  public java.util.ArrayList extensionData = new java.util.ArrayList();
  
  /**
   * Builds "'path\[file]sheet'!ref". For example, path "C:/dir/a.xlsx", sheet "Sheet1" and ref
   * "A1" give 'C:\dir\[a.xlsx]Sheet1'!A1. Without a resource key or a sheet name, only
   * paramString3 is returned.
   */
  public static String buildReference(Workbook paramWorkbook, final HashMap paramHashMap, String paramString1, final String paramString2, String paramString3)
  {
    final StringBuilder localStringBuilder = new StringBuilder();
    if ((paramString1 != null) || (paramString2 != null))
    {
      localStringBuilder.append('\'');
      String paramString1Str = null;
      if (paramString1 != null) {
        // paramString1 must be a key of paramHashMap.
        paramString1Str = ((ResourceEntry)paramHashMap.get(paramString1)).location;
      } else if (paramWorkbook.sheets.findSheetByName(paramString2) == null) {
        paramString1Str = paramWorkbook.currentPath;
        if (StringUtil.isEmpty(paramString1Str)) {
          paramString1Str = "book1.xlsx";
        }
      }
      if (paramString1Str != null)
      {
        if (paramString1Str.startsWith("file:///")) {
          paramString1Str = paramString1Str.substring("file:///".length());
        }
        char[] localObject1 = paramString1Str.toCharArray();
        // position after the last path separator, where the '[' of the file name goes
        int i = localStringBuilder.length();
        for (int j = 0; j < localObject1.length; j++)
        {
          char c = localObject1[j];
          if (c == '/')
          {
            localStringBuilder.append('\\');
            i = localStringBuilder.length();
          }
          else if (c == '\'')
          {
            // quotes are doubled inside the quoted name
            localStringBuilder.append(localObject1[j]);
            localStringBuilder.append(localObject1[j]);
          }
          else if (c == '\\')
          {
            localStringBuilder.append('\\');
            i = localStringBuilder.length();
          }
          else if (c == ':')
          {
            localStringBuilder.append(localObject1[j]);
            // Only a colon at index 1, as after a drive letter, can mark where the file name
            // starts, so "C:a.xlsx" becomes "C:[a.xlsx]".
            if (j == 1) {
              i = localStringBuilder.length();
            }
          }
          else if (c == '%')
          {
            // decode %XX escapes of ASCII characters
            int k = j + 2;
            // Two characters must follow '%'. A short escape or a value above 127 keeps the '%'
            // literally, and the characters after it are copied unchanged.
            if (k < localObject1.length)
            {
              int m = (NumberFormatter.hexDigitValue(localObject1[(j + 1)]) << 4) + NumberFormatter.hexDigitValue(localObject1[k]);
              if (m <= 127)
              {
                localStringBuilder.append((char)m);
                j = k;
                continue;
              }
            }
            localStringBuilder.append(localObject1[j]);
          }
          else
          {
            localStringBuilder.append(localObject1[j]);
          }
        }
        // This runs after the loop because i is final only once the last separator has been seen.
        localStringBuilder.insert(i, '[');
        localStringBuilder.append(']');
      }
      if (paramString2 != null) {
        localStringBuilder.append(StringUtil.replace(paramString2, "'", "''"));
      }
      localStringBuilder.append('\'');
      localStringBuilder.append('!');
    }
    // paramString3 always comes last and is never quoted.
    localStringBuilder.append(paramString3);
    return ByteUtil.asString(localStringBuilder);
  }
  
  public ExternalReference(AbstractRecord paramAbstractRecord)
  {
    this.owner = paramAbstractRecord;
  }
  
  /**
   * With text present and no parser given, a new parser is created, and mode 1 turns relative mode
   * off. reset runs even when text is null; the given parser, possibly null, is then returned.
   */
  @Override
  public FormulaParser3 transform(FormulaParser3 paramFormulaParser3, final int paramInt)
  {
    if (this.text != null)
    {
      FormulaParser3 localFormulaParser31;
      if (paramFormulaParser3 == null)
      {
        localFormulaParser31 = new FormulaParser3(this.owner.container.owner.workbook, paramInt, false);
        paramFormulaParser3 = localFormulaParser31;
        if (paramInt == 1)
        {
          localFormulaParser31.relativeMode = false;
          paramFormulaParser3 = localFormulaParser31;
        }
        paramFormulaParser3.setPivotRef();
      }
      parseInto(this.text, paramFormulaParser3);
    }
    reset();
    return paramFormulaParser3;
  }
  
  @Override
  public String[] names(FormulaRenderer paramFormulaRenderer)
  {
    return new String[] { toText(paramFormulaRenderer) };
  }
  
  /**
   * tokenBytes is replaced only when writeBytes reports a change.
   */
  public void relocate(BinarySource paramBinarySource)
  {
    if (this.tokenBytes != null) {
      if (paramBinarySource.writeBytes(this, this.tokenBytes, 0, -1)) {
        this.tokenBytes = paramBinarySource.getBytes();
      }
    }
  }
  
  /**
   * Evaluates the token bytes against the first sheet at row 0, column 0, with strict mode off.
   * Without token bytes the cached value is left untouched. Only a read-only result carrying a
   * cell reference yields a value; any other result leaves value null.
   */
  @Override
  public void reset()
  {
    byte[] arrayOfByte = this.tokenBytes;
    if (arrayOfByte == null) {
      return;
    }
    this.previousValue = this.value;
    Worksheet localWorksheet = this.owner.container.owner.getSheet(0);
    EngineSettings localEngineSettings = new EngineSettings();
    localEngineSettings.strict = false;
    localEngineSettings.enabled = true;
    CellCalculator localCellCalculator = new CellCalculator(localWorksheet, 3, localEngineSettings);
    localCellCalculator.row = 0;
    localCellCalculator.col = 0;
    localCellCalculator.setTypedValue(11, this);
    Formattable localFormattable = FormulaParser4.evaluate(localCellCalculator, arrayOfByte, 0, -1);
    Object localObject = null;
    if (localFormattable != null)
    {
      Formattable localResolved = ByteUtil.resolve(localFormattable, localCellCalculator);
      if (localResolved.isReadOnly())
      {
        CellReference localCellReference = ((NodeWrapper)localResolved).spec;
        localObject = localCellReference;
        if (localObject != null) {
          localObject = localCellReference.resolveCell(localCellCalculator);
        }
      }
    }
    localCellCalculator.release();
    this.value = ((CellItem)localObject);
  }
  
  @Override
  public byte type()
  {
    return 1;
  }
  
  public String toText(FormulaRenderer paramFormulaRenderer)
  {
    // Falls back to the raw text when nothing is compiled or when the rendering is shorter than
    // two characters.
    if (this.tokenBytes == null) {
      return this.text;
    }
    paramFormulaRenderer.source = this;
    StringBuilder localStringBuilder = new StringBuilder();
    paramFormulaRenderer.renderBytes(this.tokenBytes, 0, -1, localStringBuilder);
    if (localStringBuilder.length() < 2) {
      return this.text;
    }
    return Calculations.substringBuilderFrom(localStringBuilder, 1, 1, 1);
  }
  
  /**
   * paramString must not be empty, and a leading '=' is skipped. If parsing or binding fails, text
   * is kept and value is cleared, but tokenBytes stays as it was.
   */
  public void parseInto(String paramString, FormulaParser3 paramFormulaParser3)
  {
    this.text = paramString;
    this.previousValue = this.value;
    this.value = null;
    paramFormulaParser3.source = this;
    char[] arrayOfChar = paramString.toCharArray();
    int i;
    if (arrayOfChar[0] == '=') {
      i = 1;
    } else {
      i = 0;
    }
    paramFormulaParser3.reset(arrayOfChar, i, arrayOfChar.length);
    Token localFormulaToken2 = paramFormulaParser3.parseTokens();
    if (localFormulaToken2 == null) {
      return;
    }
    localFormulaToken2 = localFormulaToken2.parseToken(arrayOfChar, paramFormulaParser3);
    if (localFormulaToken2 == null) {
      return;
    }
    FormulaToken localReferenceToken = ByteUtil.findReference(localFormulaToken2);
    if ((localReferenceToken != null) && (localReferenceToken.getTokenClass(paramFormulaParser3) == 0) && (localReferenceToken.getTarget(paramFormulaParser3) == null))
    {
      this.text = StringUtil.replace(StringUtil.replace(paramString, "file:///", ""), "file:\\\\\\", "");
      return;
    }
    this.tokenBytes = paramFormulaParser3.compileOperand(localFormulaToken2, arrayOfChar, false);
  }
  
  /**
   * A null result is not cached, so each call evaluates again until a value is found.
   */
  public CellItem getValue()
  {
    if (this.value == null) {
      reset();
    }
    return this.value;
  }
  
  /**
   * The cached value is cleared so that the next getValue evaluates again once the references in
   * tokenBytes have been adjusted in place.
   */
  @Override
  public void encode(int paramInt1, int paramInt2, Worksheet paramWorkbook)
  {
    this.previousValue = this.value;
    this.value = null;
    byte[] tokenBytes = this.tokenBytes;
    byte[] arrayOfByte = tokenBytes;
    if (tokenBytes != null)
    {
      ByteUtil.encodeReferences(paramWorkbook, false, paramInt1, paramInt2, 0, 0, -1, -1, tokenBytes);
      arrayOfByte = tokenBytes;
    }
    this.tokenBytes = arrayOfByte;
  }
  
  /**
   * Follows the same caching rule as encode.
   */
  @Override
  public void decode(int paramInt1, int paramInt2, Worksheet paramWorkbook)
  {
    this.previousValue = this.value;
    this.value = null;
    byte[] tokenBytes = this.tokenBytes;
    byte[] arrayOfByte = tokenBytes;
    if (tokenBytes != null)
    {
      ByteUtil.decodeReferences(paramWorkbook, false, paramInt1, paramInt2, 0, 0, -1, -1, tokenBytes);
      arrayOfByte = tokenBytes;
    }
    this.tokenBytes = arrayOfByte;
  }
}
