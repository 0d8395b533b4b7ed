/*
 * Adds, deletes and looks up device contacts through the Android contacts provider, and turns a
 * contact picked through an Intent into a map of text fields. Phone numbers move in and out as one
 * comma-separated string: addContact and deleteContact split it, getContactNumber joins it, and
 * isContainPhone compares two such strings. Each method opens its own queries and batches, so no
 * state is kept between calls. Provider failures are printed or swallowed rather than thrown.
 */
package com.norsatia.sportTeamApp.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;

import com.norsatia.common.utilities.Log;
import com.norsatia.sportTeamApp.application.BaseApplication;
import com.norsatia.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactUtil {
	
	/**
	 * Builds one batch that makes a new raw contact with a display name and one phone row per
	 * comma-separated part of phoneNo. For example, "555, 777" gives two phone rows, "555" and
	 * "777", each typed TYPE_CUSTOM.
	 */
	public static void addContact(Context context, String name, String phoneNo) {
        String[] phoneArr = phoneNo.trim().split(",");
        ContentResolver cresolver = context.getContentResolver();
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        // Turning aggregation off stops the provider from merging this raw contact into an
        // existing contact with the same name or number.
        ContentValues values = new ContentValues();
        values.put(
                ContactsContract.RawContacts.AGGREGATION_MODE,
                ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED);
        // This insert must stay at index 0, because every later operation back-references index 0
        // to get the new RAW_CONTACT_ID.
        ops.add(ContentProviderOperation
                .newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValues(values).build());

        ops.add(ContentProviderOperation
                .newInsert(Data.CONTENT_URI)
                .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE,
                        StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, name.trim())
                .build());

        for (int i = 0; i < phoneArr.length; i++) {
            ops.add(ContentProviderOperation
                    .newInsert(Data.CONTENT_URI)
                    .withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE,
                            Phone.CONTENT_ITEM_TYPE)
                    .withValue(Phone.NUMBER, phoneArr[i].trim())
                    .withValue(Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
                    .build());
        }

        // A failed batch is only printed, so the caller gets no sign that the contact was not
        // added.
        try {
            cresolver.applyBatch(
                    ContactsContract.AUTHORITY, ops);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first comma-separated number is used to match, together with the trimmed display
     * name. Every raw contact found by that pair is deleted.
     */
    public static void deleteContact(Context context, String name, String phoneNo) {
        phoneNo = phoneNo.trim();
        String[] phoneArr = phoneNo.split(",");

        String where = Data.DISPLAY_NAME + "=? and " + Phone.NUMBER
                + "=?";

        Cursor c = context.getContentResolver().query(Data.CONTENT_URI,
                new String[]{Data.RAW_CONTACT_ID}, where,
                new String[]{name.trim(), phoneArr[0].trim()}, null);

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                long rawID = c.getLong(c
                        .getColumnIndex(Data.RAW_CONTACT_ID));
                // The delete goes to the raw contact URI rather than the data row, so it removes
                // the whole raw contact, including its name and all its numbers.
                ops.add(ContentProviderOperation.newDelete(ContentUris
                        .withAppendedId(
                                ContactsContract.RawContacts.CONTENT_URI,
                                rawID)).build());
                try {
                    context.getContentResolver().applyBatch(
                            ContactsContract.AUTHORITY, ops);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (c.moveToNext());
        }
        c.close();
    }

    /**
     * Gathers every number stored under an exact display-name match, appending a comma after each.
     * The last comma is then cut off and all spaces are removed. Rows "555 1" and "777" give "555
     * 1,777," and then "5551,777". Returns null when no row matches.
     */
    public static String getContactNumber(Context context, String name) {
        StringBuilder phoneSb = new StringBuilder();
        Cursor phones = context.getContentResolver().query(Phone.CONTENT_URI, null,
                Phone.DISPLAY_NAME + " = ?",
                new String[]{name}, null);
        if (phones.moveToFirst()) {
            do {
                String phoneNo = phones.getString(phones.getColumnIndex(Phone.NUMBER));
                phoneSb.append(phoneNo + ",");
            } while (phones.moveToNext());
        }
        phones.close();
        if (!StringUtil.isEmpty(phoneSb.toString().trim())) {
            String phoneStr = phoneSb.toString().trim();
            phoneStr = phoneStr.substring(0, phoneStr.length() - 1);
            return phoneStr.replaceAll(" ", "");
        }

        return null;
    }

    /**
     * True only when every comma-separated part of targetPhone occurs somewhere inside phone as a
     * substring. With phone "123,456", target "12,45" matches twice out of 2 and gives true, while
     * "12,78" matches once out of 2 and gives false.
     */
    public static boolean isContainPhone(String phone, String targetPhone) {
        String[] phoneArr = targetPhone.trim().split(",");
        int count = 0;
        for (int i = 0; i < phoneArr.length; i++) {
            if (phone.contains(phoneArr[i])) count++;
        }
        return (phoneArr.length == count);
    }
	
	/**
	 * The last path segment of the Intent's data URI is used as the contact _ID for four lookups:
	 * name, email, phone and first postal address. Keys "email", "phone", "address", "city" and
	 * "zip" hold "" when nothing is found. "name" is only set when the contact row exists. After
	 * an exception the map holds only the keys filled before it.
	 */
	public static HashMap<String, String>  parseContact(Intent intent){
		HashMap<String, String> map = new HashMap<>();

		Cursor phones=null;
		Cursor emails=null;
		Cursor addressCur=null;
		
		try{
			Uri contactData = intent.getData();

			String id = contactData.getLastPathSegment();

			//name
			phones = BaseApplication.applicationContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, ContactsContract.Contacts._ID+"=?",
                    new String[]{id}, null);
			
			int columnName = phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
			if (phones.moveToFirst()) {
				String name = phones.getString(columnName);
				map.put("name", name == null ? "" : name);
			}
			
			
			//email
			emails = BaseApplication.applicationContext.getContentResolver().query(Email.CONTENT_URI, null, Email.CONTACT_ID+"=?",
                    new String[]{id}, null);
	        // A row whose TYPE text equals the number of Phone.TYPE_MOBILE wins, and the last such
	        // row overrides earlier ones. If none matches, the cursor is rewound and the first row
	        // is used.
	        String homeEmail="";
	        while (emails.moveToNext()) {
	                String email = emails.getString(emails.getColumnIndex(Email.DATA));
	                Log.i("email id ::", email);
	                String emailType = emails.getString(emails.getColumnIndex(Email.TYPE));
	                Log.i("email Type ::", emailType);
	                if(emailType.equalsIgnoreCase(Integer.toString(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))){
	                        homeEmail=email;
	                }
	        }
	        if(homeEmail.length()==0){
	        	if (emails.moveToFirst()) {
		                homeEmail = emails.getString(emails.getColumnIndex(Email.DATA));
	        	}
	        }
			map.put("email", homeEmail == null ? "" : homeEmail);
			
			//phone
			phones.close();
			
	        // The phones variable is reused for the phone query. The name cursor is closed just
	        // before this so that it is not lost.
	        phones = BaseApplication.applicationContext.getContentResolver().query(Phone.CONTENT_URI, null, Phone.CONTACT_ID+"=?",
                    new String[]{id}, null);
	        String homeNo = "";

	        // The choice works as for email: the last mobile-typed row is kept, otherwise the
	        // first row.
	        while (phones.moveToNext()) {
	              String phone = phones.getString(phones.getColumnIndex(Phone.DATA));
	              Log.i("phone id ::", phone);
	              String phoneType = phones.getString(phones.getColumnIndex(Phone.TYPE));
	              Log.i("phone Type ::", phoneType);
	              if(phoneType.equalsIgnoreCase(Integer.toString(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE))){
	                      homeNo=phone;
	              }
	        }
	        if(homeNo.length()==0){
	        	if (phones.moveToFirst()) {
	        		homeNo = phones.getString(phones.getColumnIndex(Phone.DATA));
	        	}
	        }
	        
	        map.put("phone", homeNo == null ? "" : homeNo);
	        
	        //address
	        String city, streetAddress, zipCode;
	        addressCur = BaseApplication.applicationContext.getContentResolver().query(StructuredPostal.CONTENT_URI,null, 
					StructuredPostal.CONTACT_ID + "=?",  
	    			new String[]{id}, null);
	        
	        streetAddress="";
	        zipCode="";
	        city="";
	        // Only the first postal row is read. Extra addresses are ignored.
	        if(addressCur.moveToFirst()) {
                streetAddress = addressCur.getString(addressCur.getColumnIndex(StructuredPostal.STREET));
                city = addressCur.getString(addressCur.getColumnIndex(StructuredPostal.CITY));
                zipCode = addressCur.getString(addressCur.getColumnIndex(StructuredPostal.POSTCODE));

            }
	        map.put("address", streetAddress==null?"":streetAddress);
	        map.put("city", city==null?"":city);
	        map.put("zip", zipCode==null?"":zipCode);
		} catch (Exception e) {
			// whatever was read before the failure is returned
		} finally {
			// Cleanup closes whichever cursors were opened before a failure, including the
			// reassigned phones cursor.
			if (phones != null)
				phones.close();

			if (emails != null)
				emails.close();
			
			if(addressCur!=null)
				addressCur.close();
		}
		return map;
	}
}
