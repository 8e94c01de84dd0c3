/*
 * Mutable text paired with an int count; both constructors leave count zero.
 */
package app.state2;

public final class Label {
	public String text;

	public int count;

	public Label (final String text) {
		this.text = text;
		count = 0;
	}

	public Label () {
	}
}
