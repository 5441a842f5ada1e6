package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob SDK's adapter class (ad services are not rebuilt here).
 */
public class AdMobAdapter {
}
