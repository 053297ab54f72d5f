/*
 * Callback that receives a formula byte stream, two more byte streams and a text value, and may
 * throw.
 */
package app.layout;

public interface CellFormulaHandler {
    void handle(
            app.codec2.ByteStream2 formulaStream,
            app.codec2.ByteStream2 extraStream1,
            app.codec2.ByteStream2 extraStream2,
            String textValue
    ) throws Exception;
}
