/*
 * Builds the in-app purchase stack the first time an initialize command arrives. It creates the
 * game server adapter from the command's URL and version, then a Google Play purchase service over
 * the context wrapper. On top of these sits a module that talks back through the message sender.
 * The module is then registered in the listener repository for the player-id, purchase, consume,
 * restore and product-query commands. Later initialize commands only change the game server URL,
 * and command types other than IAPInitializeCommand are ignored.
 */
package com.fenvalix.unityApp;

import android.app.Activity;

import com.fenvalix.inAppAndroid.InAppPurchaseService;
import com.fenvalix.inAppAndroid.googlePlay.GooglePlayInAppPurchaseService;
import com.fenvalix.inAppAndroid.utils.InAppContextWrapper;
import com.fenvalix.unityApp.communication.ListenerRepository;
import com.fenvalix.unityApp.communication.MessageListener;
import com.fenvalix.unityApp.communication.MessageSender;
import com.fenvalix.unityApp.communication.dto.IAPConsumeProductCommand;
import com.fenvalix.unityApp.communication.dto.IAPInitializeCommand;
import com.fenvalix.unityApp.communication.dto.IAPPurchaseItemCommand;
import com.fenvalix.unityApp.communication.dto.IAPQueryAvailableProductsCommand;
import com.fenvalix.unityApp.communication.dto.IAPRestoreCommand;
import com.fenvalix.unityApp.communication.dto.SetPlayerIdCommand;
import com.fenvalix.unityApp.communication.dto.SystemCommand;
import com.fenvalix.unityApp.inappPurchase.InAppPurchaseModule;
import com.fenvalix.unityApp.inappPurchase.WordoxGameServerAdapter;

public class ServicesInitializer implements MessageListener
{
	private ListenerRepository m_listenerRepository = null;
	private InAppContextWrapper m_contextWrapper = null;
	private MessageSender m_messageSender = null;
	private WordoxGameServerAdapter m_inAppGameServerAdapter = null;

	public ServicesInitializer(ListenerRepository listenerRepository, InAppContextWrapper contextWrapper, MessageSender messageSender, Activity activity)
	{
		m_listenerRepository = listenerRepository;
		m_contextWrapper = contextWrapper;
		m_messageSender = messageSender;
	}

	@Override
	public void onMessage(SystemCommand command)
	{
		if (command instanceof IAPInitializeCommand)
		{
			IAPInitializeCommand initCommand = (IAPInitializeCommand) command;

			// The adapter field doubles as the "already initialized" flag; it is only set here and
			// never cleared.
			if (m_inAppGameServerAdapter == null)
			{
				// The same adapter instance is shared by the purchase service and the module, so a
				// later URL change reaches both.
				m_inAppGameServerAdapter = new WordoxGameServerAdapter(initCommand.gameServerUrl, initCommand.version);
				InAppPurchaseService inAppPurchaseService = new GooglePlayInAppPurchaseService(m_inAppGameServerAdapter, m_contextWrapper);
				InAppPurchaseModule inAppPurchaseModule = new InAppPurchaseModule(m_messageSender, inAppPurchaseService, m_inAppGameServerAdapter);

				// The module is registered only after it is fully built, so none of these five
				// commands can reach it half-built.
				m_listenerRepository.register(SetPlayerIdCommand.class, inAppPurchaseModule);
				m_listenerRepository.register(IAPPurchaseItemCommand.class, inAppPurchaseModule);
				m_listenerRepository.register(IAPConsumeProductCommand.class, inAppPurchaseModule);
				m_listenerRepository.register(IAPRestoreCommand.class, inAppPurchaseModule);
				m_listenerRepository.register(IAPQueryAvailableProductsCommand.class, inAppPurchaseModule);
			}
			else
			{
				// A repeated initialize command keeps the existing service and registrations,
				// which avoids registering the module twice. The version in a repeated command is
				// not applied.
				m_inAppGameServerAdapter.setGameServerUrl(initCommand.gameServerUrl);
			}
		}
	}
}
