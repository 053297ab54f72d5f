package app.chart;

public class ConfigHeader extends RecordHeader4
{

    public ConfigHeader()
    {
        // Only recordId is set; size and data keep the base class values.
        recordId = 0x800;
    }
}
