/*
 * Holds one listener's registration for a URL: its finish listener, an optional progress listener,
 * the order value passed back in every callback, and whether the registration outlives a
 * notification.
 */
package at.cyvovio.lib.parsing.dataprocessing.configuration;

public class LaolaParsingConfiguration {

	private ILaolaParsingProgressUpdateListener progListener;
	private int parsingOrder;
	private ILaolaParsingFinishedListener finishListener;
	/**
	 * When false, the manager drops this configuration from its request after the first finish or
	 * error notification.
	 */
	private boolean parseFrequently;
	
	public LaolaParsingConfiguration(ILaolaParsingProgressUpdateListener progListener, int parsingOrder,
			ILaolaParsingFinishedListener finishListener, boolean parseFrequently) {
		super();
		this.progListener = progListener;
		this.parsingOrder = parsingOrder;
		this.finishListener = finishListener;
		this.parseFrequently= parseFrequently;
	}
	
	public LaolaParsingConfiguration(int parsingOrder,ILaolaParsingFinishedListener finishListener, boolean parseFrequently)
	{
		this(null,parsingOrder,finishListener,parseFrequently);
		
	}
	
	/**
	 * The shorter constructors default to no progress listener, order 0 when none is given, and
	 * one-shot behaviour when no flag is given.
	 */
	public LaolaParsingConfiguration(int parsingOrder,
			ILaolaParsingFinishedListener finishListener) {
		this(null,parsingOrder,finishListener,false);
	}

	public LaolaParsingConfiguration(ILaolaParsingFinishedListener finishListener) {
		this(null,0,finishListener,false);
	}

	public ILaolaParsingFinishedListener getFinishListener() {
		return finishListener;
	}

	public int getParsingOrder() {
		return parsingOrder;
	}

	public ILaolaParsingProgressUpdateListener getProgListener() {
		return progListener;
	}
	
	public void setParseFrequently(boolean parseFrequently)
	{
		this.parseFrequently= parseFrequently;
	}

	public boolean parseFrequently()
	{
		return this.parseFrequently;
	}

}
