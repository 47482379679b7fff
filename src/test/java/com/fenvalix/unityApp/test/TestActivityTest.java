/*
 * Starts TestActivity and watches Robolectric's log for replies tagged DummyMessageSender. The
 * first reply comes at least two seconds after start. A LogCommand passed to onMessage then gets a
 * second reply. Both replies are error responses, and the communication service logs "No listener
 * for message" twice.
 */
package com.fenvalix.unityApp.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvalix.unityApp.communication.dto.LogCommand;
import com.fenvalix.unityApp.communication.dto.SystemErrorResponse;
import com.fenvalix.unityApp.communication.dto.UnityToSystemMessage;
import com.fenvalix.unityApp.util.ClosHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest
{
	/**
	 * Polls every 25 ms, at most 200 times, about five seconds, until count entries exist. It then
	 * returns whatever is there, so the caller's size check reports any shortfall.
	 */
	private static List<ShadowLog.LogItem> replies(int count) throws Exception
	{
		for (int i = 0; i < 200 && ShadowLog.getLogsForTag("DummyMessageSender").size() < count; i++)
		{
			Thread.sleep(25);
		}
		return ShadowLog.getLogsForTag("DummyMessageSender");
	}

	@Test
	public void readyCommandAndMessagesGetRepliesInTheLog() throws Exception
	{
		long start = System.currentTimeMillis();
		Robolectric.buildActivity(TestActivity.class).setup();
		// Setup returns before the first reply is logged; the reply comes later on its own.
		assertEquals(0, ShadowLog.getLogsForTag("DummyMessageSender").size());
		assertEquals(1, replies(1).size());
		assertTrue(System.currentTimeMillis() - start >= 2000);

		LogCommand log = new LogCommand();
		TestActivity.onMessage(ClosHelper.serializeToBase64(new UnityToSystemMessage(log)));
		List<ShadowLog.LogItem> replies = replies(2);
		assertEquals(2, replies.size());
		for (ShadowLog.LogItem reply : replies)
		{
			assertTrue(reply.msg.startsWith("send message " + SystemErrorResponse.class.getName()));
		}
		assertEquals(2, ShadowLog.getLogsForTag("com.fenvalix.unityApp.communication.DefaultCommunicationService").stream()
				.filter(item -> item.msg.startsWith("No listener for message")).count());
	}
}
