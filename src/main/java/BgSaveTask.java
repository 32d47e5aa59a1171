/**
 * Runnable that calls AppStatus.save on its owner while holding this task's own monitor.
 */
final class BgSaveTask implements Runnable {
	private AppStatus owner;

	BgSaveTask(AppStatus appState) {
		this.owner = appState;
	}

	public final void run() {
		synchronized (this) {
			AppStatus.save(this.owner);
		}
	}
}
