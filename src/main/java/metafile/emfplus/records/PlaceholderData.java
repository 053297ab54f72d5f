package metafile.emfplus.records;

public class PlaceholderData extends BaseData {
}
