/*
 * Apache HTTP socket factory whose sockets all come from a caller-supplied SSLContext, so that
 * context's trust and key managers govern the client's TLS connections.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Creates SSL sockets from the given SSLContext.
 */
public final class TrustingSocketFactory extends SSLSocketFactory {
	public TrustingSocketFactory(SSLContext sslContext) throws KeyManagementException,
			KeyStoreException, NoSuchAlgorithmException,
			UnrecoverableKeyException {
		super(((KeyStore) null));
		this.sslContext = sslContext;
		return;
	}

	@Override
	public final Socket createSocket(Socket s, String host, int port,
			boolean autoclose) throws IOException {
		// Layers TLS over an already connected socket; autoclose decides whether closing the TLS
		// socket also closes s.
		return sslContext.getSocketFactory().createSocket(
				s, host, port, autoclose);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return this.sslContext.getSocketFactory().createSocket();
	}

	/**
	 * Runs after super() but before the constructor body, so a TLS context is created and then
	 * replaced by the argument; this call can throw NoSuchAlgorithmException.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");
}
