final class ServerDataUpdater implements Runnable {
	private MainCanvas owner;
	private final String data;

	ServerDataUpdater(MainCanvas param, String data) {
		this.owner = param;
		this.data = data;
	}

	/**
	 * pendingText is assigned before processResponse, so it holds the fetched text during
	 * processing.
	 */
	public final void run() {
		this.owner.pendingText = MainCanvas.fetchText(this.data);

		System.out.println("NewdatafromServer = " + this.owner.pendingText);

		this.owner.processResponse(this.owner.pendingText);

	}
}
