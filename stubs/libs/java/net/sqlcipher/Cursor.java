// Stand-in for SQLCipher for Android's net.sqlcipher.Cursor: the library's cursor type, an
// android.database.Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
