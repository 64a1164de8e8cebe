// Stand-in for the Appnext ads SDK (not served here): no ad to give unless a test sets StandIn.fill.
package com.appnext.banners;

public class BannerAdRequest {
}
