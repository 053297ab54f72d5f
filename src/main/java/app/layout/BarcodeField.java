/*
 * Helpers for a barcode field. classifyEscape sorts a string against the eleven listed escape
 * codes into group 0, 1 or 2. createBarcodeResult builds a fixed error-text run to use as the
 * field result. buildBarcodeField rewrites the field's instruction as a DISPLAYBARCODE command
 * line and inserts it as a new field at the field's end node. It calls updateField(0) before that
 * insertion and updateField(1) after it, with codeEvaluator cleared in between.
 */
package app.layout;

import app.codec2.NameTable;

public final class BarcodeField
{
    /**
     * classifyEscape switches on each entry's position in this table, so reordering entries
     * changes the group a code falls into; for example \h sits at index 3 and so yields 2.
     */
    public static final NameTable ESCAPE_CODES = new NameTable(
        "\\t",
        "\\d",
        "\\x",
        "\\h",
        "\\r",
        "\\s",
        "\\f",
        "\\b",
        "\\p",
        "\\c",
        "\\q");

    // Returns
    //   * 0 if the string is not one of the listed codes;
    //   * 1 for the first three codes;
    //   * 2 for the remaining codes.
    public static int classifyEscape(String ec)
    {
        switch (ESCAPE_CODES.indexOf(ec))
        {
            case 0:
            case 1:
            case 2:
                return 1;

            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return 2;

            default:
                return 0;
        }
    }

    /**
     * The text is the same for every field and does not depend on the instruction; the single run
     * is built with property 60 set to TRUE_VALUE and is passed as both the start and the end of
     * the returned range.
     */
    public static ElementRange createBarcodeResult(FieldInstruction2 field)
        throws Exception
    {
        // Create text
        String text = "Error! Bar code generator is not set.";

        // Create instruction
        ChartDefaults2 pl = new ChartDefaults2();
        pl.setProperty(60, BoolExpression.TRUE_VALUE);

        // A document without settings fails here with NullPointerException before any run is
        // created.
        if (((Document)field.state.startNode.getDocumentBase()).getDocumentSettings() == null)
        {
            throw new NullPointerException();
        }

        TextSpan2 chars = new TextSpan2(field.state.startNode.getDocumentBase(),
            text, pl);

        return new ElementRange(chars, true, chars, true);
    }

    public static void buildBarcodeField(FieldInstruction2 field)
        throws Exception
    {
        FieldCode instr = field.getInstruction();
        // Check if instruction is in a quotes
        boolean hasQuotes = instr.getArgument(0) != null
            && instr.getArgument(0).startsWith("\"")
            && instr.getArgument(0).endsWith("\"");

        // Compile command line
        StringBuilder barcode = new StringBuilder();
        barcode.append("DISPLAYBARCODE");

        // Escaped text
        barcode.append(" ");
        // A first argument already wrapped in double quotes is copied as it is; any other argument
        // is wrapped here, so "abc" and abc both become "abc"; a null argument leaves an empty
        // pair of quotes.
        if (!hasQuotes)
            barcode.append("\"");
        String escapedText = instr.getArgument(0);
        if (escapedText != null)
            barcode.append(escapedText);
        if (!hasQuotes)
            barcode.append("\"");

        // Symbology
        for (int i = 1; i < instr.items.size(); ++i)
        {
            barcode.append(" ");
            // Items after the first are appended in order, each after one space;
            // ensureTextComputed must run before text is read, and a null text leaves only the
            // separating space.
            DeferredFormulaValue argument = instr.itemAt(i);
            argument.ensureTextComputed();
            String barcodeProp = argument.text;
            if (barcodeProp != null)
                barcode.append(barcodeProp);
        }

        // Options
        for (ControlWord option : instr.switches)
        {
            // Each switch adds " name value", and a null part keeps its space, so a switch \h with
            // value 2 appends " \h 2" and the whole line reads like DISPLAYBARCODE "abc" QR \h 2.
            barcode.append(" ");
            String barcodeProp = option.name;
            if (barcodeProp != null)
                barcode.append(barcodeProp);
            barcode.append(" ");
            DeferredFormulaValue optionValue = option.getValue();
            optionValue.ensureTextComputed();
            barcodeProp = optionValue.text;
            if (barcodeProp != null)
                barcode.append(barcodeProp);
        }

        String bc = barcode.toString();
        field.state.setPosition(6301);

        // Replace placeholder text with the content of the field
        field.updateField(0);
        // The builder is placed at the field's end node, so the composed field code is inserted at
        // that position, between the two updateField calls.
        DocumentBuilder builder = new DocumentBuilder((Document) field.state.startNode.getDocument());
        builder.moveTo(field.state.endNode);
        builder.insertFieldWithCode(bc, null);
        field.codeEvaluator = null;

        field.updateField(1);
    }
}
