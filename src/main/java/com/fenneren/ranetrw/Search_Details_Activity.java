/*
 * Shows every product row that matches a search term, with five columns per row. onCreate reads
 * the "search" extra, puts it in the header and starts GetSearchdetails. That task queries
 * product_table on a background thread while a spinner the user cannot cancel is shown. The
 * background step fills five parallel lists, and onPostExecute hands them to Search_Adapter only
 * when at least one row matched. Back finishes the screen, and home starts Home_Activity as a
 * fresh task.
 */
package com.fenneren.ranetrw;

import Adapter.Search_Adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import database.DBHelper;

import java.util.ArrayList;

/**
 * Lists the products whose code, description, OEM, model or segment contains the term passed in
 * under "search", ignoring case.
 */
public class Search_Details_Activity extends AppCompatActivity {
    /**
     * Gets an adapter only after a successful search, so it stays blank when nothing matches or
     * the query fails.
     */
    ListView Searchlistview;
    ImageView back, home, menu;
    TextView Travel1;
    /**
     * The term exactly as received, used both for the header and inside the query pattern; it is
     * null when the extra is absent.
     */
    String search;
    /**
     * These five lists are index-aligned: position i in each holds one column of the i-th result
     * row, so they must always be filled together, row by row.
     */
    ArrayList<String> ProductCodeList;
    ArrayList<String> DescList;
    ArrayList<String> OEMList;
    ArrayList<String> ModelList;
    ArrayList<String> SegmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_details);

        Searchlistview = findViewById(R.id.oemlist);
        Travel1 = findViewById(R.id.text1);
        ProductCodeList = new ArrayList<>();
        DescList = new ArrayList<>();
        OEMList = new ArrayList<>();
        ModelList = new ArrayList<>();
        SegmentList = new ArrayList<>();

        // Without this extra, the string concatenation in the query step turns the null into the
        // literal pattern "%null%".
        search = getIntent().getStringExtra("search");
        Travel1.setText(search);

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        home = findViewById(R.id.home);
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Search_Details_Activity.this, Home_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        menu = findViewById(R.id.menu);

        // The task reads search and the lists, so it has to start after both are set up above.
        new GetSearchdetails().execute();
    }

    /**
     * Runs in three phases: onPreExecute shows the dialog on the UI thread, doInBackground queries
     * and fills the lists, and onPostExecute dismisses the dialog and binds the results.
     */
    private class GetSearchdetails extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;
        private String query;
        private SQLiteDatabase db;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Search_Details_Activity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // With cancelling disabled, only onPostExecute can close the spinner.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Cursor cursor = null;
            try {
                DBHelper dbhelper = new DBHelper(Search_Details_Activity.this);
                db = dbhelper.readDataBase();
                // like ignores case; the term is bound once for each column.
                query = "select * from product_table where product_code like ? or desc like ? or OEM like ? or model like ? or segement like ? order by product_code asc";
                Log.v("Search Query", query);
                // The surrounding % signs match the term anywhere in a column, so "lining" matches
                // a desc of "BRAKE LINING"; any % or _ typed by the user also acts as a wildcard.
                String term = "%" + search + "%";
                // Because the term is passed as a bound argument and not spliced into the SQL,
                // quotes in it need no escaping.
                cursor = db.rawQuery(query, new String[]{term, term, term, term, term});
                if (cursor.moveToFirst()) {
                    do {
                        ProductCodeList.add(cursor.getString(cursor.getColumnIndex("product_code")));
                        DescList.add(cursor.getString(cursor.getColumnIndex("desc")));
                        OEMList.add(cursor.getString(cursor.getColumnIndex("OEM")));
                        ModelList.add(cursor.getString(cursor.getColumnIndex("model")));
                        SegmentList.add(cursor.getString(cursor.getColumnIndex("segement")));
                    } while (cursor.moveToNext());

                    // The finally block closes the cursor and database after this value is chosen,
                    // which is safe because every value was already copied into the lists.
                    return ("success");
                } else {
                    return ("empty");
                }
            } catch (Exception e) {
                // Any exception while opening or reading the database yields "error", and rows
                // already added stay in the lists but are never shown.
                e.printStackTrace();
                return ("error");
            } finally {
                if (cursor != null) cursor.close();
                if (db != null) db.close();
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            progressDialog.dismiss();
            // Only "success" binds the adapter; "empty" and "error" leave the list blank.
            switch (res) {
                case "success":
                    Searchlistview.setAdapter(new Search_Adapter(Search_Details_Activity.this, ProductCodeList, DescList, OEMList, ModelList, SegmentList));
                    break;
            }
        }
    }
}
