/*
 * Lists the distinct models stored for one manufacturer and segment, which arrive as intent
 * extras, and opens OEM_Product_Activity for the tapped model. onCreate reads the extras, fills
 * the header labels, wires the buttons and then starts GetOEMdetails. That task shows a blocking
 * spinner, queries product_table on a worker thread and, on success, binds the capitalised names
 * to the list. ModelList keeps the stored values for the next query, and ModelList2 holds the same
 * rows capitalised for display.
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

public class OEM_Model_Activity extends AppCompatActivity {

    ListView OEMlistview;
    /**
     * Raw model values in query order. A tapped row's position indexes this list, so it must stay
     * aligned with ModelList2.
     */
    ArrayList<String> ModelList;
    /**
     * Display copy of ModelList, filled in the same loop so each index names the same row.
     */
    ArrayList<String> ModelList2;
    ImageView back, home,menu;
    TextView Content_title,Travel1,Travel2;
    String segment,oem_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oem_model);

        OEMlistview = findViewById(R.id.oemlist);
        ModelList = new ArrayList<String>();
        ModelList2 = new ArrayList<String>();

        Content_title = findViewById(R.id.content_title);
        Travel1 = findViewById(R.id.text1);
        Travel2 = findViewById(R.id.text2);

        // Both extras must be read before GetOEMdetails runs, because its query binds them as
        // arguments. If an extra is missing, the field is null and capitalizeString shows "error"
        // in its label.
        oem_name = getIntent().getStringExtra("Manufacturer");
        segment = getIntent().getStringExtra("segment");

        Travel1.setText(capitalizeString(oem_name));
        Travel2.setText(capitalizeString(segment));

        OEMlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(OEM_Model_Activity.this, OEM_Product_Activity.class);
                intent.putExtra("Manufacturer", oem_name);
                intent.putExtra("segment", segment);
                // Passes the raw stored value rather than the capitalised text shown, so
                // OEM_Product_Activity's where clause compares against the table's own text.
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
                Intent intent = new Intent(OEM_Model_Activity.this, Home_Activity.class);
                // NEW_TASK with CLEAR_TASK clears the existing task before Home_Activity starts,
                // so Back from home does not return to this list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        menu = findViewById(R.id.menu);

        // Started last so that the lists, views and extras it uses are already set. It runs once
        // per onCreate, so a recreated activity queries again.
        new GetOEMdetails().execute();

    }

    // Lower-cases the text and capitalises the first letter after whitespace, '.' or '&'.
    public static String capitalizeString(String str) {
        String retStr = str;
        try {
            // A null input throws here and is caught below, giving "error". The whole string is
            // lower-cased first, so only word-initial letters end up upper-case.
            char[] valueArray = str.toLowerCase().toCharArray();
            // Becomes true once the current word's first letter has been upper-cased. Later
            // letters stay lower-case until whitespace, '.' or '&' resets it.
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
     * Loads the model list. onPreExecute and onPostExecute run on the UI thread and doInBackground
     * on a worker thread. The status it returns ("success", "empty" or "error") decides what
     * onPostExecute does.
     */
    private class GetOEMdetails extends AsyncTask<String, Void, String> {

        private String query;
        private ProgressDialog progressDialog;
        private SQLiteDatabase db;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(OEM_Model_Activity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses the
            // dialog.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String status;
            Cursor cursor = null;
            try {

                DBHelper dbhelper = new DBHelper(OEM_Model_Activity.this);
                db = dbhelper.readDataBase();
                // distinct keeps one row per model name. The ? placeholders take oem_name and
                // segment as bound arguments, in that order, rather than as spliced text.
                query = "select distinct model from product_table where OEM = ? and segement = ? order by model asc";
                Log.v("OEM Segment Query", query);
                cursor = db.rawQuery(query, new String[]{oem_name, segment});

                // moveToFirst is false when no row matches, which yields "empty" and leaves both
                // lists unfilled.
                if(cursor.moveToFirst()){
                    do {
                        ModelList.add(cursor.getString(cursor.getColumnIndex("model")));
                        ModelList2.add(capitalizeString(cursor.getString(cursor.getColumnIndex("model"))));
                    }while (cursor.moveToNext());

                    status = "success";
                } else {
                    status = "empty";
                }

            }catch (Exception e) {
                e.printStackTrace();
                status = "error";
            } finally {
                // Runs after success and after an exception. The null checks cover a failure
                // before the cursor or database was obtained.
                if (cursor != null) cursor.close();
                if (db != null) db.close();
            }

            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            progressDialog.dismiss();
            // Only "success" binds an adapter. On "empty" or "error" the dialog is dismissed and
            // the list has no adapter.
            switch (status) {
                case "success":
                    // The adapter shows the capitalised list while taps read ModelList, which
                    // works because both were filled row by row.
                    OEMlistview.setAdapter(new CategoryAdapter(OEM_Model_Activity.this,ModelList2));
                    break;

                case "empty":
                    break;

                default:
                    break;
            }
        }
    }
}
