/*
 * Renders DSMS messages as list rows: date and time split from the stored timestamp, a read or new
 * marker, and the sender matched against the device contacts. The adapter keeps the same list
 * object it passes to ArrayAdapter, so removeById edits the data the adapter draws from. Each
 * getView call inflates a fresh row and runs one contacts query for that row's number.
 */
package ru.sp.ltewifi.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ru.sp.ltewifi.R;
import ru.sp.ltewifi.entity.DSMS;

public class SMSListAdapter extends ArrayAdapter<DSMS> {
    private final Context context;
    /**
     * The same object handed to super, so removals here are visible to the adapter once the data
     * set is refreshed.
     */
    private List<DSMS> list;
    /**
     * These row views are overwritten on every getView call, so they only ever hold the views of
     * the most recently built row.
     */
    public TextView tvFrom;
    public TextView tvPhone;
    public TextView tvDate;
    public TextView tvTime;
    public TextView tvNew;
    public ImageView tvImg;


    public SMSListAdapter(Context context, List<DSMS> values) {
        super(context, R.layout.smsrow, values);
        this.context = context;
        list=values;
    }

    /**
     * Removes only the first message whose index equals i; with no match the list is unchanged.
     * The break right after remove stops the for-each before its iterator advances again, which
     * would otherwise throw ConcurrentModificationException.
     */
    public void removeById(int i)
{
    for (DSMS s:list
         ) {
        if(s.getIndex()==i)
        {
            list.remove(s);
            break;
        }
    }
}

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rowView = inflater.inflate(R.layout.smsrow, parent, false);
        tvFrom=(TextView) rowView.findViewById(R.id.tvFrom);
        tvPhone=(TextView) rowView.findViewById(R.id.tvPhone);
        tvDate=(TextView) rowView.findViewById(R.id.tvDate);
        tvTime=(TextView) rowView.findViewById(R.id.tvTime);
        tvNew=(TextView) rowView.findViewById(R.id.tvNew);
        tvImg=(ImageView) rowView.findViewById(R.id.tvImg);

        // If parsing fails, date keeps the current time, so the row shows the moment it was drawn.
        Date date = new Date();
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = df.parse(list.get(position).getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The stored "yyyy-MM-dd HH:mm:ss" string is split into a day.month.year line and a
        // separate HH:mm:ss line.
        DateFormat df1 = new SimpleDateFormat("dd.MM.yyyy");
        tvDate.setText(df1.format(date));
        DateFormat df2 = new SimpleDateFormat("HH:mm:ss");
        tvTime.setText(df2.format(date));
        tvFrom.setText(list.get(position).getPhone());
        // Smstat above zero gets the plain icon and no label; zero or below is labelled "New!"
        // with the other icon.
        if(list.get(position).getSmstat()>0)
        {
            tvNew.setText("");
            tvImg.setImageResource(R.drawable.sms_nr);
        }
        else {
            tvNew.setText("New!");
            tvImg.setImageResource(R.drawable.sms);
        }

        // The number is stripped of separators and compared with PHONE_NUMBERS_EQUAL, so
        // differently formatted numbers can match; only phone-type data rows are searched.
        Cursor c=getContext().getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[] {
                        ContactsContract.Data.LOOKUP_KEY, ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.STARRED,
                        ContactsContract.Data.CONTACT_STATUS, ContactsContract.Data.CONTACT_PRESENCE, ContactsContract.Data.PHOTO_URI
                }, "PHONE_NUMBERS_EQUAL(" + ContactsContract.CommonDataKinds.Phone.NUMBER + ",?) AND "
                        + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'",
                new String[] {String.valueOf(PhoneNumberUtils.stripSeparators(list.get(position).getPhone()))}, null);
        // Only the first matching contact is used: its name replaces the number in tvFrom and the
        // raw number moves to tvPhone; with no match tvPhone is cleared.
        if(c.getCount()>0)
        {
            c.moveToFirst();
           tvFrom.setText(c.getString(c.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)));
           tvPhone.setText(list.get(position).getPhone());
            int idx = c.getColumnIndex(ContactsContract.Data.PHOTO_URI);
            // Without a photo URI, or if loading the bitmap fails, the icon chosen above stays in
            // place.
            if(c.getString(idx)!=null)
            {
                Bitmap b = null;
                try {
                    b = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(c.getString(c.getColumnIndex(ContactsContract.Data.PHOTO_URI))));
                    tvImg.setImageBitmap(b);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        else tvPhone.setText("");
        c.close();

        return rowView;
    }
}
