package app.chart;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class NumberFormatterTest {

    @Test
    public void numbersPrintInPlainNotationWithoutTrailingZeros() {
        // Whole numbers print with no ".0"; the others as BigDecimal's shortest plain text.
        assertEquals("2", NumberFormatter.format(2.0));
        assertEquals("-2", NumberFormatter.formatValue(-2.0));
        assertEquals("0", NumberFormatter.format(0.0));
        double[] values = {1200.0, -35000.0, 0.5, -0.5, 0.0125, 1.5E-7, 3.25, 4.0E15, 1234.5, 123.45, 55.5, 0.07, 19.99, 987654.321};
        for (double value : values) {
            String expected = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
            assertEquals(expected, NumberFormatter.format(value));
        }
        assertEquals("12,5", NumberFormatter.formatNumber(12.5, ','));
    }

    @Test
    public void complexTextWithALeadingMinusSplitsAtItsSecondSign() {
        // The complex functions (IMSUB and the like) read a text argument this way; "-3-4i" used to
        // give #NUM!.
        ComplexNumber z = new ComplexNumber("-3-4i");
        assertEquals(-3.0, z.real, 0.0);
        assertEquals(-4.0, z.imag, 0.0);
    }
}
