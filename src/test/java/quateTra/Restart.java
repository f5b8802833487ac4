package quateTra;

import org.robolectric.util.ReflectionHelpers;

import quateTra.DataBase.AppDatabase;

// Each test starts the app on a new data folder: the database the last test opened is let go.
public final class Restart {

    public static void forgetDatabase() {
        ReflectionHelpers.setStaticField(AppDatabase.class, "instance", null);
    }
}
