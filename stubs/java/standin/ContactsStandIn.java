// Stand-in for the phone's contacts provider (a host part that Robolectric lacks): answers the
// phone-number query that the SMS screens make from a few contacts it holds.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

/**
 * Answers phone lookups from two fixed contacts, filling just the display-name column; insert,
 * update and delete change nothing, unlike the platform contacts provider, which stores them.
 */
public class ContactsStandIn extends ContentProvider {
    static final String[][] CONTACTS = {{"Мама", "+79001112233"}, {"Работа", "+74951234567"}};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor c = new MatrixCursor(projection);
        if (!selection.contains(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) return c;
        for (String[] contact : CONTACTS) {
            if (!PhoneNumberUtils.compare(contact[1], args[0])) continue;
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++)
                if (projection[i].equals(ContactsContract.Data.DISPLAY_NAME)) row[i] = contact[0];
            c.addRow(row);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
