package unnamed;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;

/**
 * S3 client whose endpoint is the setting "server.s3" (a System property), reached path-style
 * (http://host/bucket/key); without the setting it keeps the SDK's own endpoint.
 */
public class ConfigurableS3Client extends AmazonS3Client {

	public ConfigurableS3Client(AWSCredentials credentials) {
		super(credentials);
		String endpoint = System.getProperty("server.s3");
		if (endpoint != null) {
			setEndpoint(endpoint);
			setS3ClientOptions(new S3ClientOptions().withPathStyleAccess(true));
		}
	}
}
