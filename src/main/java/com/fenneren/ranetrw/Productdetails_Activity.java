/*
 * Shows the product rows for one model and category, with four breadcrumb labels taken from the
 * intent. onCreate binds the views, creates the lists, sets the breadcrumbs, wires back and home,
 * and then starts GetOEMdetails. That task reads every matching row on a background thread and
 * appends four columns to four parallel lists. On success it reveals the horizontal scroll view
 * and hands those lists to ProductDetailsAdapter. Only Model and Category affect the query; the
 * Travel extras are for display only.
 */
package com.fenneren.ranetrw;

import Adapter.ProductDetailsAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import database.DBHelper;

import java.util.ArrayList;

public class Productdetails_Activity extends AppCompatActivity {
    /**
     * Each of the four breadcrumb views shows the capitalized value of the matching Travel1 to
     * Travel4 extra.
     */
    TextView Travel1, Travel2, Travel3, Travel4;
    ImageView back, home, menu;
    ListView Prodlistvew;
    /**
     * Only ProductCodeList, DescriptionList, MRPList and ListList are filled by the task. The
     * other lists are created in onCreate and stay empty.
     */
    ArrayList<String> partnoList;
    ArrayList<String> DescList;
    ArrayList<String> ModelList;
    ArrayList<String> CategoryList;
    ArrayList<String> imageList;
    ArrayList<String> SegmentList;
    ArrayList<String> RangeList;
    ArrayList<String> InsDiaList;
    ArrayList<String> ProductCodeList;
    ArrayList<String> DescriptionList;
    ArrayList<String> MRPList;
    ArrayList<String> ListList;

    String Text1, Text2, Text3, Text4, Model, Category;
    HorizontalScrollView Scrolview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productdetails);

        Travel1 = findViewById(R.id.text1);
        Travel2 = findViewById(R.id.text2);
        Travel3 = findViewById(R.id.text3);
        Travel4 = findViewById(R.id.text4);

        Prodlistvew = findViewById(R.id.prod_list);

        partnoList = new ArrayList<>();
        DescList = new ArrayList<>();
        SegmentList = new ArrayList<>();
        ModelList = new ArrayList<>();
        CategoryList = new ArrayList<>();
        ProductCodeList = new ArrayList<>();
        imageList = new ArrayList<>();
        DescriptionList = new ArrayList<>();
        MRPList = new ArrayList<>();
        ListList = new ArrayList<>();
        RangeList = new ArrayList<>();
        InsDiaList = new ArrayList<>();

        back = findViewById(R.id.back);
        Scrolview = findViewById(R.id.horizontal);

        // The extra keys are case-sensitive and differ from those of the other product screens, so
        // callers must use exactly these names.
        Text1 = getIntent().getStringExtra("Travel1");
        Text2 = getIntent().getStringExtra("Travel2");
        Text3 = getIntent().getStringExtra("Travel3");
        Text4 = getIntent().getStringExtra("Travel4");
        Model = getIntent().getStringExtra("Model");
        // Model and Category are the two values bound into the product query.
        Category = getIntent().getStringExtra("Category");



        // Any missing Travel extra is null, and capitalizeString then shows the text "error".
        Travel1.setText(capitalizeString(Text1));
        Travel2.setText(capitalizeString(Text2));
        Travel3.setText(capitalizeString(Text3));
        Travel4.setText(capitalizeString(Text4));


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
                Intent intent = new Intent(Productdetails_Activity.this, Home_Activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        menu = findViewById(R.id.menu);


        // This starts after all lists and the scroll view are bound, because onPostExecute uses
        // both.
        new GetOEMdetails().execute();
    }


    private class GetOEMdetails extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;
        private String query;
        private SQLiteDatabase db;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Productdetails_Activity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The spinner cannot be cancelled, so it stays until onPostExecute runs.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            Cursor cursor = null;
            try {
                DBHelper dbhelper = new DBHelper(Productdetails_Activity.this);
                db = dbhelper.readDataBase();
                // select * returns every column, but only product_code, desc, mrp and list are
                // read, by name. The placeholders are bound as model first, then desc.
                query = "select * from product_table where model = ? and desc = ?";
                Log.v("OEM Segment Query", query);
                cursor = db.rawQuery(query, new String[]{Model, Category});
                if (cursor.moveToFirst()) {
                    do {
                        // Each row appends to all four lists in the same pass, so for every row
                        // index i the code, description, mrp and list values all sit at position
                        // i.
                        ProductCodeList.add(cursor.getString(cursor.getColumnIndex("product_code")));
                        DescriptionList.add(cursor.getString(cursor.getColumnIndex("desc")));
                        MRPList.add(cursor.getString(cursor.getColumnIndex("mrp")));
                        ListList.add(cursor.getString(cursor.getColumnIndex("list")));


                    } while (cursor.moveToNext());

                    return ("success");
                } else {
                    // When no row matches, empty is returned and the scroll view and list are left
                    // unchanged.
                    return ("empty");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a column missing from the table, is reported as error;
                // finally still closes the cursor and the database.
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
            switch (res) {
                case "success":

                    // The scroll view becomes visible only on success; with other results it keeps
                    // the visibility set by the layout.
                    Scrolview.setVisibility(View.VISIBLE);

                    // ListList is passed before MRPList, which is the reverse of the order in
                    // which they were filled, so the adapter's parameter order decides which value
                    // goes where.
                    Prodlistvew.setAdapter(new ProductDetailsAdapter(Productdetails_Activity.this, ProductCodeList, DescriptionList, ListList, MRPList));

                    break;

                case "empty":

                    break;

            }
        }
    }


    /**
     * Same capitalization rule as the other screens. "SPARK PLUG" becomes "Spark Plug", "a&b"
     * becomes "A&B", and null input is caught and returns "error".
     */
    public static String capitalizeString(String str) {
        try {
            char[] chars = str.toLowerCase().toCharArray();
            boolean found = false;
            for (int i = 0; i < chars.length; i++) {
                if (!found && Character.isLetter(chars[i])) {
                    chars[i] = Character.toUpperCase(chars[i]);
                    found = true;
                } else if (Character.isWhitespace(chars[i]) || chars[i] == '.' || chars[i]=='&') { // You can add other chars here
                    found = false;
                }
            }
            return String.valueOf(chars);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "error";
        }

    }
}
