/*
 * Checks that the score file round-trips: GameScoreWriter saves a Score to GameScore.json under
 * ROOT/users with encoded keys and values, and GameScoreDecoder reads the same eight numbers back.
 * The decoder also reads a plain JSON file as is. Each test gets a fresh temporary root; setUp
 * points Game.LOCATION_GAME_ROOT at it and installs Gdx.files before any writer or decoder runs.
 */
package com.quavevia.undeadfrontier.sessionparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.quavevia.common.network.JSONFileWriter;
import com.quavevia.undeadfrontier.Game;
import com.quavevia.undeadfrontier.gameelements.Score;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * GameScore.json written by GameScoreWriter and read back by GameScoreDecoder from ROOT/users.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScoreRoundTripTest {

	@Rule
	public TemporaryFolder root = new TemporaryFolder();
	/**
	 * Folder under the temporary root where both tests put GameScore.json.
	 */
	private File users;

	@Before
	public void setUp() throws Exception {
		Game.LOCATION_GAME_ROOT = root.getRoot() + File.separator;
		users = root.newFolder("users");
		Gdx.files = new AndroidFiles(RuntimeEnvironment.getApplication().getAssets());
	}

	@Test
	public void encodedScoreReadsBack() throws Exception {
		new GameScoreWriter().write(new Score(150, 20, 3, 40, 500, 12, 7, 9));

		String saved = new String(Files.readAllBytes(new File(users, "GameScore.json").toPath()));
		// The coins key and value are stored encoded, and no plain coins key appears.
		assertTrue(saved, saved.contains("\"Y29pbnM=\":\"MTUw\""));
		assertFalse(saved, saved.contains("coins"));
		assertScore(150, 20, 3, 40, 500, 12, 7, 9);
	}

	@Test
	public void plainScoreReadsAsIs() throws Exception {
		new JSONFileWriter(users.getPath()).write("GameScore", "{\"coins\":150,\"goods\":20,\"level\":3,\"populationLimit\":40,"
				+ "\"xp\":500,\"population\":12,\"cash\":7,\"zombieDeadCount\":9}");

		assertScore(150, 20, 3, 40, 500, 12, 7, 9);
	}

	private void assertScore(int... expected) {
		GameScoreDecoder decoder = new GameScoreDecoder();
		// decode loads the file from the users folder; decodeScore must follow to build the Score
		// that getScore returns.
		decoder.decode("users");
		decoder.decodeScore();
		Score s = decoder.getScore();
		// Order follows the Score constructor; the seventh, read with getGems, is the value saved
		// as cash, so cash 7 reads back as 7 gems.
		int[] actual = { s.getCoins(), s.getGoods(), s.getLevel(), s.getPopulationLimit(), s.getXp(), s.getPopulation(), s.getGems(),
				s.getZombieDeadCount() };
		assertEquals(Arrays.toString(expected), Arrays.toString(actual));
	}
}
