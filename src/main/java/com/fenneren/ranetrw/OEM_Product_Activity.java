/*
 * Lists the distinct desc values stored for one manufacturer, segment and model, all received as
 * extras, and opens Productdetails_Activity for the tapped entry. onCreate reads the three extras,
 * shows them capitalised in the header, wires the buttons and starts GetOEMdetails. That task
 * queries product_table on a worker thread behind a non-cancelable spinner and binds the display
 * list on success. ProductList holds the stored desc text that is handed on, and ProductList2
 * holds the same rows capitalised for the adapter.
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

public class OEM_Product_Activity extends AppCompatActivity {

    ListView OEMlistview;
    /**
     * Raw desc values in query order. The tapped position indexes this list, so its order must
     * match ProductList2.
     */
    ArrayList<String> ProductList;
    /**
     * Capitalised copy of ProductList, appended in the same loop so indexes line up.
     */
    ArrayList<String> ProductList2;
    ImageView back, home,menu;
    TextView Travel1,Travel2,Travel3;
    String segment,oem_name,model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oem_product);

        OEMlistview = findViewById(R.id.oemlist);
        ProductList = new ArrayList<String>();
        ProductList2 = new ArrayList<String>();

        Travel1 = findViewById(R.id.text1);
        Travel2 = findViewById(R.id.text2);
        Travel3 = findViewById(R.id.text3);


        // These keys match what OEM_Model_Activity puts, and all three must be set before the
        // query runs because they are its bound arguments.
        oem_name = getIntent().getStringExtra("Manufacturer");
        segment = getIntent().getStringExtra("segment");
        model = getIntent().getStringExtra("model");


        // capitalizeString returns "error" for a null extra, so a missing value shows as that word
        // rather than throwing.
        Travel1.setText(capitalizeString(oem_name));
        Travel2.setText(capitalizeString(segment));
        Travel3.setText(capitalizeString(model));

        OEMlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(OEM_Product_Activity.this, Productdetails_Activity.class);

                // Travel1 to Travel4 carry the raw manufacturer, segment, model and chosen desc,
                // in that order. The labels above show capitalised copies of these values.
                i.putExtra("Travel1", oem_name);
                i.putExtra("Travel2", segment);
                i.putExtra("Travel3",model);
                i.putExtra("Travel4",ProductList.get(position));

                // Model and Category repeat the model and the chosen desc under the keys
                // Product_Model_Activity also sends to Productdetails_Activity.
                i.putExtra("Model", model);
                i.putExtra("Category", ProductList.get(position));

                startActivity(i);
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
                Intent intent = new Intent(OEM_Product_Activity.this, Home_Activity.class);
                // CLEAR_TASK takes effect only together with NEW_TASK. The pair discards the
                // current task so Home_Activity starts fresh.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        menu = findViewById(R.id.menu);

        // Executed after the extras and lists are set, since doInBackground reads both. It runs
        // again whenever onCreate does.
        new GetOEMdetails().execute();

    }

    // Lower-cases the text and capitalises the first letter after whitespace, '.' or '&'.
    public static String capitalizeString(String str) {
        String retStr = str;
        try {
            // Lower-casing first means that, for example, "HEAD LAMP" becomes "Head Lamp". A null
            // str throws here and the catch returns "error".
            char[] valueArray = str.toLowerCase().toCharArray();
            // Set to true after a word's first letter is upper-cased, so the rest of that word is
            // left lower-case.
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
     * Queries desc values off the UI thread and reports "success", "empty" or "error" as the
     * string passed to onPostExecute.
     */
    private class GetOEMdetails extends AsyncTask<String, Void, String> {

        private String query;
        private ProgressDialog progressDialog;
        private SQLiteDatabase db;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(OEM_Product_Activity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // With cancel disabled, Back cannot dismiss the spinner. Only onPostExecute does.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String status;
            Cursor cursor = null;
            try {

                DBHelper dbhelper = new DBHelper(OEM_Product_Activity.this);
                db = dbhelper.readDataBase();
                // Three placeholders are bound by position from the array below, so its order must
                // stay OEM, segement, model.
                query = "select distinct desc from product_table where OEM = ? and segement = ? and model = ? order by desc asc";
                Log.v("OEM Desc Query", query);
                cursor = db.rawQuery(query, new String[]{oem_name, segment, model});

                // No matching rows give "empty". Both lists stay empty and no adapter is set.
                if(cursor.moveToFirst()){
                    do {
                        // One append to each list per row keeps ProductList and ProductList2
                        // index-aligned.
                        ProductList.add(cursor.getString(cursor.getColumnIndex("desc")));
                        ProductList2.add(capitalizeString(cursor.getString(cursor.getColumnIndex("desc"))));
                    }while (cursor.moveToNext());

                    status = "success";
                } else {
                    status = "empty";
                }

            }catch (Exception e) {
                e.printStackTrace();
                status = "error";
            } finally {
                // Closes the cursor before the database it reads from. This runs on success and
                // after any caught exception.
                if (cursor != null) cursor.close();
                if (db != null) db.close();
            }

            return status;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            progressDialog.dismiss();
            // Nothing is shown for "empty" or "error". The spinner is dismissed in every case
            // before this switch.
            switch (status) {
                case "success":
                    // Binds the capitalised names. Taps map back through ProductList by position.
                    OEMlistview.setAdapter(new CategoryAdapter(OEM_Product_Activity.this,ProductList2));
                    break;

                case "empty":
                    break;

                default:
                    break;
            }
        }
    }
}
