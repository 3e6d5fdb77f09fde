package com.telbera.monajat;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The prayer's database ships in the assets under Main.dbName; it is copied to the app's database
 * folder the first time and opened from there.
 */
public class DbUtils {
	private static File dbFile;

	public static void createDatabaseIfNotExists(Context context) throws IOException {
		dbFile = context.getDatabasePath(Main.dbName);
		// An existing copy is kept as it is, so a changed asset never replaces a database copied
		// before.
		if (dbFile.exists())
			return;
		// The database folder may not exist yet on a fresh install, and FileOutputStream does not
		// create folders.
		dbFile.getParentFile().mkdirs();
		InputStream input = context.getAssets().open(Main.dbName);
		OutputStream output = new FileOutputStream(dbFile);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = input.read(buffer)) > 0)
			output.write(buffer, 0, length);
		output.close();
		input.close();
	}

	/**
	 * dbFile is set only by createDatabaseIfNotExists. Until that runs, this throws
	 * NullPointerException.
	 */
	public static SQLiteDatabase getStaticDb() {
		return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}
}
