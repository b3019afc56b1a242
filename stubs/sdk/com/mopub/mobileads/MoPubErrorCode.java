/*
 * Stand-in for the MoPub SDK's error codes (an ad service, not rebuilt): the listeners in this
 * library take one, and the stand-ins in this folder never fail, so it names none.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
