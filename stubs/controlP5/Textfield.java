// Stand-in for ControlP5's Textfield (see ControlP5.java).
package controlP5;

public class Textfield {

	ControlP5 cp5;
	String name, text = "";
	float[] box;
	boolean focus;

	Textfield(ControlP5 cp5, String name, float[] box) {
		this.cp5 = cp5;
		this.name = name;
		this.box = box;
	}

	public void setFocus(boolean focus) {
		this.focus = focus;
	}

	/** Hands the text to the sketch's method named like the field and empties it. */
	public void submit() {
		String typed = text;
		text = "";
		cp5.call(name, String.class, typed);
	}
}
