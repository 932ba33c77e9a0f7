package com.quavevia.undeadfrontier;

import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import android.app.Instrumentation;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.quavevia.common.anim.XCubeSprite;
import com.quavevia.common.input.TouchRegion;
import com.quavevia.common.network.UploadManager;
import com.quavevia.common.utils.Alert;
import com.quavevia.host.Device;
import com.quavevia.host.server.GameServer;
import com.quavevia.undeadfrontier.gameobjects.DisplayObjects;
import com.quavevia.undeadfrontier.gameobjects.PlacableObject;

/**
 * Plays the game in a test as the start command does: the server stand-in, and the activity on the device.
 * Taps aim at the regions that the game computed from its own sprites.
 */
class Player {
	private static GameServer server;
	/** The lines the server printed, one a request. */
	static final List<String> served = Collections.synchronizedList(new ArrayList<String>());

	final Device device;
	final Game game;

	private Player() {
		device = Device.start(UndeadFrontierActivity.class);
		game = (Game) UndeadFrontierActivity.getInstance().getApplicationListener();
	}

	/** Starts the game (and, once per test run, the server). */
	static Player launch() throws IOException {
		startServer();
		return new Player();
	}

	private static void startServer() throws IOException {
		if (server == null) {
			System.setOut(new PrintStream(System.out, true) {
				@Override
				public void println(String line) {
					if (line.startsWith("server: "))
						served.add(line);
					super.println(line);
				}
			});
			server = GameServer.start(80);
		}
	}

