/*
 * Room access to the letter records kept in myTable: a lookup by id, which yields null when no row
 * matches, an insert and an update.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import data.StatRecord;

@Dao
public interface LetDao {

    @Query("SELECT * FROM myTable WHERE id = :key")
    StatRecord findByKey(String key);

    @Insert
    void insert(StatRecord record);

    @Update
    void update(StatRecord record);
}
