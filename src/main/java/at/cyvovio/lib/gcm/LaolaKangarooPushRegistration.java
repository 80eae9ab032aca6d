/*
 * Serializable record of one device's push registration with the Kangaroo backend, written by Gson
 * both into shared preferences and into the request body. Only fields marked @Expose take part,
 * because every Gson instance used on it comes from getExclusiveGsonBuilder. createRegistration
 * fills app, system, dev, appversion, token, userAgent, active and messageTypes, and the other
 * fields keep their defaults.
 */
package at.cyvovio.lib.gcm;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class LaolaKangarooPushRegistration {

	@Expose
	private int system;
	@Expose
	private int app;
	@Expose
	private int appversion;
	@Expose
	private boolean dev;
	@Expose
	private boolean active;
	@Expose
	private String token;
	@Expose
	private String userAgent;
	@Expose
	private String lang;
	/**
	 * createRegistration leaves this null, and Gson skips null fields by default, so it is absent
	 * from the JSON.
	 */
	@Expose
	private String time;
	@Expose
	private int sleepStart;
	@Expose
	private int sleepEnd;
	@Expose
	private ArrayList<LaolaKangarooPushRegistrationType> messageTypes;

	/**
	 * With an empty list to start, a new registration serializes messageTypes as an empty array.
	 * Gson also uses this constructor when reading, so stored JSON without that field still yields
	 * an empty list.
	 */
	public LaolaKangarooPushRegistration() {
		messageTypes = new ArrayList<LaolaKangarooPushRegistrationType>();
	}

	public int getSystem() {
		return system;
	}

	public void setSystem(int system) {
		this.system = system;
	}

	public int getApp() {
		return app;
	}

	public void setApp(int app) {
		this.app = app;
	}

	public int getAppversion() {
		return appversion;
	}

	public void setAppversion(int appversion) {
		this.appversion = appversion;
	}

	public boolean isDev() {
		return dev;
	}

	public void setDev(boolean dev) {
		this.dev = dev;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getSleepStart() {
		return sleepStart;
	}

	public void setSleepStart(int sleepStart) {
		this.sleepStart = sleepStart;
	}

	public int getSleepEnd() {
		return sleepEnd;
	}

	public void setSleepEnd(int sleepEnd) {
		this.sleepEnd = sleepEnd;
	}

	public ArrayList<LaolaKangarooPushRegistrationType> getMessageTypes() {
		return messageTypes;
	}

	/**
	 * Keeps the given list itself, so the registration from createRegistration shares the helper's
	 * type list.
	 */
	public void setMessageTypes(ArrayList<LaolaKangarooPushRegistrationType> messageTypes) {
		this.messageTypes = messageTypes;
	}

	public static void main(String[] args) {
	}

}
