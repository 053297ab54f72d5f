package app.chart;

import java.util.HashMap;

public class ReservedStreamFilter extends SignatureContext 
{
	public static HashMap<String, Object> primaryNames;
	public static HashMap<String, Object> secondaryNames;
	public static Object initLock = new Object();
	
	public ReservedStreamFilter(ItemCollection2 sourceStream) throws Exception
	{
		super(sourceStream);
		if (primaryNames == null || secondaryNames == null) {
			synchronized(initLock) {
				if (primaryNames == null) {
					primaryNames = new NameMap();
					primaryNames.put("\u0005Bagaaqy23kudbhchAaq5u2chNd", null);
					primaryNames.put("\u0006DataSpaces", null);
					primaryNames.put("_xmlsignatures", null);
					primaryNames.put("MsoDataStore", null);
				}
				if (secondaryNames == null) {
					secondaryNames = new NameMap();
					secondaryNames.put("\tDRMContent", null);
					secondaryNames.put("_signatures", null);
					secondaryNames.put("\u0005SummaryInformation", null);
					secondaryNames.put("\u0005DocumentSummaryInformation", null);
				}
			}
		}

	}
}
