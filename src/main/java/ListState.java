/**
 * Holds a name array, a public index starting at 0, and the owning canvas.
 */
final class ListState {

	private String names[];
	public int index;
	MainCanvas owner;

	public ListState(MainCanvas owner) {
		this.names = null;
		this.index = 0;

		this.owner = owner;
	}
}
