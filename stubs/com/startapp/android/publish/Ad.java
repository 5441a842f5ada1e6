package com.startapp.android.publish;

/**
 * Stand-in for the StartApp SDK's ad (ad services are not rebuilt here).
 */
public class Ad {
}
