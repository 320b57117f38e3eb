package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixnonix.helper.NonStopIntentService;

// Passes the intent carried by each message on to the service
public final class ServiceMessageHandler extends Handler {

	public ServiceMessageHandler(NonStopIntentService service,
			Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		service.onHandleIntent((Intent) message.obj);
	}

	private NonStopIntentService service;
}
