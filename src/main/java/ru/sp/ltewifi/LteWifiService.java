/*
 * Runs a polling loop on its own HandlerThread so network work stays off the main thread. Each
 * pass chooses a router driver once one is detected, logs in, turns the status into XML with
 * Simple XML and broadcasts it, then fetches three raw XML pages through the shared WiFiNetwork
 * and broadcasts each under its own action. A pass re-arms itself 5 s later. A "positiontab"
 * broadcast cancels the pending pass and runs one at once.
 */
package ru.sp.ltewifi;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.io.StringWriter;

import org.simpleframework.xml.core.Persister;

import ru.sp.ltewifi.device.Device;
import ru.sp.ltewifi.device.DeviceHuawei;
import ru.sp.ltewifi.device.DeviceZTE;
import ru.sp.ltewifi.entity.EStatus;
import ru.sp.ltewifi.libs.DeviceHelper;
import ru.sp.ltewifi.libs.WiFiNetwork;

/**
 * Polls the router every few seconds, and at once on a section change, and broadcasts what it read
 * with the extra "xml" (null when the router gives no answer).
 */
public class LteWifiService extends Service {
	WiFiNetwork network = WiFiNetwork.getInstance();
	Device device;
	HandlerThread thread;
	Handler handler;
	BroadcastReceiver brPosition;

	/**
	 * Detection is retried on every pass while device is null, so a router that could not be
	 * reached at first is picked up later. Once set, device is kept for the life of the service.
	 */
	final Runnable poll = new Runnable() {
		@Override
		public void run() {
			if (device == null) {
				switch (DeviceHelper.getType(LteWifiService.this)) {
				case HUAWEI:
					device = new DeviceHuawei(network, getSharedPreferences("LWM", 0));
					break;
				case ZTE:
					device = new DeviceZTE(network, getSharedPreferences("LWM", 0));
					break;
				default:
					break;
				}
			}
			// status stays null when no driver exists, when the router returns no status or when
			// serialization fails. The broadcast then carries a null extra.
			String status = null;
			if (device != null) {
				device.login();
				EStatus st = device.getStatus();
				if (st != null) {
					StringWriter writer = new StringWriter();
					try {
						new Persister().write(st, writer);
						status = writer.toString();
					} catch (Exception e) {
						Log.e("LWM", e.toString());
					}
				}
			}
			send("ru.sp.ltewifi.statusinfo", status);
			send("ru.sp.ltewifi.wifiinfo", get("/api/wlan/host-list"));
			send("ru.sp.ltewifi.monthstat", get("/api/monitoring/month_statistics"));
			send("ru.sp.ltewifi.monthstart", get("/api/monitoring/start_date"));
			// Removing before re-posting keeps at most one pass queued, even when a positiontab
			// broadcast has already posted one.
			handler.removeCallbacks(poll);
			handler.postDelayed(poll, 5000);
		}
	};

	/**
	 * Returns null both before a driver is chosen and on any IOException, so receivers get the
	 * same null for an absent router and for a failed request.
	 */
	private String get(String path) {
		if (device == null) return null;
		try {
			return network.get(path);
		} catch (IOException e) {
			return null;
		}
	}

	private void send(String action, String xml) {
		Intent intent = new Intent(action);
		intent.putExtra("xml", xml);
		sendBroadcast(intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		thread = new HandlerThread("LteWifiService");
		thread.start();
		handler = new Handler(thread.getLooper());
		handler.post(poll);
		brPosition = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Runs on the main thread but only reschedules the pass. The requests still run on
				// the worker looper, and the 5 s cycle restarts from this pass.
				handler.removeCallbacks(poll);
				handler.post(poll);
			}
		};
		registerReceiver(brPosition, new IntentFilter("ru.sp.ltewifimanager.positiontab"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(brPosition);
		// quit drops the queued passes, including the delayed one, so the loop stops. A pass that
		// is already running finishes first.
		thread.quit();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
