/*
 * Holds a scaling ratio and a locked flag. setScaleRatio rejects negative values, while zero and
 * anything above it are stored as given.
 */
package app.chart2;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class ScalingRatio
   {

      public final void setScaleRatio(int iValue)
         {
         if (iValue < 0)
            {
            throw new ArgumentOutOfRangeException("Scaling ratio can't be less than zero.");
            }

         this.scaleRatio = iValue;
         }

      public boolean locked;
      public int scaleRatio;
   }
