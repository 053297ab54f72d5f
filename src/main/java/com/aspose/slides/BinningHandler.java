package com.aspose.slides;

import com.aspose.slides.internal.binning.BucketEnumerator;
import com.aspose.slides.internal.binning.BucketLoader;

/**
 * Bin handling is split into a collect step fed by a `BucketLoader` and an apply step fed by a
 * `BucketEnumerator`.
 */
abstract class BinningHandler
{
	/**
	 * Collecting of bins
	 * 
	 * @param chartSeries - current chart series
	 * @param bucketLoader - data loader
	 */
	abstract void collectBins(ChartSeries chartSeries, BucketLoader bucketLoader);

	/**
	 * Applying of bins
	 * 
	 * @param chartSeries - current chart series
	 * @param bucketEnumerator - buckets
	 */
	abstract void applyBins(ChartSeries chartSeries, BucketEnumerator bucketEnumerator);
}
