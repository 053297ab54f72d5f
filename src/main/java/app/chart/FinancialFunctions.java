package app.chart;

import java.time.temporal.ChronoUnit;

/**
 * Annuity and date helpers of the financial worksheet functions. Payments follow the sheet's
 * sign convention: money paid out is negative (a positive loan gives a negative payment).
 */
public class FinancialFunctions {
    /** PMT: the payment a period for a loan of presentValue over periods at rate, leaving futureValue; type 1 pays at the start of each period. */
    public static double payment(double rate, double periods, double presentValue, double futureValue, int type) {
        if (rate == 0.0) {
            return -(presentValue + futureValue) / periods;
        }
        double growth = Math.pow(1.0 + rate, periods);
        return -(rate * (presentValue * growth + futureValue)) / ((1.0 + rate * type) * (growth - 1.0));
    }

    /** FV: the balance after periods payments of payment on presentValue. */
    public static double futureValue(double rate, double periods, double payment, double presentValue, int type) {
        if (rate == 0.0) {
            return -(presentValue + payment * periods);
        }
        double growth = Math.pow(1.0 + rate, periods);
        return -(presentValue * growth + payment * (1.0 + rate * type) * (growth - 1.0) / rate);
    }

    /** IPMT: the interest part of the payment of period (1-based). */
    public static double interestPayment(double rate, int period, double periods, double presentValue, int type) {
        double payment = payment(rate, periods, presentValue, 0.0, type);
        if (type == 1) {
            // Paid at the start, the first period carries no interest.
            if (period == 1) {
                return 0.0;
            }
            return (futureValue(rate, period - 2, payment, presentValue, 1) - payment) * rate;
        }
        return futureValue(rate, period - 1, payment, presentValue, 0) * rate;
    }

    /** CUMIPMT: the interest paid from period start to end (inclusive). */
    public static double cumulativeInterest(double rate, double periods, double presentValue, int start, int end, int type) {
        double interest = 0.0;
        for (int period = start; period <= end; period++) {
            interest += interestPayment(rate, period, periods, presentValue, type);
        }
        return interest;
    }

    /** The actual number of days from settlement to maturity. */
    public static double daysBetween(DateValue settlement, DateValue maturity) {
        return ChronoUnit.DAYS.between(settlement.value.toLocalDate(), maturity.value.toLocalDate());
    }
}
