/*
 * Holds connection settings as public mutable fields on one static shared instance; the
 * constructor reassigns the key, secret and endpoint to the same values their initializers set.
 */
package app.chart2;

public class ApiConfig
{
    // Fields
    public static ApiConfig instance = new ApiConfig();

    public int bufferSize = 0x1000;
    public String apiKey = "<API_KEY>";
    public String apiSecret = "<API_SECRET>";
    public String endpointUrl = "https://purchase-api.vendor.example/v1.2";
    public String productName = "ExampleVendor";


    // Constructors
    public ApiConfig()
    {
        this.apiKey = "<API_KEY>";
        this.apiSecret = "<API_SECRET>";
        this.endpointUrl = "https://purchase-api.vendor.example/v1.2";
    }


    // Methods
    public static int isBufferSizeValid()
    {
        // && binds before ?:, so this yields 1 only when instance is non-null and bufferSize
        // equals 0x100, otherwise 0.
        return ApiConfig.instance != null &&
               ApiConfig.instance.bufferSize == 0x100 ? 1 : 0;
    }
}
