/**
 * Runs AdState.loadAd for one AdState off the caller's thread.
 */
final class LoadTask	implements Runnable
{
	private AdState	owner;

	LoadTask(AdState adState)
	{
		owner = adState;
	}

	public final void run()
	{
		// Locks only this task object, so it does not serialise with other tasks.
		synchronized (this) {
			AdState.loadAd(owner);
		}
	}
}
