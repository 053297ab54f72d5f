package app.chart;

/**
 * Target function for the Newton solver: the target value minus the scheduled sheet value.
 */
public class SolverFunction extends NewtonSolver {

  public SheetOperand coefA;
  public SheetOperand coefB;
  public SheetOperand coefC;
  public SheetOperand coefD;
  public int countA;
  public int countB;
  public int countC;
  public double coefE;
  public double target;
  public double step;
  
  @Override
  public double function(double x) {
    return target - SheetFunctions.presentValueSchedule(coefA, coefB, coefC, coefD, coefE, x, countA, countB, countC);
  }
  
  /**
   * Instantiates a new Solver function.
   *
   * @param fixed       the coefficient a
   * @param cashFlows   the coefficient b
   * @param cashTimings the coefficient c
   * @param discs       the coefficient d
   * @param flowTiming  the coefficient e
   * @param price       the target value
   * @param fpar        the first count parameter
   * @param spar        the second count parameter
   * @param tpar        the third count parameter
   * @param sp          the step used for the numerical derivative
   */
  public SolverFunction(SheetOperand fixed, SheetOperand cashFlows, SheetOperand cashTimings, SheetOperand discs,
                        double flowTiming, double price, int fpar, int spar, int tpar, double sp) {
    super();
    coefA = fixed;
    coefB = cashFlows;
    coefC = cashTimings;
    coefD = discs;
    coefE = flowTiming;
    target = price;
    countA = fpar;
    countB = spar;
    countC = tpar;
    step = sp;
  }
  
  @Override
  @SuppressWarnings("unused")
  public boolean isConverged(double x0, double x1) {
    return true;
  }
  
  @Override
  public boolean isBracket(double x0, double x1) {
    return (Math.abs(function(x0)) < x1);
  }
  
  /**
   * Computes the derivative (function(x + step) - function(x - step)) / (2.0 * step).
   *
   * @param x the argument
   * @return the numerical derivative of the function at the argument
   */
  @Override
  public double derivative(double x) {
    return (function(x + step) - function(x - step)) / (2.0 * step);
  }
}
