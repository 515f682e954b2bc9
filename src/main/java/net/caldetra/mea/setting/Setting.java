/*
 * Shared static state for directories, versions, screen size and a database handle; each stays
 * null or zero until assigned.
 */
package net.caldetra.mea.setting;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class Setting {

	public static File rootDir;
	public static File externalRootDir;
	public static int serverVersion;
	public static int dbVersion;
	public static int screenWidth;
	public static int screenHeight;
	public static SQLiteDatabase db;

}
