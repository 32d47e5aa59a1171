import javax.microedition.lcdui.Font;

/**
 * Holds a list index and its owning canvas; names stays null.
 */
final class ListState {

	private String names[];
	public int index;
	MainCanvas owner;

	public ListState(MainCanvas owner) {
		Font.getFont(32, 0, 8);
		this.names = null;
		this.index = 0;

		this.owner = owner;
	}
}
