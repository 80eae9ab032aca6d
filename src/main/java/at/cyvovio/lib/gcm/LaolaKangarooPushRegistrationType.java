package at.cyvovio.lib.gcm;

import com.google.gson.annotations.Expose;

/**
 * A message type the device subscribes to: app id and category id. Equal when both match.
 */
public class LaolaKangarooPushRegistrationType {

	@Expose
	private int app;
	@Expose
	private String category;

	public LaolaKangarooPushRegistrationType(int appId, String categoryId) {
		this.app = appId;
		this.category = categoryId;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LaolaKangarooPushRegistrationType))
			return false;
		LaolaKangarooPushRegistrationType other = (LaolaKangarooPushRegistrationType) o;
		return app == other.app && (category == null ? other.category == null : category.equals(other.category));
	}

	@Override
	public int hashCode() {
		return 31 * app + (category != null ? category.hashCode() : 0);
	}
}
