package com.quavevia.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.KeyEvent;

import com.quavevia.host.server.GameServer;

import com.quavevia.undeadfrontier.UndeadFrontierActivity;

/**
 * The start command (README): runs the game on the Device and plays the player's lines from standard input,
 * one each: tap X Y, drag X1 Y1 X2 Y2, back, type TEXT, wait MS, quit (the end of input quits too), until the
 * game exits or quit. Run through JUnitCore, not by surefire.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws IOException {
		GameServer server = GameServer.start(80);
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> {
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line.trim());
				}
			} catch (IOException e) {
			}
			lines.add("quit");
		});
		reader.setDaemon(true);
		reader.start();
		Device device = Device.start(UndeadFrontierActivity.class);
		while (!device.finished()) {
			String line = lines.poll();
			if (line == null) {
				device.idle(10);
				continue;
			}
			String[] word = line.split("\\s+");
			if (word[0].equals("quit")) {
				break;
			}
			switch (word[0]) {
			case "tap":
				device.tap(Integer.parseInt(word[1]), Integer.parseInt(word[2]));
				break;
			case "drag":
				device.drag(Integer.parseInt(word[1]), Integer.parseInt(word[2]), Integer.parseInt(word[3]),
						Integer.parseInt(word[4]));
				break;
			case "back":
				device.key(KeyEvent.KEYCODE_BACK);
				break;
			case "type":
				device.type(line.substring(4).trim());
				break;
			case "wait":
				device.idle(Long.parseLong(word[1]));
				break;
			}
		}
		device.stop();
		server.stop();
	}
}
