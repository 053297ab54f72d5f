package app.image.model;

import wmf.model.WmfDibHeader;

public final class ImageSize {

	/**
	Initializes a new instance.
	param record Record instance
	*/
	public ImageSize(WmfDibHeader record) {

	      // Read data
	      int flags = record.type;
	}
}
