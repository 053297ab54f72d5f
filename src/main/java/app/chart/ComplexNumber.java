/*
 * Holds a complex number parsed from, or formatted back to, text such as "3-4i" or "2j", and
 * remembers which unit letter was used. Parsing splits the text at its sign separator. add,
 * multiply and logarithm return new instances, and toString omits zero parts and unit
 * coefficients.
 */
package app.chart;

import app.helpers.Calculations;

public class ComplexNumber {
    public String suffix = "i";
    public double real;
    public double imag;

    public ComplexNumber(String expression) {
        String imagSign;
        double imag2;
        int minusIndex = expression.indexOf("-", 1);
        // Any '+' is the split point. Otherwise the first '-' past index 0 splits, so a leading
        // sign is not a separator.
        if (expression.indexOf("+") != -1) {
            imagSign = "+";
        } else if (minusIndex == -1 || minusIndex == 0) {
            imagSign = "";
        } else {
            imagSign = "-";
        }
        // An 'i' anywhere takes priority over 'j'; with neither, the text is read as a plain real
        // number.
        if (expression.indexOf("i") != -1) {
            this.suffix = "i";
        } else if (expression.indexOf("j") != -1) {
            this.suffix = "j";
        } else {
            this.suffix = "";
        }
        int len = expression.length();
        if (imagSign.length() == 0) {
            if (this.suffix.length() == 0) {
                this.real = NumberFormatter.parse(expression);
                return;
            }
            // With no separator but a unit, the whole value is imaginary and real stays 0. If the
            // extracted text is a lone '-' the imaginary part is -1, and if it is empty the part
            // is 1.
            String real2 = Calculations.substringSumRange(len, -1, 0, expression, 0);
            if (real2.equals("-")) {
                imag2 = -1.0;
            } else if (real2.length() == 0) {
                imag2 = 1.0;
            } else {
                imag2 = NumberFormatter.parse(real2);
            }
        } else {
            // Splits at the first '+' or the first '-' past index 0: "3+4i" gives "3" and "4", and
            // "+2i" leaves real at 0.
            int plusIndex2 = (imagSign.equals("-") ? minusIndex : expression.indexOf(imagSign)) + 0;
            // The end index below reduces to length - 1. For "-3-4i" the sign is at index 2, so
            // the real text is "-3" and the imaginary text is "4".
            int minusIndex2 = expression.length();
            String real3 = expression.substring(0, plusIndex2);
            // The imaginary part stops before the last character (the unit).
            String imag3 = expression.substring(plusIndex2 + 1, (minusIndex2 - plusIndex2 - 2) + (plusIndex2 + 1));
            if (imag3.length() == 0) {
                imag3 = "1";
            }
            real3 = real3.trim();
            String imag4 = imag3.trim();
            if (real3.length() != 0) {
                this.real = NumberFormatter.parse(real3);
            }
            // The separator itself is not part of the imaginary text, so its sign is applied here:
            // "3-4i" gives -4.
            if (imagSign.equals("-")) {
                imag2 = -NumberFormatter.parse(imag4);
            } else {
                imag2 = NumberFormatter.parse(imag4);
            }
        }
        this.imag = imag2;
    }

    public ComplexNumber(double real2, double imag2) {
        this.real = real2;
        this.imag = imag2;
        this.suffix = "i";
    }

    public ComplexNumber(double real2, double imag2, String imagUnit) {
        this.real = real2;
        this.imag = imag2;
        this.suffix = imagUnit;
    }

    public ComplexNumber add(ComplexNumber other) {
        // The result uses 'j' if either operand does and 'i' otherwise, so an empty suffix becomes
        // 'i'.
        return new ComplexNumber(this.real + other.real, this.imag + other.imag, other.suffix.equals("j") || this.suffix.equals("j") ? "j" : "i");
    }

    public ComplexNumber multiply(ComplexNumber other) {
        // Expands (a+bi)(c+di) to (ac-bd)+(bc+ad)i; for 1+2i times 3+4i that gives -5+10i.
        return new ComplexNumber((this.real * other.real) - (this.imag * other.imag), (this.imag * other.real) + (this.real * other.imag), other.suffix.equals("j") || this.suffix.equals("j") ? "j" : "i");
    }

    public ComplexNumber logarithm() {
        // Principal logarithm: the ln of the modulus plus i times the angle from atan2, so -1
        // gives 0 plus pi times i.
        return new ComplexNumber(Math.log(Math.sqrt((this.real * this.real) + (this.imag * this.imag))), Math.atan2(this.imag, this.real), this.suffix);
    }

    @Override
    public String toString() {
        // Both parts are shown when both are nonzero, and a coefficient of 1 or -1 is written as
        // the sign alone, as in "3+i".
        if (this.real != 0.0d && this.imag > 0.0d) {
            if (this.imag != 1.0d) {
                return NumberFormatter.format(this.real) + "+" + NumberFormatter.format(this.imag) + this.suffix;
            }
            return NumberFormatter.format(this.real) + "+" + this.suffix;
        } else if (this.real != 0.0d && this.imag < 0.0d) {
            if (this.imag != -1.0d) {
                return NumberFormatter.format(this.real) + "-" + NumberFormatter.format(-1.0d * this.imag) + this.suffix;
            }
            return NumberFormatter.format(this.real) + "-" + this.suffix;
        } else if (this.real != 0.0d || this.imag == 0.0d) {
            return NumberFormatter.format(this.real);
        } else {
            if (this.imag == -1.0d) {
                return "-" + this.suffix;
            } else if (this.imag == 1.0d) {
                return this.suffix;
            } else {
                return NumberFormatter.format(this.imag) + this.suffix;
            }
        }
    }
}
