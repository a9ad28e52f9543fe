package unnamed;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

/** Opens the bundled city database SalatyDB.db (copied out of the assets by AppUtils.installDatabase). */
public final class CityDatabaseHelper extends SQLiteAssetHelper {
    public static final String DATABASE_NAME = "SalatyDB.db";
    public static final int DATABASE_VERSION = 1;

    public CityDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
