/**
 * Runs ServerSession.execute on a separate thread.
 */
final class ServerTask implements Runnable {

	private ServerSession owner;

	ServerTask(ServerSession session) {
		owner = session;
	}

	public final void run() {
		ServerSession.execute(owner);
	}

}
