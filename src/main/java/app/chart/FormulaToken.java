/*
 * Models the reference part of a parsed formula as tokens that resolve against a FormulaParser3's
 * sheet tables. resolve turns a token into an ExternIndexToken, an index into sheets.formulaTable,
 * adding book or table entries when needed, or into whatever the parser's lookups return.
 * toSharedToken and toValueToken instead produce ExtraDataToken byte blocks built by the static
 * encoders. Serializing takes two passes: writeResolved sizes and write fills, with the base
 * versions resolving first and delegating to the result. Named tokens store their resolved token
 * in evalCell.namedRanges.
 */
package app.chart;

import com.aspose.cells.CellsException;
import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;

/**
 * Base of parsed reference tokens. A subclass whose resolve returns itself must override
 * write and writeResolved, or the defaults below call themselves without end.
 */
public abstract class FormulaToken
{
    /**
     * Reference to an add-in book; it resolves to an ExternIndexToken for the last add-in book in
     * groupList, creating that book when none exists.
     */
    public static class AddinToken extends FormulaToken
    {

        public FormulaToken resolve(FormulaParser3 evalCell)
        {

            StyleTable3 books = evalCell.sheets.groupList;
            // Scanning from the last book down means that with several add-in books the highest
            // index wins.
            int bookIndex = books.getCount() - 1;
            EntryTable references = evalCell.sheets.formulaTable;
            for (; bookIndex > -1; bookIndex--)
            {
                DefinedName book = books.getStyle(bookIndex);

                if (book.isAddin())
                {
                    // The table index is narrowed to short, as ExternIndexToken stores it.
                    short index = (short) references.findEndMarker(bookIndex, true);
                    ExternIndexToken token;
                    token = new ExternIndexToken(index);
                    return token;
                }

            }

            // no add-in book yet: register one and reference it
            DefinedName addinBook = new DefinedName(2);
            // Kind 2 (add-in) is what ExternIndexToken.getTokenClass later reports for references into this
            // book.
            ByteUtil.addItem(books.items, addinBook);
            books.getCount();

            // The book just appended sits at getCount() - 1. Both sheet fields get 65534, which
            // the sheet-name lookups in ExternIndexToken skip because they need an index below
            // 65534.
            int reference = references.addEntry(books.getCount() - 1, 65534, 65534);

            ExternIndexToken token;
            token = new ExternIndexToken((short) reference);


            return token;
        }


        /**
         * Appends nothing and returns false, unlike the base version, which falls back to
         * appendText.
         */
        public boolean appendResolved(FormulaParser3 evalCell, StringBuilder builder)
        {
            return false;
        }

        public boolean appendText(StringBuilder builder)
        {
            builder.append("ADDIN");
            return true;
        }

        public int getTokenClass(FormulaParser3 evalCell)
        {
            return 2;
        }

        /**
         * The shared form is encodeRangePair with empty book and sheet names; the value form below
         * is encodeSelfRef.
         */
        public FormulaToken toSharedToken(FormulaParser3 evalCell)
        {
            return new ExtraDataToken(FormulaToken.encodeRangePair("", "", ""));
        }

        public FormulaToken toValueToken(FormulaParser3 evalCell)
        {
            return new ExtraDataToken(FormulaToken.encodeSelfRef());
        }

        public String toString()
        {
            return "ADDIN";
        }

        /**
         * The listener argument is ignored; createPlaceholder passes null.
         */
        public AddinToken(FormulaParser3 listener)
        {
        }

    }
    /**
     * Resolved form of the other tokens: externIndex picks an entry of sheets.formulaTable, whose
     * bookIndex selects the book in groupList and whose firstSheet and lastSheet select sheets.
     */
    public static class ExternIndexToken extends FormulaToken
    {
        public short externIndex;

        public ExternIndexToken(short externIndex)
        {
            this.externIndex = externIndex;
        }

