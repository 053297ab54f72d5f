package font.opentype.layout;

public class IndexPair
{
    public int[] first;

    public int[] second;
}
