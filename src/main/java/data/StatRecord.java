package data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The record of one letter: its last rate, whether it is open (bought) and whether it is
 * selected for practice.
 */
@Entity(tableName = "myTable")
public class StatRecord {

    // language + script + letter index
    @PrimaryKey
    @NonNull
    private String id;

    private int rate;

    // 0 locked, 1 open
    @ColumnInfo(name = "isOpen")
    private int state;

    // 1 selected for practice, 0 not
    @ColumnInfo(name = "isActive")
    private int revealed;

    public StatRecord(@NonNull String id, int rate, int state, int revealed) {
        this.id = id;
        this.rate = rate;
        this.state = state;
        this.revealed = revealed;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRevealed() {
        return revealed;
    }

    public void setRevealed(int revealed) {
        this.revealed = revealed;
    }
}
