/*
 * Shows the distinct models stored for one segment and manufacturer, both received from
 * Segment_OEM_Activity, and opens the product list for the tapped model. onCreate reads the two
 * extras and shows them in the header labels. It then runs GetModeldetails, which binds both
 * extras as query arguments on a worker thread and fills a raw list and a capitalised list in
 * step. Here the raw list is ModelList and the shown list is ModelList2, the opposite of the
 * naming in the other list screens.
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

/**
 * Lists the distinct models for the segment and manufacturer passed in, and opens the product
 * list for the tapped model.
 */
public class Segment_Model_Activity extends AppCompatActivity {

    ListView OEMlistview;
    /**
     * Raw model values in cursor order; this is what a tap passes on.
     */
    ArrayList<String> ModelList;
    /**
     * Capitalised copies at the same index as ModelList. Only these are handed to the adapter.
     */
    ArrayList<String> ModelList2;
    ImageView back, home,menu;
    TextView Content_title,Travel1,Travel2;
    String segment,oem_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_segment_model);

        OEMlistview = findViewById(R.id.oemlist);
        ModelList = new ArrayList<String>();
        ModelList2 = new ArrayList<String>();

        Content_title = findViewById(R.id.content_title);
        Travel1 = findViewById(R.id.text1);
        Travel2 = findViewById(R.id.text2);

        // Both extras go unaltered into the query as arguments, so they must match the stored
        // segement and OEM values exactly. The labels show only a capitalised copy.
        segment = getIntent().getStringExtra("segment");
        oem_name = getIntent().getStringExtra("Manufacturer");

        Travel1.setText(OEM_Activity.capitalizeString(segment));
        Travel2.setText(OEM_Activity.capitalizeString(oem_name));

        OEMlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Segment_Model_Activity.this, Segment_Product_Activity.class);
                // Forwards the segment and manufacturer exactly as received, with the raw model at
                // the tapped position, so Segment_Product_Activity gets all three filters. For
                // example, a tap at position 0 sends ModelList.get(0), the first model in sort
                // order.
                intent.putExtra("segment", segment);
                intent.putExtra("Manufacturer", oem_name);
                intent.putExtra("model", ModelList.get(position));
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
                Intent intent = new Intent(Segment_Model_Activity.this, Home_Activity.class);
                // With NEW_TASK, CLEAR_TASK empties the current task before Home starts, so Back
                // cannot return through the drill-down.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        menu = findViewById(R.id.menu);

        new GetModeldetails().execute();

    }

    private class GetModeldetails extends AsyncTask<String, Void, String> {

        private String query;
        private ProgressDialog progressDialog;
        private SQLiteDatabase db;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Segment_Model_Activity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Back cannot dismiss the spinner while the query runs. It stays up until
            // onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String status;
            Cursor cursor = null;
            try {

                DBHelper dbhelper = new DBHelper(Segment_Model_Activity.this);
                db = dbhelper.readDataBase();
                // The two placeholders are filled from the bind arguments in order: segment for
                // segement, oem_name for OEM. The logged text shows only the placeholders.
                // distinct works on the raw model values, and asc uses SQLite's default binary
                // ordering.
                query = "select distinct model from product_table where segement = ? and OEM = ? order by model asc";
                Log.v("Segment Model Query", query);
                // If either extra is null, binding it throws. The catch then reports "error" and
                // the list stays empty.
                cursor = db.rawQuery(query, new String[]{segment, oem_name});

                // When no stored row matches both filters, moveToFirst is false, giving "empty".
                if(cursor.moveToFirst()){
                    do {
                        ModelList.add(cursor.getString(cursor.getColumnIndex("model")));
                        ModelList2.add(OEM_Activity.capitalizeString(cursor.getString(cursor.getColumnIndex("model"))));
                    }while (cursor.moveToNext());

                    status = "success";
                } else {
                    status = "empty";
                }

            }catch (Exception e) {
                e.printStackTrace();
                status = "error";
            } finally {
                // Each may be null if an exception came before it was assigned; finally closes
                // both on every outcome.
                if (cursor != null) cursor.close();
                if (db != null) db.close();
            }

            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            progressDialog.dismiss();
            // Only "success" sets the adapter. "empty" and "error" leave the list without rows, so
            // nothing can be tapped.
            switch (status) {
                case "success":
                    OEMlistview.setAdapter(new CategoryAdapter(Segment_Model_Activity.this,ModelList2));
                    break;
            }
        }
    }
}
