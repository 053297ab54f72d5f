/*
 * Records the display state for a cell's thumbnail in one slot. The constructor decides from the
 * source type whether the state becomes active: mode keeps the given value only if the type's
 * checks pass, and otherwise stays at -1. loadCache builds header and item data from the source
 * style, and computeSize sums their sizes.
 */
package app.chart;

public class ThumbnailState {
  public int slot;
  
  public Cell source;
  
  public int mode;
  
  public PacketHeader3 cacheInfo;
  
  public ItemList2 thumbnail;
  
  public byte[] rawData;
  
  public int computeSize() {
    // The result starts at 4. A header replaces that with its totalSize + 4, and a thumbnail adds
    // its written size + 8. Any result of 4 or less becomes 6, so with neither part the size is 6.
    int i = 4;
    if (this.cacheInfo != null)
      i = (this.cacheInfo.totalSize + 4); 
    if (this.thumbnail != null)
      i += PacketWriter.computeSize(this.thumbnail) + 8; 
    if (i <= 4)
      return 6; 
    return i;
  }
  
  public ThumbnailState(int slot, Cell source, int mode) {
    // mode starts at -1, so every early return below leaves the state inactive.
    this.mode = -1;
    this.cacheInfo = null;
    this.slot = slot;
    this.source = source;
    switch (source.type) {
      case 0:
      case 1:
        loadCache();
        // Types 0 and 1 stay inactive when a cached payload exists and its length differs from the
        // style name's length.
        if (this.cacheInfo != null && this.cacheInfo.payload != null && (this.cacheInfo.payload).length != source.style.name.length())
          return; 
        break;
      case 2:
      case 3:
      case 4:
        return;
      default:
        loadCache();
        // Other types also keep the source's raw bytes, and stay inactive when there are none.
        if ((this.rawData = source.rawBytes) == null)
          return; 
        break;
    } 
    this.mode = mode;
  }
  
  public boolean isActive() {
    // Only modes 0, 1 and 2 count as active, so the initial -1 and any value of 3 or more do not.
    return (this.mode > -1 && this.mode < 3);
  }
  
  public final void loadCache() {
    if (this.source.style != null) {
      this.cacheInfo = new PacketHeader3(this.source.style);
      this.thumbnail = new ItemList2();
      this.thumbnail.loadFrom(this.source.style);
      // An empty item list is dropped so computeSize does not add its size plus 8.
      if (this.thumbnail.getCount() < 1)
        this.thumbnail = null; 
    } 
  }
}
