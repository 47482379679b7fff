package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Stand-in for the Play Store's billing service (the store itself is not part of this project):
 * a listing of products its host fills, the purchases owned, and a purchase screen. The screen
 * answers unpaid (the user backs out) unless payNextPurchase, a test's own call, lets the next
 * purchase be paid.
 */
public class InAppBillingStore extends IInAppBillingService.Stub
{
	private final Context m_context;
	private final KeyPair m_signingKeys;
	/** SKU details JSON by product id. */
	private final Map<String, String> m_listing = new LinkedHashMap<String, String>();
	/** { productId, purchase JSON, signature } by purchase token. */
	private final Map<String, String[]> m_owned = new LinkedHashMap<String, String[]>();
	private String[] m_screen;
	private boolean m_payNextPurchase;

	public InAppBillingStore(Context context) throws Exception
	{
		m_context = context;
		m_signingKeys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
	}

	public synchronized void listProduct(String skuDetailsJson) throws Exception
	{
		m_listing.put(new JSONObject(skuDetailsJson).getString("productId"), skuDetailsJson);
	}

	public synchronized void payNextPurchase()
	{
		m_payNextPurchase = true;
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type)
	{
		// Only "inapp" gets 0 (OK); every other type, "subs" included, gets 3 (billing
		// unavailable), whereas the Play Store also answers 0 for subscriptions where they are
		// available.
		return "inapp".equals(type) ? 0 : 3;
	}

	@Override
	public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
	{
		Bundle answer = new Bundle();
		ArrayList<String> asked = skusBundle.getStringArrayList("ITEM_ID_LIST");
		if (asked == null || asked.isEmpty())
		{
			answer.putInt("RESPONSE_CODE", 5);
			return answer;
		}
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : asked)
		{
			if (m_listing.containsKey(sku))
			{
				details.add(m_listing.get(sku));
			}
		}
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
	{
		Bundle answer = new Bundle();
		if (!m_listing.containsKey(sku))
		{
			answer.putInt("RESPONSE_CODE", 4);
			return answer;
		}
		for (String[] purchase : m_owned.values())
		{
			if (purchase[0].equals(sku))
			{
				answer.putInt("RESPONSE_CODE", 7);
				return answer;
			}
		}
		m_screen = new String[] { sku, developerPayload };
		Intent screen = new Intent("com.android.vending.billing.PURCHASE").putExtra("productId", sku);
		answer.putInt("RESPONSE_CODE", 0);
		answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(m_context, 0, screen, PendingIntent.FLAG_IMMUTABLE));
		return answer;
	}

	/**
	 * What the purchase screen opened last hands back when it closes.
	 */
	public synchronized Instrumentation.ActivityResult purchaseScreenResult() throws Exception
	{
		if (!m_payNextPurchase || m_screen == null)
		{
			return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null);
		}
		m_payNextPurchase = false;
		String token = UUID.randomUUID().toString();
		String data = new JSONObject().put("productId", m_screen[0]).put("purchaseToken", token)
				.put("developerPayload", m_screen[1]).put("purchaseState", 0).toString();
		// Signs with a key pair made fresh for this instance, not the app's key from the Play
		// Console, so the app's public key will not verify these signatures. The purchase JSON
		// also lacks orderId, packageName and purchaseTime, which the Play Store includes.
		Signature signer = Signature.getInstance("SHA256withRSA");
		signer.initSign(m_signingKeys.getPrivate());
		signer.update(data.getBytes("UTF-8"));
		String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
		m_owned.put(token, new String[] { m_screen[0], data, signature });
		m_screen = null;
		Intent result = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
				.putExtra("INAPP_DATA_SIGNATURE", signature);
		return new Instrumentation.ActivityResult(Activity.RESULT_OK, result);
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
	{
		// Ignores type and continuationToken and returns every owned purchase in one answer, never
		// an INAPP_CONTINUATION_TOKEN as the Play Store does when the list runs long.
		ArrayList<String> items = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (String[] purchase : m_owned.values())
		{
			items.add(purchase[0]);
			data.add(purchase[1]);
			signatures.add(purchase[2]);
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", 0);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return answer;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken)
	{
		return m_owned.remove(purchaseToken) != null ? 0 : 8;
	}
}