        @Override
        public int getTokenClass(FormulaParser3 evalCell)
        {
            // Only the low 16 bits of bookIndex are used, read as unsigned; the book at
            // selfBookIndex yields class 1, and any other book yields the kind of its groupList
            // entry.
            int bookIndex = evalCell.sheets.formulaTable.getEntry(this.externIndex).bookIndex;
            Workbook workbook = evalCell.workbook;
            if ((bookIndex & 0xffff) == workbook.sheets.selfBookIndex)
            {
                return 1;
            }
            return workbook.sheets.groupList.getStyle(bookIndex & 0xffff).kind;
        }

        @Override
        public CellKey getRefInfo(MathNode node)
        {
            // node must be a CodeFormat, or the cast throws ClassCastException.
            return ((CodeFormat) node).sheets.formulaTable.getEntry(this.externIndex);
        }

        public boolean appendResolved(FormulaParser3 evalCell, StringBuilder builder)
        {

            EntryTable references = evalCell.sheets.formulaTable;
            CellKey reference = references.getEntry(this.externIndex);
            int bookIndex = reference.bookIndex & 0xffff;
            Workbook workbook = evalCell.workbook;

            // Returns false with nothing appended for the book at selfBookIndex and for books of
            // kind 1 or 2; other books get the ExternIndex[n] text.
            if (bookIndex == workbook.sheets.selfBookIndex)
            {
                return false;
            }

            DefinedName book = evalCell.sheets.groupList.getStyle(bookIndex);
            if (book.kind == 2 || book.kind == 1)
            {
                return false;
            }
            else
            {
                this.appendText(builder);
                return true;
            }

        }

        public boolean appendText(StringBuilder builder)
        {
            builder.append("ExternIndex[");
            builder.append(this.externIndex);
            builder.append(']');
            return true;
        }

        public FormulaToken resolve(FormulaParser3 evalCell)
        {
            return this;
        }

        @Override
        public FormulaToken writeResolved(FormulaParser3 evalCell, ByteBufferWriter buffer)
        {
            // Sizing pass: advances pos by the same 2 bytes that write fills, so
            // the two must stay in step.
            buffer.pos += 2;
            return this;
        }

        @Override
        public FormulaToken write(FormulaParser3 evalCell, ByteBufferWriter buffer)
        {
            // Writes the index at pos and moves past it.
            int offset = buffer.pos;
            CellsUtils.writeShort(buffer.buffer, offset, this.externIndex);
            buffer.pos = offset + 2;
            return this;
        }


        public FormulaToken toSharedToken(FormulaParser3 evalCell)
        {
            EntryTable references = evalCell.sheets.formulaTable;
            CellKey reference = references.getEntry(this.externIndex);
            DefinedName book = evalCell.sheets.groupList.getStyle(reference.bookIndex & 0xffff);
            if (book.isSelfReference())
            {
                // Self-reference books carry sheet uniqueIds rather than names, so encodeExternRef
                // gets the masked sheet indexes and an empty book name.
                return new ExtraDataToken(FormulaToken.encodeExternRef("", (reference.firstSheet & 0xffff), (reference.lastSheet & 0xffff), evalCell));
            }
            else
            {
                String firstName = null;
                String lastName = null;
                // Sheet names are looked up only when the book has them and firstSheet is below
                // 65534; otherwise both stay null, and encodeRangePair writes an empty single
                // sheet.
                if (book.hasSheetNames())
                {
                    int sheet = reference.firstSheet & 0xffff;
                    if (sheet < 65534)
                    {
                        firstName = book.sheetNames[sheet];
                        // lastName is set only for a multi-sheet span, so a single-sheet reference
                        // takes encodeRangePair's single-sheet branch.
                        if (reference.lastSheet != reference.firstSheet)
                        {
                            lastName = book.sheetNames[reference.lastSheet & 0xffff];
                        }

                    }

                }
                return new ExtraDataToken(FormulaToken.encodeRangePair(book.name, firstName, lastName));
            }

        }

