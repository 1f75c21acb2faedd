/*
 * Reads typed values by column name from whatever row the wrapped Cursor is on, and returns null
 * instead of failing when the cursor has no column of that name. The caller moves the cursor
 * between rows and closes it through close() when done.
 */
package app.intent;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 数据库游标助手类
 */
public class CursorHelper {
    private Cursor cursor;

    public CursorHelper(@NonNull Cursor cursor) {
        this.cursor = cursor;
    }

    @Nullable
    public String getString(@NonNull String columnKey) {
        String result = null;
        // getColumnIndex gives -1 for a name the cursor lacks, so the result stays null in that
        // case only; any column that exists is read as it is.
        int columnIndex = cursor.getColumnIndex(columnKey);
        if (columnIndex != -1) {
            result = cursor.getString(columnIndex);
        }
        return result;
    }

    @Nullable
    public Integer getInteger(@NonNull String columnKey) {
        Integer result = null;
        int columnIndex = cursor.getColumnIndex(columnKey);
        if (columnIndex != -1) {
            // The value is boxed into an Integer so that null can mean the column is missing, as
            // in getString.
            result = cursor.getInt(columnIndex);
        }
        return result;
    }

    @Nullable
    public Long getLong(@NonNull String columnKey) {
        Long result = null;
        int columnIndex = cursor.getColumnIndex(columnKey);
        if (columnIndex != -1) {
            result = cursor.getLong(columnIndex);
        }
        return result;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void close() {
        // Closes the wrapped cursor itself, and getCursor hands out that same object.
        cursor.close();
    }
}
