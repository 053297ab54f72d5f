/*
 * Keeps the count, sum and sum of squares of the values fed in, and turns them into a population
 * or sample variance in result.
 */
package app.chart;

public class VarianceAccumulator extends StatisticsBase {
  public int n = 0;
  
  public double sumOfSquares = 0.0D;
  
  public double sum = 0.0D;
  
  public boolean population = false;
  
  public Formattable result() {
    double variance;
    if (this.population) {
      if (this.n <= 0)
        return ErrorToken.DIV_ZERO; 
      double mean = this.sum / this.n;
      variance = this.sumOfSquares / this.n - mean * mean;
    } else {
      if (this.n <= 1)
        return ErrorToken.DIV_ZERO; 
      // Sample form (sumOfSquares - sum²/n)/(n - 1); e.g. 1, 2, 3 give n 3, sum 6 and squares 14,
      // so (14 - 12)/2 = 1, while the population form gives 14/3 - 4 ≈ 0.667.
      variance = (this.sumOfSquares - this.sum / this.n * this.sum) / (this.n - 1);
    } 
    return new NumberValue(variance);
  }
  
  public Formattable addWeightedValue(double value, int weight) {
    this.n += weight;
    // A weight w counts the value w times. A zero adds nothing to either sum, which is why addZero
    // and addZeros only raise n.
    if (value != 0.0D) {
      double weighted = weight * value;
      this.sum += weighted;
      this.sumOfSquares += value * weighted;
    } 
    return null;
  }
  
  public Formattable addValue(double value, boolean flag) {
    this.n++;
    if (value != 0.0D) {
      this.sum += value;
      this.sumOfSquares += value * value;
    } 
    return null;
  }
  
  public VarianceAccumulator(boolean population, boolean baseFirstFlag, boolean baseThirdFlag) {
    super(baseFirstFlag, false, baseThirdFlag);
    this.population = population;
  }
  
  public boolean isFinished() {
    return false;
  }
  
  public Formattable addZeros(int count) {
    this.n += count;
    return null;
  }
  
  public Formattable addZero() {
    this.n++;
    return null;
  }
}
