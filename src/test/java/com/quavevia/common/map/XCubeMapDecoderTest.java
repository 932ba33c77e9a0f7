/*
 * Checks that XCubeMapDecoder turns map XML into a list of sprite names and a list of grids for
 * each layer. decode writes the XML to a temporary file and makes every Gdx.files lookup return a
 * plain handle on the given path. It then builds the decoder from the file's absolute path, and
 * the tests read the results through the getters.
 */
package com.quavevia.common.map;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XCubeMapDecoderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsLayersCellsAndSpriteNames() throws Exception {
		XCubeMapDecoder decoder = decode("<map rows=\"60\" columns=\"60\" tile_width=\"50\" tile_height=\"26\">"
				+ "<sprites length=\"2\"><sprite sprite_name=\"mapEnv1\"/><sprite sprite_name=\"mapEnv2\"/></sprites>"
				+ "<layer1><grids length=\"2\">"
				+ "<grid x=\"100\" y=\"40\" width=\"64\" height=\"32\" sprite_id=\"0\" type=\"module\" value=\"3\"/>"
				+ "<grid x=\"300\" y=\"80\" width=\"90\" height=\"70\" sprite_id=\"1\" type=\"anim\" value=\"2\"/>"
				+ "</grids></layer1>"
				+ "<layer2><grids length=\"1\">"
				+ "<grid x=\"10\" y=\"20\" width=\"30\" height=\"40\" sprite_id=\"1\" type=\"frame\" value=\"5\"/>"
				+ "</grids></layer2></map>");

		assertEquals(Arrays.asList("mapEnv1", "mapEnv2"), decoder.getSpriteList());
		assertEquals(2, decoder.getLayerList().size());
		MapGrid module = decoder.getLayerList().get(0).getGridList().get(0);
		// Order is x, y, width, height, sprite, module, frame, anim: type module puts value 3 in
		// the module id and leaves frame and anim at 0.
		assertEquals(Arrays.asList(100, 40, 64, 32, 0, 3, 0, 0), Arrays.asList(module.getX(), module.getY(),
				module.getWidth(), module.getHeight(), (int) module.getSpriteId(), (int) module.getModuleId(),
				(int) module.getFrameId(), (int) module.getAnimId()));
		MapGrid anim = decoder.getLayerList().get(0).getGridList().get(1);
		// Type anim puts value 2 in the anim id only.
		assertEquals(Arrays.asList(1, 0, 0, 2), Arrays.asList((int) anim.getSpriteId(), (int) anim.getModuleId(),
				(int) anim.getFrameId(), (int) anim.getAnimId()));
		MapGrid frame = decoder.getLayerList().get(1).getGridList().get(0);
		// Type frame puts value 5 in the frame id only.
		assertEquals(Arrays.asList(0, 5, 0), Arrays.asList((int) frame.getModuleId(), (int) frame.getFrameId(),
				(int) frame.getAnimId()));
	}

	@Test
	public void moduleAndFrameIdsAbove127AreReadAndLaterLayersKept() throws Exception {
		XCubeMapDecoder decoder = decode("<map rows=\"60\" columns=\"60\" tile_width=\"50\" tile_height=\"26\">"
				+ "<sprites length=\"1\"><sprite sprite_name=\"mapEnv1\"/></sprites>"
				+ "<layer1><grids length=\"2\">"
				+ "<grid x=\"0\" y=\"0\" width=\"50\" height=\"26\" sprite_id=\"0\" type=\"module\" value=\"200\"/>"
				+ "<grid x=\"50\" y=\"0\" width=\"50\" height=\"26\" sprite_id=\"0\" type=\"frame\" value=\"130\"/>"
				+ "</grids></layer1>"
				+ "<layer2><grids length=\"1\">"
				+ "<grid x=\"10\" y=\"20\" width=\"30\" height=\"40\" sprite_id=\"0\" type=\"module\" value=\"1\"/>"
				+ "</grids></layer2></map>");

		assertEquals(2, decoder.getLayerList().size());
		// 200 and 130 lie above a signed byte's maximum of 127 and must come back unchanged.
		assertEquals(200, decoder.getLayerList().get(0).getGridList().get(0).getModuleId());
		assertEquals(130, decoder.getLayerList().get(0).getGridList().get(1).getFrameId());
		// The second layer keeps its one grid alongside the first layer's two.
		assertEquals(1, decoder.getLayerList().get(1).getGridList().size());
	}

	private XCubeMapDecoder decode(String xml) throws Exception {
		// newFile throws if the name already exists, so decode can run only once per test.
		File map = folder.newFile("map.xcubemap");
		FileWriter writer = new FileWriter(map);
		writer.write(xml);
		writer.close();
		// Every file type resolves to the plain file, so the decoder reads the test's file.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
				(proxy, method, args) -> new FileHandle((String) args[0]));
		return new XCubeMapDecoder(map.getAbsolutePath());
	}
}
