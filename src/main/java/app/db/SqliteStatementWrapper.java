/*
 * Adapts an Android SQLiteStatement to the SqlStatement interface, passing insert and row-count
 * calls straight to the wrapped statement.
 */
package app.db;

import android.database.sqlite.SQLiteStatement;

import app.sqlite.SqlStatement;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements SqlStatement {

    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement sQLiteStatement) {
        super(sQLiteStatement);
        this.statement = sQLiteStatement;
    }

    @Override
    public final long insert() {
        // executeInsert returns the new row ID, or -1 if the insert failed.
        return this.statement.executeInsert();
    }

    @Override
    public final int returnInt() {
        return this.statement.executeUpdateDelete();
    }
}
