/*
 * Registers, once when the class is first initialized, a byte-based enumeration of JPEG marker
 * names with EnumBase. An anonymous PlainEnumInfo fills its nameValues map in an instance
 * initializer, so every entry is present before register receives the object. Each put is paired
 * with names = null, so names is null when the initializer ends. The puts are not in value order,
 * and their order has no effect on the stored values.
 */
package f.g.b.yf0.jpeg;

import app.text.EnumBase;

public final class JpegMarker extends EnumBase
{
  static
  {
    // Byte.class is passed as the value type, and every value below fits a signed byte; for
    // example, Soi's -40 reads as 216 when taken unsigned.
    register(new PlainEnumInfo(JpegMarker.class, Byte.class)
      {
        {
          // marker codes as signed byte values; the cache is reset after each entry
          nameValues.put("Eoi", -39L); names = null;
          // RST0 to RST7 take consecutive values -48 to -41, one per step.
          nameValues.put("RST0", -48L); names = null;
          nameValues.put("RST1", -47L); names = null;
          nameValues.put("RST2", -46L); names = null;
          nameValues.put("RST3", -45L); names = null;
          nameValues.put("RST4", -44L); names = null;
          nameValues.put("RST5", -43L); names = null;
          nameValues.put("RST6", -42L); names = null;
          nameValues.put("RST7", -41L); names = null;
          nameValues.put("Soi", -40L); names = null;
          nameValues.put("SOS", -38L); names = null;
          // SOF0 to SOF15 span -64 to -49, but -60, -56 and -52 belong to DHT, JPG and DAC, so
          // there is no SOF4, SOF8 or SOF12.
          nameValues.put("SOF0", -64L); names = null;
          nameValues.put("SOF1", -63L); names = null;
          nameValues.put("SOF2", -62L); names = null;
          nameValues.put("SOF3", -61L); names = null;
          nameValues.put("SOF5", -59L); names = null;
          nameValues.put("SOF6", -58L); names = null;
          nameValues.put("SOF7", -57L); names = null;
          nameValues.put("JPG", -56L); names = null;
          nameValues.put("SOF9", -55L); names = null;
          nameValues.put("SOF10", -54L); names = null;
          nameValues.put("SOF11", -53L); names = null;
          nameValues.put("SOF13", -51L); names = null;
          nameValues.put("SOF14", -50L); names = null;
          nameValues.put("SOF15", -49L); names = null;
          nameValues.put("DNL", -36L); names = null;
          nameValues.put("DRI", -35L); names = null;
          nameValues.put("DAC", -52L); names = null;
          nameValues.put("Com", -2L); names = null;
          nameValues.put("DHT", -60L); names = null;
          nameValues.put("DQT", -37L); names = null;
          nameValues.put("App0", -32L); names = null;
          // Unknown (-1) and NotAMarker (1) lie outside the range of the other codes, -64 to -2,
          // and NotAMarker is the only positive value.
          nameValues.put("Unknown", -1L); names = null;
          nameValues.put("App1", -31L); names = null;
          nameValues.put("NotAMarker", 1L); names = null;
          nameValues.put("App2", -30L); names = null;
          nameValues.put("App3", -29L); names = null;
          nameValues.put("App4", -28L); names = null;
          nameValues.put("App5", -27L); names = null;
          nameValues.put("App6", -26L); names = null;
          nameValues.put("App7", -25L); names = null;
          nameValues.put("App8", -24L); names = null;
          nameValues.put("App9", -23L); names = null;
          nameValues.put("App10", -22L); names = null;
          nameValues.put("App11", -21L); names = null;
          nameValues.put("App12", -20L); names = null;
          nameValues.put("App13", -19L); names = null;
          nameValues.put("App14", -18L); names = null;
          nameValues.put("App15", -17L); names = null;
        }
      });
  }
}
