package app.chart;

public class Settings {
   public String label;
   public int weight;
   /**
    * Both flags default to false.
    */
   public boolean enabled = false;
   public boolean hidden = false;
   /**
    * Defaults to 60 seconds.
    */
   public int timeoutSeconds = 60;
}
