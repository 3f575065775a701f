/*
 * Lists the distinct segments stored for the category passed in the intent and opens
 * Product_OEM_Activity with that category and the tapped segment. onCreate binds the views, shows
 * the category as a capitalized breadcrumb, wires back and home, and then starts the background
 * task. The task queries the table off the main thread and fills a raw list and a capitalized
 * display list row by row, in the same order. On success the display list becomes the adapter's
 * data. Taps index the raw list, so a position always means the same segment in both lists.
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

public class Product_Segment_Activity extends AppCompatActivity {
    ListView OEMlistview;
    /**
     * SegmentList keeps the stored values for navigation; SegmentList2 holds their capitalized
     * form at the same indexes for display.
     */
    ArrayList<String> SegmentList,SegmentList2;
    ImageView back,home,menu;
    TextView Content_title;
    TextView Travel1;
    String category;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_segment);


        OEMlistview = findViewById(R.id.oemlist);
        SegmentList = new ArrayList<>();
        SegmentList2 = new ArrayList<>();
        Content_title = findViewById(R.id.content_title);
        Travel1 = findViewById(R.id.text1);

        category = getIntent().getStringExtra("category");


        // A missing category extra reaches capitalizeString as null and is shown as "error".
        Travel1.setText(capitalizeString(category));



        OEMlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(Product_Segment_Activity.this,Product_OEM_Activity.class);
                intent.putExtra("category",category);
                // The raw segment becomes the "segment" extra, which Product_OEM_Activity binds,
                // together with the category, into its own query.
                intent.putExtra("segment",SegmentList.get(position));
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
                Intent intent = new Intent(Product_Segment_Activity.this,Home_Activity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Home starts as the only
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        menu = findViewById(R.id.menu);

        // The task fills SegmentList and SegmentList2 in place, so both must already be created.
        new GetOEMdetails().execute();
    }

    private class GetOEMdetails extends AsyncTask<String,Void,String>
    {
        private ProgressDialog progressDialog;
        private String query;
        private SQLiteDatabase db;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog =  new ProgressDialog(Product_Segment_Activity.this );
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // A non-cancelable dialog keeps the user from interacting until onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params)
        {
            Cursor cursor = null;
            try
            {
                DBHelper dbhelper = new DBHelper(Product_Segment_Activity.this);
                db = dbhelper.readDataBase();
                // A single placeholder is bound to category. distinct with ascending order gives
                // each segement value once, sorted.
                query = "select distinct segement from product_table where desc = ? order by segement asc";
                Log.v("OEM Segment Query",query);
                cursor = db.rawQuery(query,new String[]{category});
                // An empty result skips the loop and returns empty, so no adapter is set.
                if (cursor.moveToFirst())
                {
                    do
                    {
                        SegmentList.add(cursor.getString(cursor.getColumnIndex("segement")));
                        SegmentList2.add(capitalizeString(cursor.getString(cursor.getColumnIndex("segement"))));

                    } while (cursor.moveToNext());

                    return ("success");
                }
                else
                {
                    return ("empty");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Exceptions, such as one from a null bind argument, return error; finally still
                // closes the cursor and the database.
                return ("error");
            }
            finally
            {
                if (cursor != null) cursor.close();
                if (db != null) db.close();
            }
        }


        @Override
        protected void onPostExecute(String res)
        {
            super.onPostExecute(res);
            progressDialog.dismiss();
            // The switch has no case for error, so that result only dismisses the dialog, as empty
            // does.
            switch (res)
            {
                case "success":
                    OEMlistview.setAdapter(new CategoryAdapter(Product_Segment_Activity.this,SegmentList2));
                    break;

                case "empty":

                    break;

            }
        }
    }


    /**
     * Works like the other screens' helper: lower-cases everything, then capitalizes each letter
     * that follows the start, whitespace, a period or an ampersand. "HEAVY DUTY. SPARES" becomes
     * "Heavy Duty. Spares", and "mr.x" becomes "Mr.X". Null input is caught and returns "error".
     */
    public static String capitalizeString(String str) {
        try
        {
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
