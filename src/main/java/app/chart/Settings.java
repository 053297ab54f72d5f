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
   /** A number the connection record carries with these settings (OLE DB connections: the dword after the flags). */
   public int value;
   /** The settings' raw record bytes, null when none were read. */
   public byte[] data;
}