	/**
	 * Starts the game for a returning player whose last session is on the server: the three files of the test
	 * resource folder named session, uploaded as the game uploads them.
	 */
	static Player returning(String session) throws IOException {
		String uid = "player-" + session;
		RuntimeEnvironment.getApplication().getSharedPreferences("com.quavevia.undeadfrontier", 0).edit()
				.putString("device_id", uid).commit();
		File dir = Files.createTempDirectory(uid).toFile();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, uid + ".zip")))) {
			for (String name : new String[] { "GameSession.json", "GameScore.json", "GameQuest.json" }) {
				zip.putNextEntry(new ZipEntry(name));
				zip.write(Player.class.getResourceAsStream("/" + session + "/" + name).readAllBytes());
			}
		}
		startServer();
		new UploadManager(null).uploadStaticSession(dir + File.separator, uid);
		return new Player();
	}

	/** Goes on from the quest list that a returning player sees first into the town (game state 6, UI 0). */
	void enterTown() {
		loaded(6);
		waitFor(() -> game.gManager.ui.getUiState() == 6);
		device.frames(2);
		int list = game.gManager.ui.uiQManger.FRAME_QUESTS_LIST;
		tapCentred(game.alertSptSheet, 37, list);
		waitFor(() -> game.gManager.ui.getUiState() == 0);
	}

	/** Taps child id of a frame drawn centred on the screen. */
	void tapCentred(XCubeSprite sprite, int id, int frame) {
		tapCentred(sprite, sprite.getDecoder().getFrameModule(id, frame), frame);
	}

	/** Taps the middle of r inside the sprite's frame drawn centred on the screen. */
	void tapCentred(XCubeSprite sprite, Rect r, int frame) {
		tap(r, (Device.WIDTH - sprite.getDecoder().getFrameWidth(frame)) >> 1,
				(Device.HEIGHT - sprite.getDecoder().getFrameHeight(frame)) >> 1);
	}

	/** Waits up to 60 s for the condition, frame by frame. */
	void waitFor(BooleanSupplier condition) {
		waitFor(condition, 60);
	}

	void waitFor(BooleanSupplier condition, int seconds) {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out in game state " + game.getState() + ", ui state " + game.gManager.ui.getUiState());
			}
			device.frames(1);
		}
	}

	/** Waits for the game to finish loading and show the welcome screen or the town. */
	void loaded(int state) {
		// The state is static: a game of an earlier test leaves its own until this game's manager resets it.
		waitFor(() -> game.gManager != null && game.getState() == state);
	}

	/** Taps the middle of child id of the sprite's frame drawn at (x, y). */
	void tap(XCubeSprite sprite, int id, int frame, int x, int y) {
		tap(sprite.getDecoder().getFrameModule(id, frame), x, y);
	}

	/** Taps a button of an alert: child id of its frame, at the place the alert was last drawn. */
	void tap(Alert alert, int id, int frame) {
		tap(game.alertSptSheet, id, frame, alert.alertX, alert.alertY);
	}

	/** Waits for a request whose server line contains text. */
	void waitForRequest(String text) {
		waitFor(() -> served.stream().anyMatch(line -> line.contains(text)));
	}

	/** Taps the middle of a region held as left, top, width, height. */
	void tap(Rect r) {
		tap(r, 0, 0);
	}

	/** Taps the middle of a region of something drawn at (x, y). */
	void tap(Rect r, int x, int y) {
		device.tap(x + r.left + r.right / 2, y + r.top + r.bottom / 2);
	}

	/** Leaves the game by BACK and Yes in the exit dialogue, and waits until the activity has finished. */
	void leave() {
		device.key(KeyEvent.KEYCODE_BACK);
		device.frames(2);
		tap(game.alertYesNo, 31, 16);
		waitFor(device::finished);
	}

	/** The activity goes to the background and comes back, as when the phone is locked and unlocked. */
	void pauseAndResume() {
		Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
		instrumentation.callActivityOnPause(device.getActivity());
		instrumentation.callActivityOnResume(device.getActivity());
		device.frames(2);
	}

	/** Taps the middle of a region that the game laid out. */
	void tap(TouchRegion r) {
		device.tap(r.getX() + r.getWidth() / 2, r.getY() + r.getHeight() / 2);
	}

	/** Presses the object being placed and drags it until its last cell is (row, col). */
	void dragPlacing(int row, int col) {
		GameUI ui = game.gManager.ui;
		PlacableObject o = game.gManager.gameSocial.gamePlaceNEditObj.temp_obj;
		int w = ui.getEntitySpriteWidth(o.getEntityGroupIndex(), o.getEntityItemIndex());
		int h = ui.getEntitySpriteHeight(o.getEntityGroupIndex(), o.getEntityItemIndex());
		int gh = ui.getEntityElementGridHeight(o);
		Point to = game.gManager.map.getXY(row - ui.getEntityElementGridWidth(o), col - gh);
		device.drag(screenX(o.getDrawX() + w / 2), screenY(o.getDrawY() + h / 2), screenX(to.x - gh * 25 + w / 2),
				screenY(to.y - 52 - h / 2));
	}

	int screenX(float worldX) {
		return (int) ((worldX - game.camera.position.x) / game.camera.zoom);
	}

	int screenY(float worldY) {
		return (int) ((worldY - game.camera.position.y) / game.camera.zoom);
	}

	/** Reads a private int field of a game object, e.g. where a panel was last drawn. */
	int field(Object owner, String name) {
		try {
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.getInt(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Taps a button of the accept popup above the object being placed (39 cancel, 40 flip, 41 accept). */
	void accept(int id) {
		device.frames(2);
		tap(game.menuUi, id, 1, GamePlaceNEditObject.accept_x, GamePlaceNEditObject.accept_y);
	}

	/** The last placed object of the group. */
	PlacableObject placed(int group) {
		PlacableObject found = null;
		for (DisplayObjects d : game.gLoading.giSessionDecoder.getDiplayObj()) {
			if (d.getType() == 0 && d.getObj().getEntityGroupIndex() == group) {
				found = d.getObj();
			}
		}
		return found;
	}

	/** Taps the middle of the area the object's bubble was last drawn on. */
	void tapBubble(PlacableObject o) {
		device.tap(o.getTapX() + o.getTapWidth() / 2, o.getTapY() + o.getTapHeight() / 2);
	}

	/** Taps Done on the edit-mode bar (hyperframe 1 of its current frame). */
	void done() {
		GamePlaceNEditObject edit = game.gManager.gameSocial.gamePlaceNEditObj;
		Rect done = game.score.getDecoder().getHyperFrame(1, edit.scoreEditAnim.getCurrentFrameID());
		tap(done, game.gManager.ui.scorebarStartX, 0);
	}

	/** The first placed object of the entity group in the status. */
	PlacableObject placed(int group, int status) {
		for (Object o : game.gLoading.giSessionDecoder.getDiplayObj().toArray()) {
			DisplayObjects d = (DisplayObjects) o;
			if (d.getType() == 0 && d.getObj().getEntityGroupIndex() == group
					&& d.getObj().getObjectStatus() == status) {
				return d.getObj();
			}
		}
		return null;
	}

	/** Taps the middle of the area the game last registered for taps on the object (its bubble, or itself). */
	void tap(PlacableObject o) {
		tapWorld(o.getTapX() + o.getTapWidth() / 2, o.getTapY() + o.getTapHeight() / 2);
	}

	/** Taps the screen point that shows the world point (x, y). */
	void tapWorld(int x, int y) {
		device.tap(screenX(x), screenY(y));
	}

	/** Taps the object for its timer bubble, kept open (it closes 3 s after the tap) until its button is there. */
	void bubble(PlacableObject o) {
		GamePlacedObjects placed = game.gManager.gameSocial.gamePlacedObj;
		tapBody(o);
		waitFor(() -> {
			o.setDisplayTimer(game.getCurrentTimeInMills());
			return placed.speedUpTouchRegion != null || placed.UpgradeTouchRegion != null;
		});
	}

	/** Taps the object itself, low in the middle of its drawing. */
	void tapBody(PlacableObject o) {
		tapWorld(o.getDrawX() + o.getWidth() / 2, o.getDrawY() + o.getHeight() * 3 / 4);
	}

	/** Two fingers on the middle row of the screen go from spread px apart to end px apart, as in a pinch. */
	void pinch(int spread, int end) {
		long down = SystemClock.uptimeMillis();
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		fingers(down, MotionEvent.ACTION_DOWN, 1, spread);
		fingers(down, MotionEvent.ACTION_POINTER_DOWN | second, 2, spread);
		for (int i = 1; i <= 10; i++) {
			fingers(down, MotionEvent.ACTION_MOVE, 2, spread + (end - spread) * i / 10);
		}
		fingers(down, MotionEvent.ACTION_POINTER_UP | second, 2, end);
		fingers(down, MotionEvent.ACTION_UP, 1, end);
	}

	private void fingers(long down, int action, int count, int spread) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = (Device.WIDTH + (i == 0 ? -spread : spread)) / 2;
			at[i].y = Device.HEIGHT / 2;
		}
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
		((AndroidGraphics) Gdx.graphics).getView().dispatchTouchEvent(event);
		event.recycle();
		device.frames(1);
	}

	/** Opens edit mode from the design icon and waits until its bar stands still. */
	void editMode() {
		tap(game.gManager.ui.utilIcon[2]);
		waitFor(() -> game.gManager.gameSocial.gamePlaceNEditObj.scoreEditAnim.getAnimationState() == 0);
	}

	/** The session that the game saved last. */
	String session() throws IOException {
		return new String(Files.readAllBytes(new File(Game.LOCATION_GAME_ROOT, "users/GameSession.json").toPath()));
	}

	/** Opens the store, the category of the group (scrolling the category column to it) and taps the element. */
	void buy(int group, int element) {
		GameUIStore store = game.gManager.ui.uiStore;
		tap(game.gManager.ui.storeRegion);
		device.frames(2);
		int icon = 0;
		while (store.objGroupingArray[icon] != group) {
			icon++;
		}
		// The category column (fill -1 of store frame 1) scrolls by drag until the icon is inside it.
		Rect column = game.store.getDecoder().getFrameModule(-1, 1);
		int x = column.left + column.right / 2;
		int y = column.top + column.bottom / 2;
		TouchRegion r = store.entityIconsTouch[icon];
		for (int i = 0; i < 10 && r.getY() + r.getHeight() > column.top + column.bottom; i++) {
			device.drag(x, y, x, y - column.bottom / 4);
			r = store.entityIconsTouch[icon];
		}
		tap(r);
		device.frames(2);
		tap(store.entityElementsTouch[element]);
	}

	/** From the start of a new player, through the welcome screen and the tutorial's store, until the first house is held. */
	void holdTutorialHouse() {
		loaded(4);
		device.tap(Device.WIDTH / 2, Device.HEIGHT * 7 / 8);
		loaded(5);
		device.frames(2);
		tapCentred(game.alertSptSheet, 13, 26);
		device.tap(Device.WIDTH / 2, Device.HEIGHT / 2);
		tap(game.gManager.ui.storeRegion);
		device.frames(2);
		tap(game.gManager.ui.uiStore.entityElementsTouch[0]);
	}
}
