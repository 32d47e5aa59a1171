/**
 * Runs AppStatus.delete, locking only this task object.
 */
final class BgDeleteTask implements Runnable {
	private AppStatus owner;

	BgDeleteTask(AppStatus appState) {
		this.owner = appState;
	}

	public final void run() {
		synchronized (this) {
			AppStatus.delete(this.owner);
		}
	}
}
