/*
 * Drives repeated fetching of one LaolaParsingRequest on an Android Handler, optionally reporting
 * countdown progress between fetches. start sets the running flag and posts the runnable. Each run
 * either fetches and re-posts itself after the full interval, or advances progress by the inform
 * interval and fetches only when progress reaches the interval. A fetch clears the request's
 * parsed flag, tells the config manager's listeners it started, lets the subclass enqueue its
 * request through addRequest, then makes the processor work its queue. stop removes pending posts
 * and clears the flag.
 */
package at.cyvovio.lib.parsing.dataprocessing.configuration.polling;

import android.content.Context;
import android.os.Handler;

import at.cyvovio.lib.parsing.dataprocessing.configuration.LaolaConfigurationManager;
import at.cyvovio.lib.parsing.dataprocessing.configuration.LaolaParsingConfiguration;
import at.cyvovio.lib.parsing.dataprocessing.configuration.requests.LaolaParsingRequest;

import java.util.ArrayList;

public abstract class LaolaURLObserver implements Runnable
{
	private Context ctx;
	private Handler handler;
	private boolean isRunning;
	private int interval;
	private LaolaConfigurationManager configManager;

	/**
	 * Built once in the constructor from the request's configs that have a progress listener;
	 * configs added to the request later are not included.
	 */
	private ArrayList<LaolaParsingConfiguration> infoConfigs;
	private int infoInterval;
	private int currProgress;

	private LaolaParsingRequest request;

	public LaolaURLObserver(Context ctx, LaolaParsingRequest request, Handler handler, LaolaConfigurationManager parsingHelper)
	{
		//standard initialization
		this.isRunning = false;
		this.interval = 0;
		this.configManager = null;

		this.infoConfigs = null;
		this.infoInterval = 0;
		this.currProgress = 0;

		//back to initialization
		this.ctx = ctx;
		this.handler = handler;
		this.request = request;
		// The request interval is in seconds and is converted to milliseconds for postDelayed; the
		// inform interval is kept as is and used directly as a millisecond delay.
		interval = request.getInterval()*1000;
		infoInterval = request.getInformInterval();
		// Starting at the full interval makes the first run fetch at once instead of waiting a
		// whole interval.
		currProgress = interval;
		this.configManager = parsingHelper;

		//go through all the configs, and look for listeners
		this.infoConfigs = new ArrayList<LaolaParsingConfiguration>();
		for(LaolaParsingConfiguration config: request.getConfigs())
			if(config.getProgListener() != null)
				infoConfigs.add(config);
	}

	protected LaolaConfigurationManager getParsingHelper()
	{
		return configManager;
	}

	@Override
	public void run()
	{
		if(isRunning)
		{
			if(infoInterval > 0)
			{
				for(LaolaParsingConfiguration config: infoConfigs)
					config.getProgListener().onParsingProgressUpdate(currProgress, interval);

				// Example with interval 5000 and infoInterval 2000: progress reads 5000 (fetch,
				// reset to 0), then 0, 2000, 4000, then 6000 clamped to 5000, which fetches again.
				if(currProgress == interval)
				{
					//set flag to "not parsed" an stuff
					request.setParsed(false);
					configManager.informListenersStart(request.getUrl());
					addRequest();
					configManager.getProcessor().processQueue();
					currProgress = 0;
				}
				else
					currProgress += infoInterval;

				handler.postDelayed(this, infoInterval);

				// Without this clamp progress would overshoot the interval and the equality test
				// above would never fetch again.
				if(currProgress > interval)
					currProgress = interval;
			}
			else
			{
				//set flag to "not parsed" an stuff
				request.setParsed(false);
				configManager.informListenersStart(request.getUrl());
				addRequest();
				configManager.getProcessor().processQueue();
				handler.postDelayed(this, interval);
			}
		}
	}

	public void start()
	{
		// Set before posting so the first run sees it and does not return at once.
		isRunning = true;
		handler.post(this);
	}

	public void stop()
	{
		// run does nothing while the flag is false, so once stopped the loop cannot re-post
		// itself.
		handler.removeCallbacks(this);
		isRunning = false;
	}

	public boolean isRunning()
	{
		return isRunning;
	}

	/**
	 * Subclasses enqueue their request on the config manager's processor here; run calls
	 * processQueue right after.
	 */
	abstract public void addRequest();

	protected Context getCtx() {
		return ctx;
	}

	protected void setCtx(Context ctx) {
		this.ctx = ctx;
	}

	protected Handler getHandler() {
		return handler;
	}

	protected void setHandler(Handler handler) {
		this.handler = handler;
	}

	protected int getInterval() {
		return interval;
	}

	protected void setInterval(int interval) {
		this.interval = interval;
	}

	protected ArrayList<LaolaParsingConfiguration> getInfoConfigs() {
		return infoConfigs;
	}

	protected void setInfoConfigs(
			ArrayList<LaolaParsingConfiguration> infoConfigs) {
		this.infoConfigs = infoConfigs;
	}

	protected int getInfoInterval() {
		return infoInterval;
	}

	protected void setInfoInterval(int infoInterval) {
		this.infoInterval = infoInterval;
	}

	protected int getCurrProgress() {
		return currProgress;
	}

	protected void setCurrProgress(int currProgress) {
		this.currProgress = currProgress;
	}

	protected LaolaParsingRequest getRequest() {
		return request;
	}
}
