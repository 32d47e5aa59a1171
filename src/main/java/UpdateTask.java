/**
 * Runnable that marks its Camera as running, then runs that Camera's update.
 */
final class UpdateTask implements Runnable {

    private Camera owner;

    UpdateTask(Camera owner) {
        this.owner = owner;
    }

    public void run() {
    	Camera.setRunning(owner, true);
        Camera.runUpdate(owner);
    }
}
