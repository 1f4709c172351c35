package com.talnetec.zytec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talnetec.zytec.model.User;

import educationserver.EducationServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

/**
 * What the app's host does in the tests and StartApp: starts the education server's stand-in,
 * points the app at it, and signs in as the platform sign-in would.
 */
public class Harness extends ExternalResource {
	private EducationServer server;

	@Override
	protected void before() throws IOException {
		server = new EducationServer();
		AppConfig.EDUCATION_SERVER_ROOT_URL = server.url();
		App.setToken("platform-token");
		User user = new User();
		user.setCode("s1");
		App.setCurrentUser(user);
	}

	@Override
	protected void after() {
		server.stop();
	}

	public String url() {
		return server.url();
	}

	/** Lets background work finish and reach the main looper, until done holds or five seconds pass. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
