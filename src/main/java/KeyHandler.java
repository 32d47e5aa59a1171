/**
 * Key state of the canvas: the canvas it serves and a scroll offset.
 */
final class KeyHandler {
	MainCanvas canvas;
	/**
	 * Starts at 0, the unscrolled position.
	 */
	int offset = 0;

	public KeyHandler(MainCanvas canvas) {
		this.canvas = canvas;
	}
}
