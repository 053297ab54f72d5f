/*
 * Plain holder of font description data for a record of type 1. It holds name and vendor strings,
 * style booleans, byte-sized family, pitch and charset values, and raw byte arrays, all filled in
 * by other code through the public fields. Only weight, pitchFlags and cmapIndex have explicit
 * defaults, and weight starts at -1.
 */
package app.chart;

public class FontDescriptor extends RecordBase {
    public byte[] data;
    public boolean monospaced;
    public boolean hinted;
    public byte[] checksumData;
    public boolean strikeout;
    public boolean italic;
    public boolean serif;
    public boolean symbolic;
    public boolean bold;
    public boolean underline;
    public byte[] signature;
    public boolean fixedPitch;
    public int weight = -1;
    public String vendorUrl;
    public String designer;
    public String familyName;
    public byte charset;
    public String styleName;
    public byte family;
    public byte pitchFlags = 0;
    public byte cmapIndex = 0;
    public String description;
    public String fullName;
    public String manufacturer;
    public String copyright;
    public String uniqueName;
    public String postScriptName;
    public String altName;
    public byte pitch;
    public String version;
    public String trademark;
    public String panose;

    @Override
    public int getRecordType() {
        return 1;
    }

    public FontDescriptor(RecordList2 recordList2) {
        super(recordList2);
    }
}
