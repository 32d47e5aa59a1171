/*
 * Timer task that advances the canvas with tick, then sets the shared timerActive flag and
 * repaints, logging any repaint failure.
 */
import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {

	private MainCanvas owner;

	public RefreshTimerTask(MainCanvas cvs) {
		this.owner = cvs;
	}

	public final void run() {
		this.owner.tick();
		try {
			MainCanvas.timerActive = true;
			this.owner.repaintScreen();
		} catch (Exception e) {
			System.out.println("Exception i n MyTimer");
		}
	}

}
