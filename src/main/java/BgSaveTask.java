final class BgSaveTask implements Runnable {
	private AdState owner;

	BgSaveTask(AdState appState) {
		this.owner = appState;
	}

	/**
	 * Locks this task object only, so it does not serialise with other tasks.
	 */
	public final void run() {
		synchronized (this) {
			AdState.save(this.owner);
		}
	}
}
