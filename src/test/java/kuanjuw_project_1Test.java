/*
 * Starts the sketch once, with Java's HTTP proxy set to a local ServiceStandIn on port 8124, so
 * its web requests get local answers. Tests post key and mouse events, wait for frames, then read
 * sketch fields and sample pixels. Sketch and server are shared, so index is compared with its
 * value at each test's start, and a stopped server is started again before the test ends.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import org.junit.*;
import processing.core.PApplet;
import processing.event.*;

public class kuanjuw_project_1Test {

	static kuanjuw_project_1 sketch = new kuanjuw_project_1();
	static HttpServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = ServiceStandIn.start(8124);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "8124");
		PApplet.runSketch(new String[] { "kuanjuw_project_1" }, sketch);
		type("");
	}

	/** Types through the sketch's key events; waits until they are handled. */
	static void type(String keys) throws InterruptedException {
		for (char k : keys.toCharArray()) {
			sketch.postEvent(new KeyEvent(null, 0, KeyEvent.PRESS, 0, k, k));
		}
		// Waits until two more frames have begun, so the posted events are handled and drawn; it
		// gives up after 1500 sleeps of 20 ms, about 30 s.
		for (int i = 0, frame = sketch.frameCount; i < 1500 && sketch.frameCount < frame + 2; i++) {
			Thread.sleep(20);
		}
	}

	/** The grid cells that hold a photo. */
	static int photosDrawn() {
		int n = 0;
		for (int cell = 0; cell < 20; cell++) {
			// Samples one pixel per cell of a 4 by 5 grid, with column cell / 5 and row cell % 5,
			// so cell 7 reads (430, 290); any colour but black counts as a photo.
			n += sketch.get(310 + cell / 5 * 120, 110 + cell % 5 * 90) != sketch.color(0) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void startOpensTheWindowWithItsFont() {
		assertEquals(800, sketch.width);
		assertNotNull(sketch.font.getGlyph('a'));
	}

	@Test
	public void enterSearchesAndDrawsEachTagsPhotosOrNoneWhenTheServicesAreUnreachable() throws Exception {
		int before = sketch.index;
		type("forest\n");
		// rain, pine needles (5 photos), wet dog (none); the tweet with no period is skipped
		assertEquals(before + 3, sketch.index);
		assertEquals(5, photosDrawn());
		server.stop(0);
		try {
			type("forest\n");
			assertEquals(before + 3, sketch.index);
			sketch.showphoto("rain", " ");
			assertEquals(0, photosDrawn());
		} finally {
			server = ServiceStandIn.start(8124);
		}
	}

	@Test
	public void submitSearchesTheFieldsTextAndLeavesTheGridAtTheTopLeft() throws Exception {
		int before = sketch.index;
		File unsent = new File("stubs/photos/coffee3.jpg"); // listed, not sent: loadImage gives null
		unsent.mkdir();
		unsent.deleteOnExit();
		type("kitchen");
		sketch.postEvent(new MouseEvent(null, 0, MouseEvent.CLICK, 0, 230, 15, PApplet.LEFT, 1));
		type("");
		assertEquals(before + 1, sketch.index);
		assertEquals(2, photosDrawn());
		assertEquals(0, sketch.photoX + sketch.photoY);
	}
}