        public FormulaToken toValueToken(FormulaParser3 evalCell)
        {
            EntryTable references = evalCell.sheets.formulaTable;
            CellKey reference = references.getEntry(this.externIndex);
            DefinedName book = evalCell.sheets.groupList.getStyle(reference.bookIndex & 0xffff);
            if (book.isSelfReference())
            {
                return new ExtraDataToken(FormulaToken.encodeSelfRef());
            }
            else
            {
                String sheetName = null;
                if (book.hasSheetNames())
                {
                    // Only the first sheet is named in the value form; the span's last sheet is
                    // not used.
                    int sheet = reference.firstSheet & 0xffff;
                    if (sheet < 65534)
                    {
                        sheetName = book.sheetNames[sheet];
                    }

                }
                return new ExtraDataToken(FormulaToken.encodeNamePair(book.name, sheetName));
            }

        }

        @Override
        public boolean isCacheable()
        {
            // Returning false makes the named tokens keep a cached ExternIndexToken instead of
            // resolving again.
            return false;
        }

        @Override
        public short getIndexValue()
        {
            // Overrides the base version, which throws; getTarget depends on this.
            return this.externIndex;
        }


    }
    /**
     * Resolves through evalCell.findOrAddArea(true); its encoded forms match AddinToken's, and its
     * class is 5.
     */
    public static class SameSheetToken extends FormulaToken
    {
        public SameSheetToken(FormulaParser3 listener)
        {
        }


        public FormulaToken resolve(FormulaParser3 evalCell)
        {
            return evalCell.findOrAddArea(true);

        }

        public boolean appendText(StringBuilder builder)
        {
            builder.append("SAME");
            return true;
        }

        public FormulaToken toSharedToken(FormulaParser3 evalCell)
        {
            return new ExtraDataToken(FormulaToken.encodeRangePair("", "", ""));
        }

        public FormulaToken toValueToken(FormulaParser3 evalCell)
        {
            return new ExtraDataToken(FormulaToken.encodeSelfRef());
        }

        public int getTokenClass(FormulaParser3 evalCell)
        {
            return 5;
        }

        public String toString()
        {
            return "SAME";
        }
    }


    /**
     * Names a sheet span by a groupList index (externSheetIndex) and two sheet indexes, before it
     * has a formulaTable entry.
     */
    public static class ExternalAreaToken extends FormulaToken
    {
        public String name;

        public int externSheetIndex;

        public int firstIndex;

        public int secondIndex;

        public ExternalAreaToken(String name, int externSheetIndex, int firstIndex, int secondIndex)
        {
            this.name = name;
            this.externSheetIndex = externSheetIndex;
            this.firstIndex = firstIndex;
            this.secondIndex = secondIndex;
        }


        public FormulaToken resolve(FormulaParser3 evalCell)
        {
            FormulaToken cached = evalCell.getRef(this.name);

            // A cached token is reused only when its isCacheable is false; otherwise findOrAdd
            // looks up or adds the matching formulaTable entry, and the new ExternIndexToken
            // replaces the name's namedRanges entry.
            if (cached == null || cached.isCacheable())
            {

                int index = evalCell.sheets.formulaTable.findOrAdd(this.externSheetIndex, this.firstIndex, this.secondIndex, true);
                // The entry index is narrowed to short to fit ExternIndexToken.
                ExternIndexToken token = new ExternIndexToken((short) index);
                evalCell.namedRanges.put(this.name, token);
                return token;
            }
            else
            {

                return cached;
            }

        }

        public boolean appendText(StringBuilder builder)
        {
            builder.append(this.name);
            builder.append("(ExternIndex[");
            builder.append(this.externSheetIndex);
            builder.append('-');
            builder.append(this.firstIndex);
            builder.append(':');
            builder.append(this.secondIndex);
            builder.append("])");
            return true;
        }

        public CellKey getRefInfo(MathNode node)
        {
            // Built straight from the fields, so no table lookup or resolve is needed.
            return new CellKey(externSheetIndex, firstIndex, secondIndex);
        }

        public FormulaToken toSharedToken(FormulaParser3 evalCell)
        {

            DefinedName book = evalCell.sheets.groupList.getStyle(this.externSheetIndex);

            if (book.isSelfReference())
            {
                return new ExtraDataToken(FormulaToken.encodeExternRef("", this.firstIndex, this.secondIndex, evalCell));
            }
            else
            {
                // Both indexes must be valid positions in book.sheetNames, which is read directly
                // here.
                return new ExtraDataToken(FormulaToken.encodeRangePair(book.name, book.sheetNames[this.firstIndex], book.sheetNames[this.secondIndex]));
            }

        }

