/*
 * Builds a 20-byte record of type 4175 that describes a data label's placement and size. The
 * constructor sets the leading data bytes. Encode then writes two offsets into bytes 4 to 11 and
 * the extent into bytes 12 to 19. The offsets are chosen by the label's specialType and whether
 * either end is enabled; type 4 also uses the parent chart's plot area and rotation.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public class TouchPacket extends RecordHeader4  {
       
   /**
    * The flag picks 5 or 2 for the first data byte; byte 2 is set to 2 either way.
    */
   public TouchPacket(boolean f) {
      super();
      recordType = 4175;
      dataLength = 20;  
      data = new byte[20];
      if(f) {
         data[0] = 5;
      }else {
         data[0] = 2;
      }
      data[2] = 2;
   }
   
   
   public void encode(DataLabel dlabel)  throws Exception {
      // Type 3 with an enabled end stores the raw differences offsetX minus innerX and offsetY
      // minus innerY.
      if( (dlabel.specialType == 3) && (dlabel.startEnabled || dlabel.endEnabled )) {
         int w, h;
         w = dlabel.offsetX - dlabel.innerX;
         h = dlabel.offsetY - dlabel.innerY;
         System.arraycopy(ByteUtil.intToBytes(w), 0, data, 4, 4);
         System.arraycopy(ByteUtil.intToBytes(h), 0, data, 8, 4);
         
      }else if( (dlabel.specialType == 4 ) && (dlabel.startEnabled || dlabel.endEnabled )) {
         //如果相对于绘图区w,h,自动间隔左边和顶部。
         Chart2 chart = dlabel.parent;
         if(chart != null) {
            int w, h ;
            float width, height;
            width = dlabel.offsetX - dlabel.innerX;
            height= dlabel.offsetY - dlabel.innerY;
            // Differences are in 1/4000ths of the chart and are scaled by the helper's size; the
            // plot area is scaled the same way, so w and h become per-mille of it, rounded half
            // up. For example, a difference of 400 on plot width 2000 gives 0.1W over 0.5W, so w
            // is 200.
            width = chart.chart.chartHelper.getWidth()*width/4000;
            height = chart.chart.chartHelper.getHeight()*height/4000;
            float l,t;
            l= chart.chart.plotArea.width;
            l  = chart.chart.chartHelper.getWidth()*l/4000;
            t = chart.chart.plotArea.height;
            t  = chart.chart.chartHelper.getHeight()*t/4000;
            w = (int) (1000*width/l+0.5);
            h = (int) (1000*height/t+0.5);
            int firstOffset,secondOffset,swapped;
            // offsets are swapped and negated according to the chart rotation
            switch (chart.rotation) {
            case 0:
               firstOffset = h; secondOffset = w;
               swapped = -firstOffset; firstOffset = secondOffset; secondOffset = swapped;
               break;
            case 1:
               firstOffset = -h; secondOffset = w;
               swapped = -secondOffset; secondOffset = firstOffset; firstOffset=swapped;
               break;
            case 2:
               firstOffset = h; secondOffset = w;
              
               break;
            case 3 :
               firstOffset = -h; secondOffset = w;
               
               break;
               
               default:
                  firstOffset = 0; secondOffset = 0;
                  break;
            }
            System.arraycopy(ByteUtil.intToBytes(firstOffset), 0, data, 4, 4);
            System.arraycopy(ByteUtil.intToBytes(secondOffset), 0, data, 8, 4);
            
         }else {
            // With no parent chart, the label's start and end values are stored unchanged.
            System.arraycopy(ByteUtil.intToBytes(dlabel.startValue), 0, data, 4, 4);
            System.arraycopy(ByteUtil.intToBytes(dlabel.endValue), 0, data, 8, 4);
         }
         
      }else {
         //标签的定位与大小。
         System.arraycopy(ByteUtil.intToBytes(dlabel.startValue), 0, data, 4, 4);
         System.arraycopy(ByteUtil.intToBytes(dlabel.endValue), 0, data, 8, 4);
         
               
      }
      int exentX,extentY;
      exentX = dlabel.width;
      // A zero width writes the fixed extent 25 by 23 instead of measuring the label.
      if(exentX == 0) {
         //处理没有计算大小的情况
         
         data[12] = 25;
         data[16] = 23;
      }else {
         extentY = dlabel.height;
         
         // The width is nonzero here, so only a zero height triggers recalculation on the owner;
         // width and height are then reread.
         if((exentX ==0) || (extentY ==0)) {
            dlabel.owner.calculateAll(false, false);
            exentX = dlabel.width;
            extentY = dlabel.height;
         }
         
         System.arraycopy(ByteUtil.intToBytes(exentX), 0, data, 12, 4);
         System.arraycopy(ByteUtil.intToBytes(extentY), 0, data, 16, 4);
      }
   }
  
   
}
