package gameserver;

import com.fenvalix.clos.ClosContext;
import com.fenvalix.unityApp.inappPurchase.dto.ErrorResponse;
import com.fenvalix.unityApp.inappPurchase.dto.PayloadResponse;
import com.fenvalix.unityApp.inappPurchase.dto.ProductVerification;
import com.fenvalix.unityApp.inappPurchase.dto.VerifyPurchaseResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the game's server (not part of this project): an HTTP server on 127.0.0.1 that
 * answers /payload and /verify3 in CLOS. It hands out random payloads to a named player and
 * verifies a purchase when its developerPayload is one it handed out.
 */
public class GameServer
{
	private final HttpServer m_server;
	private final Set<String> m_issuedPayloads = Collections.synchronizedSet(new HashSet<String>());
	private long m_lastConfirmationId;

	/**
	 * Starts serving at once; port 0 takes any free one.
	 */
	public GameServer(int port) throws Exception
	{
		m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		m_server.createContext("/payload", exchange -> answer(exchange, askPayload(parse(exchange.getRequestURI().getRawQuery()))));
		m_server.createContext("/verify3", exchange -> answer(exchange, verify(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))));
		m_server.start();
	}

	public int getPort()
	{
		return m_server.getAddress().getPort();
	}

	public void stop()
	{
		m_server.stop(0);
	}

	private Object askPayload(Map<String, String> query)
	{
		String player = query.get("player");
		if (player == null || player.isEmpty())
		{
			return error("no player");
		}
		PayloadResponse response = new PayloadResponse();
		response.payload = UUID.randomUUID().toString();
		m_issuedPayloads.add(response.payload);
		return response;
	}

	private Object verify(Map<String, String> form)
	{
		VerifyPurchaseResponse response = new VerifyPurchaseResponse();
		response.products = new ArrayList<ProductVerification>();
		try
		{
			JSONArray purchases = new JSONObject(form.get("purchases")).getJSONArray("data");
			for (int i = 0; i < purchases.length(); i++)
			{
				JSONObject purchase = new JSONObject(purchases.getJSONObject(i).getString("data"));
				ProductVerification verification = new ProductVerification();
				verification.productId = purchase.getString("productId");
				verification.purchaseSuccess = m_issuedPayloads.contains(purchase.optString("developerPayload"));
				verification.confirmationId = verification.purchaseSuccess ? nextConfirmationId() : 0;
				response.products.add(verification);
			}
		}
		catch (Exception e)
		{
			return error("unreadable purchases: " + e.getMessage());
		}
		return response;
	}

	private synchronized long nextConfirmationId()
	{
		return ++m_lastConfirmationId;
	}

	private static ErrorResponse error(String message)
	{
		ErrorResponse response = new ErrorResponse();
		response.exception = message;
		return response;
	}

	private static void answer(HttpExchange exchange, Object response)
	{
		try
		{
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			new ClosContext().getSerializer().serializeObject(response, body);
			exchange.sendResponseHeaders(200, body.size());
			exchange.getResponseBody().write(body.toByteArray());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		exchange.close();
	}

	private static Map<String, String> parse(String urlEncoded)
	{
		Map<String, String> fields = new HashMap<String, String>();
		if (urlEncoded != null && !urlEncoded.isEmpty())
		{
			for (String pair : urlEncoded.split("&"))
			{
				int equals = pair.indexOf('=');
				String name = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return fields;
	}
}
