/**
 * Runnable that calls Camera.shutdown on its owner, for another thread.
 */
final class ShutdownTask implements Runnable {
	private Camera owner;

	ShutdownTask(Camera camera) {
		this.owner = camera;
	}

	public final void run() {
		Camera.shutdown(this.owner);
	}
}
