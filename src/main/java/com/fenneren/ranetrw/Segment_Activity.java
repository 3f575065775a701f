/*
 * Shows every distinct vehicle segment in the local catalogue and starts the segment →
 * manufacturer → model drill-down for the one tapped. onCreate wires the list and navigation
 * buttons, then runs GetSegmentdetails. That task blocks the screen with a spinner and reads the
 * segments on a worker thread into the two parallel lists. When rows were found, it shows the
 * capitalised list. Taps map a row position back to the raw list, so both lists must keep the
 * cursor's order.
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

/**
 * Lists the distinct vehicle segments (the segement column) from the local product table. Tapping
 * one opens Segment_OEM_Activity for that value.
 */
public class Segment_Activity extends AppCompatActivity {
    //initialization
    ListView OEMlistview;
    /**
     * SegmentList holds the display form, and SegmentList2 holds the raw database value at the
     * same index.
     */
    ArrayList<String> SegmentList;
    ArrayList<String> SegmentList2;
    ImageView menu,back,home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_segment);

        //component initiation
        OEMlistview  = findViewById(R.id.oemlist);
        SegmentList = new ArrayList<>();
        SegmentList2 = new ArrayList<>();

        OEMlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent a = new Intent(Segment_Activity.this,Segment_OEM_Activity.class);
                // Segment_OEM_Activity reads the "segment" key and binds it unaltered in its
                // query, so the raw value must go, not the shown one. For example, a tap at
                // position 2 sends SegmentList2.get(2), the third row the cursor returned.
                a.putExtra("segment",SegmentList2.get(i));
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
                Intent a = new Intent(Segment_Activity.this,Home_Activity.class);
                // With NEW_TASK, CLEAR_TASK clears the whole task, so Home becomes its only
                // screen.
                a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(a);
            }
        });
        menu = findViewById(R.id.menu);

        new GetSegmentdetails().execute();
    }

    private class GetSegmentdetails extends AsyncTask<String, Void, String> {
        private String query;
        private SQLiteDatabase db;
        private ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Segment_Activity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Back cannot dismiss the spinner, so the user waits for the query; onPostExecute
            // dismisses it in every case.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String a;
            Cursor c = null;
            try {
                DBHelper dbhelper = new DBHelper(Segment_Activity.this);
                db = dbhelper.readDataBase();
                // The column name segement must match product_table as written. asc uses SQLite's
                // default binary ordering of the raw values, which the shown list inherits.
                query = "select distinct segement from product_table order by segement asc";
                Log.v("Segment Query", query);
                c = db.rawQuery(query, null);
                // Zero rows makes moveToFirst false and yields "empty". An exception anywhere in
                // the try yields "error" instead.
                if(c.moveToFirst()) {
                    do {
                        SegmentList.add(OEM_Activity.capitalizeString(c.getString(c.getColumnIndex("segement"))));
                        SegmentList2.add(c.getString(c.getColumnIndex("segement")));
                    }while (c.moveToNext());
                    a = "success";
                } else
                    a = "empty";
            } catch (Exception e) {
                a = "error";
                e.printStackTrace();
            } finally {
                // The null checks cover an exception thrown before the cursor or database was
                // assigned; finally closes them on success, empty and error alike.
                if (c != null) c.close();
                if (db != null) db.close();
            }
            return a;
        }

        @Override
        protected void onPostExecute(String a) {
            super.onPostExecute(a);
            progressDialog.dismiss();
            // Only "success" attaches an adapter. On "empty" or "error" the list has no adapter,
            // so it shows nothing and cannot be tapped.
            switch (a) {
                case "success":
                    OEMlistview.setAdapter(new CategoryAdapter(Segment_Activity.this, SegmentList));
                    break;
            }
        }
    }
}
