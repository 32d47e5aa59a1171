import java.util.TimerTask;

/**
 * Timer task of the main menu: each run counts one tick, then repaints.
 */
final class RefreshTimerTask2 extends TimerTask {

	private MainCanvas2 owner;

	public RefreshTimerTask2(MainCanvas2 cvs) {
		this.owner = cvs;
	}

	/**
	 * Counts the menu's tick, then repaints it.
	 */
	public final void run() {
		this.owner.onTick();
		this.owner.repaint();
	}

}
