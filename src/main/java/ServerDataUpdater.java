/**
 * Runnable that fetches text from the URL into the canvas's pendingText, logs it, then passes it
 * to processResponse.
 */
final class ServerDataUpdater implements Runnable {
	private MainCanvas owner;
	private final String url;

	ServerDataUpdater(MainCanvas owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	public final void run() {
		this.owner.pendingText = MainCanvas.fetchText(this.url);

		System.out.println("NewdatafromServer = " + this.owner.pendingText);

		this.owner.processResponse(this.owner.pendingText);

	}
}
