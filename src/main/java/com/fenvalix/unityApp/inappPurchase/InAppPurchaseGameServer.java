/*
 * Lets callers set the player id and server URL on a game-server adapter.
 */
package com.fenvalix.unityApp.inappPurchase;

public interface InAppPurchaseGameServer {

	void setPlayerId(String playerId);
	
	void setGameServerUrl(String gameServerUrl);
	
}