        public FormulaToken toValueToken(FormulaParser3 evalCell)
        {

            DefinedName book = evalCell.sheets.groupList.getStyle(this.externSheetIndex);

            if (book.isSelfReference())
            {
                return new ExtraDataToken(FormulaToken.encodeSelfRef());
            }
            else
            {
                // For other books only the sheet at firstIndex is named.
                return new ExtraDataToken(FormulaToken.encodeNamePair(book.name, book.sheetNames[this.firstIndex]));
            }

        }


        @Override
        public int getTokenClass(FormulaParser3 evalCell)
        {
            return evalCell.sheets.groupList.getStyle(this.externSheetIndex).kind;
        }


    }
    /**
     * Name tied to the groupList entry at externSheetIndex, with firstPart and secondPart as its
     * sheet parts in the encoded forms.
     */
    public static class ExternalNameToken extends FormulaToken
    {
        public int externSheetIndex;

        public String firstPart;

        public String name;

        public String secondPart;

        public ExternalNameToken(String name, int externSheetIndex, String firstPart, String secondPart)
        {
            this.name = name;
            this.externSheetIndex = externSheetIndex;
            this.firstPart = firstPart;
            this.secondPart = secondPart;
        }

        public FormulaToken resolve(FormulaParser3 evalCell)
        {
            FormulaToken token = evalCell.getRef(this.name);
            if (token == null || token.isCacheable())
            {
                // Same caching rule as ExternalAreaToken.resolve: an existing token is kept only
                // if its isCacheable is false.
                token = ByteUtil.resolveExternalName(evalCell, this.name, this.externSheetIndex, this.firstPart, this.secondPart, true);
                evalCell.namedRanges.put(this.name, token);
            }
            return token;
        }

        public boolean appendText(StringBuilder builder)
        {
            builder.append(this.name);
            return true;
        }

        public FormulaToken toSharedToken(FormulaParser3 evalCell)
        {
            DefinedName book = evalCell.sheets.groupList.getStyle(this.externSheetIndex);
            // For a self-reference book the book name is written empty; the sheet parts pass
            // through unchanged.
            if (book.isSelfReference())
            {
                return new ExtraDataToken(FormulaToken.encodeRangePair("", this.firstPart, this.secondPart));
            }
            else
            {
                return new ExtraDataToken(FormulaToken.encodeRangePair(book.name, this.firstPart, this.secondPart));
            }

        }

        public FormulaToken toValueToken(FormulaParser3 evalCell)
        {
            DefinedName book = evalCell.sheets.groupList.getStyle(this.externSheetIndex);
            if (book.isSelfReference())
            {
                return new ExtraDataToken(FormulaToken.encodeSelfRef());
            }
            else
            {
                // The value form uses only firstPart as the sheet name.
                return new ExtraDataToken(FormulaToken.encodeNamePair(book.name, this.firstPart));
            }

        }

        public int getTokenClass(FormulaParser3 evalCell)
        {
            return evalCell.sheets.groupList.getStyle(this.externSheetIndex).kind;
        }

        public String toString()
        {
            return this.name;
        }

    }


    /**
     * Raw bytes placed in the buffer's extra-data area. write and writeResolved both advance
     * offset by length and never touch pos.
     */
    public static class ExtraDataToken extends FormulaToken
    {

        public int length;

        public int offset;

        public byte data[];

        /**
         * Wraps the whole array; the second constructor takes a slice of it.
         */
        public ExtraDataToken(byte data[])
        {
            this.data = data;
            this.offset = 0;
            this.length = data.length;
        }

        public ExtraDataToken(byte data[], int offset, int length)
        {
            this.data = data;
            this.offset = offset;
            this.length = length;
        }

