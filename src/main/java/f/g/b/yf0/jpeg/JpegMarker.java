package f.g.b.yf0.jpeg;

import app.text.EnumBase;

public final class JpegMarker extends EnumBase
{
  /**
   * Registration runs once, when JpegMarker is initialized.
   */
  static
  {
    // Values are declared against Byte; a negative entry v has unsigned byte value v + 256, e.g.
    // -40 gives 216.
    register(new PlainEnumInfo(JpegMarker.class, Byte.class)
      {
        {
          // marker codes as signed byte values; the cache is reset after each entry
          values.put("Eoi", -39L); cache = null;
          // RST0 to RST7 take consecutive values 208 to 215, one per step.
          values.put("RST0", 208L); cache = null;
          values.put("RST1", 209L); cache = null;
          values.put("RST2", 210L); cache = null;
          values.put("RST3", 211L); cache = null;
          values.put("RST4", 212L); cache = null;
          values.put("RST5", 213L); cache = null;
          values.put("RST6", 214L); cache = null;
          values.put("RST7", 215L); cache = null;
          values.put("Soi", -40L); cache = null;
          values.put("SOS", -38L); cache = null;
          values.put("SOF0", -64L); cache = null;
          values.put("SOF1", -63L); cache = null;
          values.put("SOF2", -62L); cache = null;
          values.put("SOF3", -61L); cache = null;
          values.put("SOF5", -59L); cache = null;
          values.put("SOF6", -58L); cache = null;
          values.put("SOF7", -57L); cache = null;
          values.put("JPG", -56L); cache = null;
          values.put("SOF9", -55L); cache = null;
          values.put("SOF10", -54L); cache = null;
          values.put("SOF11", -53L); cache = null;
          values.put("SOF13", -51L); cache = null;
          values.put("SOF14", -50L); cache = null;
          values.put("SOF15", -49L); cache = null;
          values.put("DNL", -36L); cache = null;
          values.put("DRI", -35L); cache = null;
          values.put("DAC", -52L); cache = null;
          values.put("Com", -2L); cache = null;
          values.put("DHT", -60L); cache = null;
          values.put("DQT", -37L); cache = null;
          // App0 to App15 run consecutively from -32 to -17.
          values.put("App0", -32L); cache = null;
          // Values -1 and 1 each belong to a single name; no other entry reuses them.
          values.put("Unknown", -1L); cache = null;
          values.put("App1", -31L); cache = null;
          values.put("NotAMarker", 1L); cache = null;
          values.put("App2", -30L); cache = null;
          values.put("App3", -29L); cache = null;
          values.put("App4", -28L); cache = null;
          values.put("App5", -27L); cache = null;
          values.put("App6", -26L); cache = null;
          values.put("App7", -25L); cache = null;
          values.put("App8", -24L); cache = null;
          values.put("App9", -23L); cache = null;
          values.put("App10", -22L); cache = null;
          values.put("App11", -21L); cache = null;
          values.put("App12", -20L); cache = null;
          values.put("App13", -19L); cache = null;
          values.put("App14", -18L); cache = null;
          values.put("App15", -17L); cache = null;
        }
      });
  }
}
