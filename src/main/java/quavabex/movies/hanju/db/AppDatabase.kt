package quavabex.movies.hanju.db

import c.w.i_2
import c.w.j_2

import com.zalterel.mylibrary.utils.MAPP

import app.local.dao.MovieDao
import app.local.dao.YoutubeDao

abstract class AppDatabase : j_2() {
    abstract fun watchHistoryDao(): MovieDao
    abstract fun getSecondaryDao(): YoutubeDao

    companion object {

        /**
         * IF NOT EXISTS makes rerunning this step harmless when the table is already present.
         */
        private val migration3to4 = object : c.w.r.a(3, 4) {
            override fun a(database: c.y.a.b) {
                System.out.println("==============数据库升级  3---------->4")
                database.execSQL("CREATE TABLE IF NOT EXISTS tb_watch_ytb_history (vedioId TEXT PRIMARY KEY NOT NULL, picUrl TEXT, title TEXT,playlistId TEXT, isFromSearch INTEGER NOT NULL, durationMillis INTEGER NOT NULL, currentTimeMillis INTEGER NOT NULL, lastUpdateTime INTEGER NOT NULL,vodId TEXT)")
            }
        }

        private var instance: AppDatabase? = null

        /**
         * The database is built on the first call and the same instance is returned afterwards.
         */
        fun getDatabase(): AppDatabase {
            if (null == instance) {
                val builder = i_2.a(MAPP.getInstance().applicationContext, AppDatabase::class.java, "xxMovie.db")
                builder.c()
                builder.b(getMigrations())
                instance = builder.d()
            }
            return instance!!
        }

        /**
         * Only the 3-to-4 step is registered.
         */
        fun getMigrations(): c.w.r.a {
            return migration3to4
        }
    }

}
