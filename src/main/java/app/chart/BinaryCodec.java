package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Engineering worksheet helpers: the hex, octal and binary digit strings of HEX2DEC, OCT2DEC and
 * BIN2DEC (at most 10 digits; 10 digits with the top bit set are negative, two's complement), the
 * error function and the Bessel functions of integer order (from their integral forms).
 */
public class BinaryCodec {
    private static String normalize(String text, String allowed) {
        if (text.length() > 10) {
            return null;
        }
        String digits = text.toUpperCase();
        for (int i = 0; i < digits.length(); i++) {
            if (allowed.indexOf(digits.charAt(i)) < 0) {
                return null;
            }
        }
        return digits;
    }

    /** The digits upper-cased, or null when there are more than 10 or one is not a hex digit. */
    public static String normalizeHex(String text) {
        return normalize(text, "0123456789ABCDEF");
    }

    public static String normalizeOctal(String text) {
        return normalize(text, "01234567");
    }

    public static String normalizeBinary(String text) {
        return normalize(text, "01");
    }

    /** The number the digits write in base from, written in base to; 10 digits with the top bit set are negative. */
    public static String convertBase(String digits, int from, int to) {
        long value = digits.length() == 0 ? 0 : Long.parseLong(digits, from);
        if (digits.length() == 10) {
            long range = (long) Math.pow(from, 10);
            if (value >= range / 2) {
                value -= range;
            }
        }
        return Long.toString(value, to).toUpperCase();
    }

    /**
     * ERF(x): the Maclaurin series up to |x| = 3, beyond it 1 - erfc(x) with erfc(x) = 2 Phi(-x sqrt 2)
     * for the standard normal Phi (erfc is below 2.3e-5 there, so its approximation error is tiny).
     */
    public static double erf(double x) {
        if (Math.abs(x) > 3.0) {
            return Math.signum(x) * (1.0 - 2.0 * ByteUtil.normalCdf(-Math.abs(x) * Math.sqrt(2.0)));
        }
        double term = x;
        double sum = x;
        for (int k = 1; k < 100; k++) {
            term *= -x * x / k;
            double next = term / (2 * k + 1);
            sum += next;
            if (Math.abs(next) < 1e-17) {
                break;
            }
        }
        return 2.0 / Math.sqrt(Math.PI) * sum;
    }

    /** The number of trapezoid steps for a periodic integrand of frequency about x + n. */
    private static int steps(double x, int n) {
        return 64 + 2 * (int) Math.ceil(Math.abs(x) + n);
    }

    /** J_n(x) = (1/2pi) integral over a period of cos(n t - x sin t) (the trapezoid rule is exact here to rounding). */
    public static double besselJ(double x, int n) {
        int count = steps(x, n);
        double sum = 0.0;
        for (int i = 0; i < count; i++) {
            double t = 2.0 * Math.PI * i / count;
            sum += Math.cos(n * t - x * Math.sin(t));
        }
        return sum / count;
    }

    /** I_n(x) = (1/2pi) integral over a period of exp(x cos t) cos(n t). */
    public static double besselI(double x, int n) {
        int count = steps(x, n);
        double sum = 0.0;
        for (int i = 0; i < count; i++) {
            double t = 2.0 * Math.PI * i / count;
            sum += Math.exp(x * Math.cos(t)) * Math.cos(n * t);
        }
        return sum / count;
    }

    /** K_n(x) = integral from 0 to infinity of exp(-x cosh t) cosh(n t), for x > 0 (NaN otherwise). */
    public static double besselK(double x, int n) {
        if (x <= 0.0) {
            return Double.NaN;
        }
        double step = 1.0 / 64;
        double sum = 0.5 * Math.exp(-x);
        for (int i = 1; ; i++) {
            double t = i * step;
            double term = Math.exp(-x * Math.cosh(t)) * Math.cosh(n * t);
            sum += term;
            if (term < 1e-17 * sum) {
                break;
            }
        }
        return sum * step;
    }

    /**
     * Y_n(x) = (1/pi) integral from 0 to pi of sin(x sin t - n t) - (1/pi) integral from 0 to
     * infinity of (e^(n t) + (-1)^n e^(-n t)) exp(-x sinh t), for x > 0 (NaN otherwise).
     */
    public static double besselY(double x, int n) {
        if (x <= 0.0) {
            return Double.NaN;
        }
        // Simpson's rule on [0, pi].
        int count = 2 * (1000 + 50 * (int) Math.ceil(x + n));
        double h = Math.PI / count;
        double first = Math.sin(0.0) + Math.sin(x * Math.sin(Math.PI) - n * Math.PI);
        for (int i = 1; i < count; i++) {
            double t = i * h;
            first += (i % 2 == 1 ? 4.0 : 2.0) * Math.sin(x * Math.sin(t) - n * t);
        }
        first *= h / 3.0;
        // The tail integral decays like exp(-x e^t / 2): Simpson's rule up to where it is negligible.
        double sign = n % 2 == 0 ? 1.0 : -1.0;
        double end = 1.0;
        while (Math.exp(n * end - x * Math.sinh(end)) > 1e-18) {
            end += 1.0;
        }
        int parts = 4096 * (int) end;
        double step = end / parts;
        double second = 0.0;
        for (int i = 0; i <= parts; i++) {
            double t = i * step;
            double term = (Math.exp(n * t) + sign * Math.exp(-n * t)) * Math.exp(-x * Math.sinh(t));
            second += (i == 0 || i == parts ? 1.0 : (i % 2 == 1 ? 4.0 : 2.0)) * term;
        }
        second *= step / 3.0;
        return (first - second) / Math.PI;
    }
}
