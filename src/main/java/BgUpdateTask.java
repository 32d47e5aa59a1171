/**
 * Runs AdState.update, locking only this task object.
 */
final class BgUpdateTask implements Runnable {
	private AdState owner;

	BgUpdateTask(AdState appState) {
		this.owner = appState;
	}

	public final void run() {
		synchronized (this) {
			AdState.update(this.owner);
		}
	}
}
