package font.opentype.layout;

public class SegmentList
{
	public Bytes2[] segments = new Bytes2[0];
}
