/*
 * Implements a Room database over two watch-history tables. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema at version 4, then
 * hands it to the configured SQLite helper factory. When the database opens, the delegate stores
 * the handle and starts the invalidation tracker that createInvalidationTracker builds over the
 * same two tables. The two DAO getters each lazily build one implementation bound to this
 * database, and clearAllTables empties both tables.
 */
package quavabex.movies.hanju.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.local.dao.MovieDao;
import app.local.dao.WatchHistoryDaoImpl;
import app.local.dao.YoutubeDao;
import app.local.dao.YoutubeHistoryDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
	/**
	 * Written once under the lock in watchHistoryDao; volatile so the unlocked fast-path read sees
	 * a fully built object.
	 */
	public volatile MovieDao mWatchHistoryDao;
	public volatile YoutubeDao mYoutubeHistoryDao;

	@Override
	public InvalidationTracker createInvalidationTracker() {
		final HashMap<String, String> shadowTables = new HashMap<>(0);
		final HashMap<String, Set<String>> viewTables = new HashMap<>(0);
		// Only these two tables are tracked, with no shadow or view mappings, so observers hear of
		// writes to either history table and nothing else.
		return new InvalidationTracker(this, shadowTables, viewTables, new String[] { "tb_watch_history", "tb_watch_ytb_history" });
	}

	@Override
	public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
		// Schema version 4; Room compares the identity hash stored in room_master_table with the
		// hashes passed below when it opens the file, so the string written in createAllTables
		// must equal the first one.
		final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
			@Override
			public void createAllTables(final SupportSQLiteDatabase db) {
				db.execSQL("CREATE TABLE IF NOT EXISTS `tb_watch_history` (`type_id` INTEGER NOT NULL, `type_pid` INTEGER NOT NULL, `vod_content` TEXT NOT NULL, `vod_id` INTEGER NOT NULL, `vod_name` TEXT NOT NULL, `vod_pic` TEXT NOT NULL, `vod_play_url` TEXT NOT NULL, `vod_remarks` TEXT NOT NULL, `vod_utb` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `playPosition` INTEGER NOT NULL, `totalPlayPosition` INTEGER NOT NULL, `currentLine` INTEGER NOT NULL, `curentPosition` INTEGER NOT NULL, `curentTitle` TEXT NOT NULL, PRIMARY KEY(`vod_id`))");
				db.execSQL("CREATE TABLE IF NOT EXISTS `tb_watch_ytb_history` (`vedioId` TEXT NOT NULL, `picUrl` TEXT, `title` TEXT, `playlistId` TEXT, `isFromSearch` INTEGER NOT NULL, `durationMillis` INTEGER NOT NULL, `currentTimeMillis` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `vodId` TEXT, PRIMARY KEY(`vedioId`))");
				db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
				// INSERT OR REPLACE keeps a single master row, so running creation again rewrites
				// the hash instead of adding a row.
				db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fda331e9188ffa306b629e8dc1b5844f')");
			}
			
			@Override
			public void dropAllTables(final SupportSQLiteDatabase db) {
				db.execSQL("DROP TABLE IF EXISTS `tb_watch_history`");
				db.execSQL("DROP TABLE IF EXISTS `tb_watch_ytb_history`");
				// Callbacks are told about the drop so they can react to the lost data; a null
				// list just skips the notification.
				if (mCallbacks != null) {
					for (int size = mCallbacks.size(), i = 0; i < size; ++i) {
						mCallbacks.get(i).onDestructiveMigration(db);
					}
				}
			}
			
			@Override
			public void onCreate(final SupportSQLiteDatabase db) {
				if (mCallbacks != null) {
					for (int size = mCallbacks.size(), i = 0; i < size; ++i) {
						mCallbacks.get(i).onCreate(db);
					}
				}
			}
			
			@Override
			public void onOpen(final SupportSQLiteDatabase db) {
				// The handle must be stored and the tracker initialized before the callbacks run,
				// so a callback that queries or observes already sees a live database.
				mDatabase = db;
				internalInitInvalidationTracker(db);
				if (mCallbacks != null) {
					for (int size = mCallbacks.size(), i = 0; i < size; ++i) {
						mCallbacks.get(i).onOpen(db);
					}
				}
			}
			
			@Override
			public void onPostMigrate(final SupportSQLiteDatabase db) {
			}
			
			@Override
			public void onPreMigrate(final SupportSQLiteDatabase db) {
				DBUtil.dropFtsSyncTriggers(db);
			}
			
			@Override
			public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
				// Each Column gives the name, affinity, not-null flag, primary-key position (1
				// only for vod_id), default value and origin; the map must mirror the CREATE
				// statement exactly.
				final HashMap<String, TableInfo.Column> historyColumns = new HashMap<String, TableInfo.Column>(15);
				historyColumns.put("type_id", new TableInfo.Column("type_id", "INTEGER", true, 0, null, 1));
				historyColumns.put("type_pid", new TableInfo.Column("type_pid", "INTEGER", true, 0, null, 1));
				historyColumns.put("vod_content", new TableInfo.Column("vod_content", "TEXT", true, 0, null, 1));
				historyColumns.put("vod_id", new TableInfo.Column("vod_id", "INTEGER", true, 1, null, 1));
				historyColumns.put("vod_name", new TableInfo.Column("vod_name", "TEXT", true, 0, null, 1));
				historyColumns.put("vod_pic", new TableInfo.Column("vod_pic", "TEXT", true, 0, null, 1));
				historyColumns.put("vod_play_url", new TableInfo.Column("vod_play_url", "TEXT", true, 0, null, 1));
				historyColumns.put("vod_remarks", new TableInfo.Column("vod_remarks", "TEXT", true, 0, null, 1));
				historyColumns.put("vod_utb", new TableInfo.Column("vod_utb", "INTEGER", true, 0, null, 1));
				historyColumns.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0, null, 1));
				historyColumns.put("playPosition", new TableInfo.Column("playPosition", "INTEGER", true, 0, null, 1));
				historyColumns.put("totalPlayPosition", new TableInfo.Column("totalPlayPosition", "INTEGER", true, 0, null, 1));
				historyColumns.put("currentLine", new TableInfo.Column("currentLine", "INTEGER", true, 0, null, 1));
				historyColumns.put("curentPosition", new TableInfo.Column("curentPosition", "INTEGER", true, 0, null, 1));
				historyColumns.put("curentTitle", new TableInfo.Column("curentTitle", "TEXT", true, 0, null, 1));
				final TableInfo expectedHistory = new TableInfo("tb_watch_history", historyColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
				final TableInfo existingHistory = TableInfo.read(db, "tb_watch_history");
				// The history table is checked first and a mismatch returns at once, so the
				// YouTube table is compared only when the history table already matches.
				if (expectedHistory.equals(existingHistory)) {
					// Here picUrl, title, playlistId and vodId are nullable, matching the columns
					// declared without NOT NULL in createAllTables.
					final HashMap<String, TableInfo.Column> youtubeColumns = new HashMap<String, TableInfo.Column>(9);
					youtubeColumns.put("vedioId", new TableInfo.Column("vedioId", "TEXT", true, 1, null, 1));
					youtubeColumns.put("picUrl", new TableInfo.Column("picUrl", "TEXT", false, 0, null, 1));
					youtubeColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
					youtubeColumns.put("playlistId", new TableInfo.Column("playlistId", "TEXT", false, 0, null, 1));
					youtubeColumns.put("isFromSearch", new TableInfo.Column("isFromSearch", "INTEGER", true, 0, null, 1));
					youtubeColumns.put("durationMillis", new TableInfo.Column("durationMillis", "INTEGER", true, 0, null, 1));
					youtubeColumns.put("currentTimeMillis", new TableInfo.Column("currentTimeMillis", "INTEGER", true, 0, null, 1));
					youtubeColumns.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0, null, 1));
					youtubeColumns.put("vodId", new TableInfo.Column("vodId", "TEXT", false, 0, null, 1));
					final TableInfo expectedYoutube = new TableInfo("tb_watch_ytb_history", youtubeColumns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
					final TableInfo existingYoutube = TableInfo.read(db, "tb_watch_ytb_history");
					if (!expectedYoutube.equals(existingYoutube)) {
						// The failure message carries both the expected and the found table shape,
						// which Room reports when validation fails.
						final StringBuilder sb = new StringBuilder();
						sb.append("tb_watch_ytb_history(quavabex.movies.hanju.dto.YoutubeDto).\n Expected:\n");
						sb.append(expectedYoutube);
						sb.append("\n Found:\n");
						sb.append(existingYoutube);
						return new RoomOpenHelper.ValidationResult(false, sb.toString());
					}
					return new RoomOpenHelper.ValidationResult(true, null);
				}
				else {
					final StringBuilder sb = new StringBuilder();
					sb.append("tb_watch_history(quavabex.movies.hanju.dto.MovieDto).\n Expected:\n");
					sb.append(expectedHistory);
					sb.append("\n Found:\n");
					sb.append(existingHistory);
					return new RoomOpenHelper.ValidationResult(false, sb.toString());
				}
			}
		}, "fda331e9188ffa306b629e8dc1b5844f", "440256f68b33a848b961c04c79dd0d65");
		// The open helper is registered as the callback, so the factory-built helper drives the
		// delegate's create, migrate and open steps under the configured file name.
		final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
		builder.name(configuration.name);
		builder.callback(openHelper);
		return configuration.sqliteOpenHelperFactory.create(builder.build());
	}

	@Override
	public MovieDao watchHistoryDao() {
		// Double-checked locking: the unlocked read serves later calls, and the locked re-check
		// stops two threads that both saw null from building separate DAOs.
		if (this.mWatchHistoryDao != null) {
			return this.mWatchHistoryDao;
		}
		synchronized (this) {
			if (this.mWatchHistoryDao == null) {
				this.mWatchHistoryDao = new WatchHistoryDaoImpl(this);
			}
			return this.mWatchHistoryDao;
		}
	}

	@Override
	public void clearAllTables() {
		// Both history tables are emptied in one transaction.
		super.assertNotMainThread();
		// The writable database is opened first, so a failure there throws before any transaction
		// begins.
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			super.beginTransaction();
			_db.execSQL("DELETE FROM `tb_watch_history`");
			_db.execSQL("DELETE FROM `tb_watch_ytb_history`");
			super.setTransactionSuccessful();
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran; if the second DELETE
			// throws, the first is rolled back as well.
			super.endTransaction();
		}
	}

	@Override
	public YoutubeDao youtubeHistoryDao() {
		// Same lazy single-instance pattern as watchHistoryDao, guarded by the same monitor on
		// this database.
		if (this.mYoutubeHistoryDao != null) {
			return this.mYoutubeHistoryDao;
		}
		synchronized (this) {
			if (this.mYoutubeHistoryDao == null) {
				this.mYoutubeHistoryDao = new YoutubeHistoryDaoImpl(this);
			}
			return this.mYoutubeHistoryDao;
		}
	}
}
