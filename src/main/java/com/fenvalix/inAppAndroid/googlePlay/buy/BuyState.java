/*
 * Marker type shared by some purchase step classes. It declares no methods.
 */
package com.fenvalix.inAppAndroid.googlePlay.buy;

public interface BuyState {

}
