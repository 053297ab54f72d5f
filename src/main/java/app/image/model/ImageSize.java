package app.image.model;

import app.chart2.metafile.records.RecordR2;

public final class ImageSize {

	/**
	Initializes a new instance.
	param record Record instance
	*/
	public ImageSize(RecordR2 record) {

	      // Read data
	      int flags = record.flags;
	}
}
