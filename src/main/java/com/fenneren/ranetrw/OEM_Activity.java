/*
 * Lists the distinct OEM values from product_table and opens OEM_Segment_Activity for the one
 * tapped. onCreate wires the list, back and home buttons, then runs GetOEMdetails. That task shows
 * a blocking spinner, queries the database off the main thread, fills two parallel lists, and sets
 * the adapter only when rows were found. The list shows capitalized names, while a tap passes the
 * raw database value under the key Manufacturer.
 */
package com.fenneren.ranetrw;

import Adapter.CategoryAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import database.DBHelper;

import java.util.ArrayList;

public class OEM_Activity extends AppCompatActivity {
    //initialization
    ListView OEMlistview;
    ArrayList<String> OEMList;
    ArrayList<String> IDList;
    /**
     * OEMList holds the display form, and OEMList2 holds the raw database value at the
     * same index.
     */
    ArrayList<String> OEMList2;
    ImageView menu,back,home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oem);

        //component initiation
        OEMlistview  = findViewById(R.id.oemlist);
        OEMList = new ArrayList<>();
        IDList = new ArrayList<>();
        OEMList2 = new ArrayList<>();

        OEMlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Index i is valid for OEMList2 because both lists are filled in the same loop,
                // and the adapter shows OEMList in that order.
                Intent a = new Intent(OEM_Activity.this,OEM_Segment_Activity.class);
                a.putExtra("Manufacturer",OEMList2.get(i));
                startActivity(a);
            }
        });
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent a = new Intent(OEM_Activity.this,Home_Activity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the task, so Home_Activity
                // starts as the only screen and back leaves the app.
                a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(a);
            }
        });
        menu = findViewById(R.id.menu);

        new GetOEMdetails().execute();
    }
    /**
     * Lowercases the string, then upper-cases the first letter at the start and after each space,
     * '.' or '&'. Non-letters before a letter don't count, so "TATA MOTORS" becomes "Tata Motors"
     * and "3m co" becomes "3M Co". A null input throws inside the try, and the method returns
     * "error".
     */
    public static String capitalizeString(String string) {
        String a;
        try {
            char[] chars = string.toLowerCase().toCharArray();
            boolean found = false;
            for (int i = 0; i < chars.length; i++) {
                if (!found && Character.isLetter(chars[i])) {
                    chars[i] = Character.toUpperCase(chars[i]);
                    found = true;
                } else if (Character.isWhitespace(chars[i]) || chars[i]=='.' || chars[i]=='&') { // You can add other chars here
                    found = false;
                }
            }
            a = String.valueOf(chars);
        } catch (Exception e) {
            a = "error";
            e.printStackTrace();
        }
        return a;
    }
    private class GetOEMdetails extends AsyncTask<String, Void, String> {
        private String query;
        private SQLiteDatabase db;
        private ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(OEM_Activity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String a;
            Cursor c = null;
            try {
                DBHelper dbhelper = new DBHelper(OEM_Activity.this);
                // db is a field, so the finally block can still close it. If DBHelper or
                // readDataBase throws first, db stays null, and the null checks keep finally from
                // throwing.
                db = dbhelper.readDataBase();
                query = "select distinct OEM from product_table order by " + "OEM" + " asc";
                Log.v("OEM Query", query);
                c = db.rawQuery(query, null);
                // moveToFirst returns false when there are no rows, giving "empty"; an exception
                // gives "error". Both leave the list view without an adapter.
                if(c.moveToFirst()) {
                    do {
                        OEMList.add(capitalizeString(c.getString(c.getColumnIndex("OEM"))));
                        OEMList2.add(c.getString(c.getColumnIndex("OEM")));
                    }while (c.moveToNext());
                    a = "success";
                } else
                    a = "empty";




            } catch (Exception e) {
                a = "error";
                e.printStackTrace();
            } finally {
                if (c != null) c.close();
                if (db != null) db.close();
            }
            return a;
        }

        @Override
        protected void onPostExecute(String a) {
            super.onPostExecute(a);
            progressDialog.dismiss();
            // Only "success" sets the adapter, and only after the background loop has finished
            // filling OEMList, so the list never reads a half-filled array.
            switch (a) {
                case "success":
                    OEMlistview.setAdapter(new CategoryAdapter(OEM_Activity.this, OEMList));
                    break;
            }
        }
    }
}
