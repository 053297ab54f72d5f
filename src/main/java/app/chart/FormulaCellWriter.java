/*
 * Writes a cell's formula result through a ByteValue serializer. visitStart parses the formula and
 * writes the parsed value, formatted by the calculator, or ErrorToken.NOT_AVAILABLE when parsing
 * gives null. visitItem writes code 2 and, while the serializer's kind is 0, sets kind 6 with
 * payload 2. visitEnd writes code 0, and visitSkip writes nothing.
 */
package app.chart;

/**
 * Visitor that stores the result of a parsed formula in a cell value
 */
public class FormulaCellWriter implements ShapeVisitor {
    
    public FormulaTokenReader formula;

    @Override
    public void visitStart(CellCalculator calculator, ByteValue serializer) {
        Formattable formulaData = new FormulaParser4(calculator, formula).parse();
        serializer.writeValue((formulaData == null ? ErrorToken.NOT_AVAILABLE : formulaData).withFormat(calculator), calculator);
    }
    
    @Override
    public void visitItem(CellCalculator calculator, ByteValue serializer) {
        serializer.writeCode((byte) 2);
        if (serializer.kind == 0) {
            serializer.kind = 6;
            serializer.payload = 2;
        } 
    }

    @Override
    public void visitEnd(CellCalculator calculator, ByteValue serializer) {
        serializer.writeCode((byte) 0);
    }

    @Override
    public void visitSkip(CellCalculator calculator, ByteValue serializer) {
    }
    
}
