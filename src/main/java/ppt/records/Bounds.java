package ppt.records;

/**
 * The container (0xF001) of the picture entries of a drawing group; its entries are read as
 * children.
 */
public class Bounds extends EscherContainerBase
{
    public Bounds()
    {
        super(0xF001);
    }
}
