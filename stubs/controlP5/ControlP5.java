// Stand-in for the ControlP5 GUI library: what the sketch calls.
package controlP5;

import java.util.*;
import processing.core.PApplet;
import processing.event.*;

public class ControlP5 {

	PApplet app;
	ArrayList<Textfield> fields = new ArrayList<>();
	/** Each button's value, x, y, w, h by its name; a field's box likewise. */
	HashMap<String, float[]> buttons = new HashMap<>();

	public ControlP5(PApplet app) {
		this.app = app;
		app.registerMethod("draw", this);
		app.registerMethod("keyEvent", this);
		app.registerMethod("mouseEvent", this);
	}

	public Textfield addTextfield(String name, int x, int y, int w, int h) {
		Textfield field = new Textfield(this, name, new float[] { 0, x, y, w, h });
		fields.add(field);
		return field;
	}

	public void addButton(String name, float value, int x, int y, int w, int h) {
		buttons.put(name, new float[] { value, x, y, w, h });
	}

	public void draw() {
		app.pushStyle();
		app.textSize(12);
		for (Textfield f : fields) {
			box(f.text, f.box);
			app.text(f.name, f.box[1], f.box[2] + f.box[4] + 14);
		}
		buttons.forEach((name, b) -> box(name, b));
		app.popStyle();
	}

	void box(String text, float[] b) {
		app.fill(0, 45, 90);
		app.rect(b[1], b[2], b[3], b[4]);
		app.fill(255);
		app.text(text, b[1] + 4, b[2] + b[4] / 2 + 4);
	}

	public void keyEvent(KeyEvent e) {
		char k = e.getKey();
		if (e.getAction() != KeyEvent.PRESS) {
			return;
		}
		for (Textfield f : fields) {
			if (!f.focus) {
				continue;
			}
			if (k == PApplet.ENTER || k == PApplet.RETURN) {
				f.submit();
			} else if (k == PApplet.BACKSPACE) {
				f.text = f.text.substring(0, Math.max(0, f.text.length() - 1));
			} else if (k != PApplet.CODED && !Character.isISOControl(k)) {
				f.text += k;
			}
		}
	}

	/**
	 * Clicks reach only buttons here: unlike ControlP5, a click on a text field does not focus it,
	 * and a button finds only a public sketch method taking one int.
	 */
	public void mouseEvent(MouseEvent e) {
		if (e.getAction() != MouseEvent.CLICK) {
			return;
		}
		buttons.forEach((name, b) -> {
			if (e.getX() >= b[1] && e.getX() < b[1] + b[3] && e.getY() >= b[2] && e.getY() < b[2] + b[4]) {
				call(name, int.class, (int) b[0]);
			}
		});
	}

	void call(String method, Class<?> type, Object value) {
		try {
			app.getClass().getMethod(method, type).invoke(app, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
