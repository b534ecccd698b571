/*
 * Stores and reads YoutubeDto history entries in the `tb_watch_ytb_history` table through a Room
 * database. The constructor builds two adapters once: an insert-or-replace that binds all nine
 * columns from the object's public fields, and a delete keyed by vedioId. insert writes at once,
 * in a transaction on the calling thread. Both delete methods return Singles that run their
 * transaction when subscribed. getAll returns a Single that maps rows, newest lastUpdateTime
 * first, into new YoutubeDto objects.
 */
package app.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import quavabex.movies.hanju.dto.YoutubeDto;

@SuppressWarnings("unchecked")
public final class YoutubeHistoryDaoImpl implements YoutubeDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<YoutubeDto> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<YoutubeDto> deletionAdapter;

  public YoutubeHistoryDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<YoutubeDto>(__db) {
      @Override
      public String createQuery() {
        // A row that clashes with an existing row on a key or unique constraint is replaced rather
        // than rejected.
        return "INSERT OR REPLACE INTO `tb_watch_ytb_history` (`vedioId`,`picUrl`,`title`,`playlistId`,`isFromSearch`,`durationMillis`,`currentTimeMillis`,`lastUpdateTime`,`vodId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YoutubeDto value) {
        // Fields are read directly instead of through getters. vedioId, picUrl, title, playlistId
        // and vodId are bound as SQL NULL when null, while isFromSearch, durationMillis,
        // currentTimeMillis and lastUpdateTime are always bound as numbers.
        if (value.vedioId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.vedioId);
        }
        if (value.picUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.picUrl);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.playlistId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.playlistId);
        }
        stmt.bindLong(5, value.isFromSearch);
        stmt.bindLong(6, value.durationMillis);
        stmt.bindLong(7, value.currentTimeMillis);
        stmt.bindLong(8, value.lastUpdateTime);
        if (value.vodId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.vodId);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<YoutubeDto>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_watch_ytb_history` WHERE `vedioId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, YoutubeDto value) {
        // A null vedioId binds NULL, and since `vedioId = NULL` is never true in SQL, that delete
        // matches no row and counts 0.
        if (value.vedioId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.vedioId);
        }
      }
    };
  }

  @Override
  public Single<Integer> delete(final YoutubeDto youtube) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls back. On
        // success the count of removed rows is emitted.
        database.beginTransaction();
        try {
          int _total = deletionAdapter.handle(youtube);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public void insert(final YoutubeDto... youtubes) {
    // This blocking write is rejected inside a suspending Room transaction. All given entities
    // commit together or not at all.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(youtubes);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<Integer> deleteAll(final List<? extends YoutubeDto> youtubes) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // Deletes are run per element and summed. The wildcard type accepts lists of YoutubeDto
          // subtypes. Two entries with the same vedioId count once, since the second finds nothing
          // left.
          int _total = deletionAdapter.handleMultiple(youtubes);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<YoutubeDto>> getAll() {
    final String _sql = "SELECT * FROM tb_watch_ytb_history ORDER BY lastUpdateTime DESC";
    // Zero bind arguments. The pooled statement is released in finalize, not after each
    // subscription, because every run reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<YoutubeDto>>() {
      @Override
      public List<YoutubeDto> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are looked up by name, and the lookup throws if one is missing.
          final int _cursorIndexOfVedioId = CursorUtil.getColumnIndexOrThrow(_cursor, "vedioId");
          final int _cursorIndexOfPicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "picUrl");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
          final int _cursorIndexOfIsFromSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "isFromSearch");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMillis");
          final int _cursorIndexOfCurrentTimeMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "currentTimeMillis");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vodId");
          // An empty table gives an empty list rather than an error.
          final List<YoutubeDto> _result = new ArrayList<YoutubeDto>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final YoutubeDto _item;
            _item = new YoutubeDto();
            final String _tmpVedioId;
            _tmpVedioId = _cursor.getString(_cursorIndexOfVedioId);
            _item.vedioId = _tmpVedioId;
            final String _tmpPicUrl;
            _tmpPicUrl = _cursor.getString(_cursorIndexOfPicUrl);
            _item.picUrl = _tmpPicUrl;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.title = _tmpTitle;
            final String _tmpPlaylistId;
            _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
            _item.playlistId = _tmpPlaylistId;
            final int _tmpIsFromSearch;
            _tmpIsFromSearch = _cursor.getInt(_cursorIndexOfIsFromSearch);
            _item.isFromSearch = _tmpIsFromSearch;
            final int _tmpDurationMillis;
            // durationMillis and currentTimeMillis are read as int and lastUpdateTime as long,
            // matching the fields they are assigned to.
            _tmpDurationMillis = _cursor.getInt(_cursorIndexOfDurationMillis);
            _item.durationMillis = _tmpDurationMillis;
            final int _tmpCurrentTimeMillis;
            _tmpCurrentTimeMillis = _cursor.getInt(_cursorIndexOfCurrentTimeMillis);
            _item.currentTimeMillis = _tmpCurrentTimeMillis;
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            _item.lastUpdateTime = _tmpLastUpdateTime;
            final String _tmpVodId;
            _tmpVodId = _cursor.getString(_cursorIndexOfVodId);
            _item.vodId = _tmpVodId;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
