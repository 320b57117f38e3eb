package unnamed;

/**
 * Application-wide settings that the data layer reads.
 */
public final class App {

	/** The S3 bucket photos are uploaded to. */
	public static String getUserBucketName() {
		return "photos";
	}
}