        public FormulaToken writeResolved(FormulaParser3 evalCell, ByteBufferWriter buffer)
        {
            buffer.offset += this.length;
            return this;
        }

        /**
         * Always appends its fixed label and reports true.
         */
        public boolean appendResolved(FormulaParser3 evalCell, StringBuilder builder)
        {
            this.appendText(builder);
            return true;
        }

        public FormulaToken resolve(FormulaParser3 evalCell)
        {
            return this;
        }

        public FormulaToken write(FormulaParser3 evalCell, ByteBufferWriter buffer)
        {
            // buffer.buffer needs length free bytes at offset, or arraycopy throws
            // IndexOutOfBoundsException.
            System.arraycopy(this.data, this.offset, buffer.buffer, buffer.offset, this.length);
            buffer.offset += this.length;
            return this;
        }

        public boolean appendText(StringBuilder builder)
        {
            builder.append("RevisionExtraData");
            return true;
        }

        /**
         * Already in encoded form, so both conversions return the token itself.
         */
        public FormulaToken toSharedToken(FormulaParser3 evalCell)
        {
            return this;
        }

        public FormulaToken toValueToken(FormulaParser3 evalCell)
        {
            return this;
        }

        public String toString()
        {
            return "RevisionExtraData";
        }

        @Override
        public int getTokenClass(FormulaParser3 evalCell)
        {
            return 0;
        }

    }
    /**
     * Bare name text; resolve goes to evalCell.findOrAddName(text, true).
     */
    public static class TextToken extends FormulaToken
    {
        public String text;

        public TextToken(String text)
        {
            this.text = text;
        }



        public FormulaToken resolve(FormulaParser3 evalCell)
        {
            return evalCell.findOrAddName(text,true);


        }

        public boolean appendText(StringBuilder builder)
        {
            builder.append(text);
            return true;
        }

        public FormulaToken toSharedToken(FormulaParser3 evalCell)
        {
            // Uses the text as the book name with empty sheets, which send encodeRangePair down
            // its single-sheet branch.
            return new ExtraDataToken(FormulaToken.encodeRangePair(text, "", ""));
        }

        public FormulaToken toValueToken(FormulaParser3 evalCell)
        {
            return new ExtraDataToken(FormulaToken.encodeNamePair(text, ""));
        }

        public String toString()
        {
            return text;
        }

        public int getTokenClass(FormulaParser3 evalCell)
        {
            return 3;
        }


    }

    /**
     * Name with book and sheet parts; resolve goes to ByteUtil.resolveNamedRange under the same
     * cache rule as the other named tokens.
     */
    public static class NamedRangeToken extends FormulaToken
    {

        public String name;

        public String externalSheet;

        public String secondPart;

        public String thirdPart;

        public NamedRangeToken(String name, String externalSheet, String secondPart, String thirdPart)
        {
            this.name = name;
            this.externalSheet = externalSheet;
            this.secondPart = secondPart;
            this.thirdPart = thirdPart;
        }

        public FormulaToken resolve(FormulaParser3 evalCell)
        {
            FormulaToken token = evalCell.getRef(this.name);

            if (token == null || token.isCacheable())
            {
                token = ByteUtil.resolveNamedRange(evalCell, this.name, this.externalSheet, this.secondPart, this.thirdPart, true);
                evalCell.namedRanges.put(this.name, token);
            }
            return token;


        }

        public boolean appendText(StringBuilder builder)
        {
            builder.append(this.name);
            return true;
        }

        public FormulaToken toSharedToken(FormulaParser3 evalCell)
        {
            // The book name comes from CellValue2.toBookName(externalSheet, 0); secondPart and
            // thirdPart become the first and last sheet.
            return new ExtraDataToken(FormulaToken.encodeRangePair(CellValue2.toBookName(this.externalSheet, 0), this.secondPart, this.thirdPart));
        }

        public FormulaToken toValueToken(FormulaParser3 evalCell)
        {
            return new ExtraDataToken(FormulaToken.encodeNamePair(CellValue2.toBookName(this.externalSheet, 0), this.secondPart));
        }

        public String toString()
        {
            return this.name;
        }

