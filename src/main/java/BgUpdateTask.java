/**
 * Runs AppStatus.update, locking only this task object.
 */
final class BgUpdateTask implements Runnable {
	private AppStatus owner;

	BgUpdateTask(AppStatus appState) {
		this.owner = appState;
	}

	public final void run() {
		synchronized (this) {
			AppStatus.update(this.owner);
		}
	}
}
