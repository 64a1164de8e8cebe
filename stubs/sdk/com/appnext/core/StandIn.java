// Stand-in for the Appnext ads SDK (not served here): no ad to give unless a test sets StandIn.fill.
package com.appnext.core;

/** The stand-in's one switch: false (no ad to give) unless a test's own call sets it. */
public final class StandIn {
    public static boolean fill;

    private StandIn() {}
}
