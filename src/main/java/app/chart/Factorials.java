package app.chart;

/** Factorials for the worksheet functions (FACT, FACTDOUBLE, COMBIN). */
public class Factorials {
    /** n! (1 for n below 2); large n overflow to infinity. */
    public static double factorial(int n) {
        double result = 1.0;
        for (int i = 2; i <= n; i++) {
            result *= i;
        }
        return result;
    }

    /** n!! = n (n - 2) (n - 4) ... down to 1 or 2 (1 for n below 2). */
    public static double doubleFactorial(int n) {
        double result = 1.0;
        for (int i = n; i >= 2; i -= 2) {
            result *= i;
        }
        return result;
    }
}
