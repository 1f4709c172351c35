/* Stand-in for the zytec utility library, which cannot be had here. */
package cn.zytec.android.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class Installation {
	/** A random id made once per install and kept in a file of the app. */
	public static synchronized String id(Context context) {
		File file = new File(context.getFilesDir(), "INSTALLATION");
		try {
			if (!file.exists()) {
				Files.write(file.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
			}
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
