/**
 * Runs Camera.execute on a separate thread.
 */
final class ServerTask implements Runnable {

	private Camera owner;

	ServerTask(Camera session) {
		owner = session;
	}

	public final void run() {
		Camera.execute(owner);
	}

}
