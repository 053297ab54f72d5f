/*
 * Plain mutable holder of render options, defaulting to both modes 5, alpha 255 and scale 1.
 */
package app.chart;

public class RenderSettings {
   public byte startMode = 5;
   public byte endMode = 5;
   public short alphaValue = 255;
   public int scale = 1;
   public byte flagsA = 0;
   public byte flagsB = 0;
   public byte flagsC = 0;
   public byte[] buffer;
}
