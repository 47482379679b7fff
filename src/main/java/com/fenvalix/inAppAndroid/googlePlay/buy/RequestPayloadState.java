/*
 * First purchase step: asks the game server adapter for a payload and hands it to the
 * BuyStateManager, which continues to the market request.
 */
package com.fenvalix.inAppAndroid.googlePlay.buy;

import com.fenvalix.inAppAndroid.InAppErrorType;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.GameServerAdapter;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.PayloadRequestListener;

public class RequestPayloadState implements BuyState, PayloadRequestListener {
    private final BuyStateManager m_stateManager;

    public RequestPayloadState(BuyStateManager buyStateManager) {
        this.m_stateManager = buyStateManager;
    }

    @Override
    public void onPayloadRequestFailed(Exception exception) {
        // Any payload failure is reported as GAME_SERVER_ERROR, keeping the adapter's exception.
        m_stateManager.onError(InAppErrorType.GAME_SERVER_ERROR, exception);
    }

    @Override
    public void onPayloadRequestSucceeded(String payload) {
        m_stateManager.onPayloadReceived(payload);
    }

    public void start(GameServerAdapter adapter) {
        adapter.askPayload(this);
    }
}
