/**
 * Updates adView only while AdState.running is set.
 */
final class PollTask	implements Runnable
{
	private AdState	owner;

	PollTask(AdState adState)
	{
		owner = adState;
	}

	public final void run()
	{
		// Locks only this task object, so it does not serialise with other tasks.
		synchronized (this) {
			if (AdState.running)
				owner.adView.update();
			}
	}
}
