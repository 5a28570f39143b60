/*
 * Immutable parsed result that stores a product code and its normalized form. The display text is
 * the raw code.
 */
package com.cyvodex.ad;

import com.google.zxing.client.result.ParsedResultType;

/**
 * Parsed barcode result holding a product code and its normalized form.
 */
public final class ProductResult extends ParsedResult {

  private final String productId;
  private final String normalizedProductId;

  /**
   * With one argument, the code is used unchanged as its own normalized form.
   */
  ProductResult(String productID ) {
    this(productID , productID);
  }

  @Override
  public String getDisplayResult() {
    return productId;
  }

  public String getNormalizedProductId() {
    return normalizedProductId;
  }

  public String getProductId() {
    return productId;
  }
  ProductResult(String productID, String normalizedProductID) {
    // Tags the result with the product type for callers that switch on the result type.
    super(ParsedResultType.PRODUCT);
    this.productId = productID;
    this.normalizedProductId = normalizedProductID;
  }

}
