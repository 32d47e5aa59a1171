/**
 * Runnable that encodes the owner camera's capture and submits it back, printing the stack trace
 * of any exception.
 */
final class DataLoadTask implements Runnable {
	private Camera owner;

	DataLoadTask(Camera camera) {
		owner = camera;
	}

	public final void run() {
		try {
			this.owner.submit(Camera.encode(Camera.getCapture(this.owner)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
