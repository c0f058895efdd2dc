/*
 * Sends broadcasts that stay inside the app. sendIntent sets the intent's package to the
 * application's own package before sendBroadcast, so only that app's receivers get it. sendAppId
 * and sendMessage both build their intents and pass them to sendIntent.
 */
package com.microsoft.azure.engagement.service;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public final class Broadcasts
{
	public static final TestLogger logger = new TestLogger();

	public static void sendIntent(Intent intent)
	{
		Context context = AppContext.getContext();
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	public static void sendAppId(String appId)
	{
		Intent intent = new Intent("com.microsoft.azure.engagement.intent.action.APPID_GOT");
		intent.putExtra("appId", appId);
		sendIntent(intent);
	}

	public static void sendMessage(String id, JSONObject payload)
	{
		Intent intent = new Intent("com.microsoft.azure.engagement.intent.action.MESSAGE");
		intent.putExtra("type", "dlc");
		intent.putExtra("id", id);

		// When the payload is null the extra is left out, so receivers must treat it as optional.
		if (payload != null)
		{
			intent.putExtra("payload", payload.toString());
		}

		logger.logInfo("Received push message id=" + id);

		sendIntent(intent);
	}
}
