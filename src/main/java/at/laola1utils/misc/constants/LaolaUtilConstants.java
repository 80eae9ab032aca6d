package at.laola1utils.misc.constants;

public class LaolaUtilConstants {

	/** Device class by smallest screen width: below 600dp, from 600dp, from 720dp. */
	public enum DEVICE_TYPES {
		PHONE, TABLET_7, TABLET_10
	}
}
