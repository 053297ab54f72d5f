/*
 * Gathers the references found in a formula: ForwardingTarget calls the visit methods as the token
 * reader meets each operand, and each method wraps what it reads in a FormulaStringifier and adds
 * it to the sink. Name and instruction operands are first resolved to cells, and they contribute
 * only when that cell is read-only. Every visit returns false.
 */
package app.chart;

public class ReferenceVisitor extends ForwardingTarget {
    public CellCalculator context;
    public ResultSink sink;
    public BitArray2 visited;

    public ReferenceVisitor(CellCalculator context, FormulaTokenReader reader, ResultSink sink) {
        super(reader);
        this.context = context;
        this.sink = sink;
        // Holds one bit for each entry in the worksheets' rows count, so name indexes passed to it
        // must stay below that count.
        this.visited = BitArray2.create(this.context.context.worksheets.rows.getCount());
    }

    @Override
    public boolean visitInstruction() {
        FormulaTokenReader reader = this.target;
        byte[] data = reader.data;
        int position = reader.position;
        int skip;
        // A byte of 25 after the token makes the operand 14 bytes long and carries a cell
        // reference. Otherwise the token is skipped as 6 bytes without being read.
        if(data[position + 1] == 25) {
            Formattable cell = (new InstrReader(data, position)).readCell(this.context);
            if(cell.isReadOnly()) {
                this.sink.add(new FormulaStringifier(((NodeWrapper)cell).spec, this.context));
            }

            reader = this.target;
            skip = 14;
        } else {
            skip = 6;
        }

        reader.advance(skip);
        return false;
    }

    @Override
    public boolean visitNameRef() {
        Formattable cell = this.target.readNameRef(this.context.context.ref).readCell(this.context);
        if(cell.isReadOnly()) {
            this.sink.add(new FormulaStringifier(((NodeWrapper)cell).spec, this.context));
        }

        return false;
    }

    @Override
    public boolean visitNameOperand() {
        // The index is read from the byte after the token.
        int nameIndex = this.target.resolveName(this.target.position + 1);
        // each name is followed only once to avoid cycles
        if(this.visited.getBit(nameIndex)) {
            this.target.advance(5);
            return false;
        }

        // The index is marked before reading, so any later occurrence of the same index takes the
        // 5-byte skip above.
        this.visited.setBit(nameIndex, true);
        Formattable cell = this.target.readNameOperand(this.context.context.ref).readCell(this.context);
        if(cell.isReadOnly()) {
            this.sink.add(new FormulaStringifier(((NodeWrapper)cell).spec, this.context));
        }

        return false;
    }

    @Override
    public boolean visitRelativeRef() {
        this.sink.add(new FormulaStringifier(this.target.createRefFrom(this.context).toRef(), this.context));
        return false;
    }

    @Override
    public boolean visitPeekedArea() {
        this.sink.add(new FormulaStringifier(this.target.peekArea(), this.context));
        return false;
    }

    @Override
    public boolean visitCellArea() {
        // Unlike the relative visits, the area and range forms take the calculator's current row
        // and column instead of the whole context.
        this.sink.add(new FormulaStringifier(this.target.createArea(this.context.row, this.context.col).toRef(), this.context));
        return false;
    }

    @Override
    public boolean visitRelativeRange() {
        this.sink.add(new FormulaStringifier(this.target.createRangeFrom(this.context), this.context));
        return false;
    }

    @Override
    public boolean visitCellRange() {
        this.sink.add(new FormulaStringifier(this.target.createRange(this.context.row, this.context.col), this.context));
        return false;
    }

    @Override
    public boolean visitPoppedRef() {
        this.sink.add(new FormulaStringifier(this.target.popRef().toRef(), this.context));
        return false;
    }
}
