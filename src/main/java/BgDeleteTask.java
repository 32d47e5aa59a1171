/**
 * Runs AdState.delete, locking only this task object.
 */
final class BgDeleteTask implements Runnable {
	private AdState owner;

	BgDeleteTask(AdState appState) {
		this.owner = appState;
	}

	public final void run() {
		synchronized (this) {
			AdState.delete(this.owner);
		}
	}
}
