package app.chart;

public class DefaultRecord extends BaseRecord2
{

/**
 * Only the record type is set here; no payload is built.
 */
public DefaultRecord()
{
    recordType = 2175;
}
}
