/*
 * Lists the distinct OEM values stored for one category and segment, both read from the launching
 * intent, and opens Product_Model_Activity for the tapped OEM. onCreate binds the views, shows the
 * two values as capitalized breadcrumbs, wires back and home navigation, and then starts
 * GetOEMdetails. That task reads the database on a background thread and fills two index-aligned
 * lists for each row: raw values for navigation and capitalized ones for display. On success it
 * hands the display list to the list view. The click listener reads the raw list at the tapped
 * position, so both lists must keep the same order.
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

public class Product_OEM_Activity extends AppCompatActivity
{
    ListView OEMlistview;
    /**
     * OEMList holds the raw column values that are passed on as query input; OEMList2 holds
     * capitalizeString copies of the same values, in the same order, for display.
     */
    ArrayList<String> OEMList,OEMList2;
    ImageView back,home,menu;
    TextView Content_title;
    TextView Travel1,Travel2;
    String category,segment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_oem);

        OEMlistview = findViewById(R.id.oemlist);
        OEMList = new ArrayList<>();
        OEMList2 = new ArrayList<>();
        Content_title = findViewById(R.id.content_title);
        Travel1 = findViewById(R.id.text1);
        Travel2 = findViewById(R.id.text2);

        category = getIntent().getStringExtra("category");
        segment = getIntent().getStringExtra("segment");

        // If an extra is missing, the value is null and capitalizeString returns the text "error"
        // instead of throwing.
        Travel1.setText(capitalizeString(category));
        Travel2.setText(capitalizeString(segment));


        OEMlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(Product_OEM_Activity.this,Product_Model_Activity.class);
                intent.putExtra("category",category);
                intent.putExtra("segment",segment);
                // The raw value is passed rather than the capitalized display text, so the next
                // screen gets the value exactly as stored in the table.
                intent.putExtra("OEM",OEMList.get(position));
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
                Intent intent = new Intent(Product_OEM_Activity.this,Home_Activity.class);
                // Combining CLEAR_TASK with NEW_TASK removes every activity in the current task
                // and leaves Home as the only screen, so Back from Home does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        menu = findViewById(R.id.menu);

        // This starts only after the list view and both lists exist, because the task fills the
        // lists and sets the adapter on that view.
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
            progressDialog =  new ProgressDialog(Product_OEM_Activity.this );
            progressDialog.setMessage("Loading...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Because the dialog cannot be cancelled, the spinner stays until onPostExecute
            // dismisses it, whatever the result.
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params)
        {
            Cursor cursor = null;
            try
            {
                DBHelper dbhelper = new DBHelper(Product_OEM_Activity.this);
                db = dbhelper.readDataBase();
                // The placeholders are bound from category and segment, in that order. distinct
                // with order by returns each OEM once, sorted ascending. segement is spelled as
                // the table column is.
                query = "select distinct OEM from product_table where desc = ? and segement = ? order by OEM asc";
                Log.v("OEM Segment Query",query);
                cursor = db.rawQuery(query,new String[]{category, segment});
                // If no row matches, moveToFirst is false and the result is reported as empty
                // rather than success.
                if (cursor.moveToFirst())
                {
                    do
                    {
                        OEMList.add(cursor.getString(cursor.getColumnIndex("OEM")));
                        OEMList2.add(capitalizeString(cursor.getString(cursor.getColumnIndex("OEM"))));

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
                // Any failure ends here, including a null extra bound into the query. The finally
                // block still closes the cursor and the database.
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
            // Only success attaches an adapter. Both empty and error leave the list view with no
            // adapter.
            switch (res)
            {
                case "success":
                    OEMlistview.setAdapter(new CategoryAdapter(Product_OEM_Activity.this,OEMList2));
                    break;

                case "empty":

                    break;

            }
        }
    }

    /**
     * Lower-cases the whole string, then upper-cases the first letter at the start and the first
     * letter after any whitespace, period or ampersand. "SMALL CARS&VANS" becomes "Small
     * Cars&Vans". In "4wheel" the digit keeps found false, so the result is "4Wheel". A null input
     * throws inside the try and returns "error".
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
