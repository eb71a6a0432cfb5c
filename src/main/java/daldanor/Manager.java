/*
 * Runs the main loop: it builds the Window, registers it as IxeDialog's dialog window, then on one
 * scheduler thread calls run every 100 ms, updating the window until it asks to close.
 */
package daldanor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import tortadex.Window;

import teldara.IxeDialog;

public class Manager implements Runnable
{
	private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	private final ScheduledFuture<?> scheduler_handle;
	
	private final Window window;
	
	public Manager()
	{
		window = new Window(HardInfo.NAME);
		IxeDialog.DialogWindow = window;
		scheduler_handle = scheduler.scheduleAtFixedRate(this, 0, 100, TimeUnit.MILLISECONDS);
	}
	
	@Override
	public void run()
	{
		// autosave only writes when the current file is the autoload file; the exit follows in the
		// same tick.
		if (window.request_close)
		{
			window.autosave();
			scheduler_handle.cancel(true);
			System.exit(0);
		}
		else window.update();
	}
}
