/*
 * Each call to get opens a connection from the stored object with the stored string, and the mode
 * decides whether that connection is then restricted.
 */
package unnamed;

public final class OpenerSupplier implements ObjectSupplier
{
    // 0 opens the connection in read-only mode
    public final int mode;
    public final CustomTabLaunchRequest database;
    public final String sql;

    public OpenerSupplier(CustomTabLaunchRequest database, String sql, int mode)
    {
        this.mode = mode;
        this.database = database;
        this.sql = sql;
    }

    @Override
    public final Object get()
    {
        int mode = this.mode;
        String sql = this.sql;
        CustomTabLaunchRequest database = this.database;
        switch(mode)
        {
            case 0:
            {
                SqlConnection connection = database.open(sql);
                SqlUtils.execute(connection, "PRAGMA query_only = 1");
                return connection;
            }
            default:
                return database.open(sql);
        }
    }
}
