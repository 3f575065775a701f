/*
 * Shows the distinct product descriptions stored for one manufacturer, segment and model passed in
 * through the launching intent, and opens a details screen for the tapped one. onCreate reads the
 * three extras, shows them title-cased in three text views, wires the navigation buttons and
 * starts a background task that queries the local database. The task fills two parallel lists in
 * query order, raw descriptions and title-cased ones, so a tapped list position indexes both. The
 * adapter is set only after a successful load.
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

public class Segment_Product_Activity extends AppCompatActivity {
    ListView OEMlistview;
    /**
     * ProductList holds the descriptions as stored and ProductList2 the capitalized copies at the
     * same positions.
     */
    ArrayList<String> ProductList,ProductList2;
    String oem_name,segment,model;
    ImageView  back,home,menu;
 TextView Travel1,Travel2,Travel3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_segment_product);
        OEMlistview = findViewById(R.id.oemlist);
        ProductList = new ArrayList<String>();
        ProductList2=new ArrayList<>();
        Travel1=findViewById(R.id.text1);
        Travel2=findViewById(R.id.text2);
        Travel3=findViewById(R.id.text3);
        oem_name = getIntent().getStringExtra("Manufacturer");
        segment= getIntent().getStringExtra("segment");
        model = getIntent().getStringExtra("model");
        // A missing extra makes capitalizeString return the text "error" instead of throwing,
        // because the null access is caught there.
        Travel2.setText(capitalizeString(oem_name));
        Travel1.setText(capitalizeString(segment));
        Travel3.setText(capitalizeString(model));

        OEMlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Segment_Product_Activity.this,Productdetails_Activity.class);
                intent.putExtra("Travel1", segment);
                intent.putExtra("Travel2",oem_name);
                intent.putExtra("Travel3",model);
                // The position comes from the adapter built on ProductList2, which lines up with
                // ProductList, so the uncapitalized database value is passed on.
                intent.putExtra("Travel4",ProductList.get(position));
                intent.putExtra("Model",model);
                intent.putExtra("Category",ProductList.get(position));
                startActivity(intent);
            }
        });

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
                Intent intent = new Intent(Segment_Product_Activity.this,Home_Activity.class);
                // Together these flags clear the existing task so the home screen starts with no
                // activities behind it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        menu = findViewById(R.id.menu);
        // Runs after the listeners are set; the list stays empty until onPostExecute sets the
        // adapter.
        new GetOEMdetails().execute();



    }

    /**
     * Lowercases the whole string, then uppercases the first letter of each word, where a word
     * starts after whitespace, a period or an ampersand; for example "ABC&def x.y" becomes
     * "Abc&Def X.Y".
     */
    public static String capitalizeString(String string) {
        String text = "";
        try {
            char[] chars;
            chars = string.toLowerCase().toCharArray();
            boolean found = false;
            for (int i = 0; i < chars.length; i++) {
                // Non-letters such as digits do not end the search, so in "4x4" the x is
                // uppercased, giving "4X4".
                if (!found && Character.isLetter(chars[i])) {
                    chars[i] = Character.toUpperCase(chars[i]);
                    found = true;
                } else if (Character.isWhitespace(chars[i]) || chars[i] == '.' || chars[i] == '&') {
                    // whitespace, period or ampersand starts a new word
                    found = false;
                }
            }
            text = String.valueOf(chars);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure, such as a null argument, yields the literal word "error" as the
            // displayed text.
            text = "error";
        }
        return text;
    }


    private class GetOEMdetails extends AsyncTask<String,Void ,String> {
        ProgressDialog progressDialog;
        String query;
        private SQLiteDatabase db;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Segment_Product_Activity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be dismissed by the user and closes only in onPostExecute.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            String status="error";
            Cursor mCursor = null;
            try {
                DBHelper dbhelper = new DBHelper(Segment_Product_Activity.this);
                db = dbhelper.readDataBase();
                // Placeholders are bound in the order manufacturer, segment, model; distinct drops
                // duplicate descriptions and the result is sorted ascending.
                query = "select distinct desc from product_table where OEM = ? and segement = ? and model = ? order by desc asc";
                Log.v("OEM Desc Query", query);
                mCursor = db.rawQuery(query, new String[]{oem_name, segment, model});
                if (mCursor.moveToFirst()) {
                    do{
                        ProductList.add(mCursor.getString(mCursor.getColumnIndex("desc")));
                        // Both lists are appended in the same iteration so their indexes stay
                        // aligned.
                        ProductList2.add(capitalizeString(mCursor.getString(mCursor.getColumnIndex("desc"))));
                    }while (mCursor.moveToNext());
                    status = "success";

                } else {
                    // No matching rows gives "empty", and no adapter is set.
                    status = "empty";
                }

            } catch (Exception e) {
                e.printStackTrace();
                status = "error";
            } finally {
                // Cursor and database are closed in finally whether the query succeeded or threw.
                if (mCursor != null) mCursor.close();
                if (db != null) db.close();
            }
            return status;
        }
        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            progressDialog.dismiss();
            // Only "success" attaches the adapter; "error" and "empty" leave the list without one.
            switch (status) {
                case "success":
                   OEMlistview.setAdapter(new CategoryAdapter(Segment_Product_Activity.this,ProductList2));
                    break;
                case "error":

                    break;
                case "empty":

                    break;
            }
        }
    }
}
