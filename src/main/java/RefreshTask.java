/**
 * Runnable that calls refresh on its owning Camera, for running on another thread.
 */
final class RefreshTask implements Runnable {
	private Camera owner;

	RefreshTask(Camera camera) {
		this.owner = camera;
	}

	public final void run() {
		this.owner.refresh();
	}
}
