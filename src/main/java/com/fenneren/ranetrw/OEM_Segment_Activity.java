/*
 * Lists the distinct segments stored for one manufacturer, given in the "Manufacturer" extra, and
 * opens OEM_Model_Activity for the tapped segment. onCreate reads the extra, shows it capitalised,
 * wires the buttons and starts GetOEMdetails. That task queries product_table on a worker thread
 * behind a blocking spinner and binds the capitalised segments on success. SegmentList keeps the
 * stored segment text passed on with the manufacturer, and SegmentList2 is its display copy.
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
import android.widget.TextView;

import database.DBHelper;

import java.util.ArrayList;

public class OEM_Segment_Activity extends AppCompatActivity {

    ListView OEMlistview;
    /**
     * Stored segment values in query order. The tapped position is looked up here, so it must line
     * up with SegmentList2.
     */
    ArrayList<String> SegmentList;
    /**
     * Capitalised copy of SegmentList, filled in the same loop as it.
     */
    ArrayList<String> SegmentList2;
    ImageView back, home,menu;
    TextView Content_title,Travel1;
    String oem_name,c_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oem_segment);

        OEMlistview = findViewById(R.id.oemlist);
        SegmentList = new ArrayList<String>();
        SegmentList2 = new ArrayList<String>();

        Content_title = findViewById(R.id.content_title);
        Travel1 = findViewById(R.id.text1);

        // Read before GetOEMdetails starts, because the query binds this value. A null value makes
        // the label show "error".
        oem_name = getIntent().getStringExtra("Manufacturer");

        Travel1.setText(capitalizeString(oem_name));

        OEMlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OEM_Segment_Activity.this, OEM_Model_Activity.class);
                intent.putExtra("Manufacturer", oem_name);
                // Sends the raw stored segment, not the capitalised label, so OEM_Model_Activity
                // can match it against the segement column.
                intent.putExtra("segment", SegmentList.get(position));
                startActivity(intent);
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
                Intent intent = new Intent(OEM_Segment_Activity.this, Home_Activity.class);
                // NEW_TASK plus CLEAR_TASK empties the current task before Home_Activity launches,
                // so Back from home does not come back here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        menu = findViewById(R.id.menu);

        // Started after the lists and extra exist. A new task runs each time onCreate does.
        new GetOEMdetails().execute();

    }

    // Lower-cases the text and capitalises the first letter after whitespace, '.' or '&'.
    public static String capitalizeString(String str) {
        String retStr = str;
        try {
            // Lower-cases everything first. A null str throws here and the catch returns "error".
            char[] valueArray = str.toLowerCase().toCharArray();
            // True once the current word's first letter has been upper-cased. For example,
            // "PASSENGER CAR" ends as "Passenger Car".
            boolean capitalizeNext = false;

            for(int i = 0; i < valueArray.length; ++i) {
                if(!capitalizeNext && Character.isLetter(valueArray[i])) {
                    valueArray[i] = Character.toUpperCase(valueArray[i]);
                    capitalizeNext = true;
                } else if(Character.isWhitespace(valueArray[i]) || valueArray[i] == '.' || valueArray[i] == '&') {
                    capitalizeNext = false;
                }
            }

            retStr = String.valueOf(valueArray);
        } catch (Exception e) {
            e.printStackTrace();
            retStr = "error";
        }

        return retStr;
    }

    /**
     * Loads the segment list. The work runs on a worker thread and returns "success", "empty" or
     * "error" to onPostExecute on the UI thread.
     */
    private class GetOEMdetails extends AsyncTask<String, Void, String> {

        private String query;
        private ProgressDialog progressDialog;
        private SQLiteDatabase db;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(OEM_Segment_Activity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The spinner cannot be cancelled, so input is blocked until the query finishes.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String status;
            Cursor cursor = null;
            try {

                DBHelper dbhelper = new DBHelper(OEM_Segment_Activity.this);
                db = dbhelper.readDataBase();
                // distinct collapses the many product rows that share a segment into one entry
                // each, sorted ascending. The single placeholder is bound to oem_name.
                query = "select distinct segement from product_table where OEM = ? order by segement asc";
                Log.v("OEM Segment Query", query);
                cursor = db.rawQuery(query, new String[]{oem_name});

                // A false moveToFirst means no rows matched. The status is then "empty" and both
                // lists stay empty.
                if(cursor.moveToFirst()){
                    do {
                        // Both lists grow by one entry per row in the same step, keeping their
                        // indexes aligned.
                        SegmentList.add(cursor.getString(cursor.getColumnIndex("segement")));
                        SegmentList2.add(capitalizeString(cursor.getString(cursor.getColumnIndex("segement"))));
                    }while (cursor.moveToNext());

                    status = "success";
                } else {
                    status = "empty";
                }

            }catch (Exception e) {
                e.printStackTrace();
                status = "error";
            } finally {
                // Always runs, and the null checks cover an exception thrown before the cursor or
                // database was assigned.
                if (cursor != null) cursor.close();
                if (db != null) db.close();
            }

            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            progressDialog.dismiss();
            // Only "success" sets an adapter. On "empty" or "error" the list is left without one.
            switch (status) {
                case "success":
                    // Shows the capitalised names, while taps read the raw SegmentList by the same
                    // position.
                    OEMlistview.setAdapter(new CategoryAdapter(OEM_Segment_Activity.this,SegmentList2));
                    break;

                case "empty":
                    break;

                default:
                    break;
            }
        }
    }
}
