/*
 * Drives XCubeAnimation over a three-frame sprite built in a temporary folder and checks which
 * frame index is current after each draw. setUp writes the image and sprite text, installs a
 * do-nothing GL and file access, and loads the sprite. Each draw call advances the one shared
 * clock, so the sleeps within a test add up.
 */
package com.quavevia.common.anim;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GL11;
import com.badlogic.gdx.graphics.GL20;
import com.quavevia.undeadfrontier.Game;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Anim 1 shows frames 1, 2 and 3 for 1, 2 and 1 ticks at the anim's speed of 10, so for 100, 200
 * and 100 ms. The frames hold only a fill color, which drawFrame skips, so no SpriteBatch is
 * needed. Robolectric's SystemClock moves only on SystemClock.sleep.
 */
@RunWith(RobolectricTestRunner.class)
public class XCubeAnimationTest {
	/**
	 * Tail of each frame definition, appended after the frame's id and name: a 2x2 frame whose
	 * only part is a fill color.
	 */
	private static final String FRAME = "width=2 height=2 count=1>\n"
			+ "<fillcolor_id=-1 x=0 y=0 width=2 height=2 flip=0 color=\"0, 0, 0\">\n</frame_id>\n";
	/**
	 * One 2x2 module, three identical frames, and anim 1 with frame times of 1, 2 and 1 ticks.
	 */
	private static final String SPRITE = "<module count=1>\n<module_id=1 x=0 y=0 w=2 h=2>\n</module>\n"
			+ "<frame count=3 hyper=0 fill=3>\n<frame_id=1 name=a " + FRAME + "<frame_id=2 name=b " + FRAME
			+ "<frame_id=3 name=c " + FRAME + "</frame>\n<anim count=1>\n<anim_id=1 name=a speed=10 count=3>\n"
			+ "<frame_id=1 x=0 y=0 time=1>\n<frame_id=2 x=0 y=0 time=2>\n<frame_id=3 x=0 y=0 time=1>\n"
			+ "</anim_id>\n</anim>\n</sprite>\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private XCubeSprite sprite;

	@Before
	public void setUp() throws Exception {
		File assets = tmp.newFolder("assets");
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png", new File(assets, "t.png"));
		Files.write(new File(assets, "t.sprite").toPath(), SPRITE.getBytes("UTF-8"));
		// A GL that does nothing, enough for new Texture(...)
		Gdx.gl = Gdx.gl10 = (GL10) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {GL11.class, GL20.class},
				(proxy, method, args) -> method.getReturnType() == int.class ? 0 : method.getReturnType() == boolean.class ? false : null);
		Gdx.files = new AndroidFiles(null);
		// Set before the sprite is built, so it points at the folder whose assets hold t.png and
		// t.sprite.
		Game.LOCATION_GAME_ROOT = tmp.getRoot().getPath();
		sprite = new XCubeSprite("t", false);
	}

	// Advances the clock, draws, and returns the index of the frame that is current after the draw
	private static int draw(XCubeAnimation anim, long millis) {
		SystemClock.sleep(millis);
		anim.drawAnim(null);
		return anim.getCurrentFrameIdx();
	}

	@Test
	public void loopingAnimShowsEachFrameForItsTimeAndWraps() {
		XCubeAnimation anim = new XCubeAnimation(sprite, 1, 0, 0, -1, -1, -1, (byte) 0, true, -1);
		// Trace: frame 0 lasts through 99 ms, frame 1 runs from 100 to 299, frame 2 from 300 to
		// 399, and at 400 the anim wraps to 0 and is still playing.
		assertEquals(0, draw(anim, 0));
		assertEquals(0, draw(anim, 99));
		assertEquals(1, draw(anim, 1));
		assertEquals(1, draw(anim, 199));
		assertEquals(2, draw(anim, 1));
		assertEquals(0, draw(anim, 100));
		assertEquals(XCubeAnimation.ANIM_PLAYING, anim.getAnimationState());
	}

	@Test
	public void oneShotAnimStopsOnItsLastFrame() {
		XCubeAnimation anim = new XCubeAnimation(sprite, 1, 0, 0, -1, -1, -1, (byte) 0, false, 1);
		draw(anim, 0);
		draw(anim, 100);
		// At 300 ms the last frame has begun but its 100 ms are not over, so the anim is still
		// playing; at 400 it stops and stays on index 2.
		assertEquals(2, draw(anim, 200));
		assertEquals(XCubeAnimation.ANIM_PLAYING, anim.getAnimationState());
		assertEquals(2, draw(anim, 100));
		assertEquals(XCubeAnimation.ANIM_STOPPED, anim.getAnimationState());
		assertEquals(2, draw(anim, 1000));
	}

	@Test
	public void reverseAnimRunsBackwardsFromTheLastFrame() {
		XCubeAnimation anim = new XCubeAnimation(sprite, 1, 0, 0, -1, -1, -1, (byte) 0, false, 1);
		// Set before the first draw, which then starts at index 2; after 100 ms it moves to 1,
		// after 200 ms more to 0, and it stops there.
		anim.setReverseAnim();
		assertEquals(2, draw(anim, 0));
		assertEquals(1, draw(anim, 100));
		assertEquals(0, draw(anim, 200));
		assertEquals(0, draw(anim, 100));
		assertEquals(XCubeAnimation.ANIM_STOPPED, anim.getAnimationState());
	}
}
