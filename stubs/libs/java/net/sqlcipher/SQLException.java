// Stand-in for SQLCipher for Android's net.sqlcipher.SQLException: an unchecked SQL error, as in
// the library. (The stand-in SQLiteDatabase passes on android.database errors unchanged.)
package net.sqlcipher;

public class SQLException extends RuntimeException {

    public SQLException() {
    }

    public SQLException(String error) {
        super(error);
    }
}