        public int getTokenClass(FormulaParser3 evalCell)
        {
            return 0;
        }

    }


    public abstract FormulaToken resolve(FormulaParser3 evalcell);

    public abstract FormulaToken toSharedToken(FormulaParser3 evalcell);

    public abstract FormulaToken toValueToken(FormulaParser3 evalcell);

    public abstract boolean appendText(StringBuilder stringbuilder);

    /**
     * Shown values: 0 for ExtraDataToken and NamedRangeToken, 2 for AddinToken, 3 for TextToken, 5
     * for SameSheetToken; the others read a book's kind.
     */
    public abstract int getTokenClass(FormulaParser3 evalcell);

    /**
     * The workbook of the book this token leads to (the workbook itself for its own sheets); null
     * when that book is not open or the token leads to no book.
     */
    public Workbook getTarget(FormulaParser3 evalCell)
    {
        // An ExternIndexToken is used as it is; any other token is resolved, which may add books
        // or table entries as a side effect.
        FormulaToken token = this instanceof ExternIndexToken ? this : resolve(evalCell);
        if (!(token instanceof ExternIndexToken))
        {
            return null;
        }
        int bookIndex = evalCell.sheets.formulaTable.getEntry(token.getIndexValue()).bookIndex & 0xffff;
        if (bookIndex == evalCell.sheets.selfBookIndex)
        {
            return evalCell.workbook;
        }
        return evalCell.sheets.groupList.getStyle(bookIndex).workbook;
    }


    public static byte[] encodeNamePair(String bookName, String sheetName)
    {
        // Layout: encoded book name, a byte 1, then the encoded sheet name. The sheet encoding
        // gets bookBytes.length + 1 as its third argument, and the book bytes and the separator
        // are then copied into its first positions. A null sheet is encoded as an empty string.
        byte bookBytes[] = ValueNode2.encodeWithHeader(bookName, true, 0, 0);
        byte result[] = ValueNode2.encodeWithHeader(sheetName == null ? "" : sheetName, true, bookBytes.length + 1, 0);
        System.arraycopy(bookBytes, 0, result, 0, bookBytes.length);
        result[bookBytes.length] = 1;
        return result;
    }


    /**
     * firstSheet and lastSheet index workbook.sheets, whose entries are Worksheets. Each
     * uniqueId is narrowed to 16 bits.
     */
    public static byte[] encodeExternRef(String bookName, int firstSheet, int lastSheet, FormulaParser3 evalCell)
    {

        byte bytes[];
        // An empty or null book name gives fixed arrays with the first sheet's uniqueId at offset
        // 3 and, for a span, the last sheet's at offset 6; e.g. firstSheet 2 and lastSheet 2 yield
        // the 6-byte form with sheet 2's id at offset 3.
        if (StringUtil.isNullOrEmpty(bookName))
        {
            if (firstSheet == lastSheet)
            {
                bytes = new byte[] {1, 2, 0, 0, 0, 2};
            }
            else
            {
                bytes = new byte[] {1, 2, 0, 0, 0, 0, 0, 0};
                CellsUtils.writeShort(bytes, 6, (short) ((Worksheet) evalCell.workbook.sheets.get(lastSheet)).uniqueId);
            }
            CellsUtils.writeShort(bytes, 3, (short) ((Worksheet) evalCell.workbook.sheets.get(firstSheet)).uniqueId);
        }
        else
        {


            // With a book name, encodeWithHeader gets 4 or 6 as its fourth argument, and the ids
            // are placed from the end. For one sheet, the id fills the two bytes before a final
            // byte 2; for a span, the first id starts at length - 5 and the last id fills the
            // final two bytes.
            if (firstSheet == lastSheet)
            {
                bytes = ValueNode2.encodeWithHeader(bookName, true, 0, 4);
                bytes[bytes.length - 1] = 2;
                CellsUtils.writeShort(bytes, bytes.length - 3, (short) ((Worksheet) evalCell.workbook.sheets.get(firstSheet)).uniqueId);

            }
            else
            {
                bytes = ValueNode2.encodeWithHeader(bookName, true, 0, 6);
                CellsUtils.writeShort(bytes, bytes.length - 5, (short) ((Worksheet) evalCell.workbook.sheets.get(firstSheet)).uniqueId);
                CellsUtils.writeShort(bytes, bytes.length - 2, (short) ((Worksheet) evalCell.workbook.sheets.get(lastSheet)).uniqueId);

            }

        }

        return bytes;
    }

