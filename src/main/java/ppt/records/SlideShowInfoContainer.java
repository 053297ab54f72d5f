package ppt.records;

/**
 * The programmable tags (container 5000) of a shape's client data.
 */
public class SlideShowInfoContainer extends RecordList
{
}
