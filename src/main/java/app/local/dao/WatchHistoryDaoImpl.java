/*
 * Reads and writes MovieDto rows of the `tb_watch_history` table through a Room database. The
 * constructor builds two reusable statement adapters: an insert-or-replace that binds all fifteen
 * columns, and a delete keyed by vod_id. insert runs at once on the calling thread. delete,
 * deleteAll, getAll and getById return Singles whose work runs only when subscribed. Every write
 * wraps its adapter call in a transaction, and both reads map each cursor row back into a new
 * MovieDto, column by column and by name.
 */
package app.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import quavabex.movies.hanju.dto.MovieDto;

@SuppressWarnings("unchecked")
public final class WatchHistoryDaoImpl implements MovieDao {
  /**
   * Shared by both adapters and every method, so all statements and transactions go through this
   * one database.
   */
  public final RoomDatabase database;

  /**
   * Built once in the constructor and reused for every insert. Its bind order must match the
   * column list in createQuery.
   */
  public final EntityInsertionAdapter<MovieDto> insertionAdapter;

  /**
   * Deletes by vod_id alone, so vod_id is the only field of the passed MovieDto that decides which
   * row goes.
   */
  public final EntityDeletionOrUpdateAdapter<MovieDto> deletionAdapter;

  public WatchHistoryDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertionAdapter = new EntityInsertionAdapter<MovieDto>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing row on a key or unique constraint
        // overwrites it instead of failing the whole insert.
        return "INSERT OR REPLACE INTO `tb_watch_history` (`type_id`,`type_pid`,`vod_content`,`vod_id`,`vod_name`,`vod_pic`,`vod_play_url`,`vod_remarks`,`vod_utb`,`lastUpdateTime`,`playPosition`,`totalPlayPosition`,`currentLine`,`curentPosition`,`curentTitle`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovieDto value) {
        // Placeholders are 1-based and follow the column order above, so type_id is 1 and
        // curentTitle is 15. Numeric fields are bound directly, and each String field is checked
        // first and bound as SQL NULL when it is null.
        stmt.bindLong(1, value.getType_id());
        stmt.bindLong(2, value.getType_pid());
        if (value.getVod_content() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getVod_content());
        }
        stmt.bindLong(4, value.getVod_id());
        if (value.getVod_name() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getVod_name());
        }
        if (value.getVod_pic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVod_pic());
        }
        if (value.getVod_play_url() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVod_play_url());
        }
        if (value.getVod_remarks() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVod_remarks());
        }
        stmt.bindLong(9, value.getVod_utb());
        stmt.bindLong(10, value.getLastUpdateTime());
        stmt.bindLong(11, value.getPlayPosition());
        stmt.bindLong(12, value.getTotalPlayPosition());
        stmt.bindLong(13, value.getCurrentLine());
        stmt.bindLong(14, value.getCurentPosition());
        if (value.getCurentTitle() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getCurentTitle());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<MovieDto>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_watch_history` WHERE `vod_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovieDto value) {
        // Binds only vod_id to the single placeholder, so if several rows shared a vod_id, one
        // delete would remove all of them.
        stmt.bindLong(1, value.getVod_id());
      }
    };
  }

  @Override
  public Single<Integer> delete(final MovieDto movie) {
    // Nothing runs until a subscriber subscribes. The callable then executes on the subscribing
    // thread, since no scheduler is set here.
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // setTransactionSuccessful is reached only if handle returns normally, so an exception
        // lets endTransaction roll the delete back. The emitted count is the number of rows
        // removed, which is 0 when no row had that vod_id.
        database.beginTransaction();
        try {
          int _total = deletionAdapter.handle(movie);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public void insert(final MovieDto... movies) {
    // Runs synchronously on the caller's thread. The guard throws if the caller is inside a
    // suspending Room transaction, where this blocking call is not allowed.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All varargs entities are written inside one transaction, so either every row is stored or,
      // on an exception, none is. An empty array commits an empty transaction.
      insertionAdapter.insert(movies);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public Single<Integer> deleteAll(final List<MovieDto> movies) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // handleMultiple runs the vod_id delete once per list element and sums the affected
          // rows. For example, three movies of which one is no longer stored yield 2.
          int _total = deletionAdapter.handleMultiple(movies);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<MovieDto>> getAll() {
    // Rows are ordered by lastUpdateTime descending, so the most recently updated entry is at
    // index 0 of the emitted list.
    final String _sql = "SELECT * FROM tb_watch_history ORDER BY lastUpdateTime DESC";
    // Acquires a pooled query object with zero bind arguments. It stays held for as long as the
    // Single exists and is given back in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<MovieDto>>() {
      @Override
      public List<MovieDto> call() throws Exception {
        // Each subscription reruns the query, so a Single subscribed again later sees rows written
        // in the meantime.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indices are resolved once per run by name rather than by position. A missing
          // column throws here, so a schema that drops or renames one fails loudly instead of
          // reading the wrong data.
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
          final int _cursorIndexOfTypePid = CursorUtil.getColumnIndexOrThrow(_cursor, "type_pid");
          final int _cursorIndexOfVodContent = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_content");
          final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
          final int _cursorIndexOfVodName = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_name");
          final int _cursorIndexOfVodPic = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_pic");
          final int _cursorIndexOfVodPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_play_url");
          final int _cursorIndexOfVodRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_remarks");
          final int _cursorIndexOfVodUtb = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_utb");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfPlayPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "playPosition");
          final int _cursorIndexOfTotalPlayPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPlayPosition");
          final int _cursorIndexOfCurrentLine = CursorUtil.getColumnIndexOrThrow(_cursor, "currentLine");
          final int _cursorIndexOfCurentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "curentPosition");
          final int _cursorIndexOfCurentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "curentTitle");
          // The list is presized to the row count. An empty table yields an empty list, not an
          // error.
          final List<MovieDto> _result = new ArrayList<MovieDto>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MovieDto _item;
            // Each row gets a fresh MovieDto filled through setters. String columns that hold SQL
            // NULL come back from getString as null.
            _item = new MovieDto();
            final int _tmpType_id;
            _tmpType_id = _cursor.getInt(_cursorIndexOfTypeId);
            _item.setType_id(_tmpType_id);
            final int _tmpType_pid;
            _tmpType_pid = _cursor.getInt(_cursorIndexOfTypePid);
            _item.setType_pid(_tmpType_pid);
            final String _tmpVod_content;
            _tmpVod_content = _cursor.getString(_cursorIndexOfVodContent);
            _item.setVod_content(_tmpVod_content);
            final int _tmpVod_id;
            _tmpVod_id = _cursor.getInt(_cursorIndexOfVodId);
            _item.setVod_id(_tmpVod_id);
            final String _tmpVod_name;
            _tmpVod_name = _cursor.getString(_cursorIndexOfVodName);
            _item.setVod_name(_tmpVod_name);
            final String _tmpVod_pic;
            _tmpVod_pic = _cursor.getString(_cursorIndexOfVodPic);
            _item.setVod_pic(_tmpVod_pic);
            final String _tmpVod_play_url;
            _tmpVod_play_url = _cursor.getString(_cursorIndexOfVodPlayUrl);
            _item.setVod_play_url(_tmpVod_play_url);
            final String _tmpVod_remarks;
            _tmpVod_remarks = _cursor.getString(_cursorIndexOfVodRemarks);
            _item.setVod_remarks(_tmpVod_remarks);
            final int _tmpVod_utb;
            _tmpVod_utb = _cursor.getInt(_cursorIndexOfVodUtb);
            _item.setVod_utb(_tmpVod_utb);
            final long _tmpLastUpdateTime;
            // lastUpdateTime is the only column read as long. All other numeric columns are read
            // as int to match their setters.
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            _item.setLastUpdateTime(_tmpLastUpdateTime);
            final int _tmpPlayPosition;
            _tmpPlayPosition = _cursor.getInt(_cursorIndexOfPlayPosition);
            _item.setPlayPosition(_tmpPlayPosition);
            final int _tmpTotalPlayPosition;
            _tmpTotalPlayPosition = _cursor.getInt(_cursorIndexOfTotalPlayPosition);
            _item.setTotalPlayPosition(_tmpTotalPlayPosition);
            final int _tmpCurrentLine;
            _tmpCurrentLine = _cursor.getInt(_cursorIndexOfCurrentLine);
            _item.setCurrentLine(_tmpCurrentLine);
            final int _tmpCurentPosition;
            _tmpCurentPosition = _cursor.getInt(_cursorIndexOfCurentPosition);
            _item.setCurentPosition(_tmpCurentPosition);
            final String _tmpCurentTitle;
            _tmpCurentTitle = _cursor.getString(_cursorIndexOfCurentTitle);
            _item.setCurentTitle(_tmpCurentTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even when a column lookup or a setter
          // throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Returns the pooled query object when the callable is finalized rather than after each
        // run, because every subscription reuses the same statement.
        _statement.release();
      }
    });
  }

  @Override
  public Single<MovieDto> getById(final int Id) {
    final String _sql = "SELECT * FROM tb_watch_history WHERE vod_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, when getById is called, so every subscription of the returned Single
    // queries that same vod_id.
    _statement.bindLong(_argIndex, Id);
    return RxRoom.createSingle(new Callable<MovieDto>() {
      @Override
      public MovieDto call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "type_id");
          final int _cursorIndexOfTypePid = CursorUtil.getColumnIndexOrThrow(_cursor, "type_pid");
          final int _cursorIndexOfVodContent = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_content");
          final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
          final int _cursorIndexOfVodName = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_name");
          final int _cursorIndexOfVodPic = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_pic");
          final int _cursorIndexOfVodPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_play_url");
          final int _cursorIndexOfVodRemarks = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_remarks");
          final int _cursorIndexOfVodUtb = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_utb");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfPlayPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "playPosition");
          final int _cursorIndexOfTotalPlayPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPlayPosition");
          final int _cursorIndexOfCurrentLine = CursorUtil.getColumnIndexOrThrow(_cursor, "currentLine");
          final int _cursorIndexOfCurentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "curentPosition");
          final int _cursorIndexOfCurentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "curentTitle");
          final MovieDto _result;
          // Only the first row is read, and any further rows with the same vod_id are ignored.
          if(_cursor.moveToFirst()) {
            _result = new MovieDto();
            final int _tmpType_id;
            _tmpType_id = _cursor.getInt(_cursorIndexOfTypeId);
            _result.setType_id(_tmpType_id);
            final int _tmpType_pid;
            _tmpType_pid = _cursor.getInt(_cursorIndexOfTypePid);
            _result.setType_pid(_tmpType_pid);
            final String _tmpVod_content;
            _tmpVod_content = _cursor.getString(_cursorIndexOfVodContent);
            _result.setVod_content(_tmpVod_content);
            final int _tmpVod_id;
            _tmpVod_id = _cursor.getInt(_cursorIndexOfVodId);
            _result.setVod_id(_tmpVod_id);
            final String _tmpVod_name;
            _tmpVod_name = _cursor.getString(_cursorIndexOfVodName);
            _result.setVod_name(_tmpVod_name);
            final String _tmpVod_pic;
            _tmpVod_pic = _cursor.getString(_cursorIndexOfVodPic);
            _result.setVod_pic(_tmpVod_pic);
            final String _tmpVod_play_url;
            _tmpVod_play_url = _cursor.getString(_cursorIndexOfVodPlayUrl);
            _result.setVod_play_url(_tmpVod_play_url);
            final String _tmpVod_remarks;
            _tmpVod_remarks = _cursor.getString(_cursorIndexOfVodRemarks);
            _result.setVod_remarks(_tmpVod_remarks);
            final int _tmpVod_utb;
            _tmpVod_utb = _cursor.getInt(_cursorIndexOfVodUtb);
            _result.setVod_utb(_tmpVod_utb);
            final long _tmpLastUpdateTime;
            _tmpLastUpdateTime = _cursor.getLong(_cursorIndexOfLastUpdateTime);
            _result.setLastUpdateTime(_tmpLastUpdateTime);
            final int _tmpPlayPosition;
            _tmpPlayPosition = _cursor.getInt(_cursorIndexOfPlayPosition);
            _result.setPlayPosition(_tmpPlayPosition);
            final int _tmpTotalPlayPosition;
            _tmpTotalPlayPosition = _cursor.getInt(_cursorIndexOfTotalPlayPosition);
            _result.setTotalPlayPosition(_tmpTotalPlayPosition);
            final int _tmpCurrentLine;
            _tmpCurrentLine = _cursor.getInt(_cursorIndexOfCurrentLine);
            _result.setCurrentLine(_tmpCurrentLine);
            final int _tmpCurentPosition;
            _tmpCurentPosition = _cursor.getInt(_cursorIndexOfCurentPosition);
            _result.setCurentPosition(_tmpCurentPosition);
            final String _tmpCurentTitle;
            _tmpCurentTitle = _cursor.getString(_cursorIndexOfCurentTitle);
            _result.setCurentTitle(_tmpCurentTitle);
          } else {
            _result = null;
          }
          // With no matching row the Single fails with EmptyResultSetException instead of emitting
          // null. For example, getById(42) on a table without vod_id 42 ends in that error, whose
          // message includes the SQL text.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " +_statement.getSql());
          }
          return _result;
        } finally {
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
