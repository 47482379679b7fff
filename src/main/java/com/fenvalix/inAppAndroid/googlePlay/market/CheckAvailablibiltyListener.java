/*
 * Receives one boolean telling whether billing is supported for the checked type.
 */
package com.fenvalix.inAppAndroid.googlePlay.market;

public interface CheckAvailablibiltyListener {

	void onAvailabilityChecked(boolean available);

}
