/*
 * Timer task that raises GameCanvas.phase and repaints at once on each run, catching exceptions so
 * the Timer keeps running.
 */
import java.util.TimerTask;

final class TimerTickTask
extends TimerTask
{
    private GameCanvas owner;

    public TimerTickTask(GameCanvas gameCanvas) {
        this.owner = gameCanvas;
    }

    public final void run() {
        try {
       	 	this.owner.phase++;
            this.owner.refresh();
       } catch (Exception exception) {
            System.out.println("");
        }
    }
}