    public static byte[] encodeRangePair(String bookName, String firstSheet, String lastSheet)
    {

        byte bookBytes[];
        byte result[];

        // A missing book name becomes the fixed prefix {1, 2} instead of an encoded name.
        if (StringUtil.isNullOrEmpty(bookName))
        {
            bookBytes = new byte[] {1, 2};

        }
        else
        {
            bookBytes = ValueNode2.encodeWithHeader(bookName, true, 0, 0);

        }

        // Single-sheet form when the names match or lastSheet is null or empty: prefix, byte 1,
        // sheet name, with the last byte set to 2. E.g. ("", "", "") takes this path with prefix
        // {1, 2}.
        if (StringUtil.areEqual(firstSheet, lastSheet) || StringUtil.isNullOrEmpty(lastSheet))
        {
            byte single[] = ValueNode2.encodeWithHeader(firstSheet == null ? "" : firstSheet, true, bookBytes.length + 1, 1);
            System.arraycopy(bookBytes, 0, single, 0, bookBytes.length);
            single[bookBytes.length] = 1;
            single[single.length - 1] = 2;
            result = single;
        }
        else
        {
            // Span form: prefix, byte 1 and the first sheet, whose last byte is set to 1; the last
            // sheet is then encoded with first.length as its third argument, and the first part is
            // copied to its start.
            byte first[] = ValueNode2.encodeWithHeader(firstSheet, true, bookBytes.length + 1,  1);
            System.arraycopy(bookBytes, 0, first, 0, bookBytes.length);
            first[bookBytes.length] = 1;
            first[first.length - 1] = 1;
            result = ValueNode2.encodeWithHeader(lastSheet, true, first.length, 0);
            System.arraycopy(first, 0, result, 0, first.length);
        }

        return result;

    }

    /**
     * Used by the value forms of self-reference books and of AddinToken and SameSheetToken.
     */
    public static byte[] encodeSelfRef()
    {
        return new byte[] {1, 2, 0};
    }

    public static FormulaToken createPlaceholder()
    {
        return new AddinToken(null);
    }


    /**
     * Only ExternIndexToken and ExternalAreaToken supply table info; the rest give null.
     */
    public CellKey getRefInfo(MathNode node)
    {
        return null;
    }

    /**
     * Default for tokens whose display text is also their resolved text; AddinToken and
     * ExternIndexToken override it to leave some books out.
     */
    public boolean appendResolved(FormulaParser3 evalCell, StringBuilder builder)
    {
        return this.appendText(builder);
    }

    public FormulaToken write(FormulaParser3 evalCell, ByteBufferWriter buffer)
    {
        // Resolves on every call, once in the sizing pass and again here, so both passes must
        // reach tokens of the same size.
        return this.resolve(evalCell).write(evalCell, buffer);
    }

    /**
     * Sizing pass: resolves first, then sizes whatever token resolve returns.
     */
    public FormulaToken writeResolved(FormulaParser3 evalCell, ByteBufferWriter buffer)
    {
        return this.resolve(evalCell).writeResolved(evalCell, buffer);
    }

    public boolean isCacheable()
    {
        // True by default, so a named token found in the cache is resolved again unless it is an
        // ExternIndexToken.
        return true;
    }

    public short getIndexValue()
    {
        // Only ExternIndexToken overrides this; on any other token it throws CellsException with
        // code 5 naming the token.
        throw new CellsException(5, "Internal error: unparsed reference-" + this);
    }

    public String toString()
    {
        // Text comes from appendText, so each subclass's label or name shows here unless it
        // overrides toString.
        StringBuilder str = new StringBuilder();
        appendText(str);
        return ByteUtil.toText(str);
    }

}
