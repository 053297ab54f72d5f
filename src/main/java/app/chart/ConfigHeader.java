/*
 * Record header whose only change from its base is a fixed record type.
 */
package app.chart;

public class ConfigHeader extends RecordHeader4
{

    public ConfigHeader()
    {
        recordType = 0x800;
    }
}
