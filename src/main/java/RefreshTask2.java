/**
 * Calls refreshAd on one AdState off the caller's thread.
 */
final class RefreshTask2	implements Runnable
{
	private AdState	owner;

	RefreshTask2(AdState adState)
	{
		owner = adState;
	}

	public final void run()
	{
		// Locks only this task object, so it does not serialise with other tasks.
		synchronized (this) {
			owner.refreshAd();
		}
	}
}
