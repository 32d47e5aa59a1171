/**
 * Updates adPanel only while AppStatus.running is set.
 */
final class PollTask	implements Runnable
{
	private AppStatus	owner;

	PollTask(AppStatus adState)
	{
		owner = adState;
	}

	public final void run()
	{
		// Locks only this task object, so it does not serialise with other tasks.
		synchronized (this) {
			if (AppStatus.running)
				owner.adPanel.update();
			}
	}
}
