package at.cyvovio.lib.gcm;

public class LaolaPushConsts {

	/* Extras, that will be available in Activities */ 
	public interface EXTRAS {
		/**
		 * Extra holding the int "type" from l1_data; absent when no type was sent.
		 */
		public static final String KANGAROO_PUSH_TYPE = "KangarooPushType";
	}
	
}
