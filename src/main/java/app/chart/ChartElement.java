/*
 * Holds one set of calculation settings, which the constructor fills with defaults: mode -1,
 * version 1, at most 100 iterations, recalculation on load and strict mode on, the shared
 * Initializer instance as locale and a fresh CalcTrace as context.
 */
package app.chart;

import app.buffer.Platform;

public class ChartElement
{
   public boolean enabled = true;
   public TextDecoder decoder;
   public Resolver2 resolver;
   public Initializable locale;
   public CalculationMonitor matrix;
   public CalcTrace context;
   public boolean strict;
   public boolean recalcOnLoad;
   public int maxIterations;
   public int mode;
   public int version;

   public ChartElement()
   {
      this.mode = -1;
      this.locale = Initializer.instance;
      this.version = 1;
      this.maxIterations = 100;
      this.recalcOnLoad = true;
      this.strict = true;
      this.context = new CalcTrace();
   }

   static
   {
      "OLD".equals(Platform.getSystemProperty("Aspose.Cells.FormulaEngine"));
   }
}
