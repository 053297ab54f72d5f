package app.billing;

import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {

  public String skuType;
  public List<String> skusList;

  /**
   * Builder for {@link SkuDetailsParams} objects.
   */
  public static SkuDetailsParamsBuilder newBuilder() {
    return new SkuDetailsParamsBuilder();
  }

  /**
   * Builds {@code SkuDetailsParams} objects, which hold a list of SKUs and the SKU type for an
   * SKU details request.
   */
  public static class SkuDetailsParamsBuilder {
    public String skuType;
    public List<String> skusList;

    public SkuDetailsParamsBuilder() {
    }

    /**
     * Constructs a new {@link SkuDetailsParams} instance with the specified parameters.
     */
    public SkuDetailsParams build() {
      // Unset fields stay null, and build does no checks. The built params share the builder's
      // current list. setSkusList always installs a fresh copy, so later calls leave earlier
      // params unchanged.
      SkuDetailsParams params = new SkuDetailsParams();
      params.skuType = this.skuType;
      params.skusList = this.skusList;
      return params;
    }

    /**
     * Sets the list of SKUs to be used for an SKU details request, replacing any earlier list.
     *
     * @param skusList a {@link List} of SKUs; a copy of it is kept.
     */
    public SkuDetailsParamsBuilder setSkusList(List<String> skusList) {
      // A null list throws NullPointerException here.
      this.skusList = new ArrayList<>(skusList);
      return this;
    }

    /**
     * Sets the SKU type for an SKU details request.
     *
     * @param skuType the SKU type
     */
    public SkuDetailsParamsBuilder setSkuType(String skuType) {
      this.skuType = skuType;
      return this;
    }
  }
}
