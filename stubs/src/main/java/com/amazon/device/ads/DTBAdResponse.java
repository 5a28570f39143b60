// Stand-in for Amazon Publisher Services' bid response (com.amazon.device.ads.DTBAdResponse), which no
// registry serves. No bid is ever made here, so no response is ever created by the stand-ins.
package com.amazon.device.ads;

public class DTBAdResponse {
}
