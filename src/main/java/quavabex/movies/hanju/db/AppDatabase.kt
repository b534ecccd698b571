/*
 * Room database exposing two DAOs through a lazily built, synchronized singleton stored in a file
 * named xxMovie.db. The only registered migration takes schema version 3 to 4 by creating the
 * tb_watch_ytb_history table.
 */
package quavabex.movies.hanju.db

import androidx.room.Room
import androidx.room.RoomDatabase

import com.zalterel.mylibrary.utils.MAPP

import app.local.dao.MovieDao
import app.local.dao.YoutubeDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun watchHistoryDao(): MovieDao
    abstract fun youtubeHistoryDao(): YoutubeDao

    companion object {

        /**
         * IF NOT EXISTS lets this statement run on a database that already has the table without
         * raising an error.
         */
        private val migration3to4 = object : androidx.room.migration.Migration(3, 4) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                System.out.println("==============数据库升级  3---------->4")
                database.execSQL("CREATE TABLE IF NOT EXISTS tb_watch_ytb_history (vedioId TEXT PRIMARY KEY NOT NULL, picUrl TEXT, title TEXT,playlistId TEXT, isFromSearch INTEGER NOT NULL, durationMillis INTEGER NOT NULL, currentTimeMillis INTEGER NOT NULL, lastUpdateTime INTEGER NOT NULL,vodId TEXT)")
            }
        }

        private var instance: AppDatabase? = null

        @Synchronized
        fun getInstance(): AppDatabase {
            if (null == instance) {
                val builder = Room.databaseBuilder(MAPP.context.applicationContext, AppDatabase::class.java, "xxMovie.db")
                // With this set, DAO calls made on the UI thread do not throw.
                builder.allowMainThreadQueries()
                // Only the 3 to 4 path is registered, so Room has no migration for any other
                // version jump.
                builder.addMigrations(getMigration())
                instance = builder.build()
            }
            return instance!!
        }

        fun getMigration(): androidx.room.migration.Migration {
            return migration3to4
        }
    }

}
